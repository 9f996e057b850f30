/*
 * Wraps a dialog status update in a Runnable so it can be posted and run later, with the stored
 * mode byte choosing between the compact and the full status update.
 */
package unnamed;

import za.co.melsania.genesissystems.widgets.DialogUtils;

public final class DialogRunnable implements Runnable
{
    public final byte mode;
    public final DialogUtils dialogUtils;
    public final boolean flag;
    public final String message;

    public DialogRunnable(DialogUtils dialogUtils, boolean flag, String message, byte panel)
    {
        this.mode = panel;
        this.dialogUtils = dialogUtils;
        this.flag = flag;
        this.message = message;
    }

    @Override
    public final void run()
    {
        switch (this.mode)
        {
            case 0:
                DialogUtils.updateStatusView(this.dialogUtils, this.flag, this.message);
                break;
            // Any mode other than 0, not only 1, takes the full-status branch.
            default:
                DialogUtils.updateFullStatus(this.dialogUtils, this.flag, this.message);
                break;
        }
    }
}
