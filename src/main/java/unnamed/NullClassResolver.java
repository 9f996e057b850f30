/*
 * Type resolver that maps every class to null.
 */
package unnamed;

import java.io.Serializable;

public final class NullClassResolver implements TypeResolver, Serializable {
   @Override
   public final Class resolve(Class type) {
      return null;
   }
}
