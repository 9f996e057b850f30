/*
 * Supplier whose type byte selects what get returns: one of two fixed message strings, a
 * properties source, a new holder, list or string builder, or a new HashMap.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Supplier;

public final class DefaultValueSupplier implements Supplier {
  public final byte type;

  public DefaultValueSupplier(byte type) {
    this.type = type;
  }

  public final Object get() {
    switch (this.type) {
      // Reached for any type other than 0 through 5, including negative values.
      default: {
        return new HashMap();
      }
      case 0: {
        return "PdfWriter closing failed due to the error occurred!";
      }
      case 1: {
        return "DirectOnly object cannot be indirect";
      }
      case 2: {
        return new PropertiesSource("log4j2.component.properties", false);
      }
      case 3: {
        return new ValueHolder();
      }
      case 4: {
        return new ArrayList<>();
      }
      case 5: {
        return new StringBuilder();
      }
    }
  }
}
