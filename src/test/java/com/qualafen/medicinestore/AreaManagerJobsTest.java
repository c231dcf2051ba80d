/*
 * Robolectric tests that drive the area manager screens the way a user would. Before each test the
 * backend is started and reset to its seed data, and the user logs in with the agency role. Each
 * test then clicks views, picks entries from popups and dialogs, and checks the counts shown once
 * the backend has answered. The AppTest idle calls run the main looper while network replies post
 * back, so a check made before them would still read old text. One test also reads the backend
 * store to confirm what a form saved.
 */
package com.qualafen.medicinestore;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.free.commonlibrary.view.TimePickerDialog;
import com.qualafen.greencube.newui.areamanager.AreaCustomerTypeActivity;
import com.qualafen.greencube.newui.areamanager.AreaManagerHomeActivity;
import com.qualafen.greencube.newui.areamanager.dialog.AreaCompanyListDialog;
import com.qualafen.greencube.newui.areamanager.dialog.AreaConfigurationMealDialog;
import com.qualafen.greencube.newui.dialog.SelectDateDialog;
import com.qualafen.greencube.newui.pharmacydoctorclient.CompanyDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static com.qualafen.medicinestore.AppTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs of the area (agency) manager, logged in on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class AreaManagerJobsTest {

    /**
     * A new home is set by logIn before every test, after a reset, so writes made in one test
     * don't carry into the next.
     */
    private AreaManagerHomeActivity home;

    @Before
    public void logIn() {
        AppTest.startBackend();
        // logInAs asserts the logged-in phone and that the login screen started this home class,
        // so a failed login stops the test here.
        home = logInAs("13800000000", "代理端", AreaManagerHomeActivity.class);
    }

    /**
     * Checks the figures loaded when the home opens. It then checks that the two tab switches
     * replace a count: today's figure goes from 1 to 0 and the basic package count becomes 1.
     */
    @Test
    public void dashboardShowsStaffCountsAndEquity() {
        assertEquals("鲁中医药代理", text(home, R.id.tv_company_name));
        assertEquals("示例医药平台代理端", text(home, R.id.tv_base_title));
        assertNotNull(find(home.getWindow().getDecorView(), "连锁店长：李连锁"));
        assertEquals("5", text(home, R.id.tv_client_count));
        assertEquals("4", text(home, R.id.tv_drug_store_count));
        assertEquals("3", text(home, R.id.tv_unusual_pressure_count));
        assertEquals("5人", text(home, R.id.tv_user_equity_people_count));
        assertEquals("8,350", text(home, R.id.tv_user_equity_money));
        assertEquals("1", text(home, R.id.tv_today_salesclerk_statistics_count));
        // No idle follows these clicks, so the new counts must be set during the click itself
        // rather than after a reply.
        home.findViewById(R.id.tv_order_statistics).performClick();
        assertEquals("0", text(home, R.id.tv_today_salesclerk_statistics_count));
        home.findViewById(R.id.tv_used).performClick();
        assertEquals("1", text(home, R.id.tv_basics_meal_count));
    }

    /**
     * Picking a batch reloads the package counts for it, so the basic count goes from 0 to 230.
     * Picking the all-batches entry brings it back to 0.
     */
    @Test
    public void batchRequeriesPackageCounts() {
        assertEquals("0", text(home, R.id.tv_basics_meal_count));
        home.findViewById(R.id.ll_valid_until).performClick();
        // The wait lets the popup open and fill its list, because popup() reads whichever popup
        // window was shown last.
        AppTest.idle(300);
        tap(popup(), "批号 PC20260301");
        assertEquals("230", text(home, R.id.tv_basics_meal_count));
        assertEquals("110", text(home, R.id.tv_doctor_consult_count));
        home.findViewById(R.id.ll_valid_until).performClick();
        AppTest.idle(300);
        tap(popup(), "全部批次");
        assertEquals("0", text(home, R.id.tv_basics_meal_count));
    }

    /**
     * Picking a range narrows the customer count to those whose equity lies in it, here 1 of 5.
     * The all entry restores 5.
     */
    @Test
    public void countsCustomersInAnEquityRange() {
        home.findViewById(R.id.equity_classification).performClick();
        tap(popup(), "1000—2000");
        assertEquals("1", text(home, R.id.equity_classification_tv));
        home.findViewById(R.id.equity_classification).performClick();
        tap(popup(), "全部");
        assertEquals("5", text(home, R.id.equity_classification_tv));
    }

    /**
     * This starts from the area-wide customer view, where a disease filter takes the count from 5
     * to 3. Then comes a city popup whose chain list holds only that city's chains. Tapping a shop
     * opens a second copy of the same activity, scoped to that shop.
     */
    @Test
    public void customerTypesForTheAreaThenAShopOfOneCity() {
        home.findViewById(R.id.tv_client_type).performClick();
        AreaCustomerTypeActivity area = open(home, AreaCustomerTypeActivity.class);
        assertEquals("5", text(area, R.id.tv_people_count));
        area.findViewById(R.id.ll_disease).performClick();
        tap(popup(), "高血压");
        assertEquals("3", text(area, R.id.tv_people_count));
        area.findViewById(R.id.tv_sort).performClick();
        AppTest.idle(300);
        tap(popup(), "济南市");
        AppTest.idle(300);
        // This absence shows the chain list is filtered by the picked city, not just extended.
        assertNull(find(popup(), "康宁连锁药房  （分店2家）"));
        assertNotNull(find(popup(), "济民连锁药房  （分店1家）"));
        tap(popup(), "仁和大药房");
        // open reads the next activity started by the area screen, so the shop screen has to be
        // launched from there and not from home.
        AreaCustomerTypeActivity shop = open(area, AreaCustomerTypeActivity.class);
        assertEquals("1", text(shop, R.id.tv_people_count));
    }

    /**
     * A city pick opens the company list dialog, and a company in it opens the detail screen. The
     * detail then has its own batch and equity filters.
     */
    @Test
    public void cityCompanyListThenCompanyDetailWithFilters() {
        home.findViewById(R.id.tv_company_setting).performClick();
        AppTest.idle(300);
        tap(popup(), "济南市");
        AppTest.idle(300);
        // shown returns the view of the last added DialogFragment, which is the company list
        // opened by the city pick.
        View list = shown(home, DialogFragment.class);
        assertNull(find(list, "康宁连锁药房  （分店2家）"));
        tap(list, "济民连锁药房  （分店1家）");
        CompanyDetailActivity detail = open(home, CompanyDetailActivity.class);
        assertEquals("济民连锁药房  （分店1家）", text(detail, R.id.tv_company_name));
        assertEquals("100", text(detail, R.id.tv_basics_meal_count));
        assertEquals("1人", text(detail, R.id.tv_user_equity_people_count));
        detail.findViewById(R.id.ll_valid_until).performClick();
        AppTest.idle(300);
        // The detail screen's batch popup labels its entries with a prefix, unlike the home's, so
        // the tapped text includes it.
        tap(popup(), "批次号：PC20260301");
        // For this company the picked batch holds no basic packages, so the count drops from 100
        // to 0.
        assertEquals("0", text(detail, R.id.tv_basics_meal_count));
        detail.findViewById(R.id.equity_classification).performClick();
        tap(popup(), "全部");
        assertEquals("1", text(detail, R.id.equity_classification_tv));
    }

    /**
     * The submit button brings up the received usage applications, with a total of 25. The test
     * filters by company, then by city, then by a date range, and reads the total after each
     * filter.
     */
    @Test
    public void receivedUsageApplicationsByCityAndCompany() {
        home.findViewById(R.id.btn_submit).performClick();
        AppTest.idle(800);
        assertEquals("25", text(home, R.id.tv_pressure_meal_count));
        tap(home, "济民连锁药房");
        assertEquals("5", text(home, R.id.tv_pressure_meal_count));
        home.findViewById(R.id.tv_area_choose).performClick();
        AppTest.idle(300);
        tap(popup(), "泰安市");
        // After the city pick only companies of that city stay visible.
        assertNull(find(home.getWindow().getDecorView(), "济民连锁药房"));
        assertNotNull(find(home.getWindow().getDecorView(), "康宁连锁药房"));
        home.findViewById(R.id.tv_area_choose).performClick();
        AppTest.idle(300);
        tap(popup(), "全部");
        assertEquals("25", text(home, R.id.tv_pressure_meal_count));
        tap(home, "日期筛选");
        View dates = shown(home, SelectDateDialog.class);
        dates.findViewById(R.id.tv_begin_time).performClick();
        AppTest.idle(200);
        View picker = shown(home, TimePickerDialog.class);
        NumberPicker year = picker.findViewById(R.id.np_year);
        // This moves the start year back by one so the range reaches older records. The end time
        // keeps the picker's default.
        year.setValue(year.getValue() - 1);
        picker.findViewById(R.id.tv_sure).performClick();
        dates.findViewById(R.id.tv_end_time).performClick();
        AppTest.idle(200);
        shown(home, TimePickerDialog.class).findViewById(R.id.tv_sure).performClick();
        dates.findViewById(R.id.tv_submit).performClick();
        AppTest.idle(500);
        // The wider range raises the total from 25 to 33, which shows the dates are sent with the
        // query.
        assertEquals("33", text(home, R.id.tv_pressure_meal_count));
    }

    @Test
    public void areaPackageConfigurationAndCompanyList() {
        // The configuration form is shown with a null city id.
        View d = showDialog(new AreaConfigurationMealDialog(), null);
        d.findViewById(R.id.tv_choose_company).performClick();
        AppTest.idle(300);
        tap(popup(), "仁和大药房");
        d.findViewById(R.id.tv_choose_batch).performClick();
        AppTest.idle(300);
        tap(popup(), "PC20260301");
        ((EditText) d.findViewById(R.id.et_basics_system_count)).setText("9");
        ((EditText) d.findViewById(R.id.et_disease_system_count)).setText("4");
        d.findViewById(R.id.btn_submit).performClick();
        AppTest.idle(500);
        assertTrue(toast("配置成功"));
        // Reads the stored quota row for shop 5 with base count 9. Its batch id must be the picked
        // batch's, and its ask count must be the typed 4.
        Map<String, Object> q = backend.Store.get().one("quotas", "shopId", "5", "baseCount", "9");
        assertEquals("3", q.get("batchId"));
        assertEquals("4", q.get("askCount"));

        // Opened with city id 12, the company list must hold only that city's companies.
        View companies = showDialog(new AreaCompanyListDialog(), "12");
        assertNotNull(find(companies, "康宁连锁药房"));
        assertNull(find(companies, "济民连锁药房"));
    }

    // ---- rules and error paths the jobs rest on ----

    @Test
    public void configurationAndDateFormsRefuseEmptyInput() {
        // Submits the form three times, filling one more field each time, so each refusal shows in
        // turn: no company, then no batch, then no nonzero package count.
        View d = showDialog(new AreaConfigurationMealDialog(), null);
        d.findViewById(R.id.btn_submit).performClick();
        assertTrue(toast("公司不能为空"));
        d.findViewById(R.id.tv_choose_company).performClick();
        AppTest.idle(300);
        tap(popup(), "仁和大药房");
        d.findViewById(R.id.btn_submit).performClick();
        assertTrue(toast("批次不能为空"));
        d.findViewById(R.id.tv_choose_batch).performClick();
        AppTest.idle(300);
        tap(popup(), "PC20260301");
        ((EditText) d.findViewById(R.id.et_basics_system_count)).setText("0");
        d.findViewById(R.id.btn_submit).performClick();
        assertTrue(toast("请至少输入一个套餐"));

        // Reopens the applications view so that its date dialog can be submitted with no start
        // time.
        home.findViewById(R.id.btn_submit).performClick();
        AppTest.idle(300);
        tap(home, "日期筛选");
        shown(home, SelectDateDialog.class).findViewById(R.id.tv_submit).performClick();
        assertTrue(toast("请输入开始时间"));
    }

    // ---- helpers ----

    /** Shows a dialog that nothing in the app opens, over the home, as its dead openers would. */
    private View showDialog(DialogFragment dialog, String cityId) {
        // Arguments are set before show so the dialog already has them when it is created. The
        // city id may be null.
        android.os.Bundle args = new android.os.Bundle();
        args.putString("cityId", cityId);
        dialog.setArguments(args);
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyleAnim);
        // An empty tag is enough, because the view is returned directly and is not looked up by
        // tag.
        dialog.show(home.getSupportFragmentManager(), "");
        // show commits asynchronously, so getView is still null until the looper runs. The wait
        // also lets the dialog's first requests answer.
        AppTest.idle(500);
        return dialog.getView();
    }
}
