// Stand-in for the FastBle library (not served): only the members this app calls, on Android's Bluetooth LE API.
package com.clj.fastble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.os.Build;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One device's GATT connection: connect, discover services, then writes and notification set-ups
 * one at a time (a GATT client may only have one request outstanding). GATT events may come on any
 * thread; each is posted to the main looper and handled there, as is all state here. Calls into
 * the app are posted again from there, so they reach it in the order the events came.
 */
final class BleConnection extends BluetoothGattCallback {
    private static final UUID CCC_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int PACKET_SIZE = 20;
    private static final int CONNECTING = 0;
    private static final int DISCOVERING = 1;
    private static final int CONNECTED = 2;
    private static final int CLOSED = 3;

    final BleDevice device;
    private final BleManager manager;
    private final BleGattCallback callback;
    private int retriesLeft;
    private int state = CONNECTING;
    private BluetoothGatt gatt;

    private final LinkedList<Op> queue = new LinkedList<Op>();
    private Op current;
    private final Map<String, BleNotifyCallback> notifyCallbacks = new HashMap<String, BleNotifyCallback>();

    private final Runnable connectTimeout = () -> {
        if (state == CONNECTING || state == DISCOVERING) {
            connectFailed(new BleException("connect timed out"));
        }
    };
    private final Runnable retry = this::attempt;

    BleConnection(BleManager manager, BleDevice device, BleGattCallback callback, int retries) {
        this.manager = manager;
        this.device = device;
        this.callback = callback;
        this.retriesLeft = retries;
    }

    boolean isConnected() {
        return state == CONNECTED;
    }

    // ---- connection

    void connect(boolean adapterOn) {
        manager.post(callback::onStartConnect);
        if (!adapterOn || device.getDevice() == null) {
            retriesLeft = 0;
            connectFailed(new BleException(adapterOn ? "not a device address" : "Bluetooth is off"));
            return;
        }
        attempt();
    }

    private void attempt() {
        if (state == CLOSED) {
            return;
        }
        state = CONNECTING;
        manager.log("connecting " + device.getMac());
        // The connect timeout is the operate timeout here. FastBle has a separate connect timeout,
        // set with setConnectOverTime and 10 seconds by default.
        manager.handler().postDelayed(connectTimeout, manager.operateTimeout());
        BluetoothDevice d = device.getDevice();
        try {
            gatt = Build.VERSION.SDK_INT >= 23
                    ? d.connectGatt(manager.context(), false, this, BluetoothDevice.TRANSPORT_LE)
                    : d.connectGatt(manager.context(), false, this);
        } catch (RuntimeException e) { // e.g. SecurityException without the Bluetooth permission
            manager.log("connectGatt failed: " + e);
            gatt = null;
        }
        if (gatt == null) {
            connectFailed(new BleException("connectGatt refused"));
        }
    }

    @Override
    public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
        manager.post(() -> connectionStateChanged(g, status, newState));
    }

    private void connectionStateChanged(final BluetoothGatt g, final int status, final int newState) {
        if (g != gatt || state == CLOSED) {
            return; // an earlier attempt's or a closed gatt
        }
        manager.log(device.getMac() + " state " + newState + ", status " + status);
        manager.post(() -> callback.onConnectionStateChange(g, status, newState));
        boolean up = newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS;
        if (up && state == CONNECTING) {
            state = DISCOVERING;
            if (!g.discoverServices()) {
                connectFailed(new BleException("discoverServices refused"));
            }
        } else if (!up && (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS)) {
            if (state == CONNECTED) {
                end("connection lost");
                manager.post(() -> callback.onDisConnected(false, device, g, status));
            } else {
                connectFailed(new BleException("connection failed, GATT status " + status));
            }
        }
    }

    @Override
    public void onServicesDiscovered(final BluetoothGatt g, final int status) {
        manager.post(() -> {
            if (g != gatt || state != DISCOVERING) {
                return;
            }
            if (status != BluetoothGatt.GATT_SUCCESS) {
                connectFailed(new BleException("service discovery failed, GATT status " + status));
                return;
            }
            state = CONNECTED;
            manager.handler().removeCallbacks(connectTimeout);
            manager.log(device.getMac() + " connected, " + g.getServices().size() + " services");
            manager.post(() -> callback.onConnectSuccess(device, g, status));
        });
    }

    private void connectFailed(final BleException e) {
        manager.handler().removeCallbacks(connectTimeout);
        closeGatt();
        if (retriesLeft > 0) {
            retriesLeft--;
            manager.log(device.getMac() + ": " + e + ", trying again");
            manager.handler().postDelayed(retry, manager.reConnectInterval());
            return;
        }
        end(e.toString());
        manager.post(() -> callback.onConnectFail(device, e));
    }

    /** BleManager.disconnect: reports onDisConnected(true, ...), or onConnectFail if not yet connected. */
    void disconnect() {
        final BluetoothGatt g = gatt;
        final boolean wasConnected = state == CONNECTED;
        end("disconnected");
        if (wasConnected) {
            manager.post(() -> callback.onDisConnected(true, device, g, BluetoothGatt.GATT_SUCCESS));
        } else {
            manager.post(() -> callback.onConnectFail(device, new BleException("connect cancelled")));
        }
    }

    /** Closes without telling the connection's callback (pending writes and notifies still fail). */
    void close(String why) {
        end(why);
    }

    /** Closes the gatt, leaves BleManager's table and fails every pending operation. */
    private void end(String why) {
        state = CLOSED;
        manager.handler().removeCallbacks(connectTimeout);
        manager.handler().removeCallbacks(retry);
        closeGatt();
        manager.removed(this);
        notifyCallbacks.clear();
        BleException e = new BleException(why);
        List<Op> pending = new ArrayList<Op>(queue);
        queue.clear();
        if (current != null) {
            manager.handler().removeCallbacks(current.timeout);
            pending.add(0, current);
            current = null;
        }
        for (Op op : pending) {
            op.failed(e);
        }
    }

    private void closeGatt() {
        BluetoothGatt g = gatt;
        gatt = null;
        if (g != null) {
            try {
                g.disconnect();
                g.close();
            } catch (RuntimeException e) {
                manager.log("closing gatt: " + e);
            }
        }
    }

    // ---- operations

    void write(String serviceUuid, String characteristicUuid, byte[] data, BleWriteCallback cb) {
        enqueue(new WriteOp(serviceUuid, characteristicUuid, data, cb));
    }

    void notify(String serviceUuid, String characteristicUuid, BleNotifyCallback cb) {
        enqueue(new NotifyOp(serviceUuid, characteristicUuid, cb));
    }

    private void enqueue(Op op) {
        queue.add(op);
        if (current == null) {
            next();
        }
    }

    private void next() {
        if (current != null || state != CONNECTED) {
            return;
        }
        current = queue.poll();
        if (current != null) {
            manager.handler().postDelayed(current.timeout, manager.operateTimeout());
            current.start();
        }
    }

    /** Ends the current operation, as a failure when e is not null, and starts the next one. */
    private void done(Op op, BleException e) {
        if (current != op) {
            return;
        }
        current = null;
        manager.handler().removeCallbacks(op.timeout);
        if (e != null) {
            op.failed(e);
        }
        next();
    }

    private abstract class Op {
        final Runnable timeout = () -> done(this, new BleException("timed out"));
        final String serviceUuid;
        final String characteristicUuid;
        BluetoothGattCharacteristic characteristic;

        Op(String serviceUuid, String characteristicUuid) {
            this.serviceUuid = serviceUuid;
            this.characteristicUuid = characteristicUuid;
        }

        /** Finds the characteristic among the discovered services and starts the request. */
        void start() {
            characteristic = find(serviceUuid, characteristicUuid);
            if (characteristic == null) {
                done(this, new BleException("characteristic " + characteristicUuid + " not found in service "
                        + serviceUuid));
            } else {
                request();
            }
        }

        abstract void request();

        /** Tells the app (posted). */
        abstract void failed(BleException e);

        void restartTimeout() {
            manager.handler().removeCallbacks(timeout);
            manager.handler().postDelayed(timeout, manager.operateTimeout());
        }
    }

    private final class WriteOp extends Op {
        final byte[] data;
        final BleWriteCallback cb;
        final int total;
        int index;

        WriteOp(String serviceUuid, String characteristicUuid, byte[] data, BleWriteCallback cb) {
            super(serviceUuid, characteristicUuid);
            this.data = data.clone();
            this.cb = cb;
            this.total = (data.length + PACKET_SIZE - 1) / PACKET_SIZE;
        }

        byte[] packet(int i) {
            int from = i * PACKET_SIZE;
            byte[] p = new byte[Math.min(PACKET_SIZE, data.length - from)];
            System.arraycopy(data, from, p, 0, p.length);
            return p;
        }

        @Override
        void request() {
            byte[] p = packet(index);
            boolean started;
            if (Build.VERSION.SDK_INT >= 33) {
                started = gatt.writeCharacteristic(characteristic, p, characteristic.getWriteType())
                        == BluetoothStatusCodes.SUCCESS;
            } else {
                characteristic.setValue(p);
                started = gatt.writeCharacteristic(characteristic);
            }
            if (!started) {
                done(this, new BleException("writeCharacteristic refused"));
            }
        }

        void written(BluetoothGattCharacteristic c, int status) {
            if (c == null || !c.getUuid().equals(characteristic.getUuid())) {
                return;
            }
            if (status != BluetoothGatt.GATT_SUCCESS) {
                done(this, new BleException("write failed, GATT status " + status));
                return;
            }
            final int n = index + 1;
            final byte[] sent = packet(index);
            manager.post(() -> cb.onWriteSuccess(n, total, sent));
            index++;
            if (index < total) {
                restartTimeout();
                request();
            } else {
                done(this, null);
            }
        }

        @Override
        void failed(final BleException e) {
            manager.post(() -> cb.onWriteFailure(e));
        }
    }

    private final class NotifyOp extends Op {
        final BleNotifyCallback cb;

        NotifyOp(String serviceUuid, String characteristicUuid, BleNotifyCallback cb) {
            super(serviceUuid, characteristicUuid);
            this.cb = cb;
        }

        @Override
        void request() {
            BluetoothGattDescriptor ccc = characteristic.getDescriptor(CCC_DESCRIPTOR);
            if (ccc == null) {
                done(this, new BleException("characteristic has no notification (CCC) descriptor"));
                return;
            }
            if (!gatt.setCharacteristicNotification(characteristic, true)) {
                done(this, new BleException("setCharacteristicNotification refused"));
                return;
            }
            // registered now: the device may notify as soon as the descriptor is written
            notifyCallbacks.put(key(characteristic), cb);
            // Falls back to indications when the characteristic has no notify property. FastBle's
            // notify always writes the notification value, and indications use its separate
            // indicate call.
            byte[] value = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
                    ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
            boolean started;
            if (Build.VERSION.SDK_INT >= 33) {
                started = gatt.writeDescriptor(ccc, value) == BluetoothStatusCodes.SUCCESS;
            } else {
                ccc.setValue(value);
                started = gatt.writeDescriptor(ccc);
            }
            if (!started) {
                done(this, new BleException("writeDescriptor refused"));
            }
        }

        void descriptorWritten(BluetoothGattDescriptor d, int status) {
            if (d == null || !CCC_DESCRIPTOR.equals(d.getUuid()) || d.getCharacteristic() == null
                    || !key(d.getCharacteristic()).equals(key(characteristic))) {
                return;
            }
            if (status != BluetoothGatt.GATT_SUCCESS) {
                done(this, new BleException("descriptor write failed, GATT status " + status));
                return;
            }
            manager.post(cb::onNotifySuccess);
            done(this, null);
        }

        @Override
        void failed(final BleException e) {
            if (characteristic != null && notifyCallbacks.get(key(characteristic)) == cb) {
                notifyCallbacks.remove(key(characteristic));
            }
            manager.post(() -> cb.onNotifyFailure(e));
        }
    }

    private BluetoothGattCharacteristic find(String serviceUuid, String characteristicUuid) {
        try {
            BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
            return service == null ? null : service.getCharacteristic(UUID.fromString(characteristicUuid));
        } catch (RuntimeException e) { // null or malformed UUID text
            return null;
        }
    }

    private static String key(BluetoothGattCharacteristic c) {
        BluetoothGattService s = c.getService();
        return (s == null ? "" : s.getUuid().toString()) + "/" + c.getUuid();
    }

    // ---- GATT events for the operations

    @Override
    public void onCharacteristicWrite(final BluetoothGatt g, final BluetoothGattCharacteristic c, final int status) {
        manager.post(() -> {
            if (g == gatt && current instanceof WriteOp) {
                ((WriteOp) current).written(c, status);
            }
        });
    }

    @Override
    public void onDescriptorWrite(final BluetoothGatt g, final BluetoothGattDescriptor d, final int status) {
        manager.post(() -> {
            if (g == gatt && current instanceof NotifyOp) {
                ((NotifyOp) current).descriptorWritten(d, status);
            }
        });
    }

    /** Android 13 and later. */
    @Override
    public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
        changed(g, c, value);
    }

    /** Before Android 13 (and callers that set the value on the characteristic). */
    @Override
    public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
        changed(g, c, c.getValue());
    }

    private void changed(final BluetoothGatt g, final BluetoothGattCharacteristic c, byte[] value) {
        final byte[] copy = value == null ? new byte[0] : value.clone(); // the next one may overwrite it
        manager.post(() -> {
            final BleNotifyCallback cb = g == gatt && state == CONNECTED ? notifyCallbacks.get(key(c)) : null;
            if (cb != null) {
                manager.post(() -> cb.onCharacteristicChanged(copy)); // same two hops as the other callbacks
            }
        });
    }
}
