/*
 * Lets the user toggle a set of labels shown as chips and save the chosen ones. initView reads the
 * parameter extra and wires the save button. initData fetches the labels for that parameter and
 * adds one TextView per label to the FlowGroupView, tagging each with its index in list. A click
 * flips that label's choice between "1" and "0" in list and restyles the chip, so list is the
 * state that updateLabelList reads. Saving sends the chosen ids joined by ";" and, on an "ok"
 * reply, posts RefreshHomeFragmentEvent and closes the screen.
 */
package com.fenlalia.doctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlalia.doctor.entity.BaseResult;
import com.fenlalia.doctor.entity.UserLabel;
import com.fenlalia.doctor.event.RefreshHomeFragmentEvent;
import com.fenlalia.doctor.event.UserLabelEntity;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;
import com.free.commonlibrary.view.FlowGroupView;
import com.hyphenate.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UpdateUserLabelActivity extends BaseActivity {

    private static final String PARAMETER = "parameter";
    private String parameter = "";
    private String typeID;
    TextView tv_base_title;
    FlowGroupView fg_disease;
    /**
     * Labels in server order; an item's index here equals its chip's tag and its position in
     * textViews.
     */
    private List<UserLabel> list = new ArrayList<>();
    /**
     * Chips added in the same order as list, so index i in both refers to the same label.
     */
    private List<TextView> textViews = new ArrayList<>();

    /**
     * initView runs first because initData sends the parameter that initView reads from the
     * intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user_label);
        initView();
        initData();
    }

    public static void goUpdateUserLabelActivity(Context context, String parameter) {
        Intent intent = new Intent(context, UpdateUserLabelActivity.class);
        intent.putExtra(PARAMETER, parameter);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        tv_base_title = (TextView) findViewById(R.id.tv_base_title);
        fg_disease = (FlowGroupView) findViewById(R.id.fg_disease);
        tv_base_title.setText("编辑标签");
        parameter = getIntent().getStringExtra(PARAMETER);
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateLabelList();
            }
        });
    }

    @Override
    public void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", LoginApi.getInstance().getUserInfo().getToken());
        params.put("parameter", parameter);
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "http://203.0.113.10:9012/ecyh/bjbq", params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String json) {
                UserLabelEntity userLabelEntity = JSONParser.fromJson(json, UserLabelEntity.class);
                // The list is cleared before the result is checked, so a reply that is not "ok"
                // leaves list empty.
                list.clear();
                if (userLabelEntity.getResult().equals("ok")) {
                    list.addAll(userLabelEntity.getData());
                    // The tag is the index as a string; for example, the third label gets "2",
                    // which initEvents parses back to find the label.
                    for (int i = 0; i < list.size(); i++) {
                        addTextView(list.get(i).getDisease_name(), i + "", list.get(i).getChoice());
                    }
                } else {
                    ToastUtils.showToast(activity, userLabelEntity.getContent());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Sets a 15dp left and bottom margin and 15dp horizontal, 5dp vertical padding, converted to
     * pixels. The unselected background is set first, and showLabelState then restyles the chip
     * from the label's current choice.
     */
    private void addTextView(String name, String tag, String isSelected) {
        TextView t = new TextView(activity);
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        marginLayoutParams.setMargins(DensityUtil.dip2px(activity, 15), 0, 0, DensityUtil.dip2px(activity, 15));
        t.setPadding(DensityUtil.dip2px(activity, 15), DensityUtil.dip2px(activity, 5), DensityUtil.dip2px(activity, 15), DensityUtil.dip2px(activity, 5));
        t.setLayoutParams(marginLayoutParams);
        t.setBackgroundResource(R.drawable.bg_check_false);
        t.setText(name);
        t.setTag(tag);
        showLabelState(t, isSelected);
        initEvents(t);
        // Adding to the flow group and to textViews in the same call keeps the chip order and the
        // list order aligned.
        fg_disease.addView(t);
        textViews.add(t);
    }

    private void initEvents(TextView t) {
        t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the tag holds the label's index in list
                int id = Integer.parseInt(t.getTag().toString());
                // Only "1" counts as selected, so "1" becomes "0" and any other value becomes "1";
                // the change is stored in list, which is what saving reads.
                String result = list.get(id).getChoice().equals("1") ? "0" : "1";
                list.get(id).setChoice(result);
                showLabelState(t, result);
            }

        });
    }

    /**
     * "1" gives the selected background with white text; any other value, including "0", gives the
     * unselected background with colorDiv text.
     */
    private void showLabelState(TextView t, String state) {
        if (state.equals("1")) {
            t.setBackgroundResource(R.drawable.bg_check_true);
            t.setTextColor(getResources().getColor(R.color.colorWhite));
        } else {
            t.setBackgroundResource(R.drawable.bg_check_false);
            t.setTextColor(getResources().getColor(R.color.colorDiv));

        }
    }

    private void initFgvTypeView() {
        for (int i = 0; i < textViews.size(); i++) {
            if (list.get(i).getChoice().equals("1")) {
                textViews.get(i).setBackgroundResource(R.drawable.bg_check_true);
                textViews.get(i).setTextColor(getResources().getColor(R.color.colorMain));
            } else {
                textViews.get(i).setBackgroundResource(R.drawable.bg_check_false);
                textViews.get(i).setTextColor(getResources().getColor(R.color.colorDiv));
            }
        }
    }

    /**
     * Collects the ids of labels whose choice is "1", in list order, each followed by ";".
     */
    private void updateLabelList() {
        StringBuffer newDiseaseId = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            UserLabel userLabel = list.get(i);
            if (userLabel.getChoice().equals("1")) {
                newDiseaseId.append(userLabel.getId() + ";");
            }
        }
        // With nothing selected, a toast is shown and no request is sent, so the user always saves
        // at least one label.
        if (TextUtils.isEmpty(newDiseaseId.toString())) {
            ToastUtils.showToast(activity, "请至少选择一个标签");
            return;
        }
        // Drops the trailing separator; for example, ids 4 and 7 build "4;7;", which becomes
        // "4;7".
        String newId = newDiseaseId.toString().substring(0, newDiseaseId.toString().lastIndexOf(";"));
        HashMap<String, String> params = new HashMap<>();
        params.put("token", LoginApi.getInstance().getUserInfo().getToken());
        params.put("parameter", parameter);
        params.put("newDisease_id", newId);
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "http://203.0.113.10:9012/ecyh/savebq", params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String json) {
                BaseResult baseResult = JSONParser.fromJson(json, BaseResult.class);
                // Only an "ok" reply refreshes the home screen and closes this one; any other
                // reply leaves the screen open with no message.
                if (baseResult.getResult().equals("ok")) {
                    EventBus.getDefault().post(new RefreshHomeFragmentEvent());
                    activity.finish();
                }
            }

            @Override
            public void onFinish() {

            }
        });

    }


}
