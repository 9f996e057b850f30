/*
 * Protobuf-lite builder that starts from the given message and adds no behaviour.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class DelegatingFilter extends GeneratedMessageLite.Builder {
    public DelegatingFilter(GeneratedMessageLite m) {
        super(m);
    }
}
