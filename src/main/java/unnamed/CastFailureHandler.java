/*
 * Encoding through this class never succeeds: a null target raises a NullPointerException through
 * throw null, and any other target a ClassCastException. Loading the class runs the static block,
 * which hands Checks.register a chain of nested Checks.bind and Checks.index calls built from a
 * Protobuf annotation with tag 1 and indexes 2, 3 and 4.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;

public final class CastFailureHandler implements ObjectEncoder {

    public final static CastFailureHandler INSTANCE = new CastFailureHandler();

    // The built chain is not kept; only the calls run when the class loads
    static {
        Checks.register(Checks.bind(Protobuf.class, Checks.index(Checks.bind(Protobuf.class, Checks.index(Checks.bind(Protobuf.class, Checks.index(Checks.bind(Protobuf.class, AtProtobuf.builder().tag(1).build()), 2)), 3)), 4)));
    }

    @Override
    public void encode(Object target, Object context) {
        if (target == null) {
            // The cast runs before the throw, so a null target with a context that is not an
            // ObjectEncoderContext fails with ClassCastException instead.
            ObjectEncoderContext acceptorContext = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }

}
