package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class Ref06Registrar implements ObjectEncoder {
    public static final Ref06Registrar INSTANCE = new Ref06Registrar();

    @Override // unnamed.Acceptor
    public final void encode(Object value, Object target) {
        // Never succeeds: a null value casts the target and fails with a NullPointerException,
        // any other value is rejected with a ClassCastException.
        if (value == null) {
            ObjectEncoderContext valueHolder = (ObjectEncoderContext) target;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        Class<FieldOption> cls = FieldOption.class;
        Class<FieldOption> cls2 = FieldOption.class;
        // Bindings nest innermost first. The ConfigArg of 1 is bound at level 2, and the outer
        // binding of the same class is at level 3.
        Checks.register(Checks.bind(FieldOption.class, Checks.index(Checks.bind(cls2, Checks.index(Checks.bind(cls, AtProtobuf.builder().tag(1).build()), 2)), 3)));
    }
}
