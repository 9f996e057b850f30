package za.co.melsania.genesissystems.control.devices.scale;

import android.content.Context;
import android.hardware.usb.UsbDevice;

/** Runs one USB scale reader for the ScaleService. */
public class ScaleManager {
    private ScaleReader reader;

    public void start(Context context, UsbDevice device, String format, int baudRate, int readTimeout, ScaleListener listener) {
        stop();
        reader = new UsbScaleReader(context, device, format, baudRate, readTimeout);
        reader.setListener(listener);
        reader.connect();
        reader.start();
    }

    public void stop() {
        if (reader != null) {
            reader.stop();
            reader.disconnect();
            reader = null;
        }
    }
}
