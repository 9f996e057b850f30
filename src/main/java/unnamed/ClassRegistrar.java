/*
 * Exposes one shared encoder instance whose class initializer registers a tag-1 Protobuf
 * annotation bound to Protobuf.class through Checks.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;

public final class ClassRegistrar implements ObjectEncoder {

    public static final ClassRegistrar INSTANCE = new ClassRegistrar();

    static {
        Checks.register(Checks.bind(Protobuf.class, AtProtobuf.builder().tag(1).build()));
    }

    @Override
    public void encode(Object value, Object target) {
        // Every call throws: a null value gives NullPointerException from throw null, and any
        // other value gives ClassCastException.
        if (value == null) {
            ObjectEncoderContext writeTarget = (ObjectEncoderContext) target;
            throw null;
        }
        throw new ClassCastException();
    }

}
