/*
 * Receives WeChat Pay results: initUI passes the launching intent to the WeChat SDK, which reports
 * back through onReq and onResp. For a pay response, success shows a toast and posts the common
 * library's MessageEvent on EventBus. Cancel and general error show only a toast, and after any
 * pay response the activity finishes.
 */
package com.qualafen.user.wxapi;

import android.util.Log;
import android.widget.Toast;

import com.qualafen.user.R;
import com.welriren.taianuser.base.BaseActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler{

    @Override
    protected void initUI() {

    	IWXAPI api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        api.handleIntent(getIntent(), this);
		setContentView(R.layout.pay_result);

    }

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initSet() {

	}

	@Override
	protected void initAdapter() {

	}

	@Override
	public void onReq(BaseReq req) {
	}

	//微信支付结果
	@Override
	public void onResp(BaseResp resp) {
		Log.e("WXPay", "payState");
		// Responses of any other type skip both the switch and finish, leaving the activity open.
		if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
			switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_OK:
					Toast.makeText(this, "支付成功!", Toast.LENGTH_SHORT).show();
					// The name is fully qualified because this package has its own MessageEvent
					// class, which the simple name would resolve to. Only subscribers of the
					// library type receive this event.
					EventBus.getDefault().post(new com.free.commonlibrary.event.MessageEvent());
				   break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					Toast.makeText(this, "支付取消!", Toast.LENGTH_SHORT).show();
					break;
				case BaseResp.ErrCode.ERR_COMM:
					Toast.makeText(this, "支付异常!", Toast.LENGTH_SHORT).show();
					break;
			}
			finish();
		}
	}
}
