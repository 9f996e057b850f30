/*
 * Registers a binding when the class is first initialized: nested Checks.bind and Checks.index
 * calls, built from Protobuf.class and a tag-1 AtProtobuf, are passed to Checks.register. The
 * encode method never returns normally.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;

public final class ClassTargetBinder implements ObjectEncoder {

    public static final ClassTargetBinder INSTANCE = new ClassTargetBinder();

    static {
        Class<Protobuf> innerType = Protobuf.class;
        Checks.register(
                Checks.bind(Protobuf.class,
                        Checks.index(
                                Checks.bind(innerType, AtProtobuf.builder().tag(1).build()),
                                2)));
    }

    @Override
    public void encode(
            Object rawInstance,
            Object band
    ) {
        // A null instance first casts band, so a band that is not an ObjectEncoderContext throws
        // ClassCastException; otherwise throw null raises NullPointerException. Any non-null
        // instance throws ClassCastException at once.
        if (rawInstance == null) {
            ObjectEncoderContext ctx = (ObjectEncoderContext) band;
            throw null;
        }
        throw new ClassCastException();
    }
}
