package com.priralio.edc7runuptestservice;

import android.app.Activity;

import com.priralio.diagcom.management.DiagServiceComProtocol;

/** A test screen; the diagnosis host hands it its link to the vehicle interface. */
public abstract class BaseActivity extends Activity {

    public abstract int SetTestServiceComObj(DiagServiceComProtocol comProtocol);
}
