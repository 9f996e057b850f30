/*
 * Stand-in for MPAndroidChart's chart description (com.github.mikephil.charting.components.Description),
 * which no registry serves.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
