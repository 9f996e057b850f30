/*
 * Exposes a single shared encoder instance and registers one flat Protobuf binding at class load.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;

public final class FieldRuleSink implements ObjectEncoder {
    public static final FieldRuleSink INSTANCE = new FieldRuleSink();

    @Override
    public final void encode(Object target, Object context) {
        if (target == null) {
            ObjectEncoderContext ctx = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // Unlike the nested registrar, only one Protobuf binding with tag 1 is registered, without
        // any index wrapping.
        Checks.register(Checks.bind(Protobuf.class, AtProtobuf.builder().tag(1).build()));
    }
}
