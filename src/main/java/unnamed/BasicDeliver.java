/*
 * Represents the AMQP basic.deliver method, a payload with class id 60 and method id 60 that
 * carries content. It holds the consumer tag, delivery tag, redelivery flag, exchange and routing
 * key. writeArguments serialises these fields in protocol order, appendFields renders them as
 * text, and equals and hashCode use all five.
 */
package unnamed;

import java.io.IOException;

public final class BasicDeliver extends MethodPayload {
  public final String consumerTag;
  public final long deliveryTag;
  public final boolean redelivered;
  public final String exchange;
  public final String routingKey;

  public BasicDeliver(
      String consumerTag, long deliveryTag, boolean redelivered, String exchange, String routingKey) {
    this.consumerTag = consumerTag;
    this.deliveryTag = deliveryTag;
    this.redelivered = redelivered;
    this.exchange = exchange;
    this.routingKey = routingKey;
  }

  @Override
  public final int classId() {
    return 60;
  }

  @Override
  public final int methodId() {
    return 60;
  }

  @Override
  public final boolean hasContent() {
    return true;
  }

  @Override
  public final String methodName() {
    return "basic.deliver";
  }

  @Override
  public final void appendFields(StringBuilder sb) {
    // Example output: (consumer-tag=c, delivery-tag=7, redelivered=false, exchange=ex,
    // routing-key=rk).
    sb.append('(').append("consumer-tag=")
                  .append(this.consumerTag)
                  .append(", ").append("delivery-tag=")
                  .append(this.deliveryTag)
                  .append(", ").append("redelivered=")
                  .append(this.redelivered)
                  .append(", ").append("exchange=")
                  .append(this.exchange)
                  .append(", ").append("routing-key=")
                  .append(this.routingKey)
                  .append(')');
  }

  @Override
  public final void writeArguments(ArgumentWriter writer) throws IOException {
    // The write order must match the basic.deliver argument list. The delivery tag goes straight
    // to the stream as an 8-byte long, after flushBits.
    writer.writeShortString(this.consumerTag);
    writer.flushBits();
    writer.output.stream.writeLong(this.deliveryTag);
    writer.writeBit(this.redelivered);
    writer.writeShortString(this.exchange);
    writer.writeShortString(this.routingKey);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || this.getClass() != o.getClass()) return false;

    final BasicDeliver other = (BasicDeliver) o;
    return this.consumerTag.equals(other.consumerTag)
    && this.deliveryTag == other.deliveryTag
    && this.redelivered == other.redelivered
    && this.exchange.equals(other.exchange)
    && this.routingKey.equals(other.routingKey);
  }

  @Override
  public final int hashCode() {
    // The delivery tag is folded as Long.hashCode does it. The running value times 31 is passed to
    // HashUtil.combine with the exchange, and the routing key's hash is added last. All three
    // strings must be non-null, both here and in equals.
    return this.routingKey.hashCode() + HashUtil.combine(((this.consumerTag.hashCode() * 31
    + (int)(this.deliveryTag ^ (this.deliveryTag >>> 32))) * 31
    + (this.redelivered ? 1 : 0)) * 31, 31, this.exchange);
  }
}
