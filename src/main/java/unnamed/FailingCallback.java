/*
 * Provides one shared encoder. Its class initializer registers a nested protobuf field binding.
 * Its encode method never returns normally: a null first argument raises a NullPointerException
 * through throw null, and any other argument raises a ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;

public final class FailingCallback implements ObjectEncoder {

    public static final FailingCallback INSTANCE = new FailingCallback();

    // Builds the nested type bindings when the class is loaded
    static {
        Class<Protobuf> innerType = Protobuf.class;
        Class<Protobuf> middleType = Protobuf.class;
        Class<Protobuf> outerType = Protobuf.class;
        // The bindings nest from the inside out, with tag 1 and then indices 2, 3 and 4.
        Checks.register(Checks.bind(Protobuf.class, Checks.index(Checks.bind(outerType,
                Checks.index(Checks.bind(middleType, Checks.index(Checks.bind(innerType, AtProtobuf.builder().tag(1).build()), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object arg1, Object arg2) {
        if (arg1 == null) {
            ObjectEncoderContext holder = (ObjectEncoderContext) arg2;
            throw null;
        }
        throw new ClassCastException();
    }
}
