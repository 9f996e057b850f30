/*
 * Value object pairing a library name with a Firelog event-type flag, where any nonzero event type
 * becomes true; equals and hashCode use both fields.
 */
package unnamed;

public final class LoggingOptions {

    public final String libraryName;
    public final boolean firelogEventType;

    public LoggingOptions(String libraryName, int eventType) {
        this.libraryName = libraryName;
        this.firelogEventType = eventType != 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof LoggingOptions) {
                LoggingOptions other = (LoggingOptions) obj;
                if (this.libraryName.equals(other.libraryName) && this.firelogEventType == other.firelogEventType) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // 1231 is Boolean.hashCode(true), mixed in as a fixed enableFirelog term; the flag then
        // adds 1 or 0.
        return ((((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ 1231) * 1000003) ^ (this.firelogEventType ? 1 : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("MLKitLoggingOptions{libraryName=");
        sb.append(this.libraryName);
        sb.append(", enableFirelog=");
        // enableFirelog always prints as true, and firelogEventType prints as 1 when the flag is
        // set and 0 when it is not.
        sb.append(true);
        sb.append(", firelogEventType=");
        return BuilderStrings.appendAndFinish(sb, true != this.firelogEventType ? 0 : 1, "}");
    }
}
