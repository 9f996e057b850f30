/*
 * Encodes one log-source metrics record as two protobuf fields, through a single shared encoder
 * instance.
 */
package unnamed;

import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

import java.io.IOException;

public final class LogEventEncoder implements ObjectEncoder {
    public static final LogEventEncoder INSTANCE = new LogEventEncoder();

    public static final FieldDescriptor LOG_SOURCE;
    public static final FieldDescriptor LOG_EVENT_DROPPED;
    static {
        // Field tags 1 and 2 fix each value's position in the protobuf output, so changing them
        // breaks readers of existing data.
        LOG_SOURCE = FieldDescriptor.builder("logSource").withProperty(AtProtobuf.builder().tag(1).build()).build();
        LOG_EVENT_DROPPED = FieldDescriptor.builder("logEventDropped").withProperty(AtProtobuf.builder().tag(2).build()).build();
    }

    @Override
    public final void encode(Object event, Object output) throws IOException {
        // Only LogSourceMetrics and an ObjectEncoderContext are accepted; other types throw ClassCastException.
        LogSourceMetrics logEventData = (LogSourceMetrics) event;
        ObjectEncoderContext valueHolder = (ObjectEncoderContext) output;
        // The log source goes under tag 1 and the list of dropped-event counts under tag 2, always
        // in that order.
        valueHolder.add(LOG_SOURCE, logEventData.getLogSource());
        valueHolder.add(LOG_EVENT_DROPPED, logEventData.getLogEventDroppedList());
    }
}
