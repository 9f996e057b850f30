/*
 * Callable that, for its receiver, returns WorkReceiver.runEodTriggerResult when mode is 0 and
 * WorkReceiver.runTriggerResult for every other mode.
 */
package unnamed;

import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.services.WorkReceiver;

public final class ReceiverCallable implements Callable {

    public final byte mode;
    public final WorkReceiver receiver;
    public ReceiverCallable(WorkReceiver receiver, byte mode) {
    	this.mode = mode;
    	this.receiver = receiver;
    }

    @Override
    public final Object call() {
		if (mode == 0) return WorkReceiver.runEodTriggerResult(receiver);
    	return WorkReceiver.runTriggerResult(receiver);
    }
}
