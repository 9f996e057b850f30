/*
 * Stand-in for MPAndroidChart's data set (com.github.mikephil.charting.data.DataSet), which no registry
 * serves: a labelled list of entries.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class DataSet<T extends Entry> {
    protected List<T> mEntries;
    private final String label;

    public DataSet(List<T> entries, String label) {
        this.mEntries = entries;
        this.label = label;
    }

    public T getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    public int getEntryCount() {
        return mEntries.size();
    }

    public String getLabel() {
        return label;
    }
}
