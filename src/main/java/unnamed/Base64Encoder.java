/*
 * Base64 encoding over a caller-supplied 64-character alphabet, padded with '='. Whole 3-byte
 * groups are encoded here, and any 1- or 2-byte tail goes to the inherited encodeRemainder.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.io.IOException;

public final class Base64Encoder extends PaddedEncoder {
    public Base64Encoder(String baseName, String alphabetChars) {
        super(new Alphabet(baseName, alphabetChars.toCharArray()), Character.valueOf('='));
        // Runs after super() has already built the alphabet, so a wrong length fails construction.
        Preconditions.checkArgument(alphabetChars.length() == 64);
    }

    @Override
    public final void encodeFull(StringBuilder target, byte[] bytes, int byteCount) throws IOException {
        int i = byteCount;
        Preconditions.checkPositionIndexes(0, i, bytes.length);
        int byteOffset = 0;
        while (i >= 3) {
            // Packs three bytes big-endian into 24 bits, masking each with 255 to undo sign
            // extension, so that each 6-bit slice indexes the alphabet; e.g. 0x4D 0x61 0x6E gives
            // indices 19, 22, 5, 46.
            int word = ((bytes[0 + byteOffset] & 255) << 16) | ((bytes[byteOffset + 1] & 255) << 8) | (bytes[byteOffset + 2] & 255);
            char[] alphabetCharArray = this.alphabet.chars;
            target.append(this.alphabet.chars[(word >>> 18) & 63]);
            target.append(alphabetCharArray[(word >>> 12) & 63]);
            target.append(alphabetCharArray[(word >>> 6) & 63]);
            target.append(alphabetCharArray[word & 63]);
            byteOffset += 3;
            i -= 3;
        }
        // byteOffset is now byteCount rounded down to a multiple of 3, so only a tail of 1 or 2
        // bytes reaches encodeRemainder.
        if (byteOffset < byteCount) {
            encodeRemainder(target, bytes, byteOffset, byteCount - byteOffset);
        }
    }
}
