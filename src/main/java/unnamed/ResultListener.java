/*
 * Message handler that is called back with a ResultEvent.
 */
package unnamed;

public interface ResultListener extends MessageHandler {
	void onResult(ResultEvent event);
}
