/*
 * Wraps a Statement so that each call first checks the shared tracker has not marked it recycled,
 * then checks the caller is on the thread that built the wrapper, and only then forwards to the
 * delegate. The checks run in that order, so a recycled statement reports recycling even when used
 * from another thread. The owning thread is captured once, in the constructor, so the wrapper must
 * be created on the thread that will use it. The recycled flag is read on every call, so setting
 * it on the tracker stops every wrapper that shares that tracker.
 */
package unnamed;

public final class ThreadCheckedStatement implements Statement {

    public final StatementTracker tracker;
    public final Statement delegate;

    /**
     * Only the delegate is null-checked here; a null tracker shows up as NullPointerException on
     * the first method call.
     */
    public ThreadCheckedStatement(StatementTracker tracker, Statement delegate) {
        delegate.getClass();
        this.tracker = tracker;
        this.delegate = delegate;
        // Thread identity is fixed at this point, so a wrapper built on one thread and handed to
        // another fails every call made on the second.
        this.threadId = ThreadIds.current();
    }

    public final long threadId;

    @Override
    public void bindNull(int index) {
        // The throw null after raise makes sure the method stops here even if raise returns, so
        // the delegate is never reached after a failed check.
        if (tracker.recycled.get()) {
            StatementErrors.raise(21, "Statement is recycled");
            throw null;
        }
        if (threadId != ThreadIds.current()) {
            StatementErrors.raise(21, "Attempted to use statement on a different thread");
            throw null;
        }
        delegate.bindNull(index);
    }

    @Override
    public void bindLong(int index, long value) {
        if (tracker.recycled.get()) {
            StatementErrors.raise(21, "Statement is recycled");
            throw null;
        }
        if (threadId != ThreadIds.current()) {
            StatementErrors.raise(21, "Attempted to use statement on a different thread");
            throw null;
        }
        delegate.bindLong(index, value);
    }

    @Override
    public void bindText(int index, String value) {
        // The null check on value comes before the state checks, so a null string fails with
        // NullPointerException even on a recycled statement.
        value.getClass();
        if (tracker.recycled.get()) {
            StatementErrors.raise(21, "Statement is recycled");
            throw null;
        }
        if (threadId != ThreadIds.current()) {
            StatementErrors.raise(21, "Attempted to use statement on a different thread");
            throw null;
        }
        delegate.bindText(index, value);
    }

    /**
     * Unlike the other bind methods, this one takes no index and passes value and size straight
     * through without checking either.
     */
    @Override
    public void bindBlob(byte[] value, int size) {
        if (tracker.recycled.get()) {
            StatementErrors.raise(21, "Statement is recycled");
            throw null;
        }
        if (threadId != ThreadIds.current()) {
            StatementErrors.raise(21, "Attempted to use statement on a different thread");
            throw null;
        }
        delegate.bindBlob(value, size);
    }

    @Override
    public boolean step() {
        if (tracker.recycled.get()) {
            StatementErrors.raise(21, "Statement is recycled");
            throw null;
        }
        if (threadId != ThreadIds.current()) {
            StatementErrors.raise(21, "Attempted to use statement on a different thread");
            throw null;
        }
        return delegate.step();
    }

    @Override
    public long getLong(int columnIndex) {
        if (tracker.recycled.get()) {
            StatementErrors.raise(21, "Statement is recycled");
            throw null;
        }
        if (threadId != ThreadIds.current()) {
            StatementErrors.raise(21, "Attempted to use statement on a different thread");
            throw null;
        }
        return delegate.getLong(columnIndex);
    }

    @Override
    public String getText(int columnIndex) {
        if (tracker.recycled.get()) {
            StatementErrors.raise(21, "Statement is recycled");
            throw null;
        }
        if (threadId != ThreadIds.current()) {
            StatementErrors.raise(21, "Attempted to use statement on a different thread");
            throw null;
        }
        return delegate.getText(columnIndex);
    }

    @Override
    public byte[] getBlob(int columnIndex) {
        if (tracker.recycled.get()) {
            StatementErrors.raise(21, "Statement is recycled");
            throw null;
        }
        if (threadId != ThreadIds.current()) {
            StatementErrors.raise(21, "Attempted to use statement on a different thread");
            throw null;
        }
        return delegate.getBlob(columnIndex);
    }

    @Override
    public int getColumnCount() {
        if (tracker.recycled.get()) {
            StatementErrors.raise(21, "Statement is recycled");
            throw null;
        }
        if (threadId != ThreadIds.current()) {
            StatementErrors.raise(21, "Attempted to use statement on a different thread");
            throw null;
        }
        return delegate.getColumnCount();
    }

    @Override
    public String getColumnName(int columnIndex) {
        if (tracker.recycled.get()) {
            StatementErrors.raise(21, "Statement is recycled");
            throw null;
        }
        if (threadId != ThreadIds.current()) {
            StatementErrors.raise(21, "Attempted to use statement on a different thread");
            throw null;
        }
        return delegate.getColumnName(columnIndex);
    }

    @Override
    public boolean isNull(int columnIndex) {
        if (tracker.recycled.get()) {
            StatementErrors.raise(21, "Statement is recycled");
            throw null;
        }
        if (threadId != ThreadIds.current()) {
            StatementErrors.raise(21, "Attempted to use statement on a different thread");
            throw null;
        }
        return delegate.isNull(columnIndex);
    }

    @Override
    public void reset() {
        if (tracker.recycled.get()) {
            StatementErrors.raise(21, "Statement is recycled");
            throw null;
        }
        if (threadId != ThreadIds.current()) {
            StatementErrors.raise(21, "Attempted to use statement on a different thread");
            throw null;
        }
        delegate.reset();
    }

    /**
     * Close runs the same two checks, so closing a recycled statement, or closing from another
     * thread, fails instead of closing the delegate.
     */
    @Override
    public void close() {
        try {
            if (tracker.recycled.get()) {
                StatementErrors.raise(21, "Statement is recycled");
                throw null;
            }
            if (threadId != ThreadIds.current()) {
                StatementErrors.raise(21, "Attempted to use statement on a different thread");
                throw null;
            }
            delegate.close();
        } catch (Throwable t) {
            // Written as a throw so the compiler sees close end here. sneakyThrow itself never
            // returns, and the caught throwable is rethrown unchanged.
            throw sneakyThrow(t);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

}
