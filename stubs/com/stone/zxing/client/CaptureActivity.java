package com.stone.zxing.client;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the camera QR-code scanner: there is no camera here, so the scan ends at once as
 * cancelled.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
