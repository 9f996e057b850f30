/*
 * Decodes scale reports that have no leading report ID, reading status, unit, signed exponent and
 * little-endian mantissa from bytes 0 to 4.
 */
package za.co.melsania.genesissystems.control.devices.util;

public class NoReportIdDecoder implements ScaleDecoder {
    @Override
    public boolean matches(byte[] data) {
        return data.length >= 5 && data[0] != 0x02 && data[0] != 0x03;
    }

    @Override
    public ScaleReading decode(byte[] data) {
        int status = data[0] & 0xFF;
        int unit = data[1] & 0xFF;
        int exponent = (data[2]); // signed byte
        int mantissa = ((data[4] & 0xFF) << 8) | (data[3] & 0xFF); // little-endian
        // For example, a mantissa of 1500 with an exponent of -2 gives 15.0.
        double weight = mantissa * Math.pow(10, exponent);
        return new ScaleReading(weight, unit, status, "NoReportID");
    }
}
