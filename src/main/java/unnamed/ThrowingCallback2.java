package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

/**
 * Shared stateless instance whose accept never returns normally.
 */
public final class ThrowingCallback2 implements ObjectEncoder {
   public static final ThrowingCallback2 INSTANCE = new ThrowingCallback2();
   static {
      Checks.register(Checks.bind(FieldOption.class, Checks.index(Checks.bind(FieldOption.class, Checks.index(Checks.bind(FieldOption.class, Checks.index(Checks.bind(FieldOption.class, AtProtobuf.builder().tag(1).build()), 2)), 3)), 4)));
   }

   @Override
   public final void encode(Object target, Object holder) {
      // A null target throws NullPointerException, since throw null does. A holder that is not a
      // ObjectEncoderContext fails the cast first.
      if (target == null) {
         ObjectEncoderContext valueHolder = (ObjectEncoderContext) holder;
         throw null;
      }
      throw new ClassCastException();
   }
}
