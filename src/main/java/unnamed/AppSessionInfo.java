package unnamed;

/**
 * A parcel the measurement service interface passes.
 */
public class AppSessionInfo {
}
