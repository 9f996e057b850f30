/*
 * ObjectEncoder singleton whose static block registers through Checks a nested chain of Protobuf
 * bindings built from AtProtobuf with tag 1 and indexed 2, 3 and 4. encode writes nothing: it
 * throws a NullPointerException for a null object and a ClassCastException otherwise.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;

public final class FlagRegistrar implements ObjectEncoder {
    public static final FlagRegistrar INSTANCE = new FlagRegistrar();

    static {
        Checks.register(Checks.bind(Protobuf.class,
                Checks.index(Checks.bind(Protobuf.class,
                        Checks.index(Checks.bind(Protobuf.class,
                                Checks.index(Checks.bind(Protobuf.class, AtProtobuf.builder().tag(1).build()), 2)), 3)), 4)));
    }

    @Override
    public void encode(Object arg1, Object arg2) {
        if (arg1 == null) {
            ObjectEncoderContext holder = (ObjectEncoderContext) arg2;
            throw null;
        }
        throw new ClassCastException();
    }
}
