package unnamed;

import kotlin.Lazy;
import kotlinx.coroutines.channels.SendChannel;

/**
 * A producer of values: the channel it sends them to and the resource it reads them from, opened on
 * first use.
 */
public final class Emitter {
    public final SendChannel channel;
    public final Lazy resource;

    public Emitter(SendChannel channel, Lazy resource) {
        this.channel = channel;
        this.resource = resource;
    }
}
