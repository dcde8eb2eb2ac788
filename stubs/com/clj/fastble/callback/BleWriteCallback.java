// Stand-in for the FastBle library (not served): only the members this app calls, on Android's Bluetooth LE API.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/** Hears one BleManager.write. Every call comes on the main thread. */
public abstract class BleWriteCallback {

    /** Packet current of total (1-based) was acknowledged; justWrite holds its bytes. */
    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    /** The write stopped; packets not yet acknowledged were not sent. */
    public abstract void onWriteFailure(BleException exception);
}
