/*
 * Customer module tests for measurements, archives, savings and bank service, rights, family
 * doctor signing, the pharmacy payment code and adding archive records. Each test opens its screen
 * through the helpers inherited from CustomerJobs, or through fromHome, then drives clicks,
 * dialogs and view pager pages. Pages that load after a change are given a fixed idle time before
 * their text is read. Results are checked both in the shown text and in the rows of backend.Store,
 * found with get().one, count or find.
 */
package com.qualafen.medicinestore;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.qualafen.user.R;
import com.welriren.taianuser.newui.CustomPharmacyPaymentCodeActivity;
import com.welriren.taianuser.ui.CartogramListActivity;
import com.welriren.taianuser.ui.MonitoringAndRiskActivity;
import com.welriren.taianuser.ui.own.archives.AddArchivesActivity;
import com.welriren.taianuser.ui.own.archives.ArchivesActivity;
import com.welriren.taianuser.ui.trade.bank.BankHndingActivity;
import com.welriren.taianuser.ui.trade.bank.BankServiceActivity;
import com.welriren.taianuser.ui.trade.bank.SavingApplyActivity;
import com.welriren.taianuser.ui.trade.bank.SavingApplyLoadWaitActivity;
import com.welriren.taianuser.ui.trade.bank.SavingApplySuccessActivity;
import com.welriren.taianuser.ui.trade.bank.SavingInfoActivity;
import com.welriren.taianuser.ui.trade.bank.SavingRecordActivity;
import com.welriren.taianuser.ui.trade.sign.ConfigSignDoctorActivity;
import com.welriren.taianuser.ui.trade.sign.DialHintDialog;
import com.welriren.taianuser.ui.trade.sign.PerfectSignInfoActivity;
import com.welriren.taianuser.ui.trade.sign.SelectDiseaseActivity;
import com.welriren.taianuser.ui.trade.sign.SelectSignDoctorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static backend.Store.get;
import static com.qualafen.medicinestore.CustomerRecordsJobsTest.fromHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Customer module, measurements, archives, savings, rights, signing and the payment code. */
@RunWith(RobolectricTestRunner.class)
public class CustomerArchiveJobsTest extends CustomerJobs {

    /**
     * Returns the latest dialog's decor view without idling first, so callers must have let the
     * dialog open.
     */
    static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** A small picture in the screen's cache folder, as the album or camera leaves one. */
    static java.io.File png(Activity a) {
        // Writes an 8×8 PNG named picked.png into the screen's cache folder, replacing any earlier
        // one; an IOException is rethrown unchecked, so callers need no throws clause.
        try {
            java.io.File file = new java.io.File(a.getCacheDir(), "picked.png");
            java.io.FileOutputStream out = new java.io.FileOutputStream(file);
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return file;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void pressureAndGlucoseHistoryWithTrend() {
        // The first home entry opens monitoring, which shows the latest blood pressure together
        // with its high warning.
        Activity a = fromHome(1);
        assertTrue(a instanceof MonitoringAndRiskActivity);
        assertTrue(shown(a), shown(a).contains("165/98") && shown(a).contains("血压偏高"));
        click(a, R.id.ll_graph);
        Activity chart = next(a);
        assertTrue(chart instanceof CartogramListActivity);
        // The chart screen's WebView is the first child of its container, and its URL names user 5
        // and type 0.
        assertTrue(((android.webkit.WebView) ((ViewGroup) chart.findViewById(R.id.wb_data)).getChildAt(0)).getUrl().endsWith("MonitoringEchart1.html?userId=5&type=0"));
        ((ViewPager) a.findViewById(R.id.vp_data)).setCurrentItem(1);
        // After paging to the glucose page, 800 ms of idle lets it load before its reading is
        // checked.
        AppTest.idle(800);
        assertTrue(shown(a), shown(a).contains("9.8"));
    }

    @Test
    public void archivesThenAddADiseaseHistory() {
        Activity a = start(ArchivesActivity.class);
        assertTrue(shown(a), shown(a).contains("赵医生"));
        ((ViewPager) a.findViewById(R.id.vp_archives)).setCurrentItem(2);
        AppTest.idle(800);
        // The third page lists medicines by date, and the fourth lists disease history.
        assertTrue(shown(a), shown(a).contains("开药时间：2026-12-01"));
        ((ViewPager) a.findViewById(R.id.vp_archives)).setCurrentItem(3);
        AppTest.idle(800);
        assertTrue(shown(a), shown(a).contains("高血压5年"));
        ((ViewGroup) a.findViewById(R.id.custom_archives_title)).getChildAt(2).performClick();
        // The third child of the title bar opens the add screen.
        Activity add = next(a);
        assertTrue(add instanceof AddArchivesActivity);
        // An empty form gets the fill-in-history prompt; once filled, the screen finishes and
        // stores a record of type "2".
        click(add, R.id.tv_add_disease_3);
        assertEquals("请填写详细的既往病史情况", toast());
        type(add, R.id.et_add_disease_1, "糖尿病2年");
        type(add, R.id.et_add_disease_2, "无");
        click(add, R.id.tv_add_disease_3);
        assertTrue(add.isFinishing());
        assertEquals("2", get().one("archives", "anamnesis", "糖尿病2年").get("user_record_type"));
        // Idle gives the archives screen time to show the new record.
        AppTest.idle(800);
        assertTrue(shown(a), shown(a).contains("糖尿病2年"));
    }

    @Test
    public void applyForSavingsThenSeeApplications() {
        Activity a = start(SavingApplyActivity.class);
        // The checks run in order: the avatar first, then the handling method once the text fields
        // are filled.
        click(a, R.id.tv_saving_apply_submit);
        assertEquals("请选择您的头像", toast());
        cropped(a);
        type(a, R.id.et_saving_apply_name, "陈大爷");
        type(a, R.id.et_saving_apply_id, "370902196101011234");
        type(a, R.id.et_saving_apply_mobile, "13800000004");
        click(a, R.id.tv_saving_apply_submit);
        assertEquals("请选择办理方式", toast());
        click(a, R.id.ll_saving_apply_transact_type);
        dialogView().findViewById(R.id.tv_transact_type_counter).performClick();
        click(a, R.id.tv_saving_apply_submit);
        assertTrue(next(a) instanceof SavingApplyLoadWaitActivity);
        // User 5 ends up with 3 savings rows, the new one plus those already stored.
        assertEquals(3, get().count("savings", "userId", "5"));
        Activity records = open(new Intent(a, SavingRecordActivity.class));
        // The records screen shows the earlier successful application and one dated today.
        assertTrue(shown(records), shown(records).contains("已成功|2026-04-20") && shown(records).contains(backend.Store.today()));
    }

    @Test
    public void bankServiceByCounter() {
        Activity a = start(BankServiceActivity.class);
        // Tapping item 1 of the bank service list opens a sheet dialog.
        clickItem(a.getWindow().getDecorView(), R.id.rv_bank_service, 1);
        View sheet = dialogView();
        ((android.widget.TextView) sheet.findViewById(R.id.et_show_bank_service_1)).setText("陈大爷");
        sheet.findViewById(R.id.tv_show_bank_service_2).performClick();
        // A sheet with only a name gets the enter-phone prompt.
        AppTest.idle(600);
        assertEquals("请输入办理用户手机号", toast());
        ((android.widget.TextView) sheet.findViewById(R.id.et_show_bank_service_2)).setText("13800000004");
        ((android.widget.TextView) sheet.findViewById(R.id.et_show_bank_service_3)).setText("370902196101011234");
        ((android.widget.RadioButton) sheet.findViewById(R.id.rb_bank_service_1)).setChecked(true);
        sheet.findViewById(R.id.tv_show_bank_service_2).performClick();
        AppTest.idle(800);
        assertTrue(next(a) instanceof BankHndingActivity);
        // The counter radio stores transact_type "0" on the savings row for bank "2".
        assertEquals("0", get().one("savings", "bank_name", "2").get("transact_type"));
    }

    @Test
    public void aNewBankSheetStartsAtTheCounter() {
        Activity a = start(BankServiceActivity.class);
        clickItem(a.getWindow().getDecorView(), R.id.rv_bank_service, 1);
        ((android.widget.RadioButton) dialogView().findViewById(R.id.rb_bank_service_2)).setChecked(true);
        ShadowDialog.getLatestDialog().cancel();
        clickItem(a.getWindow().getDecorView(), R.id.rv_bank_service, 1);
        View sheet = dialogView();
        ((android.widget.TextView) sheet.findViewById(R.id.et_show_bank_service_1)).setText("陈大爷");
        ((android.widget.TextView) sheet.findViewById(R.id.et_show_bank_service_2)).setText("13800000004");
        ((android.widget.TextView) sheet.findViewById(R.id.et_show_bank_service_3)).setText("370902196101011234");
        sheet.findViewById(R.id.tv_show_bank_service_2).performClick();
        AppTest.idle(800);
        assertEquals("0", get().one("savings", "bank_name", "2").get("transact_type"));
    }

    @Test
    public void savingActivityAndRights() {
        // The extras give 30 points and 120.50; the screen's text contains the amount as 120 yuan,
        // with the deduction entry and its time.
        Activity a = start(SavingInfoActivity.class, "moneyIntegral", "30", "moneyValue", "120.50");
        assertTrue(shown(a), shown(a).contains("120元") && shown(a).contains("购药抵扣|2026-11-20 00:00"));
        Activity rights = open(new Intent(a, SavingApplySuccessActivity.class));
        assertTrue(shown(rights), shown(rights).contains("签约之日起一年") && shown(rights).contains("(可签约: 3名)"));
    }

    @Test
    public void signAFamilyDoctor() {
        Activity a = start(PerfectSignInfoActivity.class);
        click(a, R.id.tv_perfect_sign_info_select_disease);
        // Choosing a disease before the insurance card number gets the card prompt.
        assertEquals("请填写本人的医保卡号", toast());
        type(a, R.id.et_perfect_medical_number, "370902196101011234");
        click(a, R.id.ll_perfect_select_medical_insurance);
        // The first insurance type and the first hospital are picked from the same kind of list
        // dialog.
        clickItem(dialogView(), R.id.rv_perfect_show_content, 0);
        click(a, R.id.ll_perfect_select_hospity);
        clickItem(dialogView(), R.id.rv_perfect_show_content, 0);
        click(a, R.id.tv_perfect_sign_info_select_disease);
        Activity disease = next(a);
        assertTrue(disease instanceof SelectDiseaseActivity);
        clickItem(disease.getWindow().getDecorView(), R.id.rv_select_disease, 2);
        click(disease, R.id.tv_select_disease_doctor);
        Activity doctors = next(disease);
        assertTrue(doctors instanceof SelectSignDoctorActivity);
        RecyclerView list = doctors.findViewById(R.id.rv_select_sign_doctor);
        // A 5000-pixel layout ensures a view holder exists for position 0 before its action button
        // is clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_select_doctor_action).performClick();
        click(doctors, R.id.tv_select_sign_doctor_config);
        Activity config = next(doctors);
        assertTrue(config instanceof ConfigSignDoctorActivity);
        click(config, R.id.tv_config_sign_doctor);
        // Confirming stores one sign row for user 5, with insurance type "1" from the first
        // insurance choice.
        assertEquals(1, get().count("signs", "userId", "5"));
        assertEquals("1", get().one("signs", "userId", "5").get("user_YBType"));
        // The service centre's dial hint outlives a rotation of the doctor list.
        ActivityController<SelectSignDoctorActivity> again = Robolectric.buildActivity(SelectSignDoctorActivity.class).setup();
        click(again.get(), R.id.iv_select_sign_doctor_service);
        // recreate rebuilds the screen as a configuration change would, and the dialog found
        // afterwards must still show the centre's text.
        again.recreate();
        assertTrue(texts(shown(again.get(), DialHintDialog.class)).startsWith("泰安市中心医院服务中心0538-6000001"));
    }

    @Test
    public void pharmacyPaymentCodeIsSaved() throws Exception {
        Activity a = start(CustomPharmacyPaymentCodeActivity.class);
        click(a, R.id.save_payment_code);
        // The code is saved under the payment code folder in a sub-folder for user 5.
        java.io.File saved = new java.io.File(com.welriren.taianuser.utils.FileUtils.getPaymentCodePath() + "5/paymentCode.png");
        // Polls up to 20 times with 200 ms of idle, 4 seconds in all, until the file has bytes; a
        // missing file also reports length 0.
        for (int i = 0; i < 20 && saved.length() == 0; i++) AppTest.idle(200);
        assertTrue(saved.length() > 0);
    }

    @Test
    public void outpatientRecordPicksItsDoctor() {
        // Type "0" opens the outpatient form.
        Activity add = start(AddArchivesActivity.class, "type", "0");
        click(add, R.id.ll_add_outpatient_1);
        // The first doctor in the bottom list fills the doctor field.
        clickItem(dialogView(), R.id.rv_item_bottomlist, 0);
        assertEquals("赵医生", ((android.widget.TextView) add.findViewById(R.id.et_add_outpatient_1)).getText().toString());
    }

    @Test
    public void outpatientRecordSavesTheTypedItemAndDepartment() {
        Activity add = start(AddArchivesActivity.class, "type", "0");
        click(add, R.id.ll_add_outpatient_1);
        clickItem(dialogView(), R.id.rv_item_bottomlist, 0);
        type(add, R.id.et_add_outpatient_2, "血常规");
        type(add, R.id.et_add_outpatient_3, "心内科");
        // Saves an outpatient record and checks that the typed item and department reach the
        // stored row.
        java.util.Map<String, Object> sent = savedOnTheDatePicked(add, R.id.ll_add_outpatient, R.id.tv_add_outpatient_2, "0");
        assertEquals("血常规", sent.get("inspection_item"));
        assertEquals("心内科", sent.get("dept_name"));
    }

    @Test
    public void physicalRecordSavesTheTypedItem() {
        Activity add = start(AddArchivesActivity.class, "type", "1");
        type(add, R.id.et_add_physical, "心电图");
        // Type "1" is the physical exam form, and its typed item is stored the same way.
        assertEquals("心电图", savedOnTheDatePicked(add, R.id.ll_add_physical, R.id.tv_add_physical_2, "1").get("inspection_item"));
    }

    /** Picks the date the picker offers, submits the record form, and returns the last record of that type. */
    private static java.util.Map<String, Object> savedOnTheDatePicked(Activity add, int dateRow, int submit, String type) {
        // Opens the date picker from the given row and accepts its preset date with tv_sure.
        click(add, dateRow);
        shown((android.support.v4.app.FragmentActivity) add, com.free.commonlibrary.view.TimePickerDialog.class)
                .findViewById(com.free.commonlibrary.R.id.tv_sure).performClick();
        click(add, submit);
        // The new record is taken to be the last row of its type; if no row of that type exists,
        // get(-1) throws.
        java.util.List<java.util.Map<String, Object>> rows = get().find("archives", "user_record_type", type);
        return rows.get(rows.size() - 1);
    }
}
