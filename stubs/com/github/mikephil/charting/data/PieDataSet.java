/*
 * Stand-in for MPAndroidChart's pie data set (com.github.mikephil.charting.data.PieDataSet), which no
 * registry serves.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }
}
