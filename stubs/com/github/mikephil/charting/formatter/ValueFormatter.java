/*
 * Stand-in for MPAndroidChart's value formatter (com.github.mikephil.charting.formatter.ValueFormatter),
 * which no registry serves: the text a chart shows for a value.
 */
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
