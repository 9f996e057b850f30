package unnamed;

import java.io.IOException;

/**
 * A method of the AMQP protocol: its class and method ids, whether content follows it, and its
 * arguments.
 */
public abstract class MethodPayload {
    public abstract int classId();

    public abstract int methodId();

    public abstract boolean hasContent();

    public abstract String methodName();

    public abstract void appendFields(StringBuilder builder);

    public abstract void writeArguments(ArgumentWriter writer) throws IOException;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("#method<").append(methodName()).append('>');
        appendFields(builder);
        return builder.toString();
    }
}
