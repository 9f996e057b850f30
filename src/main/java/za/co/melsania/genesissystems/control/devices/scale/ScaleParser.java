/*
 * Turns raw scale output into WeightData. parse and parseSerial read text, while parseHid and
 * parseStandard decode fixed binary reports of at least six bytes. They return null when the input
 * holds no usable weight, although parse lets a NumberFormatException through. The Bluetooth
 * reader uses parse, and UsbScaleReader picks one of the other three by its format setting.
 */
package za.co.melsania.genesissystems.control.devices.scale;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import za.co.melsania.genesissystems.control.Utils;

public class ScaleParser {

    // Match numbers like 12.34, 0.5, .75
    private static final Pattern SERIAL_WEIGHT_PATTERN =
            Pattern.compile("(-?[0-9]*\\.?[0-9]+)");

    public static WeightData parse(String raw) {

        raw = raw.trim().toLowerCase();

        boolean stable = raw.startsWith("st") || raw.contains("stable");

        String unit;

        // "kg" is tested before "g" because any text containing kg also contains g, and text with
        // no unit counts as kg.
        if (raw.contains("lb")) {
            unit = "lb";
        } else if (raw.contains("kg")) {
            unit = "kg";
        } else if (raw.contains("g")) {
            unit = "g";
        } else {
            unit = "kg";
        }

        // Everything except digits, dots and a minus sign before the number is dropped, so
        // "-12.5 kg" becomes "-12.5".
        raw = raw.replaceAll("-(?!\\s*[0-9.])|[^0-9.-]", "");

        if (raw.isEmpty()) {
            return null;
        }

        // Text that is left with two dots or with only a minus sign makes parseFloat throw
        // NumberFormatException, which parse does not catch.
        float value = Float.parseFloat(raw);

        // Normalize to kg
        if (unit.equals("g")) {
            value = value / 1000f;
        }

        if (unit.equals("lb")) {
            // For example, "10 lb" gives 10 × 0.453592 = 4.53592 kg.
            value = value * 0.453592f;
        }

        // The value is in kg, and so is the unit. For example, "500 g" gives value
        // 0.5 with unit "kg".
        return new WeightData(value, "kg", stable,"STANDARD");
    }

    public static WeightData parseHid(byte[] buffer) {

        if (buffer.length < 6) {
            return null;
        }

        try {
            // Stability is bit 0x04 of byte 1, and the other bits in that byte are ignored.
            boolean stable = (buffer[1] & 0x04) != 0;

            // Bytes 2 and 3 form a little-endian 16-bit count: 0x10 followed by 0x27 gives 0x2710
            // = 10000, which divided by 1000 is 10.0. Unlike parse, this value is not converted to
            // kg.
            int rawWeight =
                    ((buffer[3] & 0xFF) << 8) |
                            (buffer[2] & 0xFF);

            float weight = rawWeight / 1000f;

            int unitType = buffer[4] & 0xFF;

            String unit;

            switch (unitType) {

                case 2:
                    unit = "g";
                    break;

                case 11:
                    unit = "lb";
                    break;

                default:
                    unit = "kg";
                    break;
            }

            return new WeightData(
                    weight,
                    unit,
                    stable,
                    "HID"
            );

        } catch (Exception e) {
            e.fillInStackTrace();
            return null;
        }
    }

    public static WeightData parseSerial(byte[] data,int len) {
        try{
            String raw = new String(data, 0, len, StandardCharsets.US_ASCII);

            boolean stable = true;
            // The unstable check runs before trimming, so a leading space or NUL before the U
            // leaves the reading marked stable.
            if(raw.startsWith("U") || raw.startsWith("u")){
                stable = false;
            }

            // Clean serial noise
            raw = raw.replace("\0", "").trim();

            // The first number in the text wins. "ST,GS, 12.34kg" gives 12.34, and a minus sign
            // directly before it is captured.
            Matcher matcher = SERIAL_WEIGHT_PATTERN.matcher(raw);

            if (!matcher.find()) {
                return null;
            }

            float weight = Float.parseFloat(matcher.group(1));

            // The unit is read from the whole cleaned text, and when none is found the reading is
            // dropped even though a number matched.
            String unit = Utils.getMeasurementUnitFromText(raw);

            if (unit.isEmpty()) {
                return null;
            }

            return new WeightData(weight, unit, stable,"Standard Serial");
        }catch (Exception ex){
            ex.fillInStackTrace();
            return null;
        }
    }

    public static WeightData parseStandard(byte[] buffer) {

        if (buffer.length < 6) return null;

        try {

            // Here byte 1 must equal 0x04 exactly, so a set stability bit alongside any other set
            // bit reads as unstable.
            boolean stable = buffer[1] == 0x04;

            // The byte order is the same as in parseHid, but the count is passed on without
            // dividing by 1000.
            int weight =
                    ((buffer[3] & 0xFF) << 8) |
                            (buffer[2] & 0xFF);

            String unit = (buffer[4] == 0x02) ? "g" : "kg";

            return new WeightData(weight, unit, stable,"Standard");

        } catch (Exception e) {
            return null;
        }
    }

}
