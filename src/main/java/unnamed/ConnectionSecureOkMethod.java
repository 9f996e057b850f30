/*
 * Carries a single response byte block as the method with class id 10 and method id 21, written
 * out as a long string and compared by that block alone; no content follows it.
 */
package unnamed;

import java.io.IOException;

public final class ConnectionSecureOkMethod extends MethodPayload {


    public final ByteArrayWrapper response;

    public ConnectionSecureOkMethod(ByteArrayWrapper response) {
        if (response == null) {
            // The throw null after the helper means that, should throwIllegalState return, a
            // NullPointerException is raised, so no instance is built with a null response.
            MultiHandler.throwIllegalState("Invalid configuration: 'response' must be non-null.");
            throw null;
        } else {
            this.response = response;
        }
    }

    @Override
    public int classId() {
        return 10;
    }

    @Override
    public int methodId() {
        return 21;
    }

    @Override
    public String methodName() {
        return "connection.secure-ok";
    }

    @Override
    public void appendFields(StringBuilder classTag) {
        classTag.append("(");
        classTag.append("response=");
        classTag.append(this.response);
        classTag.append(")");
    }

    @Override
    public boolean hasContent() {
        return false;
    }

    @Override
    public void writeArguments(ArgumentWriter classTag) throws IOException {
        classTag.writeLongString(this.response);
    }

    @Override
    public boolean equals(Object storedTypeParam) {
        if (this == storedTypeParam) {
            return true;
        }

        if (storedTypeParam != null) {
            Class<?> klass = getClass();
            Class<?> aClass = storedTypeParam.getClass();

            if (klass == aClass) {
                ByteArrayWrapper that = ((ConnectionSecureOkMethod) storedTypeParam).response;
                ByteArrayWrapper wrapper = response;

                // Null-safe comparison of the two responses, in line with hashCode using 0 for a
                // null response.
                if (wrapper != null ? !wrapper.equals(that) : that != null) {
                    return false;
                }

                return true;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        return this.response != null ? this.response.hashCode() : 0;
    }
}
