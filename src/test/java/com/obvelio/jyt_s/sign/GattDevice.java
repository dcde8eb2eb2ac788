package com.obvelio.jyt_s.sign;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * A Bluetooth LE device for the stand-ins of the timing terminals (devices, not rebuilt): it
 * advertises under a name through Robolectric's Bluetooth shadows and, when the app connects,
 * offers one GATT service with a notify and a write characteristic. It lives with the tests
 * because only Robolectric's shadows (test scope) reach it; the app reaches it through FastBle's
 * stand-in on Android's Bluetooth classes.
 */
abstract class GattDevice {
    private static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final String mac;
    private final UUID serviceUuid;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;

    GattDevice(String mac, String name, UUID serviceUuid) {
        this.mac = mac;
        this.serviceUuid = serviceUuid;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -60, 0));
        shadowOf(device).setGattConnectionInterceptor(this::connected);
    }

    private void connected(BluetoothGatt g) {
        gatt = g;
        final ShadowBluetoothGatt sg = shadowOf(g);
        BluetoothGattService service = new BluetoothGattService(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify = new BluetoothGattCharacteristic(uuid(1), BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
        final BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(uuid(2),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(notify);
        service.addCharacteristic(write);
        sg.addDiscoverableService(service);
        sg.allowCharacteristicNotification(notify);
        app = sg.getGattCallback();
        sg.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                app.onDescriptorWrite(g, d, status);
                listening();
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                app.onCharacteristicWrite(g, c, status);
                if (c.getUuid().equals(write.getUuid())) {
                    written(sg.getLatestWrittenBytes());
                }
            }
        });
        sg.notifyConnection(mac);
    }

    private UUID uuid(int n) {
        String s = serviceUuid.toString();
        return UUID.fromString(s.substring(0, 7) + n + s.substring(8));
    }

    /** Sends bytes to the app as a notification. */
    void send(byte[] bytes) {
        app.onCharacteristicChanged(gatt, notify, bytes);
    }

    /** The app enabled notifications. */
    void listening() {
    }

    /** The app wrote bytes to the write characteristic. */
    abstract void written(byte[] bytes);
}
