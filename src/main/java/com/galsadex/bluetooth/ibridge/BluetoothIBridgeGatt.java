/*
 * Manages Bluetooth Low Energy GATT links to several kinds of remote devices and turns their
 * characteristic updates into calls on registered DataReceivers. The outer object owns a
 * lock-guarded ConnectionList that keeps one GattConnection per device. connect builds a
 * connection, whose constructor opens the link, and lists it. Each connection's GATT callback
 * lists it again on connect, starts service discovery, picks one recognised service by UUID (and
 * for some by device name), enables notifications, and forwards incoming values to receivers and
 * to its flow-control object. Connect and disconnect reach the handler as messages 1 and 2, and
 * outgoing bytes go through the flow-control object.
 */
package com.galsadex.bluetooth.ibridge;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

import com.galsadex.bluetooth.ibridge.BluetoothIBridgeAdapter.DataReceiver;
import com.galsadex.bluetooth.ibridge.BluetoothIBridgeAdapter.MyHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import static com.galsadex.bluetooth.ibridge.BluetoothIBridgeAdapter.log;

/**
 * Holds the state every connection shares: the system BluetoothManager, the handler and receiver
 * list handed to each new connection, the connection list, and a credit counter that connection
 * callbacks reset. Inner GattConnection instances read mBluetoothManager and mList directly, so
 * they exist only through an outer instance.
 */
final class BluetoothIBridgeGatt {
    private BluetoothManager mBluetoothManager; //蓝牙管理
    private MyHandler mHandler; //接受来自GattConnection发送的消息
    private ArrayList<DataReceiver> mDataReceivers;//用于回调数据
    private ConnectionList mList; //用于管理每个连接的设备

    /**
     * Stores the handler that later connections receive and looks up the BluetoothManager from the
     * given context. On failure it only logs, leaving mBluetoothManager null, and GattConnection's
     * constructor reads the adapter from that field.
     */
    public BluetoothIBridgeGatt(Context context, MyHandler handler) {

        this.mHandler = handler;
        // The list starts empty. Connections are added when connect is called.
        mList = new ConnectionList();
        mList.clear();
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                log("Unable to initialize BluetoothManager");
            }
        }
    }

    /**
     * Adds a receiver once; one already present by equals is ignored. The list is created on first
     * registration, and that same list object is handed to each connection made afterwards, so
     * receivers registered later still reach those connections. A connection made before any
     * registration is given null and never delivers data.
     */
    void registerDataReceiver(DataReceiver hander) {
        if (mDataReceivers == null) {
            mDataReceivers = new ArrayList<DataReceiver>();
        }
        if (mDataReceivers.contains(hander)) {
            return;
        }
        mDataReceivers.add(hander);
    }

    /**
     * Removing a receiver that was never added, or calling this before any registration, does
     * nothing.
     */
    void unregisterDataReceiver(DataReceiver hander) {
        if (mDataReceivers == null) {
            return;
        } else {
            mDataReceivers.remove(hander);
        }
    }

    /**
     * Closes and unlists every connection, then drops the handler and receiver list. Connections
     * created after this get a null handler and null receivers, so they report no state changes
     * and deliver no data.
     */
    void destory() {
        mList.releaseAllConnections();
        mHandler = null;
        mDataReceivers = null;
    }

    /**
     * The GattConnection constructor starts the link at once. Listing it through addConnection
     * closes and replaces any earlier connection for the same device. Results arrive later through
     * that connection's callback.
     */
    void connect(Context context, final BluetoothIBridgeDevice mmDevice) {
        // the connection is listed at once, so a pending attempt can be closed too
        mList.addConnection(new GattConnection(context, mmDevice, mHandler, mDataReceivers));
    }

    /**
     * Only asks the link to disconnect. When the disconnected callback arrives, it clears the
     * chosen characteristics, sends message 2 and closes the GATT handle. The connection object
     * stays in the list afterwards.
     */
    void disconnect(BluetoothIBridgeDevice device) {
        // Null here means the connection was never listed or has been replaced.
        GattConnection connection = mList.foundDevice(device);
        log("try to release gatt connection:" + connection);
        if (connection == null) {
            log("The gatt device[" + device + "] may has been closed.");
            return;
        }
        connection.disconnnect();
    }

    /**
     * Delegates to ConnectionList. That call drops a null device, a null buffer or a non-positive
     * count, and ignores devices with no listed connection.
     */
    void write(BluetoothIBridgeDevice device, byte[] buffer, int count) {
        mList.write(device, buffer, count);
    }

    /**
     * Does the same as the first step of destory, but the handler and receivers stay set, so new
     * connections can still be made and will report.
     */
    void disconnectAll() {
        mList.releaseAllConnections();
    }

    /**
     * One GATT link to one device. It owns the BluetoothGatt handle, the flow-control object built
     * on it, and the characteristics chosen during service discovery. Two connections are equal
     * when their devices are equal, and ConnectionList relies on that for lookup and removal.
     */
    @TargetApi(18)
    class GattConnection {
        private BluetoothAdapter mBluetoothAdapter;
        private Context mContext;
        private MyHandler mHandler;
        //Gatt 服务特征值
        static final String GATT_SERVICE = "0000ff00-0000-1000-8000-00805f9b34fb";
        static final String GATT_READ_CHARACTERISTIC = "0000ff01-0000-1000-8000-00805f9b34fb";
        static final String GATT_WRITE_CHARACTERISTIC = "0000ff02-0000-1000-8000-00805f9b34fb";
        static final String GATT_MTU_CHARACTERISTIC = "0000ff03-0000-1000-8000-00805f9b34fb";
        static final String GATT_TI_SERVICE = "0000ff60-0000-1000-8000-00805f9b34fb";
        static final String GATT_TI_WRITE_CHARACTERISTIC = "0000ff61-0000-1000-8000-00805f9b34fb";
        static final String GATT_TI_READ_CHARACTERISTIC = "0000ff61-0000-1000-8000-00805f9b34fb";
        static final String GATT_AET_WD_SERVICE = "0000ffe0-0000-1000-8000-00805f9b34fb";
        static final String GATT_AET_WD_READ_CHARACTERISTIC = "0000ffe4-0000-1000-8000-00805f9b34fb";
        static final String GATT_CARDIO_CHEK_SERVICE = "0000fff0-0000-1000-8000-00805f9b34fb";
        static final String GATT_CARDIO_CHEK_READ_CHARACTERISTIC = "0000fff4-0000-1000-8000-00805f9b34fb";
        /**
         * This value is shorter than a full UUID. onServicesFound matches it with contains, so any
         * service whose UUID text includes it is taken.
         */
        static final String GATT_CHOICE_SERVICE = "ba11f08c-5f14-0b0d";
        static final String GATT_CHOICE_WRITE_CHARACTERISTIC = "0000cd20-0000-1000-8000-00805f9b34fb";
        static final String GATT_CHOICE_READ_CHARACTERISTIC_1 = "0000cd01-0000-1000-8000-00805f9b34fb";
        static final String GATT_CHOICE_READ_CHARACTERISTIC_2 = "0000cd02-0000-1000-8000-00805f9b34fb";
        static final String GATT_CHOICE_READ_CHARACTERISTIC_3 = "0000cd03-0000-1000-8000-00805f9b34fb";
        static final String GATT_CHOICE_READ_CHARACTERISTIC_4 = "0000cd04-0000-1000-8000-00805f9b34fb";
        /**
         * Same value as two other service constants in this block. In onServicesFound the exact
         * device name, not the UUID, separates those three branches.
         */
        static final String GATT_XUEYA_SERVICE = "0000fff0-0000-1000-8000-00805f9b34fb";
        static final String GATT_XUEYA_READ_CHARACTERISTIC = "0000fff2-0000-1000-8000-00805f9b34fb";
        static final String GATT_READ_CARD_READ_CHARACTERISTIC = "0000fff2-0000-1000-8000-00805f9b34fb";
        /**
         * Same value as another service constant below; there too the device name picks the
         * branch.
         */
        static final String GATT_FANGDI_SERVICE = "00001808-0000-1000-8000-00805f9b34fb";
        static final String GATT_FANGDI_READ_CHARACTERISTIC = "0000fff4-0000-1000-8000-00805f9b34fb";
        static final String GATT_TSEC_SERVICE = "0000181b-0000-1000-8000-00805f9b34fb";
        static final String GATT_TSEC_READ_CHARACTERISTIC = "00002a9c-0000-1000-8000-00805f9b34fb";
        static final String GATT_BJYC_SUGAR_SERVICE = "00001808-0000-1000-8000-00805f9b34fb";
        static final String GATT_BJYC_SUGAR_READ_CHARACTERISTIC = "00002a18-0000-1000-8000-00805f9b34fb";
        static final String GATT_UPPER_ARM_SERVICE = "0000fff0-0000-1000-8000-00805f9b34fb";
        static final String GATT_UPPER_ARM_READ_CHARACTERISTIC = "0000fff1-0000-1000-8000-00805f9b34fb";
        /**
         * Same value as GATT_XUEYA_READ_CHARACTERISTIC, so updates from this characteristic are
         * delivered by the XUEYA branch of onDataChanged.
         */
        static final String GATT_UPPER_ARM_WRITE_CHARACTERISTIC = "0000fff2-0000-1000-8000-00805f9b34fb";
        //通知文本全局唯一UUID
        static final String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";


        /**
         * All four are cleared when the link reports disconnected. mNotifyCharacteristic holds the
         * characteristic whose notifications onServicesFound last enabled. mWriteCharacteristic is
         * set only for GATT_SERVICE.
         */
        private BluetoothGattCharacteristic mMTUCharacteristic;
        private BluetoothGattCharacteristic mWriteCharacteristic;
        private BluetoothGattCharacteristic mReadCharacteristic;
        private BluetoothGattCharacteristic mNotifyCharacteristic;

        private boolean mIsTiCoustom = false;
        public final BluetoothIBridgeDevice mmDevice;
        /**
         * Null until connectGatt returns, and set back to null by close. Callbacks that compare
         * their gatt argument with this field ignore events arriving after close.
         */
        private BluetoothGatt mBluetoothGatt = null;
        private String TAG = BluetoothIBridgeGatt.class.getName();
        /**
         * The outer receiver list as it was when this connection was built, shared by reference,
         * or null if nothing had been registered yet.
         */
        private ArrayList<DataReceiver> mDataReceivers;
        /**
         * Created together with mBluetoothGatt, and cleaned and dropped together with it in close,
         * so it is non-null exactly while the handle is. write and onDescriptorWrite go through
         * it.
         */
        private BluetoothIBridgeGattFlowControl mController;

        /**
         * Opens the link immediately. The remote device is looked up by address, and connectGatt
         * is called with mGattCallback, which field initialisation has already built before this
         * body runs. If connectGatt returns null, no flow-control object is made, and write then
         * returns early.
         */
        @TargetApi(18)
        public GattConnection(Context context, BluetoothIBridgeDevice mDevice, MyHandler handler, ArrayList<DataReceiver> receivers) {
            mContext = context;
            mHandler = handler;
            mDataReceivers = receivers;
            mBluetoothAdapter = mBluetoothManager.getAdapter();
            mmDevice = mDevice;
            // getRemoteDevice takes the address string stored on the BluetoothIBridgeDevice.
            // autoConnect false makes this a direct connection attempt rather than a background
            // one.
            mBluetoothGatt = mBluetoothAdapter.getRemoteDevice(mmDevice.getDeviceAddress()).connectGatt(mContext, false, mGattCallback);
            if (mBluetoothGatt != null) {
                Log.e("tb", "mBluetoothGatt123---" + mBluetoothGatt.getDevice().getName());
                mController = new BluetoothIBridgeGattFlowControl(mBluetoothGatt);
            }
        }

        /**
         * Called from the connected callback; the result arrives in onServicesDiscovered.
         */
        @TargetApi(18)
        void discoveryServices() {
            if (mBluetoothGatt != null) {
                mBluetoothGatt.discoverServices();
            }
        }

        ;

        /**
         * Asks the stack to disconnect but keeps the handle. close runs later, from the
         * disconnected callback.
         */
        @TargetApi(18)
        void disconnnect() {
            if (mBluetoothGatt != null) {
                mBluetoothGatt.disconnect();
            }
        }

        ;

        /**
         * Releases the handle and the flow-control object; a second call does nothing because the
         * handle is then null. It does not remove the connection from ConnectionList, so a closed
         * connection stays listed until addConnection replaces it or the list is released.
         */
        @TargetApi(18)
        void close() {
            if (mBluetoothGatt != null) {
                mBluetoothGatt.close();
                mBluetoothGatt = null;
                mController.clean();
                mController = null;
            }
        }

        ;

        /**
         * A zero count, or a link that is closed or was never opened, drops the data. Otherwise
         * the flow-control object takes the buffer and count.
         */
        void write(byte[] buffer, int count) {
            if (count == 0 || mController == null) {
                return;
            }
            mController.write(buffer, count);
        }

        ;

        /**
         * Enables notification on the phone side. Only for GATT_READ_CHARACTERISTIC,
         * GATT_MTU_CHARACTERISTIC and GATT_TI_READ_CHARACTERISTIC does it also write the
         * enable-notification value into the client characteristic configuration descriptor, when
         * one exists. Other characteristics are only enabled locally.
         */
        @SuppressLint("LongLogTag")
        @TargetApi(18)
        void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
            if (mBluetoothGatt != null) {
                boolean b =
                        mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
                Log.e("tb", "characteristic is open = " + b + "\nUUID = " + characteristic.getUuid() + "\n" + characteristic.getService().getUuid());
                // If the local enable fails, no descriptor is written.
                if (!mBluetoothGatt.setCharacteristicNotification(characteristic, enabled)) {
                    Log.e("com.ive.bluetooth.ibridge", "notify设置错误");
                    return;
                }
                // UUIDs are compared as text, so the constants must match UUID.toString exactly.
                if (GATT_READ_CHARACTERISTIC.equals(characteristic.getUuid().toString()) ||
                        GATT_MTU_CHARACTERISTIC.equals(characteristic.getUuid().toString()) ||
                        GATT_TI_READ_CHARACTERISTIC.equals(characteristic.getUuid().toString())
                        ) {
                    characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                    BluetoothGattDescriptor localDescriptor = characteristic.getDescriptor(UUID.fromString(CLIENT_CHARACTERISTIC_CONFIG));
                    if (localDescriptor != null) {
                        localDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        mBluetoothGatt.writeDescriptor(localDescriptor);
                    }
                }
            }
        }

        ;

        /**
         * Enables notification locally first; without an adapter or handle it only logs. The
         * configuration descriptor is written when the characteristic can notify, and then every
         * descriptor of the characteristic is written with the same value.
         */
        @SuppressLint("LongLogTag")
        @TargetApi(18)
        public void setCharacteristicNotificationForChoice(BluetoothGattCharacteristic characteristic, boolean enabled) {
            if (mBluetoothAdapter != null && mBluetoothGatt != null) {
                if (!mBluetoothGatt.setCharacteristicNotification(characteristic, enabled)) {
                    Log.e("com.ive.bluetooth.ibridge", "notify设置错误");
                    return;
                }
                // Only PROPERTY_NOTIFY is checked here, so an indicate-only characteristic skips
                // this write.
                if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    BluetoothGattDescriptor descriptor = characteristic
                            .getDescriptor(UUID.fromString(CLIENT_CHARACTERISTIC_CONFIG));
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    mBluetoothGatt.writeDescriptor(descriptor);
                }

                // Every descriptor gets the enable-notification value, whatever kind it is.
                for (BluetoothGattDescriptor dp : characteristic.getDescriptors()) {
                    dp.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    mBluetoothGatt.writeDescriptor(dp);
                }
            } else {
                Log.e("setCharacteristicNotificationForChoice", "BluetoothAdapter not initialized");
                return;
            }
        }

        // prefers a notifying characteristic with the uuid, falls back to an indicating one
        @TargetApi(18)
        private BluetoothGattCharacteristic findNotifyCharacteristic(
                BluetoothGattService service,
                UUID uuid) {
            // PROPERTY_NOTIFY is 0x10 and PROPERTY_INDICATE is 0x20. For example, properties 0x12
            // give 0x10 & 0x12 = 0x10, so that characteristic is taken in the first pass.
            // Properties 0x22 give 0 there and are picked in the second pass. Null is returned
            // when neither pass matches the uuid.
            List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
            Iterator<BluetoothGattCharacteristic> characteristicIterator = characteristics.iterator();
            BluetoothGattCharacteristic found = null;
            while (true) {
                if (!characteristicIterator.hasNext()) {
                    break;
                }
                BluetoothGattCharacteristic candidate = characteristicIterator.next();
                if (((0x10 & candidate.getProperties()) == 0) ||
                        (!uuid.equals(candidate.getUuid())))
                    continue;
                found = candidate;
                break;
            }
            if (found != null)
                return found;
            Iterator<BluetoothGattCharacteristic> indicateIterator = characteristics.iterator();
            while (indicateIterator.hasNext()) {
                BluetoothGattCharacteristic candidate = indicateIterator.next();
                if (((0x20 & candidate.getProperties()) != 0) && (uuid.equals(candidate.getUuid()))) {
                    found = candidate;
                    break;
                }
            }
            return found;
        }

        /**
         * Looks up the service on the given gatt, picks the characteristic with
         * findNotifyCharacteristic and enables it locally. Only if that succeeds is every
         * descriptor written. Returns false for a missing service or characteristic; otherwise it
         * returns the local enable result, not the results of the descriptor writes.
         */
        @TargetApi(18)
        public boolean enableNotification(BluetoothGatt gatt,
                                          UUID serviceUuid, UUID characteristicUuid) {
            BluetoothGattService service = gatt.getService(serviceUuid);
            if (service != null) {
                BluetoothGattCharacteristic characteristic = findNotifyCharacteristic(service, characteristicUuid);
                if (characteristic != null) {
                    boolean enabled = gatt.setCharacteristicNotification(characteristic, true);
                    if (enabled) {
                        List<BluetoothGattDescriptor> descriptorList = characteristic.getDescriptors();
                        for (BluetoothGattDescriptor descriptor : descriptorList) {
                            if (descriptor != null) {
                                // One of these two branches always applies, because
                                // findNotifyCharacteristic only returns a characteristic with one
                                // of the flags. A characteristic with both flags gets the
                                // notification value.
                                if ((0x10 & characteristic.getProperties()) != 0) {
                                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                } else if ((0x20 & characteristic.getProperties()) != 0) {
                                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                                }
                                gatt.writeDescriptor(descriptor);
                            }
                        }
                    }
                    return enabled;
                }
            }
            return false;
        }


        /**
         * Asynchronous: the value arrives in onCharacteristicRead, which passes it to
         * onDataChanged only when the read succeeded.
         */
        void readCharacteristic(BluetoothGattCharacteristic characteristic) {
            if (mBluetoothGatt != null) {
                mBluetoothGatt.readCharacteristic(characteristic);
            }
        }

        /**
         * status stays false when there is no handle and only feeds the log line.
         */
        void writeCharacteristic(BluetoothGattCharacteristic characteristic) {
            boolean status = false;
            if (mBluetoothGatt != null) {
                status = mBluetoothGatt.writeCharacteristic(characteristic);
            }
            log("write gatt characteristic : " + characteristic.getValue().toString() + "  " + status);
        }

        /**
         * Returns null after close, or when connectGatt returned null.
         */
        List<BluetoothGattService> getSupportedGattServices() {
            if (mBluetoothGatt == null) return null;
            return mBluetoothGatt.getServices();
        }

        /**
         * Walks the discovered services in order and configures only the first that matches a
         * branch, since every branch ends with break. Matching is by service UUID, and for shared
         * service UUIDs also by exact device name. Inside the chosen service, each characteristic
         * is reported to the flow-control object, and the expected ones get notifications enabled
         * and are kept in mNotifyCharacteristic. If no service matches, no notifications are
         * enabled.
         */
        @TargetApi(18)
        void onServicesFound(List<BluetoothGattService> services) {
            for (BluetoothGattService item : services) {
                String uuid = item.getUuid().toString();
                Log.e("tb", "uuid---" + uuid);
                Log.e("tb", "device---" + getDevice());
                String deviceName = getDevice().getDeviceName();
                // GATT_SERVICE and GATT_TI_SERVICE are matched with equals; the branches from the
                // choice service onward use contains.
                if (uuid != null && uuid.equals(GATT_SERVICE)) {
                    for (BluetoothGattCharacteristic characteristic : item.getCharacteristics()) {
                        // Every characteristic of the chosen service reaches the flow-control
                        // object before its UUID is checked.
                        mController.onCharacteristicFound(characteristic);
                        uuid = characteristic.getUuid().toString();
                        if (uuid.equals(GATT_WRITE_CHARACTERISTIC)) {
                            mWriteCharacteristic = characteristic;
                        }
                        if (uuid.equals(GATT_READ_CHARACTERISTIC)) {
                            mNotifyCharacteristic = characteristic;
                            // This path uses setCharacteristicNotification; the later branches use
                            // enableNotification instead, which picks the notify or indicate value
                            // itself.
                            setCharacteristicNotification(mNotifyCharacteristic, true);
                        }
                    }
                    break;
                } else if (uuid != null & uuid.equals(GATT_TI_SERVICE)) {
                    for (BluetoothGattCharacteristic characteristic : item.getCharacteristics()) {
                        mController.onCharacteristicFound(characteristic);
                        String id = characteristic.getUuid().toString();
                        if (id.equals(GATT_TI_READ_CHARACTERISTIC)) {
                            mNotifyCharacteristic = characteristic;
                            setCharacteristicNotification(mNotifyCharacteristic, true);
                        }
                    }
                    break;
                } else if (uuid.contains(GATT_CHOICE_SERVICE)) {
                    List<BluetoothGattCharacteristic> list = item.getCharacteristics();
                    List<BluetoothGattCharacteristic> charlist = new ArrayList<BluetoothGattCharacteristic>();
                    for (BluetoothGattCharacteristic characteristic : list) {
                        charlist.add(characteristic);
                        mController.onCharacteristicFound(characteristic);
                        uuid = characteristic.getUuid().toString();
                        if (uuid.equals(GATT_CHOICE_READ_CHARACTERISTIC_1)) {
                            mNotifyCharacteristic = characteristic;
                            // enableNotification looks the characteristic up again by service and
                            // characteristic UUID, and does nothing if it can neither notify nor
                            // indicate.
                            enableNotification(mBluetoothGatt, item.getUuid(), mNotifyCharacteristic.getUuid());
                        }
                    }
                    break;
                } else if (uuid.contains(GATT_AET_WD_SERVICE)) {
                    List<BluetoothGattCharacteristic> list = item.getCharacteristics();
                    List<BluetoothGattCharacteristic> charlist = new ArrayList<BluetoothGattCharacteristic>();
                    for (BluetoothGattCharacteristic characteristic : list) {
                        charlist.add(characteristic);
                        mController.onCharacteristicFound(characteristic);
                        uuid = characteristic.getUuid().toString();
                        if (uuid.equals(GATT_AET_WD_READ_CHARACTERISTIC)) {
                            mNotifyCharacteristic = characteristic;
                            enableNotification(mBluetoothGatt, item.getUuid(), mNotifyCharacteristic.getUuid());
                        }
                    }
                    break;
                } else if (uuid.contains(GATT_FANGDI_SERVICE) && deviceName.equals("AES-XY")) {
                    List<BluetoothGattCharacteristic> list = item.getCharacteristics();
                    List<BluetoothGattCharacteristic> charlist = new ArrayList<BluetoothGattCharacteristic>();
                    for (BluetoothGattCharacteristic characteristic : list) {
                        charlist.add(characteristic);
                        mController.onCharacteristicFound(characteristic);
                        uuid = characteristic.getUuid().toString();
                        if (uuid.equals(GATT_FANGDI_READ_CHARACTERISTIC)) {
                            mNotifyCharacteristic = characteristic;
                            enableNotification(mBluetoothGatt, item.getUuid(), mNotifyCharacteristic.getUuid());
                        }
                    }
                    break;
                } else if (uuid.contains(GATT_TSEC_SERVICE) && deviceName.equals("Chipsea-BLE")) {
                    Log.e("tb", "打开天晟service");
                    List<BluetoothGattCharacteristic> list = item.getCharacteristics();
                    List<BluetoothGattCharacteristic> charlist = new ArrayList<BluetoothGattCharacteristic>();
                    for (BluetoothGattCharacteristic characteristic : list) {
                        charlist.add(characteristic);
                        mController.onCharacteristicFound(characteristic);
                        uuid = characteristic.getUuid().toString();
                        if (uuid.equals(GATT_TSEC_READ_CHARACTERISTIC)) {
                            mNotifyCharacteristic = characteristic;
                            enableNotification(mBluetoothGatt, item.getUuid(), mNotifyCharacteristic.getUuid());
                        }
                    }
                    break;
                } else if (uuid.contains(GATT_UPPER_ARM_SERVICE) && deviceName.equals("SZLSD SPPLE Module")) {
                    List<BluetoothGattCharacteristic> list = item.getCharacteristics();
                    List<BluetoothGattCharacteristic> charlist = new ArrayList<BluetoothGattCharacteristic>();
                    for (BluetoothGattCharacteristic characteristic : list) {
                        charlist.add(characteristic);
                        mController.onCharacteristicFound(characteristic);
                        uuid = characteristic.getUuid().toString();
                        // The characteristic enabled here is the one matching
                        // GATT_UPPER_ARM_WRITE_CHARACTERISTIC, whose value equals
                        // GATT_XUEYA_READ_CHARACTERISTIC.
                        if (uuid.equals(GATT_UPPER_ARM_WRITE_CHARACTERISTIC)) {
                            mNotifyCharacteristic = characteristic;
                            enableNotification(mBluetoothGatt, item.getUuid(), mNotifyCharacteristic.getUuid());
                        }
                    }
                    break;
                } else if (uuid.contains(GATT_XUEYA_SERVICE) && deviceName.equals("Bluetooth BP")) {
                    Log.e("tb", "打开优瑞恩service");
                    List<BluetoothGattCharacteristic> list = item.getCharacteristics();
                    List<BluetoothGattCharacteristic> charlist = new ArrayList<BluetoothGattCharacteristic>();
                    for (BluetoothGattCharacteristic characteristic : list) {
                        charlist.add(characteristic);
                        mController.onCharacteristicFound(characteristic);
                        uuid = characteristic.getUuid().toString();
                        // Either of two characteristics is enabled. If both exist,
                        // mNotifyCharacteristic ends up as the later one in the service's list.
                        if (uuid.equals(GATT_UPPER_ARM_READ_CHARACTERISTIC) || uuid.equals(GATT_XUEYA_READ_CHARACTERISTIC)) {
                            mNotifyCharacteristic = characteristic;
                            enableNotification(mBluetoothGatt, item.getUuid(), mNotifyCharacteristic.getUuid());
                        }
                    }
                    break;
                } else if (uuid.contains(GATT_CARDIO_CHEK_SERVICE) && deviceName.equals("CardioChek Meter")) {
                    Log.e("tb", "打开卡迪克service");
                    List<BluetoothGattCharacteristic> list = item.getCharacteristics();
                    List<BluetoothGattCharacteristic> charlist = new ArrayList<BluetoothGattCharacteristic>();
                    for (BluetoothGattCharacteristic characteristic : list) {
                        charlist.add(characteristic);
                        mController.onCharacteristicFound(characteristic);
                        uuid = characteristic.getUuid().toString();
                        if (uuid.equals(GATT_CARDIO_CHEK_READ_CHARACTERISTIC)) {
                            mNotifyCharacteristic = characteristic;
                            enableNotification(mBluetoothGatt, item.getUuid(), mNotifyCharacteristic.getUuid());
                        }
                    }
                    break;
                } else if (uuid.contains(GATT_BJYC_SUGAR_SERVICE) && deviceName.equals("BJYC")) {
                    Log.e("tb", "打开怡成血糖service");
                    List<BluetoothGattCharacteristic> list = item.getCharacteristics();
                    List<BluetoothGattCharacteristic> charlist = new ArrayList<BluetoothGattCharacteristic>();
                    for (BluetoothGattCharacteristic characteristic : list) {
                        charlist.add(characteristic);
                        mController.onCharacteristicFound(characteristic);
                        uuid = characteristic.getUuid().toString();
                        if (uuid.equals(GATT_BJYC_SUGAR_READ_CHARACTERISTIC)) {
                            mNotifyCharacteristic = characteristic;
                            enableNotification(mBluetoothGatt, item.getUuid(), mNotifyCharacteristic.getUuid());
                        }
                    }
                    break;
                }
            }
        }

        /**
         * Routes one characteristic value by UUID. For each recognised read characteristic, the
         * value is stored in mmDevice.buffer and mmDevice.length. It is then handed to each
         * receiver in a copy of the list, each call made only while mmDevice.isValidDevice()
         * holds. A null or empty value delivers nothing. Branches are tested in order, so a UUID
         * shared by two constants is handled by the first branch that lists it; every branch
         * delivers the same way.
         */
        @SuppressLint("LongLogTag")
        void onDataChanged(BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            Log.i(TAG, "data length = "
                    + value.length);
            Log.e("onDataChanged BluetoothGattCharacteristic uuid : ", characteristic.getUuid().toString());
            if ((GATT_READ_CHARACTERISTIC.equals(characteristic.getUuid().toString()))
                    || (GATT_TI_READ_CHARACTERISTIC.equals(characteristic.getUuid().toString()))) {
                byte[] buffer = characteristic.getValue();
                if (buffer != null && buffer.length > 0) {
                    mmDevice.buffer = buffer;
                    mmDevice.length = buffer.length;
                    if (mDataReceivers != null) {
                        // Iterating a clone lets a receiver register or unregister during its
                        // callback without disturbing this loop; len is taken from the copy.
                        ArrayList<DataReceiver> clones = (ArrayList<DataReceiver>) mDataReceivers.clone();
                        DataReceiver receiver;
                        for (int pos = 0, len = clones.size(); pos < len; pos++) {
                            receiver = clones.get(pos);
                            if (mmDevice.isValidDevice()) {
                                log("length = " + mmDevice.length);
                                // Receivers get the buffer stored on mmDevice, which the next
                                // update replaces.
                                receiver.onDataReceived(mmDevice, mmDevice.buffer, mmDevice.length);
                            }
                        }
                    }
                }
            } else if (characteristic.getUuid().toString().equals(GATT_CHOICE_READ_CHARACTERISTIC_1) ||
                    characteristic.getUuid().toString().equals(GATT_CHOICE_READ_CHARACTERISTIC_2) ||
                    characteristic.getUuid().toString().equals(GATT_CHOICE_READ_CHARACTERISTIC_3) ||
                    characteristic.getUuid().toString().equals(GATT_CHOICE_READ_CHARACTERISTIC_4)) {
                // Any of the four choice characteristics lands here.
                byte[] buffer = characteristic.getValue();
                if (buffer != null && buffer.length > 0) {
                    mmDevice.buffer = buffer;
                    mmDevice.length = buffer.length;
                    if (mDataReceivers != null) {
                        ArrayList<DataReceiver> clones = (ArrayList<DataReceiver>) mDataReceivers.clone();
                        DataReceiver receiver;
                        for (int pos = 0, len = clones.size(); pos < len; pos++) {
                            receiver = clones.get(pos);
                            if (mmDevice.isValidDevice()) {
                                log("length = " + mmDevice.length);
                                receiver.onDataReceived(mmDevice, mmDevice.buffer, mmDevice.length);
                            }
                        }
                    }
                }
            } else if (characteristic.getUuid().toString().equals(GATT_AET_WD_READ_CHARACTERISTIC)) {
                byte[] buffer = characteristic.getValue();
                if (buffer != null && buffer.length > 0) {
                    mmDevice.buffer = buffer;
                    mmDevice.length = buffer.length;
                    if (mDataReceivers != null) {
                        ArrayList<DataReceiver> clones = (ArrayList<DataReceiver>) mDataReceivers.clone();
                        DataReceiver receiver;
                        for (int pos = 0, len = clones.size(); pos < len; pos++) {
                            receiver = clones.get(pos);
                            if (mmDevice.isValidDevice()) {
                                log("length = " + mmDevice.length);
                                receiver.onDataReceived(mmDevice, mmDevice.buffer, mmDevice.length);
                            }
                        }
                    }
                }
            } else if (characteristic.getUuid().toString().equals(GATT_XUEYA_READ_CHARACTERISTIC)) {
                byte[] buffer = characteristic.getValue();
                if (buffer != null && buffer.length > 0) {
                    mmDevice.buffer = buffer;
                    mmDevice.length = buffer.length;
                    if (mDataReceivers != null) {
                        ArrayList<DataReceiver> clones = (ArrayList<DataReceiver>) mDataReceivers.clone();
                        DataReceiver receiver;
                        for (int pos = 0, len = clones.size(); pos < len; pos++) {
                            receiver = clones.get(pos);
                            if (mmDevice.isValidDevice()) {
                                log("length = " + mmDevice.length);
                                receiver.onDataReceived(mmDevice, mmDevice.buffer, mmDevice.length);
                            }
                        }
                    }
                }
            } else if (characteristic.getUuid().toString().equals(GATT_FANGDI_READ_CHARACTERISTIC)) {
                byte[] buffer = characteristic.getValue();
                if (buffer != null && buffer.length > 0) {
                    mmDevice.buffer = buffer;
                    mmDevice.length = buffer.length;
                    if (mDataReceivers != null) {
                        ArrayList<DataReceiver> clones = (ArrayList<DataReceiver>) mDataReceivers.clone();
                        DataReceiver receiver;
                        for (int pos = 0, len = clones.size(); pos < len; pos++) {
                            receiver = clones.get(pos);
                            if (mmDevice.isValidDevice()) {
                                log("length = " + mmDevice.length);
                                receiver.onDataReceived(mmDevice, mmDevice.buffer, mmDevice.length);
                            }
                        }
                    }
                }
            } else if (characteristic.getUuid().toString().equals(GATT_TSEC_READ_CHARACTERISTIC)) {
                Log.e("tb", "onDataChanged-----天晟");
                byte[] buffer = characteristic.getValue();
                if (buffer != null && buffer.length > 0) {
                    mmDevice.buffer = buffer;
                    mmDevice.length = buffer.length;
                    if (mDataReceivers != null) {
                        ArrayList<DataReceiver> clones = (ArrayList<DataReceiver>) mDataReceivers.clone();
                        DataReceiver receiver;
                        for (int pos = 0, len = clones.size(); pos < len; pos++) {
                            receiver = clones.get(pos);
                            if (mmDevice.isValidDevice()) {
                                log("length = " + mmDevice.length);
                                receiver.onDataReceived(mmDevice, mmDevice.buffer, mmDevice.length);
                            }
                        }
                    }
                }
            } else if (characteristic.getUuid().toString().equals(GATT_UPPER_ARM_READ_CHARACTERISTIC)) {
                Log.e("tb", "onDataChanged-----优瑞恩");
                byte[] buffer = characteristic.getValue();
                if (buffer != null && buffer.length > 0) {
                    mmDevice.buffer = buffer;
                    mmDevice.length = buffer.length;
                    if (mDataReceivers != null) {
                        ArrayList<DataReceiver> clones = (ArrayList<DataReceiver>) mDataReceivers.clone();
                        DataReceiver receiver;
                        for (int pos = 0, len = clones.size(); pos < len; pos++) {
                            receiver = clones.get(pos);
                            if (mmDevice.isValidDevice()) {
                                log("length = " + mmDevice.length);
                                receiver.onDataReceived(mmDevice, mmDevice.buffer, mmDevice.length);
                            }
                        }
                    }
                }
            } else if (characteristic.getUuid().toString().equals(GATT_CARDIO_CHEK_READ_CHARACTERISTIC)) {
                Log.e("tb", "onDataChanged-----卡迪克");
                byte[] buffer = characteristic.getValue();
                if (buffer != null && buffer.length > 0) {
                    mmDevice.buffer = buffer;
                    mmDevice.length = buffer.length;
                    if (mDataReceivers != null) {
                        ArrayList<DataReceiver> clones = (ArrayList<DataReceiver>) mDataReceivers.clone();
                        DataReceiver receiver;
                        for (int pos = 0, len = clones.size(); pos < len; pos++) {
                            receiver = clones.get(pos);
                            if (mmDevice.isValidDevice()) {
                                log("length = " + mmDevice.length);
                                receiver.onDataReceived(mmDevice, mmDevice.buffer, mmDevice.length);
                            }
                        }
                    }
                }
            } else if (characteristic.getUuid().toString().equals(GATT_BJYC_SUGAR_READ_CHARACTERISTIC)) {
                Log.e("tb", "onDataChanged-----怡成血糖");
                byte[] buffer = characteristic.getValue();
                if (buffer != null && buffer.length > 0) {
                    mmDevice.buffer = buffer;
                    mmDevice.length = buffer.length;
                    if (mDataReceivers != null) {
                        ArrayList<DataReceiver> clones = (ArrayList<DataReceiver>) mDataReceivers.clone();
                        DataReceiver receiver;
                        for (int pos = 0, len = clones.size(); pos < len; pos++) {
                            receiver = clones.get(pos);
                            if (mmDevice.isValidDevice()) {
                                log("length = " + mmDevice.length);
                                receiver.onDataReceived(mmDevice, mmDevice.buffer, mmDevice.length);
                            }
                        }
                    }
                }
            }
            // Checked after the chain rather than inside it. The MTU characteristic's value goes
            // to the flow-control object, not to receivers.
            if (GATT_MTU_CHARACTERISTIC.equals(characteristic.getUuid().toString())) {
                mController.onMtuDataChanged(characteristic);
            }
        }

        /**
         * Equality goes by device only, so two connections to the same device are equal.
         * ArrayList.remove in ConnectionList therefore removes the first entry for that device.
         */
        @Override
        public boolean equals(Object o) {
            if (o == null)
                return false;
            if (!(o instanceof GattConnection))
                return false;
            GattConnection connection = (GattConnection) o;
            return connection.mmDevice.equals(mmDevice);
        }

        public BluetoothIBridgeDevice getDevice() {
            return mmDevice;
        }

        /**
         * Lets the anonymous callback pass this connection to addConnection; inside the callback,
         * a bare this would be the callback itself.
         */
        private final GattConnection mGattConnection = this;

        /**
         * Built by field initialisation before the constructor body, which hands it to
         * connectGatt. Every event for this link arrives here.
         */
        private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status,
                                                int newState) {
                log("onConnectionStateChange:" + newState);
                // Connected: the connection lists itself, starts discovery, marks the device
                // connected and sends message 1 with the device as its object.
                if (gatt.equals(mBluetoothGatt) && newState == BluetoothProfile.STATE_CONNECTED) {
                    // The connection is listed again here. An older entry for the same device is
                    // replaced.
                    mList.addConnection(mGattConnection);
                    discoveryServices();
                    if (mHandler != null) {
                        // The device is marked connected only when a handler is set; with no
                        // handler, neither the mark nor the message happens.
                        Message msg = mHandler.obtainMessage(1);
                        msg.obj = mmDevice;
                        mmDevice.connected(true);
                        mHandler.sendMessage(msg);
                    }
                } else if (gatt.equals(mBluetoothGatt) && newState == BluetoothProfile.STATE_DISCONNECTED) {
                    log("BluetoothGattCallback STATE_DISCONNECTED");
                    // Disconnected: the shared credit count and all chosen characteristics are
                    // reset before the handler is told, and the device is marked not connected
                    // only when a handler is set.
                    credit = 0;
                    mWriteCharacteristic = null;
                    mReadCharacteristic = null;
                    mNotifyCharacteristic = null;
                    mMTUCharacteristic = null;
                    if (mHandler != null) {
                        Message msg = mHandler.obtainMessage(2);
                        msg.obj = mmDevice;
                        mmDevice.connected(false);
                        mHandler.sendMessage(msg);
                    }
                    // After close, mBluetoothGatt is null, so the state checks above fail and this
                    // object handles no later connect events.
                    close();
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                Log.i("TAG", "onServicesDiscovered = " + status);
                // A failed discovery is only logged; nothing retries it.
                if (gatt.equals(mBluetoothGatt) && status == BluetoothGatt.GATT_SUCCESS) {
                    List<BluetoothGattService> list = getSupportedGattServices();
                    onServicesFound(list);
                } else {
                    log("onGattServicesDiscoveredFailed");
                }
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                // Only successful reads on this link reach onDataChanged.
                if (gatt.equals(mBluetoothGatt) && status == BluetoothGatt.GATT_SUCCESS) {
                    onDataChanged(characteristic);
                }
            }

            @Override
            @SuppressLint("LongLogTag")
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                Log.i("<<<<<<<<<<<<<<<<<<<onCharacteristicChanged", characteristic.getUuid().toString());
                if (gatt.equals(mBluetoothGatt)) {
                    onDataChanged(characteristic);
                }
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor
                    descriptor, int status) {
                Log.e("tb", "UUID=" + descriptor.getCharacteristic().getUuid().toString() + "\n+name = " + gatt.getDevice().getName() + "\nstatus = " + status);
                // Every descriptor write result goes to the flow-control object first, for any
                // characteristic.
                mController.onDescriptorWrite(gatt, descriptor, status);
                // Chains the choice characteristics: once the descriptor of characteristic 1 is
                // written, 2 is enabled, then 3, then 4, so each write starts only after the
                // previous one completed. After the fourth, a BLUETOOTH_NOTIFY_OPEN broadcast is
                // sent. The service is taken from the written characteristic; if the next one is
                // missing there, enableNotification returns false and the chain stops without the
                // broadcast.
                if (descriptor.getCharacteristic().getUuid().toString().equals(GATT_CHOICE_READ_CHARACTERISTIC_1)) {
                    enableNotification(mBluetoothGatt, descriptor.getCharacteristic().getService().getUuid(), UUID.fromString(GATT_CHOICE_READ_CHARACTERISTIC_2));
                } else if (descriptor.getCharacteristic().getUuid().toString().equals(GATT_CHOICE_READ_CHARACTERISTIC_2)) {
                    enableNotification(mBluetoothGatt, descriptor.getCharacteristic().getService().getUuid(), UUID.fromString(GATT_CHOICE_READ_CHARACTERISTIC_3));
                } else if (descriptor.getCharacteristic().getUuid().toString().equals(GATT_CHOICE_READ_CHARACTERISTIC_3)) {
                    enableNotification(mBluetoothGatt, descriptor.getCharacteristic().getService().getUuid(), UUID.fromString(GATT_CHOICE_READ_CHARACTERISTIC_4));
                } else if (descriptor.getCharacteristic().getUuid().toString().equals(GATT_CHOICE_READ_CHARACTERISTIC_4)) {
                    mContext.sendBroadcast(new Intent("BLUETOOTH_NOTIFY_OPEN"));
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic
                    characteristic, int status) {
                // Only logs; write completion is not passed on to the flow-control object here.
                Log.e("tb", "--------write success----- \nUUID = " + characteristic.getUuid().toString() + "\nstatus = " + status);
            }
        };
    }

    /**
     * Holds the listed connections. Every access to mConnectedDevices happens inside
     * synchronized(LOCK). Lookups are linear scans by device equality.
     */
    private class ConnectionList {
        private List<GattConnection> mConnectedDevices = new ArrayList<GattConnection>();
        /**
         * Empty array used only as a monitor.
         */
        private byte[] LOCK = new byte[0];

        public ConnectionList() {
        }

        /**
         * Ignores a null device, a null buffer, a non-positive count and an unlisted device;
         * otherwise the matching connection's write passes the bytes on.
         */
        public void write(BluetoothIBridgeDevice mmDevice, byte[] buffer, int count) {
            if (mmDevice == null || buffer == null || count <= 0)
                return;
            GattConnection connection = foundDevice(mmDevice);
            if (connection != null) {
                log("ConnectionList write : " + buffer.toString());
                connection.write(buffer, count);
                Log.e("GATT", "往设备写入数据" + buffer.toString());
            }
        }

        public void addConnection(GattConnection connecion) {
            // An older connection for the same device is removed from the list and closed.
            GattConnection old = foundDevice(connecion.getDevice());
            if (old != null) {
                synchronized (LOCK) {
                    mConnectedDevices.remove(old);
                }
                // A connection listing itself again finds itself as old; it is removed and added
                // back but not closed. The lookup, the removal and the add each take the lock
                // separately.
                if (old != connecion) {
                    old.close();
                }
            }
            synchronized (LOCK) {
                mConnectedDevices.add(connecion);
            }
        }

        /**
         * Returns the first listed connection whose device equals the argument, or null.
         */
        private GattConnection foundDevice(BluetoothIBridgeDevice device) {
            synchronized (LOCK) {
                Iterator<GattConnection> iterator = mConnectedDevices.iterator();
                while (iterator.hasNext()) {
                    GattConnection connection = iterator.next();
                    // equals is called on the argument, so the device's own equals decides what
                    // matches.
                    if (device.equals(connection.getDevice())) {
                        return connection;
                    }
                }
            }
            return null;
        }

        /**
         * Empties the list without closing any connection.
         */
        public void clear() {
            synchronized (LOCK) {
                mConnectedDevices.clear();
            }
        }

        /**
         * Closes every listed connection and then empties the list, all under one lock, so
         * addConnection cannot slip an entry in between.
         */
        public void releaseAllConnections() {
            synchronized (LOCK) {
                Iterator<GattConnection> iterator = mConnectedDevices.iterator();
                while (iterator.hasNext()) {
                    GattConnection connection = iterator.next();
                    if (connection != null) {
                        connection.close();
                    }
                }
                mConnectedDevices.clear();
            }
        }
    }

    /**
     * Shared by every connection of this object; each connection's disconnected callback sets it
     * back to zero.
     */
    private int credit = 0;
    private final static int MTU = 20;
    private int counter = 0;

}
