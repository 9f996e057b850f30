/*
 * Exception whose only data is the message string handed to BaseException.
 */
package unnamed;

public final class MessageException extends BaseException {
    public MessageException(String str) {
        super(str);
    }
}
