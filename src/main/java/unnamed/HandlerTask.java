/*
 * Abstract FragmentContainer base that keeps one activity as both callback and target, with its
 * own Handler and TaskQueue.
 */
package unnamed;

import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentContainer;

public abstract class HandlerTask extends FragmentContainer {
	public final AppCompatActivity callback;
	public final AppCompatActivity target;
	public final Handler handler;
	public final TaskQueue queue;
	
	public HandlerTask(AppCompatActivity task) {
		super();
		// The no-argument Handler binds to the calling thread's Looper, so construction must
		// happen on a Looper thread.
		Handler taskHandler = new Handler();
		this.callback = task;
		target = task;
		handler = taskHandler;
		queue = new TaskQueue();
	}
}
