/*
 * Releases a latch when a task ends in any way, so a thread waiting on it wakes on success,
 * failure, cancellation or completion.
 */
package unnamed;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

public final class TaskWaiter implements OnSuccessListener, OnFailureListener, OnCanceledListener, OnCompleteListener {
    public final CountDownLatch latch;

    public TaskWaiter() {
        // With a count of 1, the first callback releases the waiters; further countDown calls at
        // zero have no effect.
        latch = new CountDownLatch(1);
    }
    public TaskWaiter(CountDownLatch latch) {
        // Lets several waiters share one latch and count.
        this.latch = latch;
    }

    @Override
    public void onFailure(Exception e) {
        latch.countDown();
    }

    @Override        public void onSuccess(Object nextPage) {
        latch.countDown();
    }

    @Override
    public void onCanceled() {
        latch.countDown();
    }

    @Override
    public void onComplete(Task result) {
        latch.countDown();
    }
}
