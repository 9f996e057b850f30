package za.co.melsania.genesissystems.control.devices.scale;

/** One weight read from a scale: the value, its unit, whether it is stable, and the frame format. */
public class WeightData {
    public final float value;
    public final String unit;
    public final boolean stable;
    public final String format;

    public WeightData(float value, String unit, boolean stable, String format) {
        this.value = value;
        this.unit = unit;
        this.stable = stable;
        this.format = format;
    }
}
