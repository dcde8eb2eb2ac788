// Stand-in for the app's QR scanner module (not served): only the members this app calls.
package com.zxing.config;

import java.io.Serializable;

/** Scanner options, passed to CaptureActivity as the Serializable extra "zxingLibConfig". */
public class ZXingLibConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Asks for the torch while scanning; this stand-in has no camera, so it has no effect. */
    public boolean useFrontLight;
}
