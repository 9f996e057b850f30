/*
 * ObjectEncoder singleton whose class initialization builds one nested chain of Checks calls over
 * FieldOption and passes the result to Checks.register. The chain starts from a protobuf
 * descriptor with tag 1 and alternates binds with index steps numbered 2 through 12. Its encode
 * method never completes normally, as the comment inside it explains.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class ClassRegistrar2 implements ObjectEncoder {
    /**
     * Created before the static block below runs, because static initializers execute in textual
     * order.
     */
    public static final ClassRegistrar2 INSTANCE = new ClassRegistrar2();

    static {
        // All eleven locals hold FieldOption.class. The innermost bind uses fieldType and the
        // outermost index step wraps fieldType10, and one more literal FieldOption.class forms the
        // final bind.
        Class<FieldOption> fieldType = FieldOption.class;
        Class<FieldOption> fieldType1 = FieldOption.class;
        Class<FieldOption> fieldType2 = FieldOption.class;
        Class<FieldOption> fieldType3 = FieldOption.class;
        Class<FieldOption> fieldType4 = FieldOption.class;
        Class<FieldOption> fieldType5 = FieldOption.class;
        Class<FieldOption> fieldType6 = FieldOption.class;
        Class<FieldOption> fieldType7 = FieldOption.class;
        Class<FieldOption> fieldType8 = FieldOption.class;
        Class<FieldOption> fieldType9 = FieldOption.class;
        Class<FieldOption> fieldType10 = FieldOption.class;
        // From the inside out: fieldType is bound to the tag-1 descriptor, then indexed with 2,
        // bound to fieldType1, indexed with 3, and so on up to index 12, before the last bind.
        // register runs once, on first class initialization.
        Checks.register(Checks.bind(FieldOption.class,
                Checks.index(Checks.bind(fieldType10,
                Checks.index(Checks.bind(fieldType9,
                Checks.index(Checks.bind(fieldType8,
                Checks.index(Checks.bind(fieldType7,
                Checks.index(Checks.bind(fieldType6,
                Checks.index(Checks.bind(fieldType5,
                Checks.index(Checks.bind(fieldType4,
                Checks.index(Checks.bind(fieldType3, Checks.index(Checks.bind(fieldType2, Checks.index(Checks.bind(fieldType1, Checks.index(Checks.bind(fieldType, AtProtobuf.builder().tag(1).build()), 2)), 3)), 4)), 5)), 6)), 7)),
                8)), 9)), 10)), 11)), 12)));
    }

    @Override
    public final void encode(Object argument, Object result) {
        // This never returns normally. With a null argument, result is cast first, so a
        // non-ObjectEncoderContext result gives ClassCastException; otherwise throw null raises
        // NullPointerException. Any non-null argument gives ClassCastException.
        if (argument == null) {
            ObjectEncoderContext holder = (ObjectEncoderContext) result;
            throw null;
        }
        throw new ClassCastException();
    }
}
