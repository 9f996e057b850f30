package unnamed;

/**
 * The options a Firebase app was set up with.
 */
public final class AppOptions {
    public String senderId;
    public String applicationId;
}
