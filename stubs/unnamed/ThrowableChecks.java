package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class ThrowableChecks {

    public static boolean isFatal(Throwable p0) {
        return p0 instanceof VirtualMachineError || p0 instanceof ThreadDeath || p0 instanceof LinkageError;
    }
}
