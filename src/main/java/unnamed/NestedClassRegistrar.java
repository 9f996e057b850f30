/*
 * Shared encoder instance whose class initializer registers a three-level nested Protobuf binding.
 * Encode throws on every call: NullPointerException for a null value, ClassCastException
 * otherwise.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;

public final class NestedClassRegistrar implements ObjectEncoder {

    public static final NestedClassRegistrar INSTANCE = new NestedClassRegistrar();

    static {
        Class<Protobuf> innerClass = Protobuf.class;
        Class<Protobuf> middleClass = Protobuf.class;
        // Binds a tag-1 annotation to Protobuf.class and passes that through Checks.index with 2.
        // It binds and indexes with 3, then binds once more and registers the result.
        Checks.register(Checks.bind(Protobuf.class,
                Checks.index(Checks.bind(middleClass, Checks.index(Checks.bind(innerClass, AtProtobuf.builder().tag(1).build()), 2)), 3)));
    }

    @Override
    public void encode(Object value, Object target) {
        if (value == null) {
            ObjectEncoderContext writeTarget = (ObjectEncoderContext) target;
            throw null;
        }
        throw new ClassCastException();
    }

}
