/*
 * Keys write their identity bytes into a supplied MessageDigest and redeclare equals and hashCode
 * for comparison.
 */
package unnamed;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface CacheKey {
    Charset UTF8_CHARSET = Charset.forName("UTF-8");

    void updateDigest(MessageDigest messageDigest);

    @Override
    boolean equals(Object o);

    @Override
    int hashCode();
}
