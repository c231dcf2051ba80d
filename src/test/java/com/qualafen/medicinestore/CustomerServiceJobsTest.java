/*
 * Robolectric tests of customer-side screens. Each test logs in through helpers inherited from
 * CustomerJobs and opens a screen, either by tapping through the home navigation list or by
 * starting its Intent directly. It then drives the screen's views and checks the text shown, the
 * last toast, or the rows the backend Store recorded. Many checks pass shown(a) as the assertion
 * message, so a failure prints the screen's text. fromHome and main are the two entry paths, and
 * fromHomeUserInfo adds a second list tap after fromHome.
 */
package com.qualafen.medicinestore;

import android.app.Activity;
import android.content.Intent;

import com.qualafen.greencube.ui.activity.ChatActivity;
import com.welriren.taianuser.ui.ConsultServiceActivity;
import com.welriren.taianuser.ui.GroupConsultActivity;
import com.welriren.taianuser.ui.SendAllMsgActivity;
import com.welriren.taianuser.ui.message.EvaluateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Customer module, home, communication, packages and services. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceJobsTest extends CustomerJobs {

    /**
     * Navigation list of the user module's home layout; fromHome taps its rows by position: 0 for
     * the doctor team, 3 for service items and 4 for the user-info screen in these tests.
     */
    static final int HOME_MENU = com.qualafen.user.R.id.rv_navigation;

    /** Logs in and taps entry pos of the customer home. */
    static Activity fromHome(int pos) {
        // The returned activity is the one the tap started, not the home screen itself.
        Activity home = login();
        clickItem(home.getWindow().getDecorView(), HOME_MENU, pos);
        return next(home);
    }

    @Test
    public void myDoctorsListsTheTeamAndOpensAChat() {
        Activity a = fromHome(0);
        assertTrue(a instanceof ConsultServiceActivity);
        // The list must show both the customer's and the doctor's names before row 0 is tapped to
        // open the chat.
        assertTrue(shown(a), shown(a).contains("陈大爷") && shown(a).contains("赵医生"));
        clickItem(a.getWindow().getDecorView(), com.qualafen.user.R.id.rv_consult_service, 0);
        assertTrue(next(a) instanceof ChatActivity);
    }

    @Test
    public void voiceConsultationNeedsAClip() {
        // login() is called only for its side effect, and the screen is then opened straight from
        // its Intent rather than through the home menu.
        login();
        Activity a = open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), GroupConsultActivity.class));
        click(a, com.qualafen.user.R.id.tv_group_consult_voice_send);
        assertEquals("请说出您要咨询的内容", toast());
    }

    @Test
    public void broadcastMessage() {
        login();
        Activity a = open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SendAllMsgActivity.class));
        // A first submit with empty content must be refused; after typing, the same button
        // succeeds and the message lands in the Store.
        click(a, com.qualafen.user.R.id.btn_submit);
        assertEquals("请输入群发内容", toast());
        type(a, com.qualafen.user.R.id.et_content, "明天义诊");
        click(a, com.qualafen.user.R.id.btn_submit);
        assertEquals("发送成功", toast());
        // The stored message is looked up by its inform text, so the check fails if the text
        // changed on the way, and the sender's mobile recorded with it is compared.
        assertEquals("13800000004", backend.Store.get().one("messages", "inform", "明天义诊").get("mobile"));
    }

    @Test
    public void rateADoctor() {
        login();
        // The extras name the doctor, the doctor's chat id and a conversation; the evaluation is
        // later found by that chat id under hxNum.
        Activity a = open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), EvaluateActivity.class)
                .putExtra("type", "2").putExtra("doctorName", "赵医生").putExtra("doctorIMID", "hx13800000003").putExtra("conversationID", "c1"));
        click(a, com.qualafen.user.R.id.tv_evaluate_doctor_submit);
        // Submitting without a star rating is refused; custom_evaluate_4 then picks four stars,
        // which the Store keeps as the string "4".
        assertEquals("请选择服务星级", toast());
        click(a, com.qualafen.user.R.id.custom_evaluate_4);
        click(a, com.qualafen.user.R.id.tv_evaluate_doctor_submit);
        assertEquals("4", backend.Store.get().one("evaluations", "hxNum", "hx13800000003").get("star"));
    }

    /** The module's own home (MainActivity), which the module's welcome and login flags open. */
    static Activity main() {
        Activity home = login();
        com.welriren.taianuser.utils.SharedPreferencesUtil prefs = com.welriren.taianuser.utils.SharedPreferencesUtil.getSharedPreferencesUtil(home);
        // Both flags go into the module's shared preferences before by() creates MainActivity, so
        // they are already set when the screen is created.
        prefs.add(home.getString(com.qualafen.user.R.string.keepIsWelcome), true);
        prefs.add(home.getString(com.qualafen.user.R.string.keepIsLogin), true);
        return by(com.welriren.taianuser.ui.MainActivity.class);
    }

    /**
     * Starts the activity class with a bare Intent on the application context; callers log in
     * first.
     */
    static Activity by(Class<? extends Activity> type) {
        return open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type));
    }

    @Test
    public void homeDashboardShowsTheBalance() {
        Activity a = main();
        assertTrue(shown(a), shown(a).contains("120.50"));
    }

    @Test
    public void buyAPackageAlipayAnswersUnpaid() {
        login();
        Activity a = by(com.welriren.taianuser.ui.ServiceProjectActivity.class);
        assertTrue(shown(a), shown(a).contains("基础服务套餐"));
        // Paying with no package selected is refused first; selecting row 0 of the package list
        // lets the same button open the payment dialog.
        click(a, com.qualafen.user.R.id.btn_pay);
        assertEquals("请选择套餐！", toast());
        clickItem(a.getWindow().getDecorView(), com.qualafen.user.R.id.rv_buy_package, 0);
        click(a, com.qualafen.user.R.id.btn_pay);
        android.support.v4.app.DialogFragment pay = (android.support.v4.app.DialogFragment)
                ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("");
        // The payment choice lives in the dialog fragment's own view, so it is searched there and
        // not in the activity.
        pay.getView().findViewById(com.free.commonlibrary.R.id.ll_zfb_pay).performClick();
        AppTest.idle(1500);
        assertEquals("您未安装最新版本支付宝，请安装或升级支付宝版本", toast());
        java.util.List<java.util.Map<String, Object>> orders = backend.Store.get().all("packageOrders");
        // The last order in packageOrders must not carry payState "1": the payment app is reported
        // missing, so the order stays unpaid.
        assertTrue(orders.toString(), !"1".equals(orders.get(orders.size() - 1).get("payState")));
    }

    @Test
    public void confirmAServiceItem() {
        login();
        Activity a = by(com.welriren.taianuser.ui.own.ssc.ServiceAssessActivity.class);
        android.support.v7.widget.RecyclerView rv = a.findViewById(com.qualafen.user.R.id.rv_service_assess);
        // Measuring and laying the list out by hand, 1080 by 5000 pixels, creates the child rows
        // the loop searches.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 5000);
        for (int i = 0; i < rv.getChildCount(); i++)
            if (rv.getChildAt(i).findViewById(com.qualafen.user.R.id.tv_open_name) != null) {
                // Clicks the first child that holds an item name, which opens that item; the loop
                // stops at the first match.
                rv.getChildAt(i).performClick();
                break;
            }
        // Laid out again after the click so that rows bound since then, including their confirm
        // buttons, exist as children.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 5000);
        AppTest.idle(300);
        android.view.View ok = null;
        for (int i = 0; i < rv.getChildCount(); i++) {
            android.view.View b = rv.getChildAt(i).findViewById(com.qualafen.user.R.id.tv_user_ok);
            // Keeps the last visible confirm button among the rows; buttons hidden in other rows
            // are skipped.
            if (b != null && b.getVisibility() == android.view.View.VISIBLE) ok = b;
        }
        assertNotNull("no 确定 button", ok);
        ok.performClick();
        AppTest.idle(300);
        // The rating dialog is taken from the fragment manager; its top level is checked and
        // confirmed, and service record 4 must then store the matching label in pjdj.
        android.support.v4.app.DialogFragment pick = (android.support.v4.app.DialogFragment)
                ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("");
        ((android.widget.RadioButton) pick.getView().findViewById(com.qualafen.user.R.id.rbtn_verygood)).setChecked(true);
        pick.getView().findViewById(com.qualafen.user.R.id.tv_ok).performClick();
        AppTest.idle(1000);
        assertEquals("非常满意", backend.Store.get().get("serviceRecords", "4").get("pjdj"));
    }

    static Activity fromHomeUserInfo(int pos) {
        // Row 4 of the home list opens the user-info screen, and pos then selects a row of its
        // rv_own_1 list.
        Activity info = fromHome(4);
        clickItem(info.getWindow().getDecorView(), com.qualafen.user.R.id.rv_own_1, pos);
        return next(info);
    }

    @Test
    public void accountBalancesAndEquity() {
        Activity eq = fromHomeUserInfo(0);
        assertTrue(shown(eq), shown(eq).contains("300|高血压管理套餐|"));
        Activity a = by(com.welriren.taianuser.ui.trade.bank.AccountActivity.class);
        // The start time depends on the day the test runs, so it is built from Store.today(); a
        // height above zero proves the account frame was laid out.
        assertTrue(shown(a), shown(a).contains("300|" + backend.Store.today() + " 08:00:00|2027-12-31|"));
        assertTrue(a.findViewById(com.qualafen.user.R.id.fl_account).getHeight() > 0);
        Activity m = by(com.welriren.taianuser.ui.trade.bank.MyAccountActivity.class);
        assertTrue(shown(m), shown(m).contains("¥ 120.50"));
        Activity spent = by(com.welriren.taianuser.ui.UserConsumptionDetailActivity.class);
        // Consumption rows must show the subsidy with a minus sign and the recharge with a plus
        // sign, each with its unit.
        assertTrue(shown(spent), shown(spent).contains("购药补贴|-20元|") && shown(spent).contains("服务权益充值|+300元|"));
    }

    @Test
    public void serviceItemsAndMyDoctorTeam() {
        Activity a = fromHome(3);
        assertTrue(shown(a), shown(a).contains("血压测量|每月4次|应服务12次"));
        org.robolectric.android.controller.ActivityController<com.welriren.taianuser.ui.own.ssc.ServiceProjectActivity> screen;
        synchronized (backend.Store.get()) { // the user leaves before the service items arrive
            // The screen is built, paused and stopped while the test holds the Store's lock; the
            // lock is released and the test idles before the screen is started and resumed again.
            screen = org.robolectric.Robolectric.buildActivity(com.welriren.taianuser.ui.own.ssc.ServiceProjectActivity.class).setup().pause().stop();
        }
        AppTest.idle(800);
        Activity p = screen.start().resume().get();
        // After that early exit, the health-monitoring group shows zero services due.
        assertTrue(shown(p), shown(p).contains("健康监测（应服务0次）"));
        click(p, com.qualafen.user.R.id.tv_my_doctor);
        Activity team = next(p);
        assertTrue(shown(team), shown(team).contains("钱医生") && shown(team).contains("职责：健康指导"));
        Activity content = by(com.welriren.taianuser.ui.ServicesContentActivity.class);
        clickItem(content.getWindow().getDecorView(), com.qualafen.user.R.id.rv_healthy_service, 0);
        Activity detail = next(content);
        assertTrue(shown(detail), shown(detail).contains("血压测量|每月4次|"));
        Activity enjoy = by(com.welriren.taianuser.ui.MyServicesAvailableInfoActivity.class);
        // Matches the one-year term and rejects a doubled year unit.
        assertTrue(shown(enjoy), shown(enjoy).contains("|1年|") && !shown(enjoy).contains("年年"));
    }

    @Test
    public void serviceAppointmentRecords() {
        Activity a = main();
        click(a, com.qualafen.user.R.id.ll_mian_4);
        String[] tabs = {"建档体检|医生：赵医生|", "高血压随访|医生：赵医生|", "降压药使用|医生：吴药师|", "赵医生", "年度健康评估|医生：钱医生|"};
        // Each pass moves the ViewPager to page i, waits, and expects tabs[i] on screen; page 3
        // checks only a doctor name.
        for (int i = 0; i < tabs.length; i++) {
            ((android.support.v4.view.ViewPager) a.findViewById(com.qualafen.user.R.id.vp_health)).setCurrentItem(i);
            AppTest.idle(1000);
            assertTrue(shown(a), shown(a).contains(tabs[i]));
        }
        // Opened with an items_id that the test calls unknown, for which both counts read zero.
        Activity unknown = open(new android.content.Intent(a, com.welriren.taianuser.ui.own.ssc.ArchivesListActivity.class).putExtra("items_id", "2019200008"));
        assertTrue(shown(unknown), shown(unknown).contains("0次|0次|本年应随访次数"));
    }

    @Test
    public void systemMessagesOpenWithNoneReceived() {
        Activity a = start(com.welriren.taianuser.ui.message.SystemMessageActivity.class);
        // The screen must stay open, not finish, when no system message has arrived.
        assertTrue(shown(a), !a.isFinishing());
    }
}
