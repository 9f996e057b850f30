package za.co.melsania.genesissystems.control;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Encodes a value for a URL query, with spaces as %20 (as a page URL expects, not form encoding).
 */
public class URLParamEncoder {

    public static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8.name()).replace("+", "%20");
        } catch (Exception e) {
            return "";
        }
    }
}
