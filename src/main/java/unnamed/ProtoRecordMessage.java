/*
 * Protobuf-lite style message holding four lists and an enabled flag with a presence bit. The
 * default instance is registered with BaseMessageLite when the class loads, and dynamicMethod
 * serves numbered requests from the base class.
 */
package unnamed;

import java.util.List;

public final class ProtoRecordMessage extends BaseMessageLite {
	private static final ProtoRecordMessage defaultInstance = new ProtoRecordMessage();

	private int bitField0_;

	private ProtoList items_ = ProtoListDefaults.EMPTY;

	/**
	 * The chained initializers start all four lists as the same empty ProtoList instance.
	 */
	private ProtoList entries_ = items_;

	private ProtoList extras_ = entries_;

	private ProtoList options_ = extras_;

	private boolean enabled_;

	static {
		BaseMessageLite.registerDefault(ProtoRecordMessage.class, defaultInstance);
	}

	public static ProtoRecordMessage getDefaultInstance() {
		return defaultInstance;
	}

	public final List getItems() {
		return items_;
	}

	public final List getEntries() {
		return entries_;
	}

	public final List getExtras() {
		return extras_;
	}

	public final boolean hasEnabled() {
		// Bit 0 records whether enabled was set, so an unset flag can be told apart from an
		// explicit false.
		return (bitField0_ & 1) != 0;
	}

	public final boolean getEnabled() {
		return enabled_;
	}

	public final ProtoList getOptions() {
		return options_;
	}

	@Override
	public final Object dynamicMethod(int method) {
		Object info;
		// method is shifted down by one: 1, 2 or unknown give null, 3 field info with the map type
		// classes, 4 a new instance, 5 a blob on the default, 6 the default, 7
		// BaseMessageLite.forClass.
		switch (method - 1) {
			case 1:
			default:
				info = null;
				break;
			case 2:
				Object[] objects = new Object[]{
					"",
					"",
					ProtoRecord_MapTypes.class,
					"",
					ProtoResult_MapTypes.class,
					"",
					ProtoRecord_Entry_MapTypes.class,
					"",
					"",
					ProtoRecord_MapTypes.class
				};
				info = new ProtoInfo(defaultInstance, "", objects);
				break;
			case 3:
				info = new ProtoRecordMessage();
				break;
			case 4:
				info = new BaseMessageBlob(defaultInstance);
				break;
			case 5:
				info = defaultInstance;
				break;
			case 6:
				info = BaseMessageLite.forClass(ProtoRecordMessage.class);
		}
		return info;
	}
}
