package unnamed;

public final class MessageSettingsBuilder extends SettingsBuilderBase {
	/**
	 * Only hands the prototype message to the superclass and adds no state.
	 */
	public MessageSettingsBuilder(GeneratedMessage prototypeMessage) {
		super( prototypeMessage);
	}
}
