package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class ReflectionProxyChecker implements ObjectEncoder {
     public static final ReflectionProxyChecker INSTANCE = new ReflectionProxyChecker();

    static {
        // Registers a field chain nested five deep, with indices 2 to 5 wrapped around
        // ConfigArg(1).
        Checks.register(Checks.bind(FieldOption.class, Checks.index(Checks.bind(FieldOption.class,
                Checks.index(Checks.bind(FieldOption.class, Checks.index(Checks.bind(
                        FieldOption.class, Checks.index(Checks.bind(FieldOption.class,
                        AtProtobuf.builder().tag(1).build()),
                        2)),
                        3)),
                        4)),
                        5)));
    }

    @Override
    public final void encode(Object descriptor, Object reporter) {
        // Never returns. A reporter that is not an ObjectEncoderContext fails the cast first. Then a null
        // descriptor throws NullPointerException and any other descriptor throws
        // ClassCastException.
        if (descriptor == null) {
            ObjectEncoderContext holder = (ObjectEncoderContext) reporter;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }
}
