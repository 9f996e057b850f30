package unnamed;

import java.text.DecimalFormat;
import java.util.ArrayList;

public abstract class NumericAxis extends AxisBase {

    /**
     * Contains the values for all labels to be drawn
     */
    public float[] values = new float[0];

    /**
     * The formatter used to format the labels
     */
    public ValueFormatter formatter;

    /**
     * The maximum value of this axis
     */
    public float maximum = 0f;

    /**
     * The minimum value of this axis
     */
    public float minimum = 0f;

    /**
     * The total range of values this axis covers
     */
    public float span = 0f;

    /**
     * The number of decimal digits on the axis labels
     */
    public int decimalPlaces;

    public int tickCount;

    /**
     * The ticks of this axis.
     */
    public final ArrayList ticks;

    public NumericAxis() {

        this.ticks = new ArrayList();
        // Default paddings are converted to pixels with ScreenUtils.toPixels.
        this.topSpace = ScreenUtils.toPixels(10f);
        this.bottomSpace = ScreenUtils.toPixels(5f);
        this.leftSpace = ScreenUtils.toPixels(5f);
    }

    /**
     * Sets the range of the axis, widening it by one on each side when both ends are equal.
     */
    public void setRange(final float min, final float max) {

        // Equal ends are widened so span is never zero, e.g. min 3 and max 3 give the range 2 to 4
        // with span 2. Span is an absolute value, so it stays positive even if min exceeds max.
        this.minimum = min - 0.0f;
        this.maximum = max + 0.0f;
        if (Math.abs(this.maximum - this.minimum) == 0f) {

            this.minimum -= 1f;
            this.maximum += 1f;
        }
        this.span = Math.abs(this.maximum - this.minimum);
    }

    /**
     * Get the longest label that needs to be shown on the axis.
     */
    public final String getLongestLabel() {
        String longest = "";

        for (int i = 0; i < this.values.length; i++) {

            String text;
            if (i >= 0 && i < this.values.length) {
                ValueFormatter formatter = this.formatter;
                // Replace a missing formatter, or a decimal formatter with the wrong digit count
                if (formatter == null || formatter instanceof DecimalValueFormatter && ((DecimalValueFormatter) formatter).digits != this.decimalPlaces) {
                    int digits = this.decimalPlaces;
                    DecimalValueFormatter decimalFormatter = new DecimalValueFormatter();
                    formatter = decimalFormatter;
                    decimalFormatter.digits = digits;
                    StringBuffer fraction = new StringBuffer();
                    for (int digit = 0; digit < digits; digit++) {
                        if (digit == 0) {
                            fraction.append(".");
                        }
                        fraction.append("0");
                    }
                    String pattern = "###,###,###,##0" + fraction.toString();
                    decimalFormatter.format = new DecimalFormat(pattern);
                    this.formatter = formatter;
                }
                text = formatter.getAxisLabel(this.values[i], this);
            } else {
                text = "";
            }

            // Null labels are skipped, and ties keep the first label found. With no values, the
            // result is "".
            if (text != null && longest.length() < text.length()) {
                longest = text;
            }
        }

        return longest;
    }
}
