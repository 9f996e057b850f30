/*
 * Encoder singleton whose static initializer registers one FieldOption binding for protobuf tag 1;
 * encode throws on every input, NullPointerException through throw null for a null object and
 * ClassCastException otherwise.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class ObjectConverter implements ObjectEncoder {
    public static final ObjectConverter INSTANCE = new ObjectConverter();
    static {
        Checks.register(Checks.bind(FieldOption.class, AtProtobuf.builder().tag(1).build()));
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
