package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class LogEventEncoder implements Acceptor {
    public static final LogEventEncoder INSTANCE = new LogEventEncoder();

    /**
     * Fields carry fixed tag numbers, logSource 1 and logEventDropped 2, held in unmodifiable
     * maps. Renumbering them changes the encoded output.
     */
    public static final FieldDescriptor LOG_SOURCE;
    public static final FieldDescriptor LOG_EVENT_DROPPED;
    static {
        HashMap hashMap = AnchorTypes.createMap(AnchorData.class, new FieldTag(1));
        LOG_SOURCE = new FieldDescriptor("logSource", AnchorTypes.unmodifiable(hashMap));
        HashMap hashMap2 = AnchorTypes.createMap(AnchorData.class, new FieldTag(2));
        LOG_EVENT_DROPPED = new FieldDescriptor("logEventDropped", AnchorTypes.unmodifiable(hashMap2));
    }

    @Override
    public final void encode(Object event, Object output) throws IOException {
        // Only LogEventData and ValueHolder are accepted; other types throw ClassCastException.
        LogEventData logEventData = (LogEventData) event;
        ValueHolder valueHolder = (ValueHolder) output;
        valueHolder.add(LOG_SOURCE, logEventData.logSource);
        valueHolder.add(LOG_EVENT_DROPPED, logEventData.logEventDropped);
    }
}
