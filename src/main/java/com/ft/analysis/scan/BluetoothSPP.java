package com.ft.analysis.scan;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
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
import com.ft.analysis.obj.UrineData;
import com.ft.analysis.obj.UserInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BluetoothSPP {

	public static final int DEVICE_SEARCHING = 0;
	public static final int DEVICE_NOTFOUND = 1;
	public static final int DEVICE_CANCEL = 2;
	public static final int CONNECTION_SUCCESS = 5;
	public static final int CONNECTION_FAIL = 6;
	public static final int DATA_READ_FAIL = 7;
	public static final int DATA_HOVE_NOT = 8;
	public static final int DATA_READ_FINISH = 9;

	public static final int BOND_BONDING = 3;
	public static final int BOND_BONDED = 4;
	private BluetoothSocket mySocket;
	private boolean isScaning = false;
	private boolean isConnecting = false;
	private BluetoothDeviceFoundReceive mReceive;
	private boolean isRecFEResponed = false;
	private boolean isDataFindResponed = false;
	private boolean isSendedUserinfo = false;
	private boolean isRecBodyData = false;
	private boolean isRecUrineData = false;
	private boolean isRecNibpData=false;
	private boolean isDebug = true;
	private  int mDevModel=0;
	private int mMainUsingType;
	private volatile boolean isDeviceFindedThread = false;
	private DeviceHandleThread mDeviceThread = null;

	public static final int DEV_TYPE_SPO2 = 0x01;
	public static final int DEV_TYPE_ECG = 0x02;
	public static final int DEV_TYPE_NIBP = 0x03;
	public static final int DEV_TYPE_GLU = 0x06;
	public static final int DEV_TYPE_BLOODFAT = 0x09;
	public static final int DEV_TYPE_BODY = 0x0A;
	public static int mDevType=0;
	private int mAddr0 = 0xFF;
	private int mAddr1 = 0xFF;
	private int mAddr2 = 0xFF;
	private int mAddr3 = 0xFF;

	public static final int STEP_BOCAST_SEARCH = 0;// 广播搜索，获取设备类型
	public static final int STEP_WORKING_MODE_GET = 1;// 工作模式查询
	public static final int STEP_DATA_FIND = 2;// 数据查询
	public static final int STEP_SEND_USERINO = 3;// 测量前同步个人信息
	public static final int STEP_GET_READY = 4;// 发FE指令，接收测量数据
	public static final int MODE_SIMPLE = 1;
	public static final int MODE_MONITOR = 2;
	public static final int MEASURE_MODE_ERROR = 10;

	private int mMeasureMode = 0;
	private UserInfo mUserInfo = null;
	private int timer = 0;

	private boolean isRun = false;
	private boolean isEnabled = false;
	private ArrayList<BluetoothDevice> mBleDevicesList;
	private BluetoothAdapter mAdapter;
	private String MYUUID = "00001101-0000-1000-8000-00805F9B34FB";
	UUID SPPUUID = UUID.fromString(MYUUID);
	private boolean isRunning = true;
	private OutputStream myOs = null;
	private DataOutputStream myDos = null;
	private DataInputStream myDis = null;
	private EcgData mEcgData;
	private BloodfatData mBloodfatData;
	private GluData mGluData;
	private BodyData mBodyData;
	private Spo2Data mSpo2Data;
	private UrineData mUrineData;
	private NibpData mNibpData;
	private int mEcgState = -1;
	private volatile int mStep;
	private Context mContext;
	private int[] recPacket = new int[512];
	private int check = 0;
	private int dataLength = 0;
	private int recNo = 0;
	private int mDeviceId;
	ArrayList<Integer> mTmpSpo2List;
	ArrayList<Integer> mTmpPrList;
	ArrayList<Integer> mTmpHrList;
	private final static int DEV_E100 = 2;
	private final static int DEV_E100_OLD = 1;
	private final static int DEV_E100_NEW = 6;
	private final static int DEV_E101 = 4;
	private final static int DEV_E150 = 3;
	public final static int DEV_GLU = 6;
	public final static int DEV_BFD = 7;
	public final static int DEV_TYPE_URINE = 0x0c;
	private final static int HP_ORDER = 2;
	private final static double[] hpxparam = new double[HP_ORDER + 1];
	private final static double[] hpyparam = new double[HP_ORDER];
	private final static double[] hpyvalue = new double[HP_ORDER];
	private final static double[] hpxvalue = new double[HP_ORDER];

	public int HighPassFilterFloat(int sampdata) {
		double dsampdata = (double) sampdata;
		double htemp = hpxparam[0] * dsampdata + hpxvalue[0] * hpxparam[1] + hpxvalue[1] * hpxparam[2]
				+ hpyvalue[0] * hpyparam[0] + hpyvalue[1] * hpyparam[1];
		hpxvalue[1] = hpxvalue[0];
		hpxvalue[0] = dsampdata;
		hpyvalue[1] = hpyvalue[0];
		hpyvalue[0] = htemp;
		return (int) htemp;
	}

	private ExchangeInterface mOnEcgHelperListener;

	public BluetoothSPP(Context context, ExchangeInterface listener, int mDeviceType) {
		mOnEcgHelperListener = listener;
		mContext = context;
		mMainUsingType = mDeviceType;
		mEcgData = new EcgData();
		mAdapter = BluetoothAdapter.getDefaultAdapter();
		mAdapter.enable();
		mBleDevicesList = new ArrayList<BluetoothDevice>();
		mTmpSpo2List = new ArrayList<Integer>();
		mTmpPrList = new ArrayList<Integer>();
		mTmpHrList = new ArrayList<Integer>();
		mBloodfatData = new BloodfatData();
		mGluData = new GluData();
		mEcgData = new EcgData();
		mBodyData = new BodyData();
		mSpo2Data = new Spo2Data();
		mUrineData = new UrineData();
		mNibpData = new NibpData();
		mStep = STEP_BOCAST_SEARCH;
		enable();

	}

	private ArrayList<Integer> getStepDatas(int step) {
		ArrayList<Integer> stepDatas = new ArrayList<Integer>();
		int i;
		switch (step) {
		case STEP_BOCAST_SEARCH:
			// 广播搜索指令
			stepDatas.add(0x4F);
			stepDatas.add(0xFF);
			stepDatas.add(0xFF);
			stepDatas.add(0xFF);
			stepDatas.add(2);
			stepDatas.add(0xFF);
			stepDatas.add(0xFF);
			stepDatas.add(0xB2);
			break;
		case STEP_WORKING_MODE_GET:
			// 工作模式查询指令
			i = 0x4F ^ mDevType ^ mAddr0 ^ mAddr1 ^ 3 ^ mAddr2 ^ mAddr3 ^ 0xFC;
			stepDatas.add(0x4F);
			stepDatas.add(mDevType);
			stepDatas.add(mAddr0);
			stepDatas.add(mAddr1);
			stepDatas.add(3);
			stepDatas.add(mAddr2);
			stepDatas.add(mAddr3);
			stepDatas.add(0xFC);
			stepDatas.add(i);
			break;
		case STEP_DATA_FIND:
			// 数据查询指令
			i = 0x4F ^ mDevType ^ mAddr0 ^ mAddr1 ^ 4 ^ mAddr2 ^ mAddr3 ^ 0x00 ^ 0x05;
			stepDatas.add(0x4F);
			stepDatas.add(mDevType);
			stepDatas.add(mAddr0);
			stepDatas.add(mAddr1);
			stepDatas.add(04);
			stepDatas.add(mAddr2);
			stepDatas.add(mAddr3);
			stepDatas.add(0x00);
			stepDatas.add(0x05);
			stepDatas.add(i);
			break;
		case STEP_GET_READY:
			i = 0x4F ^ mDevType ^ mAddr0 ^ mAddr1 ^ 3 ^ mAddr2 ^ mAddr3 ^ 0xFE;
			stepDatas.add(0x4F);
			stepDatas.add(mDevType);
			stepDatas.add(mAddr0);
			stepDatas.add(mAddr1);
			stepDatas.add(3);
			stepDatas.add(mAddr2);
			stepDatas.add(mAddr3);
			stepDatas.add(0xFE);
			stepDatas.add(i);
			break;
		default:
			break;
		}
		return stepDatas;
	}

	private void bleSendBtdata(List<Integer> stepDatas) throws IOException {
		if (stepDatas == null || stepDatas.isEmpty()) {
			return;
		}
		StringBuffer sb = new StringBuffer();
		sb.append("send=>{");
		int buffLength = stepDatas.size();
		if (myDos != null) {
			for (int i = 0; i < buffLength; i++) {

				myDos.writeByte(stepDatas.get(i));
				if (i != 0) {
					sb.append(",");
				}
				sb.append(stepDatas.get(i));
			}
			sb.append("}");
			if (isDebug) {
				System.out.println(sb.toString());
			}
			myOs.flush();
		}
	}

	private void enable() {
		if (isEnabled) {
			return;
		}
		isEnabled = true;
		// 注册Receiver来获取蓝牙设备相关的结果
		Log.e("", "BroadcastReceiver注册了");
		IntentFilter intent = new IntentFilter();
		intent.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED); // 开始搜索
		intent.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED); // 搜索完成
		intent.addAction(BluetoothDevice.ACTION_FOUND); // 用BroadcastReceiver来取得搜索结果
		intent.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
		intent.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		intent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		mReceive = new BluetoothDeviceFoundReceive();
		mContext.registerReceiver(mReceive, intent);
		hpxparam[0] = 0.9946827273808357;
		hpxparam[1] = -1.9893654547616715;
		hpxparam[2] = 0.9946827273808357;
		hpyparam[0] = 1.9893371811737162;
		hpyparam[1] = -0.989393728349627;
	}

	public void disable() {
		if (!isEnabled) {
			return;
		}
		isEnabled = false;
		stopScan();
		disconnect();// 断开连接
		mContext.unregisterReceiver(mReceive);
		Log.e("", "BroadcastReceiver取消注册了");
	}

	public void startScan() {
		if (isScaning)// 扫描中
			return;
		if (isRun)// 正在运作中
			return;
		if (isDebug)
			Log.e("", "BluetoothSPP---startScan");
		if (!mBleDevicesList.isEmpty()) {
			mBleDevicesList.clear();
		}
		isScaning = true;
		isRun = true;

		if (mAdapter != null) {
			mOnEcgHelperListener.onStateResponed(6);
			mAdapter.startDiscovery();
			Log.e("", "蓝牙2.0开始扫描");
		}
	}

	public void stopScan() {
		if (isDebug)
			System.out.println("[BluetoothSPP]stopScan");
		isRunning = false;
		isScaning = false;
		isRun = false;

		if (mAdapter != null) {
			if (mAdapter.isDiscovering()) {
				mAdapter.cancelDiscovery();
			}
			Log.e("", "取消蓝色2.0扫描");

		}
	}

	public void onDestroy() {
		disable();
		mAdapter = null;
	}

	public void onStart() {
		if (!mAdapter.isEnabled()) {
			mAdapter.enable();
		}
	}


	private void connectBluetooth(BluetoothDevice device) {
		if (device != null) {
			if (isConnecting) {
				return;
			}
			try {
				Method mDevice = device.getClass().getMethod("createRfcommSocketToServiceRecord", UUID.class);
				mySocket = (BluetoothSocket) mDevice.invoke(device, SPPUUID);
				if (mAdapter.isDiscovering()) {
					mAdapter.cancelDiscovery();
				}
				if (mOnEcgHelperListener != null) {
					mOnEcgHelperListener.onStateResponed(BluetoothSPP.BOND_BONDING);
				}
				mySocket.connect();
				Log.e("", "2.0蓝牙连接。。。。。");

			} catch (Exception e) {
				e.printStackTrace();
				Log.e("连接失败", e.toString());
				if (isDebug)
					Log.e("", "[BluetoothSPP]connect=>socket打开错误!");
				if (mOnEcgHelperListener != null) {
					mOnEcgHelperListener.onStateResponed(BluetoothSPP.DEVICE_CANCEL);
				}
				disconnect();
			}

		}
	}

	private void RecVariableInit() {
		int i = 0;
		check = 0;
		recNo = 0;
		dataLength = 0;
		for (i = 0; i < 512; i++)
			recPacket[i] = 0;
	}

	public void AddRecDatas(int rBuf) {
		if (recNo == 0) {
			if ((rBuf & 0xF0) == 0x40 || (rBuf & 0xF0) == 0x50) {
				recPacket[recNo++] = rBuf;
			} else {
				RecVariableInit();// 变量初始化
			}
		} else if (recNo == 4) {
			recPacket[recNo++] = rBuf;
			dataLength = rBuf + 6;
		} else if (dataLength - 1 == recNo)// 收到整包数据
		{
			for (int i = 0; i < dataLength; i++) {
				int x = recPacket[i];
				// 1 byte = 8 Bit,int = 4 byte = 32bit,
				x = (x << 24) >> 24;// 取低8位保持其二进制补码不变.
			}
			recPacket[recNo++] = rBuf;
			if (check == rBuf) {
				PocketAnalyze(recPacket, dataLength);
			}
			RecVariableInit();
			return;
		} else {
			recPacket[recNo++] = rBuf;
		}

		check ^= rBuf;
	}
	public void devThreadStart() {
		isBroadcastResponed=false;
		timer = 0;
		isConnecting=false;
		Log.e("DeviceHandleThread", "启动线程");
		isDeviceFindedThread=true;
		if (mDeviceThread == null) {
			mDeviceThread = new DeviceHandleThread();
			mDeviceThread.start();
		}

	}
	public void devThreadStop() {
		if (mDeviceThread == null) {
			return;
		}

		isDeviceFindedThread=false;
		mDeviceThread.interrupt();
		mDeviceThread = null;
	}
	private boolean isBroadcastResponed=false;
	class DeviceHandleThread extends Thread {
		@Override
		public void run() {
			while (isDeviceFindedThread) {
				switch (mStep) {
				case STEP_BOCAST_SEARCH:
					isRecFEResponed = false;
					mOnEcgHelperListener.onStateResponed(10);
					if(!isDeviceFindedThread)continue;
					threadDelayMs(1000);

					if (mStep==STEP_BOCAST_SEARCH&&isDeviceFindedThread&&!isBroadcastResponed) {
						try {
							timer++;
							bleSendBtdata(getStepDatas(mStep));
							Log.e("devThread","发送广播命令");
							if (timer == 7) {
								endOfHandlingDeviceData();
								mOnEcgHelperListener.onStateResponed(18);
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					break;
				case STEP_WORKING_MODE_GET:
					mOnEcgHelperListener.onStateResponed(11);
					if(!isDeviceFindedThread)continue;
					threadDelayMs(1000);
					if (!isGetWorkingModeResponed) {
						if(mStep==STEP_WORKING_MODE_GET) {
							if(isDeviceFindedThread) {
								Log.e("devThread", "发送工作模式查询命令");
								try {
									bleSendBtdata(getStepDatas(mStep));
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
					}
					break;
				case STEP_DATA_FIND:
					Log.e("devThread", "发送数据查询命令");
					if(!isDeviceFindedThread)continue;
					mOnEcgHelperListener.onStateResponed(12);
					threadDelayMs(1000);
					if (!isDataFindResponed) {
						if(isDeviceFindedThread) {
							try {
								bleSendBtdata(getStepDatas(mStep));
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
					break;
				case STEP_SEND_USERINO:
					if(!isDeviceFindedThread)continue;
					threadDelayMs(1000);
					if (!isSendedUserinfo) {
						Log.e("devThread", "向体脂称发送用户信息");
						if (mUserInfo == null)
							continue;
						try {
							bleSendBtdata(sendUserInfo(mUserInfo));
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					break;
				case STEP_GET_READY:
					Log.e("devThread","发送FE命令");
					if(!isDeviceFindedThread)continue;
					if(mStep==STEP_GET_READY) {
						threadDelayMs(1000);
						if (mStep==STEP_GET_READY) {
							if(!isDeviceFindedThread)continue;
							if (!isRecFEResponed) {
								try {
									bleSendBtdata(getStepDatas(mStep));
								} catch (IOException e) {
									e.printStackTrace();
								}
								if(mDevType==DEV_TYPE_NIBP) {
									isRecFEResponed=true;
									devThreadStop();
								}
							}
						}
					}
						mOnEcgHelperListener.onStateResponed(13);

					break;
				}
			}
		}
	}

	private void threadDelayMs(int i) {
		try {
			Thread.sleep(i);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	

	

	public ArrayList<Integer> sendUserInfo(UserInfo mUserInfo) {
		ArrayList<Integer> userInfoDatas = new ArrayList<Integer>();
		userInfoDatas.add(0x5F);
		userInfoDatas.add(0x0A);
		userInfoDatas.add(mAddr0);
		userInfoDatas.add(mAddr1);
		userInfoDatas.add(0x43);
		userInfoDatas.add(mAddr2);
		userInfoDatas.add(mAddr3);
		userInfoDatas.add(0xFA);
		for (int i = 0; i < 24; i++) {
			userInfoDatas.add(0x30);
		}
		userInfoDatas.add(0x00);
		int tall=Integer.parseInt(mUserInfo.getTall())*100;
		try {
			int age = HexUtil.getAge(HexUtil.parse(mUserInfo.getAge()));
			Log.e("aaa",tall+"");
			userInfoDatas.add(tall&0xff );
			userInfoDatas.add(tall>>8&0xff);
			userInfoDatas.add(Integer.parseInt(mUserInfo.getWeight())&0xff);
			userInfoDatas.add(Integer.parseInt(mUserInfo.getWeight())>>8&0xff);
			userInfoDatas.add(age&0xff);
			userInfoDatas.add(Integer.parseInt(mUserInfo.getGender())&0xff);
			userInfoDatas.add(Integer.parseInt(mUserInfo.getCrowd())&0xff);

		} catch (Exception e) {
			e.printStackTrace();
		}

		for (int i = 0; i < 12; i++) {
			userInfoDatas.add(0x30);
		}
		for (int i = 0; i < 20; i++) {
			userInfoDatas.add(0x00);
		}
		int xor = getXor(userInfoDatas);
		userInfoDatas.add(xor);
		return userInfoDatas;
	}

	public int getXor(ArrayList<Integer> arrayList) {
		int xor = 0x00;
		int size = arrayList.size();
		for (int i = 0; i < size; i++) {
			xor ^= arrayList.get(i);
		}
		return xor;
	}

	private boolean isGetWorkingModeResponed = false;
	public static int mDeviced;
	@SuppressLint("LongLogTag")
	public void PocketAnalyze(int[] recPacket, int dataLength) {
		try {
			switch (mStep) {
			case STEP_BOCAST_SEARCH:
				if (((recPacket[0] & 0xF0) == 0x40 || (recPacket[0] & 0xF0) == 0x50)
						&& (recPacket[4] == 0x02 || recPacket[4] == 0x03 || recPacket[4] == 0x04)) {
					mAddr0 = recPacket[2];
					mAddr1 = recPacket[3];
					mAddr2 = recPacket[5];
					mAddr3 = recPacket[6];
					mDeviceId = mAddr0 << 24 | mAddr1 << 16 | mAddr2<<8 | mAddr3;
					isBroadcastResponed=true;
					switch (recPacket[1]) {
					case 1:
						mDevType = 1;
						if (mDevType == mMainUsingType||mMainUsingType==0x11) {
							Log.e("Broadcast", "收到广播搜索回包，为血氧检测仪");
							mOnEcgHelperListener.onStateResponed(30);
							mStep = STEP_GET_READY;

						} else {
							mOnEcgHelperListener.onStateResponed(24);
							Log.e("Broadcast", "不是血氧设备，需要断开蓝牙连接，并准备退出设备握手线程");
							devThreadStop();

						}
						break;
					case 2:
						mDevType = 2;
						if (mDevType == mMainUsingType||mMainUsingType==0x11) {
							mStep = STEP_WORKING_MODE_GET;
							Log.e("Broadcast", "收到广播搜索回包，为心电设备");
							mOnEcgHelperListener.onStateResponed(28);
							if(recPacket[4] == 0x04&&recPacket[8] ==0x03){
								mDevModel=3;
							}else if(recPacket[4] == 0x04&&recPacket[8] ==0x02){
								mDevModel=4;
							}else if(recPacket[1] == 2){
									mDevModel = DEV_E100;

							}
						} else {
							mOnEcgHelperListener.onStateResponed(22);
							Log.e("Broadcast", "不是心电设备，需要断开蓝牙连接，并准备退出设备握手线程");
							devThreadStop();
							if (mAdapter != null) {
								disable();
							}
						}
						break;
					case 3:
						mDevType = 3;
						if(mDevType==mMainUsingType||mMainUsingType==0x11){
							mStep=STEP_GET_READY;
							mOnEcgHelperListener.onStateResponed(31);
							Log.e("Broadcast", "收到广播搜索回包，为血压类设备");
						}else{
							mOnEcgHelperListener.onStateResponed(22);
							Log.e("Broadcast","不是血压设备，需要断开蓝牙连接，并准备退出设备握手线程");
							devThreadStop();
							if(mAdapter != null){
								disable();
							}
						}
						break;
					case 0x0A:
						mDevType = 0x0A;
						if (mDevType == mMainUsingType||mMainUsingType==0x11) {
							if(recPacket[7]==0xFA) {
								Log.e("Broadcast", "收到广播搜索回包，为蓝牙设备为体脂称");
								mOnEcgHelperListener.onStateResponed(27);
								mOnEcgHelperListener.onStateResponed(27);
								if (mUserInfo == null)
									return;
								mStep = STEP_SEND_USERINO;
							}
						} else {
							mOnEcgHelperListener.onStateResponed(21);
							Log.e("Broadcast", "不是体脂称，退出设备握手线程");
							devThreadStop();
							if (mAdapter != null) {
								disable();
							}
						}
						break;
					case 6:
						mDevType = 6;
						if (mDevType == mMainUsingType||mMainUsingType==0x11) {
							mStep = STEP_GET_READY;
							mOnEcgHelperListener.onStateResponed(29);
							Log.e("Broadcast", "收到广播搜索回包，为血糖检测类设备");

						} else {
							mOnEcgHelperListener.onStateResponed(23);
							Log.e("Broadcast", "不是血糖设备，需要断开蓝牙连接，并准备退出设备握手线程");
							devThreadStop();
							if (mAdapter != null) {
								disable();
							}
						}

						break;
					case 0x0C:
						mDevType = 0x0C;
						if (mDevType == mMainUsingType||mMainUsingType==0x11) {
							Log.e("Broadcast", "收到广播搜索回包，为尿液分析仪");
							mOnEcgHelperListener.onStateResponed(32);
							mStep = STEP_GET_READY;

						} else {
							mOnEcgHelperListener.onStateResponed(26);
							Log.e("Broadcast", "不是尿检仪，退出设备握手线程");
							devThreadStop();
							if (mAdapter != null) {
								disable();
							}

						}
						break;
					}
				}
				break;

			case STEP_WORKING_MODE_GET:
				if (recPacket[7] == 0xFC && recPacket[4] == 0x04) {

					isGetWorkingModeResponed = true;
					mMeasureMode = recPacket[8];
					mStep = STEP_GET_READY;

				}
				break;
			case STEP_DATA_FIND:
				if (recPacket[4] != 0x04)
					return;
				isDataFindResponed = true;

				mOnEcgHelperListener.onStateResponed(12);
				int tempfindNum = recPacket[9];
				if (tempfindNum == 0) {
					mOnEcgHelperListener.onStateResponed(15);
					return;
				}
				break;
			case STEP_SEND_USERINO:
				if (recPacket[7] == 0xFE) {
					Log.e("DataHandle", "收到体脂称发送的用户信息回包");
					mStep = STEP_GET_READY;
					isSendedUserinfo = true;
				}
				break;
			case STEP_GET_READY:
					Log.e("STEP_GET_READY",""+recPacket[4]);
				if(03==recPacket[4]){
					Log.e("收到Fe指令，要存了",""+recPacket[7]);
					if(0xFE==recPacket[7]){
                        mOnEcgHelperListener.onStateResponed(16);
						switch (mDevType) {
							case DEV_TYPE_SPO2:
								endOfHandlingDeviceData();
								mSpo2Data.getWaveList().clear();
								break;
							case DEV_TYPE_ECG:
								endOfHandlingDeviceData();
								if(mMeasureMode != MODE_MONITOR){
									Log.e("先执行2",""+mEcgData.getEcgList().size());
								}
								mEcgData.getEcgList().clear();
								break;
							case DEV_TYPE_NIBP:
								if(isRecNibpData) {
									Log.e("STEP_DATA_HANDLE", "血压数据解析完毕");
									endOfHandlingDeviceData();
								}
								break;
							case DEV_TYPE_GLU:
								endOfHandlingDeviceData();
								break;
							case BluetoothSPP.DEV_TYPE_BODY:
								if(isRecBodyData) {
									Log.e("STEP_DATA_HANDLE", "体脂数据解析完毕");
									endOfHandlingDeviceData();
									Log.e("tag", "mBodyData2222=====" + mBodyData);
								}
								break;
							case DEV_TYPE_URINE:
								if(isRecUrineData){
									Log.e("DataHandle","收到完整的尿检数据，开始保存");
									endOfHandlingDeviceData();

								}
								break;
						}
					}
					return;
				}
				switch (mDevType) {
				case DEV_TYPE_SPO2:
					int spo2Value = recPacket[9];
					int prValue = recPacket[10];
					mTmpSpo2List.add(spo2Value);
					mTmpPrList.add(prValue);
					isRecFEResponed = true;
					if (1 == recPacket[8]) { // 有0和1
						int len = recPacket[4] - 6;// 波形的长度
						for (int i = 0; i < len; i++) {
							mSpo2Data.getWaveList().add(recPacket[11 + i]);
						}
						mSpo2Data.setSystemTime(System.currentTimeMillis());
						mSpo2Data.setDeviceId(mDeviceId);
					}
					break;
				case DEV_TYPE_GLU:
					Log.e("DataHandle","收到血糖数据,并且开始解析血糖数据");
					if(recPacket[4] == 12&&recPacket[7] == 0x06){
						mDeviced=DEV_GLU;
						isRecFEResponed=true;
						Log.e("DataHandle","解析血糖数据"+(recPacket[9]<<8));
						Log.e("DataHandle","血糖数据为："+recPacket[10]);
						mGluData.setGlu(recPacket[9]<<8 | recPacket[10]);
						mGluData.setDeviceId(mDeviceId);
						mGluData.setSystemTime(System.currentTimeMillis());
						mOnEcgHelperListener.onGluChanged(mGluData);
					}else if(recPacket[4] == 13&&recPacket[7] == 0x06){
						mDeviced=DEV_BFD;
						isRecFEResponed=true;
						// 符号位：60为'<'，61为'='，62为'>'
						if(recPacket[8] == 0x07){
							if(recPacket[15]==60) {
								mBloodfatData.setCholSign(0);
							}else if(recPacket[15]==61){
								mBloodfatData.setCholSign(1);
							}else if(recPacket[15]==62){
								mBloodfatData.setCholSign(2);
							}
							mBloodfatData.setChol(recPacket[16]*100+recPacket[17]);
							Log.e("DataHandle", "总胆固醇:" + (recPacket[16]*100+recPacket[17]));

						}
						if(recPacket[8] == 0x08){
							if(recPacket[15]==60) {
								mBloodfatData.setHdlcSign(0);
							}else if(recPacket[15]==61){
								mBloodfatData.setHdlcSign(1);
							}else if(recPacket[15]==62){
								mBloodfatData.setHdlcSign(2);
							}
							mBloodfatData.setHdlc(recPacket[16]*100+recPacket[17]);
							Log.e("DataHandle", "高密度脂蛋白胆固醇："+(recPacket[16]*100+recPacket[17]));
						}
						if(recPacket[8] == 0x09){
							if(recPacket[15]==60) {
								mBloodfatData.setTrigSign(0);
							}else if(recPacket[15]==61){
								mBloodfatData.setTrigSign(1);
							}else if(recPacket[15]==62){
								mBloodfatData.setTrigSign(2);
							}
							mBloodfatData.setTrig(recPacket[16]*100+recPacket[17]);
							Log.e("DataHandle", "甘油三酯："+(recPacket[16]*100+recPacket[17]));
						}
						if(recPacket[8] == 0x0A){
							if(recPacket[15]==60) {
								mBloodfatData.setLdlSign(0);
							}else if(recPacket[15]==61){
								mBloodfatData.setLdlSign(1);
							}else if(recPacket[15]==62){
								mBloodfatData.setLdlSign(2);
							}
							mBloodfatData.setLdl(recPacket[16]*100+recPacket[17]);
							Log.e("DataHandle", "低密度脂蛋白胆固醇："+(recPacket[16]*100+recPacket[17]));
						}
						if(recPacket[8] == 0x0B){
							if(recPacket[15]==60) {
								mBloodfatData.setRatioSign(0);
							}else if(recPacket[15]==61){
								mBloodfatData.setRatioSign(1);
							}else if(recPacket[15]==62){
								mBloodfatData.setRatioSign(2);
							}
							mBloodfatData.setRatio(recPacket[16]*100+recPacket[17]);
							Log.e("DataHandle", "胆固醇高密度比："+(recPacket[16]*100+recPacket[17]));
						}
						mBloodfatData.setDeviceId(mDeviceId);
						mBloodfatData.setSystemTime(System.currentTimeMillis());

					}
					break;
				case DEV_TYPE_BODY:
					if(recPacket[7] == 0xFF&&recPacket[4] ==0x04) {
						mOnEcgHelperListener.onStateResponed(20);
						devThreadStop();
						if(mAdapter!=null){
							disable();
						}
					}
					if(recPacket[7] == 0x0A) {
						isRecFEResponed = true;
						double height =(recPacket[15]<<8|recPacket[16])/100.0;
						Log.e("tag", "height11=====" + Integer.parseInt(mUserInfo.getTall()));
						mBodyData.setHeight(Integer.parseInt(mUserInfo.getTall()));
						Log.e("DataHandle：DEV_TYPE_BODY", "身高为：" + height+"==="+mUserInfo.getTall());
						Log.e("DataHandle：DEV_TYPE_BODY", "身高为：" + recPacket[15]+"--"+recPacket[16]);

						double weight =(recPacket[17]<<8|recPacket[18])/100.0;
						mBodyData.setWeight(weight);
						Log.e("DataHandle：DEV_TYPE_BODY", "体重为：" + weight);
						Log.e("DataHandle：DEV_TYPE_BODY", "体重为" + recPacket[17]+"--"+recPacket[18]);

						int age = recPacket[19];
						mBodyData.setAge(age);
						Log.e("DataHandle：DEV_TYPE_BODYage", "年龄为：" + age);

						int sex = recPacket[20];
						mBodyData.setSex(sex);
						Log.e("DataHandlegen：DEV_TYPE_BODY", "性别为：" + sex);

						int group = recPacket[21];
						mBodyData.setGro(group);
						Log.e("DataHandle：DEV_TYPE_BODY", "人群为" + group);

						double resistance = recPacket[22]+recPacket[23]/100.0;
						mBodyData.setRes(resistance);

						Log.e("DataHandle：DEV_TYPE_BODY", "阻抗：" + recPacket[22]+"--"+recPacket[23]);

						double fatContent =recPacket[24]+recPacket[25]/100.0;
						mBodyData.setFat(fatContent);
						Log.e("DataHandle：DEV_TYPE_BODY", "体脂为：" + fatContent);
						Log.e("DataHandle：DEV_TYPE_BODY", "体脂为：" + recPacket[24]+"--"+recPacket[25]);

						double massPercent = recPacket[26]+recPacket[27]/100.0;
						mBodyData.setMuscle(massPercent);
						Log.e("DataHandle：DEV_TYPE_BODY", "肌肉含量为：" + massPercent);
						Log.e("DataHandle：DEV_TYPE_BODY", "肌肉含量为：" + recPacket[26]+"--"+recPacket[27]);

						double moisturePercent =recPacket[28]+recPacket[29]/100.0;
						mBodyData.setWater(moisturePercent);
						Log.e("DataHandle：DEV_TYPE_BODY", "水含量为：" + moisturePercent);
						Log.e("DataHandle：DEV_TYPE_BODY", "水含量为：" + recPacket[28]+"--"+recPacket[29]);

						double bone = recPacket[30]/10.0;
						mBodyData.setSkl(bone);
						Log.e("DataHandle：DEV_TYPE_BODY", "骨骼为：" + bone);
						Log.e("DataHandle：DEV_TYPE_BODY", "骨骼为：" + recPacket[30]+"--"+recPacket[31]);

						double visceralFat =  recPacket[32]+recPacket[33]/100.0;
						mBodyData.setIfat(visceralFat);
						Log.e("DataHandle：DEV_TYPE_BODY", "内脏脂肪含量为：" + visceralFat);
						Log.e("DataHandle：DEV_TYPE_BODY", "内脏脂肪含量为：" + recPacket[32]+"--"+recPacket[33]);

						double bmi = mBodyData.getWeight() / ((mBodyData.getHeight() / 100.0) * (mBodyData.getHeight() / 100.0));
						mBodyData.setBmi(bmi);
						Log.e("DataHandle：DEV_TYPE_BODY", "BMI含量为：" + bmi);

						int BMR = recPacket[36]<<8|recPacket[37];
						Log.e("DataHandle：DEV_TYPE_BODY", "BMR含量为：" + recPacket[36]+"--"+recPacket[37]);
						mBodyData.setBmr(BMR);
						mBodyData.setDeviceId(mDeviceId);
						mBodyData.setSystemTime(System.currentTimeMillis());
						Log.e("DataHandle：DEV_TYPE_BODY", "BMR含量为：" +BMR );
						isRecBodyData=true;
					}
					break;
				case DEV_TYPE_URINE:
					Log.e("DataHandle","开始解析尿检仪数据");
					isRecUrineData=true;
					isRecFEResponed=true;
					mUrineData.setSystemTime(System.currentTimeMillis());
					mUrineData.setDeviceId(mDeviceId);
					int sg = recPacket[15]<<8 | recPacket[16];
					mUrineData.setSg(sg);
					float ph = (float) (recPacket[17] + recPacket[18] * 0.1);
					mUrineData.setPh(ph);
					int pro = recPacket[19]<<8 | recPacket[20];
					mUrineData.setPro(pro);
					int glu = recPacket[21]<<8 | recPacket[22];
					mUrineData.setGlu(glu);
					int ket = recPacket[23]<<8 | recPacket[24];
					mUrineData.setKet(ket);
					int bil = recPacket[25]<<8 | recPacket[26];
					mUrineData.setBil(bil);
					int ubg = recPacket[27]<<8 | recPacket[28];
					mUrineData.setUbg(ubg);
					int nit = recPacket[29]<<8 | recPacket[30];
					mUrineData.setNit(nit);
					int leu = recPacket[31]<<8 | recPacket[32];
					mUrineData.setLeu(leu);
					int bld = recPacket[33]<<8 | recPacket[34];
					mUrineData.setBld(bld);
					int vc = recPacket[35]<<8 | recPacket[36];
					mUrineData.setVc(vc);
				    break;
				case DEV_TYPE_NIBP:
					isRecFEResponed=true;
					isRecNibpData=true;
					int sbp = recPacket[16];
					int dbp = recPacket[17];
					int abp = recPacket[18];
					Log.e("","收缩压："+sbp);
					Log.e("","舒张压："+dbp);
					Log.e("","平均压："+abp);
					if(abp==0){
						abp=(sbp+2*dbp)/3;
					}

					int pr=recPacket[19];
					mNibpData.setSbp(sbp);
					mNibpData.setDbp(dbp);
					mNibpData.setAbp(abp);
					mNibpData.setPr(pr);
					mNibpData.setSystemTime(System.currentTimeMillis());
					mNibpData.setDeviceId(mDeviceId);
					break;
				case DEV_TYPE_ECG:
					isRecFEResponed = true;//数据解析完毕
					devThreadStop();
					int hr = 0;
					int tIndex = 8;
					if (recPacket[8] == 0) {
						mDevModel = DEV_E100_OLD;
					}
					if (1 == recPacket[8]) {
						tIndex = 9;
					}
					int hrIndex = tIndex + 1;
					if (6 == recPacket[8]) {
						Log.e("aaaaaaa","DEV_E101"+recPacket[16]);
						tIndex=tIndex+7;
						hrIndex=hrIndex+7;
					}
					if((recPacket[4] == 0x6B||recPacket[4] == 0xCF)&&recPacket[11] ==0x01){// 匹配心电数据包
						mDevModel = DEV_E100_NEW;
						Log.e("mDevModel = DEV_E100_NEW","mDevModel = DEV_E100_NEW");
					}
					int ecgState = recPacket[tIndex];
					hr = recPacket[hrIndex];
					if(ecgState != mEcgState || hr != mEcgData.getHr()){
						mEcgState = ecgState;
						mEcgData.setHr(hr);
					}

					if (mDevModel == DEV_E100) {
						int length = recPacket[4] - 6;// 波形的长度
						int[] temp1 = new int[length];
						for (int i = 0; i < length; i++) {
							temp1[i] = 0x80 - recPacket[11 + i];
						}
						if(mMeasureMode == MODE_MONITOR){
							mEcgData.getEcgList().clear();
						}
						for (int i = 0; i < length; i++) {
							mEcgData.getEcgList().add(temp1[i]);
						}
					} else if (mDevModel == DEV_E100_NEW) {
						int length = recPacket[4] - 7;// 波形的长度
						int[] temp1 = new int[length];
						for (int i = 0; i < length; i++) {
							temp1[i] = 0x80 - recPacket[12 + i];
						}
						if(mMeasureMode == MODE_MONITOR){
							mEcgData.getEcgList().clear();
						}
						for (int i = 0; i < length; i++) {
							mEcgData.getEcgList().add(temp1[i]);
						}
					} else if (mDevModel == DEV_E100_OLD) {
						int length = recPacket[4] - 5;// 波形的长度
						int[] temp1 = new int[length];
						for (int i = 0; i < length; i++) {
							temp1[i] = recPacket[10 + i] - 0x80;
						}
						if(mMeasureMode == MODE_MONITOR){
							mEcgData.getEcgList().clear();
						}
						for (int i = 0; i < length; i++) {
							mEcgData.getEcgList().add(temp1[i]);
						}
					} else if (mDevModel == DEV_E150||mDevModel == DEV_E101) {
						int length = recPacket[4] +5;// 数据结束位置
						if(mMeasureMode == MODE_MONITOR){
							mEcgData.getEcgList().clear();
						}
						// 每5字节一组：首字节存放后4个采样值的高2位
						byte val=0;
						int x=0;
						for (int i = 0,j=hrIndex+1; j < length; j++,i++) {
							if(i%5==0){
								val=(byte) (recPacket[j]&(0xff));
							}else {
								if(i%5==1){
									x=(((val)&(0xc0))>>6<<8)+recPacket[j];
								}else if(i%5==2){
									x=((((val)&(0x30))>>4)<<8)+recPacket[j];
								}else if(i%5==3){
									x=((((val)&(0xc))>>2)<<8)+recPacket[j];
								}else if(i%5==4){
									x=(((val)&3)<<8)+recPacket[j];
								}
								int tmpEcg = (int) ((512 - x)/1.5);
								mEcgData.getEcgList().add(tmpEcg);
							}
						}
						Log.e("先执行1","先执行1");
					}
					long costTime=System.currentTimeMillis();
					mEcgData.setDeviceId(mDeviceId);
					mEcgData.setSystemTime(costTime);
					break;
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

    public void endOfHandlingDeviceData(){
        if(mAdapter != null){
            disable();
        }
        devThreadStop();
    }

	private void disconnect() {

		isConnecting = false;

		if (myDos != null) {
			try {
				myDos.close();
			} catch (IOException e) {
				;
			}
			myDos = null;
		}

		if (myDis != null) {
			try {
				myDis.close();
			} catch (IOException e) {
				;
			}
			myDis = null;
		}

		if (myOs != null) {
			try {
				myOs.close();
			} catch (IOException e) {
				;
			}
			myOs = null;
		}

		if (mySocket != null) {
			try {
				mySocket.close();
			} catch (IOException e) {
				;
			}
			mySocket = null;
		}
	}

	private class ProcessReadThread extends Thread {
		public ProcessReadThread() {
		}

		public void run() {
			while (isRunning == true) {
				try {
					int rBuf = myDis.readUnsignedByte();
					AddRecDatas(rBuf);
				} catch (Exception e) {
					break;
				}
			}
			return;
		}
	}
	private class BluetoothDeviceFoundReceive extends BroadcastReceiver {
		@SuppressLint("LongLogTag")
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (isDebug)
				Log.e("", "[BluetoothSPP]onReceive=>action=" + action);
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				BluetoothDevice findeDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				Log.e("", "发现蓝牙::" + findeDevice.getName() + "::" + findeDevice.getAddress());
				if (findeDevice.getName() != null) {
					if (findeDevice.getName().equals("finltop")||findeDevice.getName()=="finltop"||
							findeDevice.getName().equals("FINLTOP")||findeDevice.getName()=="FINLTOP"||
							findeDevice.getName().equals("Finltop")||findeDevice.getName()=="Finltop"||
							findeDevice.getName().equals("yicheng")||findeDevice.getName()=="yicheng"||
							findeDevice.getName().equals("YiCheng")||findeDevice.getName()=="YiCheng"||
							findeDevice.getName().equals("finltop_NIBP")||findeDevice.getName()=="finltop_NIBP"||
							findeDevice.getName().equals("finltop_Spo2")||findeDevice.getName()=="finltop_Spo2"||
							findeDevice.getName().equals("finltop_Scale")||findeDevice.getName()=="finltop_Scale"||
							findeDevice.getName().equals("finltop_Ecg")||findeDevice.getName()=="finltop_Ecg"||
							findeDevice.getName()=="finltop_URAN"||findeDevice.getName().equals("finltop_URAN")||
							findeDevice.getName().equals("finltop_Glu")||findeDevice.getName()=="finltop_Glu"||
							findeDevice.getName().equals("BLUESOLEIL E")||findeDevice.getName()=="BLUESOLEIL E") {
						String tempListenAddr=findeDevice.getAddress();
						if(tempListenAddr.substring(0,8).compareTo("D9:F5:BF")==0)
							return;
						if(tempListenAddr.substring(0,8).compareTo("C0:15:83")==0)
							return;
						if(tempListenAddr.substring(0,8).compareTo("78:A5:04")==0&&findeDevice.getName().equals("finltop"))
							return;
						if (mAdapter.isDiscovering()) {
							mAdapter.cancelDiscovery();

						}
						mBleDevicesList.add(findeDevice);
						Log.e("AAAAA",findeDevice.getAddress());
					}
				}else{

					String temp=findeDevice.getAddress();
					if(temp!=null&& (temp.startsWith("00:15:83")||temp.startsWith("8C:DE:52"))) {
						Log.e("addr",temp);
						mBleDevicesList.add(findeDevice);
						Log.e("name",""+findeDevice.getName());
					}

				}
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
				if(mBleDevicesList.size()!=0){
				connectBluetooth(mBleDevicesList.get(0));
				}else{
					mOnEcgHelperListener.onStateResponed(9);
				}
				Log.e("listDAXIAO",""+mBleDevicesList.size());
				stopScan();
			}else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
					if(mySocket!=null) {
						try {
							Log.e("BluetoothDevice.ACTION_ACL_CONNECTED", "2.0蓝牙连接成功");
                            myOs = mySocket.getOutputStream();
                            myDos = new DataOutputStream(myOs);
                            myDis = new DataInputStream(mySocket.getInputStream());
							if (mOnEcgHelperListener != null) {
								mOnEcgHelperListener.onStateResponed(BOND_BONDED);
							}
							isRunning = true;
							isConnecting = true;
							new ProcessReadThread().start();
							devThreadStart();
						} catch (IOException e) {
							e.printStackTrace();
						}

					}
			 } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
				Log.e("BluetoothDevice.ACTION_ACL_CONNECTED", "蓝牙断开");
				Log.e("onDeviceDisconnected","+++++++++++++++设备已经断开");
				 isConnecting = false;
				disconnect();
				devThreadStop();
                mOnEcgHelperListener.onStateResponed(BluetoothSPP.CONNECTION_SUCCESS);
			}
		}
	}
}
