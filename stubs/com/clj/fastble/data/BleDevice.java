// Stand-in for the FastBle library (not served): only the members this app calls, on Android's Bluetooth LE API.
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

/** A device found by a scan or named by address; device may be null (the app builds such rows). */
public class BleDevice {
    private final BluetoothDevice device;
    private final int rssi;

    /** scanRecord and timestampNanos are accepted for the callers' sake; nothing here reads them back. */
    public BleDevice(BluetoothDevice device, int rssi, byte[] scanRecord, long timestampNanos) {
        this.device = device;
        this.rssi = rssi;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getName() {
        return device == null ? null : device.getName();
    }

    public String getMac() {
        return device == null ? null : device.getAddress();
    }

    public int getRssi() {
        return rssi;
    }
}
