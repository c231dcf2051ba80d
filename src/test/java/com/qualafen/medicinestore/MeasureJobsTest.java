/*
 * Exercises the customer's measuring screens under Robolectric: temperature upload, thermometer
 * binding by QR code, and blood pressure and glucose meters over Bluetooth LE. Before each test
 * the backend starts, Bluetooth is enabled, the app's BluetoothLeService is created and handed to
 * bindService, and the customer logs in. The device helpers run in order: advertise feeds every
 * running LE scan, connect gives the newest GATT a service and reports the connection, and notify
 * delivers a reading. Results are checked on screen, in backend Store rows, in the last chat
 * message to hx13800000003 and in the history screen. The After hook clears the glucose SDK's
 * static state.
 */
package com.qualafen.medicinestore;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.dortano.bluetoothle.SN_BluetoothLeService;
import com.dortano.handler.SN_MainHandler;
import com.dortano.services.ReadingCommandSender;
import com.dortano.services.ReportRequest;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.qualafen.greencube.newui.LoginActivity;
import com.welriren.taianuser.MApplication;
import com.welriren.taianuser.ui.MonitoringAndRiskActivity;
import com.welriren.taianuser.ui.MeasureTemperatureListFragment;
import com.welriren.taianuser.ui.ScanActivity;
import com.welriren.taianuser.ui.UpLoadTemperatureActivity;
import com.welriren.taianuser.ui.dialog.MeasureBloodGlucoseDialog;
import com.welriren.taianuser.ui.dialog.MeasureBloodPressureDialog;
import com.welriren.taianuser.urionservice.BluetoothLeService;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.qualafen.medicinestore.AppTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Measuring jobs of the customer (客户端, 13800000004): Bluetooth meters, temperature and the thermometer. */
@RunWith(RobolectricTestRunner.class)
public class MeasureJobsTest {

    @Before
    public void logIn() {
        AppTest.startBackend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // With the adapter on, meter screens scan at once instead of asking to enable Bluetooth,
        // which meterScreensNeedBluetoothOnAndGiveUpAfterTwoMinutes covers.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // A real service instance is created and its binder registered, so a screen that binds
        // BluetoothLeService receives this instance.
        BluetoothLeService service = Robolectric.buildService(BluetoothLeService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), BluetoothLeService.class), service.onBind(null));
        LoginActivity login = AppTest.logIn("13800000004", "客户端");
        assertEquals("com.welriren.taianuser.ui.NavigationAvtivity", shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** The glucose SDK keeps its timers and threads in static fields for the app's life; here the app ends with the test. */
    @After
    public void stopMeterSdk() {
        // A null main handler means the SDK never started in this test, so there is nothing to
        // stop.
        if (MApplication.getMainHandler() == null) return;
        MApplication.getMainHandler().close();
        ReadingCommandSender.stopSending();
        // The SN_MainHandler singleton is cleared so that the next test's SDK builds a new one
        // instead of reusing this test's.
        ReflectionHelpers.setStaticField(SN_MainHandler.class, "instance", null);
        MApplication.setSN_MainHandler(null);
    }

    @Test
    public void recordsAFamilyMembersTemperatureAndListsIt() {
        UpLoadTemperatureActivity up = Robolectric.buildActivity(UpLoadTemperatureActivity.class).setup().get();
        AppTest.idle(500);
        // 陈大爷 is preselected. The test then picks 陈小明 in the member dialog, 37度 in the list and
        // 37.8 in the range.
        assertEquals("陈大爷", text(up, R.id.tv_upload_name));
        up.findViewById(R.id.tv_upload_name).performClick();
        AppTest.idle(200);
        tap(shown(up, DialogFragment.class), "陈小明");
        tap(up.findViewById(R.id.rv_temperature_list), "37度");
        tap(up.findViewById(R.id.rv_temperature_range), "37.8");
        up.findViewById(R.id.btn_save).performClick();
        AppTest.idle(800);
        // Here toast(text) is used as a condition that tells whether that text was shown.
        assertTrue(toast("体温上传成功"));
        assertTrue(up.isFinishing());
        // The row is looked up by the chosen member's idCard and the chosen value.
        Map<String, Object> t = backend.Store.get().one("temperatures", "idCard", "370902199001011111", "temperature", "37.8");
        assertEquals("1", t.get("temperatureState"));
        // The upload also messages the doctor's chat account, hx followed by 13800000003, with the
        // value in the wendu attribute.
        EMMessage sent = EMClient.getInstance().chatManager().getConversation("hx13800000003").getLastMessage();
        assertEquals("37.8", sent.getStringAttribute("wendu", null));

        // The list fragment is hosted in a bare FragmentActivity. It must show the new 37.8 row
        // for 陈小明 next to an older 36.6 row and an 异常 label.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MeasureTemperatureListFragment.getInstance("13800000004")).commitNow();
        AppTest.idle(800);
        View rows = host.findViewById(R.id.rv_blood_list);
        assertNotNull(find(rows, "37.8度"));
        assertNotNull(find(rows, "陈小明"));
        assertNotNull(find(rows, "36.6度"));
        assertNotNull(find(rows, "异常"));
    }

    @Test
    public void bindsAThermometerByScanningItsCode() throws Exception {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // The decoded text is the equipment number. The backend must bind it to userId 5, the id
        // the customer's measurement rows also carry.
        showCode(scan, "TW 0002");
        AppTest.idle(800);
        assertTrue(toast("上传成功"));
        assertTrue(scan.isFinishing());
        assertEquals("5", backend.Store.get().one("instruments", "equipmentNumber", "TW 0002").get("userId"));

        ScanActivity again = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // TW0001 is already bound, so the scan is refused with a toast, and the screen still
        // finishes.
        showCode(again, "TW0001");
        AppTest.idle(800);
        assertTrue(toast("该设备已绑定"));
        assertTrue(again.isFinishing());
    }

    @Test
    public void measuresBloodPressureWithTheMeterAndUploadsIt() {
        // The controller is kept so that the screen can be stopped and resumed around the reading.
        org.robolectric.android.controller.ActivityController<MeasureBloodPressureDialog> screen = Robolectric.buildActivity(MeasureBloodPressureDialog.class).setup();
        MeasureBloodPressureDialog bp = screen.get();
        BluetoothDevice meter = advertise("Bluetooth BP");
        AppTest.idle(300);
        BluetoothGatt gatt = connect(meter, "0000fff0-0000-1000-8000-00805f9b34fb", "0000fff1-0000-1000-8000-00805f9b34fb");
        screen.pause().stop(); // the phone's screen goes off while the cuff measures
        // The screen is expected to take 150, 95 and 80 from this frame, as the assertions below
        // check.
        notify(gatt, "0000fff1-0000-1000-8000-00805f9b34fb", new byte[]{(byte) 0xfd, (byte) 0xfd, (byte) 0xfc, (byte) 150, 95, 80, 0x0d, 0x0a});
        AppTest.idle(800);
        // Resuming must show the values that arrived while the screen was stopped.
        screen.start().resume();
        assertEquals("150", text(bp, R.id.tv_high_pressure_data));
        assertEquals("95", text(bp, R.id.tv_low_tension_data));
        assertEquals("80", text(bp, R.id.tv_heart_rate));
        assertEquals("血压水平异常", text(bp, R.id.tv_measure_state));
        assertEquals(View.VISIBLE, bp.findViewById(R.id.ll_warn).getVisibility());
        Map<String, Object> row = backend.Store.get().one("measurements", "userId", "5", "pressureMax", "150");
        assertEquals("95", row.get("pressureMin"));
        // The differential is systolic minus diastolic, 150 - 95 = 55. measurementStatus 1 goes
        // with the abnormal state shown on screen.
        assertEquals("55", row.get("differential"));
        assertEquals("1", row.get("measurementStatus"));
        EMMessage sent = EMClient.getInstance().chatManager().getConversation("hx13800000003").getLastMessage();
        assertEquals("150", sent.getStringAttribute("high_pressure", null));
        // Page 0 of the history must list the same reading as 150/95 with the high-pressure state.
        assertEquals("血压偏高", historyState(0, "150/95", R.id.tv_blood_pressure_state));
    }

    @Test
    public void measuresFastingGlucoseWithTheMeterAndUploadsIt() {
        // measureType 0 selects fasting measurement, which is shown as 空腹测量 and stored as
        // glucoseType 0.
        Intent fasting = new Intent(RuntimeEnvironment.getApplication(), MeasureBloodGlucoseDialog.class).putExtra("measureType", 0);
        org.robolectric.android.controller.ActivityController<MeasureBloodGlucoseDialog> screen = Robolectric.buildActivity(MeasureBloodGlucoseDialog.class, fasting).setup();
        MeasureBloodGlucoseDialog glu = screen.get();
        assertEquals("空腹测量", text(glu, R.id.tv_measure_type));
        BluetoothDevice meter = advertise("BJYC");
        AppTest.idle(300);
        // The meter advertises a second time after 300 ms of idle, before the connection is made.
        advertise("BJYC");
        AppTest.idle(300);
        BluetoothGatt gatt = connect(meter, "00001808-0000-1000-8000-00805f9b34fb", "00002a18-0000-1000-8000-00805f9b34fb");
        // A 13-byte record with only bytes 10 and 11 set. The screen must show 25.7 from it.
        byte[] reading = new byte[13];
        reading[10] = 0x01;
        reading[11] = (byte) 0xc1;
        screen.pause().stop();
        notify(gatt, "00002a18-0000-1000-8000-00805f9b34fb", reading);
        AppTest.idle(800);
        screen.start().resume();
        assertEquals("25.7", text(glu, R.id.tv_blood_glucose_data));
        assertEquals("血糖水平异常", text(glu, R.id.tv_measure_state));
        // Glucose rows carry diseaseType 1, and the chat attribute adds the mmol unit to the
        // value.
        Map<String, Object> row = backend.Store.get().one("measurements", "userId", "5", "diseaseType", "1", "glucoseValue", "25.7");
        assertEquals("0", row.get("glucoseType"));
        assertEquals("1", row.get("measurementStatus"));
        EMMessage sent = EMClient.getInstance().chatManager().getConversation("hx13800000003").getLastMessage();
        assertEquals("25.7mmol", sent.getStringAttribute("glucose_data", null));
        assertEquals("空腹血糖偏高", historyState(1, "25.7", R.id.tv_blood_glucose_state));
    }

    @Test
    public void theBdeMetersSdkRefusesItsReadingForWantOfALicence() {
        // The LE feature is declared present before the SDK's service is created. Its binder is
        // then registered the same way setUp registers BluetoothLeService's.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        SN_BluetoothLeService sdk = Robolectric.buildService(SN_BluetoothLeService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), SN_BluetoothLeService.class), sdk.onBind(null));
        // measureType 1 selects after-meal measurement.
        Intent afterMeal = new Intent(RuntimeEnvironment.getApplication(), MeasureBloodGlucoseDialog.class).putExtra("measureType", 1);
        MeasureBloodGlucoseDialog glu = Robolectric.buildActivity(MeasureBloodGlucoseDialog.class, afterMeal).setup().get();
        assertEquals("饭后测量", text(glu, R.id.tv_measure_type));
        BluetoothDevice meter = advertise("BDE-0001");
        AppTest.idle(300);
        // Simulated time moves 4 s after the scan and 6 s after the connection, so delayed work on
        // the main looper can run before the reading arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        BluetoothGatt gatt = connect(meter, "0000fee7-0000-1000-8000-00805f9b34fb", "0000fec8-0000-1000-8000-00805f9b34fb");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // the meter pushes a result of 8.8 mmol/L: an SN frame (command 0x08) in a push packet
        byte[] sn = {0x53, 0x4e, 17, 0, 0, 0x08, 0, 1, 0, 0, 26, 12, 17, 8, 30, 0, 88, 0, (byte) 250, 0};
        // The last byte becomes a one-byte sum of bytes 2 through 18 that wraps on overflow.
        // ReportRequest.buildFrame then packs the frame for the notification.
        for (int i = 2; i < 19; i++) sn[19] += sn[i];
        notify(gatt, "0000fec8-0000-1000-8000-00805f9b34fb", ReportRequest.buildFrame(sn));
        AppTest.idle(1500);
        Intent refused = null;
        // Keeps the last SN error broadcast. If none was sent, refused stays null and the next
        // line fails.
        for (Intent b : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
            if ("SN_mainhandler.ACTION_SN_ERROR_STATE".equals(b.getAction())) refused = b;
        // With status 16, nothing is shown and no after-meal glucose row is stored.
        assertEquals(16, refused.getIntExtra("EXTRA_ERROR_STATUS", 0));
        assertEquals("", text(glu, R.id.tv_blood_glucose_data));
        assertNull(backend.Store.get().one("measurements", "userId", "5", "diseaseType", "1", "glucoseType", "1"));
        // 121 s passes the two-minute search limit, after which the not-found view shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertEquals(View.VISIBLE, glu.findViewById(R.id.ll_not_search_data).getVisibility());
    }

    // ---- rules and error paths the jobs rest on ----

    @Test
    public void meterScreensNeedBluetoothOnAndGiveUpAfterTwoMinutes() {
        // With Bluetooth off the screen asks the system to enable it, and cancelling that request
        // shows a toast and finishes the screen.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        MeasureBloodPressureDialog bp = Robolectric.buildActivity(MeasureBloodPressureDialog.class).setup().get();
        Intent ask = shadowOf(bp).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());
        shadowOf(bp).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertTrue(toast("未开启蓝牙,请打开蓝牙再进行尝试!"));
        assertTrue(bp.isFinishing());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        MeasureBloodPressureDialog none = Robolectric.buildActivity(MeasureBloodPressureDialog.class).setup().get();
        assertEquals(View.VISIBLE, none.findViewById(R.id.ll_search).getVisibility());
        // Just over two minutes without a meter brings up the not-found view and leaves no LE scan
        // callback registered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertEquals(View.VISIBLE, none.findViewById(R.id.ll_not_search_data).getVisibility());
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
    }

    @Test
    public void temperatureNeedsAPersonToUploadFor() {
        // Clearing the family members leaves nobody to select, so saving is refused and the screen
        // stays open.
        backend.Store.get().all("familyMembers").clear();
        UpLoadTemperatureActivity up = Robolectric.buildActivity(UpLoadTemperatureActivity.class).setup().get();
        AppTest.idle(500);
        up.findViewById(R.id.btn_save).performClick();
        assertTrue(toast("请选择上传人员"));
        assertFalse(up.isFinishing());
    }

    // ---- the devices ----

    /** The meter advertises: every running LE scan sees it. */
    private static BluetoothDevice advertise(String name) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // One fixed address is used, so the device seen by the scan and the one connect works on
        // are the same.
        BluetoothDevice meter = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(meter).setName(name);
        // The callbacks are copied first because a callback may stop its scan, which would remove
        // it from the list being iterated.
        for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks()))
            scan.onLeScan(meter, -50, new byte[0]);
        return meter;
    }

    /** The meter takes the app's GATT connection and offers a service with one notifying characteristic. */
    private static BluetoothGatt connect(BluetoothDevice meter, String service, String characteristic) {
        List<BluetoothGatt> gatts = shadowOf(meter).getBluetoothGatts();
        assertFalse(gatts.isEmpty());
        // The newest GATT is the connection the app opened last, after the most recent scan
        // result.
        BluetoothGatt gatt = gatts.get(gatts.size() - 1);
        BluetoothGattService s = new BluetoothGattService(UUID.fromString(service), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(UUID.fromString(characteristic),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        // The standard 0x2902 client characteristic configuration descriptor lets the app enable
        // notifications by writing to it.
        c.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE));
        s.addCharacteristic(c);
        shadowOf(gatt).addDiscoverableService(s);
        // allowCharacteristicNotification lets the app's setCharacteristicNotification call
        // succeed for this characteristic.
        shadowOf(gatt).allowCharacteristicNotification(c);
        // Reporting the connection lets the app discover the service added above, and the idle
        // gives it time to subscribe.
        shadowOf(meter).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        AppTest.idle(300);
        return gatt;
    }

    /** A reading arrives: the characteristic changes to value and the meter notifies. */
    private static void notify(BluetoothGatt gatt, String characteristic, byte[] value) {
        for (BluetoothGattService s : gatt.getServices()) {
            BluetoothGattCharacteristic c = s.getCharacteristic(UUID.fromString(characteristic));
            // Only services holding the characteristic get a callback, so an unknown UUID delivers
            // nothing and the later assertions fail.
            if (c == null) continue;
            c.setValue(value);
            // The value is set before the callback so that the app reads it from the
            // characteristic.
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, c);
        }
    }

    /** Holds a QR code with text in front of the scanner's camera: one NV21 preview frame. */
    private static void showCode(Activity scan, String text) throws Exception {
        // The camera comes from the zxing view's private mCamera field, so the frame matches its
        // preview size.
        Camera camera = ReflectionHelpers.getField(scan.findViewById(R.id.zxing), "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code fills a square 20 pixels smaller than the short side. For a 640x480 preview,
        // side is 460.
        int side = Math.min(size.width, size.height) - 20;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 holds a full-size luminance plane followed by a half-size chroma plane, so 640x480
        // needs 640 * 480 * 3 / 2 = 460800 bytes. Only luminance is written, and chroma stays
        // zero.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++)
            for (int x = 0; x < size.width; x++) {
                // The code is drawn at the top-left corner, with dark modules as luminance 0 on a
                // 255 background.
                boolean dark = x < side && y < side && code.get(x, y);
                frame[y * size.width + x] = (byte) (dark ? 0 : 255);
            }
        shadowOf(camera).invokePreviewCallback(frame);
    }

    /** The state that the history (page 0 pressure, 1 glucose) shows beside the reading with value. */
    private static String historyState(int page, String value, int stateId) {
        MonitoringAndRiskActivity history = Robolectric.buildActivity(MonitoringAndRiskActivity.class).setup().get();
        ((android.support.v4.view.ViewPager) history.findViewById(R.id.vp_data)).setCurrentItem(page);
        // The page is switched first, and the 800 ms idle lets its rows load.
        AppTest.idle(800);
        View row = find(history.getWindow().getDecorView(), value);
        // If the value is not on the page, the assertion fails naming it. Otherwise the loop below
        // climbs from the matched view to the row that is a direct child of the RecyclerView, and
        // the state view is looked up inside that row.
        assertNotNull(value, row);
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) row = (View) row.getParent();
        return ((TextView) row.findViewById(stateId)).getText().toString();
    }
}
