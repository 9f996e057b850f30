package za.co.melsania.genesissystems.control.devices.util;

/**
 * Immutable snapshot of one decoded report. Unit and status keep the raw codes of the scale.
 */
public class ScaleReading {
    public final double weight;
    public final int unit;
    public final int status;
    public final String format_type;
    public final long timestamp;

    public ScaleReading(double weight, int unit, int status, String format_type) {
        this.weight = weight;
        this.unit = unit;
        this.status = status;
        this.format_type = format_type;
        // Wall-clock time in ms when the object was built, i.e. when the report was decoded.
        this.timestamp = System.currentTimeMillis();
    }

    public boolean isStable() {
        // Only status 0x02 (stable at zero) or 0x04 (stable) counts as stable.
        return status == 0x02 || status == 0x04;
    }

    /**
     * Returns the weight in kilograms, converting from other units as needed.
     *
     * @return Weight in kg
     */
    public double toKg() {
        // The codes match unitToString: 0x0C is lb and 0x0B is oz. For example, 2 lb gives
        // 0.907184 kg.
        switch (unit) {
            case 0x03: // kg
                return weight;
            case 0x02: // grams
                return weight / 1000.0;
            case 0x0C: // lbs
                return weight * 0.453592;
            case 0x0B: // oz
                return weight * 0.0283495;
            // For other codes, including mg, the value is returned unconverted and so is not
            // necessarily in kg.
            default:
                // If unknown unit, return the raw weight
                return weight;
        }
    }

    @Override
    public String toString() {
        return "ScaleReading{" +
                "weight=" + weight +
                "weightKG=" + toKg() +
                ", unit=0x" + Integer.toHexString(unit) +
                ", status=0x" + Integer.toHexString(status) +
                ", format=" + format_type +
                '}';
    }

    /**
     * Returns a human-readable string representation of the unit
     *
     * @param unit The unit code from the scale
     * @return A string representation of the unit
     */
    public String unitToString(int unit) {
        // This uses its parameter, not this reading's unit field.
        return switch (unit) {
            case 0x01 -> "mg";
            case 0x02 -> "g";
            case 0x03 -> "kg";
            case 0x04 -> "ct";
            case 0x05 -> "tael";
            case 0x06 -> "grain";
            case 0x07 -> "dwt";
            case 0x08 -> "t";
            case 0x09 -> "ton";
            case 0x0A -> "ozt";
            case 0x0B -> "oz";
            case 0x0C -> "lb";
            default -> "unknown(" + unit + ")";
        };
    }
}
