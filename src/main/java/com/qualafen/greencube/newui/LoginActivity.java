/*
 * Runs the login screen. onCreate reads the installed version code, shows the version label and
 * asks for storage permission. Once permission is granted, the stored user is loaded and
 * checkVersion asks the server for the latest version; a newer one opens an update download
 * dialog, otherwise automaticLogin replays the stored credentials. A manual login goes
 * validationData → skipVerification → login. login posts the phone, password, optional code and an
 * occupation code, saves the returned user, then loginHX signs into the EMClient chat service and
 * startActivityByUserType opens the home screen for the role. The fields passWord, codeNum,
 * loginType and loginRole are written by the view listeners and read when the request is built.
 */
package com.qualafen.greencube.newui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.qualafen.greencube.entity.VersionsEntity;
import com.qualafen.greencube.newui.areamanager.AreaManagerHomeActivity;
import com.qualafen.greencube.newui.dialog.ChooseLoginRoleDialog;
import com.qualafen.greencube.newui.pharmacyclerkclient.PharmacyClerkClientActivity;
import com.qualafen.greencube.newui.pharmacydoctorclient.DoctorHomeActivity;
import com.qualafen.greencube.newui.pharmacymanager.PharmacyManagerActivity;
import com.qualafen.greencube.ui.activity.ActivationCodeLoginActivity;
import com.qualafen.greencube.ui.activity.FindPwdActivity;
import com.qualafen.greencube.ui.activity.HomeAgreementInfoActivity;
import com.qualafen.greencube.ui.activity.PrivacyAgreementActivity;
import com.qualafen.greencube.ui.activity.UserProfilesActivity;
import com.qualafen.greencube.ui.activity.dialog.ShowServiceAgreementDialog;
import com.fenlalia.doctor.CommunityMedicineSuggestedActivity;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.entity.UserInfoEntity;
import com.free.commonlibrary.utils.CommonUtil;
import com.free.commonlibrary.utils.Constant;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LogUtil;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.PackManagerUtils;
import com.free.commonlibrary.utils.ToastUtils;
import com.free.commonlibrary.view.CustomCheckImage;
import com.welriren.taianuser.custom.CustomDownTimeBtn;
import com.welriren.taianuser.entity.SendCheckNumEntity;
import com.welriren.taianuser.ui.NavigationAvtivity;
import com.welriren.taianuser.ui.ServiceProjectActivity;
import com.welriren.taianuser.ui.own.ssc.ServiceAssessActivity;
import com.welriren.taianuser.utils.SharedPreferencesUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    /**
     * loginType holds one of these codes. The tv_login_type toggle flips it between
     * AUTH_CODE_LOGIN and PASSWORD_LOGIN, and only AUTH_CODE_LOGIN adds a "code" field to the
     * login request.
     */
    private static final String AUTH_CODE_LOGIN = "0";
    private static final String PASSWORD_LOGIN = "1";
    private static final String TOKEN_LOGIN = "2";

    private Button btn_login;
    private TextView tv_forget_password, tv_version_code, tv_login_type, tv_login_role, tv_activation_code_login;
    private CustomCheckImage iv_custom_login_pwd;
    private EditText edt_Phone_number, edt_Password, et_auth_code;
    private CustomDownTimeBtn btn_get_auth_code;
    /**
     * Sent as the "password" field by login. It is cleared on a mode switch, read from
     * edt_Password in skipVerification, or taken from the stored user in automaticLogin.
     */
    private String passWord = "";
    private LinearLayout ll_code, ll_pwd, ll_agree;

    /**
     * register holds the phone number the last code was sent to and is cleared when the countdown
     * ends. codeNum is read from et_auth_code in validationData and sent as "code" in code login.
     */
    private String register, registerVerificationCode, codeNum = "";
    private Dialog mDialog;
    /**
     * The installed package's numeric version code, compared with the server's versionNum in
     * checkVersion.
     */
    private int versionCode;
    private String versionCodeText;
    private TextView tv_show_agreement;
    private TextView tv_show_privacy;
    private ImageButton iv_agree_state;
    /**
     * 默认同意协议
     */
    private boolean isAgree = true;
    /**
     * Loaded from LoginApi after permission is granted and replaced by the login response.
     * automaticLogin, loginHX and startActivityByUserType read it.
     */
    private UserInfo userInfo;
    private String token = "";

    /**
     * The screen starts in password mode; the tv_login_type listener switches it.
     */
    private String loginType = PASSWORD_LOGIN;

    /**
     * The display name of the chosen role, such as "医生端". It is empty until the role dialog sets
     * it or automaticLogin restores it. skipVerification refuses to go on while it is empty, and
     * login maps it to an occupation code.
     */
    private String loginRole = "";

    @Override
    protected void onRestart() {
        // Coming back to this screen repeats the version check, which can end in auto-login again.
        super.onRestart();
        //检查版本，无需更新时检查是否自动登录  & 进入
        checkVersion();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.qualafen.medicinestore.R.layout.activity_login);
        initView();

        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // Reads this app's own package info to get the numeric version code used in the update
            // comparison.
            packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionCode = packageInfo.versionCode;
        // 版本显示
        versionCodeText = "v " + PackManagerUtils.getVersionCode(this);
        tv_version_code.setText(versionCodeText);

        // The version check and auto-login run only from the permission-granted callback.
        requestPermission();
    }


    private void getSuccessPermission() {
        // The stored user must be loaded before checkVersion, because automaticLogin reads it once
        // no update is needed.
        userInfo = LoginApi.getInstance().getUserInfo();
        checkVersion();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch outside the views while something has focus hides the soft keyboard. The event
        // counts as handled only if hideSoftInputFromWindow reports success.
        if (getCurrentFocus() != null) {
            //      隐藏输入键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            boolean isSuccess = imm.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 0);
            return isSuccess;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 自动登录
     */
    private void automaticLogin() {
        // Auto-login needs both a stored user type and a password. The type is turned back into a
        // role name so that login's role switch can map it to an occupation code again. loginType
        // is left as it is.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserType()) && !TextUtils.isEmpty(userInfo.getPassword())) {
            loginRole = Constant.getLoginNameByLoginType(userInfo.getUserType());
            passWord = userInfo.getPassword();
            login(userInfo.getPhone());
        }
    }

    /**
     * 启动登录界面
     *
     * @param context
     */
    public static void goLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
        //初始化拓展菜单业务
        initChatMenu();
    }

    /**
     * 请求获取权限
     */
    private void requestPermission() {
        // The rationale callback continues straight away, so no explanation is shown. If the
        // permission was denied permanently, the settings page opens; any other denial only shows
        // a toast.
        AndPermission.with(this)
                .permission(Permission.Group.STORAGE)
                .rationale((context, permissions, executor) -> executor.execute())
                .onGranted(permissions -> getSuccessPermission())
                .onDenied(permissions -> {
                    if (AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
                        AndPermission.permissionSetting(activity).execute();
                        return;
                    }
                    show("用户拒绝权限");
                })
                .start();
    }

    private void show(String message) {
        ToastUtils.showToast(activity, message);
    }

    private void checkVersion() {
        // The form parameters identify the platform to the version endpoint.
        HashMap<String, String> maps = new HashMap<>();
        maps.put("type", "android");
        maps.put("terminalType", "2");
        final NetWorkUtil netWork = NetWorkUtil.getNetWorkUtil();

        netWork.requestForm(activity, "http://203.0.113.1:9012/app/version/versions", maps, new NetWorkUtil.OnSuccessListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {

                VersionsEntity entity = JSONParser.fromJson(response, VersionsEntity.class);
                // "10000" is the success code. For any other code the server's content text is
                // shown as a toast and auto-login does not run.
                if (entity.getCode().equals("10000")) {
                    final String url = entity.getData().getUrl();
                    // 版本号
                    String versionNum = entity.getData().getVersionNum();

                    //0 可更新 1强制更新
                    String versionState = entity.getData().getVersionState();
                    PackManagerUtils.getVersionCode(activity);
                    Log.i("------------------", "onSuccess: " + versionNum);
                    // versionNum is parsed as an integer. For example, installed 12 and server
                    // "13" opens the download dialog; server "12" or lower leads to
                    // automaticLogin. Auto-login is skipped whenever an update is offered.
                    if (LoginActivity.this.versionCode < Integer.parseInt(versionNum)) {
                        // versionState "1" adds a force-update listener with an empty body. Any
                        // other state opens the same dialog without it.
                        if ("1".equals(versionState)) {
                            /**
                             * 强制更新
                             */
                            AllenVersionChecker.getInstance().downloadOnly(
                                    UIData.create().setDownloadUrl(url).setTitle(getResources().getString(com.fenlalia.doctor.R.string.versionUpDataTitle))
                                            .setContent(
                                                    getResources().getString(
                                                            com.fenlalia.doctor.R.string.versionUpDataConten)))// 自定义更新弹窗UI界面
                                    .setForceUpdateListener(() -> {
                                    }).executeMission(LoginActivity.this.activity);
                        } else {
                            AllenVersionChecker.getInstance().downloadOnly(
                                    UIData.create().setDownloadUrl(url).setTitle(getResources().getString(com.fenlalia.doctor.R.string.versionUpDataTitle))
                                            .setContent(
                                                    getResources().getString(
                                                            com.fenlalia.doctor.R.string.versionUpDataConten)))// 自定义更新弹窗UI界面
                                    .executeMission(LoginActivity.this.activity);
                        }
                    } else {
                        //检查是否自动登录  & 进入
                        automaticLogin();
                    }
                } else {
                    ToastUtils.showToast(LoginActivity.this.activity, entity.getContent());
                }
            }

            @Override
            public void onFinish() {
            }

        });

    }

    /**
     * Once the agreement dialog is confirmed, it records FirstOpen as true in shared preferences
     * and then starts the permission request.
     */
    private void showDialog() {
        ShowServiceAgreementDialog showServiceAgreementDialog = new ShowServiceAgreementDialog();
        showServiceAgreementDialog.setStyle(0, R.style.DialogStyleAnim);
        showServiceAgreementDialog.show(getSupportFragmentManager(), "");
        showServiceAgreementDialog.setOnClickListener(() -> {
            showServiceAgreementDialog.dismiss();
            SharedPreferencesUtil.getSharedPreferencesUtil(activity).add("FirstOpen", true);
            requestPermission();
        });
    }


    @Override
    public void initView() {

        btn_login = findViewById(com.qualafen.medicinestore.R.id.btn_login);
        tv_forget_password = findViewById(com.qualafen.medicinestore.R.id.tv_forget_password);
        edt_Phone_number = findViewById(com.qualafen.medicinestore.R.id.edt_Phone_number);
        edt_Password = findViewById(com.qualafen.medicinestore.R.id.edt_Password);
        iv_custom_login_pwd = findViewById(com.qualafen.medicinestore.R.id.iv_custom_login_pwd);
        et_auth_code = findViewById(com.qualafen.medicinestore.R.id.et_auth_code);
        btn_get_auth_code = findViewById(com.qualafen.medicinestore.R.id.btn_get_auth_code);
        tv_version_code = findViewById(com.qualafen.medicinestore.R.id.tv_version_code);
        ll_code = findViewById(com.qualafen.medicinestore.R.id.ll_code);
        ll_pwd = findViewById(com.qualafen.medicinestore.R.id.ll_pwd);
        tv_login_type = findViewById(com.qualafen.medicinestore.R.id.tv_login_type);
        tv_login_role = findViewById(com.qualafen.medicinestore.R.id.tv_login_role);
        tv_activation_code_login = findViewById(com.qualafen.medicinestore.R.id.tv_activation_code_login);
        iv_custom_login_pwd.setUpWithEditText(edt_Password);
        ll_agree = findViewById(com.qualafen.medicinestore.R.id.ll_agree);
        iv_agree_state = findViewById(com.qualafen.medicinestore.R.id.iv_agree_state);
        tv_show_agreement = findViewById(com.qualafen.medicinestore.R.id.tv_show_agreement);
        tv_show_privacy = findViewById(com.qualafen.medicinestore.R.id.tv_show_privacy);
        // The role picker writes the chosen role string both to loginRole and to the label.
        tv_login_role.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseLoginRoleDialog chooseLoginRoleDialog = new ChooseLoginRoleDialog();
                chooseLoginRoleDialog.setStyle(0, R.style.DialogStyleAnim);
                chooseLoginRoleDialog.show(getSupportFragmentManager(), "");
                chooseLoginRoleDialog.setOnClickListener(role -> {
                    chooseLoginRoleDialog.dismiss();
                    loginRole = role;
                    tv_login_role.setText(role);
                });
            }
        });
        // Both secrets are cleared on a switch so that a value typed in the other mode is never
        // sent. The label names the mode the next tap switches to.
        tv_login_type.setOnClickListener(v -> {
            passWord = "";
            codeNum = "";
            edt_Password.setText("");
            et_auth_code.setText("");
            if (loginType.equals(PASSWORD_LOGIN)) {
                ll_pwd.setVisibility(View.GONE);
                ll_code.setVisibility(View.VISIBLE);
                tv_login_type.setText("账号密码登录");
                loginType = AUTH_CODE_LOGIN;
            } else {
                tv_login_type.setText("验证码登录");
                loginType = PASSWORD_LOGIN;
                ll_pwd.setVisibility(View.VISIBLE);
                ll_code.setVisibility(View.GONE);
            }
        });

        tv_activation_code_login.setOnClickListener(v -> ActivationCodeLoginActivity.Companion.goActivationCodeLoginActivity(activity));

        // The login and get-code buttons are enabled only while the trimmed number passes
        // isMobileNo.
        edt_Phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String trim = s.toString().trim();
                if (CommonUtil.getCommonUtil().isMobileNo(trim)) {
                    btn_login.setEnabled(true);
                    btn_get_auth_code.setEnabled(true);
                } else {
                    btn_login.setEnabled(false);
                    btn_get_auth_code.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        iv_custom_login_pwd.setOnClickListener(v -> iv_custom_login_pwd.toggle());
        btn_login.setOnClickListener(v -> validationData());
        tv_forget_password.setOnClickListener(v -> FindPwdActivity.goFindPwdActivity(activity));
        // The listener's onStart asks the server for a code. Within this file, the countdown
        // itself is started only by sendVerificationCode after the server answers "ok".
        btn_get_auth_code.setOnCountDownTimeListener(new CustomDownTimeBtn.OnCountDownTimeListener() {
            @Override
            public void onStart() {
                String phoneNum = edt_Phone_number.getText().toString().trim();
                sendVerificationCode(phoneNum);
            }

            @Override
            public void onFinish() {
                register = "";
            }
        });

        // isAgree is flipped after the icon is set to show the new state. skipVerification blocks
        // login while it is false.
        iv_agree_state.setOnClickListener(v -> {
            if (isAgree) {
                iv_agree_state.setImageResource(com.qualafen.medicinestore.R.drawable.icon_unagree_info);
            } else {
                iv_agree_state.setImageResource(com.qualafen.medicinestore.R.drawable.icon_agree_info);
            }
            isAgree = !isAgree;
        });
        /**协议跳转**/
        tv_show_agreement.setOnClickListener(v -> HomeAgreementInfoActivity.goAgreementInfoActivity(activity));
        tv_show_privacy.setOnClickListener(v -> PrivacyAgreementActivity.goPrivacyAgreementActivity(activity));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the code countdown when the screen is no longer visible.
        btn_get_auth_code.stopTime();
    }

    /**
     * 初始化拓展菜单
     */
    private void initChatMenu() {
        // The listener is held in a static field on EaseChatFragment. It is installed only when
        // none is set, so the later calls from onResume and after chat login do not replace it.
        // Its callbacks open screens from this activity.
        if (EaseChatFragment.mOnChatMenuClickListener == null) {
            EaseChatFragment.setOnChatMenuClickListener(new EaseChatFragment.OnChatMenuClickListener() {

                @Override
                public void onDoctorService() {
                    startActivity(new Intent(activity, ServiceAssessActivity.class));
                }

                @Override
                public void onHealthService() {
                    ServiceProjectActivity.actionStart(activity);
                }

                @Override
                public void onHealthRecordFile(String from, String username) {
                    UserProfilesActivity.goUserProfilesActivity(activity, from, 0, username);
                }

                @Override
                public void onPharmacyRecord(String from, String username) {
                    CommunityMedicineSuggestedActivity.startCommunityMedicineSuggestedActivity(activity, username, from);
                }

                @Override
                public void onListener() {

                }
            });
        }
    }

    private void sendVerificationCode(final String phoneNum) {
        // The number is checked again here because onStart reads the field directly, without the
        // button-enable check.
        if (CommonUtil.getCommonUtil().isMobileNo(phoneNum)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("phoneNum", phoneNum);
            NetWorkUtil.getNetWorkUtil().requestForm(activity, "http://203.0.113.1:9012//sendnote/sendnum", map, new NetWorkUtil.OnSuccessListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String response) {

                    try {
                        SendCheckNumEntity sendCheckNumEntity = new SendCheckNumEntity(new JSONObject(response));
                        // On "ok" the number is kept in register and the countdown starts. Any
                        // other result shows the server's content text.
                        if (sendCheckNumEntity.getResult().equals("ok")) {
                            register = phoneNum;
                            btn_get_auth_code.startTime();
                            PopUpUtil.getPopUpUtil().showToast(activity, "发送成功");
                        } else {
                            PopUpUtil.getPopUpUtil().showToast(activity, sendCheckNumEntity.getContent());
                        }
                    } catch (JSONException e) {
                        // A response that is not valid JSON is only printed, so no toast is shown
                        // and the countdown does not start.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish() {
                }
            });
        } else {
            PopUpUtil.getPopUpUtil().showToast(activity, "手机号码格式错误,请重新输入");
        }
    }

    private void validationData() {
        String phoneNum = edt_Phone_number.getText().toString().trim();
        codeNum = et_auth_code.getText().toString().trim();
        // The number must be at least 11 characters after trimming before the remaining checks
        // run.
        if (TextUtils.isEmpty(phoneNum) || phoneNum.length() < 11) {
            ToastUtils.showToast(activity, "请输入有效的手机号");
        } else {
            skipVerification(phoneNum);
        }
    }

    /**
     * Checks run in a fixed order: agreement first, then role, then the input the current mode
     * needs, such as the password or the code field.
     */
    private void skipVerification(String phoneNum) {
        if (!isAgree) {
            PopUpUtil.getPopUpUtil().showToast(activity, "请勾选服务协议");
        } else {
            if (TextUtils.isEmpty(loginRole)) {
                ToastUtils.showToast(activity, "请选择身份");
            } else {
                if (loginType.equals(PASSWORD_LOGIN)) {
                    passWord = edt_Password.getText().toString().trim();
                    if (TextUtils.isEmpty(passWord)) {
                        ToastUtils.showToast(activity, "请输入密码");
                    } else {
                        login(phoneNum);
                    }
                } else {
                    loginType = AUTH_CODE_LOGIN;
                    if (!TextUtils.isEmpty(et_auth_code.getText().toString().trim())) {
                        login(phoneNum);
                    } else {
                        ToastUtils.showToast(activity, "请输入验证码");
                    }
                }
            }
        }
    }

    /**
     * Builds the login form. For example, role "药店端" sends occupation "2", and a role outside the
     * five names sends no occupation field. The password is sent in both modes.
     */
    private void login(final String mobile) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("userName", mobile);
        maps.put("password", passWord);
        if (loginType.equals(AUTH_CODE_LOGIN)) maps.put("code", codeNum);
        switch (loginRole) {
            case "代理端":
                maps.put("occupation", "0");
                break;
            case "连锁端":
                maps.put("occupation", "1");
                break;
            case "药店端":
                maps.put("occupation", "2");
                break;
            case "医生端":
                maps.put("occupation", "3");
                break;
            case "客户端":
                maps.put("occupation", "4");
                break;
        }
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "http://203.0.113.1:9012/app/login/checkApp", maps, new NetWorkUtil.OnSuccessListener() {
        @Override
            public void onStart() {
                // The loading dialog opened here is closed by the failure branch below or by the
                // loginHX callbacks.
                NetWorkUtil.getNetWorkUtil().showLoadingDialog(activity, "正在登录中");
            }

            @Override
            public void onSuccess(String response) {
                UserInfoEntity entity = JSONParser.fromJson(response, UserInfoEntity.class);
                if (entity.getCode().equals("10000")) {
                    // The returned user is extended with the phone, password and shop data before
                    // it is saved through LoginApi, so a later automaticLogin can replay these
                    // credentials.
                    userInfo = entity.getData().getUserInfo();
                    userInfo.setPhone(mobile);
                    userInfo.setPassword(passWord);
                    userInfo.setShopId(entity.getData().getShopId());
                    userInfo.setRoleName(entity.getData().getRoleName());
                    userInfo.setShopName(entity.getData().getShopName());
                    LoginApi.getInstance().updateCurrentLoginUser(userInfo);

                    // The loading dialog stays open while the chat login runs.
                    loginHX();

                } else {
                    NetWorkUtil.getNetWorkUtil().dialogDismiss();
                    ToastUtils.showToast(activity, entity.getMessage());
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void startActivityByUserType() {
        // A null user type leaves the login screen open. A type outside "0" to "4" opens no screen
        // but still finishes this activity.
        if (userInfo.getUserType() != null) {
            switch (userInfo.getUserType()) {
                case "0":  // 代理端
                    AreaManagerHomeActivity.goAreaManagerHomeActivity(activity);
                    break;
                case "1":              //连锁端
                    PharmacyManagerActivity.goPharmacyManagerActivity(activity);
                    break;
                case "2":             //药店端
                    PharmacyClerkClientActivity.goPharmacyClerkClientActivity(activity);
                    break;
                case "3":    //医生端
                    DoctorHomeActivity.goDoctorHomeActivity(activity);
                    break;
                case "4":         //客户端
                    NavigationAvtivity.actionStart(activity);
                    break;
                default:
            }
            activity.finish();
        }
    }

    /**
     * 登录环信
     */
    private void loginHX() {
        // Logs out any earlier chat session before signing in as the new user.
        EMClient.getInstance().logout(true);
        final String huanxinId = userInfo.getHuanXin();
        final String password = userInfo.getHuanXin();
        // When either chat credential is empty, a toast asks the user to contact support, the
        // dialog closes and no home screen opens.
        if (userInfo != null && !TextUtils.isEmpty(huanxinId) && !TextUtils.isEmpty(password)) {
            //		环信登录
            EMClient.getInstance().login(huanxinId, password, new EMCallBack() {//回调
                @Override
                public void onSuccess() {
                    NetWorkUtil.getNetWorkUtil().dialogDismiss();
                    // Local conversations and groups are loaded before the home screen opens.
                    EMClient.getInstance().chatManager().loadAllConversations();
                    EMClient.getInstance().groupManager().loadAllGroups();
                    //初始化拓展菜单业务
                    initChatMenu();
                    startActivityByUserType();
                    LogUtil.e("LoginActivity ----- onSuccess", "环信登录成功");
                }

                @Override
                public void onProgress(int progress, String status) {
                }

                @Override
                public void onError(int code, String message) {
                    NetWorkUtil.getNetWorkUtil().dialogDismiss();
                    // A failed chat login still opens the home screen, so an error from the chat
                    // service does not block entry.
                    startActivityByUserType();
                    LogUtil.e("LoginActivity ----- onError", message + code);
                }
            });
        } else {
            ToastUtils.showToast(activity, "环信账号存在问题，请联系客服");
            NetWorkUtil.getNetWorkUtil().dialogDismiss();
        }
    }

    @Override
    public void initData() {
    }
}
