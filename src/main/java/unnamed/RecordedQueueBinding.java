/*
 * A value type for a binding between a source and a destination under a routing key. Equality and
 * hashing use only those three strings. toString also shows the channel, taken from the inherited
 * store field.
 */
package unnamed;

public final class RecordedQueueBinding extends AbstractBackend {
    public String destination;
    public String routingKey;
    public String source;

    public RecordedQueueBinding(Object obj) {
        super(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && RecordedQueueBinding.class == obj.getClass()) {
            RecordedQueueBinding recordedQueueBinding = (RecordedQueueBinding) obj;
            // All three fields must be set before equals or hashCode is called; a null field
            // throws NullPointerException.
            return this.destination.equals(recordedQueueBinding.destination) && this.routingKey.equals(recordedQueueBinding.routingKey) && this.source.equals(recordedQueueBinding.source);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return HashUtil.combine(HashUtil.combine(this.source.hashCode() * 31, 31, this.destination), 31, this.routingKey);
    }

    @Override
    public final String toString() {
        // The arguments are always printed as null. The store is cast to ChannelHandle, so any
        // other store type throws ClassCastException here.
        return "RecordedQueueBinding[source=" + this.source + ", destination=" + this.destination + ", routingKey=" + this.routingKey + ", arguments=null, channel=" + ((ChannelHandle) this.store) + "]";
    }
}
