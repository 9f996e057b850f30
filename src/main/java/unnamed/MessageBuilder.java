/*
 * Builder over a GeneratedMessageLite that adds nothing of its own; all of its building behaviour
 * is inherited.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class MessageBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public MessageBuilder(GeneratedMessageLite baseProtoMessage) {
        super(baseProtoMessage);
    }
}
