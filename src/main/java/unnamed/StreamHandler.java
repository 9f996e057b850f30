package unnamed;

public abstract class StreamHandler
{
    public static final DefaultStreamHandler defaultListener = new DefaultStreamHandler();

    public void onData(StreamConnection input, ConnectionSettings source) {
        // null check
        source.getClass();
    }

    public void refuseStream(StreamChannel stream) {
        // Refusing always closes with REFUSED_STREAM and no extra cause.
        stream.close(StreamErrorCode.REFUSED_STREAM, null);
    }

}
