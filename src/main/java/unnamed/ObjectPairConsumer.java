/*
 * Singleton Firebase ObjectEncoder. Loading the class registers a Protobuf annotation binding with
 * Checks, built from tag 1 and nested with indexes 2 and 3. Its encode method ends in an exception
 * for every input.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;

public final class ObjectPairConsumer implements ObjectEncoder {
    public static final ObjectPairConsumer INSTANCE = new ObjectPairConsumer();

    static {
        Checks.register(Checks.bind(Protobuf.class,
                Checks.index(Checks.bind(Protobuf.class,
                        Checks.index(Checks.bind(Protobuf.class, AtProtobuf.builder().tag(1).build()), 2)), 3)));
    }

    @Override
    public final void encode(Object value, Object holder) {
        // A null value ends in NullPointerException from throw null, and any non-null value ends
        // in ClassCastException.
        if (value == null) {
            ObjectEncoderContext valueHolder = (ObjectEncoderContext) holder;
            throw null;
        }
        throw new ClassCastException();
    }
}
