package unnamed;

import android.os.Handler;

public abstract class HandlerTask extends TaskBase {
	public final Callback3 callback;
	public final Callback3 target;
	public final Handler handler;
	public final TaskQueue queue;
	
	public HandlerTask(Callback3 task) {
		super();
		// The no-argument Handler binds to the calling thread's Looper, so construction fails on a
		// thread without one.
		Handler taskHandler = new Handler();
		this.callback = task;
		target = task;
		handler = taskHandler;
		queue = new TaskQueue();
	}
}
