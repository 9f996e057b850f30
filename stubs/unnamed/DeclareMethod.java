package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class DeclareMethod extends MethodPayload {

    public DeclareMethod(int p0, String p1, String p2, String p3, boolean p4, Object p5) {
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
        return "DeclareMethod";
    }

    public void appendFields(StringBuilder p0) {
    }

    public void writeArguments(ArgumentWriter p0) throws java.io.IOException {
    }
}
