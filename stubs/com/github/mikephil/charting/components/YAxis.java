// Stand-in for MPAndroidChart.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum YAxisLabelPosition { OUTSIDE_CHART }

    public enum AxisDependency { LEFT, RIGHT }

    /**
     * Position is ignored, unlike MPAndroidChart.
     */
    public void setPosition(YAxisLabelPosition position) {}
}
