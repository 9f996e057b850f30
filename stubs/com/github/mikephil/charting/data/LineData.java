/*
 * Stand-in for MPAndroidChart's line chart data (com.github.mikephil.charting.data.LineData), which no
 * registry serves.
 */
package com.github.mikephil.charting.data;

public class LineData extends ChartData<LineDataSet> {
    public LineData(LineDataSet... dataSets) {
        super(dataSets);
    }
}
