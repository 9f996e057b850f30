/*
 * Runnable that packs several small callbacks into one class. kind selects the action, target is
 * cast to the type that action needs, and flag is passed along as its boolean argument. A target
 * that does not match its kind fails with ClassCastException inside run.
 */
package unnamed;

import android.os.Handler;

import java.io.IOException;

import za.co.melsania.genesissystems.services.NetworkCheckService;
import za.co.melsania.genesissystems.views.LiveChatActivity;

public final class RunnableTask implements Runnable {
    public final byte kind;
    public final boolean flag;
    public final Object target;

    public RunnableTask(Object target, boolean flag, byte kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    /**
     * The exception is not stored, and kind 6 always sends this task down the connection branch.
     */
    public RunnableTask(ConnectionFailedAdapter connectFailedKs, IOException e, boolean isConnectFailed) {
        this.kind = 6;
        this.target = connectFailedKs;
        this.flag = isConnectFailed;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        boolean flag = this.flag;
        Object target = this.target;
        switch(kind) {
            case 0:
                ((StateRelay)target).listener.onChanged(flag);
                break;
            case 1:
                ListenerHolder2 holder = ((SinkCallback)target).holder;
                String tag = Util.TAG;
                PlayerState state = holder.state;
                // Only a real change is stored and announced, so repeated calls with the same flag
                // send no event.
                if (state.skipSilenceEnabled != flag) {
                    state.skipSilenceEnabled = flag;
                    ListenerSet listenerSet = state.listeners;
                    listenerSet.sendEvent(23, new BooleanEvent((byte)1, flag));
                }
                break;
            case 2:
                ((StateForwarder)target).listener.onChanged(flag);
                break;
            case 3:
                DelayedTask timer = (DelayedTask)((MultiplexedBroadcastReceiver)target).target;
                timer.enabled = flag;
                if (timer.active) {
                    Handler handler = ((Handler)timer.handler);
                    // Clears every pending callback and message on this handler, so disabling
                    // cancels the pending timeout and enabling restarts it.
                    handler.removeCallbacksAndMessages(null);
                    if (timer.enabled) {
                        // 300,000 ms, which is five minutes, counted afresh on each call.
                        handler.postDelayed((TimeoutRunnable) timer.task, 300_000L);
                    }
                }
                break;
            case 4:
                ((LiveChatActivity) target).focusMessageWith(flag);
                break;
            case 5:
                NetworkCheckService.runReachabilityCheck((NetworkCheckService)target, flag);
                break;
            // This branch is also reached by any kind above 6 or below 0, not only by 6.
            default: // 6
                ActivityWrapper wrapper = (ActivityWrapper)((CallbackAdapter)((ConnectionFailedAdapter)target).delegate).owner;
                wrapper.getClass();
                ConnectionController controller = (ConnectionController) wrapper.state;
                Checks2.ensure(controller.thread);
                // Reconnects only when flag is set and no session exists, so an existing session
                // is left as it is.
                if (flag && controller.session == null) {
                    controller.reconnect();
                }
        }
    }
}
