// Stand-in for MPAndroidChart.
package com.github.mikephil.charting.components;

/**
 * Ignores both setters, unlike MPAndroidChart.
 */
public class Description {

    public void setTextColor(int color) {}

    public void setText(String text) {}
}
