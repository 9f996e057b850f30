package za.co.melsania.genesissystems.control;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import java.io.ByteArrayOutputStream;

import za.co.melsania.genesisauthenticatornative.Screens;
import za.co.melsania.genesissystems.GENESIS;

/** The customer lines reach a USB serial pole display. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PoleDisplayTest.RecordingConnection.class)
public class PoleDisplayTest {
    /** Robolectric's USB connection, keeping the bytes sent out. */
    @Implements(UsbDeviceConnection.class)
    public static class RecordingConnection extends ShadowUsbDeviceConnection {
        static final ByteArrayOutputStream sent = new ByteArrayOutputStream();

        @Implementation
        @Override
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
            sent.write(buffer, offset, length);
            return length;
        }
    }

    @Test
    public void theLinesAreSentAfterAReset() throws Exception {
        Screens.fresh();
        GENESIS.SYSTEM_SETTINGS.put(90, "USB");
        GENESIS.SYSTEM_SETTINGS.put(91, String.valueOf(0x5011));
        GENESIS.SYSTEM_SETTINGS.put(92, String.valueOf(0x0416));
        // A serial adapter: one interface with a bulk OUT and a bulk IN endpoint.
        UsbInterface serial = new UsbInterface(0, 0, "serial", UsbConstants.USB_CLASS_CDC_DATA, 0, 0);
        serial.setEndpoints(new Parcelable[]{new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
                new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, "", 0, 50);
        configuration.setInterfaces(new Parcelable[]{serial});
        UsbDevice pole = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0416, 0x5011, 0, 0, 0, "Pole", "VFD", "1.0",
                new UsbConfiguration[]{configuration}, "1", false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "1";
                    }
                });
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(pole, true);
        RecordingConnection.sent.reset();

        new LCDUtil(app).SetLCDTextLines(new String[]{"TOTAL", "R12.50"});

        assertEquals("\u001B@TOTAL\r\nR12.50\r\n", RecordingConnection.sent.toString("US-ASCII"));
    }
}
