/*
 * Drives the customer's drug-order and payment screens under Robolectric and checks both the text
 * they show and the drugOrders rows in the backend store. Every test calls login first so a
 * session exists, then opens a screen directly by Intent (by, open) or follows the screen a
 * previous one started (next). The state helper reads medicine_orderState, which lets tests prove
 * that a refused payment leaves the UNPAID order at "0" and that the cash choice moves it to "5".
 * The tests find seed data by the order numbers and drug names they assert on.
 */
package com.qualafen.medicinestore;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.welriren.taianuser.ui.trade.order.DrugExplainActivity;
import com.welriren.taianuser.ui.trade.order.DrugSuggestActivity;
import com.welriren.taianuser.ui.trade.order.NewDrugSuggestedActivity;
import com.welriren.taianuser.ui.trade.order.OrderActivity;
import com.welriren.taianuser.ui.trade.order.OrderFeedBackActivity;
import com.welriren.taianuser.ui.trade.order.OrderInfoPayActivity;
import com.welriren.taianuser.ui.trade.order.TemporaryNCDOrderInfoPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Customer module, drug orders and payments. */
@RunWith(RobolectricTestRunner.class)
public class CustomerOrderJobsTest extends CustomerJobs {

    /**
     * Order number of the seed drugOrders row that the tests expect to find in state "0" before
     * they pay it.
     */
    static final String UNPAID = "YD202612010001";

    /**
     * Unlike start, this does not log in, so callers run login first; the screen reads the order
     * from the one string extra.
     */
    static Activity by(Class<? extends Activity> type, String key, String value) {
        return open(new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, value));
    }

    /**
     * String.valueOf turns a missing state value into the text "null", so an assertEquals then
     * fails on the value rather than throwing.
     */
    static String state(String orderNum) {
        return String.valueOf(backend.Store.get().one("drugOrders", "medicine_orderNum", orderNum).get("medicine_orderState"));
    }

    @Test
    public void myDrugOrdersOpenByState() {
        login();
        Activity a = open(new Intent(RuntimeEnvironment.getApplication(), com.welriren.taianuser.ui.trade.bank.AccountActivity.class));
        click(a, com.qualafen.user.R.id.ll_jiankang);
        assertTrue(shown(a), shown(a).contains("药事服务|时间：2026-11-20 17:00:00"));
        // Takes the fragment added last, which the ll_jiankang tap is expected to have shown, so
        // its rv_drug_service list can be tapped.
        Fragment f = ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(((FragmentActivity) a).getSupportFragmentManager().getFragments().size() - 1);
        // Row 0 must open NewDrugSuggestedActivity and row 1 FinishOrderActivity; the same
        // fragment view is reused for both taps.
        clickItem(f.getView(), com.qualafen.user.R.id.rv_drug_service, 0);
        assertTrue(next(a) instanceof NewDrugSuggestedActivity);
        clickItem(f.getView(), com.qualafen.user.R.id.rv_drug_service, 1);
        Activity done = next(a);
        assertTrue(done instanceof com.welriren.taianuser.ui.trade.order.FinishOrderActivity);
        assertTrue(shown(done), shown(done).contains("33.50"));
        click(a, com.qualafen.user.R.id.tv_health_service_list);
        assertTrue(shown(a), shown(a).contains("心脑血管专项体检|时间：2026-11-01 11:00:00|"));
    }

    @Test
    public void payAMedicationSuggestion() {
        login();
        Activity a = by(NewDrugSuggestedActivity.class, "orderNumber", UNPAID);
        assertTrue(shown(a), shown(a).contains("硝苯地平缓释片"));
        click(a, com.qualafen.user.R.id.tv_pay);
        Activity pay = next(a);
        assertTrue(shown(pay), shown(pay).contains("本季度累计可使用权益120.50元"));
        // 999 is more than the 120.50 the screen reports as available, so typing it must bring up
        // the refusal toast at once.
        type(pay, com.qualafen.user.R.id.edit_use_price, "999");
        assertEquals("服务权益不足", toast());
        refusesASecondDot(pay, com.qualafen.user.R.id.edit_use_price);
        // Empties the field before the payment choices below run.
        type(pay, com.qualafen.user.R.id.edit_use_price, "");
        click(pay, com.qualafen.user.R.id.tv_choose_zfb);
        assertEquals("您未安装最新版本支付宝，请安装或升级支付宝版本", toast());
        // The tv_choose_zfb path ends in a toast, so the order must still be unpaid.
        assertEquals("0", state(UNPAID));
        click(pay, com.qualafen.user.R.id.tv_choose_xj);
        assertTrue(shown(next(pay)).contains("提交成功，请等待医生送药上门后将现金支付给医生"));
        // Choosing cash opens a confirmation screen and moves the stored state to "5".
        assertEquals("5", state(UNPAID));
    }

    @Test
    public void ordersByStateAndDetail() {
        login();
        Activity a = open(new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class));
        assertTrue(shown(a), shown(a).contains("硝苯地平缓释片"));
        ((ViewPager) a.findViewById(com.qualafen.user.R.id.vp_order)).setCurrentItem(2);
        // Gives the third tab (index 2) time to load its page before its text is read.
        AppTest.idle(1000);
        assertTrue(shown(a), shown(a).contains("完成时间: 2026年11月21日"));
    }

    @Test
    public void settleByCashOnDelivery() {
        login();
        Activity a = by(TemporaryNCDOrderInfoPayActivity.class, "orderNum", UNPAID);
        click(a, com.qualafen.user.R.id.tv_select_pay_type);
        // Taps the second option of the dialog that tv_select_pay_type opened; the confirmation
        // screen and state "5" show which choice it was.
        ShadowDialog.getLatestDialog().findViewById(com.qualafen.user.R.id.tv_show_pay_select_2).performClick();
        AppTest.idle(1000);
        assertTrue(shown(next(a)).contains("24小时内，会由家庭医生为您送药上门"));
        assertEquals("5", state(UNPAID));
        Activity orders = open(new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class));
        ((ViewPager) orders.findViewById(com.qualafen.user.R.id.vp_order)).setCurrentItem(1);
        AppTest.idle(1000);
        assertTrue(shown(orders), shown(orders).contains("支付时间: "));
    }

    @Test
    public void confirmReceiptAfterSale() {
        login();
        Activity a = open(new Intent(RuntimeEnvironment.getApplication(), OrderFeedBackActivity.class));
        ((ViewPager) a.findViewById(com.qualafen.user.R.id.vp_order)).setCurrentItem(2);
        AppTest.idle(1000);
        // findViewById returns the first match in view order, so this taps that button on the
        // first row found under the chosen tab.
        a.findViewById(com.qualafen.user.R.id.tv_item_order_end_send_3).performClick();
        AppTest.idle(1000);
        // The seed order YD202612150006 must move to state "3" after the tap.
        assertEquals("3", state("YD202612150006"));
    }

    @Test
    public void payOnlineWithSubsidy() {
        login();
        Activity a = by(OrderInfoPayActivity.class, "orderNum", UNPAID);
        assertTrue(shown(a), shown(a).contains("（您本次可使用120.50元）"));
        type(a, com.qualafen.user.R.id.et_order_info_pay, "999");
        // With 999 typed, the pay button is refused on the subsidy first; after addressDeleted the
        // same tap is refused on the missing address instead.
        click(a, com.qualafen.user.R.id.tv_order_info_pay_9);
        assertEquals("补助余额不足", toast());
        addressDeleted(a, com.qualafen.user.R.id.rv_order_info_pay_1);
        click(a, com.qualafen.user.R.id.tv_order_info_pay_9);
        assertEquals("请选择地址后尝试", toast());
    }

    /** The user opens 地址管理 from a pay screen, deletes the only address and comes back. */
    static void addressDeleted(Activity pay, int addressView) {
        click(pay, addressView);
        // Skips driving the address screen: the Intent the tap started is answered directly.
        Intent manage = org.robolectric.Shadows.shadowOf(pay).getNextStartedActivity();
        // RESULT_OK with AddressCode 0 stands for the only address having been deleted there.
        org.robolectric.Shadows.shadowOf(pay).receiveResult(manage, Activity.RESULT_OK, new Intent().putExtra("AddressCode", 0));
    }

    @Test
    public void subsidyWithTwoDecimalsTakesADigitBeforeTheDot() {
        login();
        Activity a = by(OrderInfoPayActivity.class, "orderNum", UNPAID);
        type(a, com.qualafen.user.R.id.et_order_info_pay, "1.25");
        ((android.widget.EditText) a.findViewById(com.qualafen.user.R.id.et_order_info_pay)).getText().insert(0, "1");
        assertEquals("11.25", text(a, com.qualafen.user.R.id.et_order_info_pay));
    }

    @Test
    public void drugSuggestionLeadsToPay() {
        login();
        Activity a = by(DrugSuggestActivity.class, "orderNum", UNPAID);
        assertTrue(shown(a), shown(a).contains("硝苯地平缓释片|2盒"));
        click(a, com.qualafen.user.R.id.tv_drug_suggest_go);
        Activity pay = next(a);
        assertTrue(pay instanceof com.welriren.taianuser.ui.trade.order.NCDOrderInfoPayActivity);
        // Removes the address on the NCD pay screen, so the pay tap must then be refused for the
        // missing address.
        addressDeleted(pay, com.qualafen.user.R.id.fl_ncd_order_info_pay_address);
        click(pay, com.qualafen.user.R.id.tv_ncd_order_info_pay_go_money);
        assertEquals("请选择地址后尝试", toast());
    }

    @Test
    public void drugExplainListsTheOrdersDrugs() {
        login();
        Activity a = by(DrugExplainActivity.class, "orderNum", UNPAID);
        assertTrue(shown(a), shown(a).contains("硝苯地平缓释片|口服，一次1片，一日1次|2|"));
    }

    static Activity fromHome(int pos) {
        // Delegates to CustomerServiceJobsTest.fromHome, so this class offers the same home entry
        // by position.
        return CustomerServiceJobsTest.fromHome(pos);
    }

    static Fragment shownFragment(Activity a) {
        java.util.List<Fragment> fs = ((FragmentActivity) a).getSupportFragmentManager().getFragments();
        // Returns the first fragment that is added, visible, user-visible and has a view on
        // screen.
        for (Fragment f : fs) if (f.isVisible() && f.getUserVisibleHint() && f.getView() != null && f.getView().isShown()) return f;
        // Falls back to the first fragment when none qualifies; an empty list makes get(0) throw.
        return fs.get(0);
    }
}
