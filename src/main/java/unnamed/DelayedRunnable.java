/*
 * On run, posts a kind-6 DelayedTask built around this runnable to the owner's delegate, which
 * gives the task access to the owner and both times.
 */
package unnamed;

public final class DelayedRunnable implements Runnable {
    public final long endTime;
    public final OwnerHandle owner;
    public final long startTime;

    public DelayedRunnable(OwnerHandle owner, long startTime, long endTime) {
        this.owner = owner;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override // java.lang.Runnable
    public final void run() {
        OwnerHandle owner = this.owner;
        owner.getDelegate().postTask(new DelayedTask(this, (byte) 6));
    }
}
