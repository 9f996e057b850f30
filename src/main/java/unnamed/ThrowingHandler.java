/*
 * ObjectEncoder singleton whose encode never returns normally: a null object throws
 * NullPointerException and any other object throws ClassCastException. The static block registers,
 * through Checks, a FieldOption binding built around a protobuf tag 1.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class ThrowingHandler implements ObjectEncoder {
	public static final ThrowingHandler INSTANCE = new ThrowingHandler();

	static {
		Checks.register(Checks.bind(FieldOption.class, Checks.index(
				Checks.bind(FieldOption.class, Checks.index(
						Checks.bind(FieldOption.class, AtProtobuf.builder().tag(1).build()), 2)), 3)));
	}

	@Override
	public final void encode(Object obj, Object arg) {
		if (obj == null) {
			ObjectEncoderContext holderObj = (ObjectEncoderContext) arg;
			throw null;
		}
		throw new ClassCastException();
	}
}
