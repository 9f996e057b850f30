/*
 * Describes where a log call came from. Subclasses override the getters, toString prints them, and
 * UNKNOWN_SITE keeps every default.
 */
package unnamed;

public abstract class LogSite {
    public static final LogSite UNKNOWN_SITE = new LogSite() {
    };

    public String getClassName() {
        return "<unknown class>";
    }

    public String getFileName() {
        return null;
    }

    public String getFilePath() {
        return null;
    }

    public int getLineNumber() {
        return 0;
    }

    public String getMethodName() {
        return "<unknown method>";
    }

    /**
     * File name and path are printed only when non-null. E.g. UNKNOWN_SITE prints LogSite{
     * class=<unknown class>, method=<unknown method>, line=0 }.
     */
    public final String toString() {
        StringBuilder builder = new StringBuilder("LogSite{ class=");
        builder.append(getClassName());
        builder.append(", method=");
        builder.append(getMethodName());
        builder.append(", line=");
        builder.append(getLineNumber());
        if (getFileName() != null) {
            builder.append(", file=");
            builder.append(getFileName());
        }
        if (getFilePath() != null) {
            builder.append(", filePath=");
            builder.append(getFilePath());
        }
        return builder.append(" }").toString();
    }
}
