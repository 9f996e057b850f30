package unnamed;

/**
 * The program a transport stream section belongs to.
 */
public final class ProgramInfo {
}
