/*
 * Callable that loads payout data for one SysCodeMaster in a TillStatsActivity. Kind 0 calls
 * loadPayoutRecords, every other kind calls loadReportPayouts, and the loader's result is returned
 * unchanged.
 */
package unnamed;

import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.model.SysCodeMaster;
import za.co.melsania.genesissystems.views.TillStatsActivity;

public final class TillStatsCallable implements Callable {
    public final byte kind;
    public final TillStatsActivity activity;
    public final SysCodeMaster master;

    public TillStatsCallable(TillStatsActivity tillStatsActivity, SysCodeMaster sysCodeMaster, byte b) {
        this.kind = b;
        this.activity = tillStatsActivity;
        this.master = sysCodeMaster;
    }

    /**
     * This override declares no checked exception, so callers running it see only unchecked
     * failures from the loaders.
     */
    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                return TillStatsActivity.loadPayoutRecords(this.activity, this.master);
            default:
                return TillStatsActivity.loadReportPayouts(this.activity, this.master);
        }
    }
}
