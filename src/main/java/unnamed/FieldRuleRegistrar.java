/*
 * Exposes a single shared encoder instance. Its static block registers one nested binding when the
 * class loads.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;

public final class FieldRuleRegistrar implements ObjectEncoder {
    /**
     * Shared singleton; creating it triggers the static registration below once per class load.
     */
    public static final FieldRuleRegistrar INSTANCE = new FieldRuleRegistrar();

    @Override
    public final void encode(Object target, Object context) {
        if (target == null) {
            ObjectEncoderContext ctx = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // Built inside out: a Protobuf tag 1 binding is wrapped by index 2, then index 3, then
        // index 4, and each level is rebound to Protobuf before one register call.
        Checks.register(Checks.bind(Protobuf.class, Checks.index(
                Checks.bind(Protobuf.class, Checks.index(
                        Checks.bind(Protobuf.class, Checks.index(
                                Checks.bind(Protobuf.class, AtProtobuf.builder().tag(1).build()),
                                2)), 3)), 4)));
    }
}
