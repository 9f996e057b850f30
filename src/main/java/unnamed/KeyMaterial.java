package unnamed;

/**
 * The envelope of a message delivered to a consumer: its delivery tag (the key to acknowledge it
 * with), whether it is a redelivery, and the exchange and routing key it was published with.
 */
public final class KeyMaterial {
    public final long deliveryTag;
    public final boolean redelivered;
    public final String exchange;
    public final String routingKey;

    public KeyMaterial(long deliveryTag, boolean redelivered, String exchange, String routingKey) {
        this.deliveryTag = deliveryTag;
        this.redelivered = redelivered;
        this.exchange = exchange;
        this.routingKey = routingKey;
    }
}
