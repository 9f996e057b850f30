/*
 * Shared ObjectEncoder whose encode never returns normally. A null expression throws
 * NullPointerException after the context is cast, and any other expression throws
 * ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class UnsafeCastChecker implements ObjectEncoder {
    public static final UnsafeCastChecker INSTANCE = new UnsafeCastChecker();

    static {
        // Runs once at class initialization, after INSTANCE has been created, and registers a
        // field-option binding built with tag 1.
        Checks.register(Checks.bind(FieldOption.class, Checks.index(Checks.bind(FieldOption.class, AtProtobuf.builder().tag(1).build()), 2)));
    }

    @Override
    public final void encode(Object expression, Object context) {
        if (expression == null) {
            // This cast runs first, so a context that is not an ObjectEncoderContext fails here.
            ObjectEncoderContext cast = (ObjectEncoderContext) context;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }
}
