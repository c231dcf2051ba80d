/*
 * Settings screen that shows the app cache size and whether a newer app version exists, and lets
 * the user clear the cache, open the agreement and privacy screens, log out after a confirmation
 * dialog, or download the update. After the layout is inflated, initView wires every clickable row
 * to the shared onClick, and initData fills the cache label and starts the version request. The
 * version callback stores the download URL, the server version name and the installed version in
 * fields that the update branch of onClick reads later. The cache branch uses the label text
 * "0.00M" as its marker for "nothing to clear".
 */
package com.qualafen.greencube.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.qualafen.greencube.entity.VersionsEntity;
import com.qualafen.greencube.newui.LoginActivity;
import com.qualafen.greencube.newui.manager.DialogManager;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.base.BaseResult;
import com.free.commonlibrary.utils.ActivityManageUtil;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.MyDataCleanManager;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.PackManagerUtils;
import com.free.commonlibrary.utils.ToastUtils;
import com.hyphenate.chat.EMClient;

import java.util.HashMap;

public class HomeSettingActivity extends BaseActivity implements View.OnClickListener {

    private static long size;

    private LinearLayout ll_service_agreement, ll_clear_manager, ll_password_manager, ll_version_manager;
    private TextView tv_file_size, tv_base_title;


    private Button btn_login_out;
    private TextView tv_version_state;
    private String versionName, versionUrlName, versionUrl;
    private TextView setting_version_code;
    private TextView tv_show_agreement;
    private TextView tv_show_privacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_setting);
        initView();
        initData();
    }

    /**
     * Starts this screen from any Context with no extras.
     */
    public static void goSettingActivity(Context context) {
        Intent intent = new Intent(context, HomeSettingActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void initView() {
        tv_show_privacy = findViewById(R.id.tv_show_privacy);
        tv_show_agreement = findViewById(R.id.tv_show_agreement);
        ll_service_agreement = findViewById(R.id.ll_service_agreement);
        ll_clear_manager = findViewById(R.id.ll_clear_manager);
        ll_password_manager = findViewById(R.id.ll_password_manager);
        ll_version_manager = findViewById(R.id.ll_version_manager);
        btn_login_out = findViewById(R.id.btn_login_out);
        tv_version_state = findViewById(R.id.tv_version_state);
        tv_file_size = findViewById(R.id.tv_file_size);
        tv_base_title = findViewById(R.id.tv_base_title);
        // Uses the same view id as tv_version_state, so both fields refer to one TextView;
        // getVersionCode writes its status through this one.
        setting_version_code = findViewById(R.id.tv_version_state);
        ll_service_agreement.setOnClickListener(this);
        ll_clear_manager.setOnClickListener(this);
        ll_password_manager.setOnClickListener(this);
        ll_version_manager.setOnClickListener(this);
        btn_login_out.setOnClickListener(this);
        tv_show_privacy.setOnClickListener(this);
        tv_show_agreement.setOnClickListener(this);


        tv_base_title.setText("系统设置");
    }

    @Override
    public void initData() {
        try {
            // Shows the size string returned by MyDataCleanManager. On any exception the label
            // falls back to "0.00M", which the clear-cache branch then treats as empty.
            tv_file_size.setText(MyDataCleanManager.getTotalCacheSize(activity));
        } catch (Exception e) {
            e.printStackTrace();
            tv_file_size.setText("0.00M");
        }
        getVersionCode();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_service_agreement:
                HomeAgreementInfoActivity.goAgreementInfoActivity(activity);
                break;
            case R.id.tv_show_privacy:
                PrivacyAgreementActivity.goPrivacyAgreementActivity(activity);
                break;
            case R.id.tv_show_agreement:
                HomeAgreementInfoActivity.goAgreementInfoActivity(activity);
                break;
            case R.id.ll_clear_manager:
                // Decides by the displayed text, not a fresh size query. After a clear, the label
                // is set to "0.00M", so a second tap only shows the "no cache" toast.
                if (tv_file_size.getText().toString().equals("0.00M")) {
                    ToastUtils.showToast(activity, "当前无缓存");
                } else {
                    MyDataCleanManager.clearAllCache(activity);
                    ToastUtils.showToast(activity, "清除缓存成功");
                    tv_file_size.setText("0.00M");
                }
                break;
            case R.id.ll_password_manager:
                break;
            case R.id.btn_login_out:
                // Nothing happens until the user confirms. On confirm, it logs out of the EMClient
                // chat session and LoginApi, finishes the activities held by ActivityManageUtil,
                // and then opens the login screen from this activity's context.
                DialogManager.showDialog(this, "是否确认退出登录？", new DialogManager.ConfirmAndCancelOnClickListener() {
                    @Override
                    public void onConfirm() {
                        EMClient.getInstance().logout(true);
                        LoginApi.getInstance().logout();
                        ActivityManageUtil.getActivityManageUtil().finishAll();
                        com.free.commonlibrary.utils.ActivityManageUtil.getActivityManageUtil().finishAll();
                        LoginActivity.goLoginActivity(activity);
                    }

                    @Override
                    public void onCancel() {
                    }
                });

                break;
            case R.id.ll_version_manager:
                // version info not loaded yet
                if (versionName == null || versionName.equals(versionUrlName)) return;
                // Reached only once a version response has loaded and the names differ. For
                // example, installed "1.0.2" against server "1.0.3" starts a download-only mission
                // for versionUrl, with the title and body taken from string resources.
                AllenVersionChecker
                        .getInstance()
                        .downloadOnly(
                                UIData.create().setDownloadUrl(versionUrl)
                                        .setTitle(getResources().getString(R.string.versionUpDataTitle))
                                        .setContent(getResources().getString(R.string.versionUpDataConten)))
                        .executeMission(activity);
                break;


        }
    }

    /**
     * Posts the current token with type "android" and terminal_type "1". Only a result other than
     * "10000" produces feedback, a toast of the server content; success is silent.
     */
    private void loginOut() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", LoginApi.getInstance().getUserInfo().getToken());
        params.put("type", "android");
        params.put("terminal_type", "1");


        NetWorkUtil.getNetWorkUtil().requestForm(activity, "加载中", "http://203.0.113.1:9012//common/logout", params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                BaseResult baseResult = JSONParser.fromJson(result, BaseResult.class);

                if (!baseResult.getResult().equals("10000")) {
                    ToastUtils.showToast(activity, baseResult.getContent());
                }


            }


            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Requests the latest version for terminalType "2". On code "10000" it saves the server URL
     * and name, reads the installed version via PackManagerUtils, and sets the status label. Any
     * other code toasts the server content and leaves the fields null.
     */
    private void getVersionCode() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "android");
        params.put("terminalType", "2");
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "http://203.0.113.1:9012/app/version/versions", params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {

                VersionsEntity versionsEntity = JSONParser.fromJson(result, VersionsEntity.class);

                if (versionsEntity.getCode().equals("10000")) {

                    versionUrl = versionsEntity.getData().getUrl();
                    versionUrlName = versionsEntity.getData().getVersionName();
                    // Assigned after the server fields, so the null check in onClick keeps the
                    // update row inactive until a successful response has arrived.
                    versionName = PackManagerUtils.getVersionCode(activity);

                    // A plain string inequality, not a numeric comparison. Any difference, such as
                    // "1.0.10" against "1.0.9" in either direction, shows "有新版本" in the main
                    // colour; equal strings show the up-to-date text in the divider colour.
                    if (!versionName.equals(versionUrlName)) {
                        setting_version_code.setText("有新版本");
                        setting_version_code.setTextColor(getResources().getColor(R.color.colorMain));

                    } else {
                        setting_version_code.setText("当前为最新版本");
                        setting_version_code.setTextColor(getResources().getColor(R.color.colorDiv));

                    }


                } else {
                    ToastUtils.showToast(activity, versionsEntity.getContent());
                }

            }


            @Override
            public void onFinish() {

            }
        });
    }


}
