package unnamed;

public enum MessageEvent implements NumberedEnum {
    UNKNOWN_EVENT(0),
    MESSAGE_DELIVERED(1),
    MESSAGE_OPEN(2);

    /**
     * Codes are stored as bytes; getCode returns 0, 1 or 2 widened to int.
     */
    public final byte value;

    MessageEvent(int i) {
        this.value = (byte) i;
    }

    @Override
    public final int getCode() {
        return this.value;
    }
}
