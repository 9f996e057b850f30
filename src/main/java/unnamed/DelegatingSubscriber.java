/*
 * Joins a source and a sink through SubscriberBase and adds no behavior of its own.
 */
package unnamed;

public final class DelegatingSubscriber extends SubscriberBase {
	public DelegatingSubscriber(SubscriberSource source, SubscriberSink sink) {
		super(source, sink);
	}
}
