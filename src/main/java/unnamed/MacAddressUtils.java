package unnamed;

import java.util.Locale;

/** Bluetooth MAC addresses in the form Android expects: upper-case hex pairs joined by colons. */
public class MacAddressUtils {
    /** "0011223344aa", "00-11-22-33-44-AA" and "00:11:22:33:44:aa" all give "00:11:22:33:44:AA". */
    public static String normalize(String mac) {
        String hex = mac == null ? "" : mac.replaceAll("[^0-9A-Fa-f]", "").toUpperCase(Locale.ROOT);
        if (hex.length() != 12) return mac;
        StringBuilder sb = new StringBuilder(17);
        for (int i = 0; i < 12; i += 2) {
            if (i > 0) sb.append(':');
            sb.append(hex, i, i + 2);
        }
        return sb.toString();
    }
}
