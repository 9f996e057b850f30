package unnamed;

import android.os.Message;

/**
 * A handler message taken from a pool, to be sent or recycled.
 */
public final class PooledMessage {
    public Message message;
}
