/*
 * A singleton encoder. Its static block builds a Protobuf tag annotation with tag 1, runs it
 * through Checks.bind and Checks.index with indexes 2 and 3, and registers the result. encode
 * throws in every case: NullPointerException for a null first argument and ClassCastException
 * otherwise.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;

public final class StaticRegistration implements ObjectEncoder {
    public static final StaticRegistration INSTANCE = new StaticRegistration();

    static {
        Checks.register(Checks.bind(Protobuf.class, Checks.index(Checks.bind(Protobuf.class, Checks.index(Checks.bind(Protobuf.class, AtProtobuf.builder().tag(1).build()), 2)), 3)));
    }

    @Override
    public final void encode(Object g, Object value) {
        if (g == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) value;
            throw null;
        }
        throw new ClassCastException();
    }
}
