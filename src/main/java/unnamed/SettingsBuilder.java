/*
 * Builder that passes the message it receives straight to GeneratedMessageLite.Builder's
 * constructor and adds nothing.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class SettingsBuilder extends GeneratedMessageLite.Builder {
    public SettingsBuilder(GeneratedMessageLite baseMessageLite) {
        super(baseMessageLite);
    }
}
