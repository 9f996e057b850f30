/*
 * Unchecked exception that keeps a numeric error code and puts it in front of the message text.
 */
package unnamed;

public final class CodedRuntimeException extends RuntimeException {
	public final int errorCode;

	/**
	 * Builds "code: message", so 42 with "timeout" gives "42: timeout"; a null message gives just
	 * "42".
	 */
	private static String formatMessage(int i, String str) {
		if (str != null) {
			StringBuilder sb = new StringBuilder(String.valueOf(i).length() + 2 + str.length());
			sb.append(i);
			sb.append(": ");
			sb.append(str);
			return sb.toString();
		}
		return String.valueOf(i);
	}

	public CodedRuntimeException(int code, String message, Throwable cause) {
		super(formatMessage(code, message), cause);
		this.errorCode = code;
	}
}
