package unnamed;

import android.content.Context;
import android.view.Display;
import android.view.View;

import za.co.melsania.genesissystems.control.DisplayUtils;
import za.co.melsania.genesissystems.control.printers.MyPrinter;
import za.co.melsania.genesissystems.model.DisplayDeckDisplay;
import za.co.melsania.genesissystems.views.ui.TillMastersFragment;
import za.co.melsania.genesissystems.views.ui.secondarydisplay.MovieActivity;

/**
 * Work posted to a thread: kind 7 starts a DisplayDeck presentation on a display, 8 runs its
 * campaign, 21 sets TillMastersFragment's controls up with its printer.
 */
public final class DispatchRunnable2 implements Runnable {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchRunnable2(Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 7:
                DisplayUtils.startDisplayDeckPresentation((DisplayDeckDisplay) this.first, (Context) this.second, (Display) this.third);
                return;
            case 8:
                DisplayUtils.startCampaign((Context) this.first, (MovieActivity) this.second, (DisplayDeckDisplay) this.third);
                return;
            default:
                TillMastersFragment.initViewsWithPrinter((TillMastersFragment) this.first, (MyPrinter) this.second, (View) this.third);
                return;
        }
    }
}
