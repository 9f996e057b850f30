/*
 * Exposes one shared ObjectEncoder instance, and loading the class runs a one-time registration
 * through Checks.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;

public final class TypeAdapterRegistry implements ObjectEncoder {
    public static final TypeAdapterRegistry INSTANCE = new TypeAdapterRegistry();

    // Builds the registration chain for ClassTarget when this class is loaded.
    static {
        // Reads inside out: a Protobuf annotation with tag 1 is bound to Protobuf.class, then each
        // Checks.index result for 2, 3, 4 and 5 in turn is bound to Protobuf.class again, and the
        // last bind goes to Checks.register.
        Checks.register(Checks.bind(Protobuf.class,
                Checks.index(Checks.bind(Protobuf.class,
                        Checks.index(Checks.bind(Protobuf.class,
                                Checks.index(Checks.bind(Protobuf.class,
                                        Checks.index(Checks.bind(Protobuf.class, AtProtobuf.builder().tag(1).build()), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void encode(Object target, Object context) {

        if (target == null) {
            ObjectEncoderContext holder = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();

    }
}
