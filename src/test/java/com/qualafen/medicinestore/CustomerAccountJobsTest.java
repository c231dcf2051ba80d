/*
 * Customer module tests of the session and the profile: the welcome pages, module login with its
 * password checks, SMS registration that goes on into a savings application, password reset,
 * logging out from two places, the agreement, about and cache, and the profile. Screens are opened
 * from plain intents with plain or open, and each screen that a click starts is followed with
 * next. The store rows and shared preferences that a screen writes are checked after it submits,
 * through the helpers inherited from CustomerJobs.
 */
package com.qualafen.medicinestore;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.free.commonlibrary.utils.LoginApi;
import com.welriren.taianuser.ui.MyServicesAvailableInfoActivity;
import com.welriren.taianuser.ui.NavigationAvtivity;
import com.welriren.taianuser.ui.login.AgreementActivity;
import com.welriren.taianuser.ui.login.LoginActivity;
import com.welriren.taianuser.ui.login.ModifyPWDActivity;
import com.welriren.taianuser.ui.login.RegisterActivity;
import com.welriren.taianuser.ui.own.AboutActivity;
import com.welriren.taianuser.ui.own.SetActivity;
import com.welriren.taianuser.ui.own.UserInofActivity;
import com.welriren.taianuser.ui.trade.bank.SavingApplyActivity;
import com.welriren.taianuser.ui.welcome.WelcomeActivity;
import com.welriren.taianuser.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Customer module, session and profile. */
@RunWith(RobolectricTestRunner.class)
public class CustomerAccountJobsTest extends CustomerJobs {

    /**
     * Opens a screen from an intent with no extras.
     */
    static Activity plain(Class<? extends Activity> type) {
        return open(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    @Test
    public void customerLogsInToTheCustomerHome() {
        Activity home = login();
        assertTrue(home instanceof NavigationAvtivity);
        // The expected string lists the five tab labels in order, so the check depends on how
        // shown joins the visible texts.
        assertTrue(shown(home).contains("我的医生|监测预警|服务权益|康养服务|个人信息"));
    }

    @Test
    public void welcomePagesLeadToLogin() {
        Activity a = plain(WelcomeActivity.class);
        ((ViewPager) a.findViewById(com.qualafen.user.R.id.vp_welcome)).setCurrentItem(1);
        AppTest.idle(200);
        click(a, com.qualafen.user.R.id.tv_welcome_startApp);
        // Starting the app records keepIsWelcome as true, and then leads to the main app's login
        // screen, not to the module's.
        assertTrue(SharedPreferencesUtil.getSharedPreferencesUtil(a).getBoolean(a.getString(com.qualafen.user.R.string.keepIsWelcome)));
        assertTrue(next(a) instanceof com.qualafen.greencube.newui.LoginActivity);
    }

    @Test
    public void moduleLoginChecksThenLogsIn() {
        // Store data is changed before the login screen opens, so the login reads user 5 with
        // disease id "1".
        backend.Store.get().get("users", "5").put("diseaseIds", "1");
        Activity a = plain(LoginActivity.class);
        type(a, com.qualafen.user.R.id.et_login_mobile, "13800000004");
        // The checks run in order: an empty password gets the enter-password prompt, 7 characters
        // get the at-least-8 message, and 8 characters log in.
        type(a, com.qualafen.user.R.id.et_login_pwd, "");
        click(a, com.qualafen.user.R.id.tv_login_loain);
        assertEquals("请输入密码", toast());
        type(a, com.qualafen.user.R.id.et_login_pwd, "abc1234");
        click(a, com.qualafen.user.R.id.tv_login_loain);
        assertEquals("最少输入8位", toast());
        type(a, com.qualafen.user.R.id.et_login_pwd, "abc12345");
        click(a, com.qualafen.user.R.id.tv_login_loain);
        Activity home = next(a);
        assertTrue(home.getClass().getSimpleName(), home instanceof NavigationAvtivity);
        // The welcome flag is set so that the main screen opened next skips the welcome pages.
        SharedPreferencesUtil.getSharedPreferencesUtil(a).add(a.getString(com.qualafen.user.R.string.keepIsWelcome), true);
        Activity main = plain(com.welriren.taianuser.ui.MainActivity.class);
        assertTrue(shown(main), shown(main).contains("泰山家庭医生团队|13800000003|"));
    }

    @Test
    public void registerWithSmsCode() {
        Activity login = plain(LoginActivity.class);
        click(login, com.qualafen.user.R.id.tv_login_register);
        Activity a = next(login);
        assertTrue(a instanceof RegisterActivity);
        type(a, com.qualafen.user.R.id.et_register_mobile, "13900000009");
        // Tapping the check control requests a code, and a wrong code of six zeros is refused
        // before the real one is typed.
        click(a, com.qualafen.user.R.id.custom_register_check);
        type(a, com.qualafen.user.R.id.et_register_check, "000000");
        type(a, com.qualafen.user.R.id.et_register_pwd, "abcd1234");
        type(a, com.qualafen.user.R.id.et_register_pwd_config, "abcd1234");
        click(a, com.qualafen.user.R.id.tv_register_register);
        assertEquals("验证码有误，请重新获取", toast());
        // smsCode gives the code issued for that number, so the second submit registers.
        type(a, com.qualafen.user.R.id.et_register_check, smsCode("13900000009"));
        click(a, com.qualafen.user.R.id.tv_register_register);
        Activity apply = next(a);
        assertTrue(apply instanceof SavingApplyActivity);
        // Registration makes a user of type "4" and opens the savings application form.
        assertEquals("4", backend.Store.get().one("users", "phone", "13900000009").get("userType"));
        // The savings form that registration opens applies as the new user.
        cropped(apply);
        type(apply, com.qualafen.user.R.id.et_saving_apply_name, "新用户");
        type(apply, com.qualafen.user.R.id.et_saving_apply_id, "370902196101011234");
        type(apply, com.qualafen.user.R.id.et_saving_apply_mobile, "13900000009");
        click(apply, com.qualafen.user.R.id.ll_saving_apply_transact_type);
        CustomerArchiveJobsTest.dialogView().findViewById(com.qualafen.user.R.id.tv_transact_type_counter).performClick();
        click(apply, com.qualafen.user.R.id.tv_saving_apply_submit);
        // The savings row must match both the mobile and the new user's id, so exactly one row
        // links the application to the account.
        assertEquals(1, backend.Store.get().count("savings", "user_mobile", "13900000009", "userId", backend.Store.get().one("users", "phone", "13900000009").get("id")));
        // The first module login of a new user stops at the services screen, then passes the rule
        // protocol to the home; the second login goes straight to the home.
        Activity first = moduleLogIn("13900000009", "abcd1234");
        assertTrue(first.getClass().getSimpleName(), first instanceof MyServicesAvailableInfoActivity);
        click(first, com.qualafen.user.R.id.btn_start_services);
        Activity rule = next(first);
        click(rule, com.qualafen.user.R.id.tv_rule_protocol_start);
        assertTrue(next(rule) instanceof NavigationAvtivity);
        assertTrue(moduleLogIn("13900000009", "abcd1234") instanceof NavigationAvtivity);
    }

    /** Logs in on the module's login screen and returns the screen it opens. */
    static Activity moduleLogIn(String phone, String password) {
        Activity a = plain(LoginActivity.class);
        type(a, com.qualafen.user.R.id.et_login_mobile, phone);
        type(a, com.qualafen.user.R.id.et_login_pwd, password);
        click(a, com.qualafen.user.R.id.tv_login_loain);
        return next(a);
    }

    @Test
    public void resetPasswordBySms() {
        Activity login = plain(LoginActivity.class);
        type(login, com.qualafen.user.R.id.et_login_mobile, "13800000004");
        // The phone is typed before the find-password link is tapped.
        click(login, com.qualafen.user.R.id.tv_login_find_pwd);
        Activity a = next(login);
        // Going on before a code is entered gets the enter-code prompt.
        click(a, com.qualafen.user.R.id.tv_modify_pwd_check_1);
        assertEquals("请输入验证码", toast());
        click(a, com.qualafen.user.R.id.custom_modify_pwd_check_1);
        type(a, com.qualafen.user.R.id.et_modify_pwd_check_2, smsCode("13800000004"));
        click(a, com.qualafen.user.R.id.tv_modify_pwd_check_1);
        Activity b = next(a);
        assertTrue(b instanceof ModifyPWDActivity);
        type(b, com.qualafen.user.R.id.et_modify_pwd_1, "newpass88");
        type(b, com.qualafen.user.R.id.et_modify_pwd_2, "newpass88");
        click(b, com.qualafen.user.R.id.tv_modify_pwd_1);
        // The new password is stored as typed.
        assertEquals("newpass88", backend.Store.get().one("users", "phone", "13800000004").get("password"));
    }

    @Test
    public void logOutFromSettings() {
        login();
        Activity a = plain(SetActivity.class);
        click(a, com.qualafen.user.R.id.ll_own_6);
        // Confirms the log-out dialog through its confirm button in the common library.
        dialogClick(com.free.commonlibrary.R.id.tv_config_dialog_confirm);
        assertTrue(next(a) instanceof com.qualafen.greencube.newui.LoginActivity);
        // After log-out the welcome flag is still true, and the stored user info is gone.
        assertTrue(SharedPreferencesUtil.getSharedPreferencesUtil(a).getBoolean(a.getString(com.qualafen.user.R.string.keepIsWelcome)));
        assertEquals(null, LoginApi.getInstance().getUserInfo());
    }

    @Test
    public void logOutFromTheMyTab() {
        Activity a = CustomerServiceJobsTest.main();
        // The third bottom tab opens the my page, whose log-out entry has the same id as the one
        // in settings.
        click(a, com.qualafen.user.R.id.ll_mian_3);
        click(a, com.qualafen.user.R.id.ll_own_6);
        dialogClick(com.free.commonlibrary.R.id.tv_config_dialog_confirm);
        assertTrue(next(a) instanceof com.qualafen.greencube.newui.LoginActivity);
        assertEquals(null, LoginApi.getInstance().getUserInfo());
    }

    @Test
    public void readsAnAgreement() {
        // Agreement type "1" must show the text stored for agreement 1.
        Activity a = open(new Intent(RuntimeEnvironment.getApplication(), AgreementActivity.class).putExtra("type", "1"));
        String agreement = String.valueOf(backend.Store.get().get("agreements", "1").get("agreement"));
        assertTrue(shown(a), shown(a).contains(agreement));
    }

    @Test
    public void aboutAndClearCache() {
        login();
        Activity set = plain(SetActivity.class);
        click(set, com.qualafen.user.R.id.ll_own_4);
        Activity about = next(set);
        assertTrue(about instanceof AboutActivity);
        assertTrue(shown(about).contains("Copyright©"));
        // The cache entry is tapped back on the settings screen, after the about screen has
        // opened.
        click(set, com.qualafen.user.R.id.ll_own_5);
        assertTrue(shown(set), shown(set).contains("缓存"));
    }

    @Test
    public void profileShowsMaskedIdCard() {
        login();
        Activity a = plain(UserInofActivity.class);
        // The 18-digit id card is shown with its first 6 and last 2 digits and 10 stars in
        // between.
        assertTrue(shown(a), shown(a).contains("370902**********34"));
    }

    @Test
    public void completeTheRegistrationProfile() {
        login();
        Activity a = plain(com.welriren.taianuser.ui.login.RegisterInfoActivity.class);
        // Submitting without a picture gets the choose-avatar prompt; cropped supplies one.
        click(a, com.qualafen.user.R.id.tv_regishter_info_3);
        assertEquals("请选择头像", toast());
        cropped(a);
        type(a, com.qualafen.user.R.id.et_regishter_info_1, "陈大爷");
        type(a, com.qualafen.user.R.id.et_regishter_info_2, "370902196101011234");
        click(a, com.qualafen.user.R.id.tv_regishter_info_3);
        assertTrue(next(a) instanceof com.welriren.taianuser.ui.trade.bank.BankServiceActivity);
        // The birth date comes from id card digits 7 to 14: 19610101 becomes 1961-01-01.
        assertEquals("1961-01-01", backend.Store.get().one("users", "phone", "13800000004").get("birthdate"));
    }
}
