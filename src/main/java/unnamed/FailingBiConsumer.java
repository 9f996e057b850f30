/*
 * ObjectEncoder whose encode never returns normally: a null first argument reaches throw null,
 * which raises NullPointerException, and any other argument raises ClassCastException. The static
 * block passes a nested Protobuf descriptor, tag 1 wrapped with indices 2 and 3, to
 * Checks.register.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;

public final class FailingBiConsumer implements ObjectEncoder {
    public static final FailingBiConsumer INSTANCE = new FailingBiConsumer();

    static {
        Checks.register(Checks.bind(Protobuf.class, Checks.index(Checks.bind(Protobuf.class,
                Checks.index(Checks.bind(Protobuf.class, AtProtobuf.builder().tag(1).build()), 2)), 3)));
    }

    @Override
    public final void encode(Object a, Object b) {
        if (a == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) b;
            throw null;
        }
        throw new ClassCastException();
    }
}
