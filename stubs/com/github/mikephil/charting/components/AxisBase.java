// Stand-in for MPAndroidChart.
package com.github.mikephil.charting.components;

/**
 * Every setter here is ignored, unlike MPAndroidChart.
 */
public class AxisBase {

    public void setDrawGridLines(boolean enabled) {}

    public void setAxisMinimum(float min) {}

    public void resetAxisMaximum() {}

    public void setLabelCount(int count, boolean force) {}

    public void setDrawLabels(boolean enabled) {}

    public void setTextColor(int color) {}

    public void setAxisLineColor(int color) {}
}
