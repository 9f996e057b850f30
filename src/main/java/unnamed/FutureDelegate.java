/*
 * Async result task that fetches its result from the wrapped ResultProvider each time getResult is
 * called.
 */
package unnamed;

public final class FutureDelegate extends AsyncResultTask {
    public final ResultProvider future;

    public FutureDelegate(ResultProvider future, ResultTaskOwner owner) {
        super(owner);
        this.future = future;
    }

    @Override
    public final Object getResult() {
        return this.future.fetch();
    }

}
