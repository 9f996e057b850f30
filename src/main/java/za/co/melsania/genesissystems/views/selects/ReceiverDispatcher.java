package za.co.melsania.genesissystems.views.selects;

import android.content.BroadcastReceiver;
import android.content.Intent;

// Runs the WeighProductActivity receiver handler selected by kind for the given intent.

public final class ReceiverDispatcher implements Runnable {
    public final byte kind;
    public final Intent intent;
    public final BroadcastReceiver receiver;

    public ReceiverDispatcher(BroadcastReceiver receiver, Intent intent, byte kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.intent = intent;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Kind 0 needs a WeighProductActivity.WeightReceiver, or the cast throws.
            case 0 -> WeighProductActivity.WeightReceiver.runWeightUpdate((WeighProductActivity.WeightReceiver)receiver, intent);
            // Every nonzero kind lands here, so the receiver must be a
            // WeighProductActivity.StatusReceiver; otherwise ClassCastException.
            default -> WeighProductActivity.StatusReceiver.runStatusUpdate((WeighProductActivity.StatusReceiver)receiver, intent);
        }
    }
}
