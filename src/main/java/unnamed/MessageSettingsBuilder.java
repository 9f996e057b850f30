/*
 * Protobuf lite builder that only passes its prototype to GeneratedMessageLite.Builder.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class MessageSettingsBuilder extends GeneratedMessageLite.Builder {
	public MessageSettingsBuilder(GeneratedMessageLite prototypeMessage) {
		super( prototypeMessage);
	}
}
