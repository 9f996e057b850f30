package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class NestedFieldOptionBinder implements ObjectEncoder {

    public static final NestedFieldOptionBinder INSTANCE = new NestedFieldOptionBinder();

    static {
        Class<FieldOption> innerType = FieldOption.class;
        Class<FieldOption> middleType = FieldOption.class;
        Checks.register(
                Checks.bind(FieldOption.class,
                        Checks.index(
                                Checks.bind(middleType,
                                        Checks.index(
                                                Checks.bind(innerType, AtProtobuf.builder().tag(1).build()),
                                                2)),
                                3)));
    }

    @Override
    public void encode(
            Object rawInstance,
            Object band
    ) {
        // accept never returns normally. A null instance throws NullPointerException once band is
        // cast; a band that is not an ObjectEncoderContext fails that cast first. Any other instance throws
        // ClassCastException.
        if (rawInstance == null) {
            ObjectEncoderContext ctx = (ObjectEncoderContext) band;
            throw null;
        }
        throw new ClassCastException();
    }
}
