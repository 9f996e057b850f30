/*
 * Provides a shared static instance of this launcher subclass, which also carries a marker
 * interface.
 */
package unnamed;

public final class DefaultInstanceHolder extends IntentLauncher implements DefaultMarker {
    public static final DefaultInstanceHolder INSTANCE = new DefaultInstanceHolder();
}
