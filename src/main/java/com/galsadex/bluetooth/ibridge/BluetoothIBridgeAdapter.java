/*
 * The adapter holds one main-looper MyHandler. Events from LE scans, classic discovery broadcasts,
 * SPP threads and BluetoothIBridgeGatt are posted to it, so EventReceivers always run on the main
 * thread. LE scans stop on a timer; classic discovery and pairing go through a broadcast receiver
 * registered on first use and dropped when the last EventReceiver leaves. Each SPP link has its
 * own thread that owns the socket and lists it in mSockets while connected; send and
 * disconnectDevice look it up there. DataReceivers are registered here and with the GATT helper,
 * so both transports deliver to the same set.
 */
package com.galsadex.bluetooth.ibridge;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Finds and connects health meters over BLE (through BluetoothIBridgeGatt) and classic SPP (an
 * RFCOMM socket). Received bytes go to the DataReceivers; found devices, the end of a scan and
 * link changes go to the EventReceivers on the main thread.
 */
@SuppressLint("MissingPermission")
@TargetApi(18)
public class BluetoothIBridgeAdapter {
    private static final String TAG = "BluetoothIBridgeAdapter";
    /**
     * Service UUID passed to createRfcommSocketToServiceRecord in SppConnection.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * LE scan length in milliseconds (10 s), used with postDelayed.
     */
    private static final int LE_SCAN_PERIOD = 10000;

    /**
     * MyHandler's message codes. BluetoothIBridgeGatt posts to the same handler, so codes 1 and 2
     * must keep meaning connected and disconnected.
     */
    static final int MSG_DEVICE_CONNECTED = 1;
    static final int MSG_DEVICE_DISCONNECTED = 2;
    static final int MSG_CONNECT_FAILED = 3;
    static final int MSG_WRITE_FAILED = 4;
    static final int MSG_DEVICE_FOUND = 5;
    static final int MSG_DISCOVERY_FINISHED = 6;

    /**
     * For SPP links this runs on the reading thread, not the main thread, and the buffer holds
     * exactly length bytes.
     */
    public interface DataReceiver {
        void onDataReceived(BluetoothIBridgeDevice device, byte[] buffer, int length);
    }

    /**
     * These run on the main thread. The reason is the IOException message, which may be null, or
     * "closed" when an SPP stream ends normally.
     */
    public interface EventReceiver {
        void onDeviceFound(BluetoothIBridgeDevice device);

        void onDiscoveryFinished();

        void onDeviceConnected(BluetoothIBridgeDevice device);

        void onDeviceDisconnected(BluetoothIBridgeDevice device, String reason);

        void onDeviceConnectFailed(BluetoothIBridgeDevice device, String reason);

        void onWriteFailed(BluetoothIBridgeDevice device, String reason);
    }

    /**
     * Turns link events, also those BluetoothIBridgeGatt posts (1 connected, 2 disconnected, the
     * device as obj), into EventReceiver calls on the main thread.
     */
    static class MyHandler extends Handler {
        private final BluetoothIBridgeAdapter mAdapter;

        MyHandler(BluetoothIBridgeAdapter adapter) {
            // The main looper means handleMessage runs on the UI thread whichever thread posts.
            super(Looper.getMainLooper());
            mAdapter = adapter;
        }

        @Override
        public void handleMessage(Message msg) {
            BluetoothIBridgeDevice device = (BluetoothIBridgeDevice) msg.obj;
            // getData supplies an empty Bundle when none was set, so messages without a reason
            // give null here.
            String reason = msg.getData().getString("reason");
            // Iterating a copy lets a receiver unregister itself inside its callback without
            // breaking the loop.
            for (EventReceiver receiver : new ArrayList<EventReceiver>(mAdapter.mEventReceivers)) {
                switch (msg.what) {
                    case MSG_DEVICE_CONNECTED:
                        receiver.onDeviceConnected(device);
                        break;
                    case MSG_DEVICE_DISCONNECTED:
                        receiver.onDeviceDisconnected(device, reason);
                        break;
                    case MSG_CONNECT_FAILED:
                        receiver.onDeviceConnectFailed(device, reason);
                        break;
                    case MSG_WRITE_FAILED:
                        receiver.onWriteFailed(device, reason);
                        break;
                    case MSG_DEVICE_FOUND:
                        receiver.onDeviceFound(device);
                        break;
                    case MSG_DISCOVERY_FINISHED:
                        receiver.onDiscoveryFinished();
                        break;
                }
            }
        }
    }

    private final Context mContext;
    private final BluetoothAdapter mAdapter;
    private final MyHandler mHandler;
    private final BluetoothIBridgeGatt mGatt;
    /**
     * Guarded by its own lock, because SppConnection threads copy it while the app may register or
     * unregister.
     */
    private final ArrayList<DataReceiver> mDataReceivers = new ArrayList<DataReceiver>();
    private final ArrayList<EventReceiver> mEventReceivers = new ArrayList<EventReceiver>();
    /**
     * Open SPP sockets keyed by device. SppConnection adds an entry after connecting and removes
     * it when its read loop ends; access is synchronized on the map.
     */
    private final Map<BluetoothIBridgeDevice, BluetoothSocket> mSockets = new HashMap<BluetoothIBridgeDevice, BluetoothSocket>();
    private String mPincode;
    /**
     * The pincode is written on a pairing request only when this is true and a pincode is set.
     */
    private boolean mAutoWritePincode = false;
    /**
     * Blocks a second concurrent LE scan and makes stopLeScan do nothing when no scan runs.
     */
    private boolean mLeScanning = false;
    /**
     * The broadcast receiver is registered at most once and unregistered only while registered.
     */
    private boolean mReceiverRegistered = false;

    public BluetoothIBridgeAdapter(Context context) {
        // The application context keeps this long-lived adapter and its registered receiver from
        // holding an Activity.
        mContext = context.getApplicationContext();
        BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        // Stays null on devices without a Bluetooth service; the enable and scan methods check it
        // first.
        mAdapter = manager != null ? manager.getAdapter() : null;
        mHandler = new MyHandler(this);
        // The GATT helper shares the handler, so its link events reach EventReceivers on the main
        // thread.
        mGatt = new BluetoothIBridgeGatt(mContext, mHandler);
    }

    static void log(String msg) {
        Log.i(TAG, msg);
    }

    public boolean isEnabled() {
        return mAdapter != null && mAdapter.isEnabled();
    }

    public void setEnabled(boolean enabled) {
        if (mAdapter != null) {
            if (enabled) {
                // enable and disable only request the change; isEnabled reflects it later.
                mAdapter.enable();
            } else {
                mAdapter.disable();
            }
        }
    }

    /**
     * Duplicates are ignored here. The receiver is also handed to the GATT helper so BLE data
     * reaches it.
     */
    public void registerDataReceiver(DataReceiver receiver) {
        synchronized (mDataReceivers) {
            if (!mDataReceivers.contains(receiver)) {
                mDataReceivers.add(receiver);
            }
        }
        mGatt.registerDataReceiver(receiver);
    }

    public void unregisterDataReceiver(DataReceiver receiver) {
        synchronized (mDataReceivers) {
            mDataReceivers.remove(receiver);
        }
        mGatt.unregisterDataReceiver(receiver);
    }

    public void registerEventReceiver(EventReceiver receiver) {
        if (!mEventReceivers.contains(receiver)) {
            mEventReceivers.add(receiver);
        }
    }

    /**
     * With the last receiver gone, a running scan stops and discovery broadcasts are no longer
     * listened to.
     */
    public void unregisterEventReceiver(EventReceiver receiver) {
        mEventReceivers.remove(receiver);
        if (mEventReceivers.isEmpty()) {
            // stopLeScan still posts MSG_DISCOVERY_FINISHED, but with no receivers left it reaches
            // nobody.
            stopLeScan();
            stopDiscovery();
            if (mReceiverRegistered) {
                mContext.unregisterReceiver(mReceiver);
                mReceiverRegistered = false;
            }
        }
    }

    public void setPincode(String pincode) {
        mPincode = pincode;
    }

    public void setAutoWritePincode(boolean auto) {
        mAutoWritePincode = auto;
    }

    /**
     * Scans for 10 s unless stopLeScan ends it sooner; either way onDiscoveryFinished follows.
     */
    public void startLeScan() {
        // Does nothing without Bluetooth or while a scan runs, so the timeout is posted once per
        // scan.
        if (mAdapter == null || mLeScanning) {
            return;
        }
        mLeScanning = true;
        mAdapter.startLeScan(mLeScanCallback);
        mHandler.postDelayed(mStopLeScan, LE_SCAN_PERIOD);
    }

    public void stopLeScan() {
        // The pending timeout is removed first so an early stop does not leave it to fire later.
        mHandler.removeCallbacks(mStopLeScan);
        if (!mLeScanning) {
            return;
        }
        mLeScanning = false;
        mAdapter.stopLeScan(mLeScanCallback);
        // Reports the end of the scan, whether it ended by timeout or by a call.
        mHandler.sendEmptyMessage(MSG_DISCOVERY_FINISHED);
    }

    public void startDisoveryClassic() {
        if (mAdapter == null) {
            return;
        }
        // Found devices and the end of discovery arrive through mReceiver, so it must be
        // registered before discovery starts.
        registerReceiver();
        mAdapter.startDiscovery();
    }

    public void stopDiscovery() {
        if (mAdapter != null && mAdapter.isDiscovering()) {
            mAdapter.cancelDiscovery();
        }
    }

    /**
     * BLE connect, disconnect and write are delegated to BluetoothIBridgeGatt.
     */
    public void connectLeDevice(BluetoothIBridgeDevice device) {
        mGatt.connect(mContext, device);
    }

    public void disconnectLeDevice(BluetoothIBridgeDevice device) {
        mGatt.disconnect(device);
    }

    public void sendLe(BluetoothIBridgeDevice device, byte[] buffer, int length) {
        mGatt.write(device, buffer, length);
    }

    /**
     * Opens the SPP socket; a connect that takes longer than timeout seconds is abandoned.
     */
    public void connectDevice(BluetoothIBridgeDevice device, int timeout) {
        // The broadcast receiver is registered so that a pairing request during the connect can be
        // answered with the pincode.
        registerReceiver();
        // Each call starts its own thread, which connects and then reads.
        new SppConnection(device, timeout).start();
    }

    public void disconnectDevice(BluetoothIBridgeDevice device) {
        BluetoothSocket socket;
        synchronized (mSockets) {
            socket = mSockets.get(device);
        }
        // Closing the socket makes the blocked read in SppConnection fail; that thread then
        // removes the entry and posts the disconnect. With no socket nothing happens.
        close(socket);
    }

    /**
     * Writes on the caller's thread and may block. A missing socket or a failed write is reported
     * through onWriteFailed with "not connected" or the exception message.
     */
    public void send(BluetoothIBridgeDevice device, byte[] buffer, int length) {
        BluetoothSocket socket;
        synchronized (mSockets) {
            socket = mSockets.get(device);
        }
        try {
            if (socket == null) {
                throw new IOException("not connected");
            }
            // length must be at most buffer.length; OutputStream.write rejects larger values with
            // an unchecked exception.
            socket.getOutputStream().write(buffer, 0, length);
        } catch (IOException e) {
            post(MSG_WRITE_FAILED, device, e.getMessage());
        }
    }

    private void post(int what, BluetoothIBridgeDevice device, String reason) {
        // obtainMessage sets device as obj, and the reason travels in the data bundle under
        // "reason", which MyHandler reads back.
        Message msg = mHandler.obtainMessage(what, device);
        msg.getData().putString("reason", reason);
        mHandler.sendMessage(msg);
    }

    /**
     * Static and null-tolerant so the timeout runnable and the error paths can share it; close
     * failures are only logged.
     */
    private static void close(BluetoothSocket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                log("close socket: " + e);
            }
        }
    }

    private void registerReceiver() {
        if (!mReceiverRegistered) {
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
            mContext.registerReceiver(mReceiver, filter);
            mReceiverRegistered = true;
        }
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // EXTRA_DEVICE is read before the action check; it is absent for
            // ACTION_DISCOVERY_FINISHED but only used in the other branches.
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                post(MSG_DEVICE_FOUND, new BluetoothIBridgeDevice(device, false), null);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
                post(MSG_DISCOVERY_FINISHED, null, null);
            } else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(intent.getAction())
                    && mAutoWritePincode && mPincode != null) {
                // Answers the pairing request with the pincode encoded in the platform default
                // charset.
                device.setPin(mPincode.getBytes());
            }
        }
    };

    private final BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Called off the main thread, so results are posted; a device can be reported many
            // times during one scan.
            post(MSG_DEVICE_FOUND, new BluetoothIBridgeDevice(device, true), null);
        }
    };

    private final Runnable mStopLeScan = new Runnable() {
        @Override
        public void run() {
            stopLeScan();
        }
    };

    /**
     * Connects, then reads until the socket closes; each read goes to the DataReceivers.
     */
    private class SppConnection extends Thread {
        private final BluetoothIBridgeDevice mDevice;
        private final int mTimeout;

        SppConnection(BluetoothIBridgeDevice device, int timeout) {
            mDevice = device;
            mTimeout = timeout;
        }

        @Override
        public void run() {
            BluetoothSocket socket = null;
            Runnable cancel = null;
            try {
                socket = mDevice.mDevice.createRfcommSocketToServiceRecord(SPP_UUID);
                final BluetoothSocket connecting = socket;
                cancel = new Runnable() {
                    @Override
                    public void run() {
                        close(connecting);
                    }
                };
                // Watchdog: if connect still blocks after mTimeout seconds (timeout 10 fires at
                // 10000 ms), the main thread closes the socket, connect throws and
                // MSG_CONNECT_FAILED follows. A timeout of 0 closes it almost at once.
                mHandler.postDelayed(cancel, mTimeout * 1000L);
                socket.connect();
                // Removed right after success so the watchdog does not close a connected socket.
                mHandler.removeCallbacks(cancel);
            } catch (IOException e) {
                // cancel is null when creating the socket itself failed.
                if (cancel != null) {
                    mHandler.removeCallbacks(cancel);
                }
                close(socket);
                post(MSG_CONNECT_FAILED, mDevice, e.getMessage());
                return;
            }
            // The socket is stored before MSG_DEVICE_CONNECTED is posted, so send already works
            // when receivers hear of the link.
            synchronized (mSockets) {
                mSockets.put(mDevice, socket);
            }
            mDevice.connected(true);
            post(MSG_DEVICE_CONNECTED, mDevice, null);

            // Reported when read returns -1 at the end of the stream.
            String reason = "closed";
            try {
                InputStream in = socket.getInputStream();
                byte[] buffer = new byte[1024];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    // A fresh array is made per read, so receivers may keep it while the 1024-byte
                    // buffer is reused for the next read.
                    mDevice.buffer = Arrays.copyOf(buffer, n);
                    mDevice.length = n;
                    ArrayList<DataReceiver> receivers;
                    synchronized (mDataReceivers) {
                        // Copied under the lock so receivers run without holding it.
                        receivers = new ArrayList<DataReceiver>(mDataReceivers);
                    }
                    for (DataReceiver receiver : receivers) {
                        // Receivers run on this thread, so a slow receiver delays the next read.
                        receiver.onDataReceived(mDevice, mDevice.buffer, n);
                    }
                }
            } catch (IOException e) {
                // A socket closed by disconnectDevice ends up here, and its exception message
                // becomes the reason.
                reason = e.getMessage();
            }
            // The entry is removed before the socket closes, so a later send reports "not
            // connected".
            synchronized (mSockets) {
                mSockets.remove(mDevice);
            }
            close(socket);
            mDevice.connected(false);
            // Posted after cleanup, so the device is already out of mSockets when receivers see
            // the disconnect.
            post(MSG_DEVICE_DISCONNECTED, mDevice, reason);
        }
    }
}
