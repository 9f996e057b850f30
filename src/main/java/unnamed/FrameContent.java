package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class FrameContent {

    public MethodPayload getMethod() {
        return null;
    }

    public BasicProperties getProperties() {
        return null;
    }

    public byte[] getBody() {
        return null;
    }
}
