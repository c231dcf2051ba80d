/*
 * A bound service that owns at most one GATT connection to a Bluetooth LE device and turns its
 * events into app broadcasts. A client binds and takes the service from LocalBinder. It calls
 * initialize to get the adapter, then connect with a device address. The callback broadcasts the
 * connection and starts service discovery. After discovery the client can list services and switch
 * notifications on for a characteristic. Read or notified values go out as ACTION_DATA_AVAILABLE,
 * with the raw bytes under EXTRA_DATA. Unbinding closes the connection.
 */
package com.welriren.taianuser.urionservice;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.List;
import java.util.UUID;

/**
 * 血压计蓝牙连接服务：连接设备、发现服务、接收测量数据，并以广播通知页面
 */
public class BluetoothLeService extends Service {
    private static final String TAG = "BluetoothLeService";

    public static final String ACTION_GATT_CONNECTED = "ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "ACTION_DATA_AVAILABLE";
    public static final String ACTION_GATT_WRITE_SUCCESS = "ACTION_GATT_WRITE_SUCCESS";
    /**
     * This is the key of the byte array that ACTION_DATA_AVAILABLE intents carry.
     */
    public static final String EXTRA_DATA = "data";

    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * This is the address of the device behind mBluetoothGatt. connect compares against it to
     * reuse the existing GATT object for the same device.
     */
    private String mBluetoothDeviceAddress;
    /**
     * It is null until connect builds it and again after close, and each method that uses it
     * checks for null first.
     */
    private BluetoothGatt mBluetoothGatt;

    private final IBinder mBinder = new LocalBinder();

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    /**
     * GATT callbacks arrive on a Bluetooth thread. Each one is relayed as a broadcast to any
     * receiver registered with the BleServiceHelper filter.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcastUpdate(ACTION_GATT_CONNECTED);
                // Discovery starts as soon as the link is up, and its result comes back in
                // onServicesDiscovered.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Connecting and disconnecting states broadcast nothing.
                broadcastUpdate(ACTION_GATT_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
            } else {
                // A failed discovery is only logged, so no services-discovered broadcast follows.
                Log.w(TAG, "onServicesDiscovered received: " + status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Notifications are neither filtered by characteristic nor checked for status. Each
            // changed value goes out under the same action as a successful read.
            broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Only successful writes are broadcast, and a failed write produces no event.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(ACTION_GATT_WRITE_SUCCESS);
            }
        }
    };

    private void broadcastUpdate(String action) {
        sendBroadcast(new Intent(action));
    }

    private void broadcastUpdate(String action, BluetoothGattCharacteristic characteristic) {
        Intent intent = new Intent(action);
        // These are the characteristic's current value bytes at the time of the callback, passed
        // on unparsed.
        intent.putExtra(EXTRA_DATA, characteristic.getValue());
        sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Closing here nulls mBluetoothGatt, so after a new bind connect builds a fresh GATT
        // object even for the same address.
        close();
        return super.onUnbind(intent);
    }

    /**
     * Returns false when the system has no Bluetooth service or no adapter. connect refuses to run
     * until the adapter is set, so this must succeed first.
     */
    public boolean initialize() {
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                return false;
            }
        }
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        return mBluetoothAdapter != null;
    }

    public boolean connect(String address) {
        if (mBluetoothAdapter == null || address == null) {
            return false;
        }
        //重连之前连接过的设备
        if (address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
            // This reconnects through the existing object. After close the object is null, so the
            // same address falls through to a fresh connectGatt below.
            return mBluetoothGatt.connect();
        }
        // getRemoteDevice throws IllegalArgumentException for a malformed address instead of
        // returning null.
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            return false;
        }
        // Any previous connection is released first, which keeps the service at one GATT client.
        close();
        // autoConnect false asks for a direct attempt. The outcome arrives later in mGattCallback,
        // so a true return only means the attempt started.
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
        mBluetoothDeviceAddress = address;
        return mBluetoothGatt != null;
    }

    public void disconnect() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
        }
    }

    public void close() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
    }

    /**
     * Two steps are needed. The local flag routes changes to onCharacteristicChanged, and the
     * client configuration descriptor write tells the device to start or stop sending. Without the
     * write, no notifications arrive.
     */
    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (mBluetoothGatt == null) {
            return;
        }
        mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(SampleGattAttributes.CLIENT_CHARACTERISTIC_CONFIG));
        // A characteristic without that descriptor only gets the local flag set.
        if (descriptor != null) {
            descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            mBluetoothGatt.writeDescriptor(descriptor);
        }
    }

    /**
     * Returns null before connect or after close. Otherwise the list holds services only once
     * discovery has finished.
     */
    public List<BluetoothGattService> getSupportedGattServices() {
        if (mBluetoothGatt == null) {
            return null;
        }
        return mBluetoothGatt.getServices();
    }
}
