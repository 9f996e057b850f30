package unnamed;

import android.util.SparseArray;

import io.reactivex.rxjava3.functions.Consumer;

import za.co.melsania.genesissystems.control.CommandDispatcher;

/** The outcome of CommandDispatcher's trigger re-upload: kind 0 the result, 1 the error. */
public final class ReTriggerHandler implements Consumer {
    public final byte kind;

    public ReTriggerHandler(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        if (this.kind == 0) {
            CommandDispatcher.reTriggerSucceeded((SparseArray) obj);
        } else {
            CommandDispatcher.reTriggerFailed((Throwable) obj);
        }
    }
}
