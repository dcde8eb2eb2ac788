/*
 * Bound Android service that drives BLE scanning, connecting, writing and notifications through
 * the BleManager singleton and reports progress to one registered Callback. A client binds, gets
 * the service from BluetoothBinder, registers a Callback with setScanCallback, then calls
 * scanDevice and connectBle. A successful connection stores the device and gatt, which write,
 * notify, closeConnect and refreshDeviceCache then use. Scan and connection events other than scan
 * start are routed through runOnMainThread before reaching the Callback. Two static helpers reach
 * hidden BluetoothAdapter members by reflection.
 */
package com.obvelio.jyt_s.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class BluetoothService extends Service {
    /**
     * Created once with the service, so every client that binds gets the same binder and the same
     * service instance.
     */
    public BluetoothBinder mBinder = new BluetoothBinder();
    /**
     * Set on a successful connection or by setDevice. resetInfo leaves it untouched, so write and
     * notify keep targeting the last device after disconnect.
     */
    private BleDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattService service;
    private BluetoothGattCharacteristic characteristic;
    private int charaProp;

    /**
     * Tied to the main looper, so posted Runnables run on the UI thread whatever thread the BLE
     * library calls back on.
     */
    private Handler threadHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listener drops any BLE events that arrive after destruction, since every
        // dispatch checks for null first.
        mCallback = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }


    @Override
    public boolean onUnbind(Intent intent) {
        // A client unbinding also ends the BLE link to the stored device.
        BleManager.getInstance().disconnect(device);
        return super.onUnbind(intent);
    }

    /**
     * A single listener slot: setScanCallback replaces any earlier listener, and null turns off
     * all event forwarding.
     */
    private Callback mCallback = null;

    public interface Callback {
        void onStartScan();

        void onConnecting();

        void onScanning(BleDevice result);

        void onScanComplete();

        void onServicesDiscovered();

        void onConnectFail();

        void onDisConnected();

    }

    public class BluetoothBinder extends Binder {

        public BluetoothService getService() {
            return BluetoothService.this;
        }
    }

    public void setScanCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Blocks the calling thread for 300 ms before clearing the stored gatt, service and
     * characteristic and starting a scan. An interrupt only cuts the pause short and is printed,
     * and the scan still starts.
     */
    public void scanDevice() {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        resetInfo();
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                // Unlike the other events, scan start is forwarded directly on the library's
                // thread, without runOnMainThread.
                if (mCallback != null) {
                    mCallback.onStartScan();
                }
            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
                super.onLeScan(bleDevice);
            }

            @Override
            public void onScanning(final BleDevice result) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.onScanning(result);
                        }
                    }
                });
            }

            @Override
            public void onScanFinished(final List<BleDevice> scanResultList) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.onScanComplete();
                        }
                    }
                });
            }
        });
    }

    public void connectBle(BleDevice bleDevice) {
        // A null device is ignored. Otherwise the connection is made by MAC address.
        if (bleDevice != null) {
            connectBle(bleDevice.getMac());
        }
    }

    public void connectBle(String macAddress) {


        // A null or empty address returns without connecting and without notifying the Callback.
        if (TextUtils.isEmpty(macAddress))
            return;

        BleManager.getInstance().connect(macAddress, bleGattCallback);

    }

    /**
     * One shared callback object handles the events of every connectBle call.
     */
    BleGattCallback bleGattCallback = new BleGattCallback() {
        @Override
        public void onStartConnect() {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        mCallback.onConnecting();
                    }
                }
            });
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // closeConnect closes the gatt field saved by the last successful connection, not the
            // gatt passed in here, before the library handles the state change.
            closeConnect();
            super.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onConnectFail(BleDevice bleDevice, BleException exception) {

            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        mCallback.onConnectFail();
                    }
                }
            });
        }

        @Override
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {

            // Saving these is what later lets write, notify, closeConnect and refreshDeviceCache
            // reach this connection.
            device = bleDevice;
            BluetoothService.this.gatt = gatt;

            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        // A successful connection is reported to the listener as
                        // onServicesDiscovered.
                        mCallback.onServicesDiscovered();
                    }
                }
            });
        }

        @Override
        public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
            // Active and passive disconnects reach the Callback the same way, and neither the flag
            // nor the status is passed on.
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        mCallback.onDisConnected();
                    }
                }
            });
        }
    };

    public void cancelScan() {
        BleManager.getInstance().cancelScan();
    }

    /**
     * Converts hex text to bytes with HexUtil before writing, for example "0A1B" becomes 0x0A,
     * 0x1B. It targets the stored device, so connectBle must succeed or setDevice must be called
     * first.
     */
    public void write(String serviceUuid, String characterUuid, String str, BleWriteCallback callback) {
        BleManager.getInstance().write(device, serviceUuid, characterUuid, HexUtil.hexStringToBytes(str), callback);
    }

    /**
     * Notification data goes straight to the given callback, not to the registered Callback.
     */
    public void notify(String serviceUuid, String characterUuid, BleNotifyCallback callback) {
        BleManager.getInstance().notify(device, serviceUuid, characterUuid, callback);
    }

    public void disconnect() {
        BleManager.getInstance().disconnect(device);
        // Clears gatt, service and characteristic after disconnecting, but keeps device.
        resetInfo();
    }


    /**
     * Closes without setting the field to null, so the same gatt object stays stored after
     * closing.
     */
    public void closeConnect() {

        if (gatt != null) {
            gatt.close();
        }
    }


    public void setDevice(BleDevice device) {
        this.device = device;
    }

    private void resetInfo() {
        gatt = null;
        service = null;
        characteristic = null;
        charaProp = 0;
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    /**
     * service and characteristic are only held here for callers; scanDevice and disconnect clear
     * them through resetInfo.
     */
    public void setService(BluetoothGattService service) {
        this.service = service;
    }

    public BluetoothGattService getService() {
        return service;
    }

    public void setCharacteristic(BluetoothGattCharacteristic characteristic) {
        this.characteristic = characteristic;
    }

    public BluetoothGattCharacteristic getCharacteristic() {
        return characteristic;
    }

    public BleDevice getDevice() {
        return device;
    }

    private void runOnMainThread(Runnable runnable) {
        // Runs the task inline when already on the main thread, so a main-thread caller sees the
        // event before the call returns. Otherwise the task is posted to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            threadHandler.post(runnable);
        }
    }

    /**
     * @param packageName 当前应用包名
     */
    public static void refreshBleAppFromSystem(Context context, String packageName) {

        // Returns without doing anything below API 23, when there is no adapter, or when Bluetooth
        // is off.
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }

        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            return;
        }

        if (!mBluetoothAdapter.isEnabled()) {
            return;
        }

        try {
            // getIBluetoothManager calls BluetoothAdapter's hidden getBluetoothManager. Its
            // isBleAppPresent result is checked, and nothing more is done when it is true.
            Object iBluetoothManager = getIBluetoothManager(mBluetoothAdapter);
            Method isBleAppPresentMethod = iBluetoothManager.getClass().getDeclaredMethod("isBleAppPresent");
            isBleAppPresentMethod.setAccessible(true);

            boolean isBleAppPresent = (boolean) isBleAppPresentMethod.invoke(iBluetoothManager);
            if (isBleAppPresent) {
                return;
            }


            //系统中未存在
            Field mTokenField = BluetoothAdapter.class.getDeclaredField("mToken");
            mTokenField.setAccessible(true);
            Object token = mTokenField.get(mBluetoothAdapter);

            if (Build.VERSION.SDK_INT >= 26) {
                Method updateBleAppCountMethod = iBluetoothManager.getClass()
                        .getDeclaredMethod("updateBleAppCount", IBinder.class, boolean.class, String.class);
                updateBleAppCountMethod.setAccessible(true);
                // Calls updateBleAppCount with false and then true, in that order, for this token
                // and package name.
                updateBleAppCountMethod.invoke(iBluetoothManager, token, false, packageName);
                updateBleAppCountMethod.invoke(iBluetoothManager, token, true, packageName);
            } else if (Build.VERSION.SDK_INT >= 23) {
                try {
                    // On API 23 to 25 the two-argument form is tried first, and the three-argument
                    // form with packageName only when that method is missing.
                    Method updateBleAppCountMethod = iBluetoothManager.getClass()
                            .getDeclaredMethod("updateBleAppCount", IBinder.class, boolean.class);
                    updateBleAppCountMethod.setAccessible(true);
                    updateBleAppCountMethod.invoke(iBluetoothManager, token, false);
                    updateBleAppCountMethod.invoke(iBluetoothManager, token, true);
                } catch (NoSuchMethodException e) {
                    try {
                        Method updateBleAppCountMethod = iBluetoothManager.getClass().getDeclaredMethod(
                                "updateBleAppCount", IBinder.class, boolean.class, String.class);
                        updateBleAppCountMethod.setAccessible(true);
                        updateBleAppCountMethod.invoke(iBluetoothManager, token, false, packageName);
                        updateBleAppCountMethod.invoke(iBluetoothManager, token, true, packageName);
                    } catch (NoSuchMethodException e1) {
                        e1.printStackTrace();
                    }
                }
            }


        } catch (Throwable e) {
            // Any reflection failure, including missing hidden members, is printed and swallowed,
            // so callers never see an exception.
            e.printStackTrace();
        }
    }

    /**
     * Calls BluetoothAdapter's declared getBluetoothManager on the given adapter. Lookup and
     * invocation errors propagate to the caller.
     */
    public static Object getIBluetoothManager(BluetoothAdapter mAdapter) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Method getBluetoothManagerMethod = getDeclaredMethod(BluetoothAdapter.class, "getBluetoothManager");
        return getBluetoothManagerMethod.invoke(mAdapter);
    }

    public static Method getDeclaredMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes)
            throws NoSuchMethodException {
        // Finds only methods declared on clazz itself, not inherited ones, and marks the method
        // accessible before returning it.
        Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
        method.setAccessible(true);
        return method;
    }

    //清除缓存
    public boolean refreshDeviceCache() {
        try {
            if (gatt == null) {
                return false;
            }
            BluetoothGatt localBluetoothGatt = gatt;
            // getMethod searches public methods, inherited ones included, unlike getDeclaredMethod
            // above.
            Method localMethod = localBluetoothGatt.getClass().getMethod("refresh", new Class[0]);
            if (localMethod != null) {
                boolean bool = (Boolean) localMethod.invoke(localBluetoothGatt, new Object[0]);
                return bool;
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return false;
    }
}
