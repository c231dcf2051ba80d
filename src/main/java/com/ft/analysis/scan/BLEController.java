/*
 * Finds a supported health-measurement device over Bluetooth LE or classic scanning, connects to
 * it, runs a handshake where the device needs one, and turns the bytes it sends into
 * blood-pressure, glucose, blood-fat, SpO2, ECG, temperature, body-composition or urine records.
 * bleScan starts a scan. onDeviceFound picks devices by name or address and sets
 * mBleDeviceManufactor. onDiscoveryFinished connects the first candidate, or falls back from LE to
 * classic scanning. Once connected, onDataReceived routes raw bytes by mBleDeviceManufactor to a
 * per-protocol parser; for code 0, DeviceHandleThread resends the command for the current mStep
 * until PocketAnalyze moves mStep on a reply. Results and progress reach the caller through
 * ExchangeInterface state codes and onGluChanged, and the adapter callbacks and the handshake
 * thread read and write the same step and flag fields.
 */
package com.ft.analysis.scan;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.ft.analysis.HexUtil;
import com.ft.analysis.obj.BloodfatData;
import com.ft.analysis.obj.BodyData;
import com.ft.analysis.obj.EcgData;
import com.ft.analysis.obj.GluData;
import com.ft.analysis.obj.NibpData;
import com.ft.analysis.obj.Spo2Data;
import com.ft.analysis.obj.TempData;
import com.ft.analysis.obj.UrineData;
import com.ft.analysis.obj.UserInfo;
import com.galsadex.bluetooth.ibridge.BluetoothIBridgeAdapter;
import com.galsadex.bluetooth.ibridge.BluetoothIBridgeDevice;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BLEController implements BluetoothIBridgeAdapter.DataReceiver, BluetoothIBridgeAdapter.EventReceiver {

	/*
	 * 变量定义
	 */
	private String TAG = "tb";
	/**
	 * Receives progress as integer state codes through onStateResponed, and glucose results
	 * through onGluChanged.
	 */
	private ExchangeInterface mOnEcgHelperListener;

	private Context mContext;

	//主程序的使用设备类型
	private int mMainUsingType;

	// 不同设备存储的数据
	private BloodfatData mBloodfatData;
	/**
	 * The result objects are created once in the constructor and refilled through their setters
	 * for each measurement, so a caller holding one sees later readings overwrite earlier ones.
	 */
	private GluData mGluData;
	private EcgData mEcgData;
	private BodyData mBodyData;
	private Spo2Data mSpo2Data;
	private UrineData mUrineData;
	private NibpData mNibpData;
	private TempData mTempData;

	/**
	 * Current handshake step, one of the STEP_ constants; PocketAnalyze reads it to decide how to
	 * parse a reply and advances it, and DeviceHandleThread reads it to choose what to resend.
	 */
	private int mStep;//状态
	/**
	 * Static, so constructing another controller replaces the adapter seen by every instance, and
	 * stop or onDestroy sets it to null for all of them.
	 */
	private static BluetoothIBridgeAdapter mBleAdapter;//接口类
	/**
	 * Candidates from scanning in the order found; mBtReceiverNo indexes the one being tried, and
	 * a failed connect or an early disconnect moves on to the next.
	 */
	private ArrayList<BluetoothIBridgeDevice> mBleDevicesList;//发现的设备集合
	private BluetoothIBridgeDevice mBleReceiver;//当前设备
	/**
	 * Protocol selector set by onDeviceFound from the device name: 0 is the framed handshake
	 * protocol handled by AddRecDatas and PocketAnalyze, while 1 to 4 and 6 to 9 pick the other
	 * parsers in onDataReceived. startScan does not reset it, so it keeps the last matched value.
	 */
	private int mBleDeviceManufactor;//设备厂商类型
	/**
	 * The four address bytes from the broadcast reply packed big-endian, e.g. 0x12, 0x34, 0x56,
	 * 0x78 gives 0x12345678; a first byte of 0x80 or more makes the int negative. It is stamped on
	 * the records PocketAnalyze fills.
	 */
	private int mDeviceId;
	/**
	 * Last ECG state byte seen; starting at -1 makes the first packet count as a change.
	 */
	private int mEcgState = -1;//ecg状态
	/**
	 * Chooses LE or classic for scanning, sending and connecting; onDeviceFound and
	 * onDiscoveryFinished change it as the scan moves between modes.
	 */
	public boolean mUseBleBluetooth = true;//是否使用BLE
	/**
	 * Each scan mode starts at most once per controller: bleScan sets these flags and nothing in
	 * this class clears them.
	 */
	private boolean isSPPHadScanned = false;//SPP是否已扫描
	private boolean isBleHadScanned = false;//BLE是否已扫描
	private boolean isHadFindDevices = false;//是否搜到了
	private boolean isDeviceThreadStop = false;
	/**
	 * Counts discovery rounds that ended with candidates; once it is at least 1 and a device has
	 * been found, onDiscoveryFinished ignores later finishes.
	 */
	private int nScanfinished = 0;//扫描结束次数
	private int mBtReceiverNo = 0;//当前连接设备序号
	private boolean isBondConnect = false;//是否配对连接
	/**
	 * Set when a connect is issued, and cleared by the disconnect and failure callbacks and by
	 * devThreadStart, so connectBluetooth ignores overlapping requests.
	 */
	private boolean isConnecting = false;//连接中
	/**
	 * Set once any packet arrives in STEP_GET_READY; it blocks new scans and connects and stops
	 * onDeviceDisconnected from trying the next candidate.
	 */
	private boolean isHadFinded = false;//是否可以通讯
	/**
	 * Set when measurement data has arrived, so DeviceHandleThread stops resending the get-ready
	 * command; the broadcast step clears it again.
	 */
	private boolean isRecFEResponed = false;//是否回复
	/**
	 * These record that a reply to the broadcast, working-mode or data query arrived, so the
	 * thread stops resending that query.
	 */
	private boolean isBroadcastResponed = false;//广播是否有回应
	private boolean isGetWorkingModeResponed = false;//工作模式查询是否有回应
	private boolean isDataFindResponed = false;//数据查询是否有回应
	private boolean isSendedUserinfo = false;//是否发送了用户信息
	private boolean isRecBodyData = false;//是否有体脂的数据
	private boolean isRecUrineData = false;//是否有尿检的数据
	private boolean isRecNibpData = false;//是否有血压的数据
	private boolean isGluHasSaved = false;//是否存了血糖
	private boolean isBdfHasSaved = false;//是否存了血脂
	/**
	 * Static and public; PocketAnalyze sets it to DEV_GLU or DEV_BFD from the packet's length
	 * byte, and reads it when the end packet arrives to decide whether glucose is reported.
	 */
	public static int mDeviced = 0;//测血糖时，用于区分血糖还是血脂

	private UserInfo mUserInfo;
	/**
	 * Loop flag for DeviceHandleThread; volatile so a stop issued from a Bluetooth callback is
	 * seen by the running thread.
	 */
	private volatile boolean isDeviceFindedThread = false;
	/**
	 * The thread allowed to keep looping; run exits when this no longer points at it, so nulling
	 * it retires the old thread even if a new one is started.
	 */
	private volatile DeviceHandleThread mDeviceThread = null;
	/**
	 * ECG hardware model, one of the DEV_E constants, chosen from the broadcast reply and possibly
	 * changed by data packets; it selects the sample offset and decoding.
	 */
	private int mDevModel = 0;
	/**
	 * Device type from the broadcast reply, static; it becomes byte 1 of outgoing framed commands
	 * and is part of their checksum.
	 */
	private static int mDevType = 0;

	/**
	 * Assembly state for the code 0 framer in AddRecDatas: bytes so far, running XOR, expected
	 * total length and next write index.
	 */
	private int[] recPacket = new int[512];
	private int check = 0;
	private int dataLength = 0;
	private int recNo = 0;

	/**
	 * Reallocated at the start of each code 1 notification in onDataReceived and nulled
	 * afterwards, so a code 1 packet must arrive within one notification.
	 */
	private int[] recChoicePacket = new int[24];//用于iChoice数据处理
	private int choiceCheck = 0;
	private int choiceDataLength = 0;
	private int choiceRecNo = 0;

	/**
	 * Frame buffer for code 2; AETCheck is a running byte sum and AETCheckNum holds the checksum
	 * byte from index 11.
	 */
	private int[] recAETPacket = new int[24];//用于AET-WD额温数据处理
	private int AETCheck = 0;
	private int AETCheckNum = 0;
	private int AETRecNo = 0;

	/**
	 * Frame buffer for code 3, filled by AddRecDatasforXueya.
	 */
	private int[] recXueyaPacket = new int[1024];//用于血压数据处理
	private int xueyaRecNo = 0;
	private int xueyaCheck = 0;
	private int xueyaCheckLength = 0;

	private int[] recFangdiPacket = new int[1024];//用于方迪血压数据处理
	private int fangdiRecNo = 0;
	private int fangdiCheck = 0;
	private int fangdiCheckLength = 0;
	/**
	 * Counts replies sent to the code 7 prompt byte; when it reaches 5 the connection is closed
	 * and it goes back to 1.
	 */
	private int tt = 1;

	/**
	 * Device address bytes written into every framed command; they stay 0xff until a broadcast
	 * reply fills them, matching the 0xff address bytes in the broadcast query.
	 */
	private int mAddr0 = 0xff;
	private int mAddr1 = 0xff;
	private int mAddr2 = 0xff;
	private int mAddr3 = 0xff;

	/**
	 * Working mode from the ECG reply to the mode query; with value 2 each ECG packet replaces the
	 * sample list and is reported at once, instead of being gathered until the end packet.
	 */
	private int mMeasureMode = 0;

	private int loopCount;

	//蓝牙通知广播接收
	private BluetoothNotifyOpen broadNotify;

	/**
	 * SpO2 and pulse readings collected per data packet and averaged by getSpo2Data when the
	 * measurement ends.
	 */
	ArrayList<Integer> mTmpSpo2List;
	ArrayList<Integer> mTmpPrList;
	ArrayList<Integer> mTmpHrList;

	/**
	 * Counts broadcast queries sent since devThreadStart; past 7 the thread disconnects and
	 * reports state 18.
	 */
	private int timer = 0;
	/**
	 * Device type codes as they appear in byte 1 of framed replies; DEV_GLU and DEV_TYPE_GLU share
	 * 6, and DEV_BFD marks a blood-fat result in mDeviced.
	 */
	public static final int DEV_TYPE_SPO2 = 1;
	public static final int DEV_TYPE_ECG = 2;
	public static final int DEV_TYPE_NIBP = 3;
	public static final int DEV_TYPE_TEMP = 5;
	public static final int DEV_TYPE_GLU = 6;
	public static final int DEV_TYPE_BLOODFAT = 9;
	public static final int DEV_TYPE_BODY = 10;
	public static final int DEV_TYPE_URINE = 12;
	public static final int DEV_BFD = 7;
	public static final int DEV_GLU = 6;

	/**
	 * Turns on the raw-packet and parse logging guarded by it.
	 */
	private boolean isLog = true;

	/**
	 * Creates the empty result objects, sets mStep to the broadcast step, creates the adapter and
	 * registers the broadcast receiver. On API levels above 17 it turns Bluetooth on if it is off,
	 * registers this object for data and connection events, and sets a fixed pairing PIN to be
	 * written automatically; on lower levels no adapter callbacks are registered.
	 */
	public BLEController(Context context, ExchangeInterface onEcgHelperListener, int mode) {
		mOnEcgHelperListener = onEcgHelperListener;
		mContext = context;
		mMainUsingType = mode;

		mBloodfatData = new BloodfatData();
		mGluData = new GluData();
		mEcgData = new EcgData();
		mBodyData = new BodyData();
		mSpo2Data = new Spo2Data();
		mUrineData = new UrineData();
		mNibpData = new NibpData();
		mTempData = new TempData();

		mStep = STEP_BOCAST_SEARCH;

		mBleAdapter = new BluetoothIBridgeAdapter(context);//初始化工作

		mBleDevicesList = new ArrayList<BluetoothIBridgeDevice>();

		mTmpSpo2List = new ArrayList<Integer>();
		mTmpPrList = new ArrayList<Integer>();//脉率
		mTmpHrList = new ArrayList<Integer>();

		// broadNotify is null on a new instance, so registration happens once per controller; stop
		// unregisters it.
		if (broadNotify == null) {
			broadNotify = new BluetoothNotifyOpen();
			context.registerReceiver(broadNotify, makeGattUpdateIntentFilter());
		}

		if (android.os.Build.VERSION.SDK_INT > 17) {
			if (mBleAdapter != null) {
				if (!mBleAdapter.isEnabled()) {
					mBleAdapter.setEnabled(true);
				}
				mBleAdapter.registerDataReceiver(this);
				mBleAdapter.registerEventReceiver(this);
				mBleAdapter.setPincode("1234");
				mBleAdapter.setAutoWritePincode(true);
			}
		}

	}

	/**
	 * Matches only the app-defined action string, which BluetoothNotifyOpen uses to start the
	 * handshake thread.
	 */
	private static IntentFilter makeGattUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("BLUETOOTH_NOTIFY_OPEN");
		return intentFilter;
	}


	public static final String ACTION_BONDED_DEVICE = "ACTION_BONDED_DEVICE";
	public static final String ACTION_DEVICE_ADDRESS = "ACTION_DEVICE_ADDRESS";

	/**
	 * Starts the handshake thread when the matching broadcast arrives, separately from
	 * onDeviceConnected.
	 */
	private class BluetoothNotifyOpen extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("BLUETOOTH_NOTIFY_OPEN")) {
				Log.e(TAG, "BluetoothNotifyOpen来了");
				devThreadStart();
			}
		}
	}

	//获取设备信息
	public BluetoothIBridgeDevice getBleDeviceObj() {
		// The candidate currently being connected or handled; startScan clears it, and
		// onDiscoveryFinished or the fallback callbacks set it.
		return mBleReceiver;
	}

	/**
	 * Builds the command frame for a handshake step; the parameter shadows the field. Framed
	 * commands use the layout PocketAnalyze reads: 0x4f, device type, two address bytes, length
	 * byte, two more address bytes, command, payload, then the XOR of every earlier byte. The
	 * total size is the length byte plus 6. Steps with no command here, such as STEP_SEND_USERINO,
	 * yield an empty list, which bleSendBtdata ignores.
	 */
	private ArrayList<Integer> getStepDatas(int mStep) {
		ArrayList<Integer> rawData = new ArrayList<Integer>();
		Log.e(TAG, "" + mStep);
		switch (mStep) {
			case STEP_BOCAST_SEARCH://蓝牙连接成功
				Log.e(TAG, "mBleDeviceManufactor==" + mBleDeviceManufactor);
				// Framed broadcast query with type and address set to 0xff; the last byte is the
				// XOR of the first seven: 0x4f ^ 0xff (five times) ^ 0x02 = 0xb0 ^ 0x02 = 0xb2.
				if (mBleDeviceManufactor == 0) {//设备连接，发送指令
					rawData.add(0x4f);
					rawData.add(0xff);
					rawData.add(0xff);
					rawData.add(0xff);
					rawData.add(0x02);
					rawData.add(0xff);
					rawData.add(0xff);
					rawData.add(0xb2);
					Log.e(TAG, "getStepDatas: Acme设备");
				} else if (mBleDeviceManufactor == 1) {
					rawData.add(0xaa);
					rawData.add(0x55);
					rawData.add(0x04);
					rawData.add(0xb1);
					rawData.add(0x00);
					rawData.add(0x00);
					rawData.add(0xb5);
				}

				break;
			case STEP_WORKING_MODE_GET:
				int mWorkMode_dataLength = 0x03;
				// Mode query with command 0xfc; the payload byte of the reply becomes
				// mMeasureMode.
				int checkXor = (mDevType ^ 0x4f ^ mAddr0 ^ mAddr1 ^ mWorkMode_dataLength
						^ mAddr2 ^ mAddr3 ^ 0xfc);

				rawData.add(0x4f);
				rawData.add(mDevType);
				rawData.add(mAddr0);
				rawData.add(mAddr1);
				rawData.add(mWorkMode_dataLength);
				rawData.add(mAddr2);
				rawData.add(mAddr3);
				rawData.add(0xfc);
				rawData.add(checkXor);
				Log.e(TAG, "getStepDatas: 模式探查命令");
				break;
			case STEP_DATA_FIND:
				int mDataFind_dataLength = 0x04;
				// Data query with command 0x00 and payload 0x05; length 4 makes it a 10-byte
				// frame.
				int checkXor_dataFind = (mDevType ^ 0x4f ^ mAddr0 ^ mAddr1
						^ mDataFind_dataLength ^ mAddr2 ^ mAddr3 ^ 0x00
						^ 0x05);

				rawData.add(0x4f);
				rawData.add(mDevType);
				rawData.add(mAddr0);
				rawData.add(mAddr1);
				rawData.add(mDataFind_dataLength);
				rawData.add(mAddr2);
				rawData.add(mAddr3);
				rawData.add(0x00);
				rawData.add(0x05);
				rawData.add(checkXor_dataFind);

				Log.e(TAG, "getStepDatas: 数据探查命令");
				break;
			case STEP_GET_READY:
				int mGetReady_dataLength = 0x03;
				// Get-ready command 0xfe, resent by the thread until data arrives; PocketAnalyze
				// treats a length-3 reply with command 0xfe as the end of a measurement.
				int checkXor_getReady = (mDevType ^ 0x4f ^ mAddr0 ^ mAddr1
						^ mGetReady_dataLength ^ mAddr2 ^ mAddr3 ^ 0xfe);
				rawData.add(0x4f);
				rawData.add(mDevType);
				rawData.add(mAddr0);
				rawData.add(mAddr1);
				rawData.add(mGetReady_dataLength);
				rawData.add(mAddr2);
				rawData.add(mAddr3);
				rawData.add(0xfe);
				rawData.add(checkXor_getReady);

				Log.e(TAG, "getStepDatas: 准备就绪命令");
				break;
			default:
				break;

		}

		return rawData;
	}

	/**
	 * Keeps the low 8 bits of each value as a byte and writes them to mBleReceiver, over LE when
	 * mUseBleBluetooth is set and the device reports LE, otherwise over classic. mBleReceiver must
	 * be set; null or empty input sends nothing.
	 */
	private void bleSendBtdata(List<Integer> data) {
		if (data == null || data.isEmpty()) {
			return;
		}

		int dataSize = data.size();
		byte[] sendData = new byte[dataSize];
		for (int i = 0; i < dataSize; i++) {
			sendData[i] = (byte) (int) data.get(i);
		}
		if (mUseBleBluetooth && mBleReceiver.isLeDevice()) {
			mBleAdapter.sendLe(mBleReceiver, sendData, dataSize);
			Log.e(TAG, "sendLe");
		} else {
			Log.e(TAG, "send");
			mBleAdapter.send(mBleReceiver, sendData, dataSize);
		}

		String sendStr = "";
		for (int i = 0; i < data.size(); i++) {
			sendStr = sendStr + String.valueOf(data.get(i)) + ",";
		}
		if (isLog) {
			Log.e(TAG, "send====" + sendStr);
		}

	}

	//搜索方法
	public void startScan() {
		// Reports state 1 and returns when there is no adapter. Otherwise it clears the candidate
		// list and index and calls bleScan, which runs the mode mUseBleBluetooth selects. Because
		// bleScan runs each mode at most once, a call after both modes have run starts no scan.
		if (mBleAdapter == null) {
			mOnEcgHelperListener.onStateResponed(1);
			return;
		}

		if (!mBleDevicesList.isEmpty()) {
			mBleDevicesList.clear();
		}

		mBtReceiverNo = 0;
		mBleReceiver = null;

		if (isLog) {
			Log.e("BluetoothIBridgeAdapter", "没有配对蓝牙，开启新的扫描");
		}
		bleScan();
	}

	//停止扫描
	public void stopScan() {
		// Stops the scan of the mode mUseBleBluetooth currently selects.
		if (mBleAdapter != null) {
			if (mUseBleBluetooth) {
				mBleAdapter.stopLeScan();
			} else {
				mBleAdapter.stopDiscovery();
			}
		}
	}

	//停止
	public void stop() {
		// Disconnects every connected candidate, detaches from the adapter and nulls the static
		// adapter, then stops the thread and unregisters the broadcast receiver. After this,
		// startScan finds no adapter and reports state 1.
		if (mBleDevicesList != null) {
			for (BluetoothIBridgeDevice mBleObj : mBleDevicesList) {
				if (mBleObj != null && mBleObj.isConnected()) {
					if (mBleAdapter != null) {
						if (mBleObj.isLeDevice()) {
							mBleAdapter.disconnectLeDevice(mBleObj);
						} else {
							mBleAdapter.disconnectDevice(mBleObj);
						}
					}
				}
			}
		}

		if (mBleAdapter != null) {
			mBleAdapter.unregisterDataReceiver(this);
			mBleAdapter.unregisterEventReceiver(this);
			mBleAdapter = null;
		}
		devThreadStop();
		one = true;
		mContext.unregisterReceiver(broadNotify);
	}

	//销毁
	public void onDestroy() {
		// Same teardown as stop, except that the thread is stopped first and the broadcast
		// receiver is left alone.
		devThreadStop();
		if (mBleDevicesList != null) {
			for (BluetoothIBridgeDevice mBleObj : mBleDevicesList) {
				if (mBleObj != null && mBleObj.isConnected()) {
					if (mBleAdapter != null) {
						if (mBleObj.isLeDevice()) {
							mBleAdapter.disconnectLeDevice(mBleObj);
						} else {
							mBleAdapter.disconnectDevice(mBleObj);
						}
					}
				}
			}
		}

		if (mBleAdapter != null) {
			mBleAdapter.unregisterDataReceiver(this);
			mBleAdapter.unregisterEventReceiver(this);
			mBleAdapter = null;
		}

	}


	//连接蓝牙接口的方法
	public void connectBluetooth(BluetoothIBridgeDevice mBleObj) {
		// Starts one connection attempt. It checks mBleReceiver rather than the argument, so
		// callers set mBleReceiver first, as onDiscoveryFinished does. It does nothing while a
		// connect is pending or once the handshake has reached data. State 3 is reported, then LE
		// connect is used when mUseBleBluetooth is set and the device is LE, otherwise classic.
		// The outcome arrives through onDeviceConnected or onDeviceConnectFailed.
		if (mBleReceiver == null || mBleAdapter == null) {
			return;
		}
		//避免重复连接
		if (isConnecting) {
			return;
		}
		if (isHadFinded) {
			return;
		}
		if (isLog) {
			Log.e(TAG, "开始连接设备");
		}

		mOnEcgHelperListener.onStateResponed(3);

		isConnecting = true;

		//连接蓝牙
		if (mBleAdapter != null) {
			if (mUseBleBluetooth && mBleObj.isLeDevice()) {
				mBleAdapter.connectLeDevice(mBleObj);
			} else {
				mBleAdapter.connectDevice(mBleObj, 30);
			}
		}
	}

	/**
	 * Clears the code 0 framer, so the next byte is tested as a packet start.
	 */
	private void RecVariableInit() {
		check = 0;
		recNo = 0;
		dataLength = 0;

		for (int i = 0; i < 512; i++) {
			recPacket[i] = 0;
		}
	}

	//蓝牙回传的数据
	@SuppressLint("LongLogTag")
	public void PocketAnalyze(int[] pocket, int length) {
		// Parses one framed packet whose checksum AddRecDatas has verified; length is the total
		// size including the checksum. Byte 1 is the device type, bytes 2, 3, 5 and 6 the address,
		// byte 4 the length and byte 7 the command, and the meaning of a reply depends on mStep.
		// Parsing moves mStep, fills result objects and reports state codes; any exception, such
		// as a bad number or an index past the array, is printed and the packet dropped.
		if (isLog) {
			String strs = "";
			for (int i = 0; i < length; i++) {
				strs = strs + pocket[i] + ",";
			}
			Log.e(TAG, "str===========" + strs);
		}
		try {
			switch (mStep) {//按当前步骤处理
				case STEP_BOCAST_SEARCH:
					// A broadcast reply has header high nibble 0x4 or 0x5 and length byte 2, 3 or
					// 4; its address bytes are kept so that later commands go to this device.
					if (((pocket[0] & 0xf0) == 0x40 || (pocket[0] & 0xf0) == 0x50) && (pocket[4] == 0x02 || pocket[4] == 0x03 || pocket[4] == 0x04)) {
						mAddr0 = pocket[2];
						mAddr1 = pocket[3];
						mAddr2 = pocket[5];
						mAddr3 = pocket[6];
						Log.e("tag", "pocket[7]3333===" + pocket[7]);
						mDeviceId = (mAddr0 << 24) | (mAddr1 << 16) | (mAddr2 << 8) | (mAddr3);

						isBroadcastResponed = true;

						// Byte 1 decides the type. A type other than mMainUsingType, unless that
						// is 17, stops the thread and disconnects, after which
						// onDeviceDisconnected may try the next candidate. Matching devices go to
						// STEP_GET_READY, except ECG, which first asks for the working mode, and
						// the body scale, which first sends user info.
						switch (pocket[1]) {
							case DEV_TYPE_SPO2:
								mDevType = DEV_TYPE_SPO2;
								if (mDevType == mMainUsingType || mMainUsingType == 17) {
									if (isLog) {
										Log.e(TAG, "收到广播搜索回包，为血氧检测仪");
									}
									mStep = STEP_GET_READY;
								} else {//不符合要求
									if (isLog) {
										Log.e(TAG, "不是血氧设备，需要断开蓝牙连接，并准备退出设备握手线程");
									}
									devThreadStop();
									if (mBleReceiver.isLeDevice()) {
										mBleAdapter.disconnectLeDevice(mBleReceiver);
									} else {
										mBleAdapter.disconnectDevice(mBleReceiver);
									}
								}

								break;
							case DEV_TYPE_ECG:
								mDevType = DEV_TYPE_ECG;
								if (mDevType == mMainUsingType || mMainUsingType == 17) {
									mStep = STEP_WORKING_MODE_GET;
									if (isLog) {
										Log.e(TAG, "收到广播搜索回包，为心电设备");
									}
									// A length-4 reply has a model byte at index 8: 3 means E150
									// and 2 means E101. Otherwise the byte 1 test holds because
									// this case is type 2, giving E100; data packets may still
									// change mDevModel.
									if (pocket[4] == 0x04 && pocket[8] == 0x03) {
										mDevModel = DEV_E150;
									} else if (pocket[4] == 0x04 && pocket[8] == 0x02) {
										mDevModel = DEV_E101;
									} else if (pocket[1] == 0x02) {
										mDevModel = DEV_E100;
									}
								} else {//不符合要求
									if (isLog) {
										Log.e("Broadcast", "不是心电设备，需要断开蓝牙连接，并准备退出设备握手线程");
									}
									devThreadStop();
									if (mBleReceiver.isLeDevice()) {
										mBleAdapter.disconnectLeDevice(mBleReceiver);
									} else {
										mBleAdapter.disconnectDevice(mBleReceiver);
									}
								}
								break;
							case DEV_TYPE_NIBP:
								mDevType = DEV_TYPE_NIBP;
								if (mDevType == mMainUsingType || mMainUsingType == 17) {
									mStep = STEP_GET_READY;
									if (isLog) {
										Log.e("Broadcast", "收到广播搜索回包，为血压类设备");
									}
								} else {
									if (isLog) {
										Log.e("Broadcast", "不是血压设备，需要断开蓝牙连接，并准备退出设备握手线程");
									}
									devThreadStop();
									if (mBleReceiver.isLeDevice()) {
										mBleAdapter.disconnectLeDevice(mBleReceiver);
									} else {
										mBleAdapter.disconnectDevice(mBleReceiver);
									}
								}
								break;
							case DEV_TYPE_TEMP:
								mDevType = DEV_TYPE_TEMP;
								if (mDevType == mMainUsingType || mMainUsingType == 17) {
									mStep = STEP_GET_READY;
									if (isLog) {
										Log.e("Broadcast", "收到广播搜索回包，温度检测类设备");
									}
								} else {//不符合要求
									if (isLog) {
										Log.e("Broadcast", "不是温度设备，需要断开蓝牙连接，并准备退出设备握手线程");
									}
									devThreadStop();
									if (mBleReceiver.isLeDevice()) {
										mBleAdapter.disconnectLeDevice(mBleReceiver);
									} else {
										mBleAdapter.disconnectDevice(mBleReceiver);
									}
								}
								break;
							case DEV_GLU:
								mDevType = DEV_GLU;
								if (mDevType == mMainUsingType || mMainUsingType == 17) {
									mStep = STEP_GET_READY;
									if (isLog) {
										Log.e("Broadcast", "收到广播搜索回包，为血糖检测类设备");
									}
								} else {//不符合要求
									if (isLog) {
										Log.e("Broadcast", "不是血糖设备，需要断开蓝牙连接，并准备退出设备握手线程");
									}
									devThreadStop();
									if (mBleReceiver.isLeDevice()) {
										mBleAdapter.disconnectLeDevice(mBleReceiver);
									} else {
										mBleAdapter.disconnectDevice(mBleReceiver);
									}
								}
								break;
							case DEV_TYPE_BODY://体脂秤
								mDevType = DEV_TYPE_BODY;
								if (mDevType == mMainUsingType || mMainUsingType == 17) {
									// The scale moves to the user-info step only when command byte
									// 7 is 0xFA; otherwise the step stays, but isBroadcastResponed
									// is already set, so the thread stops resending the query.
									if (pocket[7] == 0xFA) {
										if (isLog) {
											Log.e("Broadcast", "收到广播搜索回包，为蓝牙设备为体脂秤");
										}
										mStep = STEP_SEND_USERINO;
									}
								} else {
									if (isLog) {
										Log.e("Broadcast", "不是体脂秤，退出设备握手线程");
									}
									devThreadStop();//结束线程
									if (mBleReceiver.isLeDevice()) {
										mBleAdapter.disconnectLeDevice(mBleReceiver);
									} else {
										mBleAdapter.disconnectDevice(mBleReceiver);
									}
								}
								break;
							case DEV_TYPE_URINE://尿检仪
								mDevType = DEV_TYPE_URINE;
								if (mDevType == mMainUsingType || mMainUsingType == 17) {
									if (isLog) {
										Log.e("Broadcast", "收到广播搜索回包，为尿液分析仪");
									}
									mStep = STEP_GET_READY;
								} else {
									if (isLog) {
										Log.e("Broadcast", "不是尿检仪，退出设备握手线程");
									}
									devThreadStop();
									if (mBleReceiver.isLeDevice()) {
										mBleAdapter.disconnectLeDevice(mBleReceiver);
									} else {
										mBleAdapter.disconnectDevice(mBleReceiver);
									}
								}
								break;
							default:
								break;

						}
					}
					break;
				case STEP_WORKING_MODE_GET:
					// Mode reply: command 0xfc with length 4, and byte 8 holds the mode.
					if (pocket[7] == 0xfc && pocket[4] == 0x04) {
						isGetWorkingModeResponed = true;
						mMeasureMode = pocket[8];
						mStep = STEP_GET_READY;
					}

					break;
				case STEP_DATA_FIND:
					// A length-4 data-find reply reports state 12, and also state 15 when byte 9
					// is 0.
					if (pocket[4] != 0x04) {
						break;
					}
					isDataFindResponed = true;
					mOnEcgHelperListener.onStateResponed(12);
					if (pocket[9] == 0x00) {
						mOnEcgHelperListener.onStateResponed(15);
						break;
					}
					break;
				case STEP_SEND_USERINO://发送用户信息
					// The scale acknowledges user info with command 0xfe; the thread then stops
					// resending it and waits for data.
					if (pocket[7] == 0xfe) {
						if (isLog) {
							Log.e("DataHandle", "收到体脂秤发送的用户信息回包");
						}
						mStep = STEP_GET_READY;
						isSendedUserinfo = true;
					}

					break;
				case STEP_GET_READY:
					// Any packet in this step marks the handshake as reached, which blocks rescans
					// and keeps disconnect handling from trying other candidates.
					isHadFinded = true;
					// A length-3 packet with command 0xfe ends the measurement: state 16 is
					// reported and the type-specific finish follows. A length-3 packet with any
					// other command is ignored.
					if (0x03 == pocket[4]) {
						if (0xfe == pocket[7]) {
							if (isLog) {
								Log.e("收到Fe指令，要存了", pocket[7] + "");
							}
							mOnEcgHelperListener.onStateResponed(16);
							switch (mDevType) {
								case DEV_TYPE_SPO2://血氧

									// The readings are averaged into mSpo2Data before state 37 so
									// that listeners see final values; the waveform is then
									// emptied.
									endOfHandlingDeviceData();
									getSpo2Data();
									mOnEcgHelperListener.onStateResponed(37);
									mSpo2Data.getWaveList().clear();

									break;
								case DEV_TYPE_ECG://心电

									endOfHandlingDeviceData();
									// In mode 2 the samples were already reported packet by
									// packet, so state 37 is sent here only in other modes; the
									// list is cleared either way.
									if (mMeasureMode != 2) {
										mOnEcgHelperListener.onStateResponed(37);
										if (isLog) Log.e("先执行2", mEcgData.getEcgList().size() + "");
									}
									mEcgData.getEcgList().clear();

									break;
								case DEV_TYPE_NIBP:

									// Blood pressure, body and urine finish only if a data packet
									// was seen; otherwise the connection stays open.
									if (isRecNibpData) {
										if (isLog)
											Log.e("STEP_DATA_HANDLE", "血压数据解析完毕");
										endOfHandlingDeviceData();
										mOnEcgHelperListener.onStateResponed(37);
									}
									break;
								case DEV_TYPE_TEMP:
									endOfHandlingDeviceData();
									mOnEcgHelperListener.onStateResponed(37);
									break;
								case DEV_GLU:
									endOfHandlingDeviceData();
									// mDeviced tells which glucose-meter result came last: glucose
									// also goes to onGluChanged, blood fat gets only state 37, and
									// with neither set nothing is reported.
									if (mDeviced == DEV_TYPE_GLU) {
										mOnEcgHelperListener.onStateResponed(37);
										mOnEcgHelperListener.onGluChanged(mGluData);
									} else if (mDeviced == DEV_BFD) {
										mOnEcgHelperListener.onStateResponed(37);
									}


									break;
								case DEV_TYPE_BODY:
									if (isRecBodyData) {
										if (isLog)
											Log.e("STEP_DATA_HANDLE", "体脂数据解析完毕");
										endOfHandlingDeviceData();
										mOnEcgHelperListener.onStateResponed(37);
										Log.e("tag", "mBodyData=====" + mBodyData);
									}
									break;
								case DEV_TYPE_URINE:
									if (isRecUrineData) {
										if (isLog)
											Log.e("DataHandle", "收到完整的尿检数据，开始保存");
										endOfHandlingDeviceData();
										mOnEcgHelperListener.onStateResponed(37);

									}
								default:
									break;


							}

						}
						return;
					}
					// Any other length is a data packet for the current device type.
					Log.e("tag", "pocket[7]111===" + pocket[7]);
					switch (mDevType) {
						case DEV_TYPE_SPO2://血氧
							// SpO2 data: byte 8 is a probe flag, 9 the SpO2 and 10 the pulse, kept
							// for averaging. Waveform bytes from index 11 up to just before the
							// checksum, length minus 6 of them, are stored only when the probe
							// flag is 1.
							int mSpo2Probe = pocket[8];
							int mSpo2Ivspo2 = pocket[9];
							int mSpo2Pr = pocket[10];
							mTmpSpo2List.add(mSpo2Ivspo2);
							mTmpPrList.add(mSpo2Pr);

							isRecFEResponed = true;
							if (0x01 == mSpo2Probe) {
								int waveLen = pocket[4] - 6;
								for (int i = 0; i < waveLen; i++) {
									mSpo2Data.getWaveList().add(pocket[11 + i]);
								}
								mSpo2Data.setSystemTime(System.currentTimeMillis());
								mSpo2Data.setDeviceId(mDeviceId);
								mSpo2Data.setIsup(-1);
							}

							break;
						case DEV_TYPE_ECG://心电

							isRecFEResponed = true;

							//收到心电数据，关闭发送线程
							devThreadStop();

							// Byte 8 selects the layout: 1 puts the state byte at 9 and heart rate
							// at 10, 6 puts them at 15 and 16, and other values put them at 8 and
							// 9. A value of 0 also marks the old E100 model.
							int ecgIsRecording = 0;
							int ecgSensorOff = 0;

							//区分不同型号的设备
							if (pocket[8] == 0x00) {
								mDevModel = DEV_E100_OLD;

							}

							if (0x01 == pocket[8]) {
								ecgSensorOff = 9;
								ecgIsRecording = 10;
							} else {
								ecgSensorOff = 8;
								ecgIsRecording = 9;
							}

							if (0x06 == pocket[8]) {
								ecgSensorOff = 15;
								ecgIsRecording = 16;
							}

							// Length 0x6B or 0xCF with byte 11 equal to 1 marks the new E100;
							// length 0x84 or 0xCF with byte 11 equal to 2 marks 5D8B. Either test
							// overrides the model chosen earlier.
							if ((pocket[4] == 0x6B || pocket[4] == 0xCF) && pocket[0 + 11] == 0x01) {
								mDevModel = DEV_E100_NEW;
							}

							if ((pocket[4] == 0x84 || pocket[4] == 0xCF) && pocket[0 + 11] == 0x02) {
								mDevModel = DEV_5D8B;
							}

							// The first index variable locates the state byte and the second the
							// heart rate; the heart rate is stored when either value differs from
							// the previous packet.
							int mEcgRecord = pocket[ecgSensorOff];
							int mEcgHr = pocket[ecgIsRecording];


							//有过变化才更新
							if (mEcgRecord != mEcgState || mEcgHr != mEcgData.getHr()) {
								mEcgState = mEcgRecord;
								mEcgData.setHr(mEcgHr);
							}
							// E100 samples start at byte 11 and end just before the checksum,
							// length minus 6 of them, each stored as 128 minus the byte, e.g. 100
							// gives 28. The new E100 starts at 12 with one sample fewer. The old
							// E100 starts at 10 with one more and stores byte minus 128, so its
							// sign is reversed.
							if (mDevModel == DEV_E100) {
								Log.e("tag", "进E100====");
								int dataLen = pocket[4] - 6;
								int[] dataTmp = new int[dataLen];
								for (int i = 0; i < dataLen; i++) {
									dataTmp[i] = 128 - pocket[11 + i];
								}
								// In mode 2 the list holds only this packet and is reported at
								// once.
								if (mMeasureMode == 2) {
									mEcgData.getEcgList().clear();
								}
								for (int i = 0; i < dataLen; i++) {
									mEcgData.getEcgList().add(dataTmp[i]);
								}
								if (mMeasureMode == 2) {
									mOnEcgHelperListener.onStateResponed(37);
								}
							} else if (mDevModel == DEV_E100_NEW) {
								Log.e("tag", "进E100数据");
								int dataLen = pocket[4] - 7;
								int[] dataTmp = new int[dataLen];
								for (int i = 0; i < dataLen; i++) {
									dataTmp[i] = 128 - pocket[12 + i];
								}
								if (mMeasureMode == 2) {
									mEcgData.getEcgList().clear();
								}
								for (int i = 0; i < dataLen; i++) {
									mEcgData.getEcgList().add(dataTmp[i]);
								}
								if (mMeasureMode == 2) {
									mOnEcgHelperListener.onStateResponed(37);
								}
							} else if (mDevModel == DEV_E100_OLD) {
								Log.e("tag", "进E100老");
								int dataLen = pocket[4] - 5;
								int[] dataTmp = new int[dataLen];
								for (int i = 0; i < dataLen; i++) {
									dataTmp[i] = pocket[10 + i] - 128;
								}
								if (mMeasureMode == 2) {
									mEcgData.getEcgList().clear();
								}
								for (int i = 0; i < dataLen; i++) {
									mEcgData.getEcgList().add(dataTmp[i]);
								}
								if (mMeasureMode == 2) {
									mOnEcgHelperListener.onStateResponed(37);
								}
							} else if (mDevModel == DEV_5D8B) {
								Log.e("tag", "进E100");
								// Packed 10-bit samples: in each group of five bytes the first
								// holds the top two bits of the next four samples (bits 7-6, 5-4,
								// 3-2, 1-0 in turn), and each following byte holds a sample's low
								// 8 bits. Decoding starts at byte 12 and stops before the checksum
								// at index length plus 5. E.g. group byte 0x93 then 0x20 gives (2
								// << 8) + 32 = 544, stored as 512 - 544 = -32. In mode 2 this
								// model does not clear the list first.
								int dataLen = pocket[4] + 5;
								int[] dataTmp = new int[dataLen];
								int powFive = 0;
								byte powFour = 0;
								int powTwo = 0;
								for (int i = 12; i < dataLen; i++) {
									if (powFive % 5 == 0) {
										// 每组首字节存放后四个采样点的高位
										powFour = (byte) (pocket[i] & 0xFF);
									} else {
										//根据余数分别处理
										switch (powFive % 5) {
											case 1:
												powTwo = (((powFour & 0xC0) >> 6) << 8) + pocket[i];
												break;
											case 2:
												powTwo = (((powFour & 0x30) >> 4) << 8) + pocket[i];
												break;
											case 3:
												powTwo = (((powFour & 0x0C) >> 2) << 8) + pocket[i];
												break;
											case 4:
												powTwo = (((powFour & 0x03) << 8)) + pocket[i];
												break;
											default:
												break;
										}
										int xxx = 512 - powTwo;
										mEcgData.getEcgList().add(xxx);
									}
									if (isLog)
										Log.e("aaaa===", mEcgData.getEcgList() + "");
									powFive++;
								}
								if (mMeasureMode == 2) {
									mOnEcgHelperListener.onStateResponed(37);
								}
								if (isLog)
									Log.e("bbbbbbb先执行1", mEcgData.getEcgList().size() + "");
							} else if (mDevModel == DEV_E150 || mDevModel == DEV_E101) {
								// Same packing as 5D8B, but starting right after the heart-rate
								// byte; each value is 512 minus the sample divided by 1.5 and
								// truncated, e.g. -32 becomes -21.
								Log.e("tag", "进E150");
								int dataLen = pocket[4] + 5;
								if (mMeasureMode == 2) {
									mEcgData.getEcgList().clear();
								}
								int powFive = 0;
								byte powFour = 0;
								int powTwo = 0;
								for (int i = ecgIsRecording + 1; i < dataLen; i++) {

									if (powFive % 5 == 0) {
										// 每组首字节存放后四个采样点的高位
										powFour = (byte) (pocket[i] & 0xFF);
									} else {
										//根据余数分别处理
										switch (powFive % 5) {
											case 1:
												powTwo = (((powFour & 0xC0) >> 6) << 8) + pocket[i];
												break;
											case 2:
												powTwo = (((powFour & 0x30) >> 4) << 8) + pocket[i];
												break;
											case 3:
												powTwo = (((powFour & 0x0C) >> 2) << 8) + pocket[i];
												break;
											case 4:
												powTwo = (((powFour & 0x03) << 8)) + pocket[i];
												break;
											default:
												break;
										}
										int xxx = (int) ((512 - powTwo) / 1.5);
										mEcgData.getEcgList().add(xxx);
									}
									if (isLog)
										Log.e("aaaa", mEcgData.getEcgList() + "");
									powFive++;
								}
								if (mMeasureMode == 2) {
									mOnEcgHelperListener.onStateResponed(37);
								}
								if (isLog)
									Log.e("先执行1", "先执行1");

							}
							// The ECG record is stamped in seconds, while the other records get
							// milliseconds, and given a relative path named after that second;
							// only the path is set here.
							long systemTime = System.currentTimeMillis() / 1000;
							String fileName = systemTime + ".avg";
							String dirPath = "history" + File.separator + "e";
							String filePath = dirPath + File.separator + fileName;
							Log.e("tag", "filepath==" + filePath);
							mEcgData.setPath(filePath);
							mEcgData.setDeviceId(mDeviceId);
							mEcgData.setSystemTime(systemTime);
							mEcgData.setIsup(-1);

							break;
						case DEV_TYPE_NIBP://血压
							// A length-4 packet with command 0xff ends the session with state 19
							// and a disconnect, leaving mNibpData untouched.
							if (pocket[7] == 0xff && pocket[4] == 0x04) {

								devThreadStop();
								mOnEcgHelperListener.onStateResponed(19);
								if (mBleReceiver.isConnected()) {
									if (mBleReceiver.isLeDevice()) {
										mBleAdapter.disconnectLeDevice(mBleReceiver);
									} else {
										mBleAdapter.disconnectDevice(mBleReceiver);
									}
								}
								break;
							}
							isRecFEResponed = true;
							isRecNibpData = true;//收到血压的数据
							// Bytes 16 to 19 are systolic, diastolic, mean and pulse. A zero mean
							// is replaced by (SBP + 2 x DBP) / 3, truncated: 120/80 gives 280 / 3
							// = 93.
							int mNibpSbp = pocket[16];
							int mNibpDbp = pocket[17];
							int mNibpMap = pocket[18];
							if (mNibpMap == 0x00) {
								mNibpMap = (int) ((mNibpSbp + 2 * mNibpDbp) / 3f);
							}

							int mNibpPr = pocket[19];

							mNibpData.setSbp(mNibpSbp);
							mNibpData.setDbp(mNibpDbp);
							mNibpData.setAbp(mNibpMap);
							mNibpData.setPr(mNibpPr);
							mNibpData.setSystemTime(System.currentTimeMillis());
							mNibpData.setDeviceId(mDeviceId);
							mNibpData.setIsup(-1);


							break;
						case DEV_TYPE_TEMP:
							isRecFEResponed = true;//收到温度回应
							// Byte 8 is the style; byte 9 packs a type in bits 6-5 and a state in
							// bits 4-2. The reading is bytes 10 and 11 big-endian with the last
							// decimal digit dropped, divided by 100: 0x0E, 0x6B is 3691, trimmed
							// to 3690, giving 36.9.
							mTempData.setStyle(pocket[8]);
							int temp_status = pocket[9] >> 5 & 0x03;
							mTempData.setType(temp_status);
							int temp_state = pocket[9] >> 2 & 0x07;
							mTempData.setState(temp_state);
							float t = (float) (((pocket[10] << 8 | pocket[11]) - ((pocket[10] << 8 | pocket[11]) % 10)) / 100.0);
							mTempData.setTemp(t);
							mTempData.setTime(System.currentTimeMillis());
							mTempData.setDeviceId(mDeviceId);
							if (isLog) {
								Log.e("DataHandle", "收到体温数据,并且开始解析体温数据");
								Log.e("DataHandle", "解析体温数据类型" + pocket[8]);
								Log.e("DataHandle", "体温数据为：" + (((pocket[10] << 8) | pocket[11]) - (((pocket[10] << 8) | pocket[11]) % 10)));
							}
							break;
						case DEV_GLU://血糖
							if (isLog) {
								Log.e("DataHandle", "收到血糖数据,并且开始解析血糖数据");
							}
							// Length 0x0C with command 6 is a glucose result: bytes 9 and 10
							// big-endian divided by 10, e.g. 0x00, 0x37 is 55, giving 5.5. It is
							// reported at once with state 37 and onGluChanged.
							if (pocket[4] == 0x0C && pocket[7] == 0x06) {
								mDeviced = DEV_GLU;
								isRecFEResponed = true;
								int glu = (pocket[9] << 8 | pocket[10]);
								float Data_glc = (float) (glu / 10.0);
								if (isLog) {
									Log.e("DataHandle", "血糖数据为：" + Data_glc);
								}
								mGluData.setGlu(Data_glc);
								mGluData.setDeviceId(mDeviceId);
								mGluData.setSystemTime(System.currentTimeMillis());
								mGluData.setIsup(-1);

								mOnEcgHelperListener.onStateResponed(37);
								mOnEcgHelperListener.onGluChanged(mGluData);
							} else if (pocket[4] == 0x0D && pocket[7] == 0x06) {
								mDeviced = DEV_BFD;
								isRecFEResponed = true;
								if (pocket[8] == 0x07) {
									mBloodfatData.setCholSign(pocket[15]);
									mBloodfatData.setChol(pocket[16] * 100 + pocket[17]);
									if (isLog) {
										Log.e("DataHandle", "总胆固醇:" + (pocket[16] * 100 + pocket[17]));
									}
								}
								if (pocket[8] == 0x08) {
									mBloodfatData.setHdlcSign(pocket[15]);
									mBloodfatData.setHdlc(pocket[16] * 100 + pocket[17]);
									if (isLog) {
										Log.e("DataHandle", "高密度脂蛋白胆固醇：" + (pocket[16] * 100 + pocket[17]));
									}
								}
								if (pocket[8] == 0x09) {
									mBloodfatData.setTrigSign(pocket[15]);
									mBloodfatData.setTrig(pocket[16] * 100 + pocket[17]);
									if (isLog) {
										Log.e("DataHandle", "甘油三酯：" + (pocket[16] * 100 + pocket[17]));
									}
								}
								if (pocket[8] == 0x0A) {
									mBloodfatData.setLdlSign(pocket[15]);
									mBloodfatData.setLdl(pocket[16] * 100 + pocket[17]);
									if (isLog) {
										Log.e("DataHandle", "低密度脂蛋白胆固醇：" + (pocket[16] * 100 + pocket[17]));
									}
								}
								if (pocket[8] == 0x0B) {
									mBloodfatData.setRatioSign(pocket[15]);
									mBloodfatData.setRatio(pocket[16] * 100 + pocket[17]);
									if (isLog) {
										Log.e("DataHandle", "胆固醇高密度比：" + (pocket[16] * 100 + pocket[17]));
									}
								}
								mBloodfatData.setDeviceId(mDeviceId);
								mBloodfatData.setSystemTime(System.currentTimeMillis());
								mBloodfatData.setIsup(-1);
							}
							break;
						case DEV_TYPE_BODY://体脂
							Log.e("tag", "pocket[7]===" + pocket[7]);
							// Command 0xFF with length 4 ends with state 20 and a disconnect;
							// command 0x0A carries the full body record, and any other command is
							// ignored.
							if (pocket[7] == 0xFF && pocket[4] == 0x04) {
								devThreadStop();
								mOnEcgHelperListener.onStateResponed(20);
								if (mBleReceiver.isConnected()) {
									if (mBleReceiver.isLeDevice()) {
										mBleAdapter.disconnectLeDevice(mBleReceiver);
									} else {
										mBleAdapter.disconnectDevice(mBleReceiver);
									}
								}
								break;
							}
							if (pocket[7] == 0x0A) {
								isRecFEResponed = true;
								// Height is bytes 15 and 16 divided by 100, but when user info is
								// set its tall value is used instead, with an empty string read as
								// 168.
								double Body_height = ((pocket[15] << 8) | pocket[16]);
								Body_height /= 100;
								Log.e("tag", "height====" + Body_height);
								mBodyData.setHeight(mUserInfo == null ? (int) Math.round(Body_height) : Integer.parseInt(mUserInfo.getTall().equals("") ? "168" : mUserInfo.getTall()));
								if (isLog) {
									Log.e("DataHandle：DEV_TYPE_BODY", "身高为：" + Body_height + "===" + mBodyData.getHeight());
									Log.e("DataHandle：DEV_TYPE_BODY", "身高为：" + pocket[15] + "--" + pocket[16]);
								}

								// Weight is bytes 17 and 18 big-endian divided by 100, e.g. 0x1A,
								// 0x2C is 6700, giving 67.0.
								double Body_weight = ((pocket[17] << 8) | pocket[18]);
								Body_weight /= 100;
								mBodyData.setWeight(Body_weight);
								if (isLog) {
									Log.e("DataHandle：DEV_TYPE_BODY", "体重为：" + Body_weight);
									Log.e("DataHandle：DEV_TYPE_BODY", "体重为" + pocket[17] + "--" + pocket[18]);
								}
								Log.e("tag", "age====" + pocket[19]);
								mBodyData.setAge(pocket[19]);
								if (isLog) {
									Log.e("DataHandle：DEV_TYPE_BODYage", "年龄为：" + pocket[19]);
								}

								mBodyData.setSex(pocket[20]);
								if (isLog) {
									Log.e("DataHandlegen：DEV_TYPE_BODY", "性别为：" + pocket[20]);
								}

								mBodyData.setGro(pocket[21]);
								if (isLog) {
									Log.e("DataHandle：DEV_TYPE_BODY", "人群为" + pocket[21]);
								}
								// Resistance, fat, muscle, water and visceral fat are each an
								// integer byte plus a hundredths byte, e.g. 20 and 5 give 20.05;
								// bone uses byte 30 alone, in tenths.
								double Body_resistance = pocket[22] + (pocket[23] / 100.0);//阻抗
								mBodyData.setRes(Body_resistance);
								if (isLog) {
									Log.e("DataHandle：DEV_TYPE_BODY", "阻抗：" + pocket[22] + "--" + pocket[23]);
								}
								double Body_fat = pocket[24] + (pocket[25] / 100.0);
								mBodyData.setFat(Body_fat);
								if (isLog) {
									Log.e("DataHandle：DEV_TYPE_BODY", "体脂为：" + Body_fat);
									Log.e("DataHandle：DEV_TYPE_BODY", "体脂为：" + pocket[24] + "--" + pocket[25]);
								}
								double Body_muscle = pocket[26] + (pocket[27] / 100.0);
								mBodyData.setMuscle(Body_muscle);
								if (isLog) {
									Log.e("DataHandle：DEV_TYPE_BODY", "肌肉含量为：" + Body_muscle);
									Log.e("DataHandle：DEV_TYPE_BODY", "肌肉含量为：" + pocket[26] + "--" + pocket[27]);
								}
								double Body_water = pocket[28] + (pocket[29] / 100.0);
								mBodyData.setWater(Body_water);
								if (isLog) {
									Log.e("DataHandle：DEV_TYPE_BODY", "水含量为：" + Body_water);
									Log.e("DataHandle：DEV_TYPE_BODY", "水含量为：" + pocket[28] + "--" + pocket[29]);
								}
								double Body_bone = (pocket[30] / 10.0);
								mBodyData.setSkl(Body_bone);
								if (isLog) {
									Log.e("DataHandle：DEV_TYPE_BODY", "骨骼为：" + Body_bone);
									Log.e("DataHandle：DEV_TYPE_BODY", "骨骼为：" + pocket[30] + "--" + pocket[31]);
								}
								double Body_visFat = pocket[32] + (pocket[33] / 100.0);
								mBodyData.setIfat(Body_visFat);
								if (isLog) {
									Log.e("DataHandle：DEV_TYPE_BODY", "内脏脂肪含量为：" + Body_visFat);
									Log.e("DataHandle：DEV_TYPE_BODY", "内脏脂肪含量为：" + pocket[32] + "--" + pocket[33]);
								}
								// BMI uses the stored height, so a user-supplied height changes
								// it: 67 kg at 168 cm gives 67 / 1.68² ≈ 23.7. Because this is
								// double division, a zero height gives infinity rather than an
								// exception.
								double weight = mBodyData.getWeight();
								double height = mBodyData.getHeight() / 100.0;
								double bmi = weight / (height * height);
								mBodyData.setBmi(bmi);
								mBodyData.setPp("2");
								if (isLog) {
									Log.e("DataHandle：DEV_TYPE_BODY", "BMI含量为：" + bmi);
								}
								// BMR is bytes 36 and 37 big-endian.
								int Body_bmr = (pocket[36] << 8) | pocket[37];
								if (isLog) {
									Log.e("DataHandle：DEV_TYPE_BODY", "BMR含量为：" + pocket[36] + "--" + pocket[37]);
								}
								Log.e("tag", "bmr" + Body_bmr);
								mBodyData.setBmr(Body_bmr);
								mBodyData.setDeviceId(mDeviceId);
								mBodyData.setSystemTime(System.currentTimeMillis());
								mBodyData.setIsup(-1);
								if (isLog) {
									Log.e("DataHandle：DEV_TYPE_BODY", "BMR含量为：" + Body_bmr);
								}
								isRecBodyData = true;
							}
							break;
						case DEV_TYPE_URINE://尿检仪
							if (isLog) {
								Log.e("DataHandle", "开始解析尿检仪数据");
							}
							// Any data packet in this step is read as a urine record. Specific
							// gravity is bytes 15 and 16 divided by 1000 (1025 gives 1.025), pH is
							// byte 17 plus a tenth of byte 18 (6 and 5 give 6.5), and each
							// remaining item is a big-endian pair from byte 19 onward.
							isRecUrineData = true;
							isRecFEResponed = true;
							mUrineData.setDeviceId(mDeviceId);
							mUrineData.setSystemTime(System.currentTimeMillis());
							mUrineData.setIsup(-1);
							int shi = pocket[15] << 8 | pocket[16];
							mUrineData.setSg((float) (shi / 1000.0));//SG
							float pH = (float) (pocket[17] + pocket[18] * 0.1);
							mUrineData.setPh(pH);//PH
							int pro = pocket[19] << 8 | pocket[20];
							mUrineData.setPro(pro);
							int glu = pocket[21] << 8 | pocket[22];
							mUrineData.setGlu(glu);
							int ket = pocket[23] << 8 | pocket[24];
							mUrineData.setKet(ket);
							int bil = pocket[25] << 8 | pocket[26];
							mUrineData.setBil(bil);
							int ubg = pocket[27] << 8 | pocket[28];
							mUrineData.setUbg(ubg);
							int nit = pocket[29] << 8 | pocket[30];
							mUrineData.setNit(nit);
							int leu = pocket[31] << 8 | pocket[32];
							mUrineData.setLeu(leu);
							int bld = pocket[33] << 8 | pocket[34];
							mUrineData.setBld(bld);
							int vc = pocket[35] << 8 | pocket[36];
							mUrineData.setVc(vc);
							break;

					}
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//停止并且和蓝牙断开连接
	public void endOfHandlingDeviceData() {
		// Disconnects mBleReceiver if it is still connected, using the LE or classic call that
		// matches the device; the resulting onDeviceDisconnected stops the thread. mBleReceiver
		// must not be null.
		if (mBleReceiver.isConnected()) {
			if (mBleReceiver.isLeDevice()) {
				mBleAdapter.disconnectLeDevice(mBleReceiver);
			} else {
				mBleAdapter.disconnectDevice(mBleReceiver);
			}
		}
		Log.e("tb", "断开蓝牙连");
	}

	//计算血氧和脉率的平均值
	public void getSpo2Data() {
		// Averages SpO2 values above 85 and pulse values from 30 to 250 into mSpo2Data, using
		// integer division: 97, 98 and 80 give (97 + 98) / 2 = 97. When no value qualifies the
		// result is 0. A list is cleared only when it had entries, and an empty list leaves the
		// old value in place.
		if (mTmpSpo2List == null) {
			return;
		}

		int size = mTmpSpo2List.size();
		if (size > 0) {
			int num = 0;
			int totalSpo2 = 0;
			for (int i = 0; i < size; i++) {
				int tmpSpo2 = mTmpSpo2List.get(i);
				if (tmpSpo2 > 85) {
					totalSpo2 += tmpSpo2;
					num++;
				}
			}
			if (num != 0) {
				totalSpo2 = totalSpo2 / num;
			} else {
				totalSpo2 = 0;
			}
			mSpo2Data.setVspo2(totalSpo2);
			mTmpSpo2List.clear();
		}
		if (mTmpPrList == null) {
			return;
		}

		int prlistSize = mTmpPrList.size();
		int totalPr = 0;
		if (prlistSize > 0) {
			int prValidCount = 0;
			for (int k = 0; k < prlistSize; k++) {
				int pr = mTmpPrList.get(k);
				if (pr >= 30 && pr <= 250) {
					prValidCount++;
					totalPr += pr;
				}
			}
			if (prValidCount != 0) {
				totalPr = totalPr / prValidCount;
			} else {
				totalPr = 0;
			}
			mSpo2Data.setPr(totalPr);
			mTmpPrList.clear();
		}
	}

	/**
	 * Routes each notification by mBleDeviceManufactor: code 0 feeds the framed parser byte by
	 * byte, and the other codes use their own formats. caNum counts every notification and is
	 * reset only by the code 8 parser.
	 */
	@Override
	public void onDataReceived(BluetoothIBridgeDevice device, byte[] buffer,
							   int len) {
		Log.e(TAG, "onDataReceived6666666666666666");
		Log.e(TAG, "buffer---" + buffer.toString());
		Log.e(TAG, "len---" + len);
		caNum++;
		String callBack = "";
		for (int i = 0; i < len; i++) {
			callBack += (int) buffer[i] + " ";
		}
		Log.e(TAG, "callBack====" + callBack);
		Log.e(TAG, "mBleDeviceManufactor====" + mBleDeviceManufactor);
		if (mBleDeviceManufactor == 0) {
			for (int i = 0; i < len; i++) {
				AddRecDatas(buffer[i]);
			}
		}

		if (mBleDeviceManufactor == 1) {
			Log.e(TAG, "血氧血氧血氧血氧血氧血氧血氧血氧血氧");
			// The buffer and counters are rebuilt for each notification, so a packet split across
			// two notifications is lost.
			recChoicePacket = new int[24];
			for (int i = 0; i < len; i++) {
				AddRecDatasforChoice(buffer[i] & 0xff);
				Log.e(TAG, "收到血氧的数据" + HexUtil.encodeHexStr(buffer));
			}
			recChoicePacket = null;
			choiceCheck = 0;
			choiceDataLength = 0;
			choiceRecNo = 0;
		}
		if (mBleDeviceManufactor == 2) {
			// Bytes 9 and 10 are only logged here; AddRecDatasforAET_WD does the checked parse,
			// and its state is reset after the notification.
			if (len > 10) {
				int wen1 = buffer[9];
				int wen2 = buffer[10];
				Log.e(TAG, "额温 = " + wen1 + "." + String.valueOf(wen2).substring(0));
			}
			for (int m = 0; m < len; m++) {
				AddRecDatasforAET_WD(buffer[m]);
			}
			recAETPacket = new int[24];
			AETCheck = 0;
			AETCheckNum = 0;
			AETRecNo = 0;
		}
		if (mBleDeviceManufactor == 3) {
			if (recXueyaPacket == null) {
				recXueyaPacket = new int[1024];
				Log.i(TAG, "recXueyaPacket 重新赋值");
			}
			Log.i(TAG, "buffer.length = " + buffer.length);
			for (int m = 0; m < len; m++) {
				Log.e(TAG, "血压 = " + Integer.toHexString(buffer[m] & 0xFF));
				AddRecDatasforXueya(buffer[m]);
			}
		}
		if (mBleDeviceManufactor == 4) {
			if (recFangdiPacket == null) {
				recFangdiPacket = new int[1024];
				Log.e(TAG, "方迪 重新赋值");
			}
			Log.e(TAG, "buffer.length = " + buffer.length);
			// Only 13-byte notifications are parsed.
			if (len == 13) {
				this.checkAddFangdi(buffer, len);
			} else {
				Log.e(TAG, "数据错误");
			}
		}
		if (mBleDeviceManufactor == 6) {
			Log.e(TAG, "体脂秤数据接收到了");
			this.checkAddTianSheng(buffer, len);
		}
		if (mBleDeviceManufactor == 7) {
			// callBack holds signed byte values, so a single 0xA5 byte appears as -91. Each such
			// prompt gets the 6-byte reply; when tt reaches 5, after four replies, the connection
			// is closed and tt goes back to 1.
			if (callBack.trim().equals("-91")) {
				Log.e(TAG, "优瑞恩---发送测量命令");
				List<Integer> recChoicePacket = new ArrayList<Integer>();
				recChoicePacket.add(0xFD);
				recChoicePacket.add(0xFD);
				recChoicePacket.add(0xFA);
				recChoicePacket.add(0x05);
				recChoicePacket.add(0x0D);
				recChoicePacket.add(0x0A);

				int dataSize = recChoicePacket.size();
				byte[] sendData = new byte[dataSize];
				for (int i = 0; i < dataSize; i++) {
					sendData[i] = (byte) (int) recChoicePacket.get(i);
				}
				mBleAdapter.sendLe(mBleReceiver, sendData, dataSize);
				tt++;
				if (tt == 5) {
					tt = 1;
					this.endOfHandlingDeviceData();
				}
				return;
			} else if (len == 8) {//测量完成
				int sbp = buffer[3];
				int dbp = buffer[4];
				int pr = buffer[5];
				if (sbp < 0) {
					sbp = sbp + 256;
				}
				if (dbp < 0) {
					dbp = dbp + 256;
				}
				if (pr < 0) {
					pr = pr + 256;
				}
				mNibpData.setSbp(sbp);
				mNibpData.setDbp(dbp);
				mNibpData.setPr(pr);
				mNibpData.setSystemTime(System.currentTimeMillis());

				mOnEcgHelperListener.onStateResponed(16);


				this.endOfHandlingDeviceData();
				tt = 1;
			}
		}
		if (mBleDeviceManufactor == 8) {
			Log.e(TAG, "血脂数据接收到了");
			// Notifications 13 to 24 by caNum are kept as text, and a 2-byte notification ends the
			// record. The text is split on colons, so each piece holds one value followed by the
			// next label, such as =185mg/dLHDLCHOL: the first character becomes the symbol and the
			// digits up to the first m the value, while ---- stores 0 with the symbol -.
			if (caNum > 12 && caNum < 25) {
				this.checkAddChek(buffer, len);
			} else if (len == 2) {
				String str = sb.toString().replace(" ", "").replace("\n", "");
				sb.setLength(0);
				Log.e(TAG, "血脂数据===" + str);
				String s[] = str.split(":");
				Log.e(TAG, "chol===" + s.length);
				if (s[0].contains("CHOL")) {
					if (s[1].contains("----")) {
						mBloodfatData.setChol_symbol("-");
						mBloodfatData.setChol(0);
					} else {
						mBloodfatData.setChol_symbol(s[1].substring(0, 1));
						mBloodfatData.setChol(Float.parseFloat(s[1].substring(1, s[1].indexOf("m"))));
					}
				}
				if (s[1].contains("HDLCHOL")) {
					if (s[2].contains("----")) {
						mBloodfatData.setHdlc(0);
						mBloodfatData.setHdlc_symbol("-");
					} else {
						mBloodfatData.setHdlc(Float.parseFloat(s[2].substring(1, s[2].indexOf("m"))));
						mBloodfatData.setHdlc_symbol(s[2].substring(0, 1));
					}
				}

				if (s[2].contains("TRIG")) {
					if (s[3].contains("----")) {
						mBloodfatData.setTrig(0);
						mBloodfatData.setTrig_symbol("-");
					} else {
						mBloodfatData.setTrig(Float.parseFloat(s[3].substring(1, s[3].indexOf("m"))));
						mBloodfatData.setTrig_symbol(s[3].substring(0, 1));
					}
				}

				if (s[3].contains("CALCLDL")) {
					if (s[4].contains("----")) {
						mBloodfatData.setLdl(0);
						mBloodfatData.setLdl_symbol("-");
					} else {
						mBloodfatData.setLdl(Float.parseFloat(s[4].substring(1, s[4].indexOf("m"))));
						mBloodfatData.setLdl_symbol(s[4].substring(0, 1));
					}
				}
				if (s[4].contains("TC/HDL")) {
					if (s[5].contains("----")) {
						mBloodfatData.setRatio(0);
						mBloodfatData.setRatio_symbol("-");
					} else {
						mBloodfatData.setRatio(Float.parseFloat(s[5].substring(1, s[5].indexOf("m"))));
						mBloodfatData.setRatio_symbol(s[5].substring(0, 1));
					}
				}
				mBloodfatData.setSystemTime(System.currentTimeMillis());
				this.endOfHandlingDeviceData();
				mOnEcgHelperListener.onStateResponed(16);
				caNum = 0;
			}
		}
		// Glucose from bytes 10 and 11: the first hex digit of byte 11 is dropped and the rest is
		// put before the two-digit hex of byte 10, then read as hex and divided by 10. E.g. 0xC0
		// and 0x37 give 0 then 37, and 0x037 = 55, so 5.5. The device address goes into the
		// record's pwd field.
		if (mBleDeviceManufactor == 9 && len > 11) {
			String str1 = Integer.toHexString(buffer[11] & 0xFF);
			if (!str1.substring(0, 1).equals("C")) {
				str1 = str1.replace("C", str1.substring(0, 1));
			}
			String str2 = String.format("%02x", buffer[10] & 0xFF);
			Log.e(TAG, "gar=" + str2);
			String str4 = str1.substring(1, str1.length());
			Log.e(TAG, "mo=" + str4);
			String str3 = str4 + str2;
			Log.e(TAG, "sugar=" + str3);
			int te = Integer.parseInt(str3, 16);
			float ts = te / 10f;
			mGluData.setGlu(ts);
			mGluData.setPwd(device.getDeviceAddress());
			this.endOfHandlingDeviceData();
			mOnEcgHelperListener.onStateResponed(16);
			mOnEcgHelperListener.onGluChanged(mGluData);
		}
	}

	private int ChekNo;
	/**
	 * Text of the code 8 result, appended by checkAddChek and emptied when the record is parsed.
	 */
	StringBuffer sb = new StringBuffer();
	List<StringBuffer> li = new ArrayList<>();
	int num = 0;
	/**
	 * Notifications seen so far; code 8 uses it to choose which ones to keep.
	 */
	private int caNum = 0;

	/**
	 * Appends each byte to sb as the character it encodes, going through a two-digit hex string
	 * and toStringHex1; at byte index 17 of a notification it also adds sb to li.
	 */
	private void checkAddChek(byte[] remain, int len) {
		for (int i = 0; i < len; i++) {
			ChekNo = remain[i] & 0xFF;
			Log.e(TAG, "ChekNo=" + ChekNo);
			String str = Integer.toHexString(ChekNo);//十六进制
			if (str.length() < 2) {
				str = "0" + str;
			}
			str = toStringHex1(str);
			sb.append(str);
			if (i == 17) {
				Log.e(TAG, "sb---------" + sb.toString());
				li.add(sb);
			}
		}

	}

	/**
	 * Parses a 13-byte reading whose values are ASCII hex digits, low digit first: bytes 3 and 4
	 * are systolic, 5 and 6 diastolic, 7 and 8 pulse. E.g. byte 4 '7' and byte 3 '8' form 78,
	 * which is 120. The check is the byte sum at positions other than 3 to 8 and 10, plus the
	 * three decoded values, kept to 8 bits and compared with byte 10 as hex text, in full or
	 * without its first digit. On a match the reading is stored, state 16 reported and the device
	 * disconnected.
	 */
	private void checkAddFangdi(byte[] remain, int len) {
		int check = 0;
		for (int m = 0; m < len; m++) {
			if (m != 3 && m != 4 && m != 5 && m != 6 && m != 7 && m != 8 && m != 10) {
				int num1 = remain[m] & 0xFF;
				check += num1;
				Log.e(TAG, "num1111---" + check);
			}
		}
		String number[] = new String[13];
		for (int i = 0; i < len; i++) {
			number[i] = Integer.toHexString(remain[i] & 0xFF);
		}
		String low4Sbp = toStringHex1(number[3]);
		String high4Sbp = toStringHex1(number[4]);
		String Sbp = high4Sbp + low4Sbp;
		int Sbp2 = Integer.valueOf(Sbp, 16);
		String low4Dbp = toStringHex1(number[5]);
		String high4Dbp = toStringHex1(number[6]);
		String Dbp = high4Dbp + low4Dbp;
		int Dbp2 = Integer.valueOf(Dbp, 16);
		String low4Pr = toStringHex1(number[7]);
		String high4Pr = toStringHex1(number[8]);
		String Pr = high4Pr + low4Pr;
		int Pr2 = Integer.valueOf(Pr, 16);
		int sum = Sbp2 + Dbp2 + Pr2;
		int check2 = (check + sum) & 0xFF;
		String check16 = Integer.toHexString(check2);//十六进制
		String wer = Integer.toHexString(remain[10] & 0xFF);//十六进制
		if (check16.substring(1, check16.length()).equals(wer) || check16.equals(wer)) {
			mNibpData.setSbp(Sbp2);
			mNibpData.setDbp(Dbp2);
			mNibpData.setPr(Pr2);
			mNibpData.setSystemTime(System.currentTimeMillis());

			mOnEcgHelperListener.onStateResponed(16);

			this.endOfHandlingDeviceData();
		}
	}

	/**
	 * Reads s as pairs of hex digits, turns each pair into a byte and decodes the bytes as UTF-8,
	 * e.g. 4131 gives A1. An odd last digit is ignored, a bad pair leaves a 0 byte, and a failed
	 * decode returns the input unchanged.
	 */
	public static String toStringHex1(String s) {
		byte[] baKeyword = new byte[s.length() / 2];
		for (int i = 0; i < baKeyword.length; i++) {
			try {
				baKeyword[i] = (byte) (0xff & Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			s = new String(baKeyword, "utf-8");//使用这个构造函数时有可能会出现乱码
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return s;
	}

	int dataTs;
	/**
	 * A 20-byte code 6 frame built up across notifications; TSCheckNum is how many bytes it holds.
	 */
	private int[] recTSPacket = new int[20];
	private int TSCheck = 0;
	private int TSCheckNum = 0;
	private int TSRecNo = 0;

	/**
	 * Copies bytes into recTSPacket until it holds 20, dropping any extras, and parses once it is
	 * full. Weight is byte 12 high and byte 11 low, joined as hex with the low byte padded, in
	 * tenths: 0x02 and 0xA3 give 0x2A3 = 675, so 67.5. Resistance is read the same way from bytes
	 * 10 and 9. Then state 16 is reported, the device disconnected and the fill count reset.
	 */
	private void checkAddTianSheng(byte[] remain, int len) {
		for (int i = 0; i < len; i++) {
			if (TSCheckNum >= recTSPacket.length) {
				break;
			}
			dataTs = remain[i] & 0xFF;
			Log.e(TAG, "dataTs=" + dataTs);
			recTSPacket[TSCheckNum++] = dataTs;
		}
		Log.e(TAG, "***********************************************");
		Log.e(TAG, "recTSPacket==" + recTSPacket.length);
		for (int i = 0; i < recTSPacket.length; i++) {
			Log.e(TAG, "tsp---" + recTSPacket[i]);
		}
		Log.e(TAG, "recTSPacket[11]--" + recTSPacket[11]);
		Log.e(TAG, "recTSPacket[12]--" + recTSPacket[12]);
		Log.e(TAG, "recTSPacket.length----" + recTSPacket.length);
		if (TSCheckNum == recTSPacket.length) {
			String weight1 = Integer.toHexString(recTSPacket[11]);
			String weight2 = Integer.toHexString(recTSPacket[12]);
			Log.e(TAG, "t2--" + weight1);
			Log.e(TAG, "t1--" + weight2);
			if (weight1.length() < 2) {
				weight1 = "0" + weight1;
			}
			Log.e(TAG, "t2--" + weight1);
			Log.e(TAG, "t1--" + weight2);
			Log.e(TAG, "t3---" + weight2 + weight1);
			int lbs = Integer.parseInt(weight2 + weight1, 16);
			double weight = Math.round(lbs * 0.1 * 10.0) / 10.0;
			String res1 = Integer.toHexString(recTSPacket[9]);
			String res2 = Integer.toHexString(recTSPacket[10]);
			if (res1.length() < 2) {
				res1 = "0" + res1;
			}
			int res0 = Integer.parseInt(res2 + res1, 16);
			double res = Math.round(res0 * 0.1 * 10.0) / 10.0;
			mBodyData.setWeight(weight);
			mBodyData.setRes(res);
			mBodyData.setPp("1");
			mBodyData.setWeight(weight);
			mBodyData.setSystemTime(System.currentTimeMillis());

			mOnEcgHelperListener.onStateResponed(16);

			this.endOfHandlingDeviceData();
			Log.e(TAG, "mBodyData1111=====" + mBodyData);
			TSCheckNum = 0;
		}
	}


	private boolean one = true;

	/**
	 * Sorts a scan result into mBleDevicesList and skips devices already listed. A device with no
	 * name is kept when its address starts with one of the listed prefixes, and scanning goes on.
	 * A name containing one of the listed markers sets mBleDeviceManufactor to that parser's code,
	 * forces LE and stops the scan. A name equal to one of the framed-protocol names sets code 0
	 * and goes through the address rules below; any other name is ignored.
	 */
	@Override
	public void onDeviceFound(BluetoothIBridgeDevice device) {

		if (!deviceExisted(device)) {
			synchronized (mBleDevicesList) {
				String strDeiviceName = device.getDeviceName();

				if (isLog) {
					Log.e(TAG, "未配对的蓝牙设备：" + device.getDeviceName() + device.getDeviceAddress());

				}

				if (strDeiviceName == null) {
					String strDeiviceAddress = device.getDeviceAddress();
					if (strDeiviceAddress != null && (strDeiviceAddress.startsWith("00:15:83") || strDeiviceAddress.startsWith("8C:DE:52") || strDeiviceAddress.startsWith("C0:15:83") || strDeiviceAddress.startsWith("D9:F5:BF") || strDeiviceAddress.startsWith("00"))) {

						mBleDevicesList.add(device);
						strDeiviceName = device.getDeviceName();

					}
					return;
				} else if (strDeiviceName.indexOf("iChoice") != -1 || strDeiviceName.indexOf("ichoice") != -1) {
					Log.e("onDiscoveryFinished", "发现超思设备" + strDeiviceName + ":" + device.getDeviceAddress());
					mUseBleBluetooth = true;
					mBleDevicesList.size();
					mBleDevicesList.add(device);
					mBleDevicesList.size();
					mBleDeviceManufactor = 1;
					mBleDevicesList.add(device);
					isHadFindDevices = true;
					stopScan();
					return;
				} else if (strDeiviceName.indexOf("AET-WD") != -1) {
					Log.e("onDiscoveryFinished", "发现额温设备" + strDeiviceName + ":" + device.getDeviceAddress());
					mUseBleBluetooth = true;
					mBleDevicesList.size();
					mBleDevicesList.add(device);
					mBleDevicesList.size();
					mBleDeviceManufactor = 2;
					mBleDevicesList.add(device);
					isHadFindDevices = true;
					stopScan();
					return;
				} else if (strDeiviceName.indexOf("AES-XY") != -1) {
					Log.e("tb", "发现血压设备--方迪--" + strDeiviceName + ":" + device.getDeviceAddress());
					mUseBleBluetooth = true;
					mBleDevicesList.size();
					mBleDevicesList.add(device);
					mBleDevicesList.size();
					mBleDeviceManufactor = 4;
					mBleDevicesList.add(device);
					isHadFindDevices = true;
					stopScan();
					return;
				} else if (strDeiviceName.indexOf("Chipsea-BLE") != -1) {
					Log.e("tb", "发现天晟体脂秤----" + strDeiviceName + ":" + device.getDeviceAddress());
					mUseBleBluetooth = true;
					mBleDevicesList.size();
					mBleDevicesList.add(device);
					mBleDevicesList.size();
					mBleDeviceManufactor = 6;
					mBleDevicesList.add(device);
					isHadFindDevices = true;
					stopScan();
					return;
				} else if (strDeiviceName.indexOf("Bluetooth BP") != -1) {
					Log.e("tb", "臂式电子血压计----" + strDeiviceName + ":" + device.getDeviceAddress());
					mUseBleBluetooth = true;
					mBleDevicesList.size();
					mBleDevicesList.add(device);
					mBleDevicesList.size();
					mBleDeviceManufactor = 7;
					mBleDevicesList.add(device);
					isHadFindDevices = true;
					stopScan();
					return;
				} else if (strDeiviceName.indexOf("CardioChek Meter") != -1) {
					Log.e("tb", "发现血脂----" + strDeiviceName + ":" + device.getDeviceAddress());
					mUseBleBluetooth = true;
					mBleDevicesList.size();
					mBleDevicesList.add(device);
					mBleDevicesList.size();
					mBleDeviceManufactor = 8;
					mBleDevicesList.add(device);
					isHadFindDevices = true;
					stopScan();
					return;
				} else if (strDeiviceName.indexOf("BJYC") != -1) {
					Log.e("tb", "发现怡成血糖----" + strDeiviceName + ":" + device.getDeviceAddress());
					mUseBleBluetooth = true;
					mBleDevicesList.size();
					mBleDevicesList.add(device);
					mBleDevicesList.size();
					mBleDeviceManufactor = 9;
					mBleDevicesList.add(device);
					isHadFindDevices = true;
					stopScan();
					return;
				} else if (strDeiviceName.equals("finltop") || strDeiviceName == "finltop" || strDeiviceName.equals("FINLTOP") || strDeiviceName == "FINLTOP" || strDeiviceName.equals("Finltop") || strDeiviceName == "Finltop" || strDeiviceName.equals("yicheng") || strDeiviceName == "yicheng" || strDeiviceName.equals("YiCheng") || strDeiviceName == "YiCheng" || strDeiviceName.equals("finltop_NIBP") || strDeiviceName == "finltop_NIBP" || strDeiviceName.equals("finltop_Spo2") || strDeiviceName == "finltop_Spo2" || strDeiviceName.equals("finltop_Scale") || strDeiviceName == "finltop_Scale" || strDeiviceName.equals("finltop_Ecg") || strDeiviceName == "finltop_Ecg" || strDeiviceName == "finltop_URAN" || strDeiviceName.equals("finltop_URAN") || strDeiviceName.equals("finltop_Glu") || strDeiviceName == "finltop_Glu" || strDeiviceName.equals("BLUESOLEIL E") || strDeiviceName == "BLUESOLEIL E" || strDeiviceName.equals("finltop_Temp") || strDeiviceName == "finltop_Temp") {
					mBleDeviceManufactor = 0;
				} else if (strDeiviceName.indexOf("SZLSD SPPLE Module") != -1) {//血压
					Log.e("onDiscoveryFinished", "发现血压设备" + strDeiviceName + ":" + device.getDeviceAddress());
					mUseBleBluetooth = true;
					mBleDevicesList.size();
					mBleDevicesList.add(device);
					mBleDevicesList.size();
					mBleDeviceManufactor = 3;
					mBleDevicesList.add(device);
					isHadFindDevices = true;
					stopScan();
					return;
				} else {
					return;
				}

				// Address rules for the framed protocol: some prefixes are skipped, or turn LE on
				// or off, depending on which scan modes have already run. A device that passes is
				// added and the scan is stopped.
				String strDeiviceAddress = device.getDeviceAddress();
				if (isLog) {
					Log.e(TAG, "++++++++++++++++ " + strDeiviceName + ":" + strDeiviceAddress);
				}

				if ((strDeiviceAddress.substring(0, 8).compareTo("8C:DE:52") == 0)
						&& isBleHadScanned && !isSPPHadScanned) {
					return;
				}

				if (strDeiviceAddress.substring(0, 8).compareTo("98:BE:84") == 0) {
					return;
				}

				if (strDeiviceAddress.substring(0, 8).compareTo("C0:15:83") == 0
						&& isSPPHadScanned && isBleHadScanned) {
					mUseBleBluetooth = true;
				}

				if (strDeiviceAddress.substring(0, 8).compareTo("00:15:83") == 0) {
					if (isBleHadScanned && !isSPPHadScanned) {
						mUseBleBluetooth = false;
					}
				}

				if (strDeiviceAddress.substring(0, 8).compareTo("78:A5:04") == 0) {
					if (strDeiviceName.equals("finltop") && isSPPHadScanned) {
						return;
					}
				}

				if (strDeiviceAddress.substring(0, 8).compareTo("88:1B:99") == 0) {
					if (isBleHadScanned && !isSPPHadScanned) {
						Log.e("", "创洁---》" + strDeiviceName + "---》" + strDeiviceAddress);
						return;
					}

				}

				mBleDevicesList.add(device);

				isHadFindDevices = true;
				stopScan();
			}
		}
	}

	/**
	 * Runs when a scan ends. It returns early once an LE scan has run, a device has been found and
	 * a round has already finished. With no candidates after LE it switches to classic and
	 * rescans; with none after classic it reports state 9; otherwise it counts the round and
	 * connects to the first candidate.
	 */
	@Override
	public void onDiscoveryFinished() {
		if (isHadFindDevices && nScanfinished >= 1 && isBleHadScanned == true && isSPPHadScanned == false) {
			return;
		}
		if (isHadFindDevices && nScanfinished >= 1 && isBleHadScanned == true && isSPPHadScanned == true) {
			return;
		}
		if (isLog) {
			if (isBleHadScanned == true && isSPPHadScanned == false) {

				Log.e(TAG, "++++++++++++++++++++4.0扫描结束");
			}
			if (isSPPHadScanned == true && isBleHadScanned == true) {

				Log.e(TAG, "++++++++++++++++++++2.0扫描结束");
			}
		}

		if (mBleDevicesList.size() == 0 && mUseBleBluetooth == true) {
			mUseBleBluetooth = false;
			startScan();
		} else if (mBleDevicesList.size() == 0 && mUseBleBluetooth == false) {
			mOnEcgHelperListener.onStateResponed(9);
		} else {
			nScanfinished++;
			mBtReceiverNo = 0;
			if (mBleDevicesList.size() > 0) {
				mBleReceiver = mBleDevicesList.get(mBtReceiverNo);
				connectBluetooth(mBleReceiver);
			}
		}
	}

	private String deviceName = null;

	/**
	 * Restarts the handshake at the broadcast step and reports state 4; the name is kept for the
	 * thread. The handshake thread starts only when the name is not in the listed set. A null name
	 * throws inside the try, and the catch disconnects mBleReceiver. Nothing happens at API level
	 * 17 or below.
	 */
	@Override
	public void onDeviceConnected(BluetoothIBridgeDevice device) {
		deviceName = device.getDeviceName();

		if (android.os.Build.VERSION.SDK_INT > 17) {
			try {

				mStep = STEP_BOCAST_SEARCH;
				if (isLog) {
					Log.e("tb", "+++++++++++++++ connect success");
				}
				mOnEcgHelperListener.onStateResponed(4);
				if (!(device.getDeviceName().equals("iChoice") ||
						device.getDeviceName().equals("AET-WD")
						|| device.getDeviceName().equals("SZLSD SPPLE Module")
						|| device.getDeviceName().equals("BJYC")
						|| device.getDeviceName().equals("ACR1255U-J1-005811")
						|| device.getDeviceName().equals("AES-XY") ||
						device.getDeviceName().equals("Chipsea-BLE")
						|| device.getDeviceName().equals("Bluetooth BP")
						|| device.getDeviceName().equals("CardioChek Meter"))) {
					devThreadStart();
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (mBleReceiver.isConnected()) {
					if (mBleReceiver.isLeDevice()) {
						mBleAdapter.disconnectLeDevice(mBleReceiver);
					} else {
						mBleAdapter.disconnectDevice(mBleReceiver);
					}
				}
			}
		}

	}

	/**
	 * Clears the connecting flag and stops the thread. If the handshake had reached data, nothing
	 * more happens. Otherwise, with more than one candidate, it connects to the next one; past the
	 * last, it rescans when isBondConnect is set, or else reports state 5.
	 */
	@Override
	public void onDeviceDisconnected(BluetoothIBridgeDevice device,
									 String reason) {
		if (isLog) {
			Log.e("onDeviceDisconnected", "+++++++++++++++设备已经断开");
		}

		isConnecting = false;

		devThreadStop();


		if (isHadFinded) {
			return;
		}

		if (android.os.Build.VERSION.SDK_INT > 17) {
			int deviceSize = mBleDevicesList.size();

			if (mBleDevicesList.size() > 1 && mBtReceiverNo < mBleDevicesList.size()) {
				if (isLog) {
					Log.e("onDeviceDisconnected", "+++++++++++++++断开之后，开始下一个设备的连接");
				}
				mBtReceiverNo++;
				if (mBtReceiverNo < deviceSize) {
					mBleReceiver = null;
					mBleReceiver = mBleDevicesList.get(mBtReceiverNo);
					connectBluetooth(mBleReceiver);
					return;
				}

			}

			if (isBondConnect) {
				isBondConnect = false;
				if (!mBleDevicesList.isEmpty()) {
					mBleDevicesList.clear();
				}
				bleScan();
				return;
			}
			mOnEcgHelperListener.onStateResponed(5);

		}
	}

	/**
	 * Same fallback as onDeviceDisconnected, without the data check and ending with state 2; the
	 * thread is stopped at any API level.
	 */
	@Override
	public void onDeviceConnectFailed(BluetoothIBridgeDevice device,
									  String reason) {
		devThreadStop();

		if (android.os.Build.VERSION.SDK_INT > 17) {

			if (isLog) {
				Log.e("onDeviceConnectFailed", "设备连接失败");
			}
			isConnecting = false;
			int deviceSize = mBleDevicesList.size();

			if (mBleDevicesList.size() > 1 && mBtReceiverNo < mBleDevicesList.size()) {
				mBtReceiverNo++;
				if (mBtReceiverNo < deviceSize) {
					mBleReceiver = null;
					mBleReceiver = mBleDevicesList.get(mBtReceiverNo);
					if (isLog) {
						Log.e("onDeviceConnectFailed", "开始连接下一个设备");
					}
					connectBluetooth(mBleReceiver);
					return;
				}
			}

			if (isBondConnect) {
				isBondConnect = false;
				if (!mBleDevicesList.isEmpty()) {
					mBleDevicesList.clear();
				}
				bleScan();
				if (isLog) {
					Log.e("onDeviceConnectFailed", "开始新的扫描");
				}
				return;
			}
			mOnEcgHelperListener.onStateResponed(2);
		}

		if (isLog) {
			Log.v("BluetoothIBridgeAdapter", "+++++++++++++++连接失败");
		}
	}

	@Override
	public void onWriteFailed(BluetoothIBridgeDevice device, String reason) {
		Log.v("BluetoothIBridgeAdapter", "+++++++++++++++写失败");
	}

	/**
	 * Linear search using equals, so what counts as a duplicate depends on the device class's
	 * equality; a null device is reported as not present.
	 */
	private boolean deviceExisted(BluetoothIBridgeDevice device) {
		if (device == null) {
			return false;
		}
		for (BluetoothIBridgeDevice peeringDevice : mBleDevicesList) {
			if (peeringDevice == null) {
				continue;
			}
			if (peeringDevice.equals(device)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Keeps only the connected candidates by swapping in a new list while holding the old list's
	 * lock; later code that synchronizes on the list locks the new object.
	 */
	public void clearDevices() {
		if (mBleDevicesList != null) {
			ArrayList<BluetoothIBridgeDevice> list = new ArrayList<BluetoothIBridgeDevice>();
			for (BluetoothIBridgeDevice mBleObj : mBleDevicesList) {
				if (mBleObj != null && mBleObj.isConnected()) {
					list.add(mBleObj);
				}
			}
			if (list != null) {
				synchronized (mBleDevicesList) {
					mBleDevicesList = list;
				}
			}
		}
	}


	/**
	 * Reports state 6, then starts an LE or classic scan according to mUseBleBluetooth. It does
	 * nothing once the handshake has reached data or when that mode has already run. Results
	 * arrive through onDeviceFound and onDiscoveryFinished.
	 */
	public void bleScan() {
		if (isHadFinded) {
			return;
		}
		mOnEcgHelperListener.onStateResponed(6);

		if (mUseBleBluetooth) {
			if (mBleAdapter != null) {
				if (isBleHadScanned == true) {
					return;
				}
				isBleHadScanned = true;
				if (isLog) {
					Log.e("onDiscoveryFinished", "+++++++4.0 开始扫描");
				}
				mBleAdapter.startLeScan();
			}
		} else {
			if (mBleAdapter != null) {
				if (isSPPHadScanned == true) {
					return;
				}
				isSPPHadScanned = true;
				if (isLog) {
					Log.e("onDiscoveryFinished", "++++++++2.0开始扫描");
				}
				mBleAdapter.startDisoveryClassic();
			}
		}
	}

	// 异或校验
	public int getXor(ArrayList<Integer> newdata) {
		// XOR of all values, e.g. 0x5F ^ 0x0A = 0x55; it supplies the last byte of framed
		// commands, which AddRecDatas checks the same way.
		int sum = newdata.size();
		int result = 0;
		for (int i = 0; i < sum; i++) {
			result = result ^ newdata.get(i);
		}
		return result;
	}

	//发送用户信息
	public ArrayList<Integer> sendUserInfo(UserInfo curUserInfo) {
		// Builds the 73-byte user-info frame for the scale: header with type 0x0A and length 0x43
		// (67 + 6 = 73), command 0xFA, 24 ASCII '0' fillers, card flag, the height value times 100
		// little-endian, two zero bytes, age, gender, a zero, 12 more fillers, 20 zeros, then the
		// XOR. E.g. 168 becomes 16800 = 0x41A0, sent as 0xA0, 0x41. An empty height uses 168, and
		// parseInt throws on an empty or non-numeric age.
		ArrayList<Integer> datas = new ArrayList<Integer>();
		datas.add(0x5F);
		datas.add(0x0A);
		datas.add(mAddr0);
		datas.add(mAddr1);
		datas.add(0x43);
		datas.add(mAddr2);
		datas.add(mAddr3);
		datas.add(0xFA);
		for (int i = 0; i < 24; i++) {
			datas.add(0x30);
		}
		//IC卡激活状态
		datas.add((Integer.parseInt(curUserInfo.getIccardactived() == null ? "0" : curUserInfo.getIccardactived())) & 0xff);
		int height = Integer.parseInt(curUserInfo.getTall().equals("") ? "168" : curUserInfo.getTall()) * 100;
		datas.add(height & 0xff);
		datas.add((height >> 8) & 0xff);
		datas.add(0x00);
		datas.add(0x00);
		//年龄
		datas.add(Integer.parseInt(curUserInfo.getAge()) & 0xff);
		//性别
		datas.add((Integer.parseInt(curUserInfo.getGender().equals("") ? "0" : curUserInfo.getGender())) & 0xff);
		datas.add(0x00);
		for (int i = 0; i < 12; i++) {
			datas.add(0x30);
		}
		for (int i = 0; i < 20; i++) {
			datas.add(0x00);
		}

		datas.add(getXor(datas));

		String str = "";
		for (Integer i : datas) {
			str += i + " ";
		}
		Log.e("", "这里打印了用户信息" + str);
		return datas;
	}


	/**
	 * Resend loop for the framed handshake: each pass sends the command for mStep unless that
	 * step's reply flag is set, pausing between tries, while PocketAnalyze, called from the
	 * Bluetooth callbacks, moves mStep forward.
	 */
	class DeviceHandleThread extends Thread {
		private String deviceName;

		public DeviceHandleThread() {

		}

		public DeviceHandleThread(String deviceName) {
			this.deviceName = deviceName;
		}

		@Override
		public void run() {
			// The identity test lets devThreadStop retire this thread by nulling mDeviceThread,
			// even if a new thread starts before this one wakes.
			while (isDeviceFindedThread && mDeviceThread == this) {
				Log.e("tb", "isDeviceFindedThread---" + isDeviceFindedThread);
				Log.i("tb", "" + loopCount++);
				Log.e("tb", "mStep--" + mStep);
				switch (mStep) {
					case STEP_BOCAST_SEARCH:

						isRecFEResponed = false;
						mOnEcgHelperListener.onStateResponed(10);

						if (!isDeviceFindedThread)
							break;
						// The 2 s pause comes before the send, and the step and reply flag are
						// checked again afterwards because the reply may have arrived during the
						// pause. From the eighth send, about 16 s in, the device is disconnected
						// and state 18 reported.
						threadDelayMs(2000);
						if (mStep == STEP_BOCAST_SEARCH && isDeviceFindedThread && !isBroadcastResponed) {
							timer++;
							bleSendBtdata(getStepDatas(mStep));
							if (isLog) {
								Log.e("tb", "发送广播命令");
							}
							if (timer > 7) {
								endOfHandlingDeviceData();
								mOnEcgHelperListener.onStateResponed(18);
							}
						}
						break;

					case STEP_SEND_USERINO:
						// The user-info frame is sent on each pass until the scale acknowledges;
						// nothing is sent while mUserInfo is null.
						if (!isDeviceFindedThread || isSendedUserinfo)
							break;
						if (isLog) {
							Log.e("devThread", "向体脂秤发送用户信息");
						}
						if (mUserInfo != null && isDeviceFindedThread) {
							bleSendBtdata(sendUserInfo(mUserInfo));
						}
						break;
					case STEP_WORKING_MODE_GET:
						mOnEcgHelperListener.onStateResponed(11);
						if (!isDeviceFindedThread)
							break;
						threadDelayMs(1000);
						if (!isGetWorkingModeResponed && mStep == STEP_WORKING_MODE_GET && isDeviceFindedThread) {
							if (isLog) {
								Log.e("devThread", "发送工作模式查询命令");
							}
							bleSendBtdata(getStepDatas(mStep));
						}
						break;
					case STEP_DATA_FIND:
						if (isLog) {
							Log.e("devThread", "发送数据查询命令");
						}
						if (!isDeviceFindedThread)
							break;
						mOnEcgHelperListener.onStateResponed(12);
						threadDelayMs(1000);
						if (!isDataFindResponed && isDeviceFindedThread) {
							bleSendBtdata(getStepDatas(mStep));
						}
						break;
					case STEP_GET_READY:
						//等待数据，再发包
						if (isDeviceFindedThread && mStep == STEP_GET_READY) {
							// Waits 3 s for data before each get-ready command and reports state
							// 13 after sending. For blood pressure only one command is sent, after
							// which the thread stops.
							threadDelayMs(3000);
							if (mStep == STEP_GET_READY && isDeviceFindedThread && !isRecFEResponed) {

								if (isLog) {
									Log.e("devThread", "发送FE命令");
								}
								bleSendBtdata(getStepDatas(mStep));

								mOnEcgHelperListener.onStateResponed(13);
								if (mDevType == DEV_TYPE_NIBP) {
									isRecFEResponed = true;
									devThreadStop();
								}
							}
						}
						break;
					default:
						break;

				}
			}
			isDeviceThreadStop = true;

		}

	}

	/**
	 * An interrupt ends the sleep early and is printed; the loop then goes on checking its flags.
	 */
	private void threadDelayMs(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resets the handshake flags and the timer and marks the loop to run. A new thread starts only
	 * when none is registered; otherwise the running thread carries on with the reset flags.
	 * Clearing isHadFinded also allows scans and connects again.
	 */
	public synchronized void devThreadStart() {
		timer = 0;
		isBroadcastResponed = false;
		isConnecting = false;
		isHadFinded = false;
		if (isLog) {
			Log.e("tb", "启动线程");
		}
		isDeviceFindedThread = true;
		if (mDeviceThread == null) {
			mDeviceThread = new DeviceHandleThread(deviceName);
			mDeviceThread.start();
		}
	}

	/**
	 * Clears the loop flag and the thread reference without interrupting, so a sleeping thread
	 * finishes its pause, then fails its identity check and exits. When no thread is registered it
	 * returns without clearing the flag.
	 */
	public synchronized void devThreadStop() {
		Log.e("tb", "停止线程");
		if (mDeviceThread == null)
			return;
		isDeviceFindedThread = false;
		mDeviceThread = null;
	}

	public static final int MODE_MONITOR = 2;

	/**
	 * Handshake steps stored in mStep.
	 */
	public static final int STEP_BOCAST_SEARCH = 0;
	public static final int STEP_WORKING_MODE_GET = 1;
	public static final int STEP_DATA_FIND = 2;
	public static final int STEP_SEND_USERINO = 3;//体脂秤
	public static final int STEP_GET_READY = 4;


	//区别设备类型及型号
	private static final int DEV_E100_OLD = 1;
	private static final int DEV_E100 = 2;
	private static final int DEV_E150 = 3;
	private static final int DEV_E101 = 4;
	private static final int DEV_5D8B = 5;
	private static final int DEV_E100_NEW = 6;

	/**
	 * Frames the code 0 byte stream. A packet starts with a byte whose high nibble is 0x4 or 0x5,
	 * and other bytes are dropped while waiting for one. Byte 4 gives the total size as its value
	 * plus 6, at most 261, so a packet fits the 512-entry buffer. The last byte must equal the XOR
	 * of all earlier bytes; a good packet goes to PocketAnalyze, a bad one is dropped, and either
	 * way the state is cleared. E.g. length byte 2 means 8 bytes, as in the broadcast query.
	 */
	public void AddRecDatas(int data) {//拼包并做异或校验，收到完整一包后解析
		int tmp = data & 0xff;

		if (recNo == 0) {
			switch (data & 0xf0) {
				case 0x40:
					recPacket[recNo++] = tmp;
					break;
				case 0x50:
					recPacket[recNo++] = tmp;
					break;
				default:
					RecVariableInit();
					return;
			}
		} else if (recNo == 4) {
			recPacket[recNo++] = tmp;
			dataLength = tmp + 6;
		} else if (dataLength - 1 == recNo) {
			recPacket[recNo++] = tmp;
			if (check == tmp) {
				PocketAnalyze(recPacket, dataLength);
			}

			RecVariableInit();
			return;
		} else {
			recPacket[recNo++] = tmp;
		}

		check ^= tmp;
	}

	/**
	 * Frames code 1 packets: 0x55, 0xAA, a length, the payload, then at index length + 2 a
	 * checksum equal to the sum of the length and payload bytes mod 255. A byte other than 0xAA at
	 * index 1 is skipped. A packet whose first payload byte is 0xB1, the command getStepDatas
	 * sends for this code, is not parsed. A match stops the handshake thread, sets STEP_GET_READY,
	 * reports state 16 and parses the packet.
	 */
	private void AddRecDatasforChoice(int data) {//用于超思血氧处理
		if (choiceRecNo == 0) {
			if (data == 0x55) {
				Log.e(TAG, "data == 0x55");
				recChoicePacket[choiceRecNo++] = data;
			} else {
				choiceCheck = 0;
				choiceDataLength = 0;
				choiceRecNo = 0;
				return;
			}
		} else if (choiceRecNo == 1) {
			if (data == 0xAA) {
				Log.e(TAG, "data == 0xaa");
				recChoicePacket[choiceRecNo++] = data;
			}
		} else if (choiceRecNo == 2) {
			Log.e(TAG, "data length =" + data);
			recChoicePacket[choiceRecNo++] = data;
			choiceDataLength = data;
			choiceCheck = (choiceCheck + data) % 255;
		} else if (choiceRecNo == choiceDataLength + 2) {


			Log.e("tb", "recChoicePacket[3]----" + recChoicePacket[3]);
			Log.e("tb", "data----" + data);
			Log.e("tb", "choiceCheck----" + choiceCheck);
			if (choiceCheck == data && recChoicePacket[3] != 0xB1) {//如果校验位等于传来的数据
				Log.e("tb", "进来了");
				isDeviceFindedThread = false;//停止线程
				mDeviceThread.interrupt();
				mDeviceThread = null;
				mStep = STEP_GET_READY;
				mOnEcgHelperListener.onStateResponed(16);
				Log.e(TAG, "校验成功，完整的接收一包数据");
				PocketAnalyzeForChoice(recChoicePacket);
			}
		} else {
			if (choiceRecNo >= recChoicePacket.length) {
				choiceCheck = 0;
				choiceDataLength = 0;
				choiceRecNo = 0;
				return;
			}
			recChoicePacket[choiceRecNo++] = data;
			choiceCheck = (choiceCheck + data) % 255;
		}

	}

	/**
	 * The caller sets mStep to STEP_GET_READY just before the call, so the reading branch runs:
	 * payload bytes 3 and 4 are SpO2 and pulse. The result is stored, state 30 reported, the
	 * device disconnected, and stop tears the controller down, so startScan afterwards reports
	 * state 1.
	 */
	private void PocketAnalyzeForChoice(int[] rec) {
		if (mStep == STEP_BOCAST_SEARCH) {
			mStep = STEP_GET_READY;
		} else if (mStep == STEP_GET_READY) {
			isDeviceThreadStop = true;
			mStep = STEP_BOCAST_SEARCH;
			mOnEcgHelperListener.onStateResponed(30);

			int Spo2 = rec[3];//血氧
			int pr = rec[4];//脉率

			mSpo2Data.setSpo2(Spo2);
			mSpo2Data.setPr(pr);
			long systemTime = System.currentTimeMillis();
			mSpo2Data.setSystemTime(systemTime);
			Log.e(TAG, "血氧 = " + Spo2 + "，脉率 = " + pr);
			this.endOfHandlingDeviceData();
			stop();

			if (mDeviceThread == null) {
				return;
			}
		}

	}

	/**
	 * Counts complete code 3 packets; the third one finishes the measurement.
	 */
	private int isFirst = 0;

	/**
	 * Frames 24-byte code 3 packets that start with 0xFF and have 0xFE at index 23; a wrong first
	 * or last byte drops the partial packet. Bytes 10 to 12 are systolic, diastolic and pulse, and
	 * the mean is (SBP + 2 x DBP) / 3. Every third complete packet reports state 16 and
	 * disconnects; earlier ones only refresh mNibpData.
	 */
	private void AddRecDatasforXueya(int data) {//用于血压处理
		Log.i("xueyaRecNo", "xueyaRecNo == " + xueyaRecNo);

		int tmp = data & 0xff;
		if (xueyaRecNo == 0) {
			if (tmp == 0xFF) {
				recXueyaPacket[xueyaRecNo++] = tmp;
			} else {
				xueyaRecNo = 0;
				xueyaCheck = 0;
				xueyaCheckLength = 0;
				return;
			}

		} else if (xueyaRecNo == 23) {
			if (tmp == 0xFE) {
				recXueyaPacket[xueyaRecNo++] = tmp;
				xueyaCheck += tmp;
				if (recXueyaPacket[0] == 0xFF && tmp == 0xFE) {
					Log.e(TAG, "收到完整的血压数据包" + "\n高压：" + recXueyaPacket[10] + "\n低压：" + recXueyaPacket[11] + "\n脉搏：" + recXueyaPacket[12]);
					Log.i(TAG, "recXueyaPacket 置空");

					int sbp = recXueyaPacket[10];
					int dbp = recXueyaPacket[11];
					int abp = (int) ((sbp + 2 * dbp) / 3f);
					int pr = recXueyaPacket[12];

					mNibpData.setSbp(sbp);
					mNibpData.setDbp(dbp);
					mNibpData.setAbp(abp);
					mNibpData.setPr(pr);
					mNibpData.setSystemTime(System.currentTimeMillis());
					isFirst++;
					if (isFirst == 3) {
						mOnEcgHelperListener.onStateResponed(16);
						endOfHandlingDeviceData();
						isFirst = 0;
					}

					xueyaRecNo = 0;
					return;
				}
			} else {
				xueyaRecNo = 0;
				xueyaCheck = 0;
				xueyaCheckLength = 0;
				return;
			}

		} else {
			recXueyaPacket[xueyaRecNo++] = tmp;
		}

		if (recXueyaPacket != null) {
			int size = recXueyaPacket.length;
			Log.i(TAG, "recXueyaPacket.size = " + size);
		} else {
			Log.i(TAG, "recXueyaPacket.size = null");
		}
	}

	/**
	 * Frames code 2 packets: two 0xFF bytes, the payload, a checksum at index 11 and one more byte
	 * at index 12. The checksum must equal the low 8 bits of the sum of bytes 0 to 10 and byte 12.
	 * Bytes 9 and 10 are joined as text around a decimal point, so 36 and 5 give 36.5 but 36 and
	 * 12 give 36.12. A match stores the temperature, reports state 16 and disconnects;
	 * onDataReceived resets the framer after each notification.
	 */
	private void AddRecDatasforAET_WD(int data) {//用于额温处理

		int tmp = data & 0xff;

		if (AETRecNo == 0) {
			if (tmp == 0xFF) {
				recAETPacket[AETRecNo++] = tmp;
				AETCheck += tmp;
			} else {
				AETCheck = 0;
				AETCheckNum = 0;
				AETRecNo = 0;
				return;
			}
		} else if (AETRecNo == 1) {
			if (tmp == 0xFF) {
				recAETPacket[AETRecNo++] = tmp;
				AETCheck += tmp;
			} else {
				AETCheck = 0;
				AETCheckNum = 0;
				AETRecNo = 0;
				return;
			}
		} else if (AETRecNo == 11) {
			recAETPacket[AETRecNo++] = tmp;
			AETCheckNum = tmp;
			//校验值
		} else if (AETRecNo == 12) {
			AETCheck += tmp;
			AETCheck = AETCheck & 0xFF;
			if (AETCheckNum == AETCheck) {
				int wen1 = recAETPacket[9];
				int wen2 = recAETPacket[10];
				float f = Float.parseFloat(wen1 + "." + wen2);
				Log.e(TAG, "额温 = " + wen1 + "." + String.valueOf(wen2).substring(0));
				mTempData.setTemp(f);
				long systemTime = System.currentTimeMillis();
				mTempData.setTime(systemTime);
				mOnEcgHelperListener.onStateResponed(16);

				this.endOfHandlingDeviceData();
				isFirstWD = 0;
			}
		} else {
			recAETPacket[AETRecNo++] = tmp;
			AETCheck += tmp;
		}
	}

	private int isFirstWD = 0;
}
