/*
 * Provides one shared, stateless ObjectEncoder whose encode method never completes normally.
 * Initialising the class, for example by reading INSTANCE for the first time, also runs a single
 * registration through Checks built from nested Protobuf bindings.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;

public final class TypeCheckingAcceptor implements ObjectEncoder {

    public static final TypeCheckingAcceptor INSTANCE = new TypeCheckingAcceptor();

    // Field descriptors tagged 1 to 4
    static {
        // The calls run innermost first. The tag-1 descriptor is bound to Protobuf and indexed
        // with 2, then bound again, and so on out to index 4; only the outermost result is passed
        // to register.
        Checks.register(
                Checks.bind(Protobuf.class,
                        Checks.index(
                                Checks.bind(Protobuf.class,
                                        Checks.index(
                                                Checks.bind(Protobuf.class,
                                                        Checks.index(
                                                                Checks.bind(Protobuf.class,
                                                                        AtProtobuf.builder().tag(1).build()),
                                                                2)),
                                                3)),
                                4)));
    }

    @Override
    public void encode(Object oldValue, Object newValue) {
        // Every call fails: a null first argument ends in a failed cast or a
        // NullPointerException, anything else in a ClassCastException.
        if (oldValue == null) {
            // The cast runs before the throw, so a second argument that is not an
            // ObjectEncoderContext fails with ClassCastException before throw null is reached.
            ObjectEncoderContext holder = (ObjectEncoderContext) newValue;
            throw null;
        }
        throw new ClassCastException();
    }
}
