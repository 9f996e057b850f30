package unnamed;

import com.rabbitmq.client.AMQP.BasicProperties;
import java.nio.ByteBuffer;

/**
 * A command of an AMQP channel: its method, and for content-bearing methods the properties and
 * body.
 */
public class Frame {
    public final FrameContent content;

    public Frame(MethodPayload method, BasicProperties properties, ByteBuffer body) {
        this.content = new FrameContent(method, properties, body);
    }
}
