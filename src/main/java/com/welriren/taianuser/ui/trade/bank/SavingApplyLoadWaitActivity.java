/*
 * Shows the result of a savings appointment request. The integer "TYPE" extra picks the icon, the
 * message and which actions are visible, and the "phone" extra is shown as a contact number. The
 * exit action logs out by finishing the managed activities and resetting stored preferences. The
 * retry action reopens the application screen, and the record action opens the appointment
 * history.
 */
package com.welriren.taianuser.ui.trade.bank;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualafen.user.R;
import com.free.commonlibrary.listener.OnCheckClickListener;
import com.welriren.taianuser.base.BaseActivity;
import com.free.commonlibrary.utils.ActivityManageUtil;
import com.welriren.taianuser.utils.JumpUtil;
import com.welriren.taianuser.utils.SharedPreferencesUtil;

/**
 * 储蓄业务预约-申请状态
 */
@Deprecated
public class SavingApplyLoadWaitActivity extends BaseActivity {
    //等待工作人员上门办理
    public final static int HINT_TYPE_CALL = 101;
    //前往柜台办理
    public final static int HINT_TYPE_COUNTER = 102;
    //业务申请失败
    public final static int HINT_TYPE_ERR = 103;
    //状态图标
    ImageView iv_saving_apply_select_hind;
    //状态提示、重新申请
    TextView tv_saving_apply_select_hind, tv_saving_apply_select_hind_reset,
            //退出登录
            tv_saving_apply_select_hind_exit,
            //联系电话
            tv_saving_apply_load_phone,
            //查看预约记录
            tv_saving_apply_laod_record;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_saving_apply_load_wait);
        statusColorModel = 203;
    }

    @Override
    protected void initView() {
        // Every view field is looked up here. The listeners set in initListener and all of
        // initData dereference these fields, so they throw NullPointerException if this method has
        // not run first.
        iv_saving_apply_select_hind = (ImageView) findViewById(R.id.iv_saving_apply_select_hind);
        tv_saving_apply_select_hind = (TextView) findViewById(R.id.tv_saving_apply_select_hind);
        tv_saving_apply_select_hind_reset = (TextView) findViewById(R.id.tv_saving_apply_select_hind_reset);
        tv_saving_apply_select_hind_exit = (TextView) findViewById(R.id.tv_saving_apply_select_hind_exit);
        tv_saving_apply_load_phone = (TextView) findViewById(R.id.tv_saving_apply_load_phone);
        tv_saving_apply_laod_record = (TextView) findViewById(R.id.tv_saving_apply_laod_record);
    }

    @Override
    protected void initSet() {

    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initListener() {
        // Logout goes through these steps in order: unregister this activity, finish every managed
        // activity, reset preferences, then open the login screen.
        tv_saving_apply_select_hind_exit.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                // This activity is dropped from the manager's list before finishAll is called,
                // then stored preferences are cleared.
                ActivityManageUtil.getActivityManageUtil().removeActivity(mActivity);
                ActivityManageUtil.getActivityManageUtil().finishAll();
                // The no-argument remove() is followed at once by writing keepIsWelcome back as
                // true, so that flag is set after logout whatever remove() cleared.
                SharedPreferencesUtil.getSharedPreferencesUtil(mContext).remove();
                SharedPreferencesUtil.getSharedPreferencesUtil(mContext).add(getResources().getText(R.string.keepIsWelcome).toString(), true);
                JumpUtil.getJumpUtil().jumpLoginActivity(mActivity, true);
            }
        });
        // Retry opens the savings application screen again.
        tv_saving_apply_select_hind_reset.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                JumpUtil.getJumpUtil().jumpSavingApplyActivity(mActivity, true);
            }
        });
        // Only useful in the failure case, since the success branches in initData hide this link.
        tv_saving_apply_laod_record.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                JumpUtil.getJumpUtil().jumpSavingRecordActivity(mActivity, false);
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing extra yields 0, which matches none of the three constants and falls to the
        // unknown-error branch. For example, TYPE 102 selects the go-to-counter message.
        int type = intent.getIntExtra("TYPE", 0);
        String call = intent.getStringExtra("phone");
        // The "phone" extra is appended unchanged after the label, so its text is exactly what the
        // caller passed.
        tv_saving_apply_load_phone.setText("联系电话: " + call);
        // The 101 and 102 branches differ only in the message text. Both use icon_bank_two, hide
        // the record and reset actions, and tint exit with colorMain.
        if (type == HINT_TYPE_CALL) {
            tv_saving_apply_laod_record.setVisibility(View.INVISIBLE);
            iv_saving_apply_select_hind.setImageResource(R.drawable.icon_bank_two);
            tv_saving_apply_select_hind.setText("储蓄预约已成功\n请等待工作人员上门办理储蓄业务");
            tv_saving_apply_select_hind_reset.setVisibility(View.INVISIBLE);
            tv_saving_apply_select_hind_exit.setTextColor(ContextCompat.getColor(mContext, R.color.colorMain));
        } else if (type == HINT_TYPE_COUNTER) {
            tv_saving_apply_laod_record.setVisibility(View.INVISIBLE);
            iv_saving_apply_select_hind.setImageResource(R.drawable.icon_bank_two);
            tv_saving_apply_select_hind.setText("储蓄预约已成功\n请前往民生银行柜台办理储蓄业务");
            tv_saving_apply_select_hind_reset.setVisibility(View.INVISIBLE);
            tv_saving_apply_select_hind_exit.setTextColor(ContextCompat.getColor(mContext, R.color.colorMain));
        } else if (type == HINT_TYPE_ERR) {
            // Only the failure case makes the record link visible. The reset view's visibility is
            // not touched here, so it keeps whatever the layout sets, and exit is tinted with
            // colorTitle instead.
            tv_saving_apply_laod_record.setVisibility(View.VISIBLE);
            iv_saving_apply_select_hind.setImageResource(R.drawable.icon_bank_five);
            tv_saving_apply_select_hind.setText("业务申请失败");
            tv_saving_apply_select_hind_exit.setTextColor(ContextCompat.getColor(mContext, R.color.colorTitle));
        } else {
            // Any other TYPE hides both reset and exit and leaves the record link's visibility as
            // the layout defines it.
            iv_saving_apply_select_hind.setImageResource(R.drawable.icon_bank_five);
            tv_saving_apply_select_hind.setText("出现未知异常");
            tv_saving_apply_select_hind_reset.setVisibility(View.INVISIBLE);
            tv_saving_apply_select_hind_exit.setVisibility(View.INVISIBLE);
        }
    }
}
