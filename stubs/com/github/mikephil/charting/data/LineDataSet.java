// Stand-in for MPAndroidChart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

/**
 * The six setters are ignored here, unlike MPAndroidChart, which stores them.
 */
public class LineDataSet {

    public enum Mode { LINEAR }

    private final List<Entry> entries;
    private final String label;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public void setCircleRadius(float radius) {}

    public void setCircleColor(int color) {}

    public void setColor(int color) {}

    public void setAxisDependency(YAxis.AxisDependency dependency) {}

    public void setMode(Mode mode) {}

    public void setDrawValues(boolean enabled) {}
}
