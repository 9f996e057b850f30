package unnamed;

import java.io.IOException;

/**
 * An encoding of bytes as characters of an alphabet, six bits each, in chunks of three bytes; a short
 * last chunk is filled up with the padding character.
 */
public abstract class PaddedEncoder {
    public final Alphabet alphabet;
    public final Character paddingChar;

    public PaddedEncoder(Alphabet alphabet, Character paddingChar) {
        this.alphabet = alphabet;
        this.paddingChar = paddingChar;
    }

    public abstract void encodeFull(StringBuilder target, byte[] bytes, int byteCount) throws IOException;

    /** Encodes the last one or two bytes (len) from off: two or three characters, then the padding. */
    public final void encodeRemainder(StringBuilder target, byte[] bytes, int off, int len) {
        int bits = 0;
        for (int i = 0; i < 3; i++) {
            bits = bits << 8 | (i < len ? bytes[off + i] & 255 : 0);
        }
        for (int i = 0; i < 4; i++) {
            if (i <= len) {
                target.append(alphabet.chars[bits >>> (18 - 6 * i) & 63]);
            } else if (paddingChar != null) {
                target.append(paddingChar.charValue());
            }
        }
    }
}
