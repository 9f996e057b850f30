package za.co.melsania.genesissystems.views;

// Runs the text handler selected by variant.
public final class UrlLoadRunnable implements Runnable {
    /**
     * 0 gives text to the URL load callback (WebActivity's page finished handler runs its own
     * lambda). target is cast in run, so it must match the variant.
     */
    public final byte variant;
    public final Object target;
    public final String text;
    public UrlLoadRunnable(Object target, String text, byte variant) {
        this.variant = variant;
        this.target = target;
        this.text = text;
    }
    @Override
    public final void run() {
        switch (variant) {
            case 0:
                RegisterQrSseCallback.updateStatusText((RegisterQrSseCallback) target, text);
                return;
        }
    }
}
