/*
 * Opens the app's screens from an Activity or a Fragment through one shared helper, so callers
 * never build intents themselves. Each jump method builds an explicit Intent, copies its arguments
 * into extras under fixed string keys, and starts the target screen. Login and chat screens go
 * through CommonProxyImpl instead. Address management, archive type and hospital selection use
 * request codes 901, 902 and 903, and the caller's onActivityResult must check those codes. Most
 * methods then call initFinish, which finishes the calling Activity (or the Fragment's host
 * Activity) when isFinish is true.
 */
package com.welriren.taianuser.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.free.commonlibrary.proxy.CommonProxyImpl;
import com.welriren.taianuser.entity.ExamineServiceListEntity;
import com.welriren.taianuser.entity.SelectSignDoctorListEntity;
import com.welriren.taianuser.entity.ServiceCoreHospityEntityList;
import com.welriren.taianuser.ui.MainActivity;
import com.welriren.taianuser.ui.login.AgreementActivity;
import com.welriren.taianuser.ui.login.ModifyPWDActivity;
import com.welriren.taianuser.ui.login.ModifyPWDCheckActivity;
import com.welriren.taianuser.ui.login.RegisterActivity;
import com.welriren.taianuser.ui.login.RegisterInfoActivity;
import com.welriren.taianuser.ui.message.ConverstationActivity;
import com.welriren.taianuser.ui.message.SystemMessageActivity;
import com.welriren.taianuser.ui.own.AboutActivity;
import com.welriren.taianuser.ui.own.UserInofActivity;
import com.welriren.taianuser.ui.own.archives.AddArchivesActivity;
import com.welriren.taianuser.ui.own.archives.ArchivesActivity;
import com.welriren.taianuser.ui.own.archives.ArchivesTypeActivity;
import com.welriren.taianuser.ui.own.archives.ImageInfoActivity;
import com.welriren.taianuser.ui.own.feedback.FeedBackActivity;
import com.welriren.taianuser.ui.trade.bank.AccountActivity;
import com.welriren.taianuser.ui.trade.bank.BankHndingActivity;
import com.welriren.taianuser.ui.trade.bank.BankServiceActivity;
import com.welriren.taianuser.ui.trade.bank.LoopSavingActivity;
import com.welriren.taianuser.ui.trade.bank.SavingApplyActivity;
import com.welriren.taianuser.ui.trade.bank.SavingApplyLoadWaitActivity;
import com.welriren.taianuser.ui.trade.bank.SavingApplySuccessActivity;
import com.welriren.taianuser.ui.trade.bank.SavingInfoActivity;
import com.welriren.taianuser.ui.trade.bank.SavingRecordActivity;
import com.welriren.taianuser.ui.trade.bank.SubsidyInfoActivity;
import com.welriren.taianuser.ui.trade.order.AddAddressActivity;
import com.welriren.taianuser.ui.trade.order.AddressManageActivity;
import com.welriren.taianuser.ui.trade.order.DrugExplainActivity;
import com.welriren.taianuser.ui.trade.order.OrderActivity;
import com.welriren.taianuser.ui.trade.order.OrderInfoOtherActivity;
import com.welriren.taianuser.ui.trade.order.OrderInfoPayActivity;
import com.welriren.taianuser.ui.trade.order.PaySuccessActivity;
import com.welriren.taianuser.ui.trade.service.ServiceHospitySelectActivity;
import com.welriren.taianuser.ui.trade.service.ServiceOrderInfoActivity;
import com.welriren.taianuser.ui.trade.sign.ConfigSignDoctorActivity;
import com.welriren.taianuser.ui.trade.sign.DoctorInfoActivity;
import com.welriren.taianuser.ui.trade.sign.PerfectSignInfoActivity;
import com.welriren.taianuser.ui.trade.sign.QRDoctorSignActivity;
import com.welriren.taianuser.ui.trade.sign.SelectDiseaseActivity;
import com.welriren.taianuser.ui.trade.sign.SelectSignDoctorActivity;
import com.welriren.taianuser.ui.trade.sign.SignLoadActivity;
import com.welriren.taianuser.ui.welcome.WelcomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no per-call state, so any caller can reuse the single instance from getJumpUtil. All
 * navigation data travels in the Intent extras.
 */
public class JumpUtil {
    /**
     * Set lazily by getJumpUtil on its first call. After that, the same instance is returned to
     * every caller.
     */
    private static JumpUtil mJumpUtil;

    private JumpUtil() {
    }

    /**
     * Creates the instance only when the field is still null, so the first call allocates it and
     * later calls return the same object.
     */
    public static JumpUtil getJumpUtil() {
        if (mJumpUtil == null) {
            mJumpUtil = new JumpUtil();
        }
        return mJumpUtil;
    }


    /*******************************************************
     * 登录模块 跳转
     **********************************************************/
    /**
     * 跳转启动页面
     */
    public void jumpWelcomeActivity(Activity mActivity, boolean isFinish) {
        // The new screen is started before initFinish, so the calling Activity is still alive when
        // startActivity runs. Finishing it afterwards only removes it from the back stack.
        mActivity.startActivity(new Intent(mActivity, WelcomeActivity.class));
        initFinish(mActivity, isFinish);
    }

    /**
     * 跳转到登录
     */
    public void jumpLoginActivity(Activity mActivity, boolean isFinish) {
        // Login is not opened with a local Intent. The common proxy opens it, and this helper
        // passes only the Activity.
        CommonProxyImpl.getCommonProxy().goLoginActivity(mActivity);
        initFinish(mActivity, isFinish);
    }

    /**
     * 跳转到注册
     */
    public void jumpRegisterActivity(Activity mActivity, boolean isFinish) {
        mActivity.startActivity(new Intent(mActivity, RegisterActivity.class));
        initFinish(mActivity, isFinish);
    }

    /**
     * 跳转注册信息完善页面
     */
    public void jumpRegisterInfoActivity(Activity mActivity, boolean isFinish) {
        mActivity.startActivity(new Intent(mActivity, RegisterInfoActivity.class));
        initFinish(mActivity, isFinish);
    }

    /**
     * 跳转短信验证-找回密码页面
     */
    public void jumpModifyPWDCheckActivity(Activity mActivity, boolean isFinish) {
        mActivity.startActivity(new Intent(mActivity, ModifyPWDCheckActivity.class));
        initFinish(mActivity, isFinish);
    }

    /**
     * 跳转输入密码-找回密码页面
     */
    public void jumpModifyPWDActivity(Activity mActivity, String mobile, boolean isFinish) {
        Intent intent = new Intent(mActivity, ModifyPWDActivity.class);
        // The receiving screen must read the number under the key "mobile". A null mobile is put
        // as a null extra.
        intent.putExtra("mobile", mobile);
        mActivity.startActivity(intent);
        initFinish(mActivity, isFinish);
    }

    /**
     * 首页
     */

    public void jumpMainActivity(Activity mActivity, boolean isFinish) {
        // No extras are sent, so the main screen starts in its default state.
        mActivity.startActivity(new Intent(mActivity, MainActivity.class));
        initFinish(mActivity, isFinish);
    }

    public void jumpAboutActivity(Fragment fragment, boolean isFinish) {
        // The Fragment starts the Activity itself, but the Intent is built from the host Activity.
        // This means the Fragment must be attached when this is called.
        fragment.startActivity(new Intent(fragment.getActivity(), AboutActivity.class));
        // When isFinish is true, this finishes the host Activity, not the Fragment. Every Fragment
        // screen inside that Activity closes with it.
        initFinish(fragment.getActivity(), isFinish);
    }

    public void jumpAboutActivity(Activity activity, boolean isFinish) {
        activity.startActivity(new Intent(activity, AboutActivity.class));
        initFinish(activity, isFinish);
    }

    public void jumpFeedBackActivity(Fragment fragment, boolean isFinish) {
        fragment.startActivity(new Intent(fragment.getActivity(), FeedBackActivity.class));
        initFinish(fragment.getActivity(), isFinish);
    }

    public void jumpFeedBackActivity(Activity activity, boolean isFinish) {
        activity.startActivity(new Intent(activity, FeedBackActivity.class));
        initFinish(activity, isFinish);
    }

    /**
     * The request code for the address list. A caller that passes isSelect to pick an address
     * checks this value in onActivityResult.
     */
    public static final int OPEN_REQUEST_ADDRESS_MANAGE = 901;

    /**
     * 地址列表
     *
     * @param isSelect true;选择地址进入此页面
     */
    public void jumpAddressManageActivity(Fragment fragment, boolean isSelect, boolean isFinish) {
        // The result comes back to the fragment's onActivityResult with request code 901.
        Intent mIntent = new Intent(fragment.getActivity(), AddressManageActivity.class);
        // The boolean goes under "isSelectAddress". The address list reads it to tell selecting
        // apart from plain management.
        mIntent.putExtra("isSelectAddress", isSelect);
        fragment.startActivityForResult(mIntent, OPEN_REQUEST_ADDRESS_MANAGE);
        // With isFinish set to true, the host Activity that holds the Fragment is finished right
        // after the address list is started for a result.
        initFinish(fragment.getActivity(), isFinish);
    }

    /**
     * 地址列表
     *
     * @param isSelect true;选择地址进入此页面
     */
    public void jumpAddressManageActivity(Activity mActivity, boolean isSelect, boolean isFinish) {
        // Like the Fragment overload, this one expects a result. It comes back to the caller's
        // onActivityResult with request code 901, but if isFinish is true the caller is finished
        // and never receives it.
        Intent mIntent = new Intent(mActivity, AddressManageActivity.class);
        mIntent.putExtra("isSelectAddress", isSelect);
        mActivity.startActivityForResult(mIntent, OPEN_REQUEST_ADDRESS_MANAGE);
        initFinish(mActivity, isFinish);
    }

    /**
     * 支付成功
     *
     * @param orderNum 订单号
     * @param all      总价格
     * @param payPrice 实付金额
     */

    public void jumpPaySuccessActivity(Activity mActivity, String orderNum, String all, String payPrice, String titleName, boolean isFinish) {
        Intent mIntent = new Intent(mActivity, PaySuccessActivity.class);
        // The parameter names differ from the keys: all is stored as "allMoney" and payPrice as
        // "payMoney". The receiver must use these key names.
        mIntent.putExtra("orderNum", orderNum);
        mIntent.putExtra("allMoney", all);
        mIntent.putExtra("payMoney", payPrice);
        // titleName is passed through unchanged. The success screen can then show a caller-chosen
        // title for different kinds of payment.
        mIntent.putExtra("titleName", titleName);
        mActivity.startActivity(mIntent);
        initFinish(mActivity, isFinish);
    }

    /**
     * 添加修改地址信息页面
     *
     * @param mActivity
     * @param isFinish
     */
    public void jumpAddAddressActivity(Activity mActivity, String userName, String userPhone, String addressAll,
                                       String address, String isDefault, String id, boolean isFinish) {
        Intent mIntent = new Intent(mActivity, AddAddressActivity.class);
        // Several keys do not match the parameter names. userPhone goes to "userMobile",
        // addressAll to "address", and address to "addressInfo". Swapping the two address
        // arguments would swap what the screen shows.
        mIntent.putExtra("userName", userName);
        mIntent.putExtra("userMobile", userPhone);
        mIntent.putExtra("address", addressAll);
        mIntent.putExtra("addressInfo", address);
        // isDefault and id are sent as Strings, not as a boolean or a number. The edit screen has
        // to parse them itself.
        mIntent.putExtra("isDefault", isDefault);
        // The same screen serves both adding and editing an address. The id extra lets it tell the
        // two apart, and it may be null when adding.
        mIntent.putExtra("id", id);
        mActivity.startActivity(mIntent);
        initFinish(mActivity, isFinish);

    }

    /**
     * 金融服务列表
     */
    public void jumpBankServiceActivity(Activity mActivity, boolean isFinish) {
        mActivity.startActivity(new Intent(mActivity, BankServiceActivity.class));
        initFinish(mActivity, isFinish);
    }

    /**
     * 业务办理列表
     */
    public void jumpBankHndingActivity(Activity mActivity, boolean isFinish) {
        mActivity.startActivity(new Intent(mActivity, BankHndingActivity.class));
        initFinish(mActivity, isFinish);
    }

    /**
     * 业务办理-基层签约
     */
    public void jumpSignLoadActivity(Activity mActivity, boolean isFinish) {
        mActivity.startActivity(new Intent(mActivity, SignLoadActivity.class));
        initFinish(mActivity, isFinish);
    }

    /**
     * 系统消息
     * @param mActivity
     * @param isFinish
     */
    public void jumpSystemMessageActivity(Activity mActivity, boolean isFinish) {
        mActivity.startActivity(new Intent(mActivity, SystemMessageActivity.class));
        initFinish(mActivity, isFinish);
    }

    /**
     * 电子档案
     * @param mActivity
     * @param isFinish
     */
    public void jumpArchivesActivity(Activity mActivity, boolean isFinish) {
        mActivity.startActivity(new Intent(mActivity, ArchivesActivity.class));
        initFinish(mActivity, isFinish);
    }

    /**
     * 电子档案
     * @param fragment
     * @param isFinish
     */
    public void jumpArchivesActivity(Fragment fragment, boolean isFinish) {
        fragment.startActivity(new Intent(fragment.getActivity(), ArchivesActivity.class));
        initFinish(fragment.getActivity(), isFinish);
    }

    /**
     * The request code for choosing an archive type. It is delivered to the calling Activity's
     * onActivityResult.
     */
    public static final int OPEN_REQUEST_ARCHIVES_TYPE = 902;

    /**
     * 创建个人档案
     * @param mActivity
     * @param isFinish
     */
    public void jumpArchivesTypeActivity(Activity mActivity, boolean isFinish) {
        // No extras are sent. If isFinish is true, the caller is finished and never receives the
        // 902 result.
        mActivity.startActivityForResult(new Intent(mActivity, ArchivesTypeActivity.class), OPEN_REQUEST_ARCHIVES_TYPE);
        initFinish(mActivity, isFinish);
    }

    /**
     * 创建个人档案
     * @param mActivity
     * @param type 区分健康档案还是生殖健康档案
     * @param isFinish
     */
    public void jumpAddArchivesActivity(Activity mActivity, String type, boolean isFinish) {
        Intent mIntent = new Intent(mActivity, AddArchivesActivity.class);
        // type selects which kind of archive the add screen creates. Its allowed values are
        // decided by the receiving screen.
        mIntent.putExtra("type", type);
        mActivity.startActivity(mIntent);
        initFinish(mActivity, isFinish);
    }

    /**
     * 存送活动详情
     */
    public void jumpSavingInfoActivity(Fragment fragment, String money, String isSaing, boolean isFinish) {
        Intent intent = new Intent(fragment.getActivity(), SavingInfoActivity.class);
        // money is stored as "moneyIntegral" and isSaing as "moneyValue". The receiver must read
        // these keys, not the parameter names.
        intent.putExtra("moneyIntegral", money);
        intent.putExtra("moneyValue", isSaing);
        fragment.startActivity(intent);
        initFinish(fragment.getActivity(), isFinish);
    }

    /**
     * 聊天详情页
     */
    public void jumpChatActivity(Fragment fragment, String chatId, String chatName, String icon, boolean isFinish, String titleStr, String disc,
                                 String status) {
        // Both overloads forward disc and pass "0" as the first argument.
        CommonProxyImpl.getCommonProxy().goChatActivity(fragment.getActivity(), "0", chatId, chatName, disc, icon, "", titleStr,status);
        // When isFinish is true, this finishes the host Activity after the proxy has opened the
        // chat.
        initFinish(fragment.getActivity(), isFinish);
    }

    /**
     * 聊天详情页
     */
    public void jumpChatActivity(Activity mActivity, String chatId, String chatName, String icon, boolean isFinish, String titleStr, String disc,
                                 String status) {
        // Note the argument order. The method takes icon before disc, but the proxy receives disc
        // before icon, with an empty string between icon and titleStr. Keep this order when
        // changing either overload.
        CommonProxyImpl.getCommonProxy().goChatActivity(mActivity, "0", chatId, chatName, disc, icon, "", titleStr,status);
        initFinish(mActivity, isFinish);
    }

    /**
     * 其他订单详情
     */
    public void jumpOrderInfoOtherActivity(Fragment fragment, String orderId, boolean isFinish) {
        Intent intent = new Intent(fragment.getActivity(), OrderInfoOtherActivity.class);
        // orderId is sent under "orderNum", the same key the other order screens use. So one order
        // number string can be passed to any of them.
        intent.putExtra("orderNum", orderId);
        fragment.startActivity(intent);
        initFinish(fragment.getActivity(), isFinish);
    }

    /**
     * 其他订单详情
     */
    public void jumpOrderInfoOtherActivity(Activity mActivity, String orderId, boolean isFinish) {
        Intent intent = new Intent(mActivity, OrderInfoOtherActivity.class);
        intent.putExtra("orderNum", orderId);
        mActivity.startActivity(intent);
        initFinish(mActivity, isFinish);
    }

    /**
     * 聊天列表
     */
    public void jumpConverstationActivity(Fragment fragment, boolean isFinish) {
        // The chat list gets no extras. It loads its own data after it starts.
        fragment.startActivity(new Intent(fragment.getActivity(), ConverstationActivity.class));
        initFinish(fragment.getActivity(), isFinish);
    }

    /**
     * 聊天列表
     */
    public void jumpConverstationActivity(Activity mActivity, boolean isFinish) {
        mActivity.startActivity(new Intent(mActivity, ConverstationActivity.class));
        initFinish(mActivity, isFinish);
    }


    /**
     * 跳医生签约二维码页面
     */
    public void jumpQRDoctorSignActivity(Fragment fragment, boolean isFinish) {
        // Opens the doctor-signing QR screen with no extras. It is then closed along with the host
        // Activity if isFinish is true.
        fragment.startActivity(new Intent(fragment.getActivity(), QRDoctorSignActivity.class));
        initFinish(fragment.getActivity(), isFinish);
    }

    /**
     * 跳转到存送列表
     * @param mActivity
     * @param isFinish
     */
    public void jumpSavingApplyActivity(Activity mActivity, boolean isFinish) {
        // Opens the saving application list with no extras.
        mActivity.startActivity(new Intent(mActivity, SavingApplyActivity.class));
        initFinish(mActivity, isFinish);
    }

    /**
     * 跳转到申请，进度查询
     * @param mActivity
     * @param type 0:申请，1：进度查询
     * @param phone 电话，type=1 时，传入查询的电话
     * @param isFinish
     */
    public void jumpSavingApplyLoadWaitActivity(Activity mActivity,int type,String phone,boolean isFinish)
    {
        Intent sendIntent=new Intent(mActivity, SavingApplyLoadWaitActivity.class);
        // The key is uppercase "TYPE" and holds an int. For example, 0 opens the application flow
        // and 1 opens the progress query.
        sendIntent.putExtra("TYPE",type);
        // phone is always put, even for type 0, where it may be null. Only the query case (type 1)
        // needs it.
        sendIntent.putExtra("phone",phone);
        mActivity.startActivity(sendIntent);
        initFinish(mActivity, isFinish);
    }

    /**
     * 跳转到申请成功提交申请，进度查询查询出结果页面UI
     * @param mActivity
     * @param isFinish
     */
    public void jumpSavingApplySuccessActivity(Activity mActivity,boolean isFinish)
    {
        // No extras are sent, so the result screen cannot tell whether it follows an application
        // or a query.
        mActivity.startActivity(new Intent(mActivity, SavingApplySuccessActivity.class));
        initFinish(mActivity, isFinish);
    }
    /**
     * 完善信息
     */
    public void jumpPerfectSignInfoActivity(Activity mActivity, boolean isFinish) {
        // Opens the screen for completing signing information, with no extras.
        mActivity.startActivity(new Intent(mActivity, PerfectSignInfoActivity.class));
        initFinish(mActivity, isFinish);
    }

    /**
     * 选择疾病种类
     */
    public void jumpSelectDiseaseActivity(Activity mActivity, boolean isFinish) {
        mActivity.startActivity(new Intent(mActivity, SelectDiseaseActivity.class));
        initFinish(mActivity, isFinish);
    }

    public void jumpSelectSignDoctorActivity(Activity mActivity, boolean isFinish) {
        // This overload puts no "isLoopSign" extra. The receiving screen sees whatever default it
        // uses when reading a missing boolean.
        mActivity.startActivity(new Intent(mActivity, SelectSignDoctorActivity.class));
        initFinish(mActivity, isFinish);

    }

    /**
     * 选择签约医生
     *
     * @param mActivity
     * @param isLoopSign
     * @param isFinish
     */
    public void jumpSelectSignDoctorActivity(Activity mActivity, boolean isLoopSign, boolean isFinish) {

        Intent sendIntent = new Intent(mActivity, SelectSignDoctorActivity.class);
        // The boolean tells the doctor selection screen whether it is part of the loop-signing
        // flow.
        sendIntent.putExtra("isLoopSign", isLoopSign);
        mActivity.startActivity(sendIntent);
        initFinish(mActivity, isFinish);


    }

    /**
     * 查询申请记录 业务办理 中的"存""送"活动申请记录
     *
     * @param mActivity
     * @param isFinish
     */
    public void jumpSavingRecordActivity(Activity mActivity, boolean isFinish) {
        mActivity.startActivity(new Intent(mActivity, SavingRecordActivity.class));
        initFinish(mActivity, isFinish);
    }

    public void jumpLoopSavingActivity(Activity mActivity, String favoName, String favoper, String selectDate, boolean isFinish) {
        Intent sendIntent = new Intent(mActivity, LoopSavingActivity.class);
        // favoName goes to "userName", favoper to "favored_person", and selectDate to
        // "start_dateString". The date is passed as a preformatted String.
        sendIntent.putExtra("userName", favoName);
        sendIntent.putExtra("favored_person", favoper);
        sendIntent.putExtra("start_dateString", selectDate);
        mActivity.startActivity(sendIntent);
        initFinish(mActivity, isFinish);
    }

    /**
     * 跳转到药品说明
     *
     * @param orderNum
     * @param isFinish
     */
    @Deprecated
    public void jumpDrugExplainActivity(Activity mActivity, String orderNum, boolean isFinish) {
        // Marked @Deprecated, so new code should not call it, but it still sends the order number
        // under "orderNum".
        Intent intent = new Intent(mActivity, DrugExplainActivity.class);
        intent.putExtra("orderNum", orderNum);
        mActivity.startActivity(intent);
        initFinish(mActivity, isFinish);
    }

    /****
     * 打开协议页面
     */
    public void jumpAgreementActivity(Activity mactivity, String type, boolean isFinish) {
        Intent intent = new Intent(mactivity, AgreementActivity.class);
        // type tells the agreement screen which agreement text to show.
        intent.putExtra("type", type);
        mactivity.startActivity(intent);
        initFinish(mactivity, isFinish);

    }

    /**跳转提交服务申请单**/
    public void jumpServiceOrderInfoActivity(Fragment fragment,String hospitylID, String serviceName,String serviceId ,
                                             String serviceContent, String servicePrice, String ordernum, boolean isFinish){
        Intent intent = new Intent(fragment.getActivity(), ServiceOrderInfoActivity.class);
        // The hospital id goes under "hospital_id". The service fields use capitalized keys
        // ("ServiceName", "ServiceContent", "ServicePrice", "ServiceID").
        intent.putExtra("hospital_id",hospitylID);
        intent.putExtra("ServiceName",serviceName);
        intent.putExtra("ServiceContent",serviceContent);
        intent.putExtra("ServicePrice",servicePrice);
        intent.putExtra("ServiceID",serviceId);
        // The order number uses "orderNum" here, but the other overload uses "Number". The
        // receiving screen must check the key that matches the overload its caller used.
        intent.putExtra("orderNum", ordernum);
        fragment.startActivity(intent);
        initFinish(fragment.getActivity(), isFinish);
    }

    /**
     * 跳转提交服务申请单
     **/
    public void jumpServiceOrderInfoActivity(Fragment fragment, String orderNumStr, ExamineServiceListEntity data, boolean isFinish) {
        Intent intent = new Intent(fragment.getActivity(), ServiceOrderInfoActivity.class);
        // The whole entity is passed as one extra. For this putExtra overload to apply, the entity
        // type must be Parcelable or Serializable.
        intent.putExtra("SERVICE_DATA", data);
        // The order number goes under "Number", not "orderNum" as in the field-by-field overload.
        intent.putExtra("Number", orderNumStr);
        fragment.startActivity(intent);
        initFinish(fragment.getActivity(), isFinish);
    }

    /**
     * 订单填写页
     *
     * @param fragment
     */
    public void jumpOrderInfoPayActivity(Fragment fragment, String orderNum, boolean isFinish) {
        Intent intent = new Intent(fragment.getActivity(), OrderInfoPayActivity.class);
        // The order number is the only data passed. The order screen must look up the rest by this
        // number.
        intent.putExtra("orderNum", orderNum);
        fragment.startActivity(intent);
        initFinish(fragment.getActivity(), isFinish);
    }

    /**
     * 订单填写页
     */
    public void jumpOrderInfoPayActivity(Activity mActivity, String orderNum, boolean isFinish) {
        Intent intent = new Intent(mActivity, OrderInfoPayActivity.class);
        intent.putExtra("orderNum", orderNum);
        mActivity.startActivity(intent);
        initFinish(mActivity, isFinish);
    }

    /***
     * 订单列表
     * @param fragment
     * @param isFinish
     */
    public void jumpOrderActivity(Fragment fragment, boolean isFinish) {
        // Opens the order list from a Fragment with no extras.
        fragment.startActivity(new Intent(fragment.getActivity(), OrderActivity.class));
        initFinish(fragment.getActivity(), isFinish);
    }


    /**
     * 医生签约详情
     */
    public void jumpDoctorInfoActivity(Activity mActivity, String masterId, String doctorStatus, boolean isFinish) {
        Intent intent = new Intent(mActivity, DoctorInfoActivity.class);
        // masterId is stored as "id", and doctorStatus is passed as a String for the detail screen
        // to interpret.
        intent.putExtra("id", masterId);
        intent.putExtra("doctorStatus", doctorStatus);
        mActivity.startActivity(intent);
        initFinish(mActivity, isFinish);
    }

    /**
     * 图片显示
     */
    public void jumpImageInfoActivity(Fragment fragment, List<String> urls, int position, boolean isFinish) {

        Intent intent = new Intent(fragment.getActivity(), ImageInfoActivity.class);
        // urls is cast, not copied. The runtime object must be an ArrayList, or the cast throws
        // ClassCastException.
        intent.putStringArrayListExtra("ImageUrl", (ArrayList<String>) urls);
        // position is the index of the image to show first. It is expected to fall within the urls
        // list.
        intent.putExtra("position", position);
        fragment.startActivity(intent);
        initFinish(fragment.getActivity(), isFinish);
    }

    /**
     * 图片显示
     */

    public void jumpImageInfoActivity(Context mContext, List<String> urls, int position, boolean isFinish) {

        // The Intent is built directly from the given Context, and this overload never calls
        // initFinish.
        Intent intent = new Intent(mContext, ImageInfoActivity.class);
        intent.putStringArrayListExtra("ImageUrl", (ArrayList<String>) urls);
        intent.putExtra("position", position);
        // The Context itself starts the image screen with the same "ImageUrl" and "position"
        // extras as the Fragment overload.
        mContext.startActivity(intent);
    }

    /**
     * 循环签约
     */
    public void jumpConfigSignDoctorActivity(Activity mActivity, ArrayList<SelectSignDoctorListEntity> mData, boolean isFinish) {
        Intent intent = new Intent(mActivity, ConfigSignDoctorActivity.class);
        // The list is sent as one Serializable extra under "SelectData", so its element type must
        // be serializable too.
        intent.putExtra("SelectData", mData);
        mActivity.startActivity(intent);
        initFinish(mActivity, isFinish);
    }

    /**
     * 星级田园详情
     */
    public void jumpAccountActivity(Fragment fragment, boolean isFinish) {
        // Opens the account detail screen from a Fragment with no extras.
        fragment.startActivity(new Intent(fragment.getActivity(), AccountActivity.class));
        initFinish(fragment.getActivity(), isFinish);
    }

    /**
     * 星级田园详情
     */
    public void jumpAccountActivity(Activity mActivity, boolean isFinish) {
        // Same target as the Fragment overload, started directly from the Activity.
        mActivity.startActivity(new Intent(mActivity, AccountActivity.class));
        initFinish(mActivity, isFinish);
    }

    /**
     * 补贴使用情况
     */
    public void jumpSubsidyInfoActivity(Fragment fragment, boolean isFinish) {
        // Opens the subsidy usage screen from a Fragment with no extras.
        fragment.startActivity(new Intent(fragment.getActivity(), SubsidyInfoActivity.class));
        initFinish(fragment.getActivity(), isFinish);
    }

    /**
     * 补贴使用情况
     */
    public void jumpSubsidyInfoActivity(Activity mActivity, boolean isFinish) {
        // Same target as the Fragment overload, started directly from the Activity.
        mActivity.startActivity(new Intent(mActivity, SubsidyInfoActivity.class));
        initFinish(mActivity, isFinish);
    }

    /**
     * 选择医院
     */
    public static final int OPEN_SERVICE_HOSPITY_SELECT = 903;
    /**
     * The extra key for the hospital list. Code reading this extra should use the same constant so
     * both sides match.
     */
    public static final String SERVICE_HOSPITY_SELECT = "hospity_data";

    public void jumpServiceHospitySelectActivity(Fragment fragment, ArrayList<ServiceCoreHospityEntityList> arrayList, boolean isFinish) {
        Intent intent = new Intent(fragment.getActivity(), ServiceHospitySelectActivity.class);
        // The list is passed as a Serializable extra. Large lists add to the Intent's size, since
        // the whole list travels inside it.
        intent.putExtra(SERVICE_HOSPITY_SELECT, arrayList);
        // The selection comes back to the Fragment's onActivityResult with request code 903.
        fragment.startActivityForResult(intent, OPEN_SERVICE_HOSPITY_SELECT);
        initFinish(fragment.getActivity(), isFinish);
    }

    /**
     * 个人信息
     */
    public void jumpUserInofActivity(Fragment fragment, boolean isFinish) {
        // Opens the personal information screen from a Fragment with no extras.
        fragment.startActivity(new Intent(fragment.getActivity(), UserInofActivity.class));
        initFinish(fragment.getActivity(), isFinish);
    }

    /**
     * 个人信息
     */
    public void jumpUserInofActivity(Activity mActivity, boolean isFinish) {
        // Same target as the Fragment overload, started directly from the Activity.
        mActivity.startActivity(new Intent(mActivity, UserInofActivity.class));
        initFinish(mActivity, isFinish);
    }

    /**
     * Shared by nearly every jump method, and always called after the target screen has started.
     * When isFinish is false, it does nothing.
     */
    private void initFinish(Activity mActivity, boolean isFinish) {
        if (isFinish) {
            // Finishing removes the caller from the back stack, so pressing back from the new
            // screen does not return to it.
            mActivity.finish();
        }
    }
}
