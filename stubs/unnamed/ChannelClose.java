package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class ChannelClose extends MethodPayload {

    public ChannelClose(int p0, int p1, int p2, String p3) {
    }

    public int classId() {
        return 0;
    }

    public int methodId() {
        return 0;
    }

    public boolean hasContent() {
        return false;
    }

    public String methodName() {
        return "ChannelClose";
    }

    public void appendFields(StringBuilder p0) {
    }

    public void writeArguments(ArgumentWriter p0) throws java.io.IOException {
    }
}
