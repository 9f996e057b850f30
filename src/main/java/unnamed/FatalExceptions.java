package unnamed;

public abstract class FatalExceptions {

    public static void rethrowFatal(Throwable error) {
        // Returns quietly for anything outside the listed fatal kinds. Listed Errors are rethrown,
        // and InterruptedException is handed to ExceptionLogger.logFatal.
        if (!(error instanceof VirtualMachineError) &&
                !(error instanceof ThreadDeath) &&
                !(error instanceof InterruptedException) &&
                !(error instanceof ClassCircularityError) &&
                !(error instanceof ClassFormatError) &&
                !(error instanceof IncompatibleClassChangeError) &&
                !(error instanceof BootstrapMethodError) &&
                !(error instanceof VerifyError)) {
            return;
        }

        if (error instanceof Error) {
            throw (Error) error;
        } else if (error instanceof RuntimeException) {
            throw (RuntimeException) error;
        } else {
            ExceptionLogger.logFatal(error);
        }
    }
}
