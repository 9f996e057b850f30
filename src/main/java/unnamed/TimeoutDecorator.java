/*
 * Wraps another timeout source, reporting its own fixed timeout. It returns the delegate's result
 * unless elapsed time reaches that timeout minus the result's offset, in which case it returns
 * TIMED_OUT.
 */
package unnamed;

public final class TimeoutDecorator implements TimeoutSource {
    public final long timeoutMillis;
    public final TimeoutSource delegate;

    public TimeoutDecorator(long timeoutMillis, TimeoutSource timeoutSource) {
        ArgumentChecks.checkArgument("Timeout must be non-negative.", timeoutMillis >= 0);
        this.timeoutMillis = timeoutMillis;
        this.delegate = timeoutSource;
    }

    @Override
    public final long getTimeoutMillis() {
        return this.timeoutMillis;
    }

    @Override
    public final TimeoutResult evaluate(TimeoutRequest timeoutRequest) {
        TimeoutResult result = this.delegate.evaluate(timeoutRequest);
        // A zero timeout disables the check. With timeout 1000 and offset 200, elapsed 799 keeps
        // the result and 800 times out.
        if (this.timeoutMillis <= 0 || timeoutRequest.elapsedMillis < this.timeoutMillis - result.offsetMillis) {
            return result;
        }
        return TimeoutResult.TIMED_OUT;
    }
}
