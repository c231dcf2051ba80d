package com.qualafen.greencube.newui.pharmacydoctorclient.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualafen.greencube.base.UnusualPeopleCount;
import com.qualafen.greencube.base.UnusualPeopleCountEntity;
import com.qualafen.greencube.entity.DoctorHome;
import com.qualafen.greencube.entity.DoctorHomeEntity;
import com.qualafen.greencube.entity.DoctorInfo;
import com.qualafen.greencube.entity.DoctorInfoEntity;
import com.qualafen.greencube.entity.DoctorMealCount;
import com.qualafen.greencube.entity.DoctorMealCountEntity;
import com.qualafen.greencube.entity.TotalMessageCountEntity;
import com.qualafen.greencube.newui.commui.CustomerTypeActivity;
import com.qualafen.greencube.newui.commui.DectorServiceListActivity;
import com.qualafen.greencube.newui.commui.UnReadMsgActivity;
import com.qualafen.greencube.newui.pharmacydoctorclient.AddCustomerMessageInActivity;
import com.qualafen.greencube.newui.pharmacydoctorclient.DoctorUnusualGlucoseListActivity;
import com.qualafen.greencube.newui.pharmacydoctorclient.DoctorUnusualPressureListActivity;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseFragment;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.utils.Constant;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LogUtil;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.utils.EaseMessageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoctorHomeFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private TextView tv_hospital_name;
    private TextView tv_department_name;
    private TextView tv_doctor_name;
    private Button btn_show_total_count;
    private Button btn_show_today_count;
    private LinearLayout ll_unusual_pressure;
    private LinearLayout ll_unusual_glucose;
    private TextView tv_client_type;
    private TextView add_custom;
    private LinearLayout ll_doctor_meal_new_count;
    private LinearLayout ll_doctor_meal_count;
    private LinearLayout ll_disease_meal_new_count;
    private LinearLayout ll_disease_meal_count;
    private TextView tv_unusual_pressure_count;//异常血压数
    private TextView tv_unusual_glucose_count;//异常血糖数
    private TextView tv_doctor_meal_new_count;//家庭医生服务新增
    private TextView tv_doctor_meal_count;//家庭医生服务总数
    private TextView tv_disease_meal_new_count;//慢性病管理新增
    private TextView tv_disease_meal_count;//慢性病管理总数
    private TextView tv_customer_service;
    private String showCountType = "0";//0-显示累计数 1-显示今日新增数
    private TextView tv_un_read_msg_count;
    private UserInfo userInfo;
    private TextView tv_total_consult_count;//总咨询客户
    private SwipeRefreshLayout srl_data;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_doctor_home, container, false);
        userInfo = LoginApi.getInstance().getUserInfo();
        initView();
        initData();//开始读取数据
        registerListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getUnreadMessageCount();
    }

    /**
     * 注册环信监听
     */
    private void registerListener() {
        if (mMEMMessageListener != null) {
            removeListener();
        }
        mMEMMessageListener = new MEMMessageListener();
        EMClient.getInstance().chatManager().addMessageListener(mMEMMessageListener);
    }

    /**
     * 销毁环信监听
     */
    private void removeListener() {
        EMClient.getInstance().chatManager().removeMessageListener(mMEMMessageListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeListener();
    }

    @Override
    public void initView() {
        tv_unusual_pressure_count = view.findViewById(R.id.tv_unusual_pressure_count);
        tv_unusual_glucose_count = view.findViewById(R.id.tv_unusual_glucose_count);
        tv_doctor_meal_new_count = view.findViewById(R.id.tv_doctor_meal_new_count);
        tv_doctor_meal_count = view.findViewById(R.id.tv_doctor_meal_count);
        tv_disease_meal_new_count = view.findViewById(R.id.tv_disease_meal_new_count);
        tv_disease_meal_count = view.findViewById(R.id.tv_disease_meal_count);
        tv_customer_service = view.findViewById(R.id.tv_customer_service);
        tv_hospital_name = (TextView) view.findViewById(R.id.tv_hospital_name);
        tv_department_name = (TextView) view.findViewById(R.id.tv_department_name);
        tv_doctor_name = (TextView) view.findViewById(R.id.tv_doctor_name);
        btn_show_total_count = (Button) view.findViewById(R.id.btn_show_total_count);
        btn_show_today_count = (Button) view.findViewById(R.id.btn_show_today_count);
        ll_unusual_pressure = (LinearLayout) view.findViewById(R.id.ll_unusual_pressure);
        ll_unusual_glucose = (LinearLayout) view.findViewById(R.id.ll_unusual_glucose);
        tv_client_type = (TextView) view.findViewById(R.id.tv_client_type);
        tv_client_type.setVisibility(View.VISIBLE);//啟用添加客戶端

        tv_un_read_msg_count = (TextView) view.findViewById(R.id.tv_un_read_msg_count);
        tv_total_consult_count = (TextView) view.findViewById(R.id.tv_total_consult_count);
        add_custom = view.findViewById(R.id.add_custom);
        ll_doctor_meal_new_count = (LinearLayout) view.findViewById(R.id.ll_doctor_meal_new_count);
        ll_doctor_meal_count = (LinearLayout) view.findViewById(R.id.ll_doctor_meal_count);
        ll_disease_meal_new_count = (LinearLayout) view.findViewById(R.id.ll_disease_meal_new_count);
        ll_disease_meal_count = (LinearLayout) view.findViewById(R.id.ll_disease_meal_count);
        srl_data = (SwipeRefreshLayout) view.findViewById(R.id.srl_data);
        srl_data.setColorSchemeResources(R.color.colorMain);
        srl_data.setOnRefreshListener(() -> initData());
        //默认显示累计数
        btn_show_total_count.setSelected(true);

        tv_un_read_msg_count.setOnClickListener(this);
        btn_show_total_count.setOnClickListener(this);
        btn_show_today_count.setOnClickListener(this);
        ll_unusual_pressure.setOnClickListener(this);
        ll_unusual_glucose.setOnClickListener(this);
        tv_client_type.setOnClickListener(this);
        add_custom.setOnClickListener(this);
        ll_doctor_meal_new_count.setOnClickListener(this);
        ll_doctor_meal_count.setOnClickListener(this);
        ll_disease_meal_new_count.setOnClickListener(this);
        ll_disease_meal_count.setOnClickListener(this);
        tv_doctor_meal_count = (TextView) view.findViewById(R.id.tv_doctor_meal_count);
        tv_disease_meal_count = (TextView) view.findViewById(R.id.tv_disease_meal_count);
        tv_doctor_meal_new_count.setOnClickListener(this);
        tv_disease_meal_new_count.setOnClickListener(this);
        tv_doctor_meal_count.setOnClickListener(this);
        tv_disease_meal_count.setOnClickListener(this);
    }


    @Override
    public void initData() {
        //获取首页数据
        getDoctorHome();
    }

    //获取首页数据
    private void getDoctorHome() {
        HashMap<String, String> doctorHomeHashMap = new HashMap<>();
        doctorHomeHashMap.put("doctorUserId", userInfo.getId());
        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.1:9012/app/doctor/side/getDoctorSideHome", doctorHomeHashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s) {
                DoctorHomeEntity doctorHomeEntity = JSONParser.fromJson(s, DoctorHomeEntity.class);
                if (doctorHomeEntity == null || doctorHomeEntity.getData() == null) {
                    return;
                }
                DoctorHome doctorHome = doctorHomeEntity.getData();
                //部门名称
                tv_department_name.setText(doctorHome.getDeptName());
                //医院名称
                tv_hospital_name.setText(doctorHome.getHospitalName());
                //医生姓名
                tv_doctor_name.setText("医生：" + doctorHome.getUserName());
                //家庭医生服务-今天新增
                tv_doctor_meal_new_count.setText(Constant.getNum(String.valueOf(doctorHome.getTodayDoctorConsultationMealCount())));
                //家庭医生服务-总数
                tv_doctor_meal_count.setText(Constant.getNum(String.valueOf(doctorHome.getAllDoctorConsultationMealCount())));
                //慢病管理-今天新增
                tv_disease_meal_new_count.setText(Constant.getNum(String.valueOf(doctorHome.getTodayDiseaseMealCount())));
                //慢病管理-总数
                tv_disease_meal_count.setText(Constant.getNum(String.valueOf(doctorHome.getAllDiseaseMealCount())));
                //总咨询客户
                String allConsultationCount = String.valueOf(doctorHome.getAllConsultationCount());
                if (TextUtils.isEmpty(allConsultationCount)) {
                    allConsultationCount = "0";
                }
                tv_total_consult_count.setText(allConsultationCount);
                //异常血压
                tv_unusual_pressure_count.setText(String.valueOf(doctorHome.getTodayPressureMeasurementExceptionCount()));
                //异常血糖
                tv_unusual_glucose_count.setText(String.valueOf(doctorHome.getTodayGlucoseMeasurementExceptionCount()));
            }

            @Override
            public void onFinish() {
                srl_data.setRefreshing(false);
            }
        });
    }


    /**
     * 家庭医生服务新增（新增套餐数）
     */
    private void getMealSaleNewAddCount() {
        HashMap<String, String> map = new HashMap<>();
        map.put("now", "1");
        map.put("userId", userInfo.getId());
        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.1:9012/app/doctorInfo/getCountMealByDoctorId", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s) {
                DoctorMealCountEntity doctorMealCountEntity = JSONParser.fromJson(s, DoctorMealCountEntity.class);
                if (doctorMealCountEntity.getCode().equals("10000")) {
                    DoctorMealCount doctorMealCount = doctorMealCountEntity.getData();
                    //家庭医生套餐数
                    tv_doctor_meal_new_count.setText(Constant.getNum(doctorMealCount.getConsult()));
                    //慢性病套餐数
                    tv_disease_meal_new_count.setText(Constant.getNum(doctorMealCount.getChronic()));
                } else {
                    ToastUtils.showToast(activity, doctorMealCountEntity.getMessage());
                }
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * 家庭医生服务总数
     */
    private void getMealSaleAllCount() {
        HashMap<String, String> map = new HashMap<>();
        map.put("now", "0");
        map.put("userId", userInfo.getId());
        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.1:9012/app/doctorInfo/getCountMealByDoctorId", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s) {
                DoctorMealCountEntity doctorMealCountEntity = JSONParser.fromJson(s, DoctorMealCountEntity.class);
                if (doctorMealCountEntity.getCode().equals("10000")) {
                    DoctorMealCount doctorMealCount = doctorMealCountEntity.getData();
                    //家庭医生套餐数
                    tv_doctor_meal_count.setText(Constant.getNum(doctorMealCount.getConsult()));
                    //慢性病套餐数
                    tv_disease_meal_count.setText(Constant.getNum(doctorMealCount.getChronic()));
                } else {
                    ToastUtils.showToast(activity, doctorMealCountEntity.getMessage());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 总的咨询客户统计
     */
    private void getTotalMsgCount() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userInfo.getId());
        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.1:9012/app/totalmessage/totalMessageToDoctor", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s) {
                TotalMessageCountEntity totalMessageCountEntity = JSONParser.fromJson(s, TotalMessageCountEntity.class);
                if (totalMessageCountEntity.getCode().equals("10000")) {
                    String allCount = totalMessageCountEntity.getData().getAllCount();
                    if (TextUtils.isEmpty(allCount)) {
                        allCount = "0";
                    }
                    tv_total_consult_count.setText(allCount);
                } else {
                    ToastUtils.showToast(activity, totalMessageCountEntity.getMessage());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 获取新增客户端统计
     */
    private void getAddClientStatistics() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", userInfo.getId());
        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.1:9012/app/doctorInfo/getCountByDoctorId", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s) {
                LogUtil.e("MM", s);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 获取医生个人信息展示
     */
    private void getDoctorInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("shopId", userInfo.getShopId());
        map.put("userId", userInfo.getId());
        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.1:9012/app/doctorInfo/doctorInfoByUserId", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s) {
                DoctorInfoEntity doctorInfoEntity = JSONParser.fromJson(s, DoctorInfoEntity.class);
                if (doctorInfoEntity.getCode().equals("10000")) {
                    DoctorInfo doctorInfo = doctorInfoEntity.getData();
                    if (doctorInfo != null) {
                        //部门名称
                        tv_department_name.setText(doctorInfo.getDeptName());
                        //医院名称
                        tv_hospital_name.setText(doctorInfo.getHospitalName());
                        //医生姓名
                        tv_doctor_name.setText("医生：" + doctorInfo.getUserName());
                    }

                } else {
                    ToastUtils.showToast(activity, doctorInfoEntity.getMessage());
                }
            }

            @Override
            public void onFinish() {
                srl_data.setRefreshing(false);
            }
        });

    }

    /**
     * 获取套餐销售数据
     */
    private void getMealSaleCount() {
        HashMap<String, String> map = new HashMap<>();
        map.put("now", showCountType);
        map.put("userId", userInfo.getId());
        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.1:9012/app/doctorInfo/getCountMealByDoctorId", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s) {
                DoctorMealCountEntity doctorMealCountEntity = JSONParser.fromJson(s, DoctorMealCountEntity.class);
                if (doctorMealCountEntity.getCode().equals("10000")) {
                    DoctorMealCount doctorMealCount = doctorMealCountEntity.getData();
                    boolean today = map.get("now").equals("1");
                    //家庭医生套餐数
                    (today ? tv_doctor_meal_new_count : tv_doctor_meal_count).setText(Constant.getNum(doctorMealCount.getConsult()));
                    //慢性病套餐数
                    (today ? tv_disease_meal_new_count : tv_disease_meal_count).setText(Constant.getNum(doctorMealCount.getChronic()));
                } else {
                    ToastUtils.showToast(activity, doctorMealCountEntity.getMessage());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 获取异常血压、血糖人数
     */
    private void getUnusualPeopleCount() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userInfo.getId());
        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.1:9012/app/doctorInfo/getMeasurementException", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s) {
                UnusualPeopleCountEntity unusualPeopleCountEntity = JSONParser.fromJson(s, UnusualPeopleCountEntity.class);
                if (unusualPeopleCountEntity.getCode().equals("10000")) {
                    List<UnusualPeopleCount> unusualPeopleCounts = unusualPeopleCountEntity.getData();
                    if (unusualPeopleCounts != null) {
                        if (unusualPeopleCounts.size() > 0) {
                            for (int i = 0; i < unusualPeopleCounts.size(); i++) {
                                //异常血压
                                if (unusualPeopleCounts.get(i).getDISEASE_TYPE() == 0) {
                                    tv_unusual_pressure_count.setText(unusualPeopleCounts.get(i).getAmount() + "");
                                } else if (unusualPeopleCounts.get(i).getDISEASE_TYPE() == 1) {//异常血糖
                                    tv_unusual_glucose_count.setText(unusualPeopleCounts.get(i).getAmount() + "");
                                }
                            }
                        }
                    }
                } else {
                    ToastUtils.showToast(activity, unusualPeopleCountEntity.getMessage());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_un_read_msg_count://消息中心
                UnReadMsgActivity.goUnReadMsgActivity(activity);
                break;
            case R.id.btn_show_total_count://显示累计数
                if (!showCountType.equals("0")) {
                    showCountType = "0";
                    btn_show_total_count.setSelected(true);
                    btn_show_today_count.setSelected(false);
                    getMealSaleCount();
                }
                break;
            case R.id.btn_show_today_count://显示今日新增数
                if (!showCountType.equals("1")) {
                    showCountType = "1";
                    btn_show_today_count.setSelected(true);
                    btn_show_total_count.setSelected(false);
                    getMealSaleCount();
                }
                break;
            case R.id.ll_unusual_pressure://异常血压
                DoctorUnusualPressureListActivity.goUnusualPressureListActivity(activity);
                break;
            case R.id.ll_unusual_glucose://异常血糖
                DoctorUnusualGlucoseListActivity.goUnusualGlucoseListActivity(activity);
                break;
            case R.id.tv_client_type://添加客户端
                CustomerTypeActivity.goCustomerTypeActivity(activity, "3");
                break;
            case R.id.add_custom://新增客户
                int type = 0;
                goInputMsgActivity(type);
                break;
            case R.id.ll_doctor_meal_new_count://家庭医生服务（新增客户）
                goDectorServiceActivity("家庭医生咨询客户新增", "1", 0);
                break;
            case R.id.ll_doctor_meal_count://家庭医生服务（客户累计）
                goDectorServiceActivity("家庭医生咨询客户累计", "1", 1);
                break;
            case R.id.ll_disease_meal_new_count://慢病管理（新增客户）
                goDectorServiceActivity("慢病管理套餐新增", "3,4", 0);
                break;
            case R.id.ll_disease_meal_count://慢病管理（客户累计）
                goDectorServiceActivity("慢病管理套餐客户累计", "3,4", 1);
                break;
            default:
                break;
        }
    }

    /**
     * @param serviceTypeCount 服务的标题
     * @param mealType         服务的套餐类型「1-家庭医生服务 3,4-慢病管理」
     * @param totalOrAdd       0-新增客户 1-客户总数
     */
    private void goDectorServiceActivity(String serviceTypeCount, String mealType, int totalOrAdd) {
        Intent intent = new Intent(getContext(), DectorServiceListActivity.class);
        intent.putExtra("serviceTypeCount", serviceTypeCount);
        intent.putExtra("mealType", mealType);
        intent.putExtra("totalOrAdd", totalOrAdd);
        getContext().startActivity(intent);
    }

    private void goInputMsgActivity(int type) {
        AddCustomerMessageInActivity.goAddCustomerMessageInActivity(activity, type, "".toString());
    }

    /**
     * 更新未读消息状态
     */
    private void getUnreadMessageCount() {
        //移除本地所有会话中的消息
        List<EMConversation> emConversations = loadConversationList();
        for (int j = 0; j < emConversations.size(); j++) {
            List<EMMessage> emMessages = emConversations.get(j).getAllMessages();
            for (int i = 0; i < emMessages.size(); i++) {
                EaseMessageUtil.deleteMessage(emMessages.get(i));
            }
        }
        updateUnMessageState();
    }

    /**
     * 更改环信消息状态，用于显示
     */
    private void updateUnMessageState() {
        int unreadMessageCount = EMClient.getInstance().chatManager().getUnreadMessageCount();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("lvmofang");
        if (conversation != null) {
            int unreadMsgCount = conversation.getUnreadMsgCount();
            unreadMessageCount = unreadMessageCount - unreadMsgCount;
        }
        if (unreadMessageCount > 99) {
            tv_un_read_msg_count.setText("···");
        } else if (unreadMessageCount > 0) {
            tv_un_read_msg_count.setText(unreadMessageCount + "");
        } else {
            tv_un_read_msg_count.setText("0");
        }
    }

    private MEMMessageListener mMEMMessageListener;

    private class MEMMessageListener implements EMMessageListener {
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (EMMessage emMessage : list) {
                            EaseMessageUtil.deleteMessage(emMessage);
                        }
                        EaseUI.getInstance().getNotifier().notify(list);
                        updateUnMessageState();
                    }
                });
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {

        }

        @Override
        public void onMessageRead(List<EMMessage> list) {

        }

        @Override
        public void onMessageDelivered(List<EMMessage> list) {

        }

        @Override
        public void onMessageRecalled(List<EMMessage> list) {

        }

        @Override
        public void onMessageChanged(EMMessage emMessage, Object o) {

        }
    }

    /**
     * load conversation list
     */
    protected List<EMConversation> loadConversationList() {
        // get all conversations
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<>();
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        try {
            //排序数列
            sortConversationByLastChatTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<EMConversation> list = new ArrayList<>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }

    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {

        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {

                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }
}
