/*
 * Robolectric tests for the jobs a doctor or a pharmacy clerk does around a customer chat:
 * messages, the customer file and its pages, drug suggestions, new catalogue drugs, health videos
 * and the customer card. setUp starts the backend, clears a static chat-menu listener, grants
 * storage permissions and logs in as the doctor. Two tests then log out and log in again as a
 * clerk. Most tests open the chat through chat(); the helpers menu, file, suggestion, drugs and
 * pick then walk the chat's extension menu and the drug catalogue. Results are checked in views,
 * toasts, the chat client's conversations and backend.Store.
 */
package com.qualafen.medicinestore;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlalia.doctor.AddDrugNameActivity;
import com.fenlalia.doctor.CommunityMedicineSuggestedActivity;
import com.fenlalia.doctor.SelectDoctorListActivity;
import com.fenlalia.doctor.SelectDrugNameActivity;
import com.free.commonlibrary.dialog.ChooseDiseasesListDialog;
import com.free.commonlibrary.utils.LoginApi;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.qualafen.greencube.newui.VideoPlayActivity;
import com.qualafen.greencube.newui.commui.UserDetailActivity;
import com.qualafen.greencube.newui.commui.VideoListActivity;
import com.qualafen.greencube.newui.pharmacyclerkclient.PharmacyClerkClientActivity;
import com.qualafen.greencube.newui.pharmacydoctorclient.DoctorHomeActivity;
import com.qualafen.greencube.ui.activity.ChatActivity;
import com.qualafen.greencube.ui.activity.NewPayOrderActivity;
import com.qualafen.greencube.ui.activity.UserProfilesActivity;
import com.qualafen.greencube.ui.activity.dialog.ServiceStatisticFragment;
import com.welriren.taianuser.newui.PharmacyRecordsActivity;
import com.welriren.taianuser.ui.CartogramListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import static com.qualafen.medicinestore.AppTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared jobs: chat with a customer, the customer file, drug suggestions, videos, the customer card. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /**
     * The doctor's home screen from setUp; the chat helpers start from it unless a test passes
     * another home.
     */
    private DoctorHomeActivity home;

    @Before
    public void setUp() {
        AppTest.startBackend();
        // A static field outlives any single screen, so it is cleared before each test to keep a
        // listener set earlier from handling this test's menu taps.
        EaseChatFragment.mOnChatMenuClickListener = null;
        // Granted up front so the screens under test run without a storage permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Logging in through this class's logIn also clears the chat conversations, so message
        // counts start from what the test sends.
        home = logIn("13800000003", "医生端", DoctorHomeActivity.class);
    }

    @Test
    public void chatsWithACustomerFromTheList() {
        ChatActivity chat = chat("陈大爷");
        // The chat title must show the customer chosen from the list.
        assertNotNull(find(chat.findViewById(R.id.chat_custon_title), "陈大爷"));
        type(chat, R.id.et_sendmessage, "您好，今天血压怎么样？");
        chat.findViewById(R.id.btn_send).performClick();
        AppTest.idle(300);
        assertNotNull(find(chat.getWindow().getDecorView(), "您好，今天血压怎么样？"));
        // The conversation with the customer's chat id must hold exactly the one message sent
        // here.
        assertEquals(1, EMClient.getInstance().chatManager().getConversation("hx13800000004").getAllMessages().size());
        // The extension menu has two entries; file() and suggestion() pick them by index 0 and 1.
        assertEquals(2, menu(chat).getChildCount());
    }

    @Test
    public void aDrugSuggestionBubbleOpensTheSuggestion() {
        // A suggestion message is planted before the chat opens, with the push marker and an order
        // number, so the chat shows it as a bubble that bubble() can tap.
        EMMessage sent = EMMessage.createTxtSendMessage("请点击查看", "hx13800000004");
        sent.setAttribute("message_push", "【用药建议】");
        sent.setAttribute("order_num", "1");
        EMClient.getInstance().chatManager().sendMessage(sent);
        ChatActivity chat = chat("陈大爷");
        bubble(chat, "【用药建议】");
        NewPayOrderActivity order = open(chat, NewPayOrderActivity.class);
        assertNotNull(find(order.getWindow().getDecorView(), "硝苯地平缓释片"));
        // An order opened from a chat bubble must hide its send section.
        assertEquals(View.GONE, order.findViewById(R.id.ll_send).getVisibility());
    }

    @Test
    public void customerFileShowsTheCustomersBasicInformation() {
        UserProfilesActivity file = file();
        assertEquals("客户档案", text(file, R.id.tv_base_title));
        assertEquals("陈大爷", text(file, R.id.tv_user_name));
        assertEquals("65", text(file, R.id.tv_age));
        assertEquals("13800000004", text(file, R.id.tv_user_phone));
        assertEquals("高血压,糖尿病", text(file, R.id.tv_illness));
    }

    @Test
    public void monitoringRecordsListBloodPressureGlucoseAndTemperature() {
        UserProfilesActivity file = file();
        // Page 1 of the customer file holds the monitoring records; the tabs below switch between
        // glucose, temperature and blood pressure.
        page(file, 1);
        assertNotNull(find(file.getWindow().getDecorView(), "165/98"));
        tap(file, "血糖");
        assertNotNull(find(file.getWindow().getDecorView(), "空腹血糖偏高"));
        tap(file, "体温");
        assertNotNull(find(file.getWindow().getDecorView(), "36.6度"));
        tap(file, "血压");
        file.findViewById(R.id.ll_graph).performClick();
        CartogramListActivity curve = open(file, CartogramListActivity.class);
        android.webkit.WebView web = (android.webkit.WebView) ((ViewGroup) curve.findViewById(R.id.wb_data)).getChildAt(0);
        // The curve screen's WebView, the first child of wb_data, must load the chart page for
        // this customer with type 0; blood pressure was the last tab chosen.
        assertEquals("http://203.0.113.10:8886/provincialManage/MonitoringEchart1.html?userId=5&type=0", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void serviceStatisticsLeadToTheMedicationRecords() {
        UserProfilesActivity file = file();
        // Page 2 holds the service statistics, with two consultations and two medication records.
        page(file, 2);
        assertEquals("2", text(file, R.id.tv_consult_count));
        assertEquals("2", text(file, R.id.tv_pharmacy_count));
        file.findViewById(R.id.ll_pharmacy_count).performClick();
        PharmacyRecordsActivity records = open(file, PharmacyRecordsActivity.class);
        assertEquals("用药记录", text(records, R.id.tv_base_title));
        // The record row is tapped by its time label, which opens that order with its drug.
        tap(records, "时间:2026-11-20 16:00");
        NewPayOrderActivity order = open(records, NewPayOrderActivity.class);
        assertNotNull(find(order.getWindow().getDecorView(), "盐酸二甲双胍片"));
    }

    @Test
    public void serviceStatisticsClosedBeforeTheyArrive() {
        UserProfilesActivity file = file();
        ServiceStatisticFragment statistics = new ServiceStatisticFragment();
        // The statistics fragment is added and removed at once, before its data can arrive.
        file.getSupportFragmentManager().beginTransaction().add(android.R.id.content, statistics).commitNow();
        file.getSupportFragmentManager().beginTransaction().remove(statistics).commitNow();
        // The wait lets any pending response arrive after removal; the check only needs the file
        // screen to be intact.
        AppTest.idle(1000);
        assertEquals("客户档案", text(file, R.id.tv_base_title));
    }

    @Test
    public void sendsADrugSuggestionToTheChatPartner() {
        ChatActivity chat = chat("陈大爷");
        // last refers to the most recently opened screen, so the chat's controller is saved here
        // before suggestion() opens another.
        ActivityController<?> chatScreen = last;
        CommunityMedicineSuggestedActivity form = suggestion(chat);
        assertEquals("陈大爷", text(form, R.id.tv_name));
        // For the doctor the recipient line names the customer and the shop staff, and the equity
        // section stays hidden; the clerk tests type an equity instead.
        assertEquals("陈大爷、药店人员", text(form, R.id.tv_user_name));
        assertEquals(View.GONE, form.findViewById(R.id.ll_equity).getVisibility());
        form.findViewById(R.id.tv_delivery_personnel).performClick();
        SelectDoctorListActivity doctors = open(form, SelectDoctorListActivity.class);
        tap(doctors, "赵医生");
        // Robolectric does not hand a result from one screen back to another, so the picker's
        // result code and intent are delivered to the form by hand.
        shadowOf(form).receiveResult(new Intent(form, SelectDoctorListActivity.class), shadowOf(doctors).getResultCode(), shadowOf(doctors).getResultIntent());
        assertEquals("赵医生", text(form, R.id.tv_delivery_personnel));
        pick(form, "高血压", "硝苯地平缓释片");
        fill(form, R.id.et_drug_instructions, "口服");
        fill(form, R.id.et_drug_dosage, "一次1片");
        form.findViewById(R.id.ll_add).performClick();
        form.findViewById(R.id.ll_send_to_user).performClick();
        AppTest.idle(1000);
        assertTrue(form.isFinishing());
        // The customer already has two orders, as the malformed-equity test counts, so the new
        // suggestion is the third, at index 2.
        Map<String, Object> o = backend.Store.get().find("orders", "receiveUserId", "5").get(2);
        assertEquals("4", o.get("sendUserId"));
        // Sent by the doctor to the user, the order records use side 0; the clerk's send to the
        // shop records 1, as checked further down.
        assertEquals("0", o.get("useSide"));
        // The order carries the single drug row, with the method and dosage typed into the form.
        assertEquals("[{medicineName=硝苯地平缓释片, medicineDataId=1, medicineDataNumber=2, medicineDataMethod=口服, medicineDataUsage=一次1片}]", o.get("medicineDataList").toString());
        // Pausing and resuming the chat runs it through onResume before the new suggestion bubble
        // is looked for.
        chatScreen.pause().resume();
        bubble(chat, "【用药建议】");
        // The order screen joins the method and the dosage into one usage line: 口服 followed by
        // 一次1片.
        assertTrue(find(open(chat, NewPayOrderActivity.class).getWindow().getDecorView(), "用法用量：口服一次1片") != null);
    }

    @Test
    public void addsADrugNameUnderADisease() {
        CommunityMedicineSuggestedActivity form = suggestion(chat("陈大爷"));
        SelectDrugNameActivity drugs = drugs(form);
        drugs.findViewById(R.id.btn_add_drug_name).performClick();
        AddDrugNameActivity add = open(drugs, AddDrugNameActivity.class);
        type(add, R.id.et_drug_name, "缬沙坦胶囊");
        add.findViewById(R.id.tv_choose_disease_name).performClick();
        AppTest.idle(500);
        View dialog = shown(add, ChooseDiseasesListDialog.class);
        // 确定 with no disease tapped leaves the disease unchosen.
        dialog.findViewById(R.id.tv_ok).performClick();
        add.findViewById(R.id.btn_add).performClick();
        // The refusal names the missing disease, though the drug name is filled.
        assertEquals("请选择疾病名称", toast());
        add.findViewById(R.id.tv_choose_disease_name).performClick();
        AppTest.idle(500);
        dialog = shown(add, ChooseDiseasesListDialog.class);
        tap(dialog, "高血压");
        dialog.findViewById(R.id.tv_ok).performClick();
        add.findViewById(R.id.btn_add).performClick();
        AppTest.idle(500);
        // Adding the drug closes both the add screen and the catalogue, and puts the new name into
        // the form's first row.
        assertTrue(add.isFinishing());
        assertTrue(drugs.isFinishing());
        assertEquals("缬沙坦胶囊", ((TextView) form.findViewById(R.id.tv_drug_name)).getText().toString());
        // The new drug must be stored under the disease picked in the dialog.
        assertNotNull(backend.Store.get().one("medicines", "medicineName", "缬沙坦胶囊", "diseaseId", "1"));
    }

    @Test
    public void healthShareVideosByDiseaseAndPlaying() {
        home.findViewById(R.id.btn_health_share).performClick();
        AppTest.idle(1000);
        assertNotNull(find(home.getWindow().getDecorView(), "如何正确测量血压"));
        assertNotNull(find(home.getWindow().getDecorView(), "糖尿病饮食指南"));
        tap(home, "高血压的日常管理");
        VideoPlayActivity play = open(home, VideoPlayActivity.class);
        android.webkit.WebView web = (android.webkit.WebView) ((ViewGroup) play.findViewById(R.id.wv_main)).getChildAt(0);
        assertEquals("http://video.example/video/1.mp4", shadowOf(web).getLastLoadedUrl());
        // The more button is found inside the parent of the diabetes section title, so the list it
        // opens is for that disease.
        View more = ((View) find(home.getWindow().getDecorView(), "糖尿病").getParent()).findViewById(R.id.tv_more);
        more.performClick();
        VideoListActivity list = open(home, VideoListActivity.class);
        assertNotNull(find(list.getWindow().getDecorView(), "血糖仪的使用方法"));
        // The disease list must hold that disease's video and leave out the hypertension one.
        assertTrue(find(list.getWindow().getDecorView(), "高血压的日常管理") == null);
    }

    @Test
    public void anAvatarOpensTheCustomersCard() {
        home.findViewById(R.id.btn_user_list).performClick();
        AppTest.idle(1000);
        ((View) find(home.getWindow().getDecorView(), "陈大爷").getParent()).findViewById(R.id.iv_user_pic).performClick();
        UserDetailActivity card = open(home, UserDetailActivity.class);
        assertEquals("陈大爷", text(card, R.id.tv_user_name));
        // The card shows the customer's equity in points, with diseases joined by 、.
        assertEquals("300分", text(card, R.id.tv_equity_money));
        assertEquals("高血压、糖尿病", text(card, R.id.tv_user_disease));
        assertNotNull(find(card.getWindow().getDecorView(), "高血压管理套餐"));
    }

    // ---- rules and error paths the jobs rest on ----

    @Test
    public void aClerksSuggestionIsSentFromTheShopWithTheEquityUsed() {
        // setUp logged in as the doctor, so that session ends before the clerk logs in.
        LoginApi.getInstance().logout();
        CommunityMedicineSuggestedActivity form = suggestion(chat(logIn("13800000002", "药店端", PharmacyClerkClientActivity.class), "陈大爷"));
        assertEquals("陈大爷", text(form, R.id.tv_user_name));
        pick(form, "高血压", "硝苯地平缓释片");
        fill(form, R.id.et_drug_instructions, "口服");
        type(form, R.id.et_equity_money, "20");
        form.findViewById(R.id.ll_send_to_shop).performClick();
        AppTest.idle(1000);
        // Again the third order of this customer, after the two already stored.
        Map<String, Object> o = backend.Store.get().find("orders", "receiveUserId", "5").get(2);
        assertEquals("3", o.get("sendUserId"));
        assertEquals("1", o.get("useSide"));
        // The typed equity of 20 is stored with the order, which the clerk sends from the shop
        // with use side 1.
        assertEquals("20", o.get("equity"));
    }

    @Test
    public void aSuggestionWithAMalformedEquityIsRefusedNotCrashed() {
        LoginApi.getInstance().logout();
        CommunityMedicineSuggestedActivity form = suggestion(chat(logIn("13800000002", "药店端", PharmacyClerkClientActivity.class), "陈大爷"));
        pick(form, "高血压", "硝苯地平缓释片");
        fill(form, R.id.et_drug_instructions, "口服");
        // A lone dot is not a valid amount; the send must stop at the toast and leave the order
        // count at 2.
        type(form, R.id.et_equity_money, ".");
        form.findViewById(R.id.ll_send_to_shop).performClick();
        AppTest.idle(500);
        assertTrue(toast("请输入正确的金额"));
        assertEquals(2, backend.Store.get().find("orders", "receiveUserId", "5").size());
    }

    @Test
    public void theSuggestionFormAndTheNewDrugFormRefuseEmptyFields() {
        CommunityMedicineSuggestedActivity form = suggestion(chat("陈大爷"));
        form.findViewById(R.id.ll_send_to_user).performClick();
        // The form checks the drug name before the usage.
        assertTrue(toast("请输入药品名称"));
        pick(form, "高血压", "硝苯地平缓释片");
        form.findViewById(R.id.ll_send_to_user).performClick();
        assertTrue(toast("请输入药品用法用量"));
        // No order is written by either refused send.
        assertEquals(2, backend.Store.get().find("orders", "receiveUserId", "5").size());
        // Here open() takes the catalogue's add button rather than a screen.
        AddDrugNameActivity add = open(drugs(form).findViewById(R.id.btn_add_drug_name), AddDrugNameActivity.class);
        add.findViewById(R.id.btn_add).performClick();
        // The new drug form checks the name before the disease.
        assertTrue(toast("药品名称不能为空"));
        type(add, R.id.et_drug_name, "缬沙坦胶囊");
        add.findViewById(R.id.btn_add).performClick();
        assertTrue(toast("请选择疾病名称"));
    }

    // ---- helpers ----

    /** Logs in on the login screen with a role and waits for its home. */
    private static <T extends Activity> T logIn(String phone, String role, Class<T> homeScreen) {
        T home = logInAs(phone, role, homeScreen);
        // Clears the chat manager's conversation map right after login, ahead of the message
        // counts the tests assert.
        EMClient.getInstance().chatManager().getAllConversations().clear();
        return home;
    }

    /** The chat's extension menu: the customer file, then the pharmacy record. */
    private static ViewGroup menu(ChatActivity chat) {
        // Index 0 of this menu opens the customer file and index 1 the suggestion form.
        return chat.findViewById(R.id.ll_extend_menu);
    }

    /** Opens the customer file of 陈大爷 from the chat menu. */
    private UserProfilesActivity file() {
        ChatActivity chat = chat("陈大爷");
        // Index 0 is the customer file entry.
        menu(chat).getChildAt(0).performClick();
        return open(chat, UserProfilesActivity.class);
    }

    /** Opens the drug suggestion form from the chat menu. */
    private static CommunityMedicineSuggestedActivity suggestion(ChatActivity chat) {
        // Index 1 opens the suggestion form.
        menu(chat).getChildAt(1).performClick();
        return open(chat, CommunityMedicineSuggestedActivity.class);
    }

    /** Taps the first row's drug name, which opens the catalogue. */
    private static SelectDrugNameActivity drugs(CommunityMedicineSuggestedActivity form) {
        // open() clicks the first row's drug name and returns the catalogue started from it.
        return open(form.findViewById(R.id.tv_drug_name), SelectDrugNameActivity.class);
    }

    /** Picks a drug of a disease in the catalogue for the first row. */
    private static void pick(CommunityMedicineSuggestedActivity form, String disease, String drug) {
        SelectDrugNameActivity drugs = drugs(form);
        tap(drugs, disease);
        // Catalogue rows carry a number prefix, so this taps the row labelled 1. with the drug,
        // the first listed under the disease.
        tap(drugs, "1." + drug);
        // Picking a drug closes the catalogue and puts the name into the form's first row.
        assertTrue(drugs.isFinishing());
        assertEquals(drug, ((TextView) form.findViewById(R.id.tv_drug_name)).getText().toString());
    }

    /** Types into a row's field as a user does: touch it, focus it, type. */
    private static void fill(Activity a, int id, String text) {
        EditText e = a.findViewById(id);
        // The touch reaches the field before focus and text, so any touch handling on the row runs
        // as it would for a user.
        e.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        e.requestFocus();
        e.setText(text);
    }

    /** Taps the chat row showing text, as the message list hands a tap on a row to its presenter. */
    private static void bubble(ChatActivity chat, String text) {
        View row = find(chat.getWindow().getDecorView(), text);
        assertNotNull(text, row);
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        ListView list = (ListView) row.getParent();
        // Going through the list's item click, rather than a click on the text, reaches the list's
        // item listener with the row's position.
        list.performItemClick(row, list.getPositionForView(row), 0);
        AppTest.idle(300);
    }

    /** Shows a page of the customer file. */
    private static void page(UserProfilesActivity file, int i) {
        ((ViewPager) file.findViewById(R.id.vp_list)).setCurrentItem(i);
        // The wait lets the page's data load before the test reads it.
        AppTest.idle(1000);
    }

    /** Opens the customer list tab and the chat with the customer of that name. */
    private ChatActivity chat(String name) {
        // Uses the doctor's home set in setUp.
        return chat(home, name);
    }

    /**
     * Takes any home screen, so the clerk tests can open a chat from their own home.
     */
    private static ChatActivity chat(Activity home, String name) {
        home.findViewById(R.id.btn_user_list).performClick();
        // The customer list loads after the tab tap, so the wait comes before tapping a name.
        AppTest.idle(1000);
        tap(home, name);
        return open(home, ChatActivity.class);
    }
}
