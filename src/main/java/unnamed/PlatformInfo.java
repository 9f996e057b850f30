package unnamed;

/**
 * A named backend or platform.
 */
public interface PlatformInfo {
    String getPlatformName();
}
