/*
 * Stand-in for MPAndroidChart's chart legend (com.github.mikephil.charting.components.Legend), which no
 * registry serves.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
