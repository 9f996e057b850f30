/*
 * Encoder whose encode call never returns normally. A null target ends in a NullPointerException,
 * and any other target ends in a ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;

/**
 * An acceptor that fails for every value it is given.
 */
public final class FailingWriter implements ObjectEncoder {
    public static final FailingWriter INSTANCE = new FailingWriter();

    static {
        Class<Protobuf> tagType = Protobuf.class;
        // Builds a Protobuf annotation with tag 1, binds it through Checks, indexes it with 2 and
        // registers the result.
        Checks.register(Checks.bind(Protobuf.class,
                Checks.index(Checks.bind(tagType, AtProtobuf.builder().tag(1).build()), 2)));
    }

    @Override
    public final void encode(Object target, Object context) {
        if (target == null) {
            ObjectEncoderContext acceptorContext = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
