/*
 * ObjectEncoder whose encode never returns normally: a null first argument throws a
 * NullPointerException and anything else throws a ClassCastException. Loading the class also runs
 * Checks.register once.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class ThrowingCallback implements ObjectEncoder {

  public static final ThrowingCallback INSTANCE = new ThrowingCallback();

  @Override
  public final void encode(final Object error, final Object value) {
    if (error == null) {
      final ObjectEncoderContext result = (ObjectEncoderContext) value;
      // Under Java rules, throw null raises a NullPointerException.
      throw null;
    }
    throw new ClassCastException();
  }
  
  static {
    // The innermost bind uses protobuf tag 1, and the outer calls wrap it with index 2 and then
    // index 3.
    Checks.register(Checks.bind(FieldOption.class, Checks.index(Checks.bind(FieldOption.class, Checks.index(Checks.bind(FieldOption.class, AtProtobuf.builder().tag(1).build()), 2)), 3)));
  }
}
