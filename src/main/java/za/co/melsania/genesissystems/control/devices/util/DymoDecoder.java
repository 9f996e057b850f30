package za.co.melsania.genesissystems.control.devices.util;

public class DymoDecoder implements ScaleDecoder {
    @Override
    public boolean matches(byte[] data) {
        // Only 7-byte reports whose first byte is 0x03 match. A 7-byte report with that first byte
        // also satisfies PosHidDecoder.matches.
        return data.length == 7 && (data[0] == 0x03);
    }

    @Override
    public ScaleReading decode(byte[] data) {
        int status = data[1];
        int unit = data[2];

        // Weight calculation:
        // - Exponent from byte 4 (signed)
        // - Mantissa from bytes 5-6 (16-bit little-endian)
        int exponent = data[4]; // Signed byte
        int mantissa = ((data[6] & 0xFF) << 8) | (data[5] & 0xFF); // Little-endian
        // With bytes 5-6 = F4 01 and exponent byte FF (-1), the weight is 500 × 10^-1 = 50.0.
        double weight = mantissa * Math.pow(10, exponent);

        return new ScaleReading(weight, unit, status, "Dymo");
    }
}
