package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

// The extension set (FieldSet, package-private in protobuf) is ExtendableMessage's own field.
public abstract class ConfigHolder3 extends GeneratedMessageLite.ExtendableMessage implements MessageLiteOrBuilder {
}
