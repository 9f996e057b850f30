/*
 * Converts between surrogate pairs and supplementary code points, and between regex-style flag
 * characters and bit values.
 */
package unnamed;

public abstract class UnicodeUtils {
	public static final boolean isHighSurrogate(int v) {
		// Masking with 0xfc00 accepts exactly 0xD800 through 0xDBFF.
		return (v & 0xfc00) == 0xd800;
	}

	public static final int toCodePoint(int highSurrogate, int lowSurrogate) {
		// Shift binds looser than minus, so this is ((high - 0xD800) << 10) + 0x10000 + (low -
		// 0xDC00); for example, 0xD83D and 0xDE00 give 128512 (0x1F600).
		return (highSurrogate - 55296 << 10) + 65536 + lowSurrogate - 56320;
	}

	public static final String toChars(int codePoint) {
		// Valid only for code points of 0x10000 and above; for example, 128512 gives offset 62976,
		// high 55357 and low 56832.
		int offset = codePoint - 65536;
		char[] value = {(char) ((offset >> 10) + 55296), (char) ((offset & 0x3ff) + 56320)};
		return new String(value);
	}

	/**
	 * Character codes map as follows: ',' to 1024, 'F' to 256, 'H' to 128, 'X' to 512, 'i' to 2,
	 * 'm' to 8, 's' to 4, 'u' to 32, 'w' to 64 and 'x' to 16; any other character gives 0.
	 */
	public static final int flagToBit(int ch) {
		if (ch != 44) {
			if (ch != 70) {
				if (ch != 72) {
					if (ch != 88) {
						if (ch != 105) {
							if (ch != 109) {
								if (ch != 115) {
									if (ch != 117) {
										if (ch != 119) {
											if (ch != 120) {
												return 0;
											} else {
												return 16;
											}
										} else {
											return 64;
										}
									} else {
										return 32;
									}
								} else {
									return 4;
								}
							} else {
								return 8;
							}
						} else {
							return 2;
						}
					} else {
						return 512;
					}
				} else {
					return 128;
				}
			} else {
				return 256;
			}
		} else {
			return 1024;
		}
	}

	/**
	 * Rebuilds flag characters in the fixed order F, H, X, i, m, s, u, w, x and ','; for example,
	 * 10 (2|8) gives "im". Interning makes equal flag sets share one String instance.
	 */
	public static final String flagsToString(int flags) {
		StringBuilder value = new StringBuilder(9);
		if ((flags & 256) != 0) {
			value.append('F');
		};
		if ((flags & 128) != 0) {
			value.append('H');
		};
		if ((flags & 512) != 0) {
			value.append('X');
		};
		if ((flags & 2) != 0) {
			value.append('i');
		};
		if ((flags & 8) != 0) {
			value.append('m');
		};
		if ((flags & 4) != 0) {
			value.append('s');
		};
		if ((flags & 32) != 0) {
			value.append('u');
		};
		if ((flags & 64) != 0) {
			value.append('w');
		};
		if ((flags & 16) != 0) {
			value.append('x');
		};
		if ((flags & 1024) != 0) {
			value.append(',');
		};
		return value.toString().intern();
	}
}
