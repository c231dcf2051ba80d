package com.qualafen.medicinestore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.qualafen.greencube.newui.LoginActivity;
import com.qualafen.greencube.newui.pharmacydoctorclient.DoctorHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.Store;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.qualafen.greencube.newui.commui.CustomerTypeActivity;
import com.qualafen.greencube.newui.commui.DectorServiceListActivity;
import com.qualafen.greencube.newui.commui.UnReadMsgActivity;
import com.qualafen.greencube.newui.commui.UserDetailActivity;
import com.qualafen.greencube.newui.pharmacydoctorclient.AddCustomerMessageInActivity;
import com.qualafen.greencube.newui.pharmacydoctorclient.DoctorUnusualGlucoseListActivity;
import com.qualafen.greencube.newui.pharmacydoctorclient.DoctorUnusualPressureListActivity;
import com.qualafen.greencube.newui.pharmacydoctorclient.fragment.MyFragment;
import com.qualafen.greencube.newui.pharmacydoctorclient.fragment.UserListFragment;
import com.qualafen.greencube.ui.activity.ChatActivity;
import com.zyyoona7.popup.BasePopup;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DoctorJobsTest {

    @Before
    public void setUp() {
        AppTest.startBackend();
    }

    static void idle(BooleanSupplier until) {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (until.getAsBoolean()) return;
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        } while (System.currentTimeMillis() < end);
        fail("timed out");
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(android.support.v4.app.Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? "" : ((TextView) t.getView().findViewById(com.free.commonlibrary.R.id.tv)).getText().toString();
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the next screen started and opens it. */
    static <T extends Activity> T open(Class<T> cls) {
        Intent[] in = new Intent[1];
        idle(() -> (in[0] = next()) != null);
        assertEquals(cls.getName(), in[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, in[0]).setup().get();
    }

    /** One row of a list, laid out. */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tapRow(RecyclerView rv, int position) {
        row(rv, position).performClick();
    }

    /** Logs in through the login screen with a role label and a seed phone. */
    static <T extends Activity> T login(String role, String phone, Class<T> home) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle(() -> true);
        ((EditText) a.findViewById(R.id.edt_Phone_number)).setText(phone);
        ((EditText) a.findViewById(R.id.edt_Password)).setText("abc12345");
        a.findViewById(R.id.tv_login_role).performClick();
        idle(() -> true);
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("");
        RecyclerView roles = d.getView().findViewById(com.hyphenate.easeui.R.id.rv_list);
        tapRow(roles, java.util.Arrays.asList("客户端", "医生端", "药店端", "连锁端", "代理端").indexOf(role));
        a.findViewById(R.id.btn_login).performClick();
        return open(home);
    }

    static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of one view id in every row of a list. */
    static java.util.List<String> rows(RecyclerView rv, int id) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(rv, i).findViewById(id)).getText().toString());
        }
        return out;
    }

    static DoctorHomeActivity doctor() {
        DoctorHomeActivity home = login("医生端", "13800000003", DoctorHomeActivity.class);
        idle(() -> text(home, R.id.tv_doctor_name).startsWith("医生："));
        return home;
    }

    /** J29 dashboard and unread count, J38 the message centre. */
    @Test
    public void dashboardAndMessageCentre() {
        EMClient.getInstance().login("hx13800000004", "hx13800000004", new EMCallBack() {
            public void onSuccess() { }
            public void onError(int i, String s) { }
            public void onProgress(int i, String s) { }
        });
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("医生您好", "hx13800000003"));
        idle(() -> true);
        DoctorHomeActivity home = doctor();
        assertEquals("医生：赵医生", text(home, R.id.tv_doctor_name));
        assertEquals("泰安市中心医院", text(home, R.id.tv_hospital_name));
        assertEquals("内科", text(home, R.id.tv_department_name));
        // family doctor (meal type 1) and chronic care (3, 4) of the doctor's customers: total / today
        assertEquals(java.util.Arrays.asList("2", "1", "2", "1"), java.util.Arrays.asList(text(home, R.id.tv_doctor_meal_count),
                text(home, R.id.tv_doctor_meal_new_count), text(home, R.id.tv_disease_meal_count), text(home, R.id.tv_disease_meal_new_count)));
        assertEquals("1", text(home, R.id.tv_unusual_pressure_count));
        assertEquals("2", text(home, R.id.tv_unusual_glucose_count));
        assertEquals("2", text(home, R.id.tv_total_consult_count));
        assertEquals("1", text(home, R.id.tv_un_read_msg_count));
        home.findViewById(R.id.tv_un_read_msg_count).performClick();
        UnReadMsgActivity centre = open(UnReadMsgActivity.class);
        idle(() -> true);
        assertNotNull(centre.getSupportFragmentManager().findFragmentById(com.qualafen.user.R.id.fl_conversation));
    }

    /** J30: the today toggle fills the today cells; the totals stay until the total toggle reloads them. */
    @Test
    public void mealSaleCountsTotalOrToday() {
        DoctorHomeActivity home = doctor();
        Store.get().add("userMeals", Store.m("userId", "7", "mealId", "2", "batchId", "2", "mealExpirationDate", "2027-12-31"));
        home.findViewById(R.id.btn_show_today_count).performClick();
        idle(() -> text(home, R.id.tv_doctor_meal_new_count).equals("2"));
        assertEquals("2", text(home, R.id.tv_doctor_meal_count));
        assertEquals("1", text(home, R.id.tv_disease_meal_new_count));
        home.findViewById(R.id.btn_show_total_count).performClick();
        idle(() -> text(home, R.id.tv_doctor_meal_count).equals("3"));
        assertTrue(home.findViewById(R.id.btn_show_total_count).isSelected());
    }

    /** J31, J32: abnormal blood pressure or glucose, a row opens the chat with the customer. */
    @Test
    public void abnormalPressureAndGlucose() {
        DoctorHomeActivity home = doctor();
        home.findViewById(R.id.ll_unusual_pressure).performClick();
        DoctorUnusualPressureListActivity bp = open(DoctorUnusualPressureListActivity.class);
        RecyclerView rv = bp.findViewById(R.id.rv_list);
        idle(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals(java.util.Arrays.asList("陈大爷", "刘阿姨"), rows(rv, R.id.tv_user_name));
        assertEquals("血压异常", rows(rv, R.id.tv_unusual_type_name).get(0));
        tapRow(rv, 1);
        Intent chat = next();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.getExtras().toString().contains("hx13800000005"));
        home.findViewById(R.id.ll_unusual_glucose).performClick();
        DoctorUnusualGlucoseListActivity glu = open(DoctorUnusualGlucoseListActivity.class);
        RecyclerView rv2 = glu.findViewById(R.id.rv_list);
        idle(() -> rv2.getAdapter().getItemCount() > 0);
        assertEquals(java.util.Arrays.asList("陈大爷", "孙先生"), rows(rv2, R.id.tv_user_name));
    }

    /** J33: service customers, new today or in total, by meal type. */
    @Test
    public void serviceCustomersNewOrTotal() {
        DoctorHomeActivity home = doctor();
        home.findViewById(R.id.ll_doctor_meal_new_count).performClick();
        DectorServiceListActivity news = open(DectorServiceListActivity.class);
        RecyclerView rv = news.findViewById(R.id.rv_list);
        idle(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals("家庭医生咨询客户新增", text(news, R.id.base_common_title));
        assertEquals(java.util.Arrays.asList("刘阿姨"), rows(rv, R.id.tv_user_name));
        home.findViewById(R.id.ll_disease_meal_count).performClick();
        DectorServiceListActivity all = open(DectorServiceListActivity.class);
        RecyclerView rv2 = all.findViewById(R.id.rv_list);
        idle(() -> rv2.getAdapter().getItemCount() > 0);
        assertEquals(java.util.Arrays.asList("陈大爷", "孙先生"), rows(rv2, R.id.tv_user_name));
    }

    /** J34: customer count with the sex filter. */
    @Test
    public void customerStatistics() {
        DoctorHomeActivity home = doctor();
        home.findViewById(R.id.tv_client_type).performClick();
        CustomerTypeActivity stats = open(CustomerTypeActivity.class);
        idle(() -> text(stats, R.id.tv_people_count).equals("3"));
        stats.findViewById(R.id.ll_sex).performClick();
        BasePopup<?> popup = (BasePopup<?>) field(stats, "sexListPopup");
        tapRow(popup.findViewById(R.id.rv_list), 2);
        idle(() -> text(stats, R.id.tv_people_count).equals("1"));
        assertEquals("女", text(stats, com.qualafen.user.R.id.tv_sex));
    }

    /** J35: a new customer, checked field by field, lands in the doctor's list; a known phone prefills. */
    @Test
    public void addCustomer() {
        DoctorHomeActivity home = doctor();
        home.findViewById(R.id.add_custom).performClick();
        AddCustomerMessageInActivity add = open(AddCustomerMessageInActivity.class);
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals("客户姓名不能为空", toast());
        ((EditText) add.findViewById(R.id.et_phone)).setText("13900000001");
        ((EditText) add.findViewById(R.id.et_user_name)).setText("马老师");
        ((EditText) add.findViewById(R.id.et_user_age)).setText("66");
        add.findViewById(com.qualafen.user.R.id.tv_sex).performClick();
        idle(() -> true);
        DialogFragment sex = (DialogFragment) add.getSupportFragmentManager().getFragments().get(0);
        tapRow(sex.getView().findViewById(com.free.commonlibrary.R.id.rv_disease_list), 1);
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals("慢病病种不能为空", toast());
        add.findViewById(R.id.tv_diseases_name).performClick();
        idle(() -> true);
        java.util.List<android.support.v4.app.Fragment> shown = add.getSupportFragmentManager().getFragments();
        DialogFragment dz = (DialogFragment) shown.get(shown.size() - 1);
        RecyclerView list = dz.getView().findViewById(com.free.commonlibrary.R.id.rv_disease_list);
        idle(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 3);
        row(list, 2).findViewById(com.free.commonlibrary.R.id.ll_item).performClick();
        dz.getView().findViewById(com.free.commonlibrary.R.id.tv_ok).performClick();
        add.findViewById(R.id.btn_submit).performClick();
        idle(() -> add.isFinishing());
        assertEquals("用户添加成功", toast());
        Map<String, Object> u = Store.get().one("users", "phone", "13900000001");
        assertEquals(Arrays.asList("马老师", "3", "4", "0"), Arrays.asList(u.get("userName"), u.get("diseaseIds"), u.get("doctorUserId"), u.get("isHealthy")));
        // a known customer's phone prefills the form, diseases included, so it submits as it stands
        home.findViewById(R.id.add_custom).performClick();
        AddCustomerMessageInActivity again = open(AddCustomerMessageInActivity.class);
        ((EditText) again.findViewById(R.id.et_phone)).setText("13800000005");
        idle(() -> text(again, R.id.et_user_name).equals("刘阿姨"));
        assertEquals("高血压", text(again, R.id.tv_diseases_name));
        ((android.widget.RadioButton) again.findViewById(R.id.rb_health)).setChecked(true);
        again.findViewById(R.id.btn_submit).performClick();
        idle(() -> again.isFinishing());
        assertEquals("1", Store.get().one("users", "phone", "13800000005").get("isHealthy"));
    }

    /** J36: my customers, searched by name. */
    @Test
    public void browseAndSearchCustomers() {
        DoctorHomeActivity home = doctor();
        home.findViewById(R.id.btn_user_list).performClick();
        idle(() -> true);
        UserListFragment tab = (UserListFragment) home.getSupportFragmentManager().getFragments().get(1);
        RecyclerView rv = tab.getView().findViewById(R.id.rv_list);
        idle(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("示例医药平台医生端", text(tab, R.id.tv_base_title));
        ((EditText) tab.getView().findViewById(R.id.et_search)).setText("孙");
        idle(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("孙先生"), rows(rv, R.id.tv_user_name));
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_user_pic).performClick();
        assertEquals(UserDetailActivity.class.getName(), next().getComponent().getClassName());
    }

    /** J37: earnings, totals and rows. */
    @Test
    public void earnings() {
        DoctorHomeActivity home = doctor();
        home.findViewById(R.id.btn_my).performClick();
        idle(() -> true);
        MyFragment tab = (MyFragment) home.getSupportFragmentManager().getFragments().get(1);
        idle(() -> !text(tab, R.id.tv_total_count).isEmpty());
        assertEquals(Arrays.asList("214.50", "36.50", "156.50", "58.00"), Arrays.asList(text(tab, R.id.tv_total_count), text(tab, R.id.tv_today_count),
                text(tab, R.id.tv_received_count_count), text(tab, R.id.tv_un_received)));
        RecyclerView rv = tab.getView().findViewById(com.hyphenate.easeui.R.id.rv_list);
        assertEquals(Arrays.asList("+36.50", "+58.00", "+120.00"), rows(rv, R.id.tv_count));
        assertEquals(Store.today() + " 09:30", rows(rv, R.id.tv_time).get(0));
    }
}
