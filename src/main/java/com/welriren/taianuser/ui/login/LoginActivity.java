/*
 * Signs a user in with a mobile number and password, logs into the EMClient chat service, then
 * routes to the next screen. Typing enables the login button only while CommonUtil accepts the
 * text as a mobile number. A tap re-checks the input and posts device and credential fields to the
 * login endpoint. On an "ok" reply it stores the credentials, token and profile fields through
 * SharedPreferencesUtil and updates LoginApi's current user. The chat login reads the IM name and
 * password that holdInfoData has just stored. isLoginSuccess and mDialog are shared between the
 * request callbacks to decide which one closes the loading dialog.
 */
package com.welriren.taianuser.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.listener.OnCheckClickListener;
import com.free.commonlibrary.view.CustomCheckImage;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.entity.LoginEntity;
import com.welriren.taianuser.ui.MyServicesAvailableInfoActivity;
import com.welriren.taianuser.ui.NavigationAvtivity;
import com.welriren.taianuser.utils.CommonUtil;
import com.welriren.taianuser.utils.JumpUtil;
import com.welriren.taianuser.utils.NetWorkUtil;
import com.welriren.taianuser.utils.SharedPreferencesUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
	EditText et_login_mobile;
	EditText et_login_pwd;
	CustomCheckImage custom_login_pwd;
	TextView tv_login_loain;
	TextView tv_login_register;
	TextView tv_login_find_pwd;

	StringBuffer stringBuffer = new StringBuffer();
	/**
	 * Created in onStart of each login request and dismissed by whichever callback ends that
	 * attempt.
	 */
	private Dialog mDialog;
	/**
	 * Set true once the server accepts the login; onFinish then leaves the dialog for the
	 * chat-login callbacks to close.
	 */
	private boolean isLoginSuccess = false;
	@Override
	protected void initUI() {
		setContentView(R.layout.activity_login);
	}

	@Override
	protected void initView() {

		et_login_mobile = (EditText) findViewById(R.id.et_login_mobile);
		et_login_pwd = (EditText) findViewById(R.id.et_login_pwd);
		custom_login_pwd = (CustomCheckImage) findViewById(R.id.custom_login_pwd);
		tv_login_loain = (TextView) findViewById(R.id.tv_login_loain);
		tv_login_register = (TextView) findViewById(R.id.tv_login_register);
		tv_login_find_pwd = (TextView) findViewById(R.id.tv_login_find_pwd);
		((ViewAnimator) findViewById(R.id.va_login)).setDisplayedChild(1);



	}

	@Override
	protected void initSet() {
		// Binds custom_login_pwd to the password field before initListener wires its click to
		// toggle().
		custom_login_pwd.setUpWithEditText(et_login_pwd);
	}

	@Override
	protected void initAdapter() {

	}

	@Override
	protected void initListener() {
		et_login_mobile.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// Trimmed before the check, so leading or trailing spaces do not disable the
				// button.
				String mString = charSequence.toString().trim();
				boolean b = CommonUtil.getCommonUtil().isMobileNo(mString);
				if (b) {
					tv_login_loain.setEnabled(true);
				} else {
					tv_login_loain.setEnabled(false);
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});


		tv_login_register.setOnClickListener(new OnCheckClickListener() {
			@Override
			protected void onCheckClick(View v) {
				//注册
				JumpUtil.getJumpUtil().jumpRegisterActivity(mActivity, false);

			}
		});
		tv_login_find_pwd.setOnClickListener(new OnCheckClickListener() {
			@Override
			protected void onCheckClick(View v) {
				//忘记密码
				SharedPreferencesUtil.getSharedPreferencesUtil(mContext).add(getResources().getString(R.string.keepPWDPhone), et_login_mobile.getText().toString().trim());
				JumpUtil.getJumpUtil().jumpModifyPWDCheckActivity(mActivity, false);
			}
		});

		custom_login_pwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				custom_login_pwd.toggle();
			}
		});

		tv_login_loain.setOnClickListener(new OnCheckClickListener() {
			@Override
			protected void onCheckClick(View v) {
				//登录
				final String moble = et_login_mobile.getText().toString().trim();
				final String pwd = et_login_pwd.getText().toString().trim();

				// A second guard on top of the text watcher: the number needs at least 11
				// characters, and the password must be non-empty with at least 8 characters. For
				// example, a 7-character password stops here with a toast and no request is sent.
				if (!TextUtils.isEmpty(moble) && moble.length() >= 11) {
					if (TextUtils.isEmpty(pwd)) {
						PopUpUtil.getPopUpUtil().showToast(mContext, "请输入密码");
						return;
					} else {
						if (pwd.length() < 8) {
							PopUpUtil.getPopUpUtil().showToast(mContext, "最少输入8位");
							return;
						}
					}
				} else {
					PopUpUtil.getPopUpUtil().showToast(mContext, "请输入有效的手机号");
					return;
				}


				HashMap<String, String> map = new HashMap<>();
				map.put("version", getVersion());//版本号
				map.put("type", "android");//:（固定值：Android）
				map.put("imei", getPhoneID());//:android_id与序列号生成的MD5码
				map.put("mtype", android.os.Build.MODEL);//手机型号
				map.put("mtyb", android.os.Build.BRAND);//手机品牌
				map.put("mobile", moble);//手机号
				map.put("password", pwd);//密码
				NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.10:9012//taianlogin/taiandenglu",
						map, new NetWorkUtil.OnSuccessListener() {
							@Override
							public void onStart() {
								isLoginSuccess = false;
								// isLoginSuccess is reset on every attempt, so a previous success
								// cannot keep onFinish from dismissing this new dialog.
								mDialog = NetWorkUtil.getNetWorkUtil().showLoadingDialog(mContext, "正在登录");

							}

							@Override
							public void onSuccess(String result) {
								try {
									final LoginEntity mLoginEntity = new LoginEntity(new JSONObject(result));
									if ("ok".equals(mLoginEntity.getResult())) {
										// onResume later reads the stored phone and password back
										// into the two inputs.
										holdLoginData(moble, pwd, mLoginEntity.getToken());
										holdInfoData(mLoginEntity);
										// Parses the result a second time to hand the raw data
										// object to LoginApi as a UserInfo.
										LoginApi.getInstance().updateCurrentLoginUser(JSONParser.fromJson(new JSONObject(result).optJSONObject("data").toString(), UserInfo.class));
										// Set before the chat login starts, so onFinish leaves the
										// dialog to the EMCallBack methods.
										isLoginSuccess = true;
										// Ends any earlier chat session before logging in with the
										// IM account that holdInfoData just stored.
										EMClient.getInstance().logout(true);
										//登录环信
										EMClient.getInstance().login(SharedPreferencesUtil.getSharedPreferencesUtil(mContext).getString(R.string.keepIMUserName),
												SharedPreferencesUtil.getSharedPreferencesUtil(mContext).getString(R.string.keepIMUserPWD),
												new EMCallBack() {//回调
													@Override
													public void onSuccess() {
														if (mDialog != null) {
															mDialog.dismiss();
														}
														// Loads local conversations and groups after the
														// chat login.
														EMClient.getInstance().chatManager().loadAllConversations();
														EMClient.getInstance().groupManager().loadAllGroups();

														// Marks the user as logged in; the else branch below
														// writes the same key again.
														SharedPreferencesUtil.getSharedPreferencesUtil(mContext).add(getResources().getString(R.string.keepIsLogin), true);


														// A login_flag of "0" sends the user to
														// MyServicesAvailableInfoActivity, and any other
														// value goes to NavigationAvtivity.
														if ("0".equals(mLoginEntity.getLogin_flag())) {
															//第一次进入APP
															Intent intent = new Intent(mActivity, MyServicesAvailableInfoActivity.class);
															startActivity(intent);
														} else {
															//非第一次登陆
															SharedPreferencesUtil.getSharedPreferencesUtil(mContext).add(getResources().getString(R.string.keepIsLogin), true);
															NavigationAvtivity.actionStart(mActivity);
														}

														// Closes the login screen after either branch, so
														// back does not return here.
														finish();




													}

													@Override
													public void onError(int i, String s) {
														if (mDialog != null) {
															mDialog.dismiss();
														}
														// A failed chat login still runs onSuccess, so the
														// user is routed on in the same way; mDialog is
														// dismissed again there.
														onSuccess();
													}

													@Override
													public void onProgress(int i, String s) {

													}
												});

									} else {
										if (mDialog != null) {
											mDialog.dismiss();
										}
										// The server rejected the login, and its content field is
										// shown as the message.
										PopUpUtil.getPopUpUtil().showToast(mContext, mLoginEntity.getContent());
									}

								} catch (JSONException e) {
									// On a parse failure the dialog is closed without a toast.
									if (mDialog != null) {
										mDialog.dismiss();
									}
								}
							}

							@Override
							public void onFinish() {
								// After a success, the chat callbacks own the dialog; otherwise it
								// is closed here.
								if (!isLoginSuccess)
									mDialog.dismiss();
							}
						});
			}
		});
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reads the phone and password stored by holdLoginData, so a returning user sees both
		// fields already filled.
		String keepUserPhone = SharedPreferencesUtil.getSharedPreferencesUtil(mContext).getString(getResources().getString(R.string.keepUserPhone));
		String keepUserPWD = SharedPreferencesUtil.getSharedPreferencesUtil(mContext).getString(getResources().getString(R.string.keepUserPWD));
		et_login_mobile.setText(keepUserPhone);
		// Uses each value's length to put the cursor at the end of the text, which needs getString
		// to return a non-null string.
		et_login_mobile.setSelection(keepUserPhone.length());
		et_login_pwd.setText(keepUserPWD);
		et_login_pwd.setSelection(keepUserPWD.length());


	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

	}


	/**
	 * Returns the app's versionName, or an empty string if the package lookup throws.
	 */
	private String getVersion() {
		String ver = "";
		try {
			ver = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return ver;
	}

	private String getPhoneID() {


		// Joins ANDROID_ID and Build.SERIAL into one string, which is then MD5-hashed into the
		// imei field.
		String com = android.provider.Settings.Secure.getString(
				getContentResolver(), android.provider.Settings.Secure.ANDROID_ID)+android.os.Build.SERIAL;
		String s = com;
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes());
			StringBuffer sb = new StringBuffer();

			for (byte b : digest) {
				// Masking with 0xFF turns negative bytes into two hex digits, and single digits
				// get a leading 0. For example, byte 0x0A gives "0a" and -1 gives "ff", so the
				// 16-byte MD5 digest yields 32 characters.
				String hex = Integer.toHexString(b & 0xFF);
				if (hex.length() == 1) {
					sb.append(0);
				}
				sb.append(hex);
			}
			return sb.toString();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}


		// Reached only when MD5 is unavailable, which leaves imei empty.
		return "";
	}


	/**
	 * Writes phone, password and token under keys taken from string resources.
	 */
	private void holdLoginData(String moble, String pwd, String token) {

		SharedPreferencesUtil.getSharedPreferencesUtil(mContext).add(getResources().getString(R.string.keepUserPhone), moble);
		SharedPreferencesUtil.getSharedPreferencesUtil(mContext).add(getResources().getString(R.string.keepUserPWD), pwd);
		SharedPreferencesUtil.getSharedPreferencesUtil(mContext).add(getResources().getString(R.string.keepUserToken), token);

	}

	/**
	 * Copies profile, IM account, house and user-id fields from the entity into preferences. The
	 * IM name and password must be written here before the chat login reads them.
	 */
	private void holdInfoData(LoginEntity mLoginEntity) {
		SharedPreferencesUtil.getSharedPreferencesUtil(mContext).add(getResources().getString(R.string.keepUserName), mLoginEntity.getRealname());
		// The call tests whether "1" ends with the sex value. So "1" is stored as 男, an empty
		// value also maps to 男, and any other value is stored as 女.
		SharedPreferencesUtil.getSharedPreferencesUtil(mContext).add(getResources().getString(R.string.keepUserSex), "1".endsWith(mLoginEntity.getSex()) ? "男" : "女");
		SharedPreferencesUtil.getSharedPreferencesUtil(mContext).add(getResources().getString(R.string.keepUserHead), mLoginEntity.getUser_picture());
		SharedPreferencesUtil.getSharedPreferencesUtil(mContext).add(getResources().getString(R.string.keepUserIdCard), mLoginEntity.getIdcard());
		SharedPreferencesUtil.getSharedPreferencesUtil(mContext).add(getResources().getString(R.string.keepAddress), mLoginEntity.getAddress());
		SharedPreferencesUtil.getSharedPreferencesUtil(mContext).add(getResources().getString(R.string.keepWorkName), mLoginEntity.getWork_name());
		SharedPreferencesUtil.getSharedPreferencesUtil(mContext).add(getResources().getString(R.string.keepContectUserName), mLoginEntity.getUser_name());
		SharedPreferencesUtil.getSharedPreferencesUtil(mContext).add(getResources().getString(R.string.keepContectUserMobile), mLoginEntity.getUser_mobile());

		SharedPreferencesUtil.getSharedPreferencesUtil(mContext).add(getResources().getString(R.string.keepIMUserName), mLoginEntity.getEasemob_username());
		SharedPreferencesUtil.getSharedPreferencesUtil(mContext).add(getResources().getString(R.string.keepIMUserPWD), mLoginEntity.getEasemob_password());

		SharedPreferencesUtil.getSharedPreferencesUtil(mContext).add(getResources().getString(R.string.keepHouseName), mLoginEntity.getHouseName());
		SharedPreferencesUtil.getSharedPreferencesUtil(mContext).add(getResources().getString(R.string.keepHouseDial), mLoginEntity.getHouseDial());
		SharedPreferencesUtil.getSharedPreferencesUtil(mContext).add(getResources().getString(R.string.keepUserID), mLoginEntity.getUserID());

	}


}
