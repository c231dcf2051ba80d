/*
 * Shows a fixed layout and, on the back key, ends the activities tracked by ActivityManageUtil and
 * opens the login screen. Apart from the layout and a status colour value, the init hooks are
 * empty.
 */
package com.welriren.taianuser.ui.trade.bank;

import android.view.KeyEvent;

import com.qualafen.user.R;
import com.welriren.taianuser.base.BaseActivity;
import com.free.commonlibrary.utils.ActivityManageUtil;
import com.welriren.taianuser.utils.JumpUtil;

/**
 * 正在办理结果的页面
 * 已废除
 */
@SuppressWarnings("all")
@Deprecated
public class BankHndingActivity extends BaseActivity {

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_bank_hnding);
        statusColorModel = 203;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initSet() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled: this activity is removed from ActivityManageUtil,
        // finishAll runs, and login opens last. Every key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityManageUtil.getActivityManageUtil().removeActivity(mActivity);
            ActivityManageUtil.getActivityManageUtil().finishAll();
            JumpUtil.getJumpUtil().jumpLoginActivity(mActivity, true);
        }
        return false;
    }

}
