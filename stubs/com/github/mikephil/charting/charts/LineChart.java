/*
 * Stand-in for MPAndroidChart's line chart view (com.github.mikephil.charting.charts.LineChart), which
 * no registry serves. A chart renderer is not rebuilt: this is a plain view that layouts and view
 * bindings can hold, so the report screen runs without drawing the chart.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;

public class LineChart extends Chart {
    private final YAxis axisRight = new YAxis();
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }
}
