/*
 * Callable that wraps one of three PostPickupActivity operations on a till pickup; kind selects
 * the operation when call runs, and the result is whatever that operation returns.
 */
package unnamed;

import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.model.POSTillPickup;
import za.co.melsania.genesissystems.views.PostPickupActivity;

public final class PickupTask implements Callable {
    public final byte kind;
    
    public final PostPickupActivity activity;
    public final POSTillPickup pickup;

    public PickupTask(PostPickupActivity activity, POSTillPickup pickup, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.pickup = pickup;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                return PostPickupActivity.savePickup(this.activity, this.pickup);
            case 1:
                return PostPickupActivity.buildPickupReport(this.activity, this.pickup);
            // Any kind other than 0 or 1 builds the pickup file.
            default:
                return PostPickupActivity.buildPickupFile(this.activity, this.pickup);
        }
    }
}
