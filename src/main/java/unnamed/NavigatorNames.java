/*
 * Looks the class up in the shared NavigatorRegistry cache first, reading the annotation only on a
 * miss. A missing annotation and an empty value both fail through Errors.throwIllegalArgument.
 */
package unnamed;

import androidx.navigation.Navigator;
import java.util.LinkedHashMap;

/**
 * Resolves a navigator class's name from its {@link NavigatorName} annotation and caches it.
 */
public abstract class NavigatorNames {

  public static String getNavigatorName(Class navigator) {
    LinkedHashMap map = NavigatorRegistry.cache;
    String name = (String) map.get(navigator);
    if (name == null) {
      Navigator.Name navigatorName = (Navigator.Name) navigator.getAnnotation(Navigator.Name.class);
      name = navigatorName != null ? navigatorName.value() : null;
      if (name == null || name.length() <= 0) {
        Errors.throwIllegalArgument(
            "No @Navigator.Name annotation found for "
                .concat(navigator.getSimpleName()));
        return null;
      }
      // Only valid names are cached, so a class that failed is checked again on each call.
      map.put(navigator, name);
    }
    return name;
  }
}
