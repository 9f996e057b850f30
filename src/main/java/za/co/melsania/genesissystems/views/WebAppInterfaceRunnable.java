package za.co.melsania.genesissystems.views;

// Runs the web interface handler selected by variant.
public final class WebAppInterfaceRunnable implements Runnable {
    /**
     * 0 shows a toast and 1 posts data. Any other value applies the extracted page styles. text is passed on unchanged
     * to whichever handler runs.
     */
    public final byte variant;
    public final WebActivity.WebAppInterface target;
    public final String text;
    public WebAppInterfaceRunnable(WebActivity.WebAppInterface target, String text, byte variant) {
        this.variant = variant;
        this.target = target;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (variant) {
            case 0:
                target.handleShowToast(text);
                return;
            case 1:
                target.handlePostData(text);
                return;
            default:
                target.handleStylesExtracted(text);
                return;
        }
    }
}
