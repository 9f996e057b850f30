/*
 * Singleton Firebase ObjectEncoder. Its class initializer registers, through Checks, a FieldOption
 * binding built from a protobuf tag of 1 and passed to Checks.index with 2.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class NullCheckConsumer implements ObjectEncoder {
  /**
   * This instance is created before the static block below runs, because static initializers
   * execute in source order.
   */
  public static final NullCheckConsumer instance = new NullCheckConsumer();
  
  static {
    Checks.register(Checks.bind(FieldOption.class, Checks.index(Checks.bind(FieldOption.class, AtProtobuf.builder().tag(0b0001).build()), 2)));
  }
  
  @Override
  public final void encode(Object extendedInput, Object groupingFunctions) {
     if (extendedInput == null) {
         ObjectEncoderContext holder = (ObjectEncoderContext) groupingFunctions;
         throw null; 
     }
     throw new ClassCastException();
  }
}
