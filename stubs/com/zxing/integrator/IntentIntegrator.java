// Stand-in for the app's QR scanner module (not served): only the members this app calls.
package com.zxing.integrator;

import android.app.Activity;
import android.content.Intent;

import com.zxing.CaptureActivity;

public final class IntentIntegrator {

    private IntentIntegrator() {
    }

    /**
     * Reads CaptureActivity's answer whatever the request code was. A cancelled scan gives a
     * result whose contents are null.
     */
    public static IntentResult parseActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK && intent != null) {
            return new IntentResult(intent.getStringExtra(CaptureActivity.EXTRA_RESULT));
        }
        return new IntentResult(null);
    }
}
