/*
 * Singleton object encoder whose encode method always throws. Its static block runs once, when the
 * class loads, and registers a chain of Protobuf bindings with Checks.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;

public final class Ref07Registrar implements ObjectEncoder {
    public static final Ref07Registrar INSTANCE = new Ref07Registrar();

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
        // The chain is built from the inside out. A tag-1 AtProtobuf value is bound to Protobuf,
        // then indexed and bound again four times with 2, 3, 4 and 5, and only the outermost
        // result is registered.
        Class<Protobuf> cls = Protobuf.class;
        Class<Protobuf> cls2 = Protobuf.class;
        Class<Protobuf> cls3 = Protobuf.class;
        Class<Protobuf> cls4 = Protobuf.class;
        Checks.register(Checks.bind(Protobuf.class, Checks.index(Checks.bind(cls4, Checks.index(Checks.bind(cls3, Checks.index(Checks.bind(cls2, Checks.index(Checks.bind(cls, AtProtobuf.builder().tag(1).build()), 2)), 3)), 4)), 5)));
    }
}
