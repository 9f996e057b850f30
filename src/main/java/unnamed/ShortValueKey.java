/*
 * Immutable key around one short. It is equal only to another ShortValueKey with the same value,
 * and its hash is a constant offset plus the value's long-style fold.
 */
package unnamed;

public final class ShortValueKey {
	public final short value;

	public final int hashCode() {
		long widened = value;
		// A negative short sign-extends, so the fold XORs its high word in; for example, 5 gives
		// 923521005, and -1 folds to 0 and gives 923521000.
		return 923521000 + (int) (widened ^ widened >>> 32);
	}

	public final boolean equals(Object object) {
		if (this != object) {
			if (object != null) {
				Class<?> type = object.getClass();
				if (ShortValueKey.class == type) {
					ShortValueKey other = (ShortValueKey) object;
					if (Float.compare(0f, 0f) == 0 && (long) value == other.value) {
						return true;
					}
				}
			}
			return false;
		}
		return true;
	}

	public ShortValueKey(ShortValueKeyBuilder builder) {
		// The chain of casts keeps only the low 16 bits of the builder's value; for example, 70000
		// becomes 4464.
		value = (short) (int) (long) builder.value;
	}
}
