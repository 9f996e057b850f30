package unnamed;

/**
 * The outcome of choosing a module version: the versions found and the selection (-1 local,
 * 1 remote, 0 none).
 */
public final class CheckResult {
    public int localVersion;
    public int remoteVersion;
    public int selection;
    public int available;
    public int value;
    public int code;
}
