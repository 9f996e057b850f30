package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.control.printers.MyPrinter;
import za.co.melsania.genesissystems.model.REPImage;
import za.co.melsania.genesissystems.views.UserParametersActivity;
import za.co.melsania.genesissystems.views.ui.TillMastersFragment;

/**
 * Work handed to a thread: kind 21 refreshes TillMastersFragment's small image, 22 sets its
 * printer up and loads the screen, 29 hands UserParametersActivity its printer.
 */
public final class BitmapPost implements Runnable {
    public final byte kind;
    public final Object owner;
    public final Object value;

    public BitmapPost(Object owner, Object value, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 21:
                TillMastersFragment.refreshSmallImage((TillMastersFragment) this.owner, (REPImage) this.value);
                return;
            case 22:
                TillMastersFragment.initPrinterAndLoad((TillMastersFragment) this.owner, (View) this.value);
                return;
            default:
                ((UserParametersActivity) this.owner).onPrinterReady((MyPrinter) this.value);
                return;
        }
    }
}
