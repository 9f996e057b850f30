package unnamed;

public class ErrorHandlingJob extends BaseJob {


        public ErrorHandlingJob(CoroutineContext parentContext, boolean active) {
        super(parentContext,active);
    }

    /**
     * Always reports the exception as handled after passing it on.
     */
    @Override
    public final boolean handleException(Throwable exception) {
            ExceptionHandler.handle(context, exception);
            return true;
    }

}
