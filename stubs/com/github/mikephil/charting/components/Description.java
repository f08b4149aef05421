// Stand-in for MPAndroidChart; nothing is drawn, so nothing is kept.
package com.github.mikephil.charting.components;

public class Description {

    public void setTextColor(int color) {}

    public void setText(String text) {}
}
