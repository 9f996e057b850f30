/*
 * Checked exception whose message is passed through Preconditions.checkNotEmpty before the
 * superclass constructor runs. Its byte code comes from the caller, keeping only the low 8 bits
 * (300 becomes 44), or is 13 when wrapping a cause.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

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
        Preconditions.checkNotEmpty(str, "Provided message must not be empty.");
        return str;
    }
}
