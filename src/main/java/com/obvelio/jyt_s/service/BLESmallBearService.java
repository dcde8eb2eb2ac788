/*
 * Runs the whole link in callbacks. onCreate registers the receiver that forwards app text to the
 * terminal, and onStartCommand starts a scan unless one is running or a device is linked. The scan
 * callback connects to the first result with the wanted name, the connect callback picks the
 * characteristics and enables notifications, and the notify callback assembles and broadcasts
 * messages. The fields device, writeCharacteristic, scanning and received are shared by these
 * callbacks, and onDestroy undoes the receiver, the scan and the connection.
 */
package com.obvelio.jyt_s.service;

import android.app.Service;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.obvelio.jyt_s.utils.smallbeer.IsConnected;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.List;

/**
 * The link to the small-bear timing terminal for PracticeDrivingActivity. Started with
 * bluetoothName set to the name the terminal advertises: scans for it, connects, enables the
 * notifications of its first service that can both notify and be written, then relays JSON
 * messages by broadcast, sent and received under the app's signature permission PERMISSION.
 * App to terminal: action RECEIVE_ACTION, the JSON text in extra "send".
 * Terminal to app: action SEND_ACTION with one whole JSON message in "mTxtRead", or the link state
 * in "mTxtStatus" ("连接成功", "未扫描到设备", "连接失败", "连接断开"). The terminal's messages
 * come in notification pieces, joined until their braces close.
 */
public class BLESmallBearService extends Service {
    public static final String RECEIVE_ACTION = "femto.com.deviceble.service.BleService.receiveAction";
    public static final String SEND_ACTION = "femto.com.deviceble.SendAndReceiveActivity.receiveAction";
    public static final String PERMISSION = "com.obvelio.jyt_s.permission.SMALL_BEAR";
    private static final String TAG = "BLESmallBearService";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Static so it can be set before the service starts; it is read at each scan result, and a
     * null name matches nothing.
     */
    public static String bluetoothName;

    private BleDevice device;
    private BluetoothGattCharacteristic writeCharacteristic;
    /**
     * True while a scan runs and no device has been picked. It stops a second scan, lets only the
     * first matching device be connected, and tells a failed search from a found one when the scan
     * ends.
     */
    private boolean scanning;
    /**
     * Holds the bytes of a message that is still incomplete, carried over between notifications.
     */
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    private final BroadcastReceiver sendReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String text = intent.getStringExtra("send");
            if (text == null || device == null || writeCharacteristic == null) {
                return;
            }
            BleManager.getInstance().write(device, writeCharacteristic.getService().getUuid().toString(),
                    writeCharacteristic.getUuid().toString(), text.getBytes(UTF8), new BleWriteCallback() {
                        @Override
                        public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        }

                        @Override
                        public void onWriteFailure(BleException exception) {
                            Log.e(TAG, "write failed: " + exception);
                        }
                    });
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered with PERMISSION, so only broadcasts from senders holding it are delivered.
        registerReceiver(sendReceiver, new IntentFilter(RECEIVE_ACTION), PERMISSION, null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated starts do nothing while a scan runs or a device is linked.
        if (device == null && !scanning) {
            scan();
        }
        return START_NOT_STICKY;
    }

    private void scan() {
        scanning = true;
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                if (!success) {
                    scanning = false;
                    status("未扫描到设备");
                }
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                if (scanning && bluetoothName != null && bluetoothName.equals(bleDevice.getName())) {
                    scanning = false;
                    // scanning is cleared first, so a later onScanFinished does not report the
                    // device as not found.
                    BleManager.getInstance().cancelScan();
                    BleManager.getInstance().connect(bleDevice.getMac(), gattCallback);
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                if (scanning) {
                    scanning = false;
                    status("未扫描到设备");
                }
            }
        });
    }

    private final BleGattCallback gattCallback = new BleGattCallback() {
        @Override
        public void onStartConnect() {
        }

        @Override
        public void onConnectFail(BleDevice bleDevice, BleException exception) {
            status("连接失败");
        }

        @Override
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
            device = bleDevice;
            for (BluetoothGattService service : gatt.getServices()) {
                BluetoothGattCharacteristic notify = null;
                // Reset for each service, so the notify and write characteristics chosen come from
                // the same service. For example, if service A can only notify and service B can
                // notify and be written, B is used.
                writeCharacteristic = null;
                for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                    // One characteristic with both properties may fill both roles.
                    if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0 && notify == null) {
                        notify = c;
                    }
                    if ((c.getProperties() & (BluetoothGattCharacteristic.PROPERTY_WRITE
                            | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) > 0 && writeCharacteristic == null) {
                        writeCharacteristic = c;
                    }
                }
                if (notify != null && writeCharacteristic != null) {
                    BleManager.getInstance().notify(device, service.getUuid().toString(), notify.getUuid().toString(), notifyCallback);
                    return;
                }
            }
            // No service offered both, so the link is reported as failed and dropped.
            status("连接失败");
            BleManager.getInstance().disconnect(device);
        }

        @Override
        public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
            device = null;
            // The buffer is emptied so that half a message from this link is not joined to data
            // from the next one.
            received.reset();
            IsConnected.getCurrent().hasConnected = false;
            // A disconnect the app asked for, as in onDestroy or after the failed search above,
            // sends no status.
            if (!isActiveDisConnected) {
                status("连接断开");
            }
        }
    };

    private final BleNotifyCallback notifyCallback = new BleNotifyCallback() {
        @Override
        public void onNotifySuccess() {
            // The connected flag and the success status come only once notifications work, not at
            // connect time.
            IsConnected.getCurrent().hasConnected = true;
            status("连接成功");
        }

        @Override
        public void onNotifyFailure(BleException exception) {
            status("连接失败");
        }

        @Override
        public void onCharacteristicChanged(byte[] data) {
            received.write(data, 0, data.length);
            // The whole buffer is rescanned from its start each time, so the depth and string
            // state need not persist between pieces.
            byte[] bytes = received.toByteArray();
            int depth = 0;
            boolean inString = false;
            int start = 0;
            for (int i = 0; i < bytes.length; i++) {
                byte b = bytes[i];
                if (inString) {
                    if (b == '\\') {
                        // A backslash inside a string skips the next byte, so an escaped quote
                        // doesn't end the string.
                        i++;
                    } else if (b == '"') {
                        inString = false;
                    }
                } else if (b == '"') {
                    inString = true;
                } else if (b == '{') {
                    // Bytes before the first opening brace are never broadcast.
                    if (depth++ == 0) {
                        start = i;
                    }
                } else if (b == '}' && depth > 0 && --depth == 0) {
                    // Example with the pieces {"a":"} and x"}: the brace inside the quoted string
                    // is ignored, so nothing is sent until the second piece closes the string and
                    // the final brace brings depth to 0, giving {"a":"}x"}.
                    broadcast("mTxtRead", new String(bytes, start, i + 1 - start, UTF8));
                    received.reset();
                    // Only the bytes after this message are kept. The loop goes on over the local
                    // copy, so each of several messages in one piece is sent.
                    received.write(bytes, i + 1, bytes.length - i - 1);
                }
            }
        }
    };

    private void status(String text) {
        broadcast("mTxtStatus", text);
    }

    private void broadcast(String extra, String value) {
        Intent intent = new Intent(SEND_ACTION);
        intent.setPackage(getPackageName());
        intent.putExtra(extra, value);
        // Delivered only within this package and only to receivers holding PERMISSION.
        sendBroadcast(intent, PERMISSION);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(sendReceiver);
        if (scanning) {
            scanning = false;
            BleManager.getInstance().cancelScan();
        }
        if (device != null) {
            BleManager.getInstance().disconnect(device);
            device = null;
        }
        IsConnected.getCurrent().hasConnected = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the app talks to the service only by broadcast.
        return null;
    }
}
