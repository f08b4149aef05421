/*
 * Plays the diagnosis host by hand. It loads a link with raw values from system properties, hands
 * the link to TestingActivity and clicks start. It then waits through waitForPlot and prints the
 * status text, the latest toast and every point of both chart lines.
 */
package com.priralio.edc7runuptestservice;

import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.priralio.diagcom.management.DiagServiceComProtocol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The start: does the diagnosis host's part and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class RunUpExample {

    @Test
    public void run() throws InterruptedException {
        TestingActivity activity = Robolectric.setupActivity(TestingActivity.class);
        DiagServiceComProtocol link = new DiagServiceComProtocol();
        // Boolean.getBoolean reads the system property, so -Doffline=true leaves every request
        // unanswered.
        link.online = !Boolean.getBoolean("offline");
        link.setValues(0x9E, raw("speed"));
        link.setValues(0x03, raw("pressure"));
        activity.SetTestServiceComObj(link);
        activity.findViewById(R.id.btn_test_dll_start_test).performClick();
        System.out.println("status: " + waitForPlot(activity).getText());
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        LineData data = ((LineChart) activity.findViewById(R.id.view_chart)).getData();
        // getData stays null when no chart was set, and then nothing is printed.
        for (int i = 0; data != null && i < 2; i++) {
            System.out.print(data.getDataSetByIndex(i).getLabel() + ":");
            for (Entry entry : data.getDataSetByIndex(i).getEntries()) {
                System.out.print(" (" + entry.getX() + ", " + entry.getY() + ")");
            }
            System.out.println();
        }
    }

    private static int[] raw(String name) {
        // Splits a comma list: -Dpressure=500,1234 gives {500, 1234}. A missing property gives an
        // empty array, which the link refuses.
        return Arrays.stream(System.getProperty(name, "").split(","))
                .filter(value -> !value.isEmpty()).mapToInt(Integer::parseInt).toArray();
    }

    /** Idles the main looper until the plot or a toast (30 s at most). */
    static TextView waitForPlot(TestingActivity activity) throws InterruptedException {
        TextView status = activity.findViewById(R.id.view_test_dll_error_txt);
        // 600 rounds of 50 ms give the 30 s cap. Any toast, or the status text 测试完成, ends the wait
        // early.
        for (int i = 0; i < 600 && ShadowToast.getLatestToast() == null
                && !"测试完成".contentEquals(status.getText()); i++) {
            Thread.sleep(50);
            // Runs the tasks posted to the main looper, so screen updates land.
            ShadowLooper.idleMainLooper();
        }
        return status;
    }
}
