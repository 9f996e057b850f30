/*
 * Holds one shared MessageSchema combining string and message wire types with the
 * MessageInfoFactory instance.
 */
package unnamed;

public abstract class MessageSchemas {
	public static final MessageSchema MESSAGE_SCHEMA = new MessageSchema(
			WireTypes.STRING, WireTypes.MESSAGE, MessageInfoFactory.getInstance());
}
