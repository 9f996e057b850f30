package unnamed;

/**
 * A task to run at a time.
 */
public abstract class TimedTask implements Runnable {
    public final long time;

    public TimedTask(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "Delayed[nanos=" + time + "]";
    }
}
