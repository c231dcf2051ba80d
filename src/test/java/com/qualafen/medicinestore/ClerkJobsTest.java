/*
 * Robolectric tests that drive the pharmacy clerk's screens and then check both the views and the
 * rows in backend.Store. Every test logs in through clerkHome, which stores the home screen's
 * controller in the static homeCtl so that a test can pause and resume that screen later. Each
 * screen that a click starts is built from the intent that the starting screen recorded, either
 * with open or with Robolectric.buildActivity, so a test follows a chain of intents. Results from
 * the album, the camera and the crop screen are handed back by hand with receiveResult, in the
 * order the system would deliver them.
 */
package com.qualafen.medicinestore;

import static com.qualafen.medicinestore.AppTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.qualafen.greencube.newui.LoginActivity;
import com.qualafen.greencube.ui.activity.ChatActivity;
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

import java.io.File;
import java.io.OutputStream;
import java.util.Map;

import backend.Store;

/** The pharmacy clerk's jobs and the clerk screens that the home tab opens. */
@RunWith(RobolectricTestRunner.class)
public class ClerkJobsTest {

    /**
     * Runs before every test, so each one starts from whatever startBackend sets up; the row
     * counts and ids asserted below depend on that data.
     */
    @Before
    public void setUp() {
        AppTest.startBackend();
    }

    // ---- the home tab ----

    @Test
    public void homeTabShowsTheShopAndOpensTheClerkScreens() {
        Activity home = clerkHome("13800000002");
        assertEquals("康宁药房泰山店", text(home, R.id.tv_company_name));
        // The home tab shows today's doctor statistics count as the string "1", not as a number.
        assertEquals("1", text(home, R.id.tv_today_doctor_statistics_count));
        home.findViewById(R.id.tv_disease_meal).performClick();
        // The default of -1 makes a missing mealType extra fail the comparison instead of passing
        // by chance.
        assertEquals(MessageInActivity.CHOOSE_DISEASE_MEAL, shadowOf(home).getNextStartedActivity().getIntExtra("mealType", -1));
        // The payment code link starts no screen; it switches to the my tab, so the check is on
        // the tab's selection and on the first code slot being shown.
        home.findViewById(R.id.tv_payment_code).performClick();
        // Lets posted work finish before the tab state is read.
        idle();
        assertTrue(home.findViewById(R.id.btn_my).isSelected());
        assertTrue(home.findViewById(R.id.upload_code0).isShown());
    }

    // ---- customers: browse, search, filter ----

    @Test
    public void customerListSearchesAndFiltersTheShopsCustomers() {
        Activity home = clerkHome("13800000002");
        home.findViewById(R.id.btn_user_list).performClick();
        idle();
        RecyclerView rv = home.findViewById(R.id.rv_list);
        // rows lays the list out before counting, so the find calls below can see bound row views.
        assertEquals(2, rows(rv));
        // find returns the matching text view, and its parent is the row, so the picture and the
        // disease tag are looked up in that same customer's row.
        View row = (View) find(rv, "陈大爷").getParent();
        assertNotNull(find(row, "糖尿病"));
        row.findViewById(R.id.iv_user_pic).performClick();
        // Tapping the picture opens a screen for that customer, keyed by the string id "5".
        assertEquals("5", shadowOf(home).getNextStartedActivity().getStringExtra("userId"));
        tap(rv, "陈大爷");
        // Tapping the name instead opens the chat screen.
        assertEquals(ChatActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The search narrows the two customers to the one whose name matches.
        type(home, R.id.et_search, "刘");
        assertEquals(1, rows(rv));
        assertNotNull(find(rv, "刘阿姨"));
        // The search is cleared first, so the disease filter below acts on the full list.
        type(home, R.id.et_search, "");
        home.findViewById(R.id.ll_disease).performClick();
        tap(popup(), "糖尿病");
        assertEquals("糖尿病", text(home, R.id.tv_disease));
        assertEquals(1, rows(rv));
        assertNotNull(find(rv, "陈大爷"));
        home.findViewById(R.id.ll_sex).performClick();
        // The sex filter is added on top of the disease filter; the one customer with that disease
        // is not a woman, so the two filters together leave 0 rows.
        tap(popup(), "女");
        assertEquals(0, rows(rv));
    }

    // ---- payment codes ----

    @Test
    public void myTabShowsBothPaymentCodesAndOpensTheSecondForChange() {
        Activity home = clerkHome("13800000002");
        home.findViewById(R.id.btn_my).performClick();
        idle();
        // This clerk's shop has both codes, so both picture views are shown and the second slot's
        // upload text stays hidden.
        assertTrue(home.findViewById(R.id.upload_code0_iv).isShown());
        assertTrue(home.findViewById(R.id.upload_code1_iv).isShown());
        assertFalse(home.findViewById(R.id.upload_code1_tv).isShown());
        home.findViewById(R.id.upload_code1).performClick();
        Intent change = shadowOf(home).getNextStartedActivity();
        // The change intent carries the current picture path and whichPaymentCode 2; a default of
        // 0 makes a missing extra fail.
        assertEquals("code/ali3.png", change.getStringExtra("paymentUrl"));
        assertEquals(2, change.getIntExtra("whichPaymentCode", 0));
    }

    /**
     * Uses a clerk whose shop has no code yet, so the first slot shows its upload text and the
     * code area is hidden.
     */
    @Test
    public void firstPaymentCodeIsChosenFromTheAlbumCroppedAndUploaded() throws Exception {
        Activity home = clerkHome("13800000013");
        home.findViewById(R.id.btn_my).performClick();
        idle();
        assertTrue(home.findViewById(R.id.upload_code0_tv).isShown());
        assertFalse(home.findViewById(R.id.rl_my_payment_code).isShown());
        home.findViewById(R.id.upload_code0).performClick();
        // The started intent is built into a real payment code screen so that its own clicks and
        // results can be driven.
        Activity pay = Robolectric.buildActivity(PharmacyMyPaymentCodeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The storage permissions are granted before the upload tap, so the album path runs
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pay.findViewById(R.id.upload_payment_code).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        Intent pick = shadowOf(pay).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The album's choice is a PNG that the test writes into the cache folder itself.
        Uri png = Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png"));
        photo(pay, png);
        // Delivers the album result to the payment code screen, which answers by starting the crop
        // screen.
        shadowOf(pay).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(png));
        Intent crop = shadowOf(pay).getNextStartedActivity();
        // The crop intent is run in a real UCropActivity, and the result code and intent it sets
        // are passed back to the payment code screen.
        Activity cropper = Robolectric.buildActivity(com.yalantis.ucrop.UCropActivity.class, crop).setup().get();
        shadowOf(pay).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        idle();
        // Once the upload succeeds the screen finishes itself.
        assertTrue(pay.isFinishing());
        // The store now holds a photo row for shop 5 with flag 1, and Store.images holds bytes
        // under that row's path.
        Map<String, Object> code = Store.get().one("photos", "shopId", "5", "flag", "1");
        assertTrue(Store.get().images.containsKey(code.get("path")));
        // Pausing and resuming the home through homeCtl makes it show the new code: the first slot
        // has a picture, and the second slot offers its upload text.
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
        // A slot that already holds a code labels its submit button with the change text.
        assertEquals("更改", text(pay, R.id.submit));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // Besides the camera permission, external storage is reported as mounted before the camera
        // choice is tapped.
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        pay.findViewById(R.id.upload_payment_code).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        Intent camera = shadowOf(pay).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The picture is written to the Uri that the camera intent names in EXTRA_OUTPUT, which is
        // where a camera leaves its photo.
        photo(pay, (Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The camera result carries no data, as happens when EXTRA_OUTPUT was given; the screen
        // must read the file it named itself.
        shadowOf(pay).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(pay).getNextStartedActivity();
        Activity cropper = Robolectric.buildActivity(com.yalantis.ucrop.UCropActivity.class, crop).setup().get();
        shadowOf(pay).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        idle();
        assertTrue(pay.isFinishing());
        // Only the flag 2 row gets a new uploaded path; the flag 1 row of shop 3 keeps its earlier
        // path.
        String path = (String) Store.get().one("photos", "shopId", "3", "flag", "2").get("path");
        assertTrue(Store.get().images.containsKey(path));
        assertEquals("code/wx3.png", Store.get().one("photos", "shopId", "3", "flag", "1").get("path"));
    }

    // ---- registering a customer with a package ----

    @Test
    public void newCustomerIsRegisteredWithTheFamilyDoctorPackage() {
        Activity home = clerkHome("13800000002");
        home.findViewById(R.id.tv_doctor_meal).performClick();
        Activity form = open(home);
        fillNewCustomer(form);
        form.findViewById(R.id.tv_doctor_meal_name).performClick();
        // The doctor option joins name and title with two spaces, and the tap matches that text
        // exactly.
        tap(dialog(), "赵医生  主治医师");
        form.findViewById(R.id.ll_choose_batch).performClick();
        // Batch options are shown with a label prefix before the batch number.
        tap(popup(), "批次号：PC20260101");
        form.findViewById(R.id.btn_submit).performClick();
        idle();
        assertEquals("用户添加成功", toast());
        assertTrue(form.isFinishing());
        // The new customer is found by phone: userType "4", disease id "1", city id "12" and
        // doctor id "4", plus one userMeals row with meal "2".
        Map<String, Object> u = Store.get().one("users", "phone", "13900000001");
        assertEquals("4", u.get("userType"));
        assertEquals("1", u.get("diseaseIds"));
        assertEquals("12", u.get("city"));
        assertEquals("4", u.get("doctorUserId"));
        assertEquals("2", Store.get().one("userMeals", "userId", u.get("id")).get("mealId"));
    }

    /** A new customer's number, name, age, id card, address, sex, disease and city on the registration form. */
    static void fillNewCustomer(Activity form) {
        type(form, R.id.et_phone, "13900000001");
        type(form, R.id.et_user_name, "王先生");
        type(form, R.id.et_user_age, "60");
        type(form, R.id.et_id_card, "370902196501011234");
        type(form, R.id.et_address_detail, "泰山区1号");
        form.findViewById(R.id.tv_sex).performClick();
        tap(dialog(), "男");
        form.findViewById(R.id.tv_diseases_name).performClick();
        tap(dialog(), "高血压");
        // The disease dialog needs its own OK tap after the choice before it closes.
        dialog().findViewById(R.id.tv_ok).performClick();
        // The province is picked before the city.
        form.findViewById(R.id.tv_province).performClick();
        tap(dialog(), "山东省");
        form.findViewById(R.id.tv_city).performClick();
        tap(dialog(), "泰安市");
    }

    /**
     * Checks follow a fixed order: the batch first, then the phone, then the disease when the
     * disease package is chosen.
     */
    @Test
    public void registrationChecksItsFieldsAndSignsAKnownCustomerToTheBasicPackage() {
        Activity home = clerkHome("13800000002");
        home.findViewById(R.id.tv_basics_meal).performClick();
        Activity form = open(home);
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择批次", toast());
        form.findViewById(R.id.ll_choose_batch).performClick();
        tap(popup(), "批次号：PC20260101");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("用户手机号不能为空", toast());
        // Typing a phone already in the store fills the name and city from that customer's record.
        type(form, R.id.et_phone, "13800000014");
        assertEquals("许先生", text(form, R.id.et_user_name));
        assertEquals("济南市", text(form, R.id.tv_city));
        // The disease package with no disease chosen is refused, and switching to the basic
        // package lets the same form through.
        form.findViewById(R.id.rb_disease_meal).performClick();
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择慢病", toast());
        form.findViewById(R.id.rb_basics_meal).performClick();
        form.findViewById(R.id.btn_submit).performClick();
        idle();
        assertEquals("用户添加成功", toast());
        // The known customer (id 15) is signed to meal 1 on batch 1 without a new user being made.
        assertNotNull(Store.get().one("userMeals", "userId", "15", "mealId", "1", "batchId", "1"));
    }

    @Test
    public void aNewNumberAfterAKnownCustomerLeavesNoneOfTheirData() {
        Activity home = clerkHome("13800000002");
        home.findViewById(R.id.tv_basics_meal).performClick();
        Activity form = open(home);
        // After a known number has filled the form, a different number must clear the name and
        // city again.
        type(form, R.id.et_phone, "13800000014");
        assertEquals("许先生", text(form, R.id.et_user_name));
        type(form, R.id.et_phone, "13900000001");
        assertEquals("", text(form, R.id.et_user_name));
        assertEquals("", text(form, R.id.tv_city));
    }

    @Test
    public void diseasePackageChosenAgainAfterTheDoctorPackageIsRegistered() {
        Activity home = clerkHome("13800000002");
        home.findViewById(R.id.tv_disease_meal).performClick();
        Activity form = open(home);
        fillNewCustomer(form);
        form.findViewById(R.id.tv_disease_meal_name).performClick();
        tap(dialog(), "高血压管理套餐");
        form.findViewById(R.id.tv_doctor_meal_name).performClick();
        tap(dialog(), "赵医生  主治医师");
        // The radio goes to the doctor package and back, and the disease package chosen earlier
        // must still be the one submitted: meal "3", not the doctor meal "2".
        form.findViewById(R.id.rb_doctor_meal).performClick();
        form.findViewById(R.id.rb_disease_meal).performClick();
        form.findViewById(R.id.ll_choose_batch).performClick();
        tap(popup(), "批次号：PC20260101");
        form.findViewById(R.id.btn_submit).performClick();
        idle();
        assertEquals("用户添加成功", toast());
        Map<String, Object> u = Store.get().one("users", "phone", "13900000001");
        assertEquals("3", Store.get().one("userMeals", "userId", u.get("id")).get("mealId"));
    }

    // ---- suggestion orders; completing one ----

    @Test
    public void doctorsSuggestionOrdersListByStateAndOpenTheirDetail() {
        Activity home = clerkHome("13800000002");
        home.findViewById(R.id.ll_doctor_order).performClick();
        Activity list = open(home);
        RecyclerView rv = list.findViewById(R.id.rv_list);
        // The pending tab lists 2 orders, and the completed tab lists 1.
        assertEquals(2, rows(rv));
        assertNotNull(find(rv, "开药人：赵医生"));
        list.findViewById(R.id.tv_completed_list).performClick();
        idle();
        assertEquals(1, rows(rv));
        tap(rv, "开药人：赵医生");
        Intent detail = shadowOf(list).getNextStartedActivity();
        // The detail intent carries the order id "3" and state "1" as strings.
        assertEquals("3", detail.getStringExtra("orderId"));
        assertEquals("1", detail.getStringExtra("orderState"));
        Activity done = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        idle();
        // A completed order shows the points used, with the points unit, and hides its submit
        // button.
        assertEquals("30分", text(done, R.id.tv_use_equity));
        assertFalse(done.findViewById(R.id.btn_submit_order).isShown());
    }

    @Test
    public void completedSuggestionsOfTheClerksAreListedByRole() {
        Activity home = clerkHome("13800000002");
        home.findViewById(R.id.ll_salesclerk_order).performClick();
        Activity list = open(home);
        // The same list screen opened from the clerk entry shows the clerk suggestion title and
        // only the clerks' orders.
        assertNotNull(find(list.getWindow().getDecorView(), "店员用药建议单"));
        RecyclerView rv = list.findViewById(R.id.rv_list);
        assertEquals(1, rows(rv));
        tap(rv, "开药人：周店员");
        assertEquals("2", shadowOf(list).getNextStartedActivity().getStringExtra("orderId"));
    }

    @Test
    public void suggestionOrderIsCompletedWithEquityPoints() {
        Activity home = clerkHome("13800000002");
        // Opens order 1 in state "0", the pending state, straight from the home screen.
        OrderDetailActivity.goOrderDetailActivity(home, "1", "0");
        Activity detail = open(home);
        assertEquals("陈大爷", text(detail, R.id.tv_user_name));
        assertEquals("赵医生", text(detail, R.id.tv_open_drug_people_name));
        RecyclerView drugs = detail.findViewById(R.id.rv_drug_list);
        // Called only to lay out the drug list so that find can reach its rows; the count is not
        // used.
        rows(drugs);
        assertNotNull(find(drugs, "硝苯地平缓释片"));
        detail.findViewById(R.id.btn_submit_order).performClick();
        idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Confirming with the amount still empty leaves the order pending, and the same dialog
        // stays usable for the next try.
        dialog.findViewById(R.id.tv_yes).performClick();
        idle();
        assertEquals("0", Store.get().get("orders", "1").get("orderStatus"));
        ((EditText) dialog.findViewById(R.id.et_input_money)).setText("15");
        dialog.findViewById(R.id.tv_yes).performClick();
        idle();
        assertEquals("订单提交成功", toast());
        assertTrue(detail.isFinishing());
        assertEquals("1", Store.get().get("orders", "1").get("orderStatus"));
        assertEquals("15", Store.get().get("orders", "1").get("equity"));
    }

    @Test
    public void anOrderCompletedMeanwhileIsNotCompletedTwice() {
        Activity home = clerkHome("13800000002");
        OrderDetailActivity.goOrderDetailActivity(home, "5", "0");
        Activity detail = open(home);
        // The order is marked completed in the store after its detail screen loaded it as pending,
        // as if another clerk had finished it in the meantime.
        Store.get().get("orders", "5").put("orderStatus", "1");
        detail.findViewById(R.id.btn_submit_order).performClick();
        idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_input_money)).setText("8");
        dialog.findViewById(R.id.tv_yes).performClick();
        idle();
        // The submit is refused: the screen stays open, hides its button and keeps equity at "0".
        assertEquals("该订单已完成", toast());
        assertFalse(detail.findViewById(R.id.btn_submit_order).isShown());
        assertFalse(detail.isFinishing());
        assertEquals("0", Store.get().get("orders", "5").get("equity"));
    }

    // ---- helpers ----

    /** The picture that the album or the camera hands back. */
    static void photo(Activity a, Uri to) throws Exception {
        // Writes a 60×40 PNG through the content resolver; try-with-resources closes the stream so
        // the file is complete before the result is delivered.
        try (OutputStream out = a.getContentResolver().openOutputStream(to)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Idles first so that a dialog opened by the last click is the one returned.
     */
    static View dialog() {
        idle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Starts the activity that a screen has just started, as the system would. */
    static Activity open(Activity from) {
        // Takes the intent the screen just started; the call throws if nothing was started.
        return AppTest.open(shadowOf(from).getNextStartedActivity());
    }

    /**
     * Measuring and laying out at 1080×1920 makes the RecyclerView bind rows for find and tap; the
     * count comes from the adapter, so it includes rows off screen.
     */
    static int rows(RecyclerView rv) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv.getAdapter().getItemCount();
    }

    /**
     * Set by each clerkHome call and read later by tests that need to pause and resume the home
     * screen.
     */
    static ActivityController<PharmacyClerkClientActivity> homeCtl;

    /** Logs in through the login screen with the role 药店端 and opens the home that it starts. */
    static Activity clerkHome(String phone) {
        LoginActivity a = logIn(phone, "药店端");
        Intent next = shadowOf(a).getNextStartedActivity();
        // Login must go to the clerk home for this role.
        assertEquals(PharmacyClerkClientActivity.class.getName(), next.getComponent().getClassName());
        while (shadowOf(a).getNextStartedActivity() != null) ;
        // setup takes the home through create, start and resume so its views exist.
        homeCtl = Robolectric.buildActivity(PharmacyClerkClientActivity.class, next).setup();
        idle();
        return homeCtl.get();
    }
}
