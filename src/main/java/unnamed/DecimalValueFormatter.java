/*
 * Chart value formatter that renders floats with thousands grouping and a fixed number of decimal
 * places, set by configureDecimals, which can be called again later to change the precision.
 */
package unnamed;

import com.github.mikephil.charting.formatter.ValueFormatter;
import java.text.DecimalFormat;

public final class DecimalValueFormatter extends ValueFormatter {
    public DecimalFormat decimalFormat;

    public DecimalValueFormatter(int i) {
        configureDecimals(i);
    }

    /**
     * A point is appended only before the first zero, so 2 gives "###,###,###,##0.00" and 0 or a
     * negative count gives an integer pattern with no point.
     */
    public final void configureDecimals(int i) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i2 = 0; i2 < i; i2++) {
            if (i2 == 0) {
                stringBuffer.append(".");
            }
            stringBuffer.append("0");
        }
        this.decimalFormat = new DecimalFormat("###,###,###,##0" + stringBuffer.toString());
    }

    @Override
    public final String getFormattedValue(float f) {
        return this.decimalFormat.format(f);
    }
}
