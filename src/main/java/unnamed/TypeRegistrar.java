/*
 * Firebase ObjectEncoder singleton. Loading the class creates INSTANCE and registers a FieldOption
 * binding built from protobuf field tag 1 through AtProtobuf.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class TypeRegistrar implements ObjectEncoder {
    public static final TypeRegistrar INSTANCE;
    
    @Override
    public final void encode(final Object o, final Object o2) {
        if (o == null) {
            final ObjectEncoderContext holder = (ObjectEncoderContext)o2;
            throw null;
        }
        throw new ClassCastException();
    }
    
    static {
        INSTANCE = new TypeRegistrar();
        // Runs once per class load, so the registration is not repeated.
        Checks.register(Checks.bind(FieldOption.class, Checks.index(Checks.bind(FieldOption.class, AtProtobuf.builder().tag(1).build()), 2)));
    }
}
