/*
 * Watches a player and reports an error once the same playback status has lasted ten minutes while
 * the player is active. Each call to refreshState starts a new timing window, checks the elapsed
 * time of the current one, or cancels it. Starting a window replaces any pending message 4 on the
 * holder's message pool with one due ten minutes later.
 */
package unnamed;

import android.os.SystemClock;

public final class StateRefreshTimer {
    public final Object owner;
    public boolean active;
    public long timestampMs;
    public int lastState;

    /**
     * active is copied from the owner's flag only when the owner is a TimerOwnerFlag, and is false
     * otherwise.
     */
    public StateRefreshTimer(TimedItem2 timedItem, long timestampMs, int state) {
        this.owner = timedItem;
        this.timestampMs = timestampMs;
        this.lastState = state;
        active = timedItem instanceof TimerOwnerFlag && ((TimerOwnerFlag) timedItem).active;
    }

    public void refreshState() {
        TimerHolder holder = (TimerHolder) owner;
        MessagePool messagePool = (MessagePool) holder.messagePool;
        PlayerState player = (PlayerState) holder.player;
        int playbackState = player.getStatus();
        if (player.isActive() && player.getState() != 1 && player.getState() != 4 && playbackState != 0 && playbackState != 1) {
            // elapsedRealtime is monotonic, so wall-clock changes do not shorten or stretch the
            // window.
            long now = SystemClock.elapsedRealtime();
            if (!active || lastState != playbackState) {
                active = true;
                timestampMs = now;
                lastState = playbackState;
                messagePool.removeMessages(4);
                messagePool.handler.sendEmptyMessageDelayed(4, 600000L);
            } else {
                // the same state has lasted ten minutes
                if (now - timestampMs >= 600000L) {
                    ListenerHolder2 preparedListener = (ListenerHolder2) holder.listener;
                    // Neither active nor timestampMs is reset here, so each later call with the
                    // same status reports again.
                    preparedListener.target.reportError(new PlayerError(2, new StallException(4, 600000), 1003));
                }
            }
        } else {
            // Message 4 is removed only when a window was running.
            if (active) {
                messagePool.removeMessages(4);
            }
            active = false;
        }
    }

    public StateRefreshTimer(TimerHolder holder) {
        this.owner = holder;
    }
}
