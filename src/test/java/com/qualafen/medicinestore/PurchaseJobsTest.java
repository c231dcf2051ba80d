/*
 * Robolectric tests that drive customer and chain-manager screens by clicks, then check on-screen
 * text, toasts and rows held in an in-memory backend store. Each test logs in under a role, starts
 * a first screen with the start helper and follows the screens each click opens, moving results
 * back with back or pick the way the framework would on close. The LoginApi current user, which
 * asUserType rewrites, and the backend Store are shared between the helpers and the screens.
 * Payment paths end in the WeChat or Alipay SDKs, so most payment checks look at the toast shown
 * and at the order's payState.
 */
package com.qualafen.medicinestore;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.dialog.ShowPayTypeDialog;
import com.free.commonlibrary.entity.PackageOrderDetail;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.event.AddressDetailEvent;
import com.alipay.sdk.app.PayTask;
import com.qualafen.medicinestore.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.qualafen.greencube.ui.activity.AddFollowRecordActivity;
import com.qualafen.greencube.ui.activity.ChatActivity;
import com.qualafen.greencube.ui.activity.ChooseServiceActivity;
import com.qualafen.greencube.ui.activity.VoiceMessageActivity;
import com.qualafen.greencube.ui.activity.FollowRecordDetailActivity;
import com.qualafen.greencube.ui.activity.UserProfilesActivity;
import com.qualafen.greencube.ui.activity.dialog.AssessmentReportFragment;
import com.google.gson.Gson;
import com.qualafen.greencube.entity.ComboEntity;
import com.qualafen.greencube.ui.activity.dialog.ChooseDiseaseListDialog;
import com.qualafen.greencube.ui.activity.dialog.PackageDetailDialog;
import com.qualafen.greencube.ui.activity.dialog.ExitDialog;
import com.qualafen.greencube.ui.activity.dialog.FollowRecordFragment;
import com.qualafen.greencube.ui.activity.dialog.FollowTypeListDialog;
import com.qualafen.greencube.ui.activity.ChooseServiceChannelActivity;
import com.qualafen.greencube.ui.activity.OpenPermissionActivity;
import com.qualafen.greencube.ui.activity.PackageDetailForCodeActivity;
import com.qualafen.greencube.ui.activity.HomePackageDetailActivity;
import com.qualafen.greencube.ui.activity.ImprovedUserActivity;
import com.qualafen.greencube.ui.activity.InputUserInfoActivity;
import com.qualafen.greencube.ui.activity.NewChooseServiceActivity;
import com.qualafen.greencube.ui.activity.PackageEquityListActivity;
import com.qualafen.greencube.ui.activity.ShowPackageOrderDetailActivity;
import com.qualafen.greencube.ui.activity.SubbranchListActivity;
import com.qualafen.greencube.ui.activity.dialog.ChooseAreaListDialog;
import com.qualafen.greencube.ui.activity.dialog.InputAddressInfoDialog;
import com.qualafen.greencube.ui.activity.dialog.OpenServiceSuccessDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

import java.util.Map;

import static com.qualafen.medicinestore.AppTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Customer onboarding, package purchase and payment, follow-up records and voice messages. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseJobsTest {

    /**
     * Runs before every test: the backend is started first so each screen's first requests get
     * answers. Storage read and write are then granted on the application shadow, so a screen that
     * checks them finds them already held.
     */
    @Before
    public void setUp() {
        AppTest.startBackend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Covers the whole personal-info form: name and ID card, an address built through two nested
     * dialogs, two diseases, then submit. The result is checked on the stored user row, not only
     * on the screen.
     */
    @Test
    public void customerCompletesPersonalInfo() {
        logIn("13800000004", "客户端");
        InputUserInfoActivity info = start(InputUserInfoActivity.class, new Intent());
        type(info, R.id.et_user_name, "陈建国");
        type(info, R.id.et_user_id_card, "370902198001011230");
        // The address dialog opens a second dialog for the area. That area list takes three taps,
        // province, city and district, and each tap narrows the next list.
        info.findViewById(R.id.tv_address).performClick();
        InputAddressInfoDialog address = open(info, InputAddressInfoDialog.class);
        address.findViewById(R.id.tv_area).performClick();
        ChooseAreaListDialog area = open(address, ChooseAreaListDialog.class);
        tap(area, "山东省");
        tap(area, "泰安市");
        tap(area, "泰山区");
        // The area parts are joined with no separator. When the address is saved, the info field
        // joins area and street with one space.
        assertEquals("山东省泰安市泰山区", text(address, R.id.tv_area));
        type(address, R.id.et_address_detail, "东岳大街1号");
        address.findViewById(R.id.tv_save).performClick();
        assertEquals("山东省泰安市泰山区 东岳大街1号", text(info, R.id.tv_address));
        info.findViewById(R.id.tv_disease_info).performClick();
        // The disease list fills in after a short idle, so the dialog is looked up only after
        // waiting. It is found by its base type, DialogFragment.
        AppTest.idle(500);
        View diseases = shown(info, DialogFragment.class);
        tap(diseases, "高血压");
        tap(diseases, "冠心病");
        // The OK button's id comes from the com.fenlalia.doctor R class, not this app's R.
        diseases.findViewById(com.fenlalia.doctor.R.id.tv_ok).performClick();
        // Both picked diseases appear in tap order, joined by an enumeration comma.
        assertEquals("高血压、冠心病", text(info, R.id.tv_disease_info));
        info.findViewById(R.id.tv_choose_package).performClick();
        AppTest.idle(500);
        // The user row is read back by phone number. district holds the code of the last area
        // tapped, and diseaseIds holds both picked ids, comma-separated.
        Map<String, Object> me = backend.Store.get().one("users", "phone", "13800000004");
        assertEquals("陈建国", me.get("userName"));
        assertEquals("121", me.get("district"));
        assertEquals("1,3", me.get("diseaseIds"));
        // A successful submit closes the form.
        assertTrue(info.isFinishing());
    }

    /**
     * Route for userType "0": channel, then package, then a detail page where equity, doctors and
     * branch are chosen, then an order page. There WeChat is picked, and the order stays unpaid
     * because WeChat is not installed.
     */
    @Test
    public void customerBuysAPackageAndWeChatLeavesItUnpaid() {
        logIn("13800000004", "客户端");
        // Set before the first screen starts, since the older screens branch on the user type.
        asUserType("0");
        ChooseServiceChannelActivity channels = start(ChooseServiceChannelActivity.class, new Intent());
        tap(channels, "康宁连锁药房");
        NewChooseServiceActivity packages = open(channels, NewChooseServiceActivity.class);
        tap(packages, "高血压管理套餐");
        HomePackageDetailActivity detail = open(packages, HomePackageDetailActivity.class);
        assertEquals("套餐金额：¥699", text(detail, R.id.tv_package_money));
        // pick clicks the field, takes over the equity list it opened, taps the row and hands the
        // list's result back to the detail page.
        pick(detail, R.id.tv_service_content, PackageEquityListActivity.class, "购药95折");
        assertEquals("购药95折", text(detail, R.id.tv_service_content));
        detail.findViewById(R.id.tv_doctor_name).performClick();
        ImprovedUserActivity doctors = open(detail, ImprovedUserActivity.class);
        tap(doctors, "赵医生 主治医师");
        tap(doctors, "钱医生 副主任医师");
        // The hospital filter appears in a popup, reached through popup() after a short idle.
        doctors.findViewById(R.id.tv_choose_hospital).performClick();
        AppTest.idle(500);
        tap(popup(), "泰安市第二人民医院");
        tap(doctors, "钱医生 副主任医师"); // taken off again after the filter: only 赵医生 signs
        assertEquals("您可签约1/2名", text(doctors, R.id.tv_people_count));
        doctors.findViewById(R.id.tv_select_sign_doctor).performClick();
        // The doctor list must have finished with a result. Once that result is handed back, the
        // detail page shows the chain's name.
        back(doctors, detail);
        assertEquals("康宁连锁药房", text(detail, R.id.tv_master_drug_name));
        detail.findViewById(R.id.tv_drug_name).performClick();
        SubbranchListActivity branches = open(detail, SubbranchListActivity.class);
        tap(branches, "康宁药房岱岳店");
        back(branches, detail);
        detail.findViewById(R.id.tv_choose_package).performClick();
        ShowPackageOrderDetailActivity order = open(detail, ShowPackageOrderDetailActivity.class);
        // The order number shown on the order page is the key for the stored order. Ids in the row
        // are compared as strings.
        Map<String, Object> row = backend.Store.get().one("packageOrders", "orderNum", text(order, R.id.tv_order_number));
        assertEquals("4", row.get("doctorId"));
        assertEquals("4", row.get("subId"));
        assertEquals("2", row.get("mealEquityId"));
        assertEquals("¥699", text(order, R.id.tv_package_price));
        assertEquals("购药95折", text(order, R.id.tv_equity_name));
        order.findViewById(R.id.tv_pay_package).performClick();
        AppTest.idle(300);
        View pay = shown(order, ShowPayTypeDialog.class);
        assertEquals("本次支付：699元", ((TextView) pay.findViewById(R.id.tv_pay_money)).getText().toString());
        // On this route the offline pay option is hidden. The ChooseServiceActivity route further
        // down can pick it.
        assertEquals(View.GONE, pay.findViewById(R.id.ll_xx_pay).getVisibility());
        pay.findViewById(R.id.ll_wx_pay).performClick();
        AppTest.idle(800);
        // With no WeChat app present, the tap ends in a toast instead of a payment.
        assertTrue(toast("您未安装最新版本微信，请安装或升级微信版本"));
        assertEquals("0", row.get("payState"));
        // The order page stays open, so the user can try another way to pay.
        assertTrue(!order.isFinishing());
    }

    /**
     * Route for userType "5": the package is fixed, and a branch can only be chosen after a
     * doctor.
     */
    @Test
    public void activationCodeCustomerBuysTheAssignedPackage() {
        logIn("13800000004", "客户端");
        asUserType("5");
        PackageDetailForCodeActivity detail = start(PackageDetailForCodeActivity.class, new Intent());
        assertEquals("家庭医生服务包", text(detail, R.id.tv_package_name));
        detail.findViewById(R.id.tv_drug_name).performClick();
        // Choosing a branch first is refused with a toast, and the detail page stays on screen.
        assertTrue(toast("请先选择医生，再选择分店"));
        pick(detail, R.id.tv_service_content, PackageEquityListActivity.class, "在线咨询不限次");
        detail.findViewById(R.id.tv_doctor_name).performClick();
        ImprovedUserActivity doctors = open(detail, ImprovedUserActivity.class);
        // On this route the second doctor is not listed at all, so find returns null for that
        // label.
        assertEquals(null, find(doctors.getWindow().getDecorView(), "钱医生 副主任医师"));
        tap(doctors, "赵医生 主治医师");
        doctors.findViewById(R.id.tv_select_sign_doctor).performClick();
        back(doctors, detail);
        pick(detail, R.id.tv_drug_name, SubbranchListActivity.class, "康宁药房泰山店");
        detail.findViewById(R.id.tv_choose_package).performClick();
        AppTest.idle(1000);
        // No order number is shown on this page, so the row is found by user, combo and unpaid
        // state together.
        Map<String, Object> row = backend.Store.get().one("packageOrders", "userId", "5", "comboId", "2", "payState", "0");
        assertEquals("3", row.get("subId"));
        assertEquals("3", row.get("mealEquityId"));
        // No pay dialog opens on this route. Submitting goes straight to WeChat, which fails with
        // the same toast as before.
        assertTrue(toast("您未安装最新版本微信，请安装或升级微信版本"));
        assertTrue(!detail.isFinishing());
    }

    /**
     * The older ChooseServiceActivity checks the store before the package, one toast at a time.
     * Paying offline then leads to a page with the chosen shop's details.
     */
    @Test
    public void olderScreenBuysAtABranchAndPaysOfflineAtTheStore() {
        logIn("13800000004", "客户端");
        ChooseServiceActivity choose = start(ChooseServiceActivity.class, new Intent());
        choose.findViewById(R.id.btn_pay).performClick();
        assertTrue(toast("请选择店铺！"));
        tap(choose, "康宁连锁药房会员健康管理服务通道");
        pick(choose, SubbranchListActivity.class, "康宁药房泰山店");
        // The chosen branch's name now appears somewhere in the screen's view tree.
        assertNotNull(find(choose.getWindow().getDecorView(), "康宁药房泰山店"));
        choose.findViewById(R.id.btn_pay).performClick();
        assertTrue(toast("请选择套餐！"));
        tap(choose, "家庭医生服务包");
        // Once a package is chosen, its price is written into the pay button's label.
        assertEquals("立即支付:¥365", text(choose, R.id.btn_pay));
        choose.findViewById(R.id.btn_pay).performClick();
        AppTest.idle(800);
        // On this screen the offline option is visible, and tapping it records payType "offline"
        // with the package's money.
        shown(choose, ShowPayTypeDialog.class).findViewById(R.id.ll_xx_pay).performClick();
        OpenPermissionActivity done = open(choose, OpenPermissionActivity.class);
        // The choose screen finishes as soon as the shop page opens.
        assertTrue(choose.isFinishing());
        Map<String, Object> row = backend.Store.get().one("packageOrders", "userId", "5", "comboId", "2");
        assertEquals("offline", row.get("payType"));
        assertEquals("365", row.get("mealMoney"));
        assertEquals("请您前往您所选药店支付本次套餐费用", text(done, R.id.tv_content));
        assertEquals("名称：康宁药房泰山店", text(done, R.id.tv_shop_name));
        assertEquals("地址：泰安市泰山区东岳大街90号", text(done, R.id.tv_shop_address));
        assertEquals("电话：0538-8000003", text(done, R.id.tv_shop_phone));
        // The success dialog is shown by hand on the shop page. It has an empty tag and waits a
        // while before its date range is read.
        OpenServiceSuccessDialog success = new OpenServiceSuccessDialog();
        success.show(done.getSupportFragmentManager(), "");
        AppTest.idle(800);
        // The expected range runs from the store's today to the date one year on, joined by the
        // character between them.
        assertEquals(backend.Store.today() + "至" + java.time.LocalDate.now().plusYears(1), text(success, R.id.tv_time));
        // The login button closes the shop page.
        done.findViewById(R.id.tv_login).performClick();
        assertTrue(done.isFinishing());
    }

    /**
     * Tapping the chosen package again unselects it and hides its detail block. A third tap
     * selects it once more, and paying still opens the pay dialog.
     */
    @Test
    public void aPackageTappedOffCanBeChosenAgain() {
        logIn("13800000004", "客户端");
        ChooseServiceActivity choose = start(ChooseServiceActivity.class, new Intent());
        tap(choose, "康宁连锁药房会员健康管理服务通道");
        pick(choose, SubbranchListActivity.class, "康宁药房泰山店");
        tap(choose, "家庭医生服务包");
        tap(choose, "家庭医生服务包");
        assertEquals(View.GONE, choose.findViewById(R.id.ll_package_detail).getVisibility());
        tap(choose, "家庭医生服务包");
        assertEquals(View.VISIBLE, choose.findViewById(R.id.ll_package_detail).getVisibility());
        choose.findViewById(R.id.btn_pay).performClick();
        AppTest.idle(800);
        assertNotNull(shown(choose, ShowPayTypeDialog.class));
    }

    /**
     * The chain-manager role reads a customer's file tabs, opens one follow-up, then adds a new
     * one. The add screen checks follow type, then remark, then image, in that order, before it
     * will submit.
     */
    @Test
    public void chainManagerReadsAndAddsFollowUpsWithAPhoto() throws Exception {
        logIn("13800000001", "连锁端");
        // The profile screen gets the customer's id and phone, plus type 0, as extras.
        UserProfilesActivity profiles = start(UserProfilesActivity.class, new Intent().putExtra(UserProfilesActivity.USER_ID, "5")
                .putExtra(UserProfilesActivity.USER_PHONE, "13800000004").putExtra("type", 0));
        // host adds each tab straight onto the content view instead of going through a pager. The
        // reports tab lists two archives.
        View reports = host(profiles, new AssessmentReportFragment());
        assertEquals(2, ((RecyclerView) reports.findViewById(R.id.rv_archives_history)).getAdapter().getItemCount());
        View follow = host(profiles, new FollowRecordFragment());
        // A follow-up row is tapped by its time label, which opens its detail screen. That screen
        // shows the remark and one image.
        tap(follow, "时间：2026-12-01");
        FollowRecordDetailActivity detail = open(profiles, FollowRecordDetailActivity.class);
        assertEquals("血压控制良好", text(detail, R.id.tv_content));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv_img_list)).getAdapter().getItemCount());
        // The add tap is made in the follow tab, but the new screen is started by the profile
        // activity that hosts it.
        tap(follow, "添加");
        AddFollowRecordActivity add = open(profiles, AddFollowRecordActivity.class);
        tap(add, "提交");
        assertTrue(toast("请选择随访类型"));
        add.findViewById(R.id.tv_type).performClick();
        AppTest.idle(500);
        tap(shown(add, FollowTypeListDialog.class), "上门随访");
        tap(add, "提交");
        assertTrue(toast("请填写随访记录备注"));
        type(add, R.id.et_remark, "血压平稳，继续服药");
        // The counter shows characters typed over the 200 allowed. The remark typed has 9
        // characters, so it reads 9/200.
        assertEquals("9/200", text(add, R.id.tv_ui_base_number));
        tap(add, "提交");
        assertTrue(toast("请添加相关图片"));
        ((RecyclerView) add.findViewById(R.id.rv_images)).getChildAt(0).performClick();
        // Clicking the first image cell pops up a dialog, and its photo item starts a pick for a
        // result.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_item_photo).performClick();
        // A real 40 by 30 PNG is written to a temp file, so that the picked Uri points at image
        // data that can be decoded.
        File photo = File.createTempFile("visit", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The pending request must be an ACTION_PICK. It is answered with RESULT_OK and the file's
        // Uri, as a gallery would.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Handling the picked image gets a longer idle than other steps before the list is
        // counted.
        AppTest.idle(2000);
        assertEquals(2, ((RecyclerView) add.findViewById(R.id.rv_images)).getAdapter().getItemCount());
        tap(add, "提交");
        AppTest.idle(500);
        assertTrue(add.isFinishing());
        // The new record is found by customer and remark. items_id is the follow type chosen,
        // realname is the manager who is logged in, and picture holds the one image.
        Map<String, Object> row = backend.Store.get().one("records", "consumerId", "5", "remark", "血压平稳，继续服药");
        assertEquals("2", row.get("items_id"));
        assertEquals("李连锁", row.get("realname"));
        assertEquals(1, ((java.util.List<?>) row.get("picture")).size());
        // A new tab instance loads the list again and now counts three records, the new one
        // included.
        View again = host(profiles, new FollowRecordFragment());
        assertEquals(3, ((RecyclerView) again.findViewById(R.id.rv_archives_history)).getAdapter().getItemCount());
    }

    /**
     * Playback checks use Robolectric's ShadowMediaPlayer, which needs media info for a data
     * source before that source can be prepared.
     */
    @Test
    public void playsACustomersVoiceMessagesAndStartsAChat() throws Exception {
        logIn("13800000001", "连锁端");
        String url = "http://image.example/voice/1.amr";
        // The MediaInfo gives an 8000 ms duration and no preparing delay, so the player can start
        // right away.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(8000, 0));
        // The data extra is JSON with the customer's id, IM id and name, plus one voice clip with
        // its path, length, text and number.
        VoiceMessageActivity voices = start(VoiceMessageActivity.class, new Intent().putExtra("data", "{\"user_id\":\"5\",\"userHX\":\"hx13800000004\","
                + "\"realname\":\"陈大爷\",\"pathList\":[{\"path_url\":\"voice/1.amr\",\"audioLength\":\"8\",\"audioWord\":\"血压有点高\",\"yy_num\":\"YY0001\"}]}"));
        // The title is the customer's name followed by a fixed suffix.
        assertEquals("陈大爷的咨询消息", text(voices, R.id.tv_base_title));
        tap(voices, "血压有点高");
        // The player is private to the activity, so it is read by reflection. Its shadow gives the
        // data source, which must be the clip's relative path placed under the host URL above.
        java.lang.reflect.Field f = VoiceMessageActivity.class.getDeclaredField("mMediaPlayer");
        f.setAccessible(true);
        MediaPlayer player = (MediaPlayer) f.get(voices);
        assertEquals(DataSource.toDataSource(url), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        voices.findViewById(R.id.tv_voice_message).performClick();
        Intent chat = open(voices, ChatActivity.class).getIntent();
        assertEquals("hx13800000004", chat.getStringExtra("IMID"));
        assertEquals("5", chat.getStringExtra("UserId"));
        // Replying opens a chat with the customer's IM id and user id, and marks the clip as
        // replied in the store.
        assertEquals("1", backend.Store.get().one("voices", "yy_num", "YY0001").get("replied"));
    }

    /**
     * Replying with an empty pathList must leave the screen open, with no exception thrown by the
     * click.
     */
    @Test
    public void replyOnAVoiceMessageWithoutClipsDoesNotCrash() {
        logIn("13800000001", "连锁端");
        VoiceMessageActivity voices = start(VoiceMessageActivity.class, new Intent().putExtra("data", "{\"user_id\":\"5\",\"userHX\":\"hx13800000004\","
                + "\"realname\":\"陈大爷\",\"pathList\":[]}"));
        voices.findViewById(R.id.tv_voice_message).performClick();
        AppTest.idle(300);
        assertTrue(!voices.isFinishing());
    }

    /**
     * The package dialog is given a ComboEntity parsed by Gson, plus a shop id. Submitting is
     * refused until an equity is ticked, and the order then takes the equity id and the shop id as
     * subId.
     */
    @Test
    public void packageDetailDialogOrdersTheChosenEquity() {
        logIn("13800000004", "客户端");
        ChooseServiceActivity host = start(ChooseServiceActivity.class, new Intent());
        PackageDetailDialog dialog = new PackageDetailDialog();
        Bundle args = new Bundle();
        // The JSON sets only id, name and price. Every other ComboEntity field stays at Gson's
        // default.
        args.putSerializable("packageDetail", new Gson().fromJson("{\"id\":\"3\",\"meal_name\":\"高血压管理套餐\",\"meal_price\":\"699\"}", ComboEntity.class));
        args.putString("shopId", "3");
        dialog.setArguments(args);
        dialog.show(host.getSupportFragmentManager(), "");
        AppTest.idle(800);
        View v = dialog.getView();
        // With no equity ticked, submitting ends in a toast. An equity is ticked through the
        // iv_state view beside the row's text.
        v.findViewById(R.id.tv_choose_package).performClick();
        assertTrue(toast("请选择权益"));
        ((View) find(v, "购药95折").getParent()).findViewById(R.id.iv_state).performClick();
        find(v, "");
        v.findViewById(R.id.tv_choose_package).performClick();
        AppTest.idle(800);
        // subId "3" is the shopId argument, and mealEquityId is the equity ticked.
        Map<String, Object> row = backend.Store.get().one("packageOrders", "userId", "5", "comboId", "3", "payState", "0");
        assertEquals("2", row.get("mealEquityId"));
        assertEquals("3", row.get("subId"));
        shown(host, ShowPayTypeDialog.class).findViewById(R.id.ll_wx_pay).performClick();
        AppTest.idle(800);
        assertTrue(toast("您未安装最新版本微信，请安装或升级微信版本"));
    }

    // ---- rules, branches and error paths the jobs rest on ----

    @Test
    public void personalInfoChecksItsFieldsAndLeadsByUserType() {
        // The info form checks the name before the ID card, and rejects an ID number in the wrong
        // form. Back opens an exit dialog instead of closing. With userType "5", a filled form
        // then leads to the activation-code package page.
        logIn("13800000004", "客户端");
        InputUserInfoActivity info = start(InputUserInfoActivity.class, new Intent());
        info.findViewById(R.id.tv_choose_package).performClick();
        assertTrue(toast("请输入姓名"));
        type(info, R.id.et_user_name, "陈建国");
        type(info, R.id.et_user_id_card, "370902198013011230");
        info.findViewById(R.id.tv_choose_package).performClick();
        assertTrue(toast("请输入正确的身份证号码"));
        // Back here only shows ExitDialog. The form keeps running, so later steps reuse it.
        info.onBackPressed();
        AppTest.idle(300);
        assertNotNull(shown(info, ExitDialog.class));
        asUserType("5");
        // Posting AddressDetailEvent on the default bus fills the address without the dialog. The
        // arguments are area text, street, and three area codes.
        EventBus.getDefault().post(new AddressDetailEvent("山东省泰安市泰山区", "东岳大街1号", "1", "12", "121"));
        // An ID number in the accepted form replaces the rejected one before the disease step.
        type(info, R.id.et_user_id_card, "370902198001011230");
        info.findViewById(R.id.tv_disease_info).performClick();
        AppTest.idle(500);
        View diseases = shown(info, ChooseDiseaseListDialog.class);
        tap(diseases, "糖尿病");
        diseases.findViewById(com.fenlalia.doctor.R.id.tv_ok).performClick();
        info.findViewById(R.id.tv_choose_package).performClick();
        // open fails the test unless this screen was the next one started.
        open(info, PackageDetailForCodeActivity.class);
    }

    @Test
    public void doctorPickerFiltersByHospitalAndKeepsTheSigningLimit() {
        logIn("13800000004", "客户端");
        asUserType("0");
        // The doctor list is started directly with a shop, an lmfType and qyCount 1. The limit
        // allows only one signed doctor.
        ImprovedUserActivity doctors = start(ImprovedUserActivity.class, new Intent().putExtra("shopId", "2").putExtra("lmfType", "1").putExtra("qyCount", 1));
        doctors.findViewById(R.id.tv_choose_department).performClick();
        // Filtering by department is refused until a hospital has been filtered.
        assertTrue(toast("请先筛选医院！"));
        tap(doctors, "赵医生 主治医师");
        tap(doctors, "钱医生 副主任医师");
        // With one doctor already chosen, choosing a second hits the limit of one. Tapping the
        // first doctor again unselects it.
        assertTrue(toast("签约已达上限"));
        tap(doctors, "赵医生 主治医师");
        doctors.findViewById(R.id.tv_choose_hospital).performClick();
        AppTest.idle(500);
        // After the hospital filter only the doctor from that hospital is listed, so the first
        // doctor's label is gone.
        tap(popup(), "泰安市第二人民医院");
        assertEquals(null, find(doctors.getWindow().getDecorView(), "赵医生 主治医师"));
        assertNotNull(find(doctors.getWindow().getDecorView(), "钱医生 副主任医师"));
    }

    /**
     * Each pay way is tried on the same unpaid order. Alipay first fails as not installed, then as
     * not paid; a WeChat cancel shows no success; offline is the one that changes the stored
     * order.
     */
    @Test
    public void paymentsAnswerUnpaid() {
        ShowPackageOrderDetailActivity order = unpaidOrder();
        pay(order, R.id.ll_zfb_pay);
        assertTrue(toast("您未安装最新版本支付宝，请安装或升级支付宝版本"));
        // After this the Alipay app resolves, so the attempt reaches the SDK. The SDK does not
        // report payment, and the screen shows a failure toast.
        installAlipay();
        pay(order, R.id.ll_zfb_pay);
        assertTrue(toast("支付失败"));
        PayResp cancel = new PayResp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // WXPayEntryActivity is started and handed the response directly, without going through
        // WeChat.
        start(WXPayEntryActivity.class, new Intent()).onResp(cancel);
        assertTrue(toast("支付取消!"));
        // toast is negated to check that no success toast was shown.
        assertTrue(!toast("支付成功"));
        // After both failed attempts the stored order is still unpaid.
        assertEquals("0", backend.Store.get().one("packageOrders", "orderNum", "TC-Q-1").get("payState"));
        pay(order, R.id.ll_xx_pay);
        // Offline payment opens the shop page and closes the order page. It also records payType
        // "offline" on the stored order.
        OpenPermissionActivity store = open(order, OpenPermissionActivity.class);
        assertTrue(order.isFinishing());
        assertEquals("名称：康宁药房泰山店", text(store, R.id.tv_shop_name));
        assertEquals("offline", backend.Store.get().one("packageOrders", "orderNum", "TC-Q-1").get("payType"));
    }

    @Test
    @Config(shadows = PaidAlipay.class, instrumentedPackages = "com.alipay.sdk")
    public void aPaymentThatATestPaysShowsAsPaid() {
        // With the PaidAlipay shadow active, the Alipay attempt returns status 9000 and the screen
        // reports success. The instrumentedPackages setting lets a shadow replace a class from
        // com.alipay.sdk, which is not part of the Android SDK.
        ShowPackageOrderDetailActivity order = unpaidOrder();
        installAlipay();
        pay(order, R.id.ll_zfb_pay);
        assertTrue(toast("支付成功"));
        // The shown toasts are cleared so that the next success check can only match the WeChat
        // response.
        shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().clear();
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        start(WXPayEntryActivity.class, new Intent()).onResp(paid);
        assertTrue(toast("支付成功"));
    }

    @Test
    public void voiceReplyOfAnUnknownMessageAndFollowUpsForACustomer() {
        // For a customer, the follow tab hides its add button. Replying to a clip the store does
        // not hold ends in a toast and starts nothing.
        logIn("13800000004", "客户端");
        UserProfilesActivity profiles = start(UserProfilesActivity.class, new Intent());
        assertEquals(View.GONE, host(profiles, new FollowRecordFragment()).findViewById(R.id.btn_add_data).getVisibility());
        VoiceMessageActivity voices = start(VoiceMessageActivity.class, new Intent().putExtra("data",
                "{\"user_id\":\"5\",\"userHX\":\"hx13800000004\",\"realname\":\"陈大爷\",\"pathList\":[{\"path_url\":\"voice/9.amr\",\"yy_num\":\"YY0009\"}]}"));
        while (shadowOf(voices).getNextStartedActivity() != null) ;
        // The loop above drains every activity started while the screen was being set up. The null
        // check further down then sees only what the reply click started.
        voices.findViewById(R.id.tv_voice_message).performClick();
        AppTest.idle(500);
        assertTrue(toast("语音不存在"));
        assertEquals(null, shadowOf(voices).getNextStartedActivity());
    }

    // ---- helpers ----

    /** Test code alone: an Alipay cashier that a user paid (resultStatus 9000); the stand-in answers unpaid. */
    @Implements(value = PayTask.class, isInAndroidSdk = false)
    public static class PaidAlipay {
        /**
         * Returns resultStatus 9000, with the order info echoed back as result, in place of the
         * cashier's real answer.
         */
        @Implementation
        public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
            Map<String, String> result = new java.util.HashMap<>();
            result.put("resultStatus", "9000");
            result.put("result", orderInfo);
            return result;
        }
    }

    /** A customer's unpaid package order (test data) and its order page, started by its Intent. */
    private static ShowPackageOrderDetailActivity unpaidOrder() {
        // Logs in as the customer and stores order TC-Q-1 as unpaid. The order page receives a
        // PackageOrderDetail holding only the order number and lmfType "2", and finds the shop
        // shown on it from that number.
        logIn("13800000004", "客户端");
        backend.Store.get().add("packageOrders", backend.Store.m("orderNum", "TC-Q-1", "userId", "5", "comboId", "3", "subId", "3",
                "doctorId", "4", "mealMoney", "699", "payState", "0", "payType", ""));
        PackageOrderDetail detail = new PackageOrderDetail();
        detail.setOrderNum("TC-Q-1");
        detail.setLmfType("2");
        return start(ShowPackageOrderDetailActivity.class, new Intent().putExtra("packageOrderDetail", detail));
    }

    /** The Alipay app as the package manager shows it once installed. */
    private static void installAlipay() {
        // Registers an activity for an ACTION_VIEW intent on the alipays scheme, so
        // package-manager queries for that intent now find a match.
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "com.alipay.mobile.quinox.SchemeLauncherActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), alipay);
    }

    /** Opens the pay dialog of an order page and picks a way to pay. */
    private static void pay(ShowPackageOrderDetailActivity order, int way) {
        // Opens the pay dialog and waits for it, taps the chosen pay way, then waits long enough
        // for the payment result to come back.
        order.findViewById(R.id.tv_pay_package).performClick();
        AppTest.idle(300);
        shown(order, ShowPayTypeDialog.class).findViewById(way).performClick();
        AppTest.idle(1000);
    }

    /** Shows a tab of the customer file in its screen, as its pager would, and waits for its list. */
    private static View host(FragmentActivity a, Fragment tab) {
        // commitNow adds the tab at once, without waiting for the main looper. The idle after it
        // lets the tab's list load before its view is returned.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        AppTest.idle(800);
        return tab.getView();
    }

    /** The older screens know a new customer as userType "0" and an activation-code customer as "5". */
    private static void asUserType(String userType) {
        // userType has no public setter in reach, so it is written by reflection on the current
        // user. That user is then stored back as the current login. A reflection failure becomes
        // an AssertionError, which fails the test.
        UserInfo me = LoginApi.getInstance().getUserInfo();
        try {
            java.lang.reflect.Field f = UserInfo.class.getDeclaredField("userType");
            f.setAccessible(true);
            f.set(me, userType);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        LoginApi.getInstance().updateCurrentLoginUser(me);
    }

    /** Clicks a field that opens a list screen for its result, picks the row and hands the result back. */
    private static void pick(Activity from, int field, Class<? extends Activity> screen, String row) {
        // Clicks the field, then hands off to the overload that takes over the opened list.
        from.findViewById(field).performClick();
        pick(from, screen, row);
    }

    /** Picks a row in the list screen that from opened last and hands its result back. */
    private static void pick(Activity from, Class<? extends Activity> screen, String row) {
        // The list screen must be the next one started from 'from'. It must also finish with a
        // result after the row is tapped.
        Activity list = open(from, screen);
        tap(list, row);
        back(list, from);
    }

    /** Starts a screen by its Intent with the extras it reads, and waits for its answers. */
    private static <T extends Activity> T start(Class<T> screen, Intent extras) {
        // setClass points the given Intent at the screen. setup() runs the lifecycle through
        // resume and makes the activity visible, then the idle lets the first requests answer.
        T a = Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        AppTest.idle(800);
        return a;
    }

    /** Hands a screen's result back to the screen that asked for it, as the host does when it closes. */
    private static void back(Activity from, Activity to) {
        // The screen handing back must already be finishing. Its result is delivered against the
        // next start-for-result pending on 'to', so results are handed back in the order the
        // screens were opened.
        Intent result = shadowOf(from).getResultIntent();
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivityForResult().intent, shadowOf(from).getResultCode(), result);
        AppTest.idle(300);
    }
}
