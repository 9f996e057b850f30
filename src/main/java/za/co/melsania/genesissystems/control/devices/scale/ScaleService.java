/*
 * An Android service that, on every start command, looks up the configured USB scale and its read
 * settings, replaces any running ScaleManager with a new one, and turns that manager's weight,
 * error and status callbacks into broadcasts. Receivers register for the three ACTION_ strings and
 * read the matching EXTRA_ keys, and every broadcast also carries the UsbDevice under
 * EXTRA_DEVICE. Binding is not offered, and onDestroy stops the manager.
 */
package za.co.melsania.genesissystems.control.devices.scale;

import android.app.Service;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.os.IBinder;
import android.util.Log;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;

public class ScaleService extends Service {

    /**
     * This broadcast carries one reading: the weight value, unit, stability and parser format,
     * plus the baud rate and read timeout the reader used.
     */
    public static final String ACTION_WEIGHT_UPDATE = "za.co.melsania.genesissystems.SCALE_WEIGHT_UPDATE";
    public static final String EXTRA_WEIGHT = "extra_weight";
    public static final String EXTRA_UNIT = "extra_unit";
    public static final String EXTRA_STABLE = "extra_stable";
    public static final String EXTRA_FORMAT = "extra_format";
    public static final String EXTRA_BAUD_RATE = "extra_baud_rate";
    public static final String EXTRA_READ_TIMEOUT = "extra_read_timeout";
    public static final String EXTRA_DEVICE = "extra_device";

    /**
     * This broadcast carries a running flag and a status message from the reader.
     */
    public static final String ACTION_WEIGHT_STATUS = "za.co.melsania.genesissystems.SCALE_WEIGHT_STATUS";
    public static final String EXTRA_STATUS = "extra_status";
    public static final String EXTRA_STATUS_MSG = "extra_status_msg";

    public static final String ACTION_WEIGHT_ERROR = "za.co.melsania.genesissystems.SCALE_WEIGHT_ERROR";
    public static final String EXTRA_ERROR_MSG = "extra_error_msg";

    /**
     * Each start command sets this field, and all three broadcast callbacks read it when they
     * fire, so each reports the device found by the latest start command.
     */
    UsbDevice currentUSBScale;
    private ScaleManager manager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        try{
            // Settings 66 and 67 hold the product and vendor ids (ScaleSettingsFragment writes
            // them so), the order getUSB_Device takes; the variable names below are swapped.
            String vendorId = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 66);
            String productId = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 67);

            currentUSBScale = Utils.getUSB_Device(this,vendorId,productId);

            Log.d("USB_SCALE","VENDOR_ID: "+currentUSBScale.getVendorId()+","+"PRODUCT ID: "+currentUSBScale.getProductId()+", "+"NAME: "+currentUSBScale.getDeviceName());

            String format = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 77);
            int baudRate = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 69));
            int readTimeout = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 78));

            // Stopping the previous manager first keeps a repeated start command from leaving two
            // readers on the same device.
            if(manager != null) {
                manager.stop();
            }
            manager = new ScaleManager();

            manager.start(this,currentUSBScale, format, baudRate, readTimeout, new ScaleListener() {
                @Override
                public void onWeight(WeightData data, int baudRate, int readTimeout) {

                    Intent intent = new Intent(ACTION_WEIGHT_UPDATE);

                    intent.putExtra(EXTRA_WEIGHT, data.value);
                    intent.putExtra(EXTRA_UNIT, data.unit);
                    intent.putExtra(EXTRA_STABLE, data.stable);
                    intent.putExtra(EXTRA_FORMAT, data.format);
                    intent.putExtra(EXTRA_BAUD_RATE, baudRate);
                    intent.putExtra(EXTRA_READ_TIMEOUT, readTimeout);

                    // UsbDevice is Parcelable, so receivers can get back the device object itself.
                    intent.putExtra(EXTRA_DEVICE, currentUSBScale);

                    sendBroadcast(intent);
                }

                @Override
                public void onError(String message) {

                    Intent intent = new Intent(ACTION_WEIGHT_ERROR);

                    intent.putExtra(EXTRA_ERROR_MSG, message);

                    intent.putExtra(EXTRA_DEVICE, currentUSBScale);

                    sendBroadcast(intent);
                }

                @Override
                public void onStatus(boolean isRunning, String status) {

                    Intent intent = new Intent(ACTION_WEIGHT_STATUS);

                    intent.putExtra(EXTRA_STATUS, isRunning);
                    intent.putExtra(EXTRA_STATUS_MSG, status);

                    intent.putExtra(EXTRA_DEVICE, currentUSBScale);

                    sendBroadcast(intent);
                }
            });
        }catch (Exception ex){
            // Any failure while looking up the device, reading settings or starting the manager
            // ends in one error broadcast, and currentUSBScale may still hold the device from an
            // earlier start.
            Intent errorIntent = new Intent(ACTION_WEIGHT_ERROR);
            errorIntent.putExtra(EXTRA_ERROR_MSG, ex.getMessage());
            errorIntent.putExtra(EXTRA_DEVICE, currentUSBScale);
            sendBroadcast(errorIntent);
            Log.e("USB_SCALE",ex.getMessage());}

        // START_STICKY asks the system to recreate the service after it is killed. The incoming
        // intent is not read here, so a restart with a null intent simply reloads the settings.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Failures while stopping are swallowed so that the log line below still runs.
        try{
            if(manager != null) {
                manager.stop();
            }
        }catch (Exception ex){ex.fillInStackTrace();}
        Log.e("USB_SCALE","STOPING");
    }
}
