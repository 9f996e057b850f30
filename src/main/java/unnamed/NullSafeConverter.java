/*
 * Encoder singleton whose static initializer registers a nested chain of FieldOption bindings:
 * protobuf tag 1, then indexes 2, 3 and 4. encode never returns normally: a null object reaches
 * throw null, which raises NullPointerException, and any other object raises ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class NullSafeConverter implements ObjectEncoder {
    public static final NullSafeConverter INSTANCE;
    static {
        INSTANCE = new NullSafeConverter();
        Checks.register(Checks.bind(FieldOption.class, Checks.index(Checks.bind(FieldOption.class, Checks.index(Checks.bind(FieldOption.class, Checks.index(Checks.bind(FieldOption.class, AtProtobuf.builder().tag(1).build()), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            ObjectEncoderContext holder = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
