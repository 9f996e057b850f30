/*
 * A protobuf enum of message events. getNumber returns the wire number each constant stores when
 * it is constructed.
 */
package unnamed;

import com.google.firebase.encoders.proto.ProtoEnum;

public enum MessageEvent implements ProtoEnum {
    UNKNOWN_EVENT(0),
    MESSAGE_DELIVERED(1),
    MESSAGE_OPEN(2);

    public final byte value;

    MessageEvent(int i) {
        this.value = (byte) i;
    }

    @Override
    public final int getNumber() {
        return this.value;
    }
}
