/*
 * Firebase ObjectEncoder kept as a shared INSTANCE. Its static initializer builds an AtProtobuf
 * annotation with tag 1 and passes it through the Checks binding calls to register it.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;

public final class SingletonSink implements ObjectEncoder {
    public static final SingletonSink INSTANCE;

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        INSTANCE = new SingletonSink();
        Checks.register(Checks.bind(Protobuf.class, Checks.index(Checks.bind(Protobuf.class, AtProtobuf.builder().tag(1).build()), 2)));
    }
}
