/*
 * Runs a full-screen blood-glucose measurement screen. It scans for a Bluetooth LE meter, reads
 * one value, shows and speaks the verdict, uploads it and, when the value is abnormal, messages
 * the user's doctors. Once location permission is granted and the adapter is enabled,
 * searchEquipment starts a one-second tick and an LE scan. The first device whose name matches a
 * checked substring is handed to one of two vendor libraries. Every reading, whichever route
 * produced it, becomes a GluData in a MEASURE_DATA message on the shared handler. That handler
 * also owns the timeout, the scan restarts and the SEARCH_END cleanup, all keyed on currentTime
 * and isSearchDevice.
 */
package com.welriren.taianuser.ui.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualafen.user.R;
import com.free.commonlibrary.base.BaseResult;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.entity.QyDoctorList;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.ft.analysis.obj.GluData;
import com.ft.analysis.scan.BLEController;
import com.ft.analysis.scan.ExchangeInterface;
import com.welriren.taianuser.MApplication;
import com.welriren.taianuser.ui.ConsultServiceActivity;
import com.welriren.taianuser.utils.BloodDataUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.lanya.open.BluetoothLeService;
import com.dortano.Impl.SC_BlueToothCallBack;
import com.dortano.Impl.SC_CurrentDataCallBack;
import com.dortano.domain.BloodSugarData;
import com.dortano.handler.SN_MainHandler;
import com.dortano.protocols.ProtocolVersion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Activity styled as a dialog. It implements ExchangeInterface so the BLEController built in
 * initYiCheng can deliver readings through onGluChanged. Start it with goMeasureBloodGlucoseDialog
 * so the measureType extra and the slide animation are set.
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class MeasureBloodGlucoseDialog extends FragmentActivity implements ExchangeInterface {
    /**
     * Intent extra key read in init. The value 0 means fasting and any other value means after a
     * meal; the value is also sent as glucoseType in the upload.
     */
    private static final String MEASURE_TYPE = "measureType";

    /**
     * 测量数据
     */
    public static final int MEASURE_DATA = 1;

    /**
     * 搜索设备
     */
    public static final int SEARCH_DEVICE = 2;

    /**
     * 搜索结束
     */
    public static final int SEARCH_END = 3;

    /**
     * Posted five seconds after a successful vendor connection in getDevice; the handler then
     * registers the blood-sugar data callback.
     */
    public static final int READ_DATA = 4;

    /**
     * Carries the scanned BluetoothDevice in msg.obj. It is posted three seconds after initSanNuo,
     * so the connection attempt comes after that setup.
     */
    public static final int GET_DEVICE_LIST = 5;

    /**
     * Self-rescheduling one-second tick that keeps the LE scan alive until a device is matched or
     * currentTime reaches endTime.
     */
    public static final int SEARCH_ING = 6;

    /**
     * Panels switched by defaultState, emptyState and warnState; each of those methods shows
     * exactly one of the search and not-found panels.
     */
    private LinearLayout ll_search;
    private LinearLayout ll_not_search_data;
    private LinearLayout ll_warn;
    private LinearLayout ll_measure_type;

    /**
     * A single callback instance is reused for every startLeScan and stopLeScan call, because
     * stopLeScan only stops the scan registered with that same callback object.
     */
    private ScanBluetoothDevice scanBluetoothDevice;

    /**
     * Set in startBluetooth and still null if permission was never granted, which is why
     * SEARCH_END checks it before stopping the scan.
     */
    private BluetoothAdapter adapter;

    /**
     * Alias of this activity, used inside anonymous listeners and callbacks.
     */
    private Activity activity;

    /**
     * 当前时间
     */
    private int currentTime = 0;

    /**
     * 标题
     */
    private TextView tv_measure_type;

    /**
     * 血糖状态
     */
    private TextView tv_blood_glucose_state;

    /**
     * 血糖值
     */
    private TextView tv_blood_glucose_data;

    /**
     * 测量状态
     */
    private TextView tv_measure_state;

    /**
     * 血糖状态图片
     */
    private ImageView iv_measure_state;

    /**
     * 关闭
     */
    private TextView tv_close;

    private ImageButton btn_close;

    /**
     * endTime is a count of SEARCH_DEVICE ticks, each about one second apart, so the search gives
     * up after roughly 120 seconds.
     */
    private int titleTime = 30, endTime = 120;

    /**
     * 血糖数值
     */
    private String glucose_data = "";

    /**
     * Verdict string from BloodDataUtils. showMeasureResult restyles the screen only for the two
     * values it compares against, but it uploads in every case.
     */
    private String measureState = "未知";

    /**
     * Device id of the reading as text; analysisData and readCurrentData both set it to 0 before
     * posting.
     */
    private String deviceId = "";

    /**
     * 0 for normal and 1 for abnormal, sent as measurementStatus. It stays 0 when the verdict is
     * neither.
     */
    private int measureResult = 0;

    private int measureType = 0;

    /**
     * Set once the first reading has been processed, so a second MEASURE_DATA neither uploads nor
     * messages doctors again.
     */
    private boolean isUploadSuccess = false;

    private Button btn_advisory;

    /**
     * Created lazily by initYiCheng and destroyed in onDestroy.
     */
    private BLEController controller;


    /**
     * 是否已经连接
     */
    private boolean isConnect = false;

    /**
     * 是否已经搜索到设备
     */
    public boolean isSearchDevice = false;

    /**
     * 是否已经注册
     */
    public boolean isRegisterBroadCast = false;

    /**
     * Recreated by payVoice for each phrase; the previous engine is stopped and shut down first.
     */
    private TextToSpeech mTextToSpeech;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must run before setContentView adds content, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_measure_blood_glucose);

        // Stretches the window to fill the screen in both directions.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        activity = this;

        // Captured once. uploadMeasureData reads the shop and user ids from this copy, while other
        // methods fetch the user again.
        userInfo = LoginApi.getInstance().getUserInfo();

        // The vendor status receiver lives for the whole activity and is unregistered in
        // onDestroy.
        registerReceiver(mBtReceiver, makeIntentFilter());

        // init binds the views before its permission check, because startBluetooth can lead
        // straight into searchEquipment, which shows a dialog and speaks.
        init();
    }

    /**
     * Name-newline-address strings of bonded devices, gathered by initBlue.
     */
    private List<String> mDevicesArray = new ArrayList<>();

    /**
     * Records bonded devices, registers the discovery receiver, starts the LE scan and kicks off
     * the SEARCH_ING loop. It is called only from searchEquipment, once the adapter is known to be
     * enabled.
     */
    private void initBlue() {
        // getBondedDevices gives an empty set when nothing is paired, and the size check then
        // skips the loop.
        Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                mDevicesArray.add(device.getName() + "\n" + device.getAddress());
                deviceList.add(device);
            }
        }
        // Register the BroadcastReceiver
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        registerReceiver(mReceiver, filter); // Don't forget to unregister during onDestroy

        // Lets onDestroy unregister mReceiver only when this method has run, since unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        isRegisterBroadCast = true;

        scanBluetoothDevice = new ScanBluetoothDevice();
        adapter.startLeScan(scanBluetoothDevice);

        // Starts the scan-refresh loop at once; SEARCH_DEVICE, posted by countDown, is what
        // advances currentTime.
        handler.sendEmptyMessage(SEARCH_ING);
    }

    /**
     * Called by BLEController with a reading. sendMessage queues it on the main-thread handler, so
     * the UI update in MEASURE_DATA runs on the UI thread.
     */
    @Override
    public void onGluChanged(GluData obj) {
        Log.e("MainData","血糖数据"+obj.getSystemTime()+"血糖数据"+obj.getGlu());
        Message message = new Message();
        message.obj = obj;
        message.what = MEASURE_DATA;
        handler.sendMessage(message);
    }

    /**
     * Matches scanned devices by name substring and hands the first match to the matching vendor
     * library; isSearchDevice turns every later result into a no-op.
     */
    public class ScanBluetoothDevice implements BluetoothAdapter.LeScanCallback {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            String deviceName = device.getName();
            // Results keep arriving until SEARCH_ING or SEARCH_END stops the scan, so this flag
            // drops them after the first match.
            if (isSearchDevice){
                return;
            }
            Log.e("MM",device.getName() + "---" + device.getAddress());
           
            // Devices without a name are logged but never matched.
            if (!TextUtils.isEmpty(deviceName)) {
                // These substrings select BLEController, whose readings come back through
                // onGluChanged.
                if (deviceName.contains("finltop") || deviceName.contains("BJYC")) {
                    isSearchDevice = true;
                    initYiCheng();
                } else if(deviceName.contains("BDE")) {
                    isSearchDevice = true;
                    // The other library is set up now. The device is passed through
                    // GET_DEVICE_LIST three seconds later, so getDevice runs from the handler
                    // after initSanNuo has finished.
                    initSanNuo();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Message m = new Message();
                            m.obj = device;
                            m.what = GET_DEVICE_LIST;
                            handler.sendMessage(m);
                        }
                    },3000);

                }
            }
        }

    }

    /**
     * Name recorded by bluetoothConnect and used only in the GATT-connected log line.
     */
    private String bluetoothName;

    /**
     * Switches from scanning to a direct GATT connection: it stops the LE scan, marks the link
     * connected, stores the address and calls onRunt.
     */
    private void bluetoothConnect(String name, BluetoothDevice device){
        bluetoothName = name;
        adapter.stopLeScan(scanBluetoothDevice);
        mConnected = true;
        mDeviceAddress = device.getAddress();
        onRunt();
    }

    /**
     * Registers mGattUpdateReceiver for the four GATT actions. When the service is present it asks
     * it to connect to mDeviceAddress, then turns off and clears any notification characteristic
     * left from before.
     */
    protected void onRunt() {
        Log.e("console", "蓝牙开始");
        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
        if (mBluetoothLeService != null) {
            final boolean result = mBluetoothLeService.connect(mDeviceAddress);
            Log.d("console", "Connect request result=" + result);
            if (mNotifyCharacteristic != null) {
                mBluetoothLeService.setCharacteristicNotification(
                        mNotifyCharacteristic, false);
                mNotifyCharacteristic = null;
            }
        }
    }

    /**
     * These action strings must match the ones BluetoothLeService broadcasts; mGattUpdateReceiver
     * compares against the same literals.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }


    /**
     * Reset to null in onServiceDisconnected; onRunt skips the connect while it is null.
     */
    public BluetoothLeService mBluetoothLeService;
    /**
     * Rebuilt on each service discovery in displayGattServices.
     */
    private ArrayList<ArrayList<BluetoothGattCharacteristic>> mGattCharacteristics;
    private BluetoothGattCharacteristic mNotifyCharacteristic;
    /**
     * Tracks GATT link state from the connected and disconnected broadcasts.
     */
    private boolean mConnected = false;
    private String mDeviceAddress;


    /**
     * Binding callback. On connection it initializes the service, calls finish when initialize
     * returns false, and asks the service to connect to mDeviceAddress.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {

            BluetoothLeService.LocalBinder binder = (BluetoothLeService.LocalBinder) service;
            if (!mBluetoothLeService.initialize()) {
                Log.e("console", "Unable to initialize Bluetooth");
                finish();
            }
            // Automatically connects to the device upon successful start-up initialization.
            mBluetoothLeService.connect(mDeviceAddress);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mBluetoothLeService = null;
        }
    };


    /**
     * Dispatches the GATT broadcasts. Connect and disconnect only toggle mConnected, service
     * discovery enables notifications through displayGattServices, and each data broadcast's
     * string extra goes to analysisData.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            Log.i("ACTION", "action=" + action);
            if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {

                mConnected = true;
                Log.e("console", "蓝牙连接成功！" + "----" + bluetoothName);
            } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                mConnected = false;
                Log.e("console", "蓝牙断开!");
            } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                displayGattServices(mBluetoothLeService.getSupportedGattServices());

                Log.e("console", "ACTION_GATT_SERVICES_DISCOVERED");
            } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
                String str = intent.getStringExtra("com.example.bluetooth.le.EXTRA_DATA"); // 字符串是String类型
                analysisData(str);
            }

        }

    };

    /**
     * Parses a hex string from the GATT data broadcast. When the fourth character from the end is
     * F, the two characters before it are read as a hex byte and divided by ten. For example,
     * 005AF000 has F at index 4, so 5A gives 90 and a reading of 9.0. A string shorter than four
     * characters throws from substring, and one shorter than six throws once the marker matches.
     */
    public void analysisData(String str) {
        Log.e("console", "获得数据+++++" + str);
        if (str.substring(str.length() - 4, str.length() - 3).equals( "F")) {
            float absur = Integer.parseInt(str.substring(str.length() - 6, str.length() - 4), 16) / 10.0f;
            testValue = absur;

            float bloodsugar = absur;
            Log.e("console", "测量结果为：" + bloodsugar + "mmol/L");
            GluData data = new GluData();
            // Device id 0 is what showMeasureResult uploads as facilityId for this path.
            data.setDeviceId(0);
            data.setGlu(testValue);
            Message message = new Message();
            message.obj = data;
            message.what = MEASURE_DATA;
            // handleMessage is invoked directly, so the result is shown within this receiver call
            // instead of being queued.
            handler.handleMessage(message);

            Log.e("MM", testValue + "血糖值");
            // Values under 1 are only logged; the reading has already been passed to MEASURE_DATA
            // above.
            if(testValue < 1){
                Log.e("MM", "测量错误");
            }else{
                Log.e("MM", testValue + "血糖值");
            }

        }

    }


    /**
     * Walks every characteristic of every discovered service. For each one whose UUID string
     * contains the substring checked below, it enables notifications and issues a read; matching
     * values arrive later as ACTION_DATA_AVAILABLE broadcasts.
     */
    @SuppressLint("NewApi")

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)

    private void displayGattServices(List<BluetoothGattService> gattServices) {
        // A null list leaves mGattCharacteristics as it was.
        if (gattServices == null) return;

        // Loops through available GATT Services.
        mGattCharacteristics = new ArrayList<ArrayList<BluetoothGattCharacteristic>>();

        for (BluetoothGattService gattService : gattServices) {

            Log.e("console", "1 gatt Characteristic" + gattService.getUuid().toString());
            List<BluetoothGattCharacteristic> gattCharacteristics =
                    gattService.getCharacteristics();
            for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                String str = gattCharacteristic.getUuid().toString();
                Log.e("console", "2 gatt Characteristic: " + str);
                if (str.contains("2a18")) {
                    mBluetoothLeService.setCharacteristicNotification(gattCharacteristic, true);
                    mBluetoothLeService.readCharacteristic(gattCharacteristic);
                }
            }


        }
    }


    /**
     * Binds views, wires the close and consult buttons and labels the measurement type. It then
     * either starts Bluetooth or requests coarse location, which LE scanning needs on newer
     * Android versions.
     */
    private void init() {
        tv_close = (TextView) findViewById(R.id.tv_close);
        tv_measure_type = (TextView) findViewById(R.id.tv_measure_type);
        tv_blood_glucose_state = (TextView) findViewById(R.id.tv_blood_glucose_state);
        tv_blood_glucose_data = (TextView) findViewById(R.id.tv_blood_glucose_data);
        tv_measure_state = (TextView) findViewById(R.id.tv_measure_state);
        iv_measure_state = (ImageView) findViewById(R.id.iv_measure_state);
        ll_measure_type = (LinearLayout) findViewById(R.id.ll_measure_type);
        btn_close = (ImageButton) findViewById(R.id.btn_close);

        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        ll_not_search_data = (LinearLayout) findViewById(R.id.ll_not_search_data);
        ll_warn = (LinearLayout) findViewById(R.id.ll_warn);
        btn_advisory = (Button) findViewById(R.id.btn_advisory);

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the image button and the text close link finish the activity, and finish
                // applies the exit animation.
                activity.finish();
            }
        });

        // The default 0 selects the fasting label when the extra is absent.
        measureType = getIntent().getIntExtra(MEASURE_TYPE, 0);
        if (measureType == 0) {
            tv_measure_type.setText("空腹测量");
        } else {
            tv_measure_type.setText("饭后测量");
        }

        // Request code 200 is matched in onRequestPermissionsResult, which goes on to
        // startBluetooth only on a grant. A denial leaves the default searching layout with no
        // scan running.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 200);
        } else {
            startBluetooth();
        }

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_advisory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsultServiceActivity.actionStart(activity);
            }
        });

        // Runs last, so the layout starts in the searching state even after startBluetooth has
        // shown the search dialog.
        defaultState();
    }

    /**
     * Searches at once, or asks the user to enable the adapter (the answer is handled in
     * onActivityResult), or shows a toast and leaves the screen open when the device has no
     * Bluetooth.
     */
    private void startBluetooth() {
        adapter = BluetoothAdapter.getDefaultAdapter(); // 获取本地蓝牙适配器

        if (adapter != null) {
            if (adapter.isEnabled()) {
                searchEquipment();
            } else {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, REQUEST_ENABLE_BT); // 请求开启蓝牙设备
            }
        } else {
            PopUpUtil.getPopUpUtil().showToast(this, "抱歉您的设备不支持蓝牙");
        }
    }

    /**
     * Only the first result is checked, because a single permission was requested.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 200 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startBluetooth();
        }
    }

    /**
     * Request code for the enable-Bluetooth prompt, matched in onActivityResult.
     */
    public static int REQUEST_ENABLE_BT = 1002;

    /**
     * Shown while searching. MEASURE_DATA and the timeout both dismiss it, and its dismiss
     * listener ends the search and closes this activity.
     */
    private SearchDevicesDialog searchDevicesDialog;

    /**
     * 搜索设备
     */
    private void searchEquipment() {
        // The phrase is spoken asynchronously once the speech engine finishes initializing.
        payVoice("开始测量，请您耐心等待");

        searchDevicesDialog = new SearchDevicesDialog();
        searchDevicesDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyleAnim);
        searchDevicesDialog.show(getSupportFragmentManager(), "");
        // When the dialog reports dismissal, this listener sends SEARCH_END and finishes, so
        // dismissing the dialog ends the measurement screen.
        searchDevicesDialog.setOnClickListener(new SearchDevicesDialog.OnClickListener() {
            @Override
            public void onDismiss() {
                //搜索完了
                handler.sendEmptyMessage(SEARCH_END);
                activity.finish();
            }
        });


        //开始计时
        countDown();

        // The timer starts before the scan, so currentTime has been reset to 0 when SEARCH_ING
        // first reads it.
        initBlue();
    }

    /**
     * Stops the scan and tick loops before the normal back handling finishes the activity.
     */
    @Override
    public void onBackPressed() {
        handler.sendEmptyMessage(SEARCH_END);
        super.onBackPressed();
    }

    /**
     * Shared with MApplication, so the same vendor handler instance is reused across measurement
     * screens.
     */
    private SN_MainHandler snMainHandler;

    /**
     * Creates the BLEController once; the null check stops repeated calls from starting a second
     * scan.
     */
    private void initYiCheng(){
        if (controller == null) {
            controller = new BLEController(this, this, 17);
            controller.startScan();
        }
    }

    /**
     * Reuses the handler stored in MApplication when one exists, otherwise creates one and stores
     * it there. A handler still connected or searching is disconnected or cancelled, and the user
     * is asked by toast to try again.
     */
    private void initSanNuo() {
        if (MApplication.getMainHandler() != null || snMainHandler != null) {
            snMainHandler = MApplication.getMainHandler();
        } else {
            snMainHandler = SN_MainHandler.getBlueToothInstance(activity);
            MApplication.setSN_MainHandler(snMainHandler);
        }

        if (snMainHandler.isConnected()) {
            snMainHandler.disconnectDevice();
            PopUpUtil.getPopUpUtil().showToast(activity, "已经连接血糖仪，请断开重新测试!");
        } else if (snMainHandler.isSearching()) {
            snMainHandler.cancelSearch();
            PopUpUtil.getPopUpUtil().showToast(activity, "正在搜索中，请重新进行搜索！");
        }
    }

    /**
     * Bonded devices collected by initBlue.
     */
    private List<BluetoothDevice> deviceList = new ArrayList<>();


    /**
     * Connects through the vendor handler. On the success feedback code it sets isConnect, cancels
     * the vendor search and schedules READ_DATA five seconds later; any other code is only logged.
     */
    private void getDevice(BluetoothDevice device) {
        snMainHandler.connectBlueTooth(device, new SC_BlueToothCallBack() {
            @Override
            public void onConnectFeedBack(int connetFeedBack) {
                if (connetFeedBack == 16) {
                    //当连接成功后调用此接口获取血糖值
                    isConnect = true;
                    snMainHandler.cancelSearch();
                    Log.e("MM", "onConnectFeedBack-----------success");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(READ_DATA);
                        }
                    },5000);
                } else {
                    Log.e("MM", "onConnectFeedBack-----------fail");
                }

            }
        }, ProtocolVersion.WL_WEIXIN_AIR);
    }

    /**
     * Registers a callback that turns each live blood-sugar value into a GluData with device id 0
     * and runs MEASURE_DATA directly. Synced history and status changes are ignored.
     */
    private void readCurrentData() {
        snMainHandler.registerReceiveBloodSugarData(new SC_CurrentDataCallBack<BloodSugarData>() {
            @Override
            public void onReceiveSucess(BloodSugarData data) {
                GluData obj = new GluData();
                obj.setDeviceId(0);
                obj.setGlu(data.getBloodSugarValue());

                Message message = new Message();
                message.obj = obj;
                message.what = MEASURE_DATA;
                // Called directly rather than sent, so MEASURE_DATA runs on whichever thread the
                // library uses for this callback.
                handler.handleMessage(message);

                Log.e("MM", data.getBloodSugarValue() + "血糖值");
            }

            @Override
            public void onReceiveSyncData(BloodSugarData data) {
            }

            @Override
            public void onStatusChange(int status) {

            }
        });
    }


    /**
     * Created with the activity on the main thread, so it runs on the main looper. It drives the
     * search timeout, the scan refresh loop, the vendor connection steps and the result display.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MEASURE_DATA:///测量血糖数据
                    GluData glucoseData = (GluData) msg.obj;
                    showMeasureResult(glucoseData);
                    // The dismiss comes after showMeasureResult, so the result, speech and upload
                    // have all started before the dialog's listener finishes the activity.
                    searchDevicesDialog.dismissAllowingStateLoss();
                    break;
                case SEARCH_DEVICE://
                    // currentTime counts SEARCH_DEVICE ticks since countDown. With endTime 120,
                    // the timeout branch runs on the 120th tick, about two minutes in.
                    currentTime++;
                    if (currentTime >= endTime) {//超过总时间
                        payVoice("当前暂无血糖仪设备");
                        searchDevicesDialog.dismissAllowingStateLoss();
                        emptyState();
                        handler.sendEmptyMessage(SEARCH_END);
                    } else {
                        // Removing pending copies first keeps a single SEARCH_DEVICE queued, so
                        // the tick does not speed up if countDown runs again.
                        handler.removeMessages(SEARCH_DEVICE);

                        // The tick continues only while a user with a token is logged in;
                        // otherwise currentTime stops advancing and the timeout never fires.
                        UserInfo userInfo = LoginApi.getInstance().getUserInfo();
                        if (userInfo != null) {
                            String token = userInfo.getToken();
                            if (token != null) {
                                handler.sendEmptyMessageDelayed(SEARCH_DEVICE, 1000);//1秒后执行这条语句
                            }
                        }
                    }
                    break;
                case SEARCH_END://结束搜索
                    // adapter is still null if startBluetooth never ran, for example when back is
                    // pressed before permission is granted.
                    if (adapter != null) {
                        adapter.stopLeScan(scanBluetoothDevice);
                    }
                    // Removing both loop messages stops the timeout and the scan refresh.
                    // Runnables queued with postDelayed, such as the delayed GET_DEVICE_LIST and
                    // READ_DATA posts, are not removed by this.
                    handler.removeMessages(SEARCH_DEVICE);
                    handler.removeMessages(SEARCH_ING);
                    break;
                case GET_DEVICE_LIST:
                    getDevice((BluetoothDevice) msg.obj);
                    break;
                case READ_DATA:
                    Log.e("MM", "读取数据了");
                    readCurrentData();
                    break;

                case SEARCH_ING:
                    // Once a device has matched, the scan stops and the loop ends by not
                    // rescheduling itself.
                    if (isSearchDevice){
                        Log.e("MM","搜索到设备了");
                        adapter.stopLeScan(scanBluetoothDevice);
                        break;
                    }
                    // The scan is stopped and restarted whenever currentTime is a multiple of five
                    // (0, 5, 10 and so on). Both loops tick about once a second independently, so
                    // a given value may be seen by zero, one or two SEARCH_ING runs.
                    if (currentTime%5 == 0){
                        adapter.stopLeScan(scanBluetoothDevice);
                        adapter.startLeScan(scanBluetoothDevice);

                        Log.e("MM","刷新列表" + currentTime);
                    }

                    // Rescheduling stops at endTime; SEARCH_END also removes any pending copy.
                    if (currentTime < endTime){
                        UserInfo userInfo = LoginApi.getInstance().getUserInfo();
                        if (userInfo != null) {
                            String token = userInfo.getToken();
                            if (token != null) {
                                handler.sendEmptyMessageDelayed(SEARCH_ING, 1000);//1秒后执行这条语句
                            }
                        }
                    }

                    break;
            }
        }
    };

    /**
     * UserInfo
     */
    private UserInfo userInfo;


    /**
     * Tears down in order. It queues SEARCH_END, which runs after this method returns, then shuts
     * down speech, disconnects the vendor meter if this screen connected it, unregisters the
     * receivers and destroys the BLE controller.
     */
    @Override
    protected void onDestroy() {

        UserInfo userInfo = LoginApi.getInstance().getUserInfo();
        if (userInfo != null) {
            String token = userInfo.getToken();
            if (token != null) {
                currentTime = 0;
                handler.sendEmptyMessage(SEARCH_END);
            }
        }

        if (mTextToSpeech != null) {
            if (mTextToSpeech.isSpeaking()) {
                mTextToSpeech.stop();
            }

            mTextToSpeech.shutdown();
        }

        // Disconnects only when this screen's getDevice made the connection, since the vendor
        // handler is shared through MApplication.
        if (MApplication.getMainHandler() != null && isConnect) {
            MApplication.getMainHandler().disconnectDevice();
            Log.e("MM", "关闭设备");
        }

        isConnect = false;

        // mBtReceiver is a final field set at construction, so this check always passes and the
        // receiver is always unregistered, matching its registration in onCreate.
        if (mBtReceiver != null)
            unregisterReceiver(mBtReceiver);

        if (isRegisterBroadCast){
            unregisterReceiver(mReceiver);
        }

        // Releases the library controller and clears the field.
        if (controller != null){
            controller.onDestroy();
            controller = null;
        }

        super.onDestroy();
    }

    /**
     * Registered in initBlue for ACTION_FOUND and unregistered in onDestroy when
     * isRegisterBroadCast is set.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            }
        }
    };

    /**
     * Logs the vendor library's connection, error and meter-state broadcasts by integer code; none
     * of them changes this screen's state or UI.
     */
    private final BroadcastReceiver mBtReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("SN_mainhandler.ACTION_SN_CONNECTION_STATE_CHANGED"
                    .equals(action)) {
                // These broadcasts must carry extras, otherwise getExtras returns null and this
                // line throws.
                int connectStatus = intent.getExtras().getInt(
                        "EXTRA_CONNECT_STATUS");
                if (connectStatus == 6) {
                    Log.e("MM", "蓝牙正在连接中");
                } else if (connectStatus == 7) {
                    Log.e("MM", "蓝牙连接失败");
                } else if (connectStatus == 7) {
                    Log.e("MM", "蓝牙连接断开连接");
                }
            } else if ("SN_mainhandler.ACTION_SN_ERROR_STATE"
                    .equals(action)) {
                int errorStatus = intent.getExtras().getInt(
                        "EXTRA_ERROR_STATUS");

                if (errorStatus == 2) {
                    Log.e("MM", "错误码：E-2");
                } else if (errorStatus == 16) {
                    Log.e("MM", "错误码：认证失败!");
                } else if (errorStatus == 3) {
                    Log.e("MM", "错误码：E-3！");
                } else if (errorStatus == 6) {
                    Log.e("MM", "错误码：E-6！");
                } else if (errorStatus == 17) {
                    Log.e("MM", "错误码：HI");
                } else if (errorStatus == 18) {
                    Log.e("MM", "错误码：LO");
                } else if (errorStatus == 1) {
                    Log.e("MM", "错误码：E-1！");
                } else if (errorStatus == 255) {
                    Log.e("MM", "错误码：未知错误！");
                } else if (errorStatus == 6) {
                    Log.e("MM", "E-6");
                }

            } else if ("SN_mainhandler.ACTION_SN_MC_STATE"
                    .equals(action)) {
                int mcStatus = intent.getExtras().getInt(
                        "EXTRA_MC_STATUS");
                if (mcStatus == 1) {
                    Log.e("MM", "滴血闪烁");
                } else if (mcStatus == 2) {
                    Log.e("MM", "仪器正在测试");
                } else if (mcStatus == 4) {
                    Log.e("MM", "仪器正在关闭");
                } else if (mcStatus == 5) {
                    Log.e("MM", "仪器已关机");
                }
            }
        }
    };

    /**
     * Filter for the three vendor action strings handled by mBtReceiver.
     */
    private IntentFilter makeIntentFilter() {
        // 设置Intent.Filter：
        IntentFilter intentFilter = new IntentFilter();
        intentFilter
                .addAction("SN_mainhandler.ACTION_SN_CONNECTION_STATE_CHANGED");
        intentFilter.addAction("SN_mainhandler.ACTION_SN_ERROR_STATE");
        intentFilter.addAction("SN_mainhandler.ACTION_SN_MC_STATE");

        return intentFilter;
    }

    /**
     * 测量血糖
     *
     * @param activity
     */
    public static void goMeasureBloodGlucoseDialog(Activity activity, int measureType) {
        // measureType is 0 for fasting and anything else for after a meal, as read back in init.
        Intent in = new Intent(activity, MeasureBloodGlucoseDialog.class);
        in.putExtra(MEASURE_TYPE, measureType);
        activity.startActivity(in);
        // The enter animation matches the one finish applies on exit.
        activity.overridePendingTransition(R.anim.actionsheet_dialog_in,
                R.anim.actionsheet_dialog_out);
    }

    /**
     * 显示测量结果
     */
    private void showMeasureResult(GluData data) {
        // Ends scanning first, so no further device is matched while the result is shown.
        handler.sendEmptyMessage(SEARCH_END);
        // Keeps the float's string form, for example 9.0, which is reused for display, speech,
        // upload and the doctor message.
        glucose_data = data.getGlu() + "";
        deviceId = data.getDeviceId() + "";
        tv_blood_glucose_data.setText(glucose_data + "");
        ll_measure_type.setVisibility(View.VISIBLE);
        // The verdict depends on both measureType and the value. Only the two strings compared
        // below change the colour, icon and measureResult.
        measureState = BloodDataUtils.getBloodGlucoseState(measureType, data.getGlu());
        if (measureState.equals("正常")) {

            if (measureType == 0) {
                payVoice("状态：空腹测量，血糖" + glucose_data + "。血糖正常");
            } else {
                payVoice("状态：饭后测量，血糖" + glucose_data + "。血糖正常");
            }
            tv_measure_state.setTextColor(Color.parseColor("#088c42"));
            tv_blood_glucose_data.setTextColor(Color.parseColor("#088c42"));
            tv_measure_state.setText("血糖水平正常");
            iv_measure_state.setImageResource(R.drawable.icon_measure_success);
            measureResult = 0;
        } else if (measureState.equals("异常")) {
            if (measureType == 0) {
                payVoice("状态：空腹测量，血糖" + glucose_data + "。血糖不正常，已经上传给您的家庭医生，请及时咨询。");
            } else {
                payVoice("状态：饭后测量，血糖" + glucose_data + "。血糖不正常，已经上传给您的家庭医生，请及时咨询。");
            }
        // Shows the warning panel alongside the result, leaving ll_measure_type visible.
        warnState();
            tv_measure_state.setTextColor(Color.parseColor("#c60f01"));
            tv_blood_glucose_data.setTextColor(Color.parseColor("#c60f01"));
            iv_measure_state.setImageResource(R.drawable.icon_measure_warn);
            tv_measure_state.setText("血糖水平异常");
            measureResult = 1;
        }

        // The upload and doctor messages run for the first reading only. The flag is set right
        // after the request is sent, not when the server answers.
        if (!isUploadSuccess) {
            uploadMeasureData();
            if (measureState.equals("异常")){//上传数据
                sendMessageToDoctor();
            }
            isUploadSuccess = true;
        }
    }

    /**
     * Sends one chat message to each doctor in the logged-in user's list, addressed by the
     * doctor's chat id. A null or empty list sends nothing.
     */
    private void sendMessageToDoctor() {
        UserInfo userInfo = LoginApi.getInstance().getUserInfo();
        if (userInfo.getDoctorList() != null && userInfo.getDoctorList().size() > 0) {
            for (int i = 0; i < userInfo.getDoctorList().size(); i++) {
                QyDoctorList doctor = userInfo.getDoctorList().get(i);
                sendMessage(userInfo.getUserName(), userInfo.getUserPicture(), doctor.getHuanXin());
            }
        }
    }

    //发送信息到指定的医生
    private void sendMessage(String userName, String userHead, String messageToHx) {
        // The text body is a fixed label. The reading, the measurement-type label and the sender's
        // name and avatar travel as message attributes.
        String content = "【血糖测量】";

        //创建一条文本消息
        EMMessage message = EMMessage.createTxtSendMessage(content, messageToHx);
        message.setAttribute("message_push", "【血糖测量】");
        message.setAttribute("glucose_data", glucose_data + "mmol");
        message.setAttribute("measure_state", tv_measure_type.getText().toString());

        message.setAttribute("userName", userName);
        message.setAttribute("userHead", userHead);

        //发送消息
        EMClient.getInstance().chatManager().sendMessage(message);

        //设置消息回调
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    /**
     * 上传测量数据
     */
    private void uploadMeasureData() {
        // Form keys as the server expects them: glucoseType is measureType, measurementStatus is
        // measureResult and facilityId is deviceId.
        HashMap<String, String> params = new HashMap<>();
        params.put("glucoseType", measureType + "");
        params.put("glucoseValue", glucose_data + "");
        params.put("measurementStatus", measureResult + "");//测量状态（0:正常，1:异常）
        params.put("diseaseType", "1");
        params.put("facilityId", deviceId);
        // Requires the userInfo captured in onCreate to be non-null.
        params.put("shopId", userInfo.getShopId());
        params.put("userId", userInfo.getId());
        String dataJson = JSONParser.parseJson(params);
        NetWorkUtil.getNetWorkUtil().requestFormJson(activity, "", "http://203.0.113.10:9012/app/patient/side/measurementUpload", dataJson, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                BaseResult baseResult = JSONParser.fromJson(result, BaseResult.class);
                // Any code other than the one compared here shows the server's message as a toast;
                // success is silent.
                if (!baseResult.getCode().equals("10000")) {
                    PopUpUtil.getPopUpUtil().showToast(activity, baseResult.getContent());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Every finish, including the close buttons and the search dialog's dismiss listener, plays
     * the same slide animation used on entry.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.actionsheet_dialog_in,
                R.anim.actionsheet_dialog_out);
    }

    /**
     * Resumes the search if the user enabled Bluetooth; a refusal shows a toast and closes the
     * screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == RESULT_OK) {
                searchEquipment();
            } else {
                PopUpUtil.getPopUpUtil().showToast(getApplicationContext(), "未开启蓝牙,请打开蓝牙再进行尝试!");
                finish();
            }
        }
    }

    /**
     * 计算总共搜索的时间
     */
    private void countDown() {
        //重置当前时间
        currentTime = 0;
        // The first tick fires one second later, and SEARCH_DEVICE then reschedules itself.
        handler.sendEmptyMessageDelayed(SEARCH_DEVICE, 1000);//1秒后执行这条语句
    }

    /**
     * 默认状态
     */
    private void defaultState() {
        ll_search.setVisibility(View.VISIBLE);
        ll_not_search_data.setVisibility(View.GONE);
        ll_warn.setVisibility(View.GONE);
        ll_measure_type.setVisibility(View.GONE);
    }

    /**
     * 空白状态
     */
    private void emptyState() {
        // Shown on timeout: the not-found panel alone, with the search, warning and result panels
        // hidden.
        ll_not_search_data.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        ll_warn.setVisibility(View.GONE);
        ll_measure_type.setVisibility(View.GONE);
    }

    /**
     * 警告状态
     */
    private void warnState() {
        // Leaves ll_measure_type as showMeasureResult set it.
        ll_search.setVisibility(View.VISIBLE);
        ll_not_search_data.setVisibility(View.GONE);
        ll_warn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Speaks one phrase by building a fresh engine; the phrase is spoken from MTextToSpeech.onInit
     * once the engine is ready. Any earlier engine is stopped and shut down first, so a new phrase
     * cuts off the previous one.
     */
    private void payVoice(String payContent) {

        if (mTextToSpeech != null) {
            if (mTextToSpeech.isSpeaking()) {
                mTextToSpeech.stop();
            }

            mTextToSpeech.shutdown();
        }

        mTextToSpeech = new TextToSpeech(this, new MTextToSpeech(payContent));

    }

    /**
     * ExchangeInterface state callback from BLEController; state changes are ignored here.
     */
    @Override
    public void onStateResponed(int state) {
    }

    /**
     * Last value parsed by analysisData.
     */
    private float testValue;

    /**
     * Init listener bound to one phrase; it uses whichever engine the mTextToSpeech field holds
     * when onInit runs.
     */
    private class MTextToSpeech implements TextToSpeech.OnInitListener {

        private String payContent = "";

        public MTextToSpeech(String payContent) {
            this.payContent = payContent;
        }

        @Override
        public void onInit(int status) {
            int result;
            if (status == TextToSpeech.SUCCESS) {
                // Speech happens only when init succeeds and the Chinese locale has data and is
                // supported; otherwise the phrase is dropped without notice.
                result = mTextToSpeech.setLanguage(Locale.CHINA);
                if (result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED) {
                    if (!TextUtils.isEmpty(payContent)) {
                        mTextToSpeech.setPitch(0);
                        // QUEUE_FLUSH discards anything the engine still had queued.
                        mTextToSpeech.speak(payContent, TextToSpeech.QUEUE_FLUSH, null);
                    }
                }
            }
        }
    }


}
