package unnamed;

/**
 * Sent in place of a value when its producer failed.
 */
public final class ErrorNotice {
    public final Throwable cause;

    public ErrorNotice(Throwable cause) {
        this.cause = cause;
    }
}
