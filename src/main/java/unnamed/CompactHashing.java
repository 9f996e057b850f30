package unnamed;

import java.util.Objects;

/** Helpers for compact hash tables whose buckets are stored in byte, short or int arrays. */
public abstract class CompactHashing {

  /**
   * Size must be a power of two from 2 to 2^30. The narrowest array that fits is chosen: up to 256
   * gives byte[], up to 65536 gives short[], larger gives int[]. For example, 512 gives
   * short[512].
   */
  public static Object createTable(int expectedSize) {
    if (expectedSize >= 2 && expectedSize <= (1 << 30) &&
        Integer.highestOneBit(expectedSize) == expectedSize) {
      if (expectedSize <= 256) {
        return new byte[expectedSize];
      } else if (expectedSize <= 65536) {
        return new short[expectedSize];
      }
      return new int[expectedSize];
    }
    Errors.fail(Checks.concat(expectedSize, "must be power of 2 between 2^1 and 2^30: "));
    return null;
  }
  
  /** Keeps the bits of {@code next} outside the mask and takes the bits of {@code eBits} inside it. */
  public static int mergeBits(int next, int eBits, int vBits) {
    // Example: mergeBits(0xAB0, 0x5, 0xF) keeps 0xAB0 outside the mask and sets the low nibble,
    // giving 0xAB5.
    return next & ~vBits | eBits & vBits;
  }
  
  /**
   * Unlinks the entry matching {@code key} (and {@code value}, if values are given) from its
   * bucket chain and returns its index, or -1 if there is none.
   */
  public static int findEntry(Object key, Object value, int mask, Object table, int[] next, Object[] keys,
      Object[] values) {
    // An empty table slot reads as 0, so 0 alone returns -1 without walking a chain.
    int hash = smear(key == null ? 0 : key.hashCode());
    int bucket = hash & mask;
    int eBits = getEntry(bucket, table);
    if (eBits == 0) {
      return -1;
    }
    // The hash bits above the mask are stored in the upper bits of each next entry, so most
    // mismatches are rejected before equals runs.
    int hashPrefix = ~mask & hash;
    int dailEntry = -1;
    for (;;) {
      // Slots and links hold index + 1, so 0 can mean empty or end of chain.
      int entryIndex = eBits - 1;
      int entry = next[entryIndex];
      if ((entry & ~mask) == hashPrefix && Objects.equals(key, keys[entryIndex])
          && (values == null || Objects.equals(value, values[entryIndex]))) {
        /*
         * If we're removing the head, use entry as the next head. Otherwise
         * replace the previous entry with that index.
         */
        int eBitsOfEntry = entry & mask;
        // Removing the head rewrites the bucket slot. Otherwise only the predecessor's link bits
        // change, and its hash prefix stays intact.
        if (dailEntry == -1) {
          setEntry(bucket, eBitsOfEntry, table);
        } else {
          next[dailEntry] = mergeBits(next[dailEntry], eBitsOfEntry, mask);
        }
        return entryIndex;
      }
      // A link of 0 ends the chain without a match.
      int nextEntry = entry & mask;
      if (nextEntry == 0) {
        return -1;
      }
      dailEntry = entryIndex;
      eBits = nextEntry;
    }
  }

  /** Reads the unsigned value at {@code index} from a byte, short or int table. */
  public static int getEntry(int index, Object table) {
    if (table instanceof byte[]) {
      return ((byte[]) table)[index] & 0xFF;
    } else if (table instanceof short[]) {
      return ((short[]) table)[index] & 0xFFFF;
    } else {
      return ((int[]) table)[index];
    }
  }

  /** Writes {@code value} at {@code index} into a byte, short or int table. */
  public static void setEntry(int index, int value, Object table) {
    if (table instanceof byte[]) {
      ((byte[]) table)[index] = (byte) value;
    } else if (table instanceof short[]) {
      ((short[]) table)[index] = (short) value;
    } else {
      ((int[]) table)[index] = value;
    }
  }

  /** Spreads the bits of a hash code so that the low bits used for the bucket depend on all of them. */
  public static int smear(int hashCode) {
    return 0x1b873593 * Integer.rotateLeft(hashCode * 0xcc9e2d51, 15);
  }
}
