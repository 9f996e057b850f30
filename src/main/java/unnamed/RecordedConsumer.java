/*
 * Recorded consumer entry that holds a consumer's tag, Consumer and queue alongside the inherited
 * channel, with a readable toString.
 */
package unnamed;

import com.rabbitmq.client.Consumer;
import com.rabbitmq.client.impl.recovery.AutorecoveringChannel;

public final class RecordedConsumer extends RecordedEntity {
    public String consumerTag;
    public Consumer consumer;
    public String queue;

    public RecordedConsumer(Object o) {
        super(o);
    }

    @Override
    public final String toString() {
        // autoAck, exclusive and arguments are fixed text, not read from any field. The inherited
        // channel must be an AutorecoveringChannel or null, or the cast throws.
        return "RecordedConsumer[tag=" + this.consumerTag + ", queue=" + this.queue + ", autoAck=false, exclusive=false, arguments=null, consumer=" + this.consumer + ", channel=" + ((AutorecoveringChannel) this.channel) + "]";
    }
}
