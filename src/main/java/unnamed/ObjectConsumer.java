/*
 * A singleton Firebase ObjectEncoder whose encode never returns normally. With a null first
 * argument it executes throw null, which raises a NullPointerException, and with any other
 * argument it throws ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;

public final class ObjectConsumer implements ObjectEncoder {
    public static final ObjectConsumer INSTANCE = new ObjectConsumer();

    static {
        // Runs when the class loads, registering through Checks the Protobuf bindings built from
        // tag 1 and the indexes 2 and 3.
        Checks.register(Checks.bind(Protobuf.class, Checks.index(Checks.bind(Protobuf.class, Checks.index(Checks.bind(Protobuf.class, AtProtobuf.builder().tag(1).build()), 2)), 3)));
    }

    @Override
    public void encode(Object left, Object right) {
        if (left == null) {
            ObjectEncoderContext holder = (ObjectEncoderContext) right;
            throw null;
        }

        throw new ClassCastException();
    }
}
