// Stand-in for the FastBle library (not served): only the members this app calls, on Android's Bluetooth LE API.
package com.clj.fastble.exception;

/** Why a connect, write or notify failed; the app only logs it. */
public class BleException {
    private final String description;

    public BleException(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "BleException: " + description;
    }
}
