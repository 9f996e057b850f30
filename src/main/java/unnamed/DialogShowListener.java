/*
 * Dialog show callback that starts the given GIF drawable once the dialog appears, choosing one of
 * two DialogUtils helpers by a byte mode fixed at construction.
 */
package unnamed;

import android.content.DialogInterface;

import za.co.melsania.genesissystems.widgets.DialogUtils;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final byte mode;
    public final pl.droidsonroids.gif.GifDrawable drawable;

    public DialogShowListener(pl.droidsonroids.gif.GifDrawable drawable, byte mode) {
        this.mode = mode;
        this.drawable = drawable;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // Mode 0 selects the full variant; any other value, negatives included, takes the default
        // helper.
        switch (mode) {
            case 0:
                DialogUtils.startFullGifOnShow(drawable, dialog);
                break;
            default:
                DialogUtils.startGifOnShow(drawable, dialog);
        }
    }
}
