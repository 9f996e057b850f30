package za.co.melsania.genesissystems.control.devices.util;

/**
 * Utility class for parsing weight data from USB scales and similar devices
 */
public class ScaleDataParser {
    
    /**
     * Parse weight data from byte array and return formatted string
     * @param data Raw byte array from USB device
     * @param length Number of bytes in the array
     * @return Formatted weight string or null if parsing failed
     */
    public static String parseWeightData(byte[] data, int length) {
        // An empty input gives null. Otherwise data must hold at least length bytes.
        if (length == 0) return null;
        
        // Try different parsing methods based on data characteristics
        
        // Method 1: Try ASCII string parsing
        if (isAsciiData(data, length)) {
            return parseAsciiWeight(data, length);
        }
        
        // Method 2: Try common HID weight report formats
        if (isHIDReport(data, length)) {
            return parseHIDWeight(data, length);
        }
        
        // Method 3: Try binary integer parsing
        return parseBinaryWeight(data, length);
    }
    
    /**
     * Check if data appears to be ASCII text
     */
    private static boolean isAsciiData(byte[] data, int length) {
        for (int i = 0; i < length; i++) {
            // Java bytes are signed, so bytes 0x80-0xFF are negative here and also mark the data
            // as non-ASCII.
            if (data[i] < 32 || data[i] > 126) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Parse ASCII weight string (e.g., "123.45", "0.50kg")
     */
    private static String parseAsciiWeight(byte[] data, int length) {
        String weightStr = new String(data, 0, length).trim();
        
        // Try to extract numeric value
        String cleanStr = weightStr.replaceAll("[^0-9.-]", "");
        
        if (!cleanStr.isEmpty()) {
            try {
                double weight = Double.parseDouble(cleanStr);
                return String.format("%.2f", weight);
            } catch (NumberFormatException e) {
                return weightStr.trim();
            }
        }
        
        return weightStr.trim();
    }
    
    /**
     * Check if data looks like a HID weight report
     */
    private static boolean isHIDReport(byte[] data, int length) {
        // Minimum length check (report ID + at least 4 data bytes)
        if (length < 5) return false;
        
        // Bit 0 of the first byte must be set
        return (data[0] & 0x01) != 0;
    }
    
    /**
     * Parse HID scale report format
     * [REPORT_ID][STATUS][WEIGHT_LOW][WEIGHT_HIGH][DECIMAL_PT]...
     */
    private static String parseHIDWeight(byte[] data, int length) {
        // A 5-byte report passes isHIDReport but gets null here. It does not fall through to
        // parseBinaryWeight.
        if (length < 6) return null;

        int reportId = data[0];
        int status = data[1] & 0xFF;
        int weightLow = data[2] & 0xFF;
        int weightHigh = data[3] & 0xFF;
        int decimalPoint = data[4] & 0xFF;

        // If status bit 1 is not set, there is no valid reading
        if ((status & 0x02) == 0) return null;

        // Calculate weight (little-endian, 16-bit)
        int rawWeight = (weightHigh << 8) | weightLow;
        double divisor = Math.pow(10, decimalPoint);
        // With bytes 2-3 = E8 03 (1000) and decimal byte 2, the weight is 10.00.
        double weight = rawWeight / divisor;

        // Handle negative weights if bit 3 is set
        if ((status & 0x08) != 0) {
            // The magnitude is unsigned, and sign comes only from status bit 0x08.
            weight = -weight;
        }

        String stability = ((status & 0x04) != 0) ? "(stable)" : "(measuring)";

        return String.format("%.2f %s", weight, stability);
    }
    
    /**
     * Parse binary weight data as fallback
     */
    private static String parseBinaryWeight(byte[] data, int length) {
        // This is a very basic fallback for 6-byte packets
        if (length == 6) {

            // Raw weight value (bytes 1-2, little-endian)
            var rawWeight = ((data[2] & 0xFF) << 8) | (data[1] & 0xFF);

            // Decimal places (fourth byte)
            var divisor = Math.pow(10, data[3] & 0xFF);

            // Calculate actual weight
            var actualWeight = rawWeight / divisor;
            // Unlisted unit codes leave this empty, so the output ends with a trailing space.
            String unit = "";

            // Unit (fifth byte)
            switch (data[4]) {
                case 0x01 -> unit = "g";
                case 0x02 -> unit = "kg";
                case 0x0B -> unit = "oz";
                case 0x0C -> unit = "lb";
            }

            return String.format("%.2f %s", actualWeight, unit);
        }
        
        // Only 6-byte packets are decoded. Every other length gives this fixed text rather than
        // null.
        return "Unknown format";
    }
}
