/*
 * Robolectric tests of the pharmacy doctor's screens and the older doctor module, each run against
 * a backend started before the test. Most tests log in through doctor(), tap into a screen, and
 * use open() to take the Intent the tap started and build that activity from it. Answers arrive
 * asynchronously, so checks poll with idle(condition). showsRows and shows poll first and then
 * re-assert with assertEquals, so a timeout prints the expected and actual lists. List rows are
 * read through row(), which lays a RecyclerView out at a fixed size so that its holders exist, and
 * private popups and lists are reached by reflection through field(). Fragments that no screen
 * adds are mounted by host(), and screens that no tap reaches are opened by start().
 */
package com.qualafen.medicinestore;

import static com.qualafen.medicinestore.AppTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenlalia.doctor.AddDrugActivity;
import com.fenlalia.doctor.DoctorDrugListActivity;
import com.fenlalia.doctor.DoctorSearchUserActivity;
import com.fenlalia.doctor.MedicineSuggestedActivity;
import com.fenlalia.doctor.UpdateUserLabelActivity;
import com.fenlalia.doctor.fragment.AddressListFragment;
import com.fenlalia.doctor.fragment.BloodGlucoseMeasureFragment;
import com.fenlalia.doctor.fragment.BloodPressureMeasureFragment;
import com.fenlalia.doctor.fragment.HomeFragment1;
import com.fenlalia.doctor.fragment.PrescribingRemindFragment;
import com.fenlalia.doctor.fragment.StatisticsQueryFragment;
import com.fenlalia.doctor.fragment.TemperatureMeasureFragment;
import com.free.commonlibrary.view.FlowGroupView;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.DelMessageDialog;
import com.qualafen.greencube.newui.commui.CustomerTypeActivity;
import com.qualafen.greencube.newui.commui.DectorServiceListActivity;
import com.qualafen.greencube.newui.commui.UnReadMsgActivity;
import com.qualafen.greencube.newui.commui.UnusualPressureListActivity;
import com.qualafen.greencube.newui.commui.UserDetailActivity;
import com.qualafen.greencube.newui.pharmacydoctorclient.AddCustomerMessageInActivity;
import com.qualafen.greencube.newui.pharmacydoctorclient.DoctorHomeActivity;
import com.qualafen.greencube.newui.pharmacydoctorclient.DoctorUnusualGlucoseListActivity;
import com.qualafen.greencube.newui.pharmacydoctorclient.DoctorUnusualPressureListActivity;
import com.qualafen.greencube.newui.pharmacydoctorclient.fragment.MyFragment;
import com.qualafen.greencube.newui.pharmacydoctorclient.fragment.UserListFragment;
import com.qualafen.greencube.ui.activity.ChatActivity;
import com.zyyoona7.popup.BasePopup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.Store;

/** Jobs of the pharmacy doctor, logged in on the login screen, and the legacy doctor module. */
@RunWith(RobolectricTestRunner.class)
public class DoctorJobsTest {

    @Before
    public void setUp() {
        // Runs before every test; the tests then read and change the backend's data through Store.
        AppTest.startBackend();
    }

    /**
     * The shadow application hands out started Intents in order and removes each one it returns,
     * so two calls never give the same Intent; null means none is pending.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the next screen started and opens it. */
    static <T extends Activity> T open(Class<T> cls) {
        // A one-element array holds the Intent because the polling lambda cannot assign a local
        // variable.
        Intent[] in = new Intent[1];
        // Polls until a started Intent appears; the Intent taken here is consumed even if it names
        // another class.
        idle(() -> (in[0] = next()) != null);
        // Fails at once when the awaited screen is not the one that was started, then builds it
        // from that same Intent so its extras reach it.
        assertEquals(cls.getName(), in[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, in[0]).setup().get();
    }

    /** One row of a list, laid out. */
    static View row(RecyclerView rv, int position) {
        // Exact measure specs of 1080 by 5000 give the list a real size so it binds rows; only
        // positions that fit in that height have a holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tapRow(RecyclerView rv, int position) {
        row(rv, position).performClick();
    }

    /**
     * getDeclaredField searches the runtime class only, so a field declared in a superclass is not
     * found; any reflection failure becomes an AssertionError and fails the test.
     */
    static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of one view id in every row of a list. */
    static List<String> rows(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        // Loops over the adapter's item count, not over the laid-out children, and row() lays the
        // list out again for each position.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(rv, i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Waits until a list's rows show these names; the legacy screens rebuild their rows on a thread of their own. */
    static void showsRows(RecyclerView rv, List<String> names) {
        try {
            // A row that is missing or swapped out during a rebuild throws, and that counts as not
            // yet; once the wait gives up, the repeated assertEquals reports both lists.
            idle(() -> {
                try {
                    return rows(rv, R.id.tv_user_name).equals(names);
                } catch (RuntimeException e) {
                    return false;
                }
            });
        } catch (AssertionError e) {
            assertEquals(names, rows(rv, R.id.tv_user_name));
        }
    }

    static DoctorHomeActivity doctor() {
        DoctorHomeActivity home = logInAs("13800000003", "医生端", DoctorHomeActivity.class);
        // Waits until the name label has its prefix, the sign that the doctor's profile has
        // loaded.
        idle(() -> text(home, R.id.tv_doctor_name).startsWith("医生："));
        return home;
    }

    /** The dashboard and unread count, and the message centre. */
    @Test
    public void dashboardAndMessageCentre() {
        // The chat client logs in as the customer account and sends one text to the doctor
        // account, so the doctor has exactly one unread conversation when the home screen loads.
        EMClient.getInstance().login("hx13800000004", "hx13800000004", new EMCallBack() {
            public void onSuccess() { }
            public void onError(int i, String s) { }
            public void onProgress(int i, String s) { }
        });
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("医生您好", "hx13800000003"));
        idle(() -> true);
        DoctorHomeActivity home = doctor();
        assertEquals("医生：赵医生", text(home, R.id.tv_doctor_name));
        assertEquals("泰安市中心医院", text(home, R.id.tv_hospital_name));
        assertEquals("内科", text(home, R.id.tv_department_name));
        // family doctor (meal type 1) and chronic care (3, 4) of the doctor's customers: total / today
        assertEquals(Arrays.asList("2", "1", "2", "1"), Arrays.asList(text(home, R.id.tv_doctor_meal_count),
                text(home, R.id.tv_doctor_meal_new_count), text(home, R.id.tv_disease_meal_count), text(home, R.id.tv_disease_meal_new_count)));
        assertEquals("1", text(home, R.id.tv_unusual_pressure_count));
        assertEquals("2", text(home, R.id.tv_unusual_glucose_count));
        assertEquals("2", text(home, R.id.tv_total_consult_count));
        assertEquals("1", text(home, R.id.tv_un_read_msg_count));
        // Tapping the unread count opens the message centre, whose list is an adapter-backed
        // ListView.
        home.findViewById(R.id.tv_un_read_msg_count).performClick();
        UnReadMsgActivity centre = open(UnReadMsgActivity.class);
        idle(() -> true);
        ListView list = centre.findViewById(com.hyphenate.easeui.R.id.lv_conversation_list);
        int at = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row view is built straight from the adapter, so the check needs no layout; only
            // the row named by the customer's chat id is checked, and its position is kept.
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(com.hyphenate.easeui.R.id.tv_name)).getText().toString().equals("hx13800000004")) {
                at = i;
                assertEquals("医生您好", ((TextView) row.findViewById(com.hyphenate.easeui.R.id.tv_message)).getText().toString());
            }
        }
        // The click at that position must start a chat screen; next() reads that Intent without
        // opening the screen.
        list.performItemClick(null, at, at);
        assertEquals(ChatActivity.class.getName(), next().getComponent().getClassName());
    }

    /** The today toggle fills the today cells; the totals stay until the total toggle reloads them. */
    @Test
    public void mealSaleCountsTotalOrToday() {
        DoctorHomeActivity home = doctor();
        // Adds a meal sale for one more customer; before any toggle the home cells show 2 in total
        // and 1 new for family-doctor meals.
        Store.get().add("userMeals", Store.m("userId", "7", "mealId", "2", "batchId", "2", "mealExpirationDate", "2027-12-31"));
        home.findViewById(R.id.btn_show_today_count).performClick();
        // The today toggle reloads only the new cells: family-doctor new goes from 1 to 2 while
        // its total stays 2, and chronic-care new stays 1.
        idle(() -> text(home, R.id.tv_doctor_meal_new_count).equals("2"));
        assertEquals("2", text(home, R.id.tv_doctor_meal_count));
        assertEquals("1", text(home, R.id.tv_disease_meal_new_count));
        home.findViewById(R.id.btn_show_total_count).performClick();
        // The total toggle reloads the totals, so 2 plus the added sale gives 3, and the toggle is
        // left selected.
        idle(() -> text(home, R.id.tv_doctor_meal_count).equals("3"));
        assertTrue(home.findViewById(R.id.btn_show_total_count).isSelected());
    }

    /** Abnormal blood pressure or glucose, a row opens the chat with the customer. */
    @Test
    public void abnormalPressureAndGlucose() {
        DoctorHomeActivity home = doctor();
        home.findViewById(R.id.ll_unusual_pressure).performClick();
        DoctorUnusualPressureListActivity bp = open(DoctorUnusualPressureListActivity.class);
        RecyclerView rv = bp.findViewById(R.id.rv_list);
        // Waits for the first rows, then expects both customers in order; tapping row 1 must open
        // a chat whose extras carry that customer's chat id.
        idle(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("陈大爷", "刘阿姨"), rows(rv, R.id.tv_user_name));
        assertEquals("血压异常", rows(rv, R.id.tv_unusual_type_name).get(0));
        tapRow(rv, 1);
        Intent chat = next();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.getExtras().toString().contains("hx13800000005"));
        // The glucose list is opened from the same home screen, which is still alive beneath the
        // pressure list.
        home.findViewById(R.id.ll_unusual_glucose).performClick();
        DoctorUnusualGlucoseListActivity glu = open(DoctorUnusualGlucoseListActivity.class);
        RecyclerView rv2 = glu.findViewById(R.id.rv_list);
        idle(() -> rv2.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("陈大爷", "孙先生"), rows(rv2, R.id.tv_user_name));
    }

    /** Service customers, new today or in total, by meal type. */
    @Test
    public void serviceCustomersNewOrTotal() {
        DoctorHomeActivity home = doctor();
        home.findViewById(R.id.ll_doctor_meal_new_count).performClick();
        // Both taps open the same list activity; its title and rows depend on which home cell was
        // tapped: first the new family-doctor customers, then all chronic-care customers.
        DectorServiceListActivity news = open(DectorServiceListActivity.class);
        RecyclerView rv = news.findViewById(R.id.rv_list);
        idle(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals("家庭医生咨询客户新增", text(news, R.id.base_common_title));
        assertEquals(Arrays.asList("刘阿姨"), rows(rv, R.id.tv_user_name));
        home.findViewById(R.id.ll_disease_meal_count).performClick();
        DectorServiceListActivity all = open(DectorServiceListActivity.class);
        RecyclerView rv2 = all.findViewById(R.id.rv_list);
        idle(() -> rv2.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("陈大爷", "孙先生"), rows(rv2, R.id.tv_user_name));
    }

    /** Customer count with the sex filter. */
    @Test
    public void customerStatistics() {
        DoctorHomeActivity home = doctor();
        home.findViewById(R.id.tv_client_type).performClick();
        CustomerTypeActivity stats = open(CustomerTypeActivity.class);
        idle(() -> text(stats, R.id.tv_people_count).equals("3"));
        stats.findViewById(R.id.ll_sex).performClick();
        // The sex popup is a private field reached by reflection; choosing its row 2 narrows the
        // count from 3 to 1 and shows the chosen sex.
        BasePopup<?> popup = (BasePopup<?>) field(stats, "sexListPopup");
        tapRow(popup.findViewById(R.id.rv_list), 2);
        idle(() -> text(stats, R.id.tv_people_count).equals("1"));
        assertEquals("女", text(stats, com.qualafen.user.R.id.tv_sex));
    }

    /** A new customer, checked field by field, lands in the doctor's list; a known phone prefills. */
    @Test
    public void addCustomer() {
        DoctorHomeActivity home = doctor();
        home.findViewById(R.id.add_custom).performClick();
        AddCustomerMessageInActivity add = open(AddCustomerMessageInActivity.class);
        // Submitting the empty form is refused for the name first; after name, phone, age and sex
        // are filled in, the next refusal is for the missing disease.
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals("客户姓名不能为空", toast());
        ((EditText) add.findViewById(R.id.et_phone)).setText("13900000001");
        ((EditText) add.findViewById(R.id.et_user_name)).setText("马老师");
        ((EditText) add.findViewById(R.id.et_user_age)).setText("66");
        add.findViewById(com.qualafen.user.R.id.tv_sex).performClick();
        idle(() -> true);
        // The sex picker is the only fragment at this point, so it is taken at index 0, and its
        // row 1 is chosen.
        DialogFragment sex = (DialogFragment) add.getSupportFragmentManager().getFragments().get(0);
        tapRow(sex.getView().findViewById(com.free.commonlibrary.R.id.rv_disease_list), 1);
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals("慢病病种不能为空", toast());
        add.findViewById(R.id.tv_diseases_name).performClick();
        idle(() -> true);
        List<Fragment> shown = add.getSupportFragmentManager().getFragments();
        // The disease dialog is the last fragment added; its three diseases are awaited before the
        // item in row 2 is tapped and confirmed.
        DialogFragment dz = (DialogFragment) shown.get(shown.size() - 1);
        RecyclerView list = dz.getView().findViewById(com.free.commonlibrary.R.id.rv_disease_list);
        idle(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 3);
        row(list, 2).findViewById(com.free.commonlibrary.R.id.ll_item).performClick();
        dz.getView().findViewById(com.free.commonlibrary.R.id.tv_ok).performClick();
        add.findViewById(R.id.btn_submit).performClick();
        // On success the form finishes itself; the stored user then has disease 3, doctor 4 and
        // isHealthy 0, all as strings.
        idle(() -> add.isFinishing());
        assertEquals("用户添加成功", toast());
        Map<String, Object> u = Store.get().one("users", "phone", "13900000001");
        assertEquals(Arrays.asList("马老师", "3", "4", "0"), Arrays.asList(u.get("userName"), u.get("diseaseIds"), u.get("doctorUserId"), u.get("isHealthy")));
        // a known customer's phone prefills the form, diseases included, so it submits as it stands
        home.findViewById(R.id.add_custom).performClick();
        AddCustomerMessageInActivity again = open(AddCustomerMessageInActivity.class);
        ((EditText) again.findViewById(R.id.et_phone)).setText("13800000005");
        // Entering a known phone loads that customer into the form, and the test waits until the
        // name arrives.
        idle(() -> text(again, R.id.et_user_name).equals("刘阿姨"));
        assertEquals("高血压", text(again, R.id.tv_diseases_name));
        // corrected to a phone that no one has: the looked-up customer's details go
        ((EditText) again.findViewById(R.id.et_phone)).setText("13900000002");
        // Replacing the phone with an unknown one clears both the name and the disease, so nothing
        // from the earlier lookup is submitted.
        idle();
        assertEquals(Arrays.asList("", ""), Arrays.asList(text(again, R.id.et_user_name), text(again, R.id.tv_diseases_name)));
        ((EditText) again.findViewById(R.id.et_phone)).setText("13800000005");
        idle(() -> text(again, R.id.et_user_name).equals("刘阿姨"));
        ((RadioButton) again.findViewById(R.id.rb_health)).setChecked(true);
        // Marking the customer healthy and submitting sets that record's isHealthy to 1.
        again.findViewById(R.id.btn_submit).performClick();
        idle(() -> again.isFinishing());
        assertEquals("1", Store.get().one("users", "phone", "13800000005").get("isHealthy"));
    }

    /** My customers, filtered by disease and age and searched by name. */
    @Test
    public void browseAndSearchCustomers() {
        DoctorHomeActivity home = doctor();
        home.findViewById(R.id.btn_user_list).performClick();
        idle(() -> true);
        // After the tab button is tapped, the user list is the second fragment, at index 1, in the
        // home screen's manager.
        UserListFragment tab = (UserListFragment) home.getSupportFragmentManager().getFragments().get(1);
        RecyclerView rv = tab.getView().findViewById(R.id.rv_list);
        idle(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("示例医药平台医生端", text(tab, R.id.tv_base_title));
        // disease popup: 全部, 高血压, 糖尿病, 冠心病, once the diseases arrived
        idle(() -> ((List<?>) field(tab, "diseaseLists")).size() == 3);
        tab.getView().findViewById(R.id.ll_disease).performClick();
        // Popup row 2 filters the list to two customers; row 3 of the age popup then narrows it to
        // one and labels the age range.
        tapRow(((BasePopup<?>) field(tab, "diseasePopup")).findViewById(R.id.rv_list), 2);
        idle(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("陈大爷", "孙先生"), rows(rv, R.id.tv_user_name));
        tab.getView().findViewById(R.id.ll_age).performClick();
        tapRow(((BasePopup<?>) field(tab, "ageListPopup")).findViewById(R.id.rv_list), 3);
        idle(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("71~80岁", text(tab, R.id.tv_age));
        ((EditText) tab.getView().findViewById(R.id.et_search)).setText("陈");
        // The search text combines with the filters chosen above: one name leaves no rows, the
        // other leaves one.
        idle(() -> rv.getAdapter().getItemCount() == 0);
        ((EditText) tab.getView().findViewById(R.id.et_search)).setText("孙");
        idle(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("孙先生"), rows(rv, R.id.tv_user_name));
        // The avatar in the remaining row opens the customer detail screen.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_user_pic).performClick();
        assertEquals(UserDetailActivity.class.getName(), next().getComponent().getClassName());
    }

    /** Earnings, totals and rows. */
    @Test
    public void earnings() {
        DoctorHomeActivity home = doctor();
        home.findViewById(R.id.btn_my).performClick();
        idle(() -> true);
        MyFragment tab = (MyFragment) home.getSupportFragmentManager().getFragments().get(1);
        // Waits for the total to fill in; received 156.50 plus unreceived 58.00 gives the total
        // 214.50, the rows +36.50, +58.00 and +120.00 also add up to it, and the first row matches
        // today's 36.50.
        idle(() -> !text(tab, R.id.tv_total_count).isEmpty());
        assertEquals(Arrays.asList("214.50", "36.50", "156.50", "58.00"), Arrays.asList(text(tab, R.id.tv_total_count), text(tab, R.id.tv_today_count),
                text(tab, R.id.tv_received_count_count), text(tab, R.id.tv_un_received)));
        RecyclerView rv = tab.getView().findViewById(com.hyphenate.easeui.R.id.rv_list);
        assertEquals(Arrays.asList("+36.50", "+58.00", "+120.00"), rows(rv, R.id.tv_count));
        // Only the first row's time is checked, and it is built from Store.today() so the test
        // passes on any day.
        assertEquals(Store.today() + " 09:30", rows(rv, R.id.tv_time).get(0));
    }

    /** Starts a screen nothing leads to by its Intent, with the extras it reads. */
    static <T extends Activity> T start(Class<T> cls, String... extras) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), cls);
        // Extras come as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException at
        // the last key.
        for (int i = 0; i < extras.length; i += 2) in.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(cls, in).setup().get();
    }

    /** Shows a fragment nothing adds in the doctor's home screen. */
    static <T extends Fragment> T host(DoctorHomeActivity home, T f) {
        // commitNow runs the transaction at once, so the fragment's view exists when host returns;
        // each call stacks another fragment into fl_main.
        home.getSupportFragmentManager().beginTransaction().add(R.id.fl_main, f).commitNow();
        return f;
    }

    /** The abnormal blood-pressure list by its Intent; a row opens the chat. */
    @Test
    public void unusualPressureListByIntent() {
        // Only the login matters here; the home screen is not used.
        doctor();
        UnusualPressureListActivity list = start(UnusualPressureListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_list);
        idle(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("陈大爷", "刘阿姨"), rows(rv, R.id.tv_user_name));
        // Row 1 shows the second customer's phone; tapping row 0 must pass the first customer's
        // chat id to the chat.
        assertEquals("13800000005", rows(rv, R.id.tv_user_phone).get(1));
        tapRow(rv, 0);
        assertTrue(next().getExtras().toString().contains("hx13800000004"));
    }

    /** Patients by category, filtered by sex, searched by name; a long press edits a patient's labels. */
    @Test
    public void legacyPatientsFilterSearchAndLabels() {
        DoctorHomeActivity home = doctor();
        HomeFragment1 f = host(home, new HomeFragment1());
        RecyclerView rv = f.getView().findViewById(R.id.rv_user_list);
        // this screen sends no token, so it lists every patient the server holds
        idle(() -> rv.getAdapter().getItemCount() == 5);
        assertEquals(Arrays.asList("陈大爷", "刘阿姨", "孙先生", "何女士", "许先生"), rows(rv, R.id.tv_user_name));
        // while the chosen filter's rows are built (the unread lookups held back), the list keeps the rows it shows
        synchronized (EMClient.getInstance().chatManager().getAllConversations()) {
            f.getView().findViewById(R.id.ll_sex).performClick();
            // The filter popup is a private PopupWindow, and its row 2 is the chosen filter.
            tapRow(((PopupWindow) field(f, "mPopupWindow")).getContentView().findViewById(R.id.rv_show_account), 2);
            // Both waits run while the lock is still held, so all five earlier rows must still be
            // shown after them.
            idle();
            idle(200);
            assertEquals(Arrays.asList("陈大爷", "刘阿姨", "孙先生", "何女士", "许先生"), rows(rv, R.id.tv_user_name));
        }
        // Once the lock is released, the two filtered rows appear; a long press on the first opens
        // the delete-message dialog, whose title opens the label editor.
        showsRows(rv, Arrays.asList("刘阿姨", "何女士"));
        row(rv, 0).performLongClick();
        idle(() -> true);
        DelMessageDialog ask = (DelMessageDialog) home.getSupportFragmentManager().findFragmentByTag("");
        ask.getView().findViewById(com.hyphenate.easeui.R.id.tv_title).performClick();
        UpdateUserLabelActivity labels = open(UpdateUserLabelActivity.class);
        FlowGroupView tags = labels.findViewById(R.id.fg_disease);
        // Three disease tags are awaited; after tapping the first tag, saving is refused, and
        // after tapping the third too, the save finishes and user 6's diseaseIds become 3.
        idle(() -> tags.getChildCount() == 3);
        tags.getChildAt(0).performClick();
        labels.findViewById(R.id.btn_save).performClick();
        assertEquals("请至少选择一个标签", toast());
        tags.getChildAt(2).performClick();
        labels.findViewById(R.id.btn_save).performClick();
        idle(labels::isFinishing);
        assertEquals("3", Store.get().get("users", "6").get("diseaseIds"));
        // Searching with an empty name is refused; the search screen then finds one patient by a
        // one-character name.
        f.getView().findViewById(R.id.rl_search).performClick();
        DoctorSearchUserActivity search = open(DoctorSearchUserActivity.class);
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入患者姓名", toast());
        ((EditText) search.findViewById(R.id.et_search)).setText("孙");
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView found = search.findViewById(R.id.rv_user_list);
        idle(() -> found.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("孙先生"), rows(found, R.id.tv_user_name));
    }

    /** The A–Z address book of the doctor's patients. */
    @Test
    public void legacyAddressBook() {
        DoctorHomeActivity home = doctor();
        AddressListFragment f = host(home, new AddressListFragment());
        RecyclerView rv = f.getView().findViewById(R.id.rv_user_list);
        // Besides the names in order, each row carries its index letter in tv_title.
        idle(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("陈大爷", "刘阿姨", "孙先生"), rows(rv, R.id.tv_user_name));
        assertEquals(Arrays.asList("C", "L", "S"), rows(rv, R.id.tv_title));
    }

    /** Today's monitoring counts and lists, and the statistics over a period. */
    @Test
    public void legacyMonitoring() {
        DoctorHomeActivity home = doctor();
        BloodPressureMeasureFragment bp = host(home, new BloodPressureMeasureFragment());
        // The values are listed in the order of the ids that follow; the pressure list first shows
        // one patient, then another once the unmeasured tab is tapped.
        shows(bp, Arrays.asList("3", "2", "1", "1", "1条"), R.id.tv_people_count, R.id.tv_measure_people_count,
                R.id.tv_un_measure_people_count, R.id.tv_error_people_count, R.id.tv_today_inquiries);
        RecyclerView rv = bp.getView().findViewById(R.id.rv_user_list);
        showsRows(rv, Arrays.asList("陈大爷"));
        bp.getView().findViewById(R.id.ll_un_measure).performClick();
        showsRows(rv, Arrays.asList("孙先生"));
        // Each monitoring fragment is hosted on the same home screen and checked through its own
        // counts.
        shows(host(home, new BloodGlucoseMeasureFragment()), Arrays.asList("3", "1", "2"), R.id.tv_people_count, R.id.tv_un_measure_people_count, R.id.tv_error_people_count);
        shows(host(home, new TemperatureMeasureFragment()), Arrays.asList("3", "1", "2", "1"), R.id.tv_people_count, R.id.tv_measure_people_count,
                R.id.tv_un_measure_people_count, R.id.tv_error_people_count);
        shows(host(home, new PrescribingRemindFragment()), Arrays.asList("3", "2"), R.id.tv_people_count, R.id.tv_error_people_count);
        // the statistics are of the doctor's shop (康宁药房泰山店: 陈大爷, 刘阿姨), today by default
        shows(host(home, new StatisticsQueryFragment()), Arrays.asList("2", "2", "1", "2", "1", Store.today()), R.id.tv_blood_pressure_people_count, R.id.tv_blood_pressure_measure_people_count,
                R.id.tv_blood_pressure_error_people_count, R.id.tv_consult_people_count, R.id.tv_medicine_suggested_count, R.id.tv_begin_time);
    }

    /** The unmeasured tab chosen before the lists arrive shows the unmeasured patients. */
    @Test
    public void legacyMonitoringKeepsATabChosenBeforeTheListsArrive() {
        DoctorHomeActivity home = doctor();
        TemperatureMeasureFragment t = host(home, new TemperatureMeasureFragment());
        // The unmeasured tab is tapped right after hosting, before the counts and lists have been
        // awaited.
        t.getView().findViewById(R.id.ll_un_measure).performClick();
        shows(t, Arrays.asList("3", "1", "2", "1"), R.id.tv_people_count, R.id.tv_measure_people_count,
                R.id.tv_un_measure_people_count, R.id.tv_error_people_count);
        // two unmeasured patients, not the one with an abnormal temperature
        assertEquals(2, ((RecyclerView) t.getView().findViewById(R.id.rv_user_list)).getAdapter().getItemCount());
    }

    /** Waits until the views show the texts the backend's answers give. */
    static void shows(Fragment f, List<String> want, int... ids) {
        try {
            // Polls until the texts of the ids, in order, equal want; on a timeout the repeated
            // assertEquals reports both lists.
            idle(() -> texts(f, ids).equals(want));
        } catch (AssertionError e) {
            assertEquals(want, texts(f, ids));
        }
    }

    /**
     * Collects text(f, id) for each id, in the order the ids are given.
     */
    static List<String> texts(Fragment f, int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) out.add(text(f, id));
        return out;
    }

    /** A prescription, its stock check and the chat message it sends. */
    @Test
    public void legacyPrescription() {
        doctor();
        // The extras give the customer id and chat id that the screen reads; the name and id card
        // then load from the backend.
        AddDrugActivity add = start(AddDrugActivity.class, "UserId", "5", "parameter", "hx13800000004");
        idle(() -> text(add, R.id.tv_name).equals("陈大爷"));
        assertEquals("370902196101011234", text(add, R.id.tv_user_id_card));
        // Next is refused until a drug name is chosen, and then until its usage is filled in.
        add.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入药品名称", toast());
        ListView drugs = add.findViewById(R.id.rv_left_medicine_info);
        // The drug-name field of the first prescription row opens the drug picker, which lists six
        // drugs; tapping row 0 fills that row.
        drugs.getChildAt(0).findViewById(R.id.tv_drug_name).performClick();
        DoctorDrugListActivity pick = open(DoctorDrugListActivity.class);
        RecyclerView rv = pick.findViewById(R.id.rv_drug_list);
        idle(() -> rv.getAdapter().getItemCount() == 6);
        assertEquals("硝苯地平缓释片", rows(rv, R.id.tv_drug_name).get(0));
        tapRow(rv, 0);
        idle(() -> true);
        add.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入药品用法", toast());
        // Usage and dosage are filled in through type(), which touches each field first.
        type(drugs.getChildAt(0).findViewById(R.id.et_drug_instructions), "口服");
        type(drugs.getChildAt(0).findViewById(R.id.et_drug_dosage), "一次1片");
        add.findViewById(R.id.btn_next).performClick();
        MedicineSuggestedActivity send = open(MedicineSuggestedActivity.class);
        idle(() -> text(send, R.id.tv_prescribing_time).startsWith(Store.today()));
        assertEquals("发送给陈大爷", text(send, R.id.tv_send_text));
        // rb_yes is chosen and item 1 is picked from the period list in the latest dialog before
        // sending.
        send.findViewById(R.id.rb_yes).performClick();
        send.findViewById(R.id.tv_take_medicine_period).performClick();
        idle();
        ListView periods = ShadowDialog.getLatestDialog().findViewById(R.id.lv_list);
        periods.performItemClick(null, 1, 1);
        // With the stock of medicine 1 set to 0, the send is refused with a stock toast; the stock
        // is then restored to 40.
        Store.get().get("medicines", "1").put("num", "0");
        send.findViewById(R.id.ll_send).performClick();
        idle(() -> toast().equals("药品库存不足"));
        Store.get().get("medicines", "1").put("num", "40");
        // Orders are counted before the second send, so get(orders) picks the first order added
        // after it.
        int orders = Store.get().all("orders").size();
        try { Thread.sleep(1000); } catch (InterruptedException e) { throw new RuntimeException(e); }
        send.findViewById(R.id.ll_send).performClick();
        idle(send::isFinishing);
        // The new order goes to customer 5, the UserId extra, and the last chat message to that
        // customer carries its id as order_num.
        Map<String, Object> order = Store.get().all("orders").get(orders);
        assertEquals("5", order.get("receiveUserId"));
        assertEquals("1", order.get("remark"));
        EMMessage sent = EMClient.getInstance().chatManager().getConversation("hx13800000004").getLastMessage();
        assertEquals(order.get("id"), sent.getStringAttribute("order_num", ""));
        // A successful send also finishes the prescription screen.
        assertTrue(add.isFinishing());
    }

    /** Touches a row's field, as a user does before typing, and types. */
    static void type(View field, String text) {
        long t = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (1, 1), with the down and event times both set to now and no
        // meta state; no up event follows.
        field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        field.requestFocus();
        ((EditText) field).setText(text);
    }
}
