package unnamed;

import java.util.concurrent.CountDownLatch;

public final class TaskWaiter implements UpdateCallback, FailureCallback, CancelCallback, ResultCallback {
    public final CountDownLatch latch;

    public TaskWaiter() {
        latch = new CountDownLatch(1);
    }
    public TaskWaiter(CountDownLatch latch) {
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
    public void onResult(CancelSignal result) {
        latch.countDown();
    }
}
