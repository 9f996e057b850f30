package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class PublishMethod extends MethodPayload {

    public PublishMethod(int p0, String p1, String p2, boolean p3, boolean p4) {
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
        return "PublishMethod";
    }

    public void appendFields(StringBuilder p0) {
    }

    public void writeArguments(ArgumentWriter p0) throws java.io.IOException {
    }
}
