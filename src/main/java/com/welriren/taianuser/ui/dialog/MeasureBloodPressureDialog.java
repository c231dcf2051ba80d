/*
 * Runs a full-screen activity, shown as a dialog, that finds a Bluetooth LE blood pressure
 * monitor, takes one reading from it and reports the result. Start-up checks location permission,
 * then checks that Bluetooth is on, then opens a search dialog and two self-rescheduling handler
 * loops: SEARCH_DEVICE counts seconds toward a timeout, and SEARCH_ING restarts the LE scan. When
 * the scan callback sees one of four known device names, it binds BluetoothLeService, whose GATT
 * broadcasts arrive in mGattUpdateReceiver. The first 8-byte data packet becomes an NibpData
 * posted back as MEASURE_DATA. showMeasureResult then fills the views, speaks the result, messages
 * the linked doctors when the reading is abnormal, and uploads the record.
 */
package com.welriren.taianuser.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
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
import com.ft.analysis.obj.NibpData;
import com.welriren.taianuser.MApplication;
import com.welriren.taianuser.ui.ConsultServiceActivity;
import com.welriren.taianuser.urionservice.BleServiceHelper;
import com.welriren.taianuser.urionservice.BluetoothLeService;
import com.welriren.taianuser.urionservice.SampleGattAttributes;
import com.welriren.taianuser.utils.BloodDataUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Description:测量血压dialog
 */
public class MeasureBloodPressureDialog extends FragmentActivity {

    private static final String TAG = "MeasureBloodPressureDia";
    //请求开启蓝牙的请求码
    public static int REQUEST_ENABLE_BT = 0x3EA;
    private SearchDevicesDialog searchDevicesDialog;
    private TextView tv_close;
    private TextView tv_high_pressure_data;
    private TextView tv_low_tension_data;
    private TextView tv_heart_rate;
    private LinearLayout ll_search;
    private LinearLayout ll_not_search_data;
    private LinearLayout ll_warn;
    private LinearLayout ll_measure_type;
    private TextView tv_measure_state;
    private ImageView iv_measure_state;
    private Button btn_advisory;
    private ImageButton btn_close;
    /**
     * currentTime counts SEARCH_DEVICE ticks, one per second, and SEARCH_ING reads it too; endTime
     * is the tick count at which the search gives up, so 120 means about two minutes.
     */
    private int currentTime = 0;
    private int titleTime = 30;
    private int endTime = 120;
    /**
     * Replaced on every payVoice call; the engine still held is shut down in onDestroy.
     */
    private TextToSpeech mTextToSpeech;
    private String measureState = "未知";
    /**
     * These reading fields are filled by showMeasureResult and then read by sendMessage and
     * uploadMeasureData, so they must be set before either of those runs.
     */
    private int high_pressure;
    private int low_tension;
    private int heart_rate;
    private int differential_pressure;
    /**
     * Only incremented and never reset, so over the activity's life at most three delayed connect
     * retries happen.
     */
    private int reTryCount;
    /**
     * String form of the NibpData device id, sent to the server as facilityId.
     */
    private String deviceId = "";
    /**
     * Sent in the upload as measurementStatus.
     */
    private int measureResult = 0;//测量结果 0正常 1异常
    /**
     * Set by the first valid data packet, before any upload starts; it only marks that a packet
     * was taken, so later packets are ignored.
     */
    private boolean isUploadSuccess = false;
    private String measurementStatus = "0";
    private Activity activity;
    /**
     * Snapshot taken in onCreate and used by uploadMeasureData; the other methods read LoginApi
     * afresh.
     */
    private UserInfo userInfo;
    //扫描相关
    //已扫描到的设备列表
    protected ArrayList<BluetoothDevice> mLeDevices = new ArrayList<>();
    /**
     * True once a device has been picked; the scan callback then stops choosing, and SEARCH_ING
     * stops the scan instead of rescheduling.
     */
    public boolean isSearchDevice = false;
    protected BluetoothAdapter mBluetoothAdapter;
    protected BluetoothLeService mBluetoothLeService;
    /**
     * Cleared by startScan and set by the scan callback; its address is read by every connect
     * attempt.
     */
    protected BluetoothDevice mDevice;
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Hops to the UI thread so that mLeDevices and the shared state fields are only
            // touched on the main thread, where the handler also runs.
            MeasureBloodPressureDialog.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each device is considered only once; BluetoothDevice equality compares
                    // addresses, so repeated advertisements from one monitor are skipped.
                    if (!mLeDevices.contains(device)) {
                        //添加设备到蓝牙列表
                        mLeDevices.add(device);
                        // Later devices are still recorded in the list, but no second device is
                        // chosen after one has matched.
                        if (isSearchDevice){
                            return;
                        }
                        Log.e("MM", device.getName() + "---" + device.getAddress());

                        // The four exact names go to the service-based connection; names
                        // containing the finltop text go to initYiCheng instead. A null name
                        // matches neither branch, because the constant-first equals and the
                        // isEmpty guard both reject it.
                        if (("Bluetooth BP".equals(device.getName()) || "Wileless BP".equals(device.getName()) || "Urion BP".equals(device.getName()) || "BLE to UART_2".equals(device.getName()))) {
                            //已经找到设备
                            isSearchDevice = true;
                            bleState = ble_connecting;
                            mDevice = device;
                            startService();

                        } else if (!TextUtils.isEmpty(device.getName()) && device.getName().contains("finltop")) {
                            isSearchDevice = true;
                            mDevice = device;
                            initYiCheng();
                        }

                    }
                }
            });
        }
    };
    /**
     * Connection states kept in bleState; they are written by the scan callback, both receivers
     * and startScan.
     */
    public static final int ble_off = -1;
    public static final int ble_disConnected = -2;
    public static final int ble_scaning = 0;
    public static final int ble_connecting = 1;
    public static final int ble_on = 2;
    public static final int ble_connected = 3;
    public int bleState = ble_off;
    /**
     * Message codes for the handler below.
     */
    public static final int MEASURE_DATA = 1;//测量到血压数据
    public static final int SEARCH_DEVICE = 2;//开始搜索设备
    public static final int SEARCH_END = 3;//结束搜索设备
    public static final int SEARCH_ING = 4;//刷新蓝牙列表

    /**
     * Created with the default constructor while the activity is built on the main thread, so
     * every message below is handled on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SEARCH_DEVICE:
                    // One tick per second. When currentTime reaches 120, it speaks that no device
                    // was found, closes the search dialog, shows the empty layout and ends
                    // scanning.
                    currentTime++;
                    if (currentTime >= endTime) {
                        payVoice("当前暂无血压仪设备");
                        searchDevicesDialog.dismissAllowingStateLoss();
                        emptyState();
                        handler.sendEmptyMessage(SEARCH_END);
                        return;
                    }
                    // Drops any queued tick so that only one chain exists. The next tick is queued
                    // only while a user with a token is logged in, so logging out ends the
                    // countdown.
                    handler.removeMessages(SEARCH_DEVICE);
                    final UserInfo userInfo = LoginApi.getInstance().getUserInfo();
                    if (userInfo != null && userInfo.getToken() != null) {
                        handler.sendEmptyMessageDelayed(SEARCH_DEVICE, 1000);
                    }
                    break;
                case MEASURE_DATA:
                    // obj is the NibpData built by mGattUpdateReceiver.
                    NibpData nibpData = (NibpData) msg.obj;
                    showMeasureResult(nibpData);
                    // dismissAllowingStateLoss lets the dialog close even after the activity state
                    // has been saved.
                    searchDevicesDialog.dismissAllowingStateLoss();
                    break;
                case SEARCH_END:
                    //结束扫描
                    stopScan();
                    handler.removeMessages(SEARCH_DEVICE);
                    break;
                case SEARCH_ING:
                    // Once a device is chosen, this stops the scan and returns without
                    // rescheduling, which ends the SEARCH_ING loop.
                    if (isSearchDevice){
                        //已经找到设备
                        Log.e("MM","搜索到设备了");
                        stopScan();
                        break;
                    }
                    // The scan is restarted whenever the shared counter is a multiple of five, for
                    // example at ticks 0, 5 and 10. The first SEARCH_ING is sent right after
                    // startScan, with currentTime at 0, so that scan is restarted at once.
                    if(currentTime%5==0){
                        //刷新列表
                        stopScan();
                        mBluetoothAdapter.startLeScan(mLeScanCallback);
                        Log.e("MM","刷新列表"+currentTime);
                    }
                    // Polls again in one second until the counter reaches endTime, and only while
                    // a logged-in user with a token exists.
                    if (currentTime < endTime) {
                        final UserInfo userInfo1 = LoginApi.getInstance().getUserInfo();
                        if (userInfo1 != null && userInfo1.getToken() != null) {
                            handler.sendEmptyMessageDelayed(SEARCH_ING, 1000);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * initBlue runs before initView because initView may start scanning at once, and the receivers
     * must already be registered to see the adapter and GATT broadcasts.
     */
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_measure_blood_pressure);
        MApplication.getInstance().addActivity(this);
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        getWindow().setLayout(-1, -1);
        activity = this;
        userInfo = LoginApi.getInstance().getUserInfo();
        initBlue();
        initView();
    }

    /**
     * Keeps the adapter used by startScan and stopScan, and registers the adapter-state receiver
     * and the GATT receiver; isBleseviceRegiste lets onDestroy unregister the GATT receiver only
     * if it was registered.
     */
    public void initBlue() {
        BluetoothManager mBluetoothManager = (BluetoothManager) this.getSystemService(Context.BLUETOOTH_SERVICE);

        mBluetoothAdapter = mBluetoothManager.getAdapter();
        myBleRecever = new BleBroadCastRecever();
        this.registerReceiver(myBleRecever, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

        final IntentFilter intentFilter = BleServiceHelper.makeGattUpdateIntentFilter();
        intentFilter.addAction("com.example.urionapp.disconnected");
        this.registerReceiver(mGattUpdateReceiver, intentFilter);
        this.isBleseviceRegiste = true;
    }

    /**
     * Binds the views and wires the buttons. It then either asks for coarse location, which LE
     * scans need on Android M and later, or goes straight on to startBluetooth.
     */
    private void initView() {
        tv_close = (TextView) findViewById(R.id.tv_close);
        tv_high_pressure_data = (TextView) findViewById(R.id.tv_high_pressure_data);
        tv_low_tension_data = (TextView) findViewById(R.id.tv_low_tension_data);
        tv_heart_rate = (TextView) findViewById(R.id.tv_heart_rate);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        ll_not_search_data = (LinearLayout) findViewById(R.id.ll_not_search_data);
        ll_warn = (LinearLayout) findViewById(R.id.ll_warn);
        ll_measure_type = (LinearLayout) findViewById(R.id.ll_measure_type);
        tv_measure_state = (TextView) findViewById(R.id.tv_measure_state);
        iv_measure_state = (ImageView) findViewById(R.id.iv_measure_state);
        btn_advisory = (Button) findViewById(R.id.btn_advisory);
        btn_close = (ImageButton) findViewById(R.id.btn_close);

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                activity.finish();
            }
        });
        // Android M Permission check
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request code 200 is the one onRequestPermissionsResult checks; if the request is
            // denied, the search never starts and the search layout stays on screen.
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

        // Starts in the searching layout; emptyState or warnState replaces it later.
        defaultState();
    }

    /**
     * Order matters: speak the prompt, show the search dialog, start the one-second countdown,
     * start the scan, then start the rescan loop. If the user dismisses the dialog, scanning stops
     * and the activity finishes.
     */
    private void searchEquipment() {
        payVoice("开始测量，请您耐心等待");
        searchDevicesDialog = new SearchDevicesDialog();
        searchDevicesDialog.setStyle(0, R.style.DialogStyleAnim);
        searchDevicesDialog.show(getSupportFragmentManager(), "");

        searchDevicesDialog.setOnClickListener(new SearchDevicesDialog.OnClickListener() {
            @Override
            public void onDismiss() {
                handler.sendEmptyMessage(SEARCH_END);
                activity.finish();
            }
        });
        countDown();

        startScan();
        handler.sendEmptyMessage(SEARCH_ING);


    }

    @Override
    public void onBackPressed() {
        // Stops the scan and the countdown before the default back handling finishes the activity.
        handler.sendEmptyMessage(SEARCH_END);
        super.onBackPressed();
    }

    /**
     * Clears mDevice so that a device from an earlier scan cannot be connected. Also called when
     * the adapter-state receiver sees Bluetooth turn on.
     */
    public void startScan() {
        this.mDevice = null;
        mBluetoothAdapter.startLeScan(mLeScanCallback);
        bleState = ble_scaning;
    }

    /**
     * The first call binds the service, and connecting then happens in onServiceConnected; a later
     * call while the service is bound connects directly. isBindServise holds bindService's result,
     * which also decides whether onDestroy unbinds.
     */
    protected void startService() {
        if (!isBindServise) {
            isBindServise = this.bindService(new Intent(this, BluetoothLeService.class), this.mServiceConnection, Context.BIND_AUTO_CREATE);
        } else if (mBluetoothLeService != null) {
            mBluetoothLeService.connect(this.mDevice.getAddress());
        }
    }

    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
            // If the service cannot initialize, the activity finishes.
            if (!mBluetoothLeService.initialize()) {
                MeasureBloodPressureDialog.this.finish();
            }
            // Connecting is posted to the handler, so it runs after this callback returns; a
            // failed connect starts the retry chain.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!mBluetoothLeService.connect(mDevice.getAddress())) {
                        reTryConected();
                    }
                }
            });

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Cleared when the service process goes away.
            mBluetoothLeService = null;
        }
    };

    public void stopScan() {
        mBluetoothAdapter.stopLeScan(mLeScanCallback);
    }

    /**
     * Worked trace: the first failed connect makes the count 1, and a retry runs after 500 ms. The
     * count then rises to 2 and 3 with further retries. The fourth failure makes it 4 and stops,
     * so there are three retries in all.
     */
    private void reTryConected() {
        this.reTryCount++;
        if (this.reTryCount < 4) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!mBluetoothLeService.connect(mDevice.getAddress())) {
                        reTryConected();
                    }
                }
            }, 500);
        }
    }


    /**
     * Set from bindService's return value and read by startService and onDestroy.
     */
    private boolean isBindServise;
    private BluetoothGattCharacteristic gattCharacteristicWrite;
    private boolean isRecivced;
    private BleBroadCastRecever myBleRecever;
    private boolean isBleseviceRegiste;

    /**
     * Listens for adapter state changes. When the adapter turns on, it marks the state and starts
     * a fresh scan; the other handled states only mark it off.
     */
    class BleBroadCastRecever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final int mstat = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
            switch (mstat) {
                case BluetoothAdapter.STATE_ON:
                    bleState = ble_on;
                    startScan();
                    break;
                case BluetoothAdapter.STATE_OFF:
                    bleState = ble_off;
                    break;
                case 13:
                    bleState = ble_off;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Static entry point that opens this activity with the same slide animations that finish uses.
     */
    public static void goMeasureBloodPressureDialog(Activity mContext) {
        mContext.startActivity(new Intent(mContext, MeasureBloodPressureDialog.class));
        mContext.overridePendingTransition(R.anim.actionsheet_dialog_in, R.anim.actionsheet_dialog_out);

    }


    /**
     * Worked example: an sbp of 150 and a dbp of 95 give a differential of 55. BloodDataUtils then
     * returns the state text, and only its normal or abnormal values change the colours, the
     * speech and measureResult. The upload at the end runs whatever the state text is.
     */
    private void showMeasureResult(NibpData nibpData) {
        // Stops scanning and the countdown before the views change.
        handler.sendEmptyMessage(SEARCH_END);
        high_pressure = nibpData.getSbp();
        low_tension = nibpData.getDbp();
        differential_pressure = high_pressure - low_tension;
        heart_rate = nibpData.getPr();
        // Adding an empty string turns the int into text; readings built by mGattUpdateReceiver
        // carry 0, so this is "0".
        deviceId = nibpData.getDeviceId() + "";
        tv_high_pressure_data.setText(high_pressure + "");
        tv_low_tension_data.setText(low_tension + "");
        tv_heart_rate.setText(heart_rate + "");
        ll_measure_type.setVisibility(View.VISIBLE);
        measureState = BloodDataUtils.getBloodPressureState(low_tension, high_pressure);

        if (measureState.equals("正常")) {
            payVoice("高压" + high_pressure + "。低压" + low_tension + "。心率" + heart_rate + "。血压正常");
            measureResult = 0;
            iv_measure_state.setImageResource(R.drawable.icon_measure_success);
            tv_measure_state.setText("血压水平正常");
            // Green is used for a normal reading; the abnormal branch uses red.
            int color = Color.parseColor("#088c42");
            tv_low_tension_data.setTextColor(color);
            tv_heart_rate.setTextColor(color);
            tv_measure_state.setTextColor(color);
            tv_high_pressure_data.setTextColor(color);
        } else if (measureState.equals("异常")) {
            payVoice("高压" + high_pressure + "。低压" + low_tension + "。心率" + heart_rate + "。血压不正常，已上传给您的家庭医生，请及时咨询");
            // Shows the warning row beside the search layout; the normal branch keeps the default
            // layout.
            warnState();
            iv_measure_state.setImageResource(R.drawable.icon_measure_warn);
            tv_measure_state.setText("血压水平异常");
            int color = Color.parseColor("#c60f01");
            tv_low_tension_data.setTextColor(color);
            tv_heart_rate.setTextColor(color);
            tv_measure_state.setTextColor(color);
            tv_high_pressure_data.setTextColor(color);
            measureResult = 1;
            //给医生发环信消息
            sendMessageToDoctor();
        }
        //上传测量记录
        uploadMeasureData();
    }

    /**
     * Reads the user from LoginApi again and sends one message per linked doctor to that doctor's
     * chat id; a null or empty doctor list sends nothing.
     */
    private void sendMessageToDoctor() {
        UserInfo userInfo = LoginApi.getInstance().getUserInfo();
        if (userInfo.getDoctorList() != null && userInfo.getDoctorList().size() > 0) {
            for (int i = 0; i < userInfo.getDoctorList().size(); i++) {
                QyDoctorList qyDoctorList = userInfo.getDoctorList().get(i);
                sendMessage(userInfo.getUserName(), userInfo.getUserPicture(), qyDoctorList.getHuanXin());
            }
        }
    }

    /**
     * Builds a chat text message that carries the reading as string attributes, together with the
     * sender's name and picture, and sends it through the chat SDK's EMClient. The status callback
     * is set after sendMessage, and its handlers are empty.
     */
    private void sendMessage(String userName, String userPicture, String huanXin) {
        //创建一条文本消息，content为消息文字内容，huanXin为对方用户的id
        EMMessage message = EMMessage.createTxtSendMessage("【血压测量】", huanXin);
        message.setAttribute("message_push", "【血压测量】");
        message.setAttribute("high_pressure", high_pressure + "");
        message.setAttribute("low_tension", low_tension + "");
        message.setAttribute("differential_pressure", differential_pressure + "");
        message.setAttribute("heart_rate", heart_rate + "");
        message.setAttribute("userName", userName);
        message.setAttribute("userHead", userPicture);
        //发送消息
        EMClient.getInstance().chatManager().sendMessage(message);
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {

            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    /**
     * 上传测量记录
     */
    private void uploadMeasureData() {
        // Every value is sent as a string. diseaseType is fixed at "0", and measurementStatus is 0
        // for a normal reading and 1 for an abnormal one.
        HashMap<String, String> map = new HashMap<>();
        map.put("diseaseType", "0");
        map.put("userId", userInfo.getId());
        map.put("shopId", userInfo.getShopId());
        map.put("facilityId", deviceId);
        map.put("pressureMax", "" + high_pressure);
        map.put("pressureMin", "" + low_tension);
        map.put("differential", "" + differential_pressure);
        map.put("heart", "" + heart_rate);
        map.put("measurementStatus", "" + measureResult);

        String json = JSONParser.parseJson(map);
        // Any response code other than "10000" shows the server's content text as a toast; a
        // successful upload shows nothing.
        NetWorkUtil.getNetWorkUtil().requestFormJson(activity, "", "http://203.0.113.10:9012/app/patient/side/measurementUpload", json, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String strResult) {
                BaseResult baseResult = JSONParser.fromJson(strResult, BaseResult.class);
                if (!baseResult.getCode().equals("10000")) {
                    PopUpUtil.getPopUpUtil().showToast(activity, baseResult.getContent());
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });

    }
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.actionsheet_dialog_in, R.anim.actionsheet_dialog_out);
    }

    /**
     * A null default adapter means the device has no Bluetooth, so a toast is shown and no search
     * starts. If Bluetooth is off, the system prompt opens and the flow continues in
     * onActivityResult.
     */
    private void startBluetooth() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        //设备不支持蓝牙
        if (bluetoothAdapter != null) {

            //启用蓝牙
            if (!bluetoothAdapter.isEnabled()) {
                //没有启动蓝牙就启动蓝牙
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, REQUEST_ENABLE_BT);
            } else {
                searchEquipment();
            }
        } else {
            PopUpUtil.getPopUpUtil().showToast(this, "抱歉您的设备不支持蓝牙");

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for request code 200 continues to startBluetooth; a denial leaves the
        // activity idle.
        if (requestCode == 200 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startBluetooth();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for the enable-Bluetooth prompt are handled; a refusal shows a toast and
        // closes the activity.
        if (requestCode == REQUEST_ENABLE_BT) {
            //如果resultCode==-1，说明用户打开了蓝牙，之后的过程，则开始搜索
            if (resultCode == RESULT_OK) {
                searchEquipment();
            } else {
                //如果不打开蓝牙，则app不能搜索设备，所以退出该activity
                PopUpUtil.getPopUpUtil().showToast(getApplicationContext(), "未开启蓝牙,请打开蓝牙再进行尝试!");
                finish();
            }
        }
    }

    /**
     * 搜索倒计时
     */
    private void countDown() {
        // Resets the counter so that a new search gets the full 120 ticks; the first tick comes
        // after one second.
        currentTime = 0;
        handler.sendEmptyMessageDelayed(SEARCH_DEVICE, 1000);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The handler loops are cleared and the scan is stopped only when a logged-in user with a
        // token exists. The speech engine is then shut down, and the receivers and the service
        // binding are released.
        final UserInfo userInfo = LoginApi.getInstance().getUserInfo();
        if (userInfo != null && userInfo.getToken() != null) {
            currentTime = 0;
            handler.removeCallbacksAndMessages(null);
            if (mBluetoothAdapter != null) {
                stopScan();
            }
        }

        if (mTextToSpeech != null) {
            if (mTextToSpeech.isSpeaking()) {
                mTextToSpeech.stop();
            }
            mTextToSpeech.shutdown();
        }
        if (this.isBleseviceRegiste) {
            this.unregisterReceiver(this.mGattUpdateReceiver);
            this.isBleseviceRegiste = false;
        }
        if (this.isBindServise) {
            this.unbindService(this.mServiceConnection);
        }
        unregisterReceiver(myBleRecever);
    }

    /**
     * Searching layout: only the search area is visible.
     */
    private void defaultState() {
        ll_search.setVisibility(View.VISIBLE);
        ll_not_search_data.setVisibility(View.GONE);
        ll_warn.setVisibility(View.GONE);
    }

    /**
     * No-device layout: only the empty-result area is visible.
     */
    private void emptyState() {
        ll_not_search_data.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        ll_warn.setVisibility(View.GONE);
    }

    /**
     * Warning layout: the search area and the warning row are visible together.
     */
    private void warnState() {
        ll_search.setVisibility(View.VISIBLE);
        ll_not_search_data.setVisibility(View.GONE);
        ll_warn.setVisibility(View.VISIBLE);
    }

    /**
     * Each call stops and shuts down the previous engine before creating a new one, so only the
     * newest text is spoken. Speech starts later, in MTextToSpeech.onInit, once the engine is
     * ready.
     */
    private void payVoice(String s) {
        if (mTextToSpeech != null) {
            if (mTextToSpeech.isSpeaking()) {
                mTextToSpeech.stop();
            }
            mTextToSpeech.shutdown();
        }
        mTextToSpeech = new TextToSpeech(MeasureBloodPressureDialog.this, new MTextToSpeech(s));
    }

    /**
     * Holds the text until the engine reports that it is ready.
     */
    private class MTextToSpeech implements TextToSpeech.OnInitListener {
        private String payContent = "";

        public MTextToSpeech(String payContent) {
            this.payContent = payContent;
        }

        @Override
        public void onInit(int status) {
            // Speaks in Chinese with QUEUE_FLUSH; if the language data is missing or unsupported,
            // or the text is empty, it stays silent.
            if (status == TextToSpeech.SUCCESS) {
                int result = mTextToSpeech.setLanguage(Locale.CHINA);
                if (result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED && !TextUtils.isEmpty(payContent)) {
                    mTextToSpeech.setPitch(0);
                    mTextToSpeech.speak(payContent, TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        }
    }


    /**
     * Routes the service's broadcasts by action string. Discovery enables notifications, a data
     * packet yields the reading, and disconnect and write success only update bleState.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                // Reaches displayGattServices, which turns on notifications so that data packets
                // start arriving.
                displayGattServices(mBluetoothLeService.getSupportedGattServices());
            } else if ("ACTION_DATA_AVAILABLE".equals(action)) {
                byte[] array = intent.getExtras().getByteArray("data");
                Log.d("DATA", Arrays.toString(array));
                if (array.length == 8 && !isUploadSuccess) {//返回是有效值  并且只处理第一次
                    isUploadSuccess = true;
                    NibpData data = new NibpData();
                    // Bytes 3, 4 and 5 hold systolic, diastolic and pulse. Each is a signed Java
                    // byte, so parseData maps it to 0 to 255; for example, a byte of -106 gives
                    // 150.
                    data.setSbp(parseData(array[3]));
                    data.setDbp(parseData(array[4]));
                    data.setPr(parseData(array[5]));
                    data.setDeviceId(0);
                    Message msg = new Message();
                    msg.obj = data;
                    msg.what = MEASURE_DATA;
                    // The reading is handed to the handler, which stops the search, shows the
                    // result and closes the dialog.
                    handler.sendMessage(msg);
                }
            } else if ("ACTION_GATT_DISCONNECTED".equals(action)) {
                // Only the state changes here; no reconnect is attempted.
                bleState = ble_disConnected;
            } else if ("ACTION_GATT_CONNECTED".equals(action)) {
            } else if ("ACTION_GATT_WRITE_SUCCESS".equals(action)) {
                isRecivced = false;
                bleState = ble_connected;
            }
        }
    };


    /**
     * In the service whose UUID matches SERVICE_UU, it enables notifications on the NOTIFY_UU
     * characteristic and keeps the WRITE_UU characteristic. A null list does nothing.
     */
    private void displayGattServices(List<BluetoothGattService> serviceList) {
        if (serviceList != null) {
            for (BluetoothGattService gattService : serviceList) {
                String suuid = gattService.getUuid().toString();
                List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
                if (suuid.equalsIgnoreCase(SampleGattAttributes.SERVICE_UU)) {
                    for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                        String cuuid = gattCharacteristic.getUuid().toString();
                        if (cuuid.equalsIgnoreCase(SampleGattAttributes.NOTIFY_UU)) {
                            mBluetoothLeService.setCharacteristicNotification(gattCharacteristic, true);
                        }
                        if (cuuid.equalsIgnoreCase(SampleGattAttributes.WRITE_UU)) {
                            gattCharacteristicWrite = gattCharacteristic;
                        }
                    }
                }
            }

        }
    }

    // 将有符号字节转换为0~255的无符号值
    private int parseData(int originalData) {
        // Values from -128 to -1 become 128 to 255; for example, -116 + 256 = 140. Values from 0
        // to 127 pass through unchanged.
        if (originalData < 0) {
            return originalData + 256;
        }
        return originalData;
    }

    private void initYiCheng() {
    }


}
