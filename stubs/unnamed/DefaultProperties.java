package unnamed;

import com.rabbitmq.client.AMQP.BasicProperties;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class DefaultProperties {
    public static BasicProperties BASIC;
}
