package com.qualafen.medicinestore;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.free.commonlibrary.view.TimePickerDialog;
import com.qualafen.greencube.newui.ClinicDoctorClient.fragment.ClinicDoctorActivity;
import com.qualafen.greencube.newui.WebViewActivity;
import com.qualafen.greencube.newui.areamanager.AreaManagerHomeActivity;
import com.qualafen.greencube.newui.dialog.SelectDateDialog;
import com.qualafen.greencube.newui.pharmacydoctorclient.CompanyDetailActivity;
import com.qualafen.greencube.newui.pharmacydoctorclient.DoctorHomeActivity;
import com.qualafen.greencube.newui.pharmacymanager.fragment.PharmacyManageSubmitOrderFragment;
import com.qualafen.greencube.newui.provincemanager.ProvinceManagerHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static com.qualafen.medicinestore.AppTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens no role's login leads to, each opened by its Intent with the extras it reads, over a
 * session of the nearest role: the province screens and the H5 page over the area manager's, the clinic
 * doctor's tabs over the doctor's.
 */
@RunWith(RobolectricTestRunner.class)
public class UnreachedScreensTest {

    @Before
    public void setUp() {
        AppTest.startBackend();
    }

    @Test
    public void provinceDashboardWithBatchAndEquityFilters() {
        ProvinceManagerHomeActivity p = province();
        // The expected names and counts come from the seeded store for the area manager's shop
        // tree, so they change when that data changes.
        assertEquals("鲁中医药代理", text(p, R.id.tv_company_name));
        assertNotNull(find(p.getWindow().getDecorView(), "代理商：王代理"));
        assertEquals("5", text(p, R.id.tv_client_count));
        assertEquals("2", text(p, R.id.tv_chain_count));
        assertEquals("4", text(p, R.id.tv_drug_store_count));
        assertEquals("5人", text(p, R.id.tv_user_equity_people_count));
        assertEquals("3", text(p, R.id.tv_unusual_pressure_count));
        assertEquals("3", text(p, R.id.tv_doctor_statistics_count));
        // This switches the panel to order statistics. The expected 0 holds only while no
        // salesclerk's order carries the current day's date.
        p.findViewById(R.id.tv_order_statistics).performClick();
        assertEquals("0", text(p, R.id.tv_today_salesclerk_statistics_count));
        // Picking a batch in the validity popup reloads the package counts for that batch alone,
        // which gives 230.
        p.findViewById(R.id.ll_valid_until).performClick();
        AppTest.idle(300);
        tap(popup(), "批次号：PC20260301");
        assertEquals("230", text(p, R.id.tv_basics_meal_count));
        // Choosing the 1000—2000 equity range leaves one customer in it.
        p.findViewById(R.id.equity_classification).performClick();
        tap(popup(), "1000—2000");
        assertEquals("1", text(p, R.id.equity_classification_tv));
    }

    @Test
    public void provinceConfiguresACompanysPackages() {
        ProvinceManagerHomeActivity p = province();
        View d = menu(p, "系统配置");
        // With no company chosen, the submit is refused. The toast is expected at once, with no
        // idle before the check.
        d.findViewById(R.id.btn_submit).performClick();
        assertTrue(toast("公司不能为空"));
        d.findViewById(R.id.tv_choose_company).performClick();
        AppTest.idle(300);
        tap(popup(), "仁和大药房");
        d.findViewById(R.id.tv_choose_batch).performClick();
        AppTest.idle(300);
        tap(popup(), "批次号：PC20260301");
        ((EditText) d.findViewById(R.id.et_disease_system_count)).setText("4");
        d.findViewById(R.id.btn_submit).performClick();
        AppTest.idle(500);
        assertTrue(toast("配置成功"));
        // The new quota row is found by its shop and the typed count of 4. Its chainId and batchId
        // must be those of the company and the batch picked above.
        Map<String, Object> q = backend.Store.get().one("quotas", "shopId", "5", "askCount", "4");
        assertEquals("1", q.get("chainId"));
        assertEquals("3", q.get("batchId"));
    }

    @Test
    public void provinceDrillsIntoACompanyOfOneCity() {
        ProvinceManagerHomeActivity p = province();
        View list = menu(p, "机构筛选");
        // The chain's row label carries its branch count, and the detail screen repeats that same
        // label as its title.
        tap(list, "济民连锁药房  （分店1家）");
        CompanyDetailActivity detail = open(p, CompanyDetailActivity.class);
        assertEquals("济民连锁药房  （分店1家）", text(detail, R.id.tv_company_name));
        assertEquals("100", text(detail, R.id.tv_basics_meal_count));
    }

    @Test
    public void provinceUsageStatisticsAndAnApplication() {
        ProvinceManagerHomeActivity p = province();
        // This loads the usage figures for the whole tree, giving 25. Tapping one chain narrows
        // them to 20, and picking 全部 restores 25.
        p.findViewById(R.id.btn_submit).performClick();
        AppTest.idle(800);
        assertEquals("25", text(p, R.id.tv_pressure_meal_count));
        tap(p, "康宁连锁药房");
        assertEquals("20", text(p, R.id.tv_pressure_meal_count));
        p.findViewById(R.id.tv_area_choose).performClick();
        AppTest.idle(300);
        tap(popup(), "全部");
        assertEquals("25", text(p, R.id.tv_pressure_meal_count));
        tap(p, "用量申请下单");
        View form = shown(p, PharmacyManageSubmitOrderFragment.class);
        // An empty count is refused before anything is sent. After 3 is typed, the application is
        // stored.
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(toast("请输入数量"));
        ((EditText) form.findViewById(R.id.et_pressure_meal_count)).setText("3");
        form.findViewById(R.id.btn_submit).performClick();
        AppTest.idle(500);
        assertTrue(toast("用量申请提交成功"));
        tap(p, "统计查询");
        tap(p, "日期筛选");
        View dates = shown(p, SelectDateDialog.class);
        dates.findViewById(R.id.tv_submit).performClick();
        assertTrue(toast("请输入开始时间"));
        // Each end of the range is set by opening the time picker and confirming its preset value.
        // The idle lets the picker's dialog appear before it is looked up.
        for (int id : new int[]{R.id.tv_begin_time, R.id.tv_end_time}) {
            dates.findViewById(id).performClick();
            AppTest.idle(200);
            shown(p, TimePickerDialog.class).findViewById(R.id.tv_sure).performClick();
        }
        dates.findViewById(R.id.tv_submit).performClick();
        AppTest.idle(500);
        // The 28 is the earlier 25 plus the 3 just applied for, so this only holds if the new
        // application's time falls inside the chosen range.
        assertEquals("28", text(p, R.id.tv_pressure_meal_count));
    }

    @Test
    public void clinicDoctorTabs() {
        DoctorHomeActivity doctor = logInAs("13800000003", "医生端", DoctorHomeActivity.class);
        // The clinic doctor's tabs are opened over a doctor's session. Each tab's list needs the
        // long idle before its names can be found.
        ClinicDoctorActivity clinic = start(doctor, new Intent(doctor, ClinicDoctorActivity.class), ClinicDoctorActivity.class);
        clinic.findViewById(R.id.btn_user_list).performClick();
        AppTest.idle(1000);
        assertNotNull(find(clinic.getWindow().getDecorView(), "陈大爷"));
        clinic.findViewById(R.id.btn_health_share).performClick();
        AppTest.idle(1000);
        assertNotNull(find(clinic.getWindow().getDecorView(), "高血压的日常管理"));
    }

    @Test
    public void webManagementPageOfTheLoggedInUser() {
        AreaManagerHomeActivity home = logInAs("13800000000", "代理端", AreaManagerHomeActivity.class);
        Intent i = new Intent(home, WebViewActivity.class).putExtra("loginType", "2");
        WebViewActivity web = start(home, i, WebViewActivity.class);
        // The WebView is the first child inside the wv_main container. Robolectric's shadow
        // records the URL it was asked to load without fetching the page.
        android.webkit.WebView inner = (android.webkit.WebView) ((ViewGroup) web.findViewById(R.id.wv_main)).getChildAt(0);
        // The query carries the logged-in user's ids and a type equal to the loginType extra, 2.
        assertEquals("http://203.0.113.10:8885/provincialManage/provincial.html?userId=1&shopId=1&type=2", shadowOf(inner).getLastLoadedUrl());
    }

    // ---- helpers ----

    /** The province home, opened by its Intent over the area manager's session. */
    private static ProvinceManagerHomeActivity province() {
        // This is the area manager's login. The home screen it lands on is the activity from which
        // the province screen is started.
        AreaManagerHomeActivity home = logInAs("13800000000", "代理端", AreaManagerHomeActivity.class);
        return start(home, new Intent(home, ProvinceManagerHomeActivity.class), ProvinceManagerHomeActivity.class);
    }

    /** Starts a screen by its Intent, as a caller would, and builds it. */
    private static <T extends Activity> T start(Activity from, Intent intent, Class<T> screen) {
        // Under Robolectric, startActivity only records the Intent and shows no screen. open then
        // builds the screen, so the class passed in must be the one the Intent names.
        from.startActivity(intent);
        return open(from, screen);
    }

    /** Opens the dashboard's setting menu, picks an entry, then 济南市; returns the dialog it shows. */
    private static View menu(ProvinceManagerHomeActivity p, String entry) {
        p.findViewById(R.id.tv_company_setting).performClick();
        tap(popup(), entry);
        AppTest.idle(300);
        tap(popup(), "济南市");
        AppTest.idle(500);
        return shown(p, DialogFragment.class);
    }
}
