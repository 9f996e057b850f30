package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class ConsumeOk extends MethodPayload {
    public String consumerTag;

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
        return "ConsumeOk";
    }

    public void appendFields(StringBuilder p0) {
    }

    public void writeArguments(ArgumentWriter p0) throws java.io.IOException {
    }
}
