/*
 * Pairs an Intent with a new, uncompleted future that holds its eventual result.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;
import android.content.Intent;

public final class IntentWrapper {
	public final Intent intent;
	public final CompletableFuture futureResult;

	public IntentWrapper(Intent intent) {
		super();
		this.intent = intent;
		this.futureResult = new CompletableFuture();
	}
}
