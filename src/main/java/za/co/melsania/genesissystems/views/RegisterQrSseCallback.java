/*
 * Receives events from the QR registration stream that RegisterQrObserver starts, reaching the
 * activity through parent.activity. It hands display URLs to the UI thread, re-requests the
 * consent QR on retransmit with the stored queueId, opens bypass links and shows throwables as
 * error dialogs. The remaining events are ignored. The static updateStatusText gives other classes
 * access to the private status-text update.
 */
package za.co.melsania.genesissystems.views;

import android.view.View;

import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.interfaces.SSE_CALLBACK;

class RegisterQrSseCallback implements SSE_CALLBACK {
    final String queueId;
    final RegisterQrObserver parent;

    public RegisterQrSseCallback(RegisterQrObserver obs, String queueId) {
        this.queueId = queueId;
        this.parent = obs;
    }

    public static void updateStatusText(RegisterQrSseCallback cbk, String text) {
        cbk.setStatusText(text);
    }

    /**
     * Renders text as HTML into the timer view. Non-empty text shows the view and empty text hides
     * it. When the view is null, nothing happens. Exceptions are swallowed so that a status update
     * never interrupts the stream.
     */
    private void setStatusText(String text) {
        try {
            if (parent.activity.curActivity.SSE_WINDOW_Message_timer != null) {
                parent.activity.curActivity.SSE_WINDOW_Message_timer
                        .setText(Utils.fromHtml(text));
                if (!text.isEmpty()) {
                    parent.activity.curActivity.SSE_WINDOW_Message_timer
                            .setVisibility(View.VISIBLE);
                } else {
                    parent.activity.curActivity.SSE_WINDOW_Message_timer
                            .setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    @Override
    public void onUpdateDisplay(final String url) {
        // Loading is wrapped in a UrlLoadRunnable and posted with runOnUiThread, so views are only
        // touched on the UI thread.
        parent.activity.runOnUiThread(new UrlLoadRunnable(this, url, (byte) 0));
    }

    @Override
    public void onCancel(String result) {
    }

    @Override
    public void onRetransmit() {
        // Requests a new consent QR using the same queueId that was supplied when this callback
        // was created.
        parent.activity.POSConsentQR(this.queueId);
    }

    @Override
    public void onPrint() {
    }

    @Override
    public void onBypass(String url) {
        try {
            // An empty URL is ignored, so a bypass event without a link leaves the screen
            // unchanged.
            if (!url.isEmpty()) {
                Utils.OpenLink(parent.activity.curActivity, url,
                        parent.activity.launchActivity);
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    @Override
    public void onError(String headline, String message) {
    }

    @Override
    public void onClosed(String result) {
    }

    @Override
    public void onThrowable(Throwable e) {
        parent.activity.curActivity.dlg.ErrorDialog(e.getMessage());
    }

    @Override
    public void onComplete(String result) {
    }

    @Override
    public void onLCDRefreshURL(String url) {
    }

    @Override
    public void onProcessing(String result) {
    }
}
