/*
 * Robolectric tests of TestingActivity against the stub link. Each test opens the screen, hands it
 * the link and clicks start. It then waits with RunUpExample.waitForPlot and checks the two chart
 * lines or the toast.
 */
package com.priralio.edc7runuptestservice;

import static org.junit.Assert.*;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.priralio.diagcom.management.DiagServiceComProtocol;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TestingActivityTest {

    private final DiagServiceComProtocol ecu = new DiagServiceComProtocol();
    private TestingActivity activity;
    private LineChart chart;

    @Before
    public void openScreen() {
        activity = Robolectric.setupActivity(TestingActivity.class);
        chart = activity.findViewById(R.id.view_chart);
        // The screen must accept the link with 0 before start is clicked.
        assertEquals(0, activity.SetTestServiceComObj(ecu));
    }

    /** Throws if the button is disabled. */
    private void start() {
        ShadowView.clickOn(activity.findViewById(R.id.btn_test_dll_start_test));
    }

    /** 99 points a line, the last y given. */
    private void assertLines(float... last) {
        for (int i = 0; i < 2; i++) {
            List<Entry> line = chart.getData().getDataSetByIndex(i).getEntries();
            assertEquals(99, line.size());
            // Entry 98 is the last of 99, and its y is compared within 0.01.
            assertEquals(last[i], line.get(98).getY(), 0.01);
        }
    }

    @Test
    public void runUpPlotsAfreshOnEachStart() throws Exception {
        // The link answers 800 first, then 40000 on every later read.
        ecu.setValues(0x9E, 800, 40000);
        ecu.setValues(0x03, 500, 1234);
        start();
        assertFalse(activity.startTestBtn.isEnabled());
        assertEquals("测试完成", RunUpExample.waitForPlot(activity).getText().toString());
        // Raw pressure 1234 is plotted as 123.4, while raw speed is plotted as is.
        assertLines(40000, 123.4f);

        // Pressure refused for a while: only complete pairs are kept.
        ecu.setValues(0x03);
        start();
        Thread.sleep(500);
        ecu.setValues(0x03, 20);
        RunUpExample.waitForPlot(activity);
        // Speed keeps 40000 because the link repeats its last value, and raw 20 plots as 2.
        assertLines(40000, 2);
    }

    @Test
    public void silentLinkShowsToastAndPlotsNothing() throws Exception {
        // Reads refused, then a silent link.
        for (boolean online : new boolean[] {true, false}) {
            // Cleared so that waitForPlot does not stop at the previous round's toast.
            ShadowToast.reset();
            ecu.online = online;
            start();
            RunUpExample.waitForPlot(activity);
            assertEquals("通信失败请检查线路连接！", ShadowToast.getTextOfLatestToast());
            assertNull(chart.getData());
        }
    }
}
