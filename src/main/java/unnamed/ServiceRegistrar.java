/*
 * Keeps one shared encoder instance. Loading the class also registers, through Checks, a binding
 * of FieldOption to a protobuf field descriptor with tag 1.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class ServiceRegistrar implements ObjectEncoder {
    public static final ServiceRegistrar INSTANCE = new ServiceRegistrar();

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            ObjectEncoderContext valueHolder = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // Runs once, when the class is initialised, not on each encode call.
        Checks.register(Checks.bind(FieldOption.class, AtProtobuf.builder().tag(1).build()));
    }
}
