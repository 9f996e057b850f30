/*
 * Stand-in for MPAndroidChart's y axis (com.github.mikephil.charting.components.YAxis), which no
 * registry serves.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
