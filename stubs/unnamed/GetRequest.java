package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class GetRequest extends MethodPayload {

    public GetRequest(int p0, String p1, String p2, boolean p3, boolean p4, boolean p5, boolean p6, boolean p7, Object p8) {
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
        return "GetRequest";
    }

    public void appendFields(StringBuilder p0) {
    }

    public void writeArguments(ArgumentWriter p0) throws java.io.IOException {
    }
}
