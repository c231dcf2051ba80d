/*
 * Runs one Bluetooth session with a meter for the whole process: it picks a classic or low-energy
 * path, searches, connects and reconnects, and turns numbered signals into state broadcasts and
 * caller callbacks. Public methods mostly store a callback and then post a signal code through
 * MessageDispatcher or send a command through MeterCommand or RecordRequest. The resulting codes
 * arrive in handleMessage, which updates the shared static state and invokes the stored callback.
 * Three HudTimer threads post tick codes that handleMessage uses for the search timeout, reconnect
 * retries, the connect timeout and periodic upload. getBlueToothInstance must run first, since it
 * sets the context, protocol, keys, adapter, timers and connections that every other path reads.
 */
package com.dortano.handler;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.dortano.Impl.SC_BatteryCallBack;
import com.dortano.Impl.SC_BlueToothCallBack;
import com.dortano.Impl.SC_BlueToothSearchCallBack;
import com.dortano.Impl.SC_CmdCallBack;
import com.dortano.Impl.SC_CurrentDataCallBack;
import com.dortano.Impl.SC_DataCallBack;
import com.dortano.Impl.SC_ModifyCodeSetCmdCallBack;
import com.dortano.Impl.SC_TimeSetCmdCallBack;
import com.dortano.Impl.TrueMetrixTimeCMDCallBack;
import com.dortano.account.AccountManager;
import com.dortano.exception.ConfigException;
import com.dortano.bluetoothle.SN_BluetoothLeConnection;
import com.dortano.bluetoothle.SN_BluetoothLeService;
import com.dortano.bluetoothle.BleScanner;
import com.dortano.connection.BlueToothSearcher;
import com.dortano.connection.ClassicConnection;
import com.dortano.config.AppConfig;
import com.dortano.config.SelectedDevice;
import com.dortano.domain.BloodSugarData;
import com.dortano.domain.BlueToothInfo;
import com.dortano.protocols.ProtocolVersion;
import com.dortano.protocols.ProtocolManager;
import com.dortano.services.MeterCommand;
import com.dortano.services.RecordRequest;
import com.dortano.utils.ByteUtil;
import com.dortano.utils.HudTimer;
import com.dortano.utils.LogUtil;
import com.dortano.utils.ToastHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

/**
 * The no-argument Handler constructor binds it to the Looper of the thread that first calls
 * getBlueToothInstance, so that thread must have a Looper, and handleMessage runs its cases one at
 * a time there.
 */
public class SN_MainHandler extends Handler {

    //蓝牙连接状态
    public static final String ACTION_SN_CONNECTION_STATE_CHANGED = "SN_mainhandler.ACTION_SN_CONNECTION_STATE_CHANGED";
    public final static String EXTRA_CONNECT_STATUS = "EXTRA_CONNECT_STATUS";
    /**
     * broadcastMcState sends this action; the values used here are 1, 2, 254 and 255, each taken
     * from a meter state message.
     */
    public static final String ACTION_SN_MC_STATE = "SN_mainhandler.ACTION_SN_MC_STATE";
    public final static String EXTRA_MC_STATUS = "EXTRA_MC_STATUS";
    //错误状态
    public static final String ACTION_SN_ERROR_STATE = "SN_mainhandler.ACTION_SN_ERROR_STATE";
    /**
     * Carries the code from broadcastError: either the meter's msgarg (255 when absent) or 16 when
     * authorization is refused.
     */
    public final static String EXTRA_ERROR_STATUS = "EXTRA_ERROR_STATUS";

    /**
     * Set by setupProtocol and used by every broadcast, toast and connection object; it stays null
     * if setup returned early.
     */
    private static Context appContext;
    /**
     * Picks the low-energy path wherever bleFeature is also true; connectBlueTooth recomputes it
     * from the protocol of each connect.
     */
    private static boolean bleSupported;
    private static BluetoothAdapter bluetoothAdapter;               //手机蓝牙适配器
    /**
     * True only when autoSelect was requested, the API level is 18 or more, and the package
     * manager reports FEATURE_BLUETOOTH_LE.
     */
    private static boolean bleFeature;                              //低功耗模块
    /**
     * Only setConnectionState broadcasts a change; releaseConnections and the device-disconnected
     * case assign it directly without a broadcast.
     */
    private static ConnectionState state = ConnectionState.STATE_NON;
    /**
     * Set by a successful connect (4105) and cleared by a new search (4096) or a user disconnect
     * (4103); while it is non-null, a connect error or a dropped link arms a reconnect instead of
     * giving up.
     */
    private static String connectedAddress = null;
    /**
     * Toggled by signal 8196; while true, the auto-send tick wraps its counter at 1000.
     */
    private static boolean autoSending = false;                     //自动下发命令

    private static BlueToothSearcher searcher;                      //主蓝牙搜索器
    private static BleScanner bleScanner;                           //低功耗蓝牙扫描器
    private static ClassicConnection classicConnection;             //传统蓝牙连接
    private static SN_BluetoothLeConnection bleConnection;       //低功耗蓝牙连接

    /**
     * Cleared after its first feedback in case 8200, so each setMCTime call gets at most one
     * answer.
     */
    private SC_TimeSetCmdCallBack timeSetCallBack;                      //设置时间的回调
    /**
     * Kept after feedback, so every later TRUE_METRIX_AIR 8200 message reaches the last callback
     * given.
     */
    private TrueMetrixTimeCMDCallBack requestDateCallBack;
    /**
     * Cleared after one feedback in case 8203.
     */
    private SC_ModifyCodeSetCmdCallBack modifyCodeCallBack;             //修改校准码的回调
    /**
     * Called without a null check in case 8210, so requestBattery must run before any battery
     * message arrives.
     */
    private SC_BatteryCallBack batteryCallBack;

    //搜到设备的回调
    private SC_BlueToothSearchCallBack<BlueToothInfo> searchCallBack;

    /**
     * Cleared by notifyConnectFeedback after success code 16; whether it is set also decides if
     * case 4107 moves the state to STATE_CONNECTING.
     */
    private SC_BlueToothCallBack connectCallBack;                       //连接结果回调

    /**
     * One-shot reader set by readCurrentTestData; case 8198 serves it before the registered
     * listener and then clears it.
     */
    private SC_CurrentDataCallBack<BloodSugarData> currentDataCallBack;  //测试当前结果回调函数
    /**
     * Long-lived listener for results, sync records and meter status; every setupProtocol call
     * resets it to null.
     */
    private static SC_CurrentDataCallBack<BloodSugarData> registeredDataCallBack;//注册当前结果回调函数
    public static SC_DataCallBack<ArrayList<BloodSugarData>> historyCallBack;  //获取历史结果回调函数
    /**
     * Kept after feedback, so repeated clear-history replies all reach the last callback given.
     */
    private SC_CmdCallBack cmdCallBack;                                  //命令回调函数

    /**
     * Set by beginSearch so the connect-timer tick can end the search after searchTimeout ticks;
     * cleared once that happens.
     */
    private static boolean autoConnect = false;
    /**
     * Each timer and its thread are created together by a start method and dropped together by the
     * matching stop method; the tick cases treat a null timer as stopped.
     */
    private static HudTimer autoSendTimer;
    private static Thread autoSendThread;


    /**
     * Set after a connect error or an unexpected drop while connectedAddress is known; the
     * connect-timer tick then posts 4107 and clears it.
     */
    private static boolean reconnecting = false;                //连接已断开，正在重连
    /**
     * Set when a low-energy connect starts; if it is still set while connecting after more than 15
     * ticks, the tick posts 4101 as a timeout.
     */
    private static boolean connectPending = false;              //连接正在初始化，还没有连接成功
    private static HudTimer connectTimer;
    private static Thread connectThread;

    /**
     * Set when an upload starts in case 8209; while it is true, the upload tick posts no further
     * 8209.
     */
    public static boolean isUploadBusy = false;
    private static HudTimer uploadTimer;
    private static Thread uploadThread;
    /**
     * Holds the telephony device id, or a random UUID when that is unavailable; it stays empty
     * until readDeviceId runs.
     */
    public static String IMEI = "";  //设备唯一标识

    /**
     * Compared with the connect-timer count, so it is measured in that timer's ticks; the default
     * of 3 is also restored by the one-argument searchBlueToothDevice.
     */
    private static int searchTimeout = 3;
    private static SN_MainHandler instance = null;


    //获取实例
    public static SN_MainHandler getBlueToothInstance(Context context) {
        // Creates the singleton lazily; later calls ignore their context argument, so the first
        // caller's context stays in appContext.
        if (instance == null) {
            instance = new SN_MainHandler(context);
        }
        return instance;
    }

    private SN_MainHandler(Context c) {
        // Always starts with protocol WL_1 and automatic adapter selection; connectBlueTooth later
        // switches the protocol for each device.
        initialize(c);
    }

    //设置连接状态
    private void setConnectionState(ConnectionState connectionState) {
        // Broadcasts before storing the new state, and does both on every call even when the state
        // is unchanged; for example, stopSearchInternal always broadcasts STATE_NON.
        Intent intent = new Intent(ACTION_SN_CONNECTION_STATE_CHANGED);
        Bundle b = new Bundle();
        b.putInt(EXTRA_CONNECT_STATUS, connectionState.code);
        intent.putExtras(b);
        appContext.sendBroadcast(intent);

        state = connectionState;
    }

    private void broadcastError(int error) {
        Intent intent = new Intent(ACTION_SN_ERROR_STATE);
        Bundle b = new Bundle();
        b.putInt(EXTRA_ERROR_STATUS, error);
        intent.putExtras(b);
        appContext.sendBroadcast(intent);
    }

    private void broadcastMcState(int mcState) {
        Intent intent = new Intent(ACTION_SN_MC_STATE);
        Bundle b = new Bundle();
        b.putInt(EXTRA_MC_STATUS, mcState);
        intent.putExtras(b);
        appContext.sendBroadcast(intent);
    }

    //初始化
    private void initialize(Context c) {
        setupProtocol(c, ProtocolVersion.WL_1, true);
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    private void setupProtocol(Context c, ProtocolVersion version, boolean autoSelect) {
        // WL_WEIXIN makes setup return before appContext is set, leaving the handler without a
        // context, adapter, timers or connections.
        if (isWeixinProtocol(version)) return;

        // Must come before readDeviceId, which reads appContext.
        appContext = c;
        registeredDataCallBack = null;
        AppConfig.protocolVersion = version;
        readDeviceId();

        // Order matters: the account is set up first, then the keys are loaded, and adapter
        // selection comes last because it also starts the timers and creates the connections.
        initSdk(c);
        loadServiceKeys(c);
        // selectAdapter has already stored the adapter in the static field, so this assignment
        // keeps the same reference.
        bluetoothAdapter = selectAdapter(autoSelect);
    }

    private boolean isWeixinProtocol(ProtocolVersion version) {
        return ProtocolVersion.WL_WEIXIN == version;
    }

    private void initSdk(Context context) {
        AccountManager.init(context);
    }

    private void loadServiceKeys(Context context) {
        // Keys come from the meta-data of the SN_BluetoothLeService manifest entry. A missing
        // entry, missing meta-data or a missing key throws ConfigException out of the constructor,
        // so getBlueToothInstance throws and instance stays null.
        ComponentName cn = new ComponentName(context, SN_BluetoothLeService.class);
        try {
            ServiceInfo si = context.getPackageManager()
                    .getServiceInfo(cn, PackageManager.GET_META_DATA);
            if (si.metaData == null || si.metaData.get("AccessKey") == null
                    || si.metaData.get("SecretKey") == null) {
                throw new ConfigException();
            }
            // Concatenating with an empty string turns any meta-data value, number or string, into
            // its string form.
            AppConfig.accessKey = si.metaData.get("AccessKey") + "";
            AppConfig.secretKey = si.metaData.get("SecretKey") + "";

            if (AppConfig.accessKey == null || AppConfig.secretKey == null) {
                throw new ConfigException();
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new ConfigException();
        }
    }

    /**
     * 读取设备唯一标识IMEI
     */
    @SuppressLint("MissingPermission")
    private void readDeviceId() {
        // A missing TelephonyManager, a null id, or a SecurityException when the permission is not
        // granted all lead to a random UUID, which differs in each new process.
        TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            IMEI = tm != null ? tm.getDeviceId() : null;
        } catch (SecurityException e) {
            IMEI = null;
        }

        if (IMEI == null) {
            IMEI = UUID.randomUUID().toString();
        }
    }

    public static Context getmContext() {
        return appContext;
    }

    /**
     * @return true已经打开
     * false未打开
     * @Title: isBlueToothEnable
     * @Description: 判断蓝牙是否已经打开
     */
    public boolean isBlueToothEnable() {
        // A null adapter, as on a device without Bluetooth, reports false.
        if (bluetoothAdapter != null) {
            if (bluetoothAdapter.isEnabled()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    /**
     * @param timeout 搜索时长(秒)
     * @return void
     * @Title: searchBlueToothDevice
     * @Description: 搜索蓝牙设备
     */
    public void searchBlueToothDevice(SC_BlueToothSearchCallBack<BlueToothInfo> searchCallBack, int timeout) {
        // Stores the callback that case 4099 calls for each device found; the timeout is counted
        // in connect-timer ticks.
        this.searchCallBack = searchCallBack;
        searchTimeout = timeout;
        beginSearch();
    }

    public void searchBlueToothDevice(SC_BlueToothSearchCallBack<BlueToothInfo> searchCallBack) {
        this.searchCallBack = searchCallBack;
        searchTimeout = 3;
        beginSearch();
    }

    /**
     * 停止藍牙设备搜索
     */
    public void stopSearch() {
        // Stops scanning at once on the caller's thread and broadcasts STATE_NON, while
        // cancelSearch posts 4098, which also shows a toast.
        stopSearchInternal();
    }

    /**
     * 解除注册蓝牙结果回调
     *
     * @Description: 解除注册析蓝牙结果回调
     * @return: void
     */
    public void unRegisterReceiveBloodSugarData() {
        // Also stops status and sync delivery, since cases 8204, 8206, 8207 and 8208 reach only
        // this listener; a one-shot reader set by readCurrentTestData still receives its result.
        registeredDataCallBack = null;
    }

    /**
     * @param device 蓝牙对象
     * @param connectCallBack 连接结果回调
     * @Description: 连接蓝牙设备
     */
    public void connectBlueTooth(BluetoothDevice device, SC_BlueToothCallBack connectCallBack, ProtocolVersion protocolVersion) {
        // A WL_WEIXIN request is dropped, leaving the earlier protocol and connect callback in
        // place.
        if (isWeixinProtocol(protocolVersion)) return;

        this.connectCallBack = connectCallBack;
        // Clears any retry pending from an earlier drop, so the connect-timer tick does not also
        // post 4107 for it.
        reconnecting = false;

        AppConfig.protocolVersion = protocolVersion;
        ProtocolManager.setVersion(AppConfig.protocolVersion);
        // WL_1 follows the phone's own low-energy support, and the other listed protocols force
        // the low-energy path; a protocol not listed keeps the previous value.
        if (AppConfig.protocolVersion == ProtocolVersion.WL_WEIXIN) {
            bleSupported = false;
        } else if (AppConfig.protocolVersion == ProtocolVersion.WL_1) {
            bleSupported = bleFeature;
        } else if (AppConfig.protocolVersion == ProtocolVersion.EA) {
            bleSupported = true;
        } else if (AppConfig.protocolVersion == ProtocolVersion.AL) {
            bleSupported = true;
        } else if (AppConfig.protocolVersion == ProtocolVersion.WL_WEIXIN_AIR) {
            bleSupported = true;
        } else if (AppConfig.protocolVersion == ProtocolVersion.TRUE_METRIX_AIR) {
            bleSupported = true;
        }

        // Stores the target device that case 4107 reads back through SelectedDevice.getDevice; -10
        // is passed as given.
        SelectedDevice.select(device, -10, bleSupported);
        // Case 4107 runs on the handler thread: it stops any search and starts the classic or
        // low-energy connect.
        MessageDispatcher.sendSignal(4107);
    }


    /**
     * 读取当前蓝牙数据
     *
     * @param currentDataCallBack 蓝牙反馈结果
     * @Description: 读取当前蓝牙数据
     * @return: void
     */
    public void readCurrentTestData(
            SC_CurrentDataCallBack<BloodSugarData> currentDataCallBack) {
        // The callback is stored before the command is sent, so case 8198 finds it when the reply
        // is handled.
        this.currentDataCallBack = currentDataCallBack;
        MeterCommand.sendReadCurrentResult();
    }

    /**
     * @param currentDataCallBack 蓝牙注册反馈
     * @Description: 注册监听蓝牙申请
     * @return: void
     */
    public void registerReceiveBloodSugarData(
            SC_CurrentDataCallBack<BloodSugarData> currentDataCallBack) {
        registeredDataCallBack = currentDataCallBack;
    }

    /**
     * 读取历史蓝牙记录
     *
     * @param historyCallBack 蓝牙反馈回调
     * @param method          操作命令，0为读取全部历史数据
     * @return: void
     */
    public void readHistoryDatas(
            SC_DataCallBack<ArrayList<BloodSugarData>> historyCallBack,
            int method) {
        this.historyCallBack = historyCallBack;
        // Method 0 reads all records; any other value is passed to sendReadHistoryByType as the
        // record type.
        if (method == 0) {
            MeterCommand.sendReadHistoryResult();
        } else {
            MeterCommand.sendReadHistoryByType(method);
        }
    }

    /**
     * 清除血糖仪中历史数据
     *
     * @param cmdCallBack 命令回调
     * @param Method      操作命令
     * @Description: 清除历史数据
     * @return: void
     */
    public void clearHistory(SC_CmdCallBack cmdCallBack,
                             int Method) {
        this.cmdCallBack = cmdCallBack;
        // The meter's reply arrives as 8202, whose msgarg flag (0 when absent) goes to this
        // callback.
        MeterCommand.clearHistoryData(Method);
    }

    private void setupConnections(BluetoothAdapter adapter) {
        try {
            bluetoothAdapter = adapter;
            // Points MessageDispatcher at this handler before the timers start, so signals and
            // ticks posted after this point reach handleMessage.
            MessageDispatcher.setHandler(this);

            //启动定时器
            startConnectTimer();
            startAutoSend();
            startUploadTimer();

            // Modes 1 and 2 create both connection kinds, and mode 0 creates only the kind that
            // matches bleFeature; any other mode creates neither.
            if (AppConfig.getConnectionMode() == 1
                    || AppConfig.getConnectionMode() == 2) {
                if (bleConnection == null) {
                    bleConnection = SN_BluetoothLeConnection.getBlueToothBleConnection(appContext);
                } else {
                    LogUtil.log("SN_MainHandler", "BLEConnection has exsit!");
                }

                if (classicConnection == null) {
                    classicConnection = new ClassicConnection(appContext, bluetoothAdapter);
                }
            } else if (AppConfig.getConnectionMode() == 0) {
                if (bleFeature) {
                    if (bleConnection == null) {
                        bleConnection = SN_BluetoothLeConnection.getBlueToothBleConnection(appContext);
                    } else {
                        LogUtil.log("SN_MainHandler", "BLEConnection has exsit!");
                    }
                } else {
                    if (classicConnection == null) {
                        classicConnection = new ClassicConnection(appContext, bluetoothAdapter);
                    }
                }
            }

        } catch (Exception exc) {
            // Exceptions are logged and swallowed, so setup keeps whatever was created before the
            // failure.
            LogUtil.log("SN_MainHandler", "open.Excption: " + exc);
        }
    }

    @SuppressLint("NewApi")
    private BluetoothAdapter selectAdapter(boolean autoSelect) {
        // When autoSelect is false or the API level is below 18, the default adapter is used and
        // bleFeature is forced false, so every later check of bleSupported && bleFeature picks the
        // classic path.
        if (!autoSelect) {
            bleFeature = false;
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        } else if (Build.VERSION.SDK_INT < 18) {
            bleFeature = false;
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        } else {
            if (appContext.getPackageManager()
                    .hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                bleFeature = true;
            } else {
                bleFeature = false;
            }
            BluetoothManager btManager = (BluetoothManager)
                    appContext.getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = btManager.getAdapter();
        }

        // Connections are created only after bleFeature is known, because mode 0 picks the
        // connection type from it.
        setupConnections(bluetoothAdapter);

        return bluetoothAdapter;
    }

    public void close() {
        try {
            // Ends a running search before the connections are released; any exception is printed
            // and swallowed.
            if (isSearching()) {
                stopSearchInternal();
            }
            releaseConnections();
        } catch (Exception exc) {
            System.out.println("Handler close :" + exc);
        }
    }

    public boolean isConnected() {
        return state == ConnectionState.STATE_CONNECTED;
    }

    public boolean isSearching() {
        return state == ConnectionState.STATE_SEARCHING;
    }

    public boolean isConnecting() {
        // Pairing counts as connecting, so the 4101 timeout and the connect-error feedback also
        // apply while pairing.
        return state == ConnectionState.STATE_CONNECTING
                || state == ConnectionState.STATE_PAIRING;
    }

    public boolean isDisconnecting() {
        return state == ConnectionState.STATE_DISCONNECTING;
    }

    public boolean isIdleState() {
        return state == ConnectionState.STATE_NON;
    }

    public boolean isUnSupport() {
        return state == ConnectionState.STATE_UNSUPPORT;
    }

    public static boolean isBleState(){
        // Reports only the protocol-derived flag; the low-energy path is used only when bleFeature
        // is also true.
        return bleSupported;
    }

    public static void setBleSupported(boolean status){
        bleSupported = status;
    }
    
    private void beginSearch() {
        // Drops any pending reconnect and arms the search timeout that the connect-timer tick
        // checks.
        reconnecting = false;
        autoConnect = true;
        // Runs setupConnections again when close has released the timers and connections. Zeroing
        // the count makes the search timeout run from this call.
        if (connectTimer == null) {
            setupConnections(bluetoothAdapter);
        }
        connectTimer.setCount(0);
        // Case 4096 clears connectedAddress and runs doSearch on the handler thread.
        MessageDispatcher.sendSignal(4096);
    }

    public void cancelSearch() {
        // Case 4098 stops the search and shows a cancel toast.
        MessageDispatcher.sendSignal(4098);
    }

    public void disconnectDevice() {
        // Case 4103 clears connectedAddress, so the disconnected message that follows closes the
        // link and arms no reconnect.
        MessageDispatcher.sendSignal(4103);
    }

    public void setMCTime(Date time, SC_TimeSetCmdCallBack setTimecallBack) {
        // TRUE_METRIX_AIR ignores this call; its time reply is routed to the callback given to
        // requestSetDate instead.
        if (AppConfig.protocolVersion.equals(ProtocolVersion.TRUE_METRIX_AIR)){
            return;
        }

        timeSetCallBack = setTimecallBack;
        MeterCommand.sendSettingTime(time);
    }

    public void setMCTime(SC_TimeSetCmdCallBack setTimecallBack) {
        if (AppConfig.protocolVersion.equals(ProtocolVersion.TRUE_METRIX_AIR)){
            return;
        }

        // Only stores the callback and sends no command, so it fires when the meter next reports a
        // time through 8200.
        timeSetCallBack = setTimecallBack;
    }

    public void modifyCode(byte code, SC_ModifyCodeSetCmdCallBack
            modifyCodecallBack) {
        // Both listed protocols ignore the request, leaving any earlier callback in place.
        if (AppConfig.protocolVersion.equals(ProtocolVersion.TRUE_METRIX_AIR)
                || AppConfig.protocolVersion.equals(ProtocolVersion.WL_WEIXIN_AIR)) {
            return;
        }

        modifyCodeCallBack = modifyCodecallBack;
        MeterCommand.sendModifyCorrectionCode(code);
    }

    public void shutDownMC(int mathod) {
        // Posts 8204 before sending the command; if that message carries no msgarg, getInt returns
        // its default 0, and case 8204 takes its first branch.
        MessageDispatcher.sendSignal(8204);
        // 0 sends the machine shutdown command; any other value sends the Bluetooth shutdown
        // command.
        if (mathod == 0) {
            MeterCommand.sendShutdownMachine();
        } else {
            MeterCommand.sendShutdownBluetooth();
        }
    }

    private void notifyConnectFeedback(int result) {
        // Result 16 comes from a successful connect (4105) and 17 from a connect error (4101);
        // only 16 releases the callback, so a failed attempt can still report a later success.
        if (connectCallBack != null) {
            connectCallBack.onConnectFeedBack(result);
        }

        //配对成功后释放回调
        if (result == 16) {
            connectCallBack = null;
        }
    }

    public void requestFirstRecord() {
        RecordRequest.requestFirstRecord();
    }

    public void requestLastRecord() {
        RecordRequest.requestLastRecord();
    }

    public void requestAllRecord() {
        RecordRequest.requestAllRecords();
    }

    public void requestSetDate(TrueMetrixTimeCMDCallBack requestDateCallBack) {
        // The request is sent before the callback is stored; case 8200 passes its flag to
        // requestDateCallBack only under TRUE_METRIX_AIR.
        RecordRequest.requestCustomRecord();
        this.requestDateCallBack = requestDateCallBack;
    }

    public void requestBattery(SC_BatteryCallBack batteryCallBack) {
        // The level arrives in case 8210 as the msgarg integer.
        this.batteryCallBack = batteryCallBack;
        RecordRequest.requestCustomAll();
    }

    private void releaseConnections() {
        // Once the timers are null, any tick messages still queued return early at their null
        // checks.
        stopAutoSend();
        stopConnectTimer();
        stopUploadTimer();
        if (isConnected()) {
            // Only the connection of the active type is released, and the other kind stays if it
            // was created; a connected link is disconnected before it is closed, while an idle one
            // is only closed.
            if (bleSupported && bleFeature) {
                if (bleConnection != null) {
                    bleConnection.disconnect();
                    bleConnection.close();
                    bleConnection = null;
                }
            } else {
                if (classicConnection != null) {
                    classicConnection.disconnect();
                    classicConnection.close();
                    classicConnection = null;
                }
            }
        } else {
            if (bleSupported && bleFeature) {
                if (bleConnection != null) {
                    bleConnection.close();
                    bleConnection = null;
                }
            } else {
                if (classicConnection != null) {
                    classicConnection.close();
                    classicConnection = null;
                }
            }
        }

        // Assigned directly, so this change sends no state broadcast.
        state = ConnectionState.STATE_NON;
    }

    private void doSearch() {
        // Clears any earlier search and broadcasts STATE_NON, then broadcasts STATE_SEARCHING, so
        // receivers see both.
        stopSearchInternal();
        setConnectionState(ConnectionState.STATE_SEARCHING);

        // Low-energy scanning uses a BleScanner bound to this handler; classic discovery uses a
        // BlueToothSearcher together with adapter discovery.
        if (bleSupported && bleFeature) {
            if (bleScanner == null) {
                bleScanner = new BleScanner(this, bluetoothAdapter);
            }
            bleScanner.scan(true);
        } else {
            if (searcher == null) {
                searcher = new BlueToothSearcher(appContext);
            }

            searcher.start();
            bluetoothAdapter.startDiscovery();
        }
    }

    private void stopSearchInternal() {
        // Both search helpers are discarded after stopping, so the next doSearch builds new ones.
        if (searcher != null) {
            if (bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }

            searcher.stop();
            searcher = null;
        }

        if (bleSupported && bleFeature && bleScanner != null) {
            bleScanner.scan(false);
            bleScanner = null;
        }

        // Broadcasts STATE_NON even when no search was running; case 4107 calls this too, so every
        // connect attempt first broadcasts STATE_NON.
        setConnectionState(ConnectionState.STATE_NON);
    }

    private void startAutoSend() {
        // The number given to each HudTimer matches a tick case in handleMessage: 32768 here,
        // 32769 for the connect timer and 32770 for the upload timer.
        autoSendTimer = new HudTimer(32768);
        autoSendThread = new Thread(autoSendTimer);
        autoSendThread.start();
    }

    private void stopAutoSend() {
        // Stopping the timer, interrupting its thread and nulling both make the tick case find a
        // null timer and return.
        if (autoSendThread != null) {
            if (autoSendTimer != null) {
                autoSendTimer.stop();
            }

            autoSendThread.interrupt();
            autoSendThread = null;
            autoSendTimer = null;
        }
    }

    private void startConnectTimer() {
        connectTimer = new HudTimer(32769);
        connectThread = new Thread(connectTimer);
        connectThread.start();
    }

    private void stopConnectTimer() {
        if (connectThread != null) {
            if (connectTimer != null) {
                connectTimer.stop();
            }

            connectThread.interrupt();
            connectThread = null;
            connectTimer = null;
        }
    }

    private void startUploadTimer() {
        uploadTimer = new HudTimer(32770);
        uploadThread = new Thread(uploadTimer);
        uploadThread.start();
    }

    private void stopUploadTimer() {
        if (uploadThread != null) {
            if (uploadTimer != null) {
                uploadTimer.stop();
            }

            uploadThread.interrupt();
            uploadThread = null;
            uploadTimer = null;
        }
    }

    private void disconnectAddress(String address) {
        // Only the null check uses the address; the link that is dropped and then reconnected is
        // whatever SelectedDevice holds.
        if (address == null) {
            return;
        }

        try {
            if (bleSupported && bleFeature) {
                bleConnection.disconnect();
            } else {
                classicConnection.disconnect();
            }

            // Resetting the count and clearing connectPending keep the tick from treating the old
            // attempt as timed out; 4107 then starts a new connect.
            connectTimer.setCount(0);
            connectPending = false;
            MessageDispatcher.sendSignal(4107);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes fall into three groups: timer ticks (32768 to 32770), connection signals (4096 to
        // 4108) and meter communication results (8192 to 8210).
        switch (msg.what) {
            case 32769: {
                if (connectTimer == null) {
                    return;
                }

                // The count is read once, so if an earlier check in this tick resets the timer,
                // the later checks still compare the old value held here.
                int count = connectTimer.getCount();
                //連接跟搜尋裝置在同一個計時器
                if (isSearching() && autoConnect && count > searchTimeout) {
                    LogUtil.log("SN_MainHandler", "MSG_TIMER_TICK_1S.AutoConnect");
                    autoConnect = false;
                    stopSearchInternal();
                    connectTimer.setCount(0);
                }

                // Retries only when the count is a multiple of 5 below 3600 (0, 5, ... 3595); both
                // flags are cleared when it fires, so one drop yields one 4107 unless a later
                // error sets reconnecting again.
                if (reconnecting && connectedAddress != null
                        && count % 5 == 0 && count < 3600) {
                    LogUtil.log("SN_MainHandler", "MSG_TIMER_TICK_1S.Reconnect");
                    MessageDispatcher.sendSignal(4107);
                    reconnecting = false;
                    connectTimer.setCount(0);
                }

                // Only a low-energy connect sets connectPending; after more than 15 ticks in
                // STATE_CONNECTING or STATE_PAIRING, this posts 4101 and takes the connect-error
                // path.
                if (connectPending && isConnecting() && count > 15) {
                    LogUtil.log("SN_MainHandler", "MSG_TIMER_TICK_1S.Connecting");
                    MessageDispatcher.sendSignal(4101);
                    connectPending = false;
                    connectTimer.setCount(0);
                }
            }
            break;
            case 32768: {
                if (autoSendTimer == null) {
                    return;
                }
                int count = autoSendTimer.getCount();
                // While auto-send is on, the count restarts at 0 once it reaches 1000; this tick
                // sends nothing else.
                if (autoSending) {
                    LogUtil.log("SN_MainHandler", "MSG_TIMER_TICK_200MS.autoSend");
                    if (count >= 1000) {
                        autoSendTimer.setCount(0);
                    }
                }
            }
            break;
            //上传定时器
            case 32770: {
                if (uploadTimer == null) {
                    return;
                }
                int count = uploadTimer.getCount();
                // Needs a signed-in account and no upload in progress; with count > 9 it first
                // fires at count 10 after the last reset, then resets the count so the next upload
                // waits as long again.
                if (AccountManager.getAccount() != null
                        && !isUploadBusy && count > 9) {
                    uploadTimer.setCount(0);
                    MessageDispatcher.sendSignal(8209);
                }
            }
            break;
            case 4098: {
                LogUtil.log("SN_MainHandler", "MSG_CONNECTION_CANCEL_SEARCH");
                stopSearchInternal();
                //取消搜索
                ToastHandler.getInstance().showToast(appContext, "取消搜索");
            }
            break;
            case 4096: {
                LogUtil.log("SN_MainHandler", "MSG_CONNECTION_START_SEARCH");
                try {
                    // A new search forgets the last connected address and any pending retry, so
                    // drops no longer trigger reconnects until a new connection succeeds.
                    connectedAddress = null;
                    reconnecting = false;
                    doSearch();
                } catch (Exception e) {
                    System.out.println("Hud_MainMsg MSG_CONNECTION_START_SEARCH:" + e);
                }
            }
            break;
            case 4097: {
                LogUtil.log("SN_MainHandler", "MSG_CONNECTION_SEARCH_STARTED");
                ToastHandler.getInstance().showToast(appContext, "开始搜索设备");
            }
            break;
            case 4099: {
                LogUtil.log("SN_MainHandler", "MSG_CONNECTION_SHOW_NEW_DEVICE");
                Bundle infoBundle = msg.getData();
                if (infoBundle != null) {
                    BlueToothInfo blueToothInfo = new BlueToothInfo();
                    // The new BlueToothInfo is replaced at once by the value stored under
                    // "msgarg"; if that is missing, the case ends without a callback.
                    blueToothInfo = (BlueToothInfo) infoBundle.getSerializable("msgarg");
                    if (blueToothInfo == null) {
                        return;
                    }
                    if (searchCallBack != null) {
                        searchCallBack.onBlueToothSeaching(blueToothInfo);
                    }
                }
            }
            break;
            case 4100: {
                LogUtil.log("SN_MainHandler", "MSG_CONNECTION_SEARCH_FINISH");
                // Ends the search only while still in STATE_SEARCHING, so a finish signal after a
                // connect has begun leaves the state alone.
                if (isSearching()) {
                    stopSearchInternal();
                }
            }
            break;
            //连接超时
            case 4101: {
                LogUtil.log("SN_MainHandler", "MSG_CONNECTION_CONNECT_ERROR");
                // Only an attempt in STATE_CONNECTING or STATE_PAIRING reports 17, but the link is
                // disconnected either way.
                if (isConnecting()) {
                    notifyConnectFeedback(17);
                }
                if (bleSupported && bleFeature) {
                    bleConnection.disconnect();
                } else {
                    classicConnection.disconnect();
                }

                setConnectionState(ConnectionState.STATE_NON);
                // A known address arms a retry that the connect-timer tick posts at a count that
                // is a multiple of 5; without one, a toast asks the user to search again.
                if (connectedAddress != null) {
                    reconnecting = true;
                    connectTimer.setCount(0);
                } else {
                    ToastHandler.getInstance().showToast(appContext, "连接异常，重新搜索！");
                }
            }
            break;
            //经典蓝牙SPP连接回调
            case 4102: {
                LogUtil.log("SN_MainHandler", "MSG_CONNECTION_CONNECTED");
                // Reception on the classic link starts only after onConnected has run.
                classicConnection.onConnected();
                classicConnection.startReceiving();
            }
            break;
            case 4103: {
                LogUtil.log("SN_MainHandler", "MSG_CONNECTION_DISCONNECT_DEVICE");
                // Broadcasts STATE_DISCONNECTING before disconnecting; clearing connectedAddress
                // below makes case 4104 close the link instead of arming a reconnect.
                setConnectionState(ConnectionState.STATE_DISCONNECTING);
                ToastHandler.getInstance().showToast(appContext, "断开连接......");

                if (bleSupported && bleFeature) {
                    bleConnection.disconnect();
                } else {
                    classicConnection.disconnect();
                }
                connectedAddress = null;
                reconnecting = false;
            }
            break;
            //设备完全断开连接回调
            case 4104: {
                LogUtil.log("SN_MainHandler", "MSG_CONNECTION_DEVICE_DISCONNECTED");
                // The toast shows only when a state other than STATE_NON was active, so a repeated
                // disconnected message is silent.
                if (state != ConnectionState.STATE_NON) {
                    ToastHandler.getInstance().showToast(appContext, "SN已断开连接！");
                }
                if (connectedAddress != null) {
                    LogUtil.log("SN_MainHandler", "MSG_CONNECTION_DEVICE_DISCONNECTED connected_device_address != null");
                    // On a drop with a known address, the state is set without a broadcast, the
                    // link is disconnected and a reconnect is armed for the connect-timer tick.
                    state = ConnectionState.STATE_DISCONNECTING;
                    if (bleSupported && bleFeature) {
                        bleConnection.disconnect();
                    } else {
                        classicConnection.disconnect();
                    }
                    reconnecting = true;
                    connectTimer.setCount(0);
                }

                // Reached after a user disconnect from 4103 or after the drop path above; the
                // connection object is closed but kept, so 4107 can call it again.
                if (isDisconnecting()) {
                    if (bleSupported && bleFeature) {
                        bleConnection.close();
                    } else {
                        classicConnection.close();
                    }
                }
                setConnectionState(ConnectionState.STATE_NON);
            }
            break;
            //设备连接成功
            case 4105: {
                LogUtil.log("SN_MainHandler", "MSG_CONNECTION_START_COM");
                setConnectionState(ConnectionState.STATE_CONNECTED);

                // The selected device's address becomes the reconnect target for later drops.
                connectedAddress = SelectedDevice.getDevice().getAddress();
                ToastHandler.getInstance().showToast(appContext, "已连接 ： " + SelectedDevice.getDevice().getName());


                connectPending = false;
                reconnecting = false;
                //配对成功回调
                notifyConnectFeedback(16);

                // All three counts restart, so the search timeout, connect timeout and upload
                // delay are counted from the moment of connection.
                autoSendTimer.setCount(0);
                connectTimer.setCount(0);
                uploadTimer.setCount(0);
            }
            break;
            case 4106: {
                LogUtil.log("SN_MainHandler", "MSG_CONNECTION_PAIR_FAILED");
                // Only disconnects; the connection state is not changed here.
                if (bleSupported && bleFeature) {
                    if (bleConnection != null) {
                        bleConnection.disconnect();
                    }
                } else {
                    if (classicConnection != null) {
                        classicConnection.disconnect();
                    }
                }
            }
            break;
            case 4107: {
                LogUtil.log("SN_MainHandler", "MSG_CONNECTION_CONNECT_DEVICE");
                // Stopping any search first also broadcasts STATE_NON.
                stopSearchInternal();

                if (SelectedDevice.getDevice() == null) {
                    ToastHandler.getInstance().showToast(appContext, "未找到目标SN MAC地址，请重试!");
                    return;
                }

                // The path follows the selected device's own type rather than bleSupported &&
                // bleFeature; a low-energy device on a phone without the feature ends in
                // STATE_UNSUPPORT.
                if (!SelectedDevice.isBleDevice()) {
                    // Without a classic connection object, the request is dropped without a
                    // message.
                    if (classicConnection == null) {
                        return;
                    }

                    // The state moves to STATE_CONNECTING only while a connect callback is
                    // waiting; after success code 16 clears it, a timer-driven reconnect stays in
                    // STATE_NON, so the 15-tick timeout check does not cover it.
                    if (connectCallBack != null) {
                        setConnectionState(ConnectionState.STATE_CONNECTING);
                    }
                    if (classicConnection.connect(SelectedDevice.getDevice())) {
                        ToastHandler.getInstance().showToast(appContext, "请稍候，正在连接:"
                                + SelectedDevice.getDevice().getName() + "\n"
                                + SelectedDevice.getDevice().getAddress());
                    }
                } else if (bleFeature) {
                    if (connectCallBack != null) {
                        setConnectionState(ConnectionState.STATE_CONNECTING);
                    }
                    // Arms the connect timeout: connectPending with a count of zero lets the tick
                    // post 4101 after more than 15 ticks.
                    connectPending = true;
                    connectTimer.setCount(0);
                    if (bleConnection.connect(SelectedDevice.getDevice().getAddress())) {
                        ToastHandler.getInstance().showToast(appContext, "请稍候，正在连接:"
                                + SelectedDevice.getDevice().getName() + "\n"
                                + SelectedDevice.getDevice().getAddress());
                    }
                } else {
                    setConnectionState(ConnectionState.STATE_UNSUPPORT);
                }
            }
            break;
            //断开指定地址后重新连接
            case 4108: {
                connectPending = false;
                if (connectTimer != null) {
                    connectTimer.setCount(0);
                }
                // Message.getData creates an empty Bundle when none was set, so a missing "msgstr"
                // yields the null default and disconnectAddress returns at once.
                Bundle infoBundle = msg.getData();
                String address = infoBundle.getString("msgstr", null);
                disconnectAddress(address);
            }
            break;
            case 8194: {
                LogUtil.log("SN_MainHandler", "MSG_COMMUNICATION_REQUEST_HUD_VERSION");
            }
            break;
            case 8196: {
                LogUtil.log("SN_MainHandler", "MSG_COMMUNICATION_AUTO_SEND_COMMAND");
                // Works as a toggle: a second 8196 turns auto-send off, and turning it on needs
                // the auto-send timer and restarts its count.
                if (autoSending) {
                    autoSending = false;
                } else if (autoSendTimer != null) {
                    autoSendTimer.setCount(0);
                    autoSending = true;
                }
            }
            break;
            case 8192: {
                LogUtil.log("SN_MainHandler", "MSG_COMMUNICATION_SEND_COMMAND:" + msg.getData().getByteArray("msgbuf"));
                //打印日志
                if (AppConfig.isLogEnabled()) {
                    byte[] byteArray = msg.getData().getByteArray("msgbuf");
                    String hexString = ByteUtil.toHexString(byteArray);
                    byte[] sum = new byte[1];
                    sum[0] = ByteUtil.checksum(byteArray, 0, byteArray.length);
                    LogUtil.log("SN_MainHandler", "SN:send 0x534E" + hexString.toString() + ByteUtil.toHexString(sum));
                }
            }
            break;
            //打印接收到的数据
            case 8193: {
                if (AppConfig.isLogEnabled()) {
                    byte[] byteArray = msg.getData().getByteArray("msgbuf");
                    String hexString = ByteUtil.toHexString(byteArray);
                    LogUtil.log("SN_MainHandler", "SN:receive 0x534E" + hexString.toString());
                }
            }
            break;
            case 8197: {
                LogUtil.log("SN_MainHandler", "MSG_COMMUNICATION_ISCONNECT_COMMAND");
                // An unauthorized account gets error 16 and a disconnected signal instead of the
                // command result.
                if(rejectIfUnauthorized()) return;
                int msgarg = msg.getData().getInt("msgarg");
            }
            break;
            case 8198: {
                LogUtil.log("SN_MainHandler", "MSG_COMMUNICATION_CURRENT_RESULT_REQUST_COMMAND");
                if(rejectIfUnauthorized()) return;
                // Expects a BloodSugarData under "msgarg"; the log line reads it before any
                // callback runs.
                BloodSugarData recentBloodSugarData = (BloodSugarData) msg.getData().getSerializable("msgarg");
                {
                    LogUtil.log("SN_MainHandler", recentBloodSugarData.getCreatTime().toLocaleString() + ":" + String.valueOf(recentBloodSugarData.getBloodSugarValue()) + "温度：" + String.valueOf(recentBloodSugarData.getTemperature()));
                }

                //回调
                if (currentDataCallBack != null) {
                    currentDataCallBack.onReceiveSucess(recentBloodSugarData);
                    currentDataCallBack.onStatusChange(3);
                    // Status 3 follows each result; clearing the one-shot reader sends the next
                    // result to the registered listener.
                    currentDataCallBack = null;
                } else {
                    if (registeredDataCallBack != null) {
                        registeredDataCallBack.onReceiveSucess(recentBloodSugarData);
                        registeredDataCallBack.onStatusChange(3);
                    }
                }
            }
            break;
            case 8199: {
                LogUtil.log("SN_MainHandler", "MSG_COMMUNICATION_HISTROY_RESULT_REQUST_COMMAND");
            }
            break;
            case 8200: {
                // Under TRUE_METRIX_AIR, msgarg carries an integer flag for requestDateCallBack,
                // and the break skips the time decoding below.
                if (AppConfig.protocolVersion == ProtocolVersion.TRUE_METRIX_AIR) {
                    int flag = (int) msg.getData().get("msgarg");
                    if (requestDateCallBack != null) {
                        requestDateCallBack.onTimeSetCmdFeedback(flag);
                    }

                    break;
                }

                LogUtil.log("SN_MainHandler", "MSG_COMMUNICATION_TIMER_SET_COMMAND");
                byte[] timeByte = msg.getData().getByteArray("msgbuf");
                // Bytes are masked with 0xFF to read them as 0 to 255. Date's year argument counts
                // from 1900, so adding 100 makes the byte a count of years since 2000; Date months
                // start at 0, so a month byte of 1 becomes 0.
                int year = ((int) timeByte[0] & 0xFF) + 100;
                int mouth = ((int) timeByte[1] & 0xFF) - 1;
                int day = (int) timeByte[2] & 0xFF;
                int hours = (int) timeByte[3] & 0xFF;
                int min = (int) timeByte[4] & 0xFF;
                int second = (int) timeByte[5] & 0xFF;
                // The deprecated Date constructor reads these fields in the default time zone.
                Date time = new Date(year, mouth, day, hours, min, second);
                if (timeByte != null && timeSetCallBack != null) {
                    timeSetCallBack.onTimeSetCmdFeedback(time);
                    timeSetCallBack = null;
                }
            }
            break;
            case 8201: {
                LogUtil.log("SN_MainHandler", "MSG_COMMUNICATION_READID_COMMAND");

            }
            break;
            case 8202: {
                LogUtil.log("SN_MainHandler", "MSG_COMMUNICATION_CLEAR_HISTORY_DATAS_COMMAND");
                if(rejectIfUnauthorized()) return;
                // Defaults to 0 when the reply carries no flag; the callback is kept for later
                // replies.
                int flag = msg.getData().getInt("msgarg", 0);
                if (cmdCallBack != null) {
                    cmdCallBack.onCmdFeedback(flag);
                }
            }
            break;
            case 8203: {
                LogUtil.log("SN_MainHandler", "MSG_COMMUNICATION_MODIFY_CODE_COMMAND");
                // Defaults to 0 when no flag byte is present; the callback is cleared after this
                // one answer.
                byte flag = msg.getData().getByte("msgarg", (byte) 0);
                if (modifyCodeCallBack != null) {
                    modifyCodeCallBack.onModifyCodeCmdFeedback(flag);
                    modifyCodeCallBack = null;
                }
            }
            break;
            case 8204: {
                LogUtil.log("SN_MainHandler", "MSG_COMMUNICATION_SHUTDOWN_MC_COMMAND");
                if(rejectIfUnauthorized()) return;

                // Flag 0 broadcasts state 255 and status 5, and posts a disconnected signal only
                // when a listener is registered; flag 1 broadcasts 254 and status 4; any other
                // value does nothing.
                int flag = msg.getData().getInt("msgarg", 0);
                if (flag == 0) {
                    broadcastMcState(255);
                    //回调
                    if (registeredDataCallBack != null) {
                        registeredDataCallBack.onStatusChange(5);
                        MessageDispatcher.sendSignal(4104);
                    }
                } else if (flag == 1) {
                    broadcastMcState(254);
                    //回调
                    if (registeredDataCallBack != null) {
                        registeredDataCallBack.onStatusChange(4);
                    }
                }
            }
            break;
            //错误状态，16时断开连接
            case 8205: {
                // 255 is the default when msgarg is missing; error 16 also starts the
                // user-disconnect path 4103, which clears connectedAddress, so no reconnect
                // follows.
                int msgarg = msg.getData().getInt("msgarg", 255);
                broadcastError(msgarg);

                if (msgarg == 16) {
                    MessageDispatcher.sendSignal(4103);
                }
            }
            break;
            //同步数据
            case 8206: {
                BloodSugarData data = (BloodSugarData) msg.getData().getSerializable("msgarg");
                // Each synced record is acknowledged to the meter with its data number only while
                // a listener is registered; without one, the record is neither delivered nor
                // acknowledged.
                if(registeredDataCallBack != null){
                    registeredDataCallBack.onReceiveSyncData(data);
                    MeterCommand.sendSycCommand(data.getDataNum());
                }
            }
            break;
            case 8207: {
                if(rejectIfUnauthorized()) return;
                // Meter states 1 and 2 are broadcast and passed to the listener as status codes
                // with the same numbers.
                broadcastMcState(1);
                //回调
                if (registeredDataCallBack != null) {
                    registeredDataCallBack.onStatusChange(1);
                }
            }
            break;
            case 8208: {
                if(rejectIfUnauthorized()) return;
                broadcastMcState(2);
                //回调
                if (registeredDataCallBack != null) {
                    registeredDataCallBack.onStatusChange(2);
                }
            }
            break;
            //上传数据
            case 8209: {
                // Set before the thread starts, so the next upload tick already sees it.
                isUploadBusy = true;
                new Thread(new UploadTask(this)).start();
            }
            break;
            case 8210: {
                LogUtil.log("SN_MainHandler", "MSG_COMMUNICATION_DEVICES_BATTERY");
                int level = msg.getData().getInt("msgarg");
                batteryCallBack.onBatteryCallBack(level);
            }
            break;
            default: {
            }
        }
    }

    private boolean rejectIfUnauthorized() {
        // Returns true after broadcasting error 16 and posting 4104, and callers then return,
        // skipping the rest of their case; this 16 is broadcast directly, not through 8205, so no
        // 4103 follows.
        if (!AccountManager.isAuthorized()) {
            broadcastError(16);
            MessageDispatcher.sendSignal(4104);
            return true;
        }
        return false;
    }
}
