package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;

/**
 * Runs an ExecutorListenerAdapter's listener for a completed task on the adapter's executor. kind: 5 cancelled,
 * 14 complete, 15 failure, 17 success, 20 the continuation, whose task ends in the
 * adapter's task source.
 */
public final class ListenerTask implements Runnable {
    public final ExecutorListenerAdapter adapter;
    public final Task task;
    public final byte kind;

    public ListenerTask(ExecutorListenerAdapter adapter, Task task, byte kind, boolean unused) {
        this.adapter = adapter;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 20) {
            // The continuation gives the next task; its outcome goes on to the adapter's task source.
            TaskSource source = (TaskSource) adapter.delegate;
            try {
                Task next = (Task) ((Continuation) adapter.lock).then(task);
                if (next == null) {
                    source.setException(new NullPointerException("Continuation returned null"));
                    return;
                }
                next.addOnSuccessListener(adapter.executor, adapter);
                next.addOnFailureListener(adapter.executor, adapter);
                next.addOnCanceledListener(adapter.executor, adapter);
            } catch (RuntimeExecutionException e) {
                source.setException(e.getCause() instanceof Exception ? (Exception) e.getCause() : e);
            } catch (Exception e) {
                source.setException(e);
            }
            return;
        }
        // The listener may have been cleared since the task was posted.
        Object listener;
        synchronized (adapter.lock) {
            listener = adapter.delegate;
        }
        if (listener == null) {
            return;
        }
        switch (kind) {
            case 5:
                ((OnCanceledListener) listener).onCanceled();
                break;
            case 14:
                ((OnCompleteListener) listener).onComplete(task);
                break;
            case 15:
                ((OnFailureListener) listener).onFailure(task.getException());
                break;
            default:
                ((OnSuccessListener) listener).onSuccess(task.getResult());
        }
    }
}
