/*
 * Shows the service package the user has opened. initData posts the login token to the equity-info
 * endpoint and fills the package name, equity title, content and a date range from the reply. The
 * window is stretched to full screen once it exists. One button dismisses the dialog; the other
 * toggles the package content between a short and a long view. isExpandState is the only state
 * kept between clicks and records which view is showing.
 */
package com.qualafen.greencube.ui.activity.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.qualafen.medicinestore.R;
import com.free.commonlibrary.entity.UserEquityInfo;
import com.free.commonlibrary.entity.UserEquityInfoEntity;
import com.free.commonlibrary.utils.DateUtils;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;

import java.util.HashMap;

public class OpenServiceSuccessDialog extends DialogFragment implements View.OnClickListener {

    private View view;
    private UserEquityInfo userEquityInfo;
    //展开收起内容
    private TextView tv_package_content;
    private TextView tv_package_name;
    private TextView tv_service_content;
    private TextView tv_time;
    //关闭
    private TextView btn_close;
    private TextView tv_content_state;
    /**
     * false means collapsed, so the first tap on tv_content_state expands the content.
     */
    private boolean isExpandState = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set, which is why
        // this runs before the view is inflated and returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.dialog_open_service_success, container, false);
        initView();
        // The request starts only after initView, so the callback writes into text views that have
        // already been found.
        initData();
        return view;
    }

    private void initData() {
        HashMap<String, String> map = new HashMap<>();
        // The token comes from the stored login info and is the only field of this form post.
        map.put("token", LoginApi.getInstance().getUserInfo().getToken());
        NetWorkUtil.getNetWorkUtil()
                .requestForm(getActivity(), "加载中", "http://203.0.113.10:9012//user/meal/equityinfo", map, new NetWorkUtil.OnSuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        UserEquityInfoEntity userEquityInfoEntity = JSONParser.fromJson(response, UserEquityInfoEntity.class);
                        // Only result "10000" fills the views. Any other result shows the reply's
                        // content text in a toast and leaves the fields as laid out.
                        if (userEquityInfoEntity.getResult().equals("10000")) {
                            userEquityInfo = userEquityInfoEntity.getData();
                            tv_package_content.setText(userEquityInfo.getMealContent());
                            tv_package_name.setText(userEquityInfo.getMealName());
                            tv_service_content.setText(userEquityInfo.getMealEquityTitle());
                            // Two timestamps, each formatted by DateUtils.parseTimeForT, joined
                            // with "至" between them into one range string.
                            tv_time.setText(DateUtils.parseTimeForT(userEquityInfo.getPayValidTime()) + "至" + DateUtils.parseTimeForT(userEquityInfo.getTime_of_payment()));
                        } else {
                            ToastUtils.showToast(getActivity(), userEquityInfoEntity.getContent());
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onStart() {

                    }
                });
    }

    private void initView() {

        tv_package_content = (TextView) view.findViewById(R.id.tv_package_content);
        tv_package_name = (TextView) view.findViewById(R.id.tv_package_name);
        tv_service_content = (TextView) view.findViewById(R.id.tv_service_content);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        btn_close = (TextView) view.findViewById(R.id.btn_close);
        tv_content_state = (TextView) view.findViewById(R.id.tv_content_state);

        btn_close.setOnClickListener(this);
        tv_content_state.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sizes the dialog window once the activity is created, with both dimensions set to
        // MATCH_PARENT so the dialog fills the screen.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.tv_content_state:
                showPackageContentState();
                break;
            default:
                break;
        }
    }

    private void showPackageContentState() {
        // Expanding allows up to 20 lines and relabels the toggle "收起"; collapsing allows 3 and
        // relabels it "展开". The flag flips after the change, so taps alternate.
        if (!isExpandState) {
            tv_package_content.setMaxLines(20);
            tv_content_state.setText("收起");
        } else {
            tv_package_content.setMaxLines(3);
            tv_content_state.setText("展开");
        }
        isExpandState = !isExpandState;
    }
}
