/*
 * Mutable key-value entry belonging to a MutableMap, ordered by its Comparable key. Writes go
 * through the owner's checkMutable first, while equality and hashing follow the Map.Entry rules on
 * both key and value, so an entry equals any Map.Entry holding the same pair.
 */
package unnamed;

import java.util.Map;

public final class SortedMapEntry implements Map.Entry, Comparable {
   public final MutableMap owner;
   public final Comparable key;
   public Object value;

   public SortedMapEntry(MutableMap owner, Comparable key, Object value) {
      this.owner = owner;
      this.key = key;
      this.value = value;
   }

   @Override
   public final Object getKey() {
      return this.key;
   }

   @Override
   public final Object getValue() {
      return this.value;
   }

   @Override
   public final Object setValue(Object value) {
      // Checked before the field changes, so if checkMutable throws, the old value stays in place.
      this.owner.checkMutable();
      Object previous = this.value;
      this.value = value;
      return previous;
   }

   @Override
   public final int compareTo(Object other) {
      // Ordering uses the key alone, so entries with equal keys but different values compare as 0
      // yet are not equal; a null key, or another object that is not a SortedMapEntry, throws.
      return this.key.compareTo(((SortedMapEntry)other).key);
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      label44: {
         if (other == this) {
            result = true;
         } else {
            label43: {
               if (other instanceof Map.Entry) {
                  Map.Entry entry = (Map.Entry)other;
                  Comparable key = this.key;
                  boolean matches;
                  // Null keys and values match only null, which avoids calling equals on null.
                  if (key == null) {
                     matches = entry.getKey() == null;
                  } else {
                     matches = key.equals(entry.getKey());
                  }

                  if (matches) {
                     Object value = this.value;
                     if (value == null) {
                        matches = entry.getValue() == null;
                     } else {
                        matches = value.equals(entry.getValue());
                     }

                     if (matches) {
                        break label43;
                     }
                  }
               }

               result = false;
               break label44;
            }

            result = true;
         }
      }

      return result;
   }

   @Override
   public final int hashCode() {
      int result;
      label24: {
         Comparable key = this.key;
         int keyHash;
         if (key == null) {
            keyHash = 0;
         } else {
            keyHash = key.hashCode();
         }

         Object value = this.value;
         if (value == null) {
            result = 0;
         } else {
            result = value.hashCode();
         }

         // XOR of the key and value hashes, each 0 when null: key hash 5 and value hash 3 give 6.
         result ^= keyHash;
      }

      return result;
   }

   @Override
   public final String toString() {
      return String.valueOf(this.key) + "=" + String.valueOf(this.value);
   }
}
