/*
 * ObjectEncoder singleton whose class initializer also builds a nested chain of Protobuf bindings
 * and passes it to Checks.register. The innermost binding carries tag 1, and the outer levels add
 * indices 2, 3 and 4. The registration runs once, when the class is first initialized, for example
 * on first access to INSTANCE.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;

public final class TaggedFieldRegistration implements ObjectEncoder {

    public static final TaggedFieldRegistration INSTANCE;

    @Override
    public void encode(Object target, Object handler) {
        // Every call fails: a null target throws, any other value has the wrong type.
        if (target == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) handler;
            throw new NullPointerException();
        }
        throw new ClassCastException();
    }

    static {
        INSTANCE = new TaggedFieldRegistration();
        Checks.register(Checks.bind(Protobuf.class,
                Checks.index(Checks.bind(Protobuf.class,
                        Checks.index(Checks.bind(Protobuf.class,
                                Checks.index(Checks.bind(Protobuf.class, AtProtobuf.builder().tag(1).build()), 2)), 3)), 4)));
    }

}
