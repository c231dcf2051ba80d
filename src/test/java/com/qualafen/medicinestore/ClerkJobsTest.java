package com.qualafen.medicinestore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.qualafen.greencube.newui.LoginActivity;
import com.qualafen.greencube.newui.pharmacyclerkclient.DoctorOrderListActivity;
import com.qualafen.greencube.newui.pharmacyclerkclient.DrugStoreOrderListActivity;
import com.qualafen.greencube.newui.pharmacyclerkclient.MessageInActivity;
import com.qualafen.greencube.newui.pharmacyclerkclient.OrderDetailActivity;
import com.qualafen.greencube.newui.pharmacyclerkclient.PharmacyClerkClientActivity;
import com.qualafen.greencube.newui.pharmacyclerkclient.PharmacyMyPaymentCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Store;

/** The pharmacy clerk's jobs (J39-J42) and the clerk screens that the home tab opens (U07-U10). */
@RunWith(RobolectricTestRunner.class)
public class ClerkJobsTest {

    @Before
    public void setUp() {
        AppTest.startBackend();
    }

    // ---- J42 the home tab ----

    @Test
    public void homeTabShowsTheShopAndOpensTheClerkScreens() {
        Activity home = clerkHome("13800000002");
        assertEquals("康宁药房泰山店", text(home, R.id.tv_company_name));
        assertEquals("1", text(home, R.id.tv_today_doctor_statistics_count));
        home.findViewById(R.id.ll_doctor_order).performClick();
        assertEquals(DoctorOrderListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.ll_salesclerk_order).performClick();
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals("5", list.getStringExtra("roleId"));
        home.findViewById(R.id.tv_disease_meal).performClick();
        assertEquals(MessageInActivity.CHOOSE_DISEASE_MEAL, shadowOf(home).getNextStartedActivity().getIntExtra("mealType", -1));
        home.findViewById(R.id.tv_payment_code).performClick();
        idle();
        assertTrue(home.findViewById(R.id.btn_my).isSelected());
        assertTrue(home.findViewById(R.id.upload_code0).isShown());
    }

    // ---- J39 customers: browse, search, filter ----

    @Test
    public void customerListSearchesAndFiltersTheShopsCustomers() {
        Activity home = clerkHome("13800000002");
        home.findViewById(R.id.btn_user_list).performClick();
        idle();
        RecyclerView rv = home.findViewById(R.id.rv_list);
        assertEquals(2, rows(rv));
        View row = find(rv, "陈大爷");
        assertNotNull(find((View) row.getParent(), "糖尿病"));
        ((EditText) home.findViewById(R.id.et_search)).setText("刘");
        idle();
        assertEquals(1, rows(rv));
        assertNotNull(find(rv, "刘阿姨"));
        ((EditText) home.findViewById(R.id.et_search)).setText("");
        idle();
        home.findViewById(R.id.ll_disease).performClick();
        click(popup(), "糖尿病");
        assertEquals("糖尿病", text(home, R.id.tv_disease));
        assertEquals(1, rows(rv));
        assertNotNull(find(rv, "陈大爷"));
        home.findViewById(R.id.ll_sex).performClick();
        click(popup(), "女");
        assertEquals(0, rows(rv));
    }

    // ---- J40, J41 payment codes ----

    @Test
    public void myTabShowsBothPaymentCodesAndOpensTheSecondForChange() {
        Activity home = clerkHome("13800000002");
        home.findViewById(R.id.btn_my).performClick();
        idle();
        assertTrue(home.findViewById(R.id.upload_code0_iv).isShown());
        assertTrue(home.findViewById(R.id.upload_code1_iv).isShown());
        assertFalse(home.findViewById(R.id.upload_code1_tv).isShown());
        home.findViewById(R.id.upload_code1).performClick();
        Intent change = shadowOf(home).getNextStartedActivity();
        assertEquals("code/ali3.png", change.getStringExtra("paymentUrl"));
        assertEquals(2, change.getIntExtra("whichPaymentCode", 0));
    }

    @Test
    public void firstPaymentCodeIsChosenFromTheAlbumCroppedAndUploaded() throws Exception {
        Activity home = clerkHome("13800000013");
        home.findViewById(R.id.btn_my).performClick();
        idle();
        assertTrue(home.findViewById(R.id.upload_code0_tv).isShown());
        assertFalse(home.findViewById(R.id.rl_my_payment_code).isShown());
        home.findViewById(R.id.upload_code0).performClick();
        Activity pay = Robolectric.buildActivity(PharmacyMyPaymentCodeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pay.findViewById(R.id.upload_payment_code).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        Intent pick = shadowOf(pay).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        java.io.File png = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(60, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(pay).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
        Intent crop = shadowOf(pay).getNextStartedActivity();
        Activity cropper = Robolectric.buildActivity(com.yalantis.ucrop.UCropActivity.class, crop).setup().get();
        shadowOf(pay).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        idle();
        assertTrue(pay.isFinishing());
        Map<String, Object> code = Store.get().one("photos", "shopId", "5", "flag", "1");
        assertTrue(Store.get().images.containsKey(code.get("path")));
        homeCtl.pause().resume();
        idle();
        assertTrue(home.findViewById(R.id.upload_code0_iv).isShown());
        assertTrue(home.findViewById(R.id.upload_code1_tv).isShown());
    }

    @Test
    public void secondPaymentCodeIsChangedWithAPhotoFromTheCamera() throws Exception {
        Activity home = clerkHome("13800000002");
        home.findViewById(R.id.btn_my).performClick();
        idle();
        home.findViewById(R.id.upload_code1).performClick();
        Activity pay = Robolectric.buildActivity(PharmacyMyPaymentCodeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("更改", text(pay, R.id.submit));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        pay.findViewById(R.id.upload_payment_code).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        Intent camera = shadowOf(pay).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        android.net.Uri photo = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream out = pay.getContentResolver().openOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 60, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(pay).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(pay).getNextStartedActivity();
        Activity cropper = Robolectric.buildActivity(com.yalantis.ucrop.UCropActivity.class, crop).setup().get();
        shadowOf(pay).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        idle();
        assertTrue(pay.isFinishing());
        String path = (String) Store.get().one("photos", "shopId", "3", "flag", "2").get("path");
        assertTrue(Store.get().images.containsKey(path));
        assertEquals("code/wx3.png", Store.get().one("photos", "shopId", "3", "flag", "1").get("path"));
    }

    // ---- helpers ----

    static int rows(RecyclerView rv) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv.getAdapter().getItemCount();
    }

    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static ActivityController<PharmacyClerkClientActivity> homeCtl;

    /** Logs in through the login screen with the role 药店端 and opens the home that it starts. */
    static Activity clerkHome(String phone) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        ((EditText) a.findViewById(R.id.edt_Phone_number)).setText(phone);
        ((EditText) a.findViewById(R.id.edt_Password)).setText("abc12345");
        a.findViewById(R.id.tv_login_role).performClick();
        idle();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "药店端");
        a.findViewById(R.id.btn_login).performClick();
        idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PharmacyClerkClientActivity.class.getName(), next.getComponent().getClassName());
        while (shadowOf(a).getNextStartedActivity() != null) ;
        homeCtl = Robolectric.buildActivity(PharmacyClerkClientActivity.class, next).setup();
        idle();
        return homeCtl.get();
    }

    /** Runs the main looper until no request is in flight. */
    static void idle() {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0) break;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the shown view with this text (or its nearest clickable parent). */
    static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** The text of the latest toast (the app's toasts carry their own view). */
    static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        TextView tv = t.getView() == null ? null : t.getView().findViewById(R.id.tv);
        if (tv == null && t.getView() != null) tv = t.getView().findViewById(R.id.tv_toast);
        return tv != null ? tv.getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
