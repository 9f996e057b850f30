/*
 * Reports the platform name "android"; the Controller passed to the constructor is not kept.
 */
package unnamed;

public final class PlatformProvider implements PlatformInfo {
    public final Object lock = new Object();

    public PlatformProvider(Controller controller) {
    }

    @Override
    public final String getPlatformName() {
        return "android";
    }
}
