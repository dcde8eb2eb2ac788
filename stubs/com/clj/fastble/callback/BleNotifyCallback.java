// Stand-in for the FastBle library (not served): only the members this app calls, on Android's Bluetooth LE API.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/** Hears one BleManager.notify. Every call comes on the main thread. */
public abstract class BleNotifyCallback {

    /** The device accepted the notification (CCC descriptor) write. */
    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    /** One notification or indication from the characteristic. */
    public abstract void onCharacteristicChanged(byte[] data);
}
