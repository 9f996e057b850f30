package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/**
 * The constructor fixes kind, and kind selects the dispatch rule: 0 task callback, 1 success, 2
 * failure, 3 update, 4 task source.
 */
public final class ExecutorListenerAdapter implements StopListener, OnSuccessListener, OnFailureListener, OnCanceledListener {
    public Object delegate;
    public final java.util.concurrent.Executor executor;

    public final Object lock;

    public final byte kind;

    /**
     * Constructs an adapter that dispatches to an update callback on the given executor.
     *
     * @param executor        The executor to use
     * @param listener        The listener to delegate to
     */
    public ExecutorListenerAdapter(Executor executor, OnSuccessListener listener) {
        this.kind = 3;
        this.lock = new Object();
        this.executor = executor;
        this.delegate = listener;

    }

    /**
     * Constructs an adapter that forwards results to a task source.
     *
     * @param executor        The executor to use
     * @param lock        The lock handle
     * @param future      The task source to delegate to
     */
    public ExecutorListenerAdapter(Executor executor, Continuation lock, TaskSource future) {
        this.kind = 4;
        this.executor = executor;
        // Only this form shares a lock supplied by the caller. The other forms each lock on a
        // private object.
        this.lock = lock;
        this.delegate = future;

    }

    /**
     * Constructs an adapter that dispatches to a failure callback on the given executor.
     *
     * @param executor        The executor to use
     * @param listener        The listener to delegate to
     */
    public ExecutorListenerAdapter(Executor executor, OnFailureListener listener) {
        this.kind = 2;
        this.lock = new Object();
        this.executor = executor;
        this.delegate = listener;

    }


    /**
     * Constructs an adapter that dispatches to a success callback on the given executor.
     *
     * @param executor        The executor to use
     * @param listener        The listener to delegate to
     */
    public ExecutorListenerAdapter(Executor executor, OnCompleteListener listener) {
        this.kind = 1;
        this.lock = new Object();
        this.executor = executor;
        this.delegate = listener;

    }

    /**
     * Constructs an adapter that dispatches to a task callback on the given executor.
     *
     * @param executor        The executor to use
     * @param callback        The task callback to delegate to
     */
    public ExecutorListenerAdapter(Executor executor, OnCanceledListener callback) {
        this.kind = 0;
        this.lock = new Object();
        this.executor = executor;
        this.delegate = callback;

    }

    /**
     * Passes the result on to the delegate task source.
     *
     * @param result The result of the operation.
     */
    @Override
    public void onSuccess(Object result) {
        ((TaskSource) this.delegate).setResult(result);

    }

    @Override
    public final void clear() {
        // Clearing the delegate under the lock makes later onFutureDone calls return without
        // dispatching. Kind 4 cannot be cleared and throws.
        switch (this.kind) {
            case 0 -> {
                synchronized (this.lock) {
                    this.delegate = null;

                }
            }

            case 1 -> {
                synchronized (this.lock) {
                    this.delegate = null;

                }
            }

            case 2 -> {
                synchronized (this.lock) {
                    this.delegate = null;

                }
            }

            case 3 -> {
                synchronized (this.lock) {
                    this.delegate = null;

                }
            }

            default -> throw new UnsupportedOperationException();
        }
    }
    @Override
    public void onFailure(Exception error) {
        ((TaskSource) this.delegate).setException(error);

    }

    @Override
    public void onCanceled() {
        ((TaskSource) this.delegate).setCancelled();

    }

    @Override
    public final void onFutureDone(Task value) {
        // Each listener kind checks the delegate under the lock but submits to the executor after
        // releasing it, so the delegate can still be cleared before the task runs.
        switch (this.kind) {
            case 0 -> {
                // Kind 0 dispatches only once the task source reports done.
                if (value.isCanceled()) {
                    synchronized (this.lock) {
                        if (null == ((OnCanceledListener) this.delegate)) {
                            return;

                        }
                    }
                    this.executor.execute(new ListenerTask(this, value, (byte) 5, false));
                }
            }

            case 1 -> {
                synchronized (this.lock) {
                    // Kind 1 dispatches on every completion while a delegate is set.
                    if (((OnCompleteListener) this.delegate) == null) {
                        return;
                    }
                }

                this.executor.execute(new ListenerTask(this, value, (byte) 14,false));
            }

            case 2 -> {
                // Kind 2 dispatches only when the value is neither cancelled nor done.
                if (!value.isSuccessful() && !value.isCanceled()) {
                    synchronized (this.lock) {
                        OnFailureListener listener = (OnFailureListener) this.delegate;
                        if (null == listener) {
                            return;

                        }
                    }
                    this.executor.execute(new ListenerTask(this, value, (byte) 15, false));
                }
            }

            case 3 -> {
                // Kind 3 dispatches only on cancellation.
                if (value.isSuccessful()) {
                    synchronized (this.lock) {
                        if (null == ((OnSuccessListener) this.delegate)) {
                            return;
                        }
                    }

                    this.executor.execute(new ListenerTask(this, value, (byte) 17,false));

                }
            }

            default -> {
                // Kind 4 dispatches without checking the delegate or taking the lock.
                this.executor.execute(new ListenerTask(this, value, (byte) 20,false));

            }
        }
    }



}
