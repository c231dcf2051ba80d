package com.galsadex.bluetooth.ibridge;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.Arrays;
import java.util.UUID;

/**
 * Writes to a GATT device's write characteristic in pieces of at most 20 bytes, one GATT write at
 * a time. A device with the credit characteristic (FF03) grants through its notifications how
 * many pieces it can take; once it has granted any, writes wait for credit.
 */
@TargetApi(18)
final class BluetoothIBridgeGattFlowControl {
    private static final int MTU = 20;
    private static final String CREDIT_CHARACTERISTIC = "0000ff03-0000-1000-8000-00805f9b34fb";
    private static final String[] WRITE_CHARACTERISTICS = {"0000ff02-0000-1000-8000-00805f9b34fb",
            "0000ff61-0000-1000-8000-00805f9b34fb", "0000fff2-0000-1000-8000-00805f9b34fb",
            "0000cd20-0000-1000-8000-00805f9b34fb"};
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private BluetoothGatt mGatt;
    private BluetoothGattCharacteristic mWriteCharacteristic;
    private BluetoothGattCharacteristic mCreditCharacteristic;
    private int mCredit = -1; // -1: the device has granted no credit, writes are not held back

    BluetoothIBridgeGattFlowControl(BluetoothGatt gatt) {
        mGatt = gatt;
    }

    synchronized void onCharacteristicFound(BluetoothGattCharacteristic characteristic) {
        String uuid = characteristic.getUuid().toString();
        if (Arrays.asList(WRITE_CHARACTERISTICS).contains(uuid)) {
            mWriteCharacteristic = characteristic;
        } else if (CREDIT_CHARACTERISTIC.equals(uuid)) {
            mCreditCharacteristic = characteristic;
        }
    }

    /**
     * Once the read characteristic notifies, the credit characteristic is asked to notify too.
     */
    void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        BluetoothGattCharacteristic credit = mCreditCharacteristic;
        if (status != BluetoothGatt.GATT_SUCCESS || credit == null || descriptor.getCharacteristic() == credit) {
            return;
        }
        gatt.setCharacteristicNotification(credit, true);
        BluetoothGattDescriptor config = credit.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (config != null) {
            config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(config);
        }
    }

    synchronized void onMtuDataChanged(BluetoothGattCharacteristic characteristic) {
        byte[] value = characteristic.getValue();
        if (value != null && value.length > 0) {
            mCredit = Math.max(mCredit, 0) + (value[0] & 0xff);
            notifyAll();
        }
    }

    void write(byte[] buffer, int count) {
        for (int offset = 0; offset < count; offset += MTU) {
            if (!writePiece(Arrays.copyOfRange(buffer, offset, Math.min(count, offset + MTU)))) {
                BluetoothIBridgeAdapter.log("gatt write dropped at " + offset + " of " + count);
                return;
            }
        }
    }

    private synchronized boolean writePiece(byte[] piece) {
        try {
            if (mCredit == 0) {
                wait(1000);
            }
            // a write fails while the previous GATT operation is still pending
            for (int i = 0; i < 50 && mCredit != 0; i++) {
                if (mGatt == null || mWriteCharacteristic == null) {
                    return false;
                }
                mWriteCharacteristic.setValue(piece);
                if (mGatt.writeCharacteristic(mWriteCharacteristic)) {
                    if (mCredit > 0) {
                        mCredit--;
                    }
                    return true;
                }
                wait(20);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return false;
    }

    synchronized void clean() {
        mGatt = null;
        mWriteCharacteristic = null;
        mCreditCharacteristic = null;
        notifyAll();
    }
}
