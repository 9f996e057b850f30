package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class Particle {
    public int particleType;
    public int wildcardProcess;
    public QNameSet wildcardSet;
    public Particle[] children;
}
