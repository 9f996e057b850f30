/*
 * A one-argument callback that receives an optional Throwable and cleans up its target according
 * to kind: with kind 0 it reports a non-null cause on an Emitter's channel and closes that
 * emitter's resource, and with any other kind it cancels a Future.
 */
package unnamed;

import java.util.concurrent.Future;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.channels.ChannelsKt;

public final class CleanupCallback extends Lambda implements Function1 {
    public final Object target;

    public final byte kind;

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0 -> {
                Throwable cause = (Throwable) arg;
                Emitter emitter = (Emitter) this.target;

                Lazy resource = emitter.resource;
                if (cause != null) {
                    // trySendBlocking blocks the calling thread until the channel takes the notice
                    // or rejects it.
                    ChannelsKt.trySendBlocking(emitter.channel, new ErrorNotice(cause));

                }

                // Checking isInitialized first avoids creating the resource only to close it.
                if (resource.isInitialized()) {
                    ((ResourceHandle) resource.getValue()).close();
                }

                return Unit.INSTANCE;
            }

            default -> {
                Throwable cause = (Throwable) arg;
                Future cancellable = (Future) this.target;

                // Passing false lets an already running task finish rather than interrupting it.
                cancellable.cancel(false);

                return Unit.INSTANCE;
            }
        }
    }

    public CleanupCallback(Object target, byte kind) {
        super(1);
        this.kind = kind;
        this.target = target;

    }
}
