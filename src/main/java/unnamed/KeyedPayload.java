/*
 * Pairs a RabbitMQ Envelope with a byte array in two final fields; the array is kept as given, not
 * copied.
 */
package unnamed;

import com.rabbitmq.client.Envelope;

public final class KeyedPayload {
    public final Envelope key;
    public final byte[] payload;

    public KeyedPayload(Envelope envelope, byte[] bArr) {
        this.key = envelope;
        this.payload = bArr;
    }
}
