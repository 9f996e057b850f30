package unnamed;

/**
 * Waits for the reply to an RPC sent on a channel.
 */
public class Continuation {

    public Object awaitResult() throws InterruptedException {
        return null;
    }

    public Object awaitResultTimeout(int p0) throws java.util.concurrent.TimeoutException, InterruptedException {
        return null;
    }
}
