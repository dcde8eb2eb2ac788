// Stand-in for the FastBle library (not served): only the members this app calls, on Android's Bluetooth LE API.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Scans with BluetoothLeScanner and keeps one GATT connection (BleConnection) per device address.
 * All state is touched on the main thread only, and every call into the app's callbacks is posted
 * to the main looper, never made inside the app's own call.
 */
public class BleManager {
    static final String TAG = "BleManager";
    private static final BleManager INSTANCE = new BleManager();

    private Application context;
    private Handler handler;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private boolean logEnabled;
    private int reConnectCount;
    private long reConnectInterval;
    private long operateTimeout = 5000;

    private Scan scan;
    /** Devices found by scans, by address, so connect() uses the same device object. */
    private final Map<String, BleDevice> found = new HashMap<String, BleDevice>();
    private final Map<String, BleConnection> connections = new HashMap<String, BleConnection>();

    public static BleManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the application; a second init drops the scan and connections of the first. */
    public void init(Application app) {
        reset();
        context = app;
        handler = new Handler(Looper.getMainLooper());
    }

    public void initScanRule(BleScanRuleConfig config) {
        if (config != null) {
            scanRule = config;
        }
    }

    public BleManager enableLog(boolean enable) {
        logEnabled = enable;
        return this;
    }

    /** After a failed connect, tries count more times, intervalMillis apart. */
    public BleManager setReConnectCount(int count, long intervalMillis) {
        reConnectCount = Math.max(0, count);
        reConnectInterval = Math.max(0, intervalMillis);
        return this;
    }

    /** Time allowed for a connect (up to discovered services), and for each write or notify. */
    public BleManager setOperateTimeout(long millis) {
        operateTimeout = millis;
        return this;
    }

    // ---- scan

    /** Scans for the rule's timeout; each device is reported once, by address. */
    public void scan(final BleScanCallback callback) {
        onMain(() -> startScan(callback));
    }

    /** Stops a running scan; its onScanFinished still comes, with what it found. */
    public void cancelScan() {
        onMain(() -> {
            if (scan != null) {
                finishScan(scan);
            }
        });
    }

    private void startScan(final BleScanCallback callback) {
        BluetoothAdapter adapter = adapter();
        BluetoothLeScanner scanner = null;
        if (scan == null && adapter != null && adapter.isEnabled() && Build.VERSION.SDK_INT >= 21) {
            scanner = adapter.getBluetoothLeScanner();
        }
        if (scanner == null) {
            log("scan not started: Bluetooth off or a scan already running");
            post(() -> callback.onScanStarted(false));
            return;
        }
        final Scan s = new Scan(scanner, callback);
        scan = s;
        post(() -> callback.onScanStarted(true));
        long timeout = scanRule.getScanTimeOut();
        if (timeout > 0) {
            handler().postDelayed(s, timeout);
        }
        try {
            // no filters: every advertising device is reported
            scanner.startScan(null, new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), s);
        } catch (RuntimeException e) {
            log("startScan failed: " + e);
            finishScan(s);
        }
    }

    private void scanResult(Scan s, ScanResult result) {
        if (scan != s || result == null || result.getDevice() == null) {
            return;
        }
        String mac = result.getDevice().getAddress();
        if (s.devices.containsKey(mac)) {
            return;
        }
        byte[] record = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
        BleDevice device = new BleDevice(result.getDevice(), result.getRssi(), record,
                result.getTimestampNanos());
        s.devices.put(mac, device);
        found.put(mac, device);
        log("found " + mac);
        s.callback.onLeScan(device);
        s.callback.onScanning(device);
    }

    private void finishScan(final Scan s) {
        scan = null;
        handler().removeCallbacks(s);
        try {
            s.scanner.stopScan(s);
        } catch (RuntimeException e) {
            log("stopScan failed: " + e); // e.g. Bluetooth was switched off meanwhile
        }
        final List<BleDevice> list = new ArrayList<BleDevice>(s.devices.values());
        post(() -> s.callback.onScanFinished(list));
    }

    /** One running scan; as a Runnable it is the scan's timeout. */
    private final class Scan extends ScanCallback implements Runnable {
        final BluetoothLeScanner scanner;
        final BleScanCallback callback;
        final Map<String, BleDevice> devices = new LinkedHashMap<String, BleDevice>();

        Scan(BluetoothLeScanner scanner, BleScanCallback callback) {
            this.scanner = scanner;
            this.callback = callback;
        }

        @Override
        public void onScanResult(int callbackType, final ScanResult result) {
            post(() -> scanResult(this, result));
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        }

        @Override
        public void onScanFailed(final int errorCode) {
            post(() -> {
                log("scan failed, error " + errorCode);
                run();
            });
        }

        /** The timeout, or a failure: ends this scan if it is still the running one. */
        @Override
        public void run() {
            if (scan == this) {
                finishScan(this);
            }
        }
    }

    // ---- connections

    /**
     * Connects over GATT and discovers services. A connection already held for this address is
     * closed first, without callbacks.
     */
    public void connect(final String mac, final BleGattCallback callback) {
        onMain(() -> {
            String address = mac == null ? null : mac.toUpperCase(Locale.US);
            BluetoothAdapter adapter = adapter();
            BleDevice device = found.get(address);
            if (device == null) {
                BluetoothDevice remote = null;
                if (adapter != null && BluetoothAdapter.checkBluetoothAddress(address)) {
                    remote = adapter.getRemoteDevice(address);
                }
                device = new BleDevice(remote, 0, null, 0);
            }
            BleConnection old = connections.remove(address);
            if (old != null) {
                old.close("replaced by a new connect");
            }
            BleConnection c = new BleConnection(this, device, callback, reConnectCount);
            if (device.getDevice() != null) {
                connections.put(address, c);
            }
            c.connect(adapter != null && adapter.isEnabled());
        });
    }

    /** Ends the device's connection (or connection attempt); null or unknown devices are ignored. */
    public void disconnect(final BleDevice device) {
        onMain(() -> {
            BleConnection c = connection(device);
            if (c != null) {
                c.disconnect();
            }
        });
    }

    /** Writes data, in packets of at most 20 bytes, each acknowledged before the next. */
    public void write(final BleDevice device, final String serviceUuid, final String characteristicUuid,
                      final byte[] data, final BleWriteCallback callback) {
        onMain(() -> {
            BleConnection c = connection(device);
            if (data == null || data.length == 0) {
                post(() -> callback.onWriteFailure(new BleException("no data to write")));
            } else if (c == null || !c.isConnected()) {
                post(() -> callback.onWriteFailure(new BleException("device not connected")));
            } else {
                c.write(serviceUuid, characteristicUuid, data, callback);
            }
        });
    }

    /** Enables notifications (or indications) of a characteristic and routes them to callback. */
    public void notify(final BleDevice device, final String serviceUuid, final String characteristicUuid,
                       final BleNotifyCallback callback) {
        onMain(() -> {
            BleConnection c = connection(device);
            if (c == null || !c.isConnected()) {
                post(() -> callback.onNotifyFailure(new BleException("device not connected")));
            } else {
                c.notify(serviceUuid, characteristicUuid, callback);
            }
        });
    }

    /** Stops the scan and closes every connection, without callbacks. */
    public void destroy() {
        onMain(this::reset);
    }

    private void reset() {
        if (scan != null) {
            try {
                scan.scanner.stopScan(scan);
            } catch (RuntimeException e) {
                log("stopScan failed: " + e);
            }
            scan = null;
        }
        for (BleConnection c : new ArrayList<BleConnection>(connections.values())) {
            c.close("destroyed");
        }
        connections.clear();
        found.clear();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    // ---- for BleConnection

    Context context() {
        return context;
    }

    long operateTimeout() {
        return operateTimeout;
    }

    long reConnectInterval() {
        return reConnectInterval;
    }

    void removed(BleConnection c) {
        String mac = c.device.getMac();
        if (mac != null && connections.get(mac) == c) {
            connections.remove(mac);
        }
    }

    Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    void post(Runnable r) {
        handler().post(r);
    }

    void log(String message) {
        if (logEnabled) {
            Log.d(TAG, message);
        }
    }

    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            post(r);
        }
    }

    private BleConnection connection(BleDevice device) {
        String mac = device == null ? null : device.getMac();
        return mac == null ? null : connections.get(mac.toUpperCase(Locale.US));
    }

    private BluetoothAdapter adapter() {
        if (context != null) {
            BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (manager != null) {
                return manager.getAdapter();
            }
        }
        return BluetoothAdapter.getDefaultAdapter();
    }
}
