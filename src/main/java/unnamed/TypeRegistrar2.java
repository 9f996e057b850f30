/*
 * Singleton ObjectEncoder. When the class is first initialized, it builds an AtProtobuf descriptor
 * with tag 1 and passes it through Checks bind, index and register.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;

public final class TypeRegistrar2 implements ObjectEncoder {
  public static final TypeRegistrar2 INSTANCE = new TypeRegistrar2();

  static {
    Checks.register(Checks.bind(Protobuf.class, Checks.index(Checks.bind(Protobuf.class, AtProtobuf.builder().tag(1).build()), 2)));
  }

  @Override
  public void encode(Object typeConverter,Object registry) {
     // encode never returns normally: a null first argument reaches throw null, which raises
     // NullPointerException, and any other argument raises ClassCastException.
     if (typeConverter == null) {
            ObjectEncoderContext that = (ObjectEncoderContext) registry;

            throw null;
        } else {
            throw new ClassCastException();
        }
  }
}
