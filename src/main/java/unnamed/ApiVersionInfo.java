/*
 * Immutable record of a name, a major and a minor version number and a description, plus two
 * shared KindHandler instances built with kinds 17 and 18.
 */
package unnamed;

public final class ApiVersionInfo {
    public static final KindHandler TYPE_17;

    public static final KindHandler TYPE_18;

    public final int major;

    public final int minor;

    public final String name;

    public final String description;

    static {
        TYPE_17 = new KindHandler((byte) 17);
        TYPE_18 = new KindHandler((byte) 18);
    }

    public ApiVersionInfo(String name, int major, int minor, String description) {
        this.major = major;
        this.minor = minor;
        this.name = name;
        this.description = description;
    }
}
