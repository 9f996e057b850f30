package za.co.melsania.genesissystems.control.devices.scale;

/** A scale link: set the listener, connect, then start and stop reading. */
public interface ScaleReader {
    void connect();

    void disconnect();

    void setListener(ScaleListener listener);

    void start();

    void stop();
}
