package unnamed;

public final class RecordedConsumer extends ry5 {
    public String consumerTag;
    public sn consumer;
    public String queue;

    public RecordedConsumer(Object o) {
        super(o);
    }

    @Override
    public final String toString() {
        return "RecordedConsumer[tag=" + this.consumerTag + ", queue=" + this.queue + ", autoAck=false, exclusive=false, arguments=null, consumer=" + this.consumer + ", channel=" + ((tn) this.c) + "]";
    }
}
