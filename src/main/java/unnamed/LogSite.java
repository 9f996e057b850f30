package unnamed;

public abstract class LogSite implements vu5 {
    public static final su5 UNKNOWN_SITE = new su5();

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
