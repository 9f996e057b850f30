package za.co.melsania.genesissystems.control.devices.scale;

/** Receives what a ScaleReader reads: weights, errors and run status. */
public interface ScaleListener {
    void onWeight(WeightData data, int baudRate, int readTimeout);

    void onError(String message);

    void onStatus(boolean isRunning, String status);
}
