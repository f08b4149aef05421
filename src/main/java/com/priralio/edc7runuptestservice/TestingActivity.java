/*
 * Runs a timed diagnostic test on screen. A button click opens communication through the
 * KwpDiagService singleton, then a background thread samples engine speed and rail pressure in
 * pairs, and the collected points are drawn as two lines on one chart. The worker thread never
 * touches views. It hands results to two handlers on the UI thread: one plots and re-enables the
 * button, the other shows a connection-failure toast. The entry lists and the counter times are
 * shared between the worker and the UI side. SetTestServiceComObj passes the protocol to the
 * singleton that every read goes through.
 */
package com.priralio.edc7runuptestservice;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.priralio.diagcom.management.DiagServiceComProtocol;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;

public class TestingActivity extends BaseActivity {

    DiagServiceComProtocol mComProtocol = null;

    Button startTestBtn = null;

    LineChart chartView = null;

    /**
     * Speed and pressure points share x values index for index, because samplePair adds to both
     * lists or to neither.
     */
    ArrayList<Entry> speedEntries = new ArrayList<>();
    ArrayList<Entry> pressureEntries = new ArrayList<>();

    /**
     * The x position for the next sample pair. It starts at 1 and advances only when a whole pair
     * is read, so it always equals the stored pair count plus one.
     */
    int times = 1;

    TextView statusTextView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testing);
        initView();
    }

    private void initView() {
        startTestBtn = findViewById(R.id.btn_test_dll_start_test);
        startTestBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusTextView.setText("开始测试,请勿操作");
                // Disabled so a second click cannot start another sampling thread. The plot
                // handler or the failure toast turns it back on.
                startTestBtn.setEnabled(false);

                // Sampling starts only if startCommunication succeeds. Otherwise "what" 1 shows
                // the connection-failure toast.
                if (KwpDiagService.instance().startCommunication()) {
                    // Sampling runs on its own thread because the loop sleeps 100 ms each round
                    // and would otherwise stall the UI.
                    new Thread(readData).start();
                } else {
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }
        });


        statusTextView = findViewById(R.id.view_test_dll_error_txt);

        buildChart();
    }

    /**
     * Runs off the UI thread. It keeps sampling every 100 ms until 99 complete pairs exist (times
     * 1 to 99), retrying up to ten failed reads in a row (then the failure toast). It plots
     * only once, through uiHandler.
     */
    Runnable readData = new Runnable() {
        @Override
        public void run() {
            // Reset at the start of every run so a repeated test plots only fresh points, starting
            // again at x 1.
            times = 1;
            speedEntries = new ArrayList<>();
            pressureEntries = new ArrayList<>();
            int failures = 0;
            while (times < 100 && failures < 10 && !isDestroyed()) {
                int sampled = times;
                samplePair();
                // A round counts as a success only if samplePair moved times forward. Example:
                // fail, fail, success gives failures 1, 2, then 0, so only ten failures in a row
                // end the run.
                failures = times > sampled ? 0 : failures + 1;

                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Only the failure count is checked here. Reaching 99 pairs or the activity being
            // destroyed both fall through to the plot message.
            if (failures == 10) {
                msgSend(1, null);
                return;
            }

            // The message carries no data; uiHandler reads the shared lists directly.
            uiHandler.sendMessage(new Message());
        }
    };

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * it is bound to that thread's looper and can update views.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            initLine();
            statusTextView.setText("测试完成");
            startTestBtn.setEnabled(true);
        }
    };

    private void buildChart() {
        initChartView();
        initAxis();
    }

    private void initChartView() {
        chartView = findViewById(R.id.view_chart);
        Description description = new Description();
        description.setTextColor(Color.RED);
        description.setText("转速和压力图");
        chartView.setDescription(description);
        chartView.setScaleEnabled(false);    //设置是否可以通过双指手势来缩放图表

        chartView.setNoDataText("暂无数据");
    }

    private void initAxis() {

        XAxis xAxis = chartView.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisMinimum(0);
        xAxis.setLabelCount(10, true);
        xAxis.setDrawLabels(false);
        xAxis.setAxisLineColor(Color.BLACK);

        // The left axis serves the blue speed line and the right axis serves the red pressure
        // line, matching the colors and axis dependencies set in initLine.
        YAxis yAxis = chartView.getAxisLeft();
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.resetAxisMaximum();
        yAxis.setDrawGridLines(false);
        yAxis.setLabelCount(12, true);
        yAxis.setAxisMinimum(0);
        yAxis.setTextColor(Color.BLUE);
        yAxis.setAxisLineColor(Color.BLUE);

        YAxis yAxisR = chartView.getAxisRight();
        yAxisR.setLabelCount(12, true);
        yAxisR.setAxisMinimum(0f);
        yAxisR.setDrawGridLines(false);
        yAxisR.setTextColor(Color.RED);
        yAxisR.setAxisLineColor(Color.RED);
    }

    private void initLine() {
        // Both data sets are rebuilt from the current lists on each plot, so the chart shows the
        // last completed run.
        LineDataSet speedLine = new LineDataSet(speedEntries, "发动机转速 rpm");
        speedLine.setCircleRadius(1f);// 设置知点小圆的半径
        speedLine.setCircleColor(Color.BLACK);
        speedLine.setColor(Color.BLUE);
        speedLine.setAxisDependency(YAxis.AxisDependency.LEFT);
        speedLine.setMode(LineDataSet.Mode.LINEAR);
        speedLine.setDrawValues(false);

        LineDataSet pressureLine = new LineDataSet(pressureEntries, "油轨压力 bar");
        pressureLine.setCircleRadius(1f);// 设置知点小圆的半径
        pressureLine.setCircleColor(Color.BLACK);
        pressureLine.setColor(Color.RED);
        pressureLine.setAxisDependency(YAxis.AxisDependency.RIGHT);
        pressureLine.setMode(LineDataSet.Mode.LINEAR);
        pressureLine.setDrawValues(false);

        chartView.setData(new LineData(speedLine, pressureLine));
        chartView.invalidate();

    }

    @Override
    public int SetTestServiceComObj(DiagServiceComProtocol comProtocol) {
        mComProtocol = comProtocol;
        // samplePair reads through this singleton, so this assignment is what links the test to
        // the device.
        KwpDiagService.instance().comProtocol = comProtocol;

        return 0;
    }

    /**
     * Reads one sample pair: engine speed from local id 0x9E, then rail pressure from 0x3. Both
     * entries are kept, and the x position "times" advances, only when both reads return 0.
     */
    private void samplePair() {
        KwpDiagService diagService = KwpDiagService.instance();

        KwpDiagServiceMacro.ParaInOutBuf para = new KwpDiagServiceMacro.ParaInOutBuf();

        // Pressure is requested only after speed succeeds. A failed speed read ends the round
        // without touching either list.
        if (diagService.readDataByLocalId(0x9E, para) == 0) {
            float engineSpeed = para.twoByteValueAt(0);
            Entry speedEntry = new Entry(times, engineSpeed);

            KwpDiagServiceMacro.ParaInOutBuf pressurePara = new KwpDiagServiceMacro.ParaInOutBuf();

            if (diagService.readDataByLocalId(0x3, pressurePara) == 0) {
                // The raw value is divided by ten, so a raw 1234 becomes 123.4 on the pressure
                // line.
                float pressure = pressurePara.twoByteValueAt(0) / 10.0f;

                speedEntries.add(speedEntry);
                pressureEntries.add(new Entry(times, pressure));

                times++;
            }
        }

    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // What 1 comes both from the click path and from readData after ten failed
                    // rounds. Re-enabling the button lets the user retry.
                    Toast.makeText(TestingActivity.this, "通信失败请检查线路连接！", Toast.LENGTH_SHORT).show();
                    startTestBtn.setEnabled(true);
                    break;

                case 100:
                    Toast.makeText(TestingActivity.this, "", Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    };

    /**
     * Posts to the toast handler from any thread. obj is stored, but handleMessage switches only
     * on what.
     */
    private void msgSend(int what, Object obj) {
        Message msg = new Message();
        msg.obj = obj;
        msg.what = what;
        handler.sendMessage(msg);
    }
}
