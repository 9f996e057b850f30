/*
 * Timed task that, when run, passes its target to the handler's resumeOn.
 */
package unnamed;

public final class DelayedHandlerTask extends TimedTask {
	public final TaskTarget target;
	public final TaskHandler handler;

	public DelayedHandlerTask(TaskTarget connection, long time, TaskHandler handler) {
		super(time);
		this.target = connection;
		this.handler = handler;
	}

	@Override
	public final void run() {
		handler.resumeOn(target);
	}

	@Override
	public final String toString() {
		// The base task's string is followed directly by the handler's string, with no separator.
		StringBuilder builder = new StringBuilder(super.toString());
		builder.append(handler);
		return builder.toString();
	}
}
