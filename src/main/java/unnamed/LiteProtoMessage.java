/*
 * Protobuf-lite style message with four int fields and a config field. Its shared default instance
 * is registered with BaseProtoMessage when the class loads, and dynamicMethod answers numbered
 * requests from the base class.
 */
package unnamed;

public final class LiteProtoMessage extends BaseProtoMessage implements MapListener {
	private static final LiteProtoMessage defaultInstance = new LiteProtoMessage();

	private int firstValue;

	private int secondValue;

	private int thirdValue;

	private int fourthValue;

	private ProtoConfig fieldOrNull = ProtoDefaults.EMPTY;

	static {
		BaseProtoMessage.registerDefault(LiteProtoMessage.class, defaultInstance);
	}

	@Override
	public final Object dynamicMethod(int method, BaseProtoMessage protoMessage) {
		Object info;
		// method is shifted down by one: 1 gives byte 1, 2 or unknown gives null, 3 wraps the
		// default and a field table, 4 a new instance, 5 a factory on the default, 6 the default.
		switch (method - 1) {
			case 0:
				info = (byte) 1;
				break;
			case 1:
			default:
				info = null;
				break;
			case 2:
				Object[] objects = new Object[]{
					"",
					"",
					LiteProtoMessage_MapTypes.FIELD_INFO,
					"",
					"",
					""
				};
				info = new hj6(defaultInstance, "", objects);
				break;
			case 3:
				info = new LiteProtoMessage();
				break;
			case 4:
				info = new ImmutableMessageFactory(defaultInstance, (byte) 21);
				break;
			case 5:
				info = defaultInstance;
		}
		return info;
	}
}
