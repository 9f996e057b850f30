/*
 * Stand-in for MPAndroidChart's pie entry (com.github.mikephil.charting.data.PieEntry), which no registry
 * serves: a slice's value (the entry's y) and label.
 */
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    private final String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return label;
    }
}
