/*
 * Wraps a Handler so that callers can get PooledMessage holders filled with a Message from that
 * handler, and can post, send or remove work on it. The holders come from one static list shared
 * by every instance and guarded by synchronizing on that list.
 */
package unnamed;

import android.os.Handler;

import androidx.media3.common.util.Assertions;

import java.util.ArrayList;

public final class MessagePool {
    public final Handler handler;
    /**
     * 50 is only the starting capacity and does not limit the pool's size.
     */
    public static final ArrayList<PooledMessage> pool = new ArrayList<>(50);

    public MessagePool(Handler handler) {
        this.handler = handler;
    }

    public static PooledMessage obtainPooled() {
        synchronized (pool) {
            // Taking from the end means no elements shift, and an empty pool yields a new holder.
            return pool.isEmpty() ? new PooledMessage() : pool.remove(pool.size() - 1);
        }
    }

    public final PooledMessage obtainMessage(int messageId) {
        PooledMessage pooledMessage = obtainPooled();
        pooledMessage.message = handler.obtainMessage(messageId);
        return pooledMessage;
    }

    public final PooledMessage obtainMessageWithArgs(int messageId, int arg1, int arg2) {
        PooledMessage pooledMessage = obtainPooled();
        pooledMessage.message = handler.obtainMessage(messageId, arg1, arg2);
        return pooledMessage;
    }

    public final PooledMessage obtainMessageWithObj(int messageId, Object object) {
        PooledMessage pooledMessage = obtainPooled();
        pooledMessage.message = handler.obtainMessage(messageId, object);
        return pooledMessage;
    }

    public final void post(Runnable listener) {
        handler.post(listener);
    }

    public final void removeAllCallbacks() {
        // With a null token, the handler drops every pending callback and message.
        handler.removeCallbacksAndMessages(null);
    }

    public final void removeMessages(int messageId) {
        // checkState throws IllegalStateException when the id is 0, so id 0 cannot be removed this
        // way.
        Assertions.checkState(messageId != 0);
        handler.removeMessages(messageId);
    }

    public final void sendEmpty(int messageId) {
        handler.sendEmptyMessage(messageId);
    }
}
