// Stand-in for the FastBle library (not served): only the members this app calls, on Android's Bluetooth LE API.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

/** Hears one scan started by BleManager.scan. Every call comes on the main thread. */
public abstract class BleScanCallback {

    /** success is false when the scan could not start (no adapter, Bluetooth off, a scan running). */
    public abstract void onScanStarted(boolean success);

    /** A device seen for the first time in this scan; called just before onScanning. */
    public void onLeScan(BleDevice bleDevice) {
    }

    /** A device seen for the first time in this scan. */
    public abstract void onScanning(BleDevice bleDevice);

    /** The scan ended (timeout, cancelScan or failure), with every device it found. */
    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
