/*
 * Immutable record of a code, name, value and tag set. The constructor takes name before code, so
 * arguments go in as name, code, value, tags.
 */
package unnamed;

import java.util.Set;

public final class ResourceEntry {
   public final int code;
   public final String name;
   public final String value;
   public final Set tags;

   public ResourceEntry(String name, int code, String value, Set tags) {
      this.code = code;
      this.name = name;
      this.value = value;
      this.tags = tags;
   }

}
