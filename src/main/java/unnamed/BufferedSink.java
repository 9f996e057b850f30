/*
 * Interface for a sink that takes SinkItem writes and can be flushed.
 */
package unnamed;

public interface BufferedSink {
    public void write(SinkItem item);

    public void flush();
}
