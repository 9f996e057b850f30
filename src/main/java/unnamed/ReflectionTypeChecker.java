/*
 * ObjectEncoder whose encode never completes normally, plus a static block that registers a nested
 * chain of Protobuf bindings when the class loads. With a null descriptor, reporter is cast to
 * ObjectEncoderContext: the cast throws ClassCastException if reporter is not one, and
 * NullPointerException follows if it is. Any other descriptor gets ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;

public final class ReflectionTypeChecker implements ObjectEncoder {
  public static final ReflectionTypeChecker INSTANCE = new ReflectionTypeChecker();

  static {
    // The innermost binding carries tag 1, and each enclosing level applies an index, from 2 up to
    // 5.
    Checks.register(
      Checks.bind(Protobuf.class,
        Checks.index(Checks.bind(Protobuf.class,
          Checks.index(Checks.bind(Protobuf.class,
            Checks.index(Checks.bind(Protobuf.class,
              Checks.index(Checks.bind(Protobuf.class, AtProtobuf.builder().tag(1).build()), 2)), 3)), 4)), 5)));
  }

  @Override
  public final void encode(Object descriptor, Object reporter) {
    if (descriptor == null) {
      ObjectEncoderContext holder = (ObjectEncoderContext) reporter;
      throw null;
    }
    else throw new ClassCastException();
  }
}
