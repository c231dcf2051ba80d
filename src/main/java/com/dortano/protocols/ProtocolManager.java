/*
 * Sets up GATT notifications and the write target on the current BLE connection for one protocol
 * variant, and routes outgoing commands to a sender for that variant. getInstance creates the
 * single instance with its version, and later calls ignore their argument. setVersion changes the
 * version only once an instance exists. setupNotifications needs the connection to know its device
 * address, and it refills a static service cache that writeCharacteristic reads; only the
 * TRUE_METRIX_AIR branch fills that cache.
 */
package com.dortano.protocols;

import com.dortano.bluetoothle.BleCharacteristic;
import com.dortano.bluetoothle.BleService;
import com.dortano.bluetoothle.SN_BluetoothLeConnection;
import com.dortano.protocols.gatt.BleUuids;
import com.dortano.protocols.gatt.DataChannel;
import com.dortano.services.ReadingCommandSender;
import com.dortano.services.WeixinCommandSender;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ProtocolManager {

    private static ProtocolManager instance = null;
    /**
     * Static, so the constructor's assignment and setVersion both change one value shared by all
     * callers.
     */
    private static ProtocolVersion currentVersion;

    private ProtocolManager(ProtocolVersion version){
        this.currentVersion = version;
    }
    /**
     * The version argument takes effect only on the first call, when the instance is built.
     */
    public static ProtocolManager getInstance(ProtocolVersion version){
        if (instance == null) {
            instance = new ProtocolManager(version);
        }
        return instance;
    }

    /**
     * Does nothing before getInstance has run, so the first version must arrive through
     * getInstance.
     */
    public static void setVersion(ProtocolVersion version) {
        if (instance != null) {
            currentVersion = version;
        }
    }

    /**
     * Maps a data channel to the discovered service that holds its characteristics;
     * writeCharacteristic looks channels up here.
     */
    private static Map<DataChannel, BleService> characteristicMap = new HashMap<DataChannel, BleService>();

    /**
     * 16-bit Bluetooth UUIDs expanded onto the standard Bluetooth base UUID; each name gives the
     * short form.
     */
    final public static UUID UUID_FEC8_SERVICE = UUID.fromString("0000fec8-0000-1000-8000-00805f9b34fb");
    final public static UUID UUID_FEE7_SERVICE = UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb");
    final public static UUID UUID_FEC7_SERVICE = UUID.fromString("0000fec7-0000-1000-8000-00805f9b34fb");
    final public static UUID UUID_FFB2_CHARACTERISTIC = UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb");
    final public static UUID UUID_FFB0_SERVICE = UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb");
    final public static UUID UUID_FFB1_CHARACTERISTIC = UUID.fromString("0000ffb1-0000-1000-8000-00805f9b34fb");
    final public static UUID UUID_FFE1_CHARACTERISTIC = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    /**
     * fromString reads hex without regard to case, so these uppercase digits still compare equal
     * to lowercase UUIDs.
     */
    final public static UUID UUID_FFE0_SERVICE = UUID.fromString("0000FFE0-0000-1000-8000-00805f9b34fb");
    final public static UUID UUID_FFE2_CHARACTERISTIC = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb");

    public void setupNotifications(){

        // Clearing first means an early return or a missing service leaves no entries from an
        // earlier device.
        characteristicMap.clear();
        // 获取搜索到的设备
        SN_BluetoothLeConnection bleConnection;

        bleConnection = SN_BluetoothLeConnection.getBlueToothBleConnection();
        String deviceAddr = bleConnection.getDeviceAddress();

        // Without an address no services can be looked up, so nothing is configured and the cache
        // stays empty.
        if (deviceAddr == null) {
            return;
        }

        switch (currentVersion){
            // Looks for the FFE0 service; FFE1 is the notify source and, by default, also the
            // write target.
            case WL_1:{
                for (BleService service : bleConnection.getIBle().getServices(deviceAddr)) {
                    if (service.getUuid().equals(UUID_FFE0_SERVICE)) {
                        BleCharacteristic powerCharacteristic = service.getCharacteristic(UUID_FFE1_CHARACTERISTIC);
                        BleCharacteristic characteristic = service.getCharacteristic(UUID_FFE1_CHARACTERISTIC);
                        bleConnection.startCom();
                        // addresses starting with 'C' write through FFE2 instead of FFE1
                        if (deviceAddr.charAt(0) == 'C') {
                            BleCharacteristic powerWrite = service.getCharacteristic(UUID_FFE2_CHARACTERISTIC);
                            // In this branch FFE1 is subscribed for notifications but not read.
                            bleConnection.getIBle().requestCharacteristicNotification(deviceAddr, powerCharacteristic);
                            bleConnection.setWriteCharacteristic(powerWrite);
                        } else {
                            bleConnection.setWriteCharacteristic(characteristic);
                            bleConnection.getIBle().requestCharacteristicNotification(deviceAddr, powerCharacteristic);
                            // Only this branch also asks for one read of FFE1 after subscribing.
                            bleConnection.getIBle().requestReadCharacteristic(deviceAddr, powerCharacteristic);
                        }
                        // Stops at the first FFE0 service found.
                        break;
                    }
                }
                break;
            }
            // FFB2 inside FFB0 is the write, notify and read target alike; here startCom runs
            // after the requests instead of before them.
            case EA: {
                for (BleService service : bleConnection.getIBle().getServices(deviceAddr)) {
                    if (service.getUuid().equals(UUID_FFB0_SERVICE)) {
                        BleCharacteristic characteristic = service.getCharacteristic(UUID_FFB2_CHARACTERISTIC);
                        bleConnection.setWriteCharacteristic(service.getCharacteristic(UUID_FFB2_CHARACTERISTIC));
                        bleConnection.getIBle().requestCharacteristicNotification(deviceAddr, characteristic);
                        bleConnection.getIBle().requestReadCharacteristic(deviceAddr, characteristic);
                        bleConnection.startCom();
                        break;
                    }
                }
                break;
            }
            // Inside FEE7, FEC7 becomes the write target and FEC8 is subscribed for indications.
            case WL_WEIXIN_AIR:{
                // Any exception while listing services or setting them up ends this branch
                // quietly, keeping whatever was set before it.
                try {
                    for (BleService service : bleConnection.getIBle().getServices(deviceAddr)) {
                        if (service.getUuid().equals(UUID_FEE7_SERVICE)) {
                            BleCharacteristic powerCharacteristic = service.getCharacteristic(UUID_FEC8_SERVICE);
                            bleConnection.setWriteCharacteristic(service.getCharacteristic(UUID_FEC7_SERVICE));
                            bleConnection.startCom();
                            bleConnection.getIBle().requestIndication(deviceAddr, powerCharacteristic);
                            break;
                        }
                    }
                }catch (Exception e){
                    break;
                }
                break;
            }
            // Unlike the other branches this loop does not stop at a match; it visits every
            // service and caches the glucose, custom and device-info services under their
            // channels.
            case TRUE_METRIX_AIR:{
                for (BleService service : bleConnection.getIBle().getServices(deviceAddr)){
                    if (service.getUuid().equals(BleUuids.SERVICE_GLUCOSE)) { // Service GLUCOSE
                        // put the service into cache to send message later
                        characteristicMap.put(DataChannel.GLUCOSE, service);
                        BleCharacteristic bc_command = service.getCharacteristic(BleUuids.CHAR_GLUCOSE_COMMAND);
                        bleConnection.startCom();
                        // The command characteristic is subscribed for indications; the notify and
                        // indicate characteristics below get notifications.
                        bleConnection.getIBle().requestIndication(deviceAddr, bc_command);

                        BleCharacteristic bc_notify = service.getCharacteristic(BleUuids.CHAR_GLUCOSE_NOTIFY);
                        bleConnection.getIBle().requestCharacteristicNotification(deviceAddr, bc_notify);

                        BleCharacteristic bc_indicate = service.getCharacteristic(BleUuids.CHAR_GLUCOSE_INDICATE);
                        bleConnection.getIBle().requestCharacteristicNotification(deviceAddr, bc_indicate);
                    }

                    if (service.getUuid().equals(BleUuids.SERVICE_CUSTOM)) { // Service CUSTOM
                        // put the service into cache to send message later
                        characteristicMap.put(DataChannel.TRIVIDIA_CUSTOM_SERVICE, service);
                        BleCharacteristic bc_read = service.getCharacteristic(BleUuids.CHAR_CUSTOM_NOTIFY); // char notify
                        bleConnection.getIBle().requestCharacteristicNotification(deviceAddr, bc_read);

                        BleCharacteristic bc_write = service.getCharacteristic(BleUuids.CHAR_CUSTOM_WRITE); // char write
                        // The custom write characteristic is subscribed for indications as well as
                        // being the write target for channel id 2.
                        bleConnection.getIBle().requestIndication(deviceAddr, bc_write);
                    }
                    if (service.getUuid().equals(BleUuids.SERVICE_DEVICE_INFO)) {
                        // put the service into cache to send message later
                        characteristicMap.put(DataChannel.DEVICEINFOMARTION, service);
                    }
                }
                break;
            }
            // These two variants configure nothing here.
            case AL:
            case WL_WEIXIN: {
                break;
            }
            default:
                break;
        }
    }

    /**
     * Hands the one-byte command to the sender for the current version; TRUE_METRIX_AIR falls to
     * default and sends nothing.
     */
    public void sendCommand(byte command) {
        switch (currentVersion) {
            case AL:
            case WL_1: {
                ReadingCommandSender.sendCommand(command);
                break;
            }
            case WL_WEIXIN_AIR:
            case WL_WEIXIN: {
                WeixinCommandSender.sendCommand(command);
                break;
            }
            case EA: {
                ReadingCommandSender.sendCommand(command);
                break;
            }
            default:
                break;
        }
    }

    // 发送自定义指令接口
    public boolean writeCharacteristic(DataChannel channel, byte[] value) {
        // 从characteristicMap中查找有无需要的
        BleService service = null;
        BleCharacteristic characteristic = null;
        // Returns false when setupNotifications has not cached a service for this channel, for
        // example under any version but TRUE_METRIX_AIR or before setup has run.
        service = characteristicMap.get(channel);
        if (service == null) {
            // 找不到相关的service，
            return false;
        }

        // Chooses the characteristic by channel id: 0 writes the glucose command characteristic, 2
        // the custom write one; id 1 and any other id leave it null, so the method returns false.
        switch (channel.getId()) {
            case 0:
                characteristic = service.getCharacteristic(BleUuids.CHAR_GLUCOSE_COMMAND);
                break;
            case 1:

                break;
            case 2:
                characteristic = service.getCharacteristic(BleUuids.CHAR_CUSTOM_WRITE);
                break;
        }

        if (characteristic != null) {
            try {
                // The value is stored on the characteristic object first, and the write request
                // below sends it.
                characteristic.setValue(value); // 写值
                SN_BluetoothLeConnection bleConn = SN_BluetoothLeConnection.getBlueToothBleConnection();
                // The device address is read again at write time from the current connection.
                bleConn.getIBle().requestWriteCharacteristic(bleConn.getDeviceAddress(), characteristic, "");
                // True means the write request was issued without throwing, not that the device
                // received it.
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

        } else {
            return false;
        }
    }
}
