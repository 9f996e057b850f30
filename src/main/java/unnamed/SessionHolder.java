package unnamed;

public final class SessionHolder {
    public final Buffer2 buffer;
    public final Connection2 source;

    public SessionHolder(Connection2 source) {
        this.source = source;
        this.buffer = new Buffer2((byte) 3);
    }
}
