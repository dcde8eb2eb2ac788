// Stand-in for the app's QR scanner module (not served): only the members this app calls.
package com.zxing.integrator;

/** What CaptureActivity read; the contents are null when nothing was read. */
public final class IntentResult {

    private final String contents;

    IntentResult(String contents) {
        this.contents = contents;
    }

    public String getContents() {
        return contents;
    }
}
