/*
 * Shows the personal details of the user picked in the hosting UserProfilesActivity.
 * loadBaseRecord posts that user's id to the user-detail endpoint. On code "10000" it fills name,
 * age, id card, phone, sex and a comma-joined disease list; any other code shows the reply's
 * message in a toast. onAttach must store the host before onCreateView calls initData, since the
 * user id is read from it.
 */
package com.qualafen.greencube.ui.activity.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualafen.greencube.entity.UserDetail;
import com.qualafen.greencube.entity.UserDetailEntity;
import com.qualafen.greencube.ui.activity.UserProfilesActivity;
import com.qualafen.user.R;
import com.free.commonlibrary.base.BaseFragment;
import com.free.commonlibrary.utils.Constant;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;

import java.util.HashMap;

public class UserDetailFragment extends BaseFragment {

    private View view;
    //姓名
    private TextView tv_user_name;
    //身份证
    private TextView tv_user_id_card;
    private UserDetail userDetail;
    //性别
    private TextView tv_sex;
    //年龄
    private TextView tv_age;
    //手机号
    private TextView tv_user_phone;
    //疾病
    private TextView tv_illness;
    /**
     * Set in onAttach by casting the host; any host other than UserProfilesActivity throws
     * ClassCastException there.
     */
    protected UserProfilesActivity activity;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_user_detail, container, false);
        initView();
        // initView must run first, because the request callback writes into the views it finds.
        initData();
        return view;
    }

    @Override
    public void initView() {
        // The name view's id comes from the easeui library's resources; the other ids come from
        // the user module's R.
        tv_user_name = (TextView) view.findViewById(com.hyphenate.easeui.R.id.tv_user_name);
        tv_user_id_card = (TextView) view.findViewById(R.id.tv_user_id_card);
        tv_sex = (TextView) view.findViewById(R.id.tv_sex);
        tv_age = (TextView) view.findViewById(R.id.tv_age);
        tv_user_phone = (TextView) view.findViewById(R.id.tv_user_phone);
        tv_illness = (TextView) view.findViewById(R.id.tv_illness);
    }

    @Override
    public void initData() {
        loadBaseRecord();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (UserProfilesActivity) getActivity();
    }

    private void loadBaseRecord() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", activity.getUserId_2());
        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "正在加载", "http://203.0.113.10:9012/app/patient/side/getUserDetail", params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                UserDetailEntity userDetailEntity = JSONParser.fromJson(response, UserDetailEntity.class);
                if (userDetailEntity.getCode().equals("10000")) {
                    userDetail = userDetailEntity.getData();
                    tv_user_name.setText(userDetail.getUserName());
                    tv_age.setText(userDetail.getAge());
                    tv_user_id_card.setText(userDetail.getIdCard());
                    tv_user_phone.setText(userDetail.getPhone());
                    // Shows whatever Constant.getSex returns for the reply's sex value.
                    tv_sex.setText(Constant.getSex(userDetail.getSex()));
                    // Commas go only between names, because the last name is appended without one.
                    // For example ["A","B","C"] becomes "A,B,C", and a single disease gives just
                    // its name. A null or empty list leaves the buffer empty, so the field is set
                    // to empty text.
                    StringBuffer buffer = new StringBuffer("");
                    if (userDetail.getUserDiseases() != null && userDetail.getUserDiseases().size() > 0) {
                        for (int i = 0; i < userDetail.getUserDiseases().size(); i++) {
                            if (i < userDetail.getUserDiseases().size() - 1) {
                                buffer.append(userDetail.getUserDiseases().get(i).getDiseaseName() + ",");
                            } else {
                                buffer.append(userDetail.getUserDiseases().get(i).getDiseaseName());
                            }
                        }
                    }
                    tv_illness.setText(buffer.toString());
                } else {
                    // On a failure code the reply's message is toasted and the detail fields keep
                    // their previous text.
                    ToastUtils.showToast(getActivity(), userDetailEntity.getMessage());
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
