/*
 * Shows one agreement fetched from the server. The launching intent's "type" extra is sent as the
 * "id" form field. On an "ok" reply, the data object's agreement_name becomes the title bar text
 * and agreement becomes the body text. Any other reply shows the server's "content" field as a
 * toast, and unparseable JSON shows a fixed toast. initData relies on initView having already
 * found both views.
 */
package com.welriren.taianuser.ui.login;

import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.custom.CustomTitleBar;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AgreementActivity extends BaseActivity {

	TextView tv_agreement;
	CustomTitleBar custom_agreement;
	@Override
	protected void initUI() {
		setContentView(R.layout.activity_agreement);
	}

	@Override
	protected void initView() {

		tv_agreement = (TextView)findViewById(R.id.tv_agreement);
		custom_agreement = (CustomTitleBar)findViewById(R.id.custom_agreement);


	}

	@Override
	protected void initSet() {
		// Lets the TextView scroll its own content when the agreement is longer than the view.
		tv_agreement.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

	@Override
	protected void initAdapter() {

	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {
		// If the extra is absent, id is null and goes into the map as a null value; what the
		// request does with it is left to NetWorkUtil.
		String id = getIntent().getStringExtra("type");
		HashMap<String, String> params = new HashMap<>();
		params.put("id",id);
		NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.10:9012//tauser/agreement",
				params, new NetWorkUtil.OnSuccessListener() {
					@Override
					public void onSuccess(String result) {
						try {
							JSONObject mJsonObject = new JSONObject(result);
							if("ok".equals(mJsonObject.optString("result"))){
								JSONObject data = mJsonObject.optJSONObject("data");
								// An "ok" reply with no data object changes nothing on screen.
								if(data != null){
									String agreement_name = data.optString("agreement_name");
									String agreement = data.optString("agreement");
									custom_agreement.setTitleText(agreement_name);
									tv_agreement.setText(agreement);
								}
							}else{
								PopUpUtil.getPopUpUtil().showToast(mContext, mJsonObject.optString("content"));
							}
						} catch (JSONException e) {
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
}
