/*
 * Registers a single tag-1 AtProtobuf binding for FieldOption when the class is initialized. Its
 * encode method never returns normally.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class FieldOptionBinder implements ObjectEncoder {

    public static final FieldOptionBinder INSTANCE = new FieldOptionBinder();

    static {
        Checks.register(
                Checks.bind(FieldOption.class, AtProtobuf.builder().tag(1).build()));
    }

    @Override
    public void encode(
            Object rawInstance,
            Object band
    ) {
        // A null instance throws NullPointerException after band passes the cast, or
        // ClassCastException if it does not; a non-null instance always throws ClassCastException.
        if (rawInstance == null) {
            ObjectEncoderContext ctx = (ObjectEncoderContext) band;
            throw null;
        }
        throw new ClassCastException();
    }
}
