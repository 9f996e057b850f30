/*
 * A singleton Firebase ObjectEncoder whose static initializer registers a Protobuf annotation with
 * Checks when the class loads. Its encode method never returns normally, whatever it is given.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;

public final class ClassCheckFilter implements ObjectEncoder {
    /**
     * The shared instance; the constructor takes no arguments.
     */
    public static final ClassCheckFilter INSTANCE = new ClassCheckFilter();

    static {
        // Runs once when the class loads. The innermost AtProtobuf carries tag 1, each enclosing
        // bind and index pair adds 2, then 3, then 4, and only the outermost result is passed to
        // Checks.register.
        Checks.register(Checks.bind(Protobuf.class,
                Checks.index(Checks.bind(Protobuf.class,
                        Checks.index(Checks.bind(Protobuf.class,
                                Checks.index(Checks.bind(Protobuf.class,
                                        AtProtobuf.builder().tag(1).build()), 2)), 3)), 4)));
    }

    @Override
    public void encode(final Object graph1Thing, final Object graph2Thing) {
        // Never completes normally.
        if (graph1Thing == null) {
            // The cast throws ClassCastException when graph2Thing is not an ObjectEncoderContext. Otherwise
            // throw null raises NullPointerException.
            ObjectEncoderContext holder = (ObjectEncoderContext) graph2Thing;
            throw null;
        }
        // A non-null first argument reaches this throw without the context being read.
        throw new ClassCastException();
    }
}
