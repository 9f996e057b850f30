package unnamed;

/**
 * A subscriber between its upstream source and its downstream sink.
 */
public abstract class SubscriberBase {
    public final SubscriberSource source;
    public final SubscriberSink sink;

    public SubscriberBase(SubscriberSource source, SubscriberSink sink) {
        this.source = source;
        this.sink = sink;
    }
}
