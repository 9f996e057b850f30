/*
 * Firebase ObjectEncoder whose encode only throws. Its static block passes a Protobuf annotation
 * with tag 1 to Checks.register when the class loads.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;

public final class NullEncoder 
implements ObjectEncoder {
	
    public static final NullEncoder INSTANCE = new NullEncoder();

    static {
        Checks.register(Checks.bind(Protobuf.class, AtProtobuf.builder().tag(1).build()));
    }

    // Every non-null model is of an unsupported type.
    @Override
    public final void encode(Object modelObject, Object inputDataObject) {
        if (modelObject == null) {
        	ObjectEncoderContext outputData = (ObjectEncoderContext)inputDataObject;
            // throw null raises a NullPointerException, so a null model fails too, only with a
            // different exception than the ClassCastException below.
            throw null;
        }
        throw new ClassCastException();
    }
}
