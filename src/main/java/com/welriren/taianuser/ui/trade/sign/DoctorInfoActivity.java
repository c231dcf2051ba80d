/*
 * Shows one doctor's profile, fetched by id from the server, and lets the user add or remove that
 * doctor in the shared static selection list SelectSignDoctorActivity.selectDoctorID. Two tab
 * views switch one text view between title position and speciality. The button's first state comes
 * from the "doctorStatus" extra. The server response can then hide the button when the doctor is
 * full or already signed, but it never shows the button again. Additions are capped at
 * SelectSignDoctorActivity.maxSignCount, and the selection screens see the changes through the
 * shared list.
 */
package com.welriren.taianuser.ui.trade.sign;

import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.listener.OnCheckClickListener;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.custom.CustomHeadPictureView;
import com.welriren.taianuser.entity.DoctorInfoEntity;
import com.welriren.taianuser.utils.ImageLoadUtil;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorInfoActivity extends BaseActivity {

    TextView tv_doctor_info_1, tv_doctor_info_2, tv_doctor_info_3, tv_doctor_info_4;
    TextView tv_doctor_info_5, tv_doctor_info_6, tv_doctor_info_7, tv_doctor_info_8;
    CustomHeadPictureView custom_doctor_info_1;

    /**
     * Both texts are null until the details response arrives, so tapping a tab before then sets an
     * empty text.
     */
    private String mDoctor_speciality;
    private String mTitle_position;
    private String mId;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_doctor_info);
        statusColorModel = 203;
    }

    @Override
    protected void initView() {
        tv_doctor_info_1 = findViewById(R.id.tv_doctor_info_1);
        tv_doctor_info_2 = findViewById(R.id.tv_doctor_info_2);
        tv_doctor_info_3 = findViewById(R.id.tv_doctor_info_3);
        tv_doctor_info_4 = findViewById(R.id.tv_doctor_info_4);
        tv_doctor_info_5 = findViewById(R.id.tv_doctor_info_5);
        tv_doctor_info_6 = findViewById(R.id.tv_doctor_info_6);
        tv_doctor_info_7 = findViewById(R.id.tv_doctor_info_7);
        tv_doctor_info_8 = findViewById(R.id.tv_doctor_info_8);
        custom_doctor_info_1 = findViewById(R.id.custom_doctor_info_1);

        // Lets long profile text scroll inside tv_doctor_info_7 itself.
        tv_doctor_info_7.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    protected void initSet() {
        // Tab 5 starts selected because onSuccess first fills tv_doctor_info_7 with the title
        // position.
        tv_doctor_info_5.setSelected(true);
        tv_doctor_info_6.setSelected(false);

    }

    @Override
    protected void initListener() {
        tv_doctor_info_5.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                tv_doctor_info_7.setText(mTitle_position);
                tv_doctor_info_5.setSelected(true);
                tv_doctor_info_6.setSelected(false);
            }
        });
        tv_doctor_info_6.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                tv_doctor_info_7.setText(mDoctor_speciality);
                tv_doctor_info_5.setSelected(false);
                tv_doctor_info_6.setSelected(true);
            }
        });

        tv_doctor_info_8.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                // Toggles this doctor in the shared list. For example, with a cap of 2 and two ids
                // already selected, adding a third only shows a toast. The button text changes
                // only when the list really changes.
                ArrayList<String> objects = SelectSignDoctorActivity.selectDoctorID;
                if (objects.contains(mId)) {
                    objects.remove(mId);
                    tv_doctor_info_8.setText("选 择 该 医 生");
                } else {
                    int maxSignCount = SelectSignDoctorActivity.maxSignCount;
                    if (objects.size() >= maxSignCount) {
                        PopUpUtil.getPopUpUtil().showToast(mContext, "所选医生不能超出上限");
                    } else {
                        objects.add(mId);
                        tv_doctor_info_8.setText("取 消 选 择");
                    }
                }
            }
        });

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String doctorStatus = intent.getStringExtra("doctorStatus");
        // Sets the button's first state from the extra; any other or missing value leaves the
        // layout default.
        if ("已约满".equals(doctorStatus)) {
            tv_doctor_info_8.setVisibility(View.INVISIBLE);
        } else if ("已选择".equals(doctorStatus)) {
            tv_doctor_info_8.setVisibility(View.VISIBLE);
            tv_doctor_info_8.setText("取 消 选 择");
        } else if ("未选择".equals(doctorStatus)) {
            tv_doctor_info_8.setVisibility(View.VISIBLE);
            tv_doctor_info_8.setText("选 择 该 医 生");
        }
        // mId is read here and used both by the request and later by the select toggle.
        mId = intent.getStringExtra("id");
        HashMap<String, String> parameterMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        parameterMap.put("id", mId);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.loading, "http://203.0.113.1:9012//tauser/details", parameterMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String s) {
                try {
                    DoctorInfoEntity entity = new DoctorInfoEntity(new JSONObject(s));
                    if ("ok".equals(entity.getResult())) {
                        int signFlag = entity.getSignFlag();
                        int sumCount = entity.getSign_sumcount();
                        // The doctor is full when the sign count reaches the total, e.g. 10 of 10.
                        // This check and the signFlag check below can only hide the button, so a
                        // status of "未选择" can still end up hidden.
                        if (entity.getSign_count() >= sumCount) {
                            tv_doctor_info_8.setVisibility(View.INVISIBLE);
                        }
                        if (signFlag == 1) {
                            tv_doctor_info_8.setVisibility(View.INVISIBLE);
                        }
                        tv_doctor_info_1.setText(entity.getRealname());
                        tv_doctor_info_2.setText("医院: " + entity.getHospital_name());
                        tv_doctor_info_3.setText("科室: " + entity.getDept_name());
                        tv_doctor_info_4.setText("职称: " + entity.getFunction_typeString());
                        mDoctor_speciality = entity.getDoctor_speciality();
                        mTitle_position = entity.getTitle_position();
                        tv_doctor_info_7.setText(mTitle_position);
                        // The picture path from the response is appended to a fixed image base,
                        // with a default head image used as the placeholder.
                        ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://image.example/" + entity.getUser_picture(), custom_doctor_info_1, R.drawable.icon_def_head_user);
                    } else {
                        PopUpUtil.getPopUpUtil().showToast(mContext, entity.getContent());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Only JSON parse errors are caught here; the views then keep their layout
                    // defaults.
                    PopUpUtil.getPopUpUtil().showToast(mContext, "数据解析失败");
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void initAdapter() {

    }
}
