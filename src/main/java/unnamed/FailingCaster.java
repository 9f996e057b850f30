package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;

public final class FailingCaster implements ObjectEncoder {
	public final static FailingCaster INSTANCE;
	static {
		INSTANCE = new FailingCaster();
		Checks.register(Checks.bind(Protobuf.class, Checks.index(Checks.bind(Protobuf.class, AtProtobuf.builder().tag(1).build()), 2)));
	}

	@Override
	public final void encode(Object obj0, Object obj1) {
		// Never succeeds: a null value fails after the holder cast, anything else is rejected
		if (obj0 == null) {
			// A non-ObjectEncoderContext obj1 throws ClassCastException here first.
			ObjectEncoderContext holder = (ObjectEncoderContext) obj1;
			throw null;
		}
		throw new ClassCastException();
	}
}
