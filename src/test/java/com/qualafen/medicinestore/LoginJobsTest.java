/*
 * Drives the login flows through Robolectric against the backend that AppTest starts before each
 * test: it opens screens, picks a role, types into fields and taps buttons, then checks toasts,
 * the next started activity, backend Store rows and the LoginApi and EMClient session. The helpers
 * chain as openLogin, pickRole, type and a login click, and next then waits for the started
 * Intent. The saved login persists across openLogin calls, so a saved user makes the launch skip
 * the form, and a test that logs in several times logs out in between. WorkerSleep lets worker
 * threads sleep in real time while the main looper keeps its simulated clock.
 */
package com.qualafen.medicinestore;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.free.commonlibrary.utils.LoginApi;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.qualafen.greencube.newui.LoginActivity;
import com.qualafen.greencube.newui.areamanager.AreaManagerHomeActivity;
import com.qualafen.greencube.newui.pharmacyclerkclient.PharmacyClerkClientActivity;
import com.qualafen.greencube.newui.pharmacydoctorclient.DoctorHomeActivity;
import com.qualafen.greencube.newui.pharmacymanager.PharmacyManagerActivity;
import com.qualafen.greencube.ui.activity.ActivationCodeLoginActivity;
import com.qualafen.greencube.ui.activity.FindPwdActivity;
import com.qualafen.greencube.ui.activity.FindPwdTwoActivity;
import com.qualafen.greencube.ui.activity.HomeAgreementInfoActivity;
import com.qualafen.greencube.ui.activity.HomeSettingActivity;
import com.qualafen.greencube.ui.activity.PrivacyAgreementActivity;
import com.welriren.taianuser.ui.ConsultServiceActivity;
import com.welriren.taianuser.ui.NavigationAvtivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContextWrapper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import backend.Store;

import static com.qualafen.medicinestore.AppTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs: the start, the role login and the account. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LoginJobsTest.WorkerSleep.class)
public class LoginJobsTest {

    /**
     * Test account phone numbers. logInAsEachRoleLandsOnItsHome derives the same numbers from a
     * role index, so 13800000003 is the doctor, 13800000002 the clerk and 13800000004 the
     * customer.
     */
    static final String DOCTOR = "13800000003", CLERK = "13800000002", CUSTOMER = "13800000004", PASSWORD = "abc12345";

    @Before
    public void setUp() {
        AppTest.startBackend();
        // Storage permissions are granted up front so that screens checking them at launch find
        // them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void launchOffersANewerVersion() {
        // The test edits the android version row on the map that Store.get().one returns, and it
        // relies on the login screen's update check seeing this edited row.
        Map<String, Object> v = Store.get().one("versions", "type", "android");
        v.put("versionNum", "253");
        v.put("versionState", "1");
        LoginActivity a = openLogin();
        // The update check does not answer at once, so the test idles until some alert dialog
        // exists before it inspects the latest one.
        idle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
        // A non-cancelable dialog cannot be dismissed with back. Together with no started
        // activity, this means the launch stops at the offer instead of going on to a home screen.
        assertFalse(shadowOf(dialog).isCancelable());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void launchLogsInWithTheSavedUser() {
        // The first login saves the doctor as the current user. The second openLogin then routes
        // straight to the doctor home and finishes the login screen without the form being used.
        logIn("医生端", DOCTOR, PASSWORD);
        LoginActivity a = openLogin();
        assertEquals(DoctorHomeActivity.class.getName(), next(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void rolePickerListsTheFiveRoles() {
        LoginActivity a = openLogin();
        a.findViewById(R.id.tv_login_role).performClick();
        AppTest.idle(200);
        View list = roleDialog(a).getDialog().findViewById(R.id.rv_list);
        // The list's texts are joined in display order, so this checks both the five roles and
        // their order.
        assertEquals("客户端医生端药店端连锁端代理端", texts(list));
        tap(list, "连锁端");
        AppTest.idle(200);
        assertEquals("连锁端", text(a, R.id.tv_login_role));
        // Choosing a role dismisses the picker, so no DialogFragment is left attached.
        assertNull(roleDialog(a));
        a.findViewById(R.id.tv_login_role).performClick();
        AppTest.idle(200);
        // Tapping the dialog's tv_bg background also closes the picker without making a choice.
        roleDialog(a).getDialog().findViewById(R.id.tv_bg).performClick();
        AppTest.idle(200);
        assertNull(roleDialog(a));
    }

    @Test
    public void logInAsEachRoleLandsOnItsHome() {
        String[] roles = {"客户端", "医生端", "药店端", "连锁端", "代理端"};
        Class<?>[] homes = {NavigationAvtivity.class, DoctorHomeActivity.class, PharmacyClerkClientActivity.class,
                PharmacyManagerActivity.class, AreaManagerHomeActivity.class};
        for (int i = 0; i < 5; i++) {
            // Role index i maps to phone 1380000000 followed by (4 - i). For example, i = 0 gives
            // 13800000004 with user type 4 and i = 1 gives 13800000003 with type 3, down to i = 4,
            // which gives 13800000000 with type 0. The chat user is hx followed by the same phone.
            Activity home = open(logIn(roles[i], "1380000000" + (4 - i), PASSWORD));
            assertEquals(homes[i], home.getClass());
            assertFalse(home.isFinishing());
            assertEquals(String.valueOf(4 - i), LoginApi.getInstance().getUserInfo().getUserType());
            assertEquals("hx1380000000" + (4 - i), EMClient.getInstance().getCurrentUser());
            // Logging out clears the saved user. Without it, the next openLogin would route to the
            // previous role's home, as launchLogsInWithTheSavedUser shows.
            LoginApi.getInstance().logout();
        }
    }

    @Test
    public void logInWithAnSmsCode() {
        LoginActivity a = openLogin();
        pickRole(a, "医生端");
        // tv_login_type switches the form from password login to SMS code login.
        a.findViewById(R.id.tv_login_type).performClick();
        type(a, R.id.edt_Phone_number, DOCTOR);
        a.findViewById(R.id.btn_get_auth_code).performClick();
        assertToast("发送成功");
        // The code is read back from the backend's smsCodes rows, so the test needs no phone.
        type(a, R.id.et_auth_code, lastSms(DOCTOR));
        a.findViewById(R.id.btn_login).performClick();
        assertEquals(DoctorHomeActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void activateAnAccountWithACode() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.tv_activation_code_login).performClick();
        Activity a = open(shadowOf(login).getNextStartedActivity());
        assertTrue(a instanceof ActivationCodeLoginActivity);
        type(a, R.id.edt_Phone_number, "13800000004");
        a.findViewById(R.id.btn_get_auth_code).performClick();
        assertToast("发送成功");
        type(a, R.id.et_auth_code, lastSms("13800000004"));
        type(a, R.id.et_activation_code, "JH20260001");
        a.findViewById(R.id.btn_login).performClick();
        assertToast("激活成功，请重新登录");
        assertTrue(a.isFinishing());
        // Activation marks the code as used in Store, and the screen finishes so that the user
        // logs in again with the password.
        assertEquals("1", Store.get().one("activationCodes", "activationCode", "JH20260001").get("used"));
        Activity home = open(logIn("客户端", "13800000004", PASSWORD));
        Activity doctors = open(new Intent(home, ConsultServiceActivity.class));
        // The consult screen must show the activated service's end date as 至 followed by today's
        // date plus one year, in the ISO form that LocalDate prints.
        assertTrue(texts(doctors.getWindow().getDecorView()).contains("至" + java.time.LocalDate.now().plusYears(1)));
    }

    @Test
    public void resetAForgottenPassword() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.tv_forget_password).performClick();
        Activity one = open(shadowOf(login).getNextStartedActivity());
        assertTrue(one instanceof FindPwdActivity);
        type(one, R.id.edt_Phone_number, CLERK);
        one.findViewById(R.id.tv_count_down).performClick();
        assertToast("发送成功");
        type(one, R.id.edt_code, lastSms(CLERK));
        one.findViewById(R.id.btn_next).performClick();
        Activity two = open(shadowOf(one).getNextStartedActivity());
        type(two, R.id.edt_pwd, "newpass99");
        type(two, R.id.edt_pwd_sure, "newpass99");
        two.findViewById(R.id.btn_submit).performClick();
        assertToast("重置成功");
        assertEquals(LoginActivity.class.getName(), next(two).getComponent().getClassName());
        // Logging in with the new password must land the clerk on the pharmacy clerk home.
        assertEquals(PharmacyClerkClientActivity.class.getName(), logIn("药店端", CLERK, "newpass99").getComponent().getClassName());
    }

    @Test
    public void readTheAgreementAndThePrivacyPolicy() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.tv_show_agreement).performClick();
        Activity agreement = open(shadowOf(login).getNextStartedActivity());
        assertTrue(agreement instanceof HomeAgreementInfoActivity);
        assertEquals("服务协议", text(agreement, R.id.tv_base_title));
        assertTrue(text(agreement, R.id.tv_content).startsWith("绿魔方健康链ＡＰＰ客户服务协议"));
        login.findViewById(R.id.tv_show_privacy).performClick();
        Activity privacy = open(shadowOf(login).getNextStartedActivity());
        assertTrue(privacy instanceof PrivacyAgreementActivity);
        assertEquals("隐私政策", text(privacy, R.id.tv_base_title));
    }

    @Test
    public void openSettingsAndClearTheCache() throws IOException {
        Activity home = open(logIn("医生端", DOCTOR, PASSWORD));
        home.findViewById(R.id.btn_health_share).performClick();
        AppTest.idle(500);
        // A 300 KiB file is 307200 bytes, about 0.29 MiB, so the size label must read between
        // 0.20M and 0.39M. The range allows for whatever else the cache holds.
        File junk = new File(home.getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[300 * 1024]);
        }
        home.findViewById(R.id.iv_setting).performClick();
        Activity settings = open(shadowOf(home).getNextStartedActivity());
        assertTrue(settings instanceof HomeSettingActivity);
        assertTrue(text(settings, R.id.tv_file_size).matches("0\\.[23]\\dM"));
        settings.findViewById(R.id.ll_clear_manager).performClick();
        assertToast("清除缓存成功");
        assertFalse(junk.exists());
        // After clearing, the label reads 0.00M, and a second clear reports that there is no
        // cache.
        assertEquals("0.00M", text(settings, R.id.tv_file_size));
        settings.findViewById(R.id.ll_clear_manager).performClick();
        assertToast("当前无缓存");
    }

    @Test
    public void settingsTellWhetherANewerVersionIsOut() {
        Activity settings = open(new Intent(RuntimeEnvironment.getApplication(), HomeSettingActivity.class));
        // With the seeded version row the app counts as current, and tapping the version row opens
        // no dialog.
        assertText(settings, R.id.tv_version_state, "当前为最新版本");
        settings.findViewById(R.id.ll_version_manager).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // This test changes versionName, not versionNum as on launch. A new settings screen is
        // opened so that it reads the changed row.
        Store.get().one("versions", "type", "android").put("versionName", "2.6.0");
        settings = open(new Intent(RuntimeEnvironment.getApplication(), HomeSettingActivity.class));
        assertText(settings, R.id.tv_version_state, "有新版本");
        settings.findViewById(R.id.ll_version_manager).performClick();
        // Confirming the dialog starts the download of the package.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The install Intent is started from the application context, so next waits on the
        // application and not on the settings activity.
        Intent install = next(RuntimeEnvironment.getApplication());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The Intent's data path points to the downloaded package file, which must not be empty.
        assertTrue(new File(install.getData().getPath()).length() > 0);
    }

    @Test
    public void logOutFromSettings() {
        open(logIn("医生端", DOCTOR, PASSWORD));
        Activity settings = open(new Intent(RuntimeEnvironment.getApplication(), HomeSettingActivity.class));
        settings.findViewById(R.id.btn_login_out).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The logout confirmation uses a custom layout, so its text and button are found by the
        // content and confirm ids rather than as AlertDialog buttons.
        assertEquals("是否确认退出登录？", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        dialog.findViewById(R.id.confirm).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertNull(LoginApi.getInstance().getUserInfo());
        // Logging out clears both the LoginApi user and the chat client's current user.
        assertNull(EMClient.getInstance().getCurrentUser());
    }

    // The test plays the chat server, telling the staff and the customer home that the account signed in elsewhere
    @Test
    public void chatSignInElsewhereLogsOut() {
        for (String[] user : new String[][]{{"药店端", CLERK}, {"客户端", CUSTOMER}}) {
            Activity home = open(logIn(user[0], user[1], PASSWORD));
            // The home screen keeps its chat connection listener in the private field
            // mMEMConnectionListener. Calling it with USER_LOGIN_ANOTHER_DEVICE reproduces the
            // server's notice for both the clerk and the customer home.
            EMConnectionListener listener = ReflectionHelpers.getField(home, "mMEMConnectionListener");
            listener.onDisconnected(EMError.USER_LOGIN_ANOTHER_DEVICE);
            AppTest.idle(200);
            assertToast("您的账号已经在其他设备登录");
            assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            assertTrue(home.isFinishing());
            assertNull(LoginApi.getInstance().getUserInfo());
        }
    }

    // the login screen's checks, in their order, and the server's refusals
    @Test
    public void loginRejectsInputMistakes() {
        LoginActivity a = openLogin();
        // Ten digits keep the login button disabled. The eleven-digit number typed next lets the
        // click go through to the checks.
        type(a, R.id.edt_Phone_number, "1380000000");
        assertFalse(a.findViewById(R.id.btn_login).isEnabled());
        type(a, R.id.edt_Phone_number, DOCTOR);
        a.findViewById(R.id.btn_login).performClick();
        // The checks come in a fixed order: role, password, agreement, then the server's answer.
        // Each step below fixes only the previous complaint.
        assertToast("请选择身份");
        pickRole(a, "医生端");
        a.findViewById(R.id.btn_login).performClick();
        assertToast("请输入密码");
        // The agreement box starts ticked, so this tap unticks it and the second tap below ticks
        // it again.
        a.findViewById(R.id.iv_agree_state).performClick();
        a.findViewById(R.id.btn_login).performClick();
        assertToast("请勾选服务协议");
        a.findViewById(R.id.iv_agree_state).performClick();
        type(a, R.id.edt_Password, "wrong123");
        a.findViewById(R.id.btn_login).performClick();
        assertToast("账号或密码错误");
        // The right password under the wrong role is refused by the server with its own role
        // message.
        pickRole(a, "代理端");
        type(a, R.id.edt_Password, PASSWORD);
        a.findViewById(R.id.btn_login).performClick();
        assertToast("身份选择错误，请重新选择");
        // In SMS mode the empty code is the first complaint. The code 000000 was never sent, so
        // the server refuses it with the same account error.
        a.findViewById(R.id.tv_login_type).performClick();
        a.findViewById(R.id.btn_login).performClick();
        assertToast("请输入验证码");
        type(a, R.id.et_auth_code, "000000");
        a.findViewById(R.id.btn_login).performClick();
        assertToast("账号或密码错误");
        // None of the refusals started a home screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    // the reset and activation screens' checks
    @Test
    public void resetAndActivationRejectMistakes() {
        Activity one = open(new Intent(RuntimeEnvironment.getApplication(), FindPwdActivity.class));
        type(one, R.id.edt_Phone_number, CLERK);
        one.findViewById(R.id.btn_next).performClick();
        assertToast("验证码不能为空");
        one.findViewById(R.id.tv_count_down).performClick();
        assertToast("发送成功");
        type(one, R.id.edt_code, "000000");
        one.findViewById(R.id.btn_next).performClick();
        assertToast("验证码有误，请重新获取");
        // The second reset step is opened directly with the phone extra, so its checks run without
        // a valid code.
        Activity two = open(new Intent(RuntimeEnvironment.getApplication(), FindPwdTwoActivity.class).putExtra(FindPwdTwoActivity.PHONE_NUMBER, CLERK));
        type(two, R.id.edt_pwd, "abc123");
        two.findViewById(R.id.btn_submit).performClick();
        // abc123 has six characters, below the eight-character minimum.
        assertToast("密码最少8位");
        type(two, R.id.edt_pwd, "abcd1234");
        type(two, R.id.edt_pwd_sure, "abcd12345");
        two.findViewById(R.id.btn_submit).performClick();
        assertToast("两次输入的密码不一致");
        Activity act = open(new Intent(RuntimeEnvironment.getApplication(), ActivationCodeLoginActivity.class));
        type(act, R.id.edt_Phone_number, "13800000004");
        // No code was requested for this phone, so once the activation code is filled in, 123456
        // fails on the server.
        type(act, R.id.et_auth_code, "123456");
        act.findViewById(R.id.btn_login).performClick();
        assertToast("请输入激活码");
        type(act, R.id.et_activation_code, "JH00000000");
        act.findViewById(R.id.btn_login).performClick();
        assertToast("验证码错误");
        assertFalse(act.isFinishing());
    }

    /**
     * Idles until the latest toast shows the expected text, then asserts, so a timeout fails with
     * the actual toast in the message.
     */
    static void assertToast(String expected) {
        idle(() -> expected.equals(toast()));
        assertEquals(expected, toast());
    }

    static void assertText(Activity a, int id, String expected) {
        idle(() -> expected.equals(text(a, id)));
        assertEquals(expected, text(a, id));
    }

    /** The next activity that the screen (or the application) started, once it has started one. */
    static Intent next(ContextWrapper c) {
        // A one-element array carries the Intent out of the lambda, which can only capture
        // effectively final locals. Shadow.extract works for both an activity and the application.
        Intent[] next = new Intent[1];
        idle(() -> (next[0] = ((ShadowContextWrapper) Shadow.extract(c)).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens the login screen as the launcher does. */
    static LoginActivity openLogin() {
        // setup takes the activity through create, start and resume. The 500 ms idle lets the
        // launch work run, such as the update offer and the saved-user routing.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppTest.idle(500);
        return a;
    }

    /** Picks the role, types phone and password and logs in; returns the home that the login screen opened. */
    static Intent logIn(String role, String phone, String password) {
        // Returns the started Intent rather than an activity, so callers either open it or only
        // read its component.
        LoginActivity a = openLogin();
        pickRole(a, role);
        type(a, R.id.edt_Phone_number, phone);
        type(a, R.id.edt_Password, password);
        a.findViewById(R.id.btn_login).performClick();
        return next(a);
    }

    static void pickRole(LoginActivity a, String role) {
        a.findViewById(R.id.tv_login_role).performClick();
        AppTest.idle(200);
        // The role is tapped by its text anywhere in the dialog window's view tree.
        tap(roleDialog(a).getDialog().getWindow().getDecorView(), role);
        AppTest.idle(200);
    }

    static DialogFragment roleDialog(LoginActivity a) {
        // Returns the first DialogFragment attached to the login screen, or null once the picker
        // is gone.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof DialogFragment) return (DialogFragment) f;
        return null;
    }

    /** The code of the last SMS that the backend sent to the phone (the user reads it on the phone). */
    static String lastSms(String phone) {
        List<Map<String, Object>> sent = Store.get().find("smsCodes", "mobile", phone);
        // Takes the newest code sent to the phone, since each request adds a row. With no row,
        // sent.size() - 1 is -1 and get throws.
        return String.valueOf(sent.get(sent.size() - 1).get("code"));
    }

    /** The host's clock as a device has it: a worker thread's SystemClock.sleep waits in real time (a code's count-down lasts). */
    @Implements(SystemClock.class)
    public static class WorkerSleep extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long millis) {
            // On the main thread the sleep stays on the paused simulated clock, so UI time moves
            // only with idle calls.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ShadowPausedSystemClock.sleep(millis);
                return;
            }
            // Worker threads sleep for real, so a background count-down takes its true duration
            // instead of returning at once.
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                // The interrupt flag is restored so that the worker's own code can still see the
                // interrupt.
                Thread.currentThread().interrupt();
            }
        }
    }

    // Each login screen of activity_login shows its own form; the launcher's first state
    @Test
    public void loginScreensShowTheirOwnForm() {
        LoginActivity a = openLogin();
        // On first launch no role is chosen, the form is for password login, and the code row and
        // the mobile field are hidden.
        assertEquals("请选择身份", ((TextView) a.findViewById(R.id.tv_login_role)).getHint().toString());
        assertEquals("验证码登录", text(a, R.id.tv_login_type));
        assertFalse(a.findViewById(R.id.ll_code).isShown());
        assertFalse(a.findViewById(R.id.et_login_mobile).isShown());
        // The taianuser module has its own LoginActivity that uses the same view ids. Its screen
        // shows the mobile field and hides btn_login, the reverse of this app's first state.
        Activity module = open(new Intent(RuntimeEnvironment.getApplication(), com.welriren.taianuser.ui.login.LoginActivity.class));
        assertTrue(module.findViewById(R.id.et_login_mobile).isShown());
        assertFalse(module.findViewById(R.id.btn_login).isShown());
    }
}
