/*
 * Robolectric tests that drive the chain manager's screens as a user would, against the backend
 * that AppTest starts before each test. Each test starts from the dashboard that logIn() reaches.
 * From there it clicks views, picks entries from popups and dialogs, and checks shown texts,
 * toasts and, for submissions, the rows written to backend.Store. The helpers menu and menuDialog
 * open the dashboard's setting menu and return either the screen started or the dialog shown.
 * fillBranch fills the sub-branch form that two tests submit.
 */
package com.qualafen.medicinestore;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.free.commonlibrary.view.TimePickerDialog;
import com.qualafen.greencube.newui.commui.CustomerTypeActivity;
import com.qualafen.greencube.newui.dialog.SelectDateDialog;
import com.qualafen.greencube.newui.pharmacymanager.AddSubbranchActivity;
import com.qualafen.greencube.newui.pharmacymanager.PharmacyManagerActivity;
import com.qualafen.greencube.newui.pharmacymanager.SubbranchDetailActivity;
import com.qualafen.greencube.newui.pharmacymanager.fragment.PharmacyManageSubmitOrderFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static com.qualafen.medicinestore.AppTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Jobs of the chain (pharmacy) manager, logged in on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ChainManagerJobsTest {

    /**
     * The dashboard reached by logging in, set anew before each test; most steps click on it and
     * read from it.
     */
    private PharmacyManagerActivity home;

    @Before
    public void logIn() {
        // Started before logging in, so the login and the dashboard's first loads have a backend
        // to answer them.
        AppTest.startBackend();
        home = logInAs("13800000001", "连锁端", PharmacyManagerActivity.class);
    }

    @Test
    public void dashboardShowsStaffPackagesAndEquity() {
        assertEquals("康宁连锁药房", text(home, R.id.tv_company_name));
        assertNotNull(find(home.getWindow().getDecorView(), "店长：张店长"));
        // With no batch chosen the count covers all batches; the batch test expects this same 200
        // back after choosing all batches again.
        assertEquals("200", text(home, R.id.tv_basics_meal_count));
        assertEquals("3人", text(home, R.id.tv_user_equity_people_count));
        assertEquals("1,550", text(home, R.id.tv_user_equity_money));
        // The consult count is read only after tapping tv_residue; the test expects 98 once that
        // tap has run.
        home.findViewById(R.id.tv_residue).performClick();
        assertEquals("98", text(home, R.id.tv_doctor_consult_count));
    }

    @Test
    public void batchRequeriesPackageCountsAndAllRestoresThem() {
        home.findViewById(R.id.ll_valid_until).performClick();
        // The batch popup is read only after this pause, which lets the looper run first.
        AppTest.idle(300);
        tap(popup(), "批号 PC20260101");
        // Choosing one batch re-queries the counts: basic packages drop from 200 to 50, and the
        // disease package count reads 60.
        assertEquals("50", text(home, R.id.tv_basics_meal_count));
        assertEquals("60", text(home, R.id.tv_disease_meal_count));
        home.findViewById(R.id.ll_valid_until).performClick();
        AppTest.idle(300);
        tap(popup(), "全部批次");
        // Picking all batches must restore the unfiltered total of 200 rather than keep the single
        // batch's 50.
        assertEquals("200", text(home, R.id.tv_basics_meal_count));
    }

    @Test
    public void countsCustomersInAnEquityRange() {
        home.findViewById(R.id.equity_classification).performClick();
        tap(popup(), "1000—2000");
        // Of the 3 customers counted on the dashboard, 1 falls in this range; the 全部 entry brings
        // the count back to 3.
        assertEquals("1", text(home, R.id.equity_classification_tv));
        home.findViewById(R.id.equity_classification).performClick();
        tap(popup(), "全部");
        assertEquals("3", text(home, R.id.equity_classification_tv));
    }

    @Test
    public void customerTypesForTheChainThenOneBranch() {
        home.findViewById(R.id.tv_client_type).performClick();
        CustomerTypeActivity chain = open(home, CustomerTypeActivity.class);
        assertEquals("3", text(chain, R.id.tv_people_count));
        chain.findViewById(R.id.tv_sort).performClick();
        AppTest.idle(300);
        tap(popup(), "康宁药房岱岳店");
        // Picking a branch opens a second CustomerTypeActivity on top of the chain-wide one; its
        // count of 1 covers that branch only, against 3 for the chain.
        CustomerTypeActivity branch = open(chain, CustomerTypeActivity.class);
        assertEquals("1", text(branch, R.id.tv_people_count));
    }

    @Test
    public void addsASubBranchWithItsStaff() {
        AddSubbranchActivity add = menu("添加分店", AddSubbranchActivity.class);
        // The form shows the existing branch count; after a successful submit, opening the form
        // again shows it rise from 2个 to 3个.
        assertEquals("2个", text(add, R.id.tv_subbranch_count));
        fillBranch(add);
        tap(add, "提交");
        assertTrue(toast("添加分店成功"));
        // A successful submit closes the form, so the second menu call opens a fresh screen whose
        // count reflects the new branch.
        assertTrue(add.isFinishing());
        AddSubbranchActivity again = menu("添加分店", AddSubbranchActivity.class);
        assertEquals("3个", text(again, R.id.tv_subbranch_count));
    }

    @Test
    public void configuresABranchsPackageQuota() {
        View d = menuDialog("系统配置");
        d.findViewById(R.id.tv_choose_company).performClick();
        AppTest.idle(300);
        tap(popup(), "康宁药房泰山店");
        d.findViewById(R.id.tv_choose_batch).performClick();
        AppTest.idle(300);
        // The quota is set for one branch and one batch; both must be picked before the count
        // field matters, as the empty-input test shows.
        tap(popup(), "批次号：PC20260601");
        ((EditText) d.findViewById(R.id.et_basics_system_count)).setText("7");
        d.findViewById(R.id.btn_submit).performClick();
        AppTest.idle(500);
        assertTrue(toast("配置成功"));
        // Looks the quota row up by its shop and batch ids; the checks confirm that the typed 7
        // was stored as the base count under chain id 2.
        Map<String, Object> q = backend.Store.get().one("quotas", "shopId", "3", "batchId", "2");
        assertEquals("7", q.get("baseCount"));
        assertEquals("2", q.get("chainId"));
    }

    @Test
    public void branchListOpensABranchsDetail() {
        View d = menuDialog("分店筛选");
        tap(d, "康宁药房泰山店");
        SubbranchDetailActivity detail = open(home, SubbranchDetailActivity.class);
        assertEquals("康宁药房泰山店", text(detail, R.id.tv_company_name));
        assertEquals("50", text(detail, R.id.tv_basics_meal_count));
        assertNotNull(find(detail.getWindow().getDecorView(), "店员：周店员"));
        assertNotNull(find(detail.getWindow().getDecorView(), "店长：张店长"));
    }

    @Test
    public void usageStatisticsAndADosageApplication() {
        // Tapping the dashboard's btn_submit and waiting brings up the usage figures, with a
        // pressure count of 20 before any application.
        home.findViewById(R.id.btn_submit).performClick();
        AppTest.idle(800);
        assertEquals("20", text(home, R.id.tv_pressure_meal_count));
        tap(home, "用量申请下单");
        View form = shown(home, PharmacyManageSubmitOrderFragment.class);
        form.findViewById(R.id.tv_choose_company).performClick();
        tap(popup(), "康宁药房泰山店");
        ((EditText) form.findViewById(R.id.et_pressure_meal_count)).setText("5");
        ((EditText) form.findViewById(R.id.et_basics_system_count)).setText("0");
        // The assertion expects the zero just typed into the basic count field not to remain
        // there.
        assertEquals("", text(home, R.id.et_basics_system_count));
        form.findViewById(R.id.btn_submit).performClick();
        AppTest.idle(500);
        assertTrue(toast("用量申请提交成功"));
        // The submitted application must be stored for the chosen shop with the count of 5 typed
        // into the form.
        assertNotNull(backend.Store.get().one("applications", "shopId", "3", "pressureMealCount", "5"));
        // After a successful submit the quantity field is emptied.
        assertEquals("", text(home, R.id.et_pressure_meal_count));
        tap(home, "统计查询");
        home.findViewById(R.id.update_confirm).performClick();
        AppTest.idle(500);
        // Re-querying after the application adds its 5 to the earlier 20, giving 25.
        assertEquals("25", text(home, R.id.tv_pressure_meal_count));
        tap(home, "日期筛选");
        View dates = shown(home, SelectDateDialog.class);
        dates.findViewById(R.id.tv_begin_time).performClick();
        AppTest.idle(200);
        View picker = shown(home, TimePickerDialog.class);
        NumberPicker year = picker.findViewById(R.id.np_year);
        // Moving the begin year back by one widens the range, while the end date keeps its picker
        // default; the wider range yields 33, up from 25.
        year.setValue(year.getValue() - 1);
        picker.findViewById(R.id.tv_sure).performClick();
        dates.findViewById(R.id.tv_end_time).performClick();
        AppTest.idle(200);
        shown(home, TimePickerDialog.class).findViewById(R.id.tv_sure).performClick();
        dates.findViewById(R.id.tv_submit).performClick();
        AppTest.idle(500);
        assertEquals("33", text(home, R.id.tv_pressure_meal_count));
    }

    // ---- rules and error paths the jobs rest on ----

    @Test
    public void addSubBranchChecksItsForm() {
        AddSubbranchActivity add = menu("添加分店", AddSubbranchActivity.class);
        tap(add, "提交");
        // An untouched form is refused with the batch message.
        assertTrue(toast("请选择批次"));
        add.findViewById(R.id.tv_city).performClick();
        // The city list will not open until a province is chosen.
        assertTrue(toast("请先选择省份"));
        fillBranch(add);
        type(add, R.id.et_user_phone, "1380000");
        tap(add, "提交");
        // A seven-digit phone is refused; the message requires at least 11 digits.
        assertTrue(toast("手机号不能小于11位"));
        type(add, R.id.et_user_phone, "13900000001");
        add.findViewById(R.id.tv_choose_batch).performClick();
        AppTest.idle(300);
        tap(popup(), "全部批次");
        tap(add, "提交");
        // Choosing all batches counts as no batch chosen, so the same refusal returns with the
        // form otherwise filled.
        assertTrue(toast("请选择批次"));
        // The form already holds one person row, so four more taps go past the limit of four that
        // the toast names.
        for (int i = 0; i < 4; i++) tap(add, "添加人员");
        assertTrue(toast("最多可添加4名人员信息"));
    }

    @Test
    public void quotaApplicationAndDateFormsRefuseEmptyInput() {
        View d = menuDialog("系统配置");
        d.findViewById(R.id.btn_submit).performClick();
        // The quota dialog checks in a fixed order: company first, then batch, then at least one
        // package count.
        assertTrue(toast("公司不能为空"));
        d.findViewById(R.id.tv_choose_company).performClick();
        AppTest.idle(300);
        tap(popup(), "康宁药房泰山店");
        d.findViewById(R.id.btn_submit).performClick();
        assertTrue(toast("批次不能为空"));
        d.findViewById(R.id.tv_choose_batch).performClick();
        AppTest.idle(300);
        tap(popup(), "批次号：PC20260601");
        d.findViewById(R.id.btn_submit).performClick();
        assertTrue(toast("请至少输入一个套餐"));

        home.findViewById(R.id.btn_submit).performClick();
        AppTest.idle(300);
        tap(home, "日期筛选");
        // Submitting the date dialog without a begin time is refused.
        shown(home, SelectDateDialog.class).findViewById(R.id.tv_submit).performClick();
        assertTrue(toast("请输入开始时间"));
        tap(home, "用量申请下单");
        shown(home, PharmacyManageSubmitOrderFragment.class).findViewById(R.id.btn_submit).performClick();
        // The application form refuses an empty quantity.
        assertTrue(toast("请输入数量"));
    }

    // ---- helpers ----

    /** Fills the sub-branch form with a batch, name, province, city, address and one 店长 row. */
    private static void fillBranch(AddSubbranchActivity add) {
        add.findViewById(R.id.tv_choose_batch).performClick();
        AppTest.idle(300);
        // The batch is chosen through a popup; the province, city, sex and post pickers further on
        // appear as DialogFragments.
        tap(popup(), "批次号：PC20260101");
        type(add, R.id.et_subbranch_name, "康宁药房新店");
        type(add, R.id.et_subbranch_address, "泰安市泰山区新路1号");
        add.findViewById(R.id.tv_province).performClick();
        AppTest.idle(300);
        tap(shown(add, DialogFragment.class), "山东省");
        add.findViewById(R.id.tv_city).performClick();
        AppTest.idle(300);
        // The city is chosen only after the province, which the city list requires.
        tap(shown(add, DialogFragment.class), "泰安市");
        type(add, R.id.et_user_name, "新店长");
        type(add, R.id.et_user_age, "30");
        type(add, R.id.et_user_phone, "13900000001");
        add.findViewById(R.id.tv_sex).performClick();
        AppTest.idle(100);
        tap(shown(add, DialogFragment.class), "女");
        add.findViewById(R.id.tv_post).performClick();
        AppTest.idle(100);
        // The single person row gets the 店长 post; the phone typed above is what
        // addSubBranchChecksItsForm later overwrites.
        tap(shown(add, DialogFragment.class), "店长");
    }

    /** Opens the dashboard's setting menu and picks an entry that starts a screen. */
    private <T extends Activity> T menu(String entry, Class<T> screen) {
        home.findViewById(R.id.tv_company_setting).performClick();
        tap(popup(), entry);
        // The screen is opened from home, since the click that starts it was made there.
        return open(home, screen);
    }

    /** Opens the dashboard's setting menu and picks an entry that shows a dialog. */
    private View menuDialog(String entry) {
        home.findViewById(R.id.tv_company_setting).performClick();
        tap(popup(), entry);
        // The wait lets the dialog attach before shown() looks it up.
        AppTest.idle(500);
        return shown(home, DialogFragment.class);
    }
}
