/*
 * Stand-in for MPAndroidChart's chart entry (com.github.mikephil.charting.data.Entry), which no registry
 * serves: a point of a data set, x and y.
 */
package com.github.mikephil.charting.data;

public class Entry {
    private float x;
    private float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
