/*
 * Loads a web page whose address comes from the server. initData asks the agreement endpoint for
 * the fixed id "4" and passes the returned agreement field to the WebView as a URL. The WebView
 * runs JavaScript, skips the cache and supports pinch zoom without on-screen buttons.
 * MWebViewClient shows the progress bar while a page loads and hides it when the page finishes.
 * Back presses step back through the WebView's history before the default handling runs, and the
 * WebView is destroyed in onBaseDestroy.
 */
package com.welriren.taianuser.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class H5DescriptionActivity extends BaseActivity {

	WebView wv_description;
	ProgressBar pb_description;

	/**
	 * Needs no extras, because the id is fixed in initData.
	 */
	public static void actionStart(Activity mActivity) {
		mActivity.startActivity(new Intent(mActivity, H5DescriptionActivity.class));
	}

	@Override
	protected void initUI() {
		setContentView(R.layout.activity_h5_description);
	}

	@Override
	protected void initView() {

		wv_description = findViewById(R.id.wv_description);
		pb_description = findViewById(R.id.pb_description);

	}

	@Override
	protected void initAdapter() {

	}

	@Override
	protected void initSet() {

		WebSettings settings = wv_description.getSettings();
		settings.setUseWideViewPort(true);//将图片调整到适合webview的大小
		settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
		settings.setJavaScriptEnabled(true);
		// 设置 缓存模式  不使用缓存加载WebView
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		//设置支持js
		settings.setJavaScriptEnabled(true);
		//支持缩放
		settings.setSupportZoom(true);//是否可以缩放，默认true
		settings.setBuiltInZoomControls(true);//是否启用内置缩放，默认false
		settings.setDisplayZoomControls(false);//是否显示缩放按钮

	}

	@Override
	protected void initListener() {


		// With a WebViewClient set, navigation stays inside this WebView, and the client's
		// callbacks can drive the progress bar.
		wv_description.setWebViewClient(new MWebViewClient());

	}

	@Override
	protected void initData() {
		HashMap<String, String> mStringMap = new HashMap<>();
		// The fixed id is always sent here; unlike AgreementActivity, nothing is read from the
		// intent.
		mStringMap.put("id", "4");
		NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.10:9012//tauser/agreement",
				mStringMap, new NetWorkUtil.OnSuccessListener() {
					@Override
					public void onSuccess(String result) {
						try {
							JSONObject mJsonObject = new JSONObject(result);
							if ("ok".equals(mJsonObject.optString("result"))) {
								JSONObject mO = mJsonObject.optJSONObject("data");
								if (mO != null) {
									String name = mO.optString("agreement_name");

									String agreement = mO.optString("agreement");
									Log.i("------------------", "onSuccess: " + agreement);
									// Here the agreement field is treated as a page address and
									// loaded, not set as text.
									wv_description.loadUrl(agreement);
								}
							} else {
								PopUpUtil.getPopUpUtil().showToast(mContext, mJsonObject.optString("content"));
							}
						} catch (JSONException e) {
							Log.e("H5DescriptionActivity", "onSuccess: invalid response", e);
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

	protected void onBaseDestroy() {
		super.onBaseDestroy();
		//在activity销毁时销毁webview
		wv_description.destroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//点击返回接管事件
		//判断退出按钮和当前WebView可以返回
		if (wv_description.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			// 返回上一页面
			wv_description.goBack();
			// Returning true consumes the back key, so the activity stays open while page history
			// remains.
			return true;
		}
		// Once there is no page history, or for any other key, the default handling runs, so back
		// closes the screen.
		return super.onKeyDown(keyCode, event);
	}

	private class MWebViewClient extends WebViewClient {
		//页面加载完成
		@Override
		public void onPageFinished(WebView view, String url) {
			// Hidden on each page finish; onPageStarted shows it again for the next load.
			pb_description.setVisibility(View.GONE);
		}

		//页面开始加载
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			//显示进度条
			pb_description.setVisibility(View.VISIBLE);
		}
	}


}
