package com.qualafen.medicinestore;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.free.commonlibrary.utils.LoginApi;
import com.qualafen.greencube.newui.LoginActivity;
import com.qualafen.greencube.newui.dialog.ChooseLoginRoleDialog;
import com.free.commonlibrary.dialog.ShowPayTypeDialog;
import com.free.commonlibrary.entity.UserInfo;
import com.qualafen.greencube.ui.activity.ChooseServiceActivity;
import com.qualafen.greencube.ui.activity.ChooseServiceChannelActivity;
import com.qualafen.greencube.ui.activity.OpenPermissionActivity;
import com.qualafen.greencube.ui.activity.PackageDetailForCodeActivity;
import com.qualafen.greencube.ui.activity.HomePackageDetailActivity;
import com.qualafen.greencube.ui.activity.ImprovedUserActivity;
import com.qualafen.greencube.ui.activity.InputUserInfoActivity;
import com.qualafen.greencube.ui.activity.NewChooseServiceActivity;
import com.qualafen.greencube.ui.activity.PackageEquityListActivity;
import com.qualafen.greencube.ui.activity.ShowPackageOrderDetailActivity;
import com.qualafen.greencube.ui.activity.SubbranchListActivity;
import com.qualafen.greencube.ui.activity.dialog.ChooseAreaListDialog;
import com.qualafen.greencube.ui.activity.dialog.InputAddressInfoDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Customer onboarding, package purchase and payment, follow-up records and voice messages: U14–U18, U23. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseJobsTest {

    @Before
    public void setUp() {
        AppTest.startBackend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void u14_customerCompletesPersonalInfo() {
        logIn("13800000004", "客户端");
        InputUserInfoActivity info = start(InputUserInfoActivity.class, new Intent());
        type(info, R.id.et_user_name, "陈建国");
        type(info, R.id.et_user_id_card, "370902198001011230");
        info.findViewById(R.id.tv_address).performClick();
        InputAddressInfoDialog address = open(info, InputAddressInfoDialog.class);
        address.findViewById(R.id.tv_area).performClick();
        ChooseAreaListDialog area = open(address, ChooseAreaListDialog.class);
        tap(area, "山东省");
        tap(area, "泰安市");
        tap(area, "泰山区");
        assertEquals("山东省泰安市泰山区", text(address, R.id.tv_area));
        type(address, R.id.et_address_detail, "东岳大街1号");
        address.findViewById(R.id.tv_save).performClick();
        assertEquals("山东省泰安市泰山区 东岳大街1号", text(info, R.id.tv_address));
        info.findViewById(R.id.tv_disease_info).performClick();
        AppTest.idle(500);
        View diseases = shown(info, DialogFragment.class);
        tap(diseases, "高血压");
        tap(diseases, "冠心病");
        diseases.findViewById(com.fenlalia.doctor.R.id.tv_ok).performClick();
        assertEquals("高血压、冠心病", text(info, R.id.tv_disease_info));
        info.findViewById(R.id.tv_choose_package).performClick();
        AppTest.idle(500);
        Map<String, Object> me = backend.Store.get().one("users", "phone", "13800000004");
        assertEquals("陈建国", me.get("userName"));
        assertEquals("121", me.get("district"));
        assertEquals("1,3", me.get("diseaseIds"));
        assertTrue(info.isFinishing());
    }

    @Test
    public void u15_customerBuysAPackageAndWeChatLeavesItUnpaid() {
        logIn("13800000004", "客户端");
        asUserType("0");
        ChooseServiceChannelActivity channels = start(ChooseServiceChannelActivity.class, new Intent());
        tap(channels, "康宁连锁药房");
        NewChooseServiceActivity packages = open(channels, NewChooseServiceActivity.class);
        tap(packages, "高血压管理套餐");
        HomePackageDetailActivity detail = open(packages, HomePackageDetailActivity.class);
        assertEquals("套餐金额：¥699", text(detail, R.id.tv_package_money));
        pick(detail, R.id.tv_service_content, PackageEquityListActivity.class, "购药95折");
        assertEquals("购药95折", text(detail, R.id.tv_service_content));
        detail.findViewById(R.id.tv_doctor_name).performClick();
        ImprovedUserActivity doctors = open(detail, ImprovedUserActivity.class);
        tap(doctors, "赵医生 主治医师");
        assertEquals("您可签约1/2名", text(doctors, R.id.tv_people_count));
        doctors.findViewById(R.id.tv_select_sign_doctor).performClick();
        back(doctors, detail);
        assertEquals("康宁连锁药房", text(detail, R.id.tv_master_drug_name));
        detail.findViewById(R.id.tv_drug_name).performClick();
        SubbranchListActivity branches = open(detail, SubbranchListActivity.class);
        tap(branches, "康宁药房岱岳店");
        back(branches, detail);
        detail.findViewById(R.id.tv_choose_package).performClick();
        ShowPackageOrderDetailActivity order = open(detail, ShowPackageOrderDetailActivity.class);
        Map<String, Object> row = backend.Store.get().one("packageOrders", "orderNum", text(order, R.id.tv_order_number));
        assertEquals("4", row.get("doctorId"));
        assertEquals("4", row.get("subId"));
        assertEquals("2", row.get("mealEquityId"));
        assertEquals("¥699", text(order, R.id.tv_package_price));
        assertEquals("购药95折", text(order, R.id.tv_equity_name));
        order.findViewById(R.id.tv_pay_package).performClick();
        AppTest.idle(300);
        View pay = shown(order, ShowPayTypeDialog.class);
        assertEquals("本次支付：699元", ((TextView) pay.findViewById(R.id.tv_pay_money)).getText().toString());
        assertEquals(View.GONE, pay.findViewById(R.id.ll_xx_pay).getVisibility());
        pay.findViewById(R.id.ll_wx_pay).performClick();
        AppTest.idle(800);
        assertTrue(toast("您未安装最新版本微信，请安装或升级微信版本"));
        assertEquals("0", row.get("payState"));
        assertTrue(!order.isFinishing());
    }

    @Test
    public void u16_activationCodeCustomerBuysTheAssignedPackage() {
        logIn("13800000004", "客户端");
        asUserType("5");
        PackageDetailForCodeActivity detail = start(PackageDetailForCodeActivity.class, new Intent());
        assertEquals("家庭医生服务包", text(detail, R.id.tv_package_name));
        detail.findViewById(R.id.tv_drug_name).performClick();
        assertTrue(toast("请先选择医生，再选择分店"));
        pick(detail, R.id.tv_service_content, PackageEquityListActivity.class, "在线咨询不限次");
        detail.findViewById(R.id.tv_doctor_name).performClick();
        ImprovedUserActivity doctors = open(detail, ImprovedUserActivity.class);
        assertEquals(null, find(doctors.getWindow().getDecorView(), "钱医生 副主任医师"));
        tap(doctors, "赵医生 主治医师");
        doctors.findViewById(R.id.tv_select_sign_doctor).performClick();
        back(doctors, detail);
        pick(detail, R.id.tv_drug_name, SubbranchListActivity.class, "康宁药房泰山店");
        detail.findViewById(R.id.tv_choose_package).performClick();
        AppTest.idle(1000);
        Map<String, Object> row = backend.Store.get().one("packageOrders", "userId", "5", "comboId", "2", "payState", "0");
        assertEquals("3", row.get("subId"));
        assertEquals("3", row.get("mealEquityId"));
        assertTrue(toast("您未安装最新版本微信，请安装或升级微信版本"));
        assertTrue(!detail.isFinishing());
    }

    @Test
    public void u17_olderScreenBuysAtABranchAndPaysOfflineAtTheStore() {
        logIn("13800000004", "客户端");
        ChooseServiceActivity choose = start(ChooseServiceActivity.class, new Intent());
        choose.findViewById(R.id.btn_pay).performClick();
        assertTrue(toast("请选择店铺！"));
        tap(choose, "康宁连锁药房会员健康管理服务通道");
        pick(choose, SubbranchListActivity.class, "康宁药房泰山店");
        assertNotNull(find(choose.getWindow().getDecorView(), "康宁药房泰山店"));
        choose.findViewById(R.id.btn_pay).performClick();
        assertTrue(toast("请选择套餐！"));
        tap(choose, "家庭医生服务包");
        assertEquals("立即支付:¥365", text(choose, R.id.btn_pay));
        choose.findViewById(R.id.btn_pay).performClick();
        AppTest.idle(800);
        shown(choose, ShowPayTypeDialog.class).findViewById(R.id.ll_xx_pay).performClick();
        OpenPermissionActivity done = open(choose, OpenPermissionActivity.class);
        assertTrue(choose.isFinishing());
        Map<String, Object> row = backend.Store.get().one("packageOrders", "userId", "5", "comboId", "2");
        assertEquals("offline", row.get("payType"));
        assertEquals("365", row.get("mealMoney"));
        assertEquals("请您前往您所选药店支付本次套餐费用", text(done, R.id.tv_content));
        assertEquals("名称：康宁药房泰山店", text(done, R.id.tv_shop_name));
        assertEquals("地址：泰安市泰山区东岳大街90号", text(done, R.id.tv_shop_address));
        assertEquals("电话：0538-8000003", text(done, R.id.tv_shop_phone));
        done.findViewById(R.id.tv_login).performClick();
        assertTrue(done.isFinishing());
    }

    // ---- helpers ----

    /** The older screens know a new customer as userType "0" and an activation-code customer as "5". */
    private static void asUserType(String userType) {
        UserInfo me = LoginApi.getInstance().getUserInfo();
        try {
            java.lang.reflect.Field f = UserInfo.class.getDeclaredField("userType");
            f.setAccessible(true);
            f.set(me, userType);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        LoginApi.getInstance().updateCurrentLoginUser(me);
    }

    /** Clicks a field that opens a list screen for its result, picks the row and hands the result back. */
    private static void pick(Activity from, int field, Class<? extends Activity> screen, String row) {
        from.findViewById(field).performClick();
        pick(from, screen, row);
    }

    /** Picks a row in the list screen that from opened last and hands its result back. */
    private static void pick(Activity from, Class<? extends Activity> screen, String row) {
        Activity list = open(from, screen);
        tap(list, row);
        back(list, from);
    }

    /** Logs in on the login screen with the seed password and the role picked in the role dialog. */
    private static void logIn(String phone, String role) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppTest.idle(300);
        type(login, R.id.edt_Phone_number, phone);
        type(login, R.id.edt_Password, "abc12345");
        login.findViewById(R.id.tv_login_role).performClick();
        AppTest.idle(100);
        tap(shown(login, ChooseLoginRoleDialog.class), role);
        login.findViewById(R.id.btn_login).performClick();
        AppTest.idle(1000);
        assertEquals(phone, LoginApi.getInstance().getUserInfo().getPhone());
    }

    /** Starts a screen by its Intent with the extras it reads, and waits for its answers. */
    private static <T extends Activity> T start(Class<T> screen, Intent extras) {
        T a = Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        AppTest.idle(800);
        return a;
    }

    /** Builds the activity that from started last, as the host would, and waits for its answers. */
    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        AppTest.idle(500);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return start(screen, next);
    }

    /** Hands a screen's result back to the screen that asked for it, as the host does when it closes. */
    private static void back(Activity from, Activity to) {
        Intent result = shadowOf(from).getResultIntent();
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivityForResult().intent, shadowOf(from).getResultCode(), result);
        AppTest.idle(300);
    }

    /** The view of the fragment of that type (a dialog, a tab) added last. */
    private static View shown(FragmentActivity a, Class<?> type) {
        View last = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (type.isInstance(f) && f.isAdded()) last = f.getView();
        assertNotNull(last);
        return last;
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    /** Lays the views out (so lists hold their rows) and clicks the row or view showing text. */
    private static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        for (View c = v; c.getParent() instanceof View; c = (View) c.getParent())
            if (c.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int i = list.getPositionForView(c);
                list.performItemClick(c, i, list.getItemIdAtPosition(i));
                AppTest.idle(300);
                return;
            }
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        AppTest.idle(300);
    }

    private static View find(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        return search(root, text);
    }

    private static View search(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = search(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) return hit;
            }
        return null;
    }

    private static void type(Activity a, int id, String text) {
        View v = a.getWindow().getDecorView();
        find(v, "");
        ((EditText) v.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Whether a toast showed text, in the project's toast views (ToastUtils, PopUpUtil) or as a plain toast. */
    private static boolean toast(String text) {
        for (android.widget.Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts())
            if (t.getView() != null && find(t.getView(), text) != null) return true;
        return text.equals(ShadowToast.getTextOfLatestToast());
    }
}
