package unnamed;

import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.model.POSTillMaster;
import za.co.melsania.genesissystems.model.SysBranch;
import za.co.melsania.genesissystems.views.ui.TillMastersFragment;

/**
 * Sends a till's report off the main thread: kind 11 queues the eMail (to, message, subject),
 * 12 sends it by WhatsApp (branch, number, message).
 */
public final class ReportCallable implements Callable {
    public final byte kind;
    public final TillMastersFragment fragment;
    public final POSTillMaster record;
    public final Object first;
    public final String second;
    public final String third;

    public ReportCallable(TillMastersFragment fragment, POSTillMaster record, Object first, String second, String third, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.record = record;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object call() {
        if (this.kind == 11) {
            return TillMastersFragment.queueEmailReport(this.fragment, this.record, (String) this.first, this.second, this.third);
        }
        return TillMastersFragment.sendWhatsAppReport(this.fragment, this.record, (SysBranch) this.first, this.second, this.third);
    }
}
