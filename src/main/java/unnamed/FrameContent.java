package unnamed;

import com.rabbitmq.client.AMQP.BasicProperties;
import java.nio.ByteBuffer;

/**
 * The method, properties and body a command carries.
 */
public final class FrameContent {
    public final MethodPayload method;
    public final BasicProperties properties;
    public final ByteBuffer body;

    public FrameContent(MethodPayload method, BasicProperties properties, ByteBuffer body) {
        this.method = method;
        this.properties = properties;
        this.body = body;
    }

    public final MethodPayload getMethod() {
        return method;
    }

    public final BasicProperties getProperties() {
        return properties;
    }

    public final byte[] getBody() {
        if (body == null) {
            return null;
        }
        byte[] bytes = new byte[body.remaining()];
        body.duplicate().get(bytes);
        return bytes;
    }
}
