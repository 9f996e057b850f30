package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Adds no behaviour of its own; construction goes straight to GeneratedMessageLite.Builder.
 */
public final class MapPlaceholderBehavior extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public MapPlaceholderBehavior(GeneratedMessageLite baseProtoMessage) {
        super(baseProtoMessage);
    }
}
