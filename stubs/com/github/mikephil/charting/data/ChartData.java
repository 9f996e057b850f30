/*
 * Stand-in for MPAndroidChart's chart data (com.github.mikephil.charting.data.ChartData), which no
 * registry serves: the data sets a chart shows.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ChartData<T extends DataSet> {
    protected List<T> mDataSets;

    public ChartData(T... dataSets) {
        this.mDataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public T getDataSetByIndex(int index) {
        return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index);
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    /** The entry a highlight points at: its data set's entry at the highlight's x. */
    public Entry getEntryForHighlight(Highlight highlight) {
        T set = getDataSetByIndex(highlight.getDataSetIndex());
        return set == null ? null : set.getEntryForIndex((int) highlight.getX());
    }
}
