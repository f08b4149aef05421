package com.priralio.edc7runuptestservice;

import android.app.Activity;

import com.priralio.diagcom.management.DiagServiceComProtocol;

/** The diagnosis host hands a test screen its link. */
public abstract class BaseActivity extends Activity {

    /**
     * Gives the screen its link; the tests expect 0 from TestingActivity.
     */
    public abstract int SetTestServiceComObj(DiagServiceComProtocol comProtocol);
}
