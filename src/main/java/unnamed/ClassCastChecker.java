package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class ClassCastChecker implements ObjectEncoder {
    public static final ClassCastChecker INSTANCE = new ClassCastChecker();

    static {
        // Runs once when the class loads, wrapping a descriptor tagged 1 through two bind and
        // index steps with indices 2 and 3.
        Checks.register(Checks.bind(FieldOption.class, Checks.index(Checks.bind(FieldOption.class, Checks.index(Checks.bind(FieldOption.class, AtProtobuf.builder().tag(1).build()), 2)), 3)));
    }

    @Override
    public final void encode(final Object o, final Object o2) {
        if (o == null) {
            // A second argument that is not an ObjectEncoderContext throws ClassCastException before the
            // null is thrown.
            ObjectEncoderContext target = (ObjectEncoderContext) o2;
            throw null;
        }
        throw new ClassCastException();
    }
}
