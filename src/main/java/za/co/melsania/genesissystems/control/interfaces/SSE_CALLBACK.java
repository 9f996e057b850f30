package za.co.melsania.genesissystems.control.interfaces;

/**
 * What a payment or registration event stream (SSE) reports to the screen that waits on it.
 */
public interface SSE_CALLBACK {
    void onUpdateDisplay(String text);

    void onCancel(String result);

    void onRetransmit();

    void onPrint();

    void onBypass(String url);

    void onError(String code, String message);

    void onClosed(String result);

    void onThrowable(Throwable e);

    void onComplete(String result);

    void onLCDRefreshURL(String url);

    void onProcessing(String result);
}
