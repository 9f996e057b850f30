/*
 * Stand-in for MPAndroidChart's data set (com.github.mikephil.charting.data.DataSet), which no registry
 * serves: a labelled list of entries.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class DataSet<T extends Entry> {
    protected List<T> mEntries;
    private final String label;

    public DataSet(List<T> entries, String label) {
        this.mEntries = entries;
        this.label = label;
    }

    protected List<Integer> mColors = new ArrayList<>();
    protected boolean mDrawValues = true;
    protected ValueFormatter mValueFormatter;
    protected float mValueTextSize = 17f;

    public void setColor(int color) {
        mColors = new ArrayList<>();
        mColors.add(color);
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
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

    /** The colour of entry i (the colours repeat; grey when none is set). */
    public int getColor(int i) {
        return mColors.isEmpty() ? Color.GRAY : mColors.get(i % mColors.size());
    }
}
