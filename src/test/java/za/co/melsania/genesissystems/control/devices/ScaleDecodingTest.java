package za.co.melsania.genesissystems.control.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import za.co.melsania.genesissystems.control.devices.scale.BluetoothScaleReader;
import za.co.melsania.genesissystems.control.devices.scale.ScaleListener;
import za.co.melsania.genesissystems.control.devices.scale.ScaleParser;
import za.co.melsania.genesissystems.control.devices.scale.WeightData;
import za.co.melsania.genesissystems.control.devices.util.DymoDecoder;
import za.co.melsania.genesissystems.control.devices.util.PosHidDecoder;
import za.co.melsania.genesissystems.control.devices.util.ScaleReading;

@RunWith(RobolectricTestRunner.class)
public class ScaleDecodingTest {

    @Test
    public void hidReportsDecodeToWeights() {
        // HID format as the USB scale reader reads it: status, weight (little-endian grams x1000), unit.
        WeightData hid = ScaleParser.parseHid(new byte[]{0x03, 0x04, (byte) 0xC4, 0x09, 0x02, 0x00});
        assertEquals(2.5f, hid.value, 0.0001f);
        assertEquals("g", hid.unit);
        assertTrue(hid.stable);
        assertNull(ScaleParser.parseHid(new byte[]{0x03, 0x04, 0x10}));

        // Dymo report: 500 x 10^-1 = 50.0 oz (unit 0x0B).
        byte[] dymo = {0x03, 0x04, 0x0B, 0x00, (byte) 0xFF, (byte) 0xF4, 0x01};
        ScaleReading reading = new DymoDecoder().decode(dymo);
        assertEquals(50.0, reading.weight, 1e-9);
        assertEquals(0x0B, reading.unit);
        assertEquals("oz", reading.unitToString(reading.unit));
        assertEquals(50.0 * 0.0283495, reading.toKg(), 1e-9);
        // The same report in pounds (unit 0x0C): 50.0 lb.
        dymo[2] = 0x0C;
        assertEquals(50.0 * 0.453592, new DymoDecoder().decode(dymo).toKg(), 1e-9);
        // POS HID report with report id 2: 1250 g.
        byte[] pos = {0x02, 0x02, 0x02, 0x00, (byte) 0xE2, 0x04};
        assertFalse(new DymoDecoder().matches(pos));
        assertEquals(1.25, new PosHidDecoder().decode(pos).toKg(), 1e-9);
    }

    @Test
    public void serialFramesNeedAUnit() {
        byte[] frame = "ST,GS,  12.34kg\r\n".getBytes(StandardCharsets.US_ASCII);
        WeightData serial = ScaleParser.parseSerial(frame, frame.length);
        assertEquals(12.34f, serial.value, 0.0001f);
        assertEquals("kg", serial.unit);
        byte[] unstable = "US,GS,  0.50 lb".getBytes(StandardCharsets.US_ASCII);
        assertFalse(ScaleParser.parseSerial(unstable, unstable.length).stable);
        byte[] noUnit = "ST,GS,  12.34".getBytes(StandardCharsets.US_ASCII);
        assertNull(ScaleParser.parseSerial(noUnit, noUnit.length));
    }

    @Test
    public void bluetoothScaleWithNoPairedDeviceReportsAnError() {
        List<String> errors = new ArrayList<>();
        BluetoothScaleReader reader = new BluetoothScaleReader();
        reader.setListener(new ScaleListener() {
            @Override public void onWeight(WeightData data, int baudRate, int readTimeout) { }
            @Override public void onError(String message) { errors.add(message); }
            @Override public void onStatus(boolean isRunning, String status) { }
        });

        reader.connect();
        assertEquals(1, errors.size());
    }
}
