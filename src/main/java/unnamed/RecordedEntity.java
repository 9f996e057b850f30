package unnamed;

/**
 * An entity recorded for topology recovery, with the channel it was made on.
 */
public abstract class RecordedEntity {
    public final Object channel;

    public RecordedEntity(Object channel) {
        this.channel = channel;
    }
}
