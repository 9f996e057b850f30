/*
 * Decodes reports that start with report ID 0x02 or 0x03, reading status, unit, signed exponent
 * and mantissa after that ID.
 */
package za.co.melsania.genesissystems.control.devices.util;

public class PosHidDecoder implements ScaleDecoder {
    @Override
    public boolean matches(byte[] data) {
        return data.length >= 6 && (data[0] == 0x02 || data[0] == 0x03);
    }

    @Override
    public ScaleReading decode(byte[] data) {
        int status = data[1] & 0xFF;
        int unit = data[2] & 0xFF;

        // The byte stays signed, so 0xFE gives an exponent of -2.
        int exponent = data[3]; // signed byte
        int mantissa = ((data[5] & 0xFF) << 8) | (data[4] & 0xFF); // little-endian
        double weight = mantissa * Math.pow(10, exponent);

        return new ScaleReading(weight, unit, status, "POSHID");
    }
}
