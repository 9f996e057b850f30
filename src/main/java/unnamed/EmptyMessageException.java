package unnamed;

public final class EmptyMessageException extends Exception {
    public final byte code;

    public EmptyMessageException(String str, int i) {
        super(checkMessage(str));
        this.code = (byte) i;
    }

    public EmptyMessageException(Exception exc, String str) {
        super(checkMessage(str), exc);
        this.code = 13;
    }

    private static String checkMessage(String str) {
        Preconditions2.checkNotEmpty(str, "Provided message must not be empty.");
        return str;
    }
}
