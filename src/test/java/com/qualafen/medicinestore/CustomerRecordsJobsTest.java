/*
 * Drives the customer's records, bills, addresses, feedback and appointment screens under
 * Robolectric and checks them against both on-screen text and rows read from the backend store
 * through the static get(). Screens are reached by logging in and tapping a home entry (fromHome),
 * by start with extras, or by following the screen another one started (next). Screen-to-screen
 * returns are simulated by hand: back feeds a finished screen's result code and Intent to its
 * caller, and resume calls onResume so a list reloads after the screen above it closes. Seed rows
 * are found by the order numbers, names and addresses the assertions name.
 */
package com.qualafen.medicinestore;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.qualafen.user.R;
import com.welriren.taianuser.newui.PharmacyRecordsActivity;
import com.welriren.taianuser.ui.PayDrugActivity;
import com.welriren.taianuser.ui.PayMedicalActivity;
import com.welriren.taianuser.ui.message.DoctorServiceProjectActivity;
import com.welriren.taianuser.ui.trade.order.PayExpeseActivity;
import com.welriren.taianuser.ui.own.HealthExaminationDetailActivity;
import com.welriren.taianuser.ui.own.HealthExaminationListActivity;
import com.welriren.taianuser.ui.trade.service.ServiceInfoActivity;
import com.welriren.taianuser.ui.trade.service.ServiceRecordOrderActivity;
import com.welriren.taianuser.ui.ServiceEquityActivity;
import com.welriren.taianuser.ui.UserInfoActivity;
import com.welriren.taianuser.ui.own.OutpatientAppointmentDetailActivity;
import com.welriren.taianuser.ui.own.OutpatientAppointmentListActivity;
import com.welriren.taianuser.ui.own.feedback.FeedBackActivity;
import com.welriren.taianuser.ui.trade.order.AddAddressActivity;
import com.welriren.taianuser.ui.trade.order.AddressManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static backend.Store.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Customer module, records, bills, addresses, feedback and appointments. */
@RunWith(RobolectricTestRunner.class)
public class CustomerRecordsJobsTest extends CustomerJobs {

    /** Hands the result that a finished screen set back to the screen that started it for a result. */
    static void back(Activity caller, Activity callee) {
        // Only a screen that has called finish carries its final result, so the assertion keeps an
        // unset result from being delivered.
        assertTrue(callee.isFinishing());
        // Passes the callee's own Intent as the request; receiveResult matches it to the caller's
        // startActivityForResult, so the caller's onActivityResult sees the original request code.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        AppTest.idle(800);
    }

    /** The screen comes to the front again (onResume), as when the screen above it closes. */
    static void resume(Activity a) {
        try {
            // onResume is protected in Activity, so it is looked up on Activity and made
            // accessible; invoke still dispatches to the subclass override.
            java.lang.reflect.Method m = Activity.class.getDeclaredMethod("onResume");
            m.setAccessible(true);
            m.invoke(a);
        } catch (Exception e) {
            // Wraps the checked reflection exceptions so callers need no throws clause.
            throw new IllegalStateException(e);
        }
        AppTest.idle(800);
    }

    /** Logs in and taps entry pos of the customer home. */
    static Activity fromHome(int pos) {
        Activity home = login();
        // Taps row pos of rv_navigation on the screen login opened; as the tests assert, 2 opens
        // ServiceEquityActivity and 4 opens UserInfoActivity.
        clickItem(home.getWindow().getDecorView(), R.id.rv_navigation, pos);
        return next(home);
    }

    @Test
    public void medicationRecordsFromMyInfo() {
        Activity info = fromHome(4);
        assertTrue(info instanceof UserInfoActivity);
        // Row 2 of rv_own_1 must open PharmacyRecordsActivity.
        clickItem(info.getWindow().getDecorView(), R.id.rv_own_1, 2);
        Activity a = next(info);
        assertTrue(a instanceof PharmacyRecordsActivity);
        assertTrue(shown(a), shown(a).contains("开药人:赵医生"));
        clickItem(a.getWindow().getDecorView(), R.id.rv_records_list, 0);
        // Checks only which screen was requested, by class name, without starting it.
        assertEquals("com.qualafen.greencube.ui.activity.NewPayOrderActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payPendingDrugBillWithPickedAddress() {
        Activity a = fromHome(2);
        assertTrue(a instanceof ServiceEquityActivity);
        assertTrue(shown(a), shown(a).contains("赵医生") && shown(a).contains("¥51.60"));
        RecyclerView list = a.findViewById(R.id.rv_pay_list);
        // Taps the btn_pay inside row 0 rather than the row itself, because the row and its button
        // lead to different places.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_pay).performClick();
        Activity pay = next(a);
        assertTrue(pay instanceof PayDrugActivity);
        assertTrue(shown(pay), shown(pay).contains("陈大爷　13800000004"));
        click(pay, R.id.fl_ncd_order_info_pay_address);
        Activity pick = next(pay);
        assertTrue(pick instanceof AddressManageActivity);
        // Picking row 1 finishes the address screen with a result, which back then hands to the
        // pay screen.
        clickItem(pick.getWindow().getDecorView(), R.id.rv_address_manage, 1);
        back(pay, pick);
        assertTrue(shown(pay), shown(pay).contains("陈小明　13900000001"));
        click(pay, R.id.iv_drug_info_pay);
        // receiveId "2" in the stored order shows the picked address took effect when paying.
        assertEquals("2", get().one("drugOrders", "medicine_orderNum", "YD202612010001").get("receiveId"));
    }

    @Test
    public void billListLoadsEveryPage() {
        java.util.Map<String, Object> bill = get().one("drugOrders", "medicine_orderNum", "YD202612010001");
        // Expected count is this user's stored state-"0" orders plus the 25 copies added below;
        // with 1 such order already stored it would be 26.
        int bills = get().count("drugOrders", "userId", bill.get("userId"), "medicine_orderState", "0") + 25;
        for (int i = 0; i < 25; i++) {
            java.util.Map<String, Object> row = new java.util.LinkedHashMap<>(bill);
            // Drops id so the copies do not share the seed row's id.
            row.remove("id");
            // Gives each copy its own order number, YD202612020010 through YD202612020034 for i
            // from 0 to 24.
            row.put("medicine_orderNum", "YD2026120200" + (10 + i));
            get().add("drugOrders", row);
        }
        Activity a = fromHome(2);
        RecyclerView list = a.findViewById(R.id.rv_pay_list);
        // Lays the list out five times with a very tall height, so each pass shows its end and
        // gives the adapter a chance to load the next page.
        for (int i = 0; i < 5; i++) {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 100000);
            AppTest.idle(800);
        }
        // Casts to BaseQuickAdapter to count every loaded item, not just the rows laid out.
        assertEquals(bills, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }

    @Test
    public void payPendingExamBill() {
        Activity a = fromHome(2);
        ((ViewPager) a.findViewById(R.id.vp_data)).setCurrentItem(1);
        // Lets the second tab (index 1) load before its text is read.
        AppTest.idle(800);
        assertTrue(shown(a), shown(a).contains("项目名称：糖尿病筛查套餐"));
        // Each page has its own rv_pay_list, and a search from the activity would find the first
        // one, so the search starts from the pager's second child.
        ViewGroup page = (ViewGroup) ((ViewPager) a.findViewById(R.id.vp_data)).getChildAt(1);
        RecyclerView list = page.findViewById(R.id.rv_pay_list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_pay).performClick();
        Activity pay = next(a);
        assertTrue(pay instanceof PayMedicalActivity);
        assertTrue(shown(pay), shown(pay).contains("糖尿病筛查套餐"));
        click(pay, R.id.tv_pay_medical);
        // medical_pay_state "1" marks the exam order as paid.
        assertEquals("1", get().one("examOrders", "medical_order_number", "TJ202612150003").get("medical_pay_state"));
    }

    @Test
    public void doctorAssignedOrderChecksEquityAndAlipayStaysUnpaid() {
        // start logs in and passes both strings as Serializable extras.
        Activity a = start(DoctorServiceProjectActivity.class, "orderNumber", "TJ202612150003", "doctorName", "赵医生");
        assertTrue(shown(a), shown(a).contains("糖尿病筛查套餐") && shown(a).contains("支付费用"));
        click(a, R.id.tv_service_order_6);
        Activity pay = next(a);
        assertTrue(pay instanceof PayExpeseActivity);
        // 150 is over the equity available, so the refusal toast must appear; 100 is then
        // accepted.
        type(pay, R.id.edit_use_price, "150");
        assertEquals("服务权益不足", toast());
        type(pay, R.id.edit_use_price, "100");
        click(pay, R.id.tv_choose_zfb);
        assertTrue(toast(), toast().contains("支付宝"));
        // The tv_choose_zfb path ends in a toast, so the exam order must still be unpaid.
        assertEquals("0", get().one("examOrders", "medical_order_number", "TJ202612150003").get("medical_pay_state"));
    }

    @Test
    public void bookAnExamChecksSubsidyAndAlipayStaysUnpaid() {
        Activity a = start(ServiceInfoActivity.class, "serviceName", "糖尿病筛查套餐", "serviceContent", "空腹血糖", "money", "299", "number", "TJ202612150003");
        // A seven-digit number must be refused when the pay button is tapped.
        type(a, R.id.tv_service_info_mobile, "1380000");
        click(a, R.id.tv_service_info_go_money);
        assertEquals("请输入有效手机号码", toast());
        type(a, R.id.tv_service_info_mobile, "13800000004");
        // 150 is over the subsidy, so the refusal toast shows while typing, before any tap.
        type(a, R.id.et_service_order_money, "150");
        assertEquals("补助余额不足", toast());
        refusesASecondDot(a, R.id.et_service_order_money);
        type(a, R.id.et_service_order_money, "100");
        click(a, R.id.tv_service_info_go_money);
        // Picks the second option of the pay-type dialog; the longer idle gives the payment step
        // time to post its toast.
        CustomerArchiveJobsTest.dialogView().findViewById(R.id.tv_show_pay_select_2).performClick();
        AppTest.idle(1500);
        assertTrue(toast(), toast().contains("支付宝"));
        assertEquals("0", get().one("examOrders", "medical_order_number", "TJ202612150003").get("medical_pay_state"));
    }

    @Test
    public void examOrderFormTakesOneDotInTheSubsidy() {
        // start only adds extras that are Serializable, so this entity must be Serializable to
        // reach the screen; otherwise it is silently left out.
        com.welriren.taianuser.entity.ExamineServiceListEntity data = new com.welriren.taianuser.entity.ExamineServiceListEntity();
        data.setName("糖尿病筛查套餐");
        data.setYh_price(299);
        Activity a = start(com.welriren.taianuser.ui.trade.service.ServiceOrderInfoActivity.class, "SERVICE_DATA", data, "Number", "TJ202612150003");
        refusesASecondDot(a, R.id.et_service_order_info_2);
    }

    @Test
    public void examRecordsAndDetail() {
        Activity a = start(HealthExaminationListActivity.class);
        assertTrue(shown(a), shown(a).contains("老年人基础体检"));
        RecyclerView list = a.findViewById(R.id.rv_order_list);
        // The row's ll_click_item child carries the click, so it is tapped rather than the row.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_click_item).performClick();
        Activity d = next(a);
        assertTrue(d instanceof HealthExaminationDetailActivity);
        assertTrue(shown(d), shown(d).contains("2026-12-20") && shown(d).contains("¥199.00"));
        // Opens the paid-records screen directly; the session from start is still in place.
        Activity paid = open(new android.content.Intent(a, ServiceRecordOrderActivity.class));
        assertTrue(shown(paid), shown(paid).contains("心脑血管专项体检"));
    }

    @Test
    public void listAndDeleteAddresses() {
        Activity a = start(AddressManageActivity.class);
        assertTrue(shown(a), shown(a).contains("陈小明"));
        RecyclerView list = a.findViewById(R.id.rv_address_manage);
        // Tapping ll_item_address_manage_2 in row 1 deletes that address; the store check below
        // expects its id to be "2".
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_item_address_manage_2).performClick();
        AppTest.idle(800);
        // get returns null once the row with id "2" has been removed.
        assertEquals(null, get().get("addresses", "2"));
        assertTrue(shown(a), !shown(a).contains("陈小明"));
    }

    @Test
    public void tapTheAddressRowWithNothingFocused() {
        Activity a = start(AddAddressActivity.class);
        // Clears focus first so the tap runs with no focused view; the test only requires that the
        // screen stays open.
        a.getWindow().getDecorView().clearFocus();
        click(a, R.id.ll_add_address_1);
        assertTrue(!a.isFinishing());
    }

    @Test
    public void addThenEditAnAddress() {
        Activity list = start(AddressManageActivity.class);
        click(list, R.id.tv_address_manage);
        Activity a = next(list);
        assertTrue(a instanceof AddAddressActivity);
        type(a, R.id.et_address_add_1, "陈小红");
        // Ten digits must be refused with the format toast when saving.
        type(a, R.id.et_address_add_2, "1390000002");
        click(a, R.id.tv_address_add_2);
        assertEquals("输入手机号格式错误", toast());
        type(a, R.id.et_address_add_2, "13900000002");
        type(a, R.id.et_address_add_3, "青年路5号");
        type(a, R.id.tv_address_add_1, "山东省泰安市岱岳区");
        click(a, R.id.tv_address_add_2);
        // A valid save finishes the add screen, and the new row is checked in the store.
        assertTrue(a.isFinishing());
        assertEquals("青年路5号", get().one("addresses", "user_name", "陈小红").get("user_addr"));
        // The list reloads in onResume, which puts the new address at position 2.
        resume(list);
        RecyclerView rows = list.findViewById(R.id.rv_address_manage);
        // ll_item_address_manage_1 opens the edit screen, where ll_item_address_manage_2 would
        // delete the row.
        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ll_item_address_manage_1).performClick();
        Activity edit = next(list);
        type(edit, R.id.et_address_add_3, "青年路7号");
        click(edit, R.id.tv_address_add_2);
        assertEquals("青年路7号", get().one("addresses", "user_name", "陈小红").get("user_addr"));
    }

    @Test
    public void submitFeedbackThenSeeIt() {
        Activity a = start(FeedBackActivity.class);
        click(a, R.id.tv_feed_back_2);
        // The type check comes before the text check, so the two toasts appear in this order.
        assertEquals("请选择问题类型", toast());
        ((ViewGroup) a.findViewById(R.id.fgv_type)).getChildAt(0).performClick();
        click(a, R.id.tv_feed_back_2);
        assertEquals("请用简短的文字描述您要反馈的内容", toast());
        type(a, R.id.et_feed_back, "希望增加上门服务");
        // Row 0 of rv_feed_back opens the photo-source dialog.
        clickItem(a.getWindow().getDecorView(), R.id.rv_feed_back, 0);
        CustomerArchiveJobsTest.dialogView().findViewById(com.free.commonlibrary.R.id.tv_item_photo).performClick();
        // Answers the picker the dialog started with a real PNG file, so the screen has an image
        // to upload.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.fromFile(CustomerArchiveJobsTest.png(a))));
        // Gives the image time to upload before submitting.
        AppTest.idle(1500);
        click(a, R.id.tv_feed_back_2);
        java.util.Map<String, Object> sent = get().one("feedback", "opinion", "希望增加上门服务");
        assertEquals("健康档案", sent.get("opinion_type"));
        // opinion_url must be a key of the store's images, which proves the picture was uploaded
        // and linked.
        assertTrue(get().images.containsKey(String.valueOf(sent.get("opinion_url"))));
        click(a, R.id.ll_feed_back_my);
        assertTrue(shown(a), shown(a).contains("希望增加上门服务") && shown(a).contains("已安排夜间值班医生"));
    }

    @Test
    public void outpatientAppointmentsAndDetail() {
        Activity a = start(OutpatientAppointmentListActivity.class);
        assertTrue(shown(a), shown(a).contains("泰安市中心医院"));
        clickItem(a.getWindow().getDecorView(), R.id.ry_list, 0);
        Activity d = next(a);
        assertTrue(d instanceof OutpatientAppointmentDetailActivity);
        assertTrue(shown(d), shown(d).contains("医院：泰安市中心医院") && shown(d).contains("已预约"));
    }

    // 个人信息 -> 系统设置 -> 退出登录; a loaded picture leaves the entries their height
    @Test
    public void myInfoReachesSettingsAndLogsOut() {
        // Row 4 of the home must open the personal-info screen.
        Activity info = fromHome(4);
        ((android.widget.ImageView) info.findViewById(R.id.custom_own)).setImageBitmap(
                android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888));
        AppTest.idle(200);
        // After a full-size bitmap is set on custom_own, rv_own_1 must still have a height, or its
        // rows could not be tapped.
        assertTrue(info.findViewById(R.id.rv_own_1).getHeight() > 0);
        // Row 3 of rv_own_1 opens the settings screen.
        clickItem(info.getWindow().getDecorView(), R.id.rv_own_1, 3);
        Activity settings = next(info);
        click(settings, R.id.btn_login_out);
        // The confirm button of the alert shown after btn_login_out completes the logout.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.confirm).performClick();
        assertEquals(com.qualafen.greencube.newui.LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // The stored user info must be cleared once the login screen is requested.
        assertEquals(null, com.free.commonlibrary.utils.LoginApi.getInstance().getUserInfo());
    }
}
