/*
 * Stand-in for MPAndroidChart's line chart view (com.github.mikephil.charting.charts.LineChart), which
 * no registry serves. A chart renderer is not rebuilt: this is a plain view that layouts and view
 * bindings can hold, so the report screen runs without drawing the chart.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LineChart extends View {
    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
