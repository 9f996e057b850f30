/*
 * Stand-in for MPAndroidChart's pie chart view (com.github.mikephil.charting.charts.PieChart), which
 * no registry serves. A chart renderer is not rebuilt: this is a plain view that layouts and view
 * bindings can hold, so the report screen runs without drawing the chart.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

public class PieChart extends Chart {
    private boolean drawHole = true;
    private boolean drawEntryLabels = true;
    private CharSequence centerText = "";
    private float centerTextSize = 12f;
    private int centerTextColor;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }
}
