/*
 * Builds two shared Base64 alphabets once, in a static initializer. STANDARD is made from a MIME
 * variant that uses the '+' and '/' alphabet, '=' padding and a line length of 76. URL_SAFE uses
 * the same alphabet with two characters swapped.
 */
package unnamed;

public abstract class Base64Constants {
    public static final Base64Variant STANDARD;
    public static final Base64Variant URL_SAFE;

    static {
        final Base64Variant mime
                = new Base64Variant("MIME", "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/", true, '=', 76);

        STANDARD = new Base64Variant(mime);

        final int[] table  = new int[128];
        final char[] chars = new char[64];
        final byte[] bytes  = new byte[64];

        System.arraycopy(mime.encodeBytes, 0, bytes, 0, mime.encodeBytes.length);
        System.arraycopy(mime.encodeChars, 0, chars, 0, mime.encodeChars.length);
        System.arraycopy(mime.decodeTable, 0, table, 0, mime.decodeTable.length);

        StringBuilder builder = new StringBuilder("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/");
        builder.setCharAt(builder.indexOf("+"), '-');
        builder.setCharAt(builder.indexOf("/"), '_');
        // The alphabet is the MIME one with '+' replaced by '-' and '/' by '_'. In place of the
        // MIME values true, '=' and 76, it passes false, a '\0' pad character and
        // Integer.MAX_VALUE.
        URL_SAFE = new Base64Variant("MODIFIED-FOR-URL", builder.toString(), false, '\0', Integer.MAX_VALUE);
    }
}
