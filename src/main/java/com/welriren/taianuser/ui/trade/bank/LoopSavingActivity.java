/*
 * Shows three strings passed in the starting Intent and offers three actions. Exit clears the
 * tracked activities and stored preferences before opening login, reset calls
 * jumpSavingApplyActivity, and record calls jumpSavingRecordActivity. initView looks up every
 * view, so it has to run before initListener and initData use them.
 */
package com.welriren.taianuser.ui.trade.bank;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.qualafen.user.R;
import com.free.commonlibrary.listener.OnCheckClickListener;
import com.welriren.taianuser.base.BaseActivity;
import com.free.commonlibrary.utils.ActivityManageUtil;
import com.welriren.taianuser.utils.JumpUtil;
import com.welriren.taianuser.utils.SharedPreferencesUtil;

@Deprecated
public class LoopSavingActivity extends BaseActivity {

    TextView tv_loop_saving_reset;
    TextView tv_loop_saving_exit;
    TextView tv_loop_saving_record;

    TextView tv_loop_saving_saving_name;
    TextView tv_loop_saving_profit_name;
    TextView tv_loop_saving_saving_time;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_loop_saving);
    }

    @Override
    protected void initView() {
        tv_loop_saving_reset =  findViewById(R.id.tv_loop_saving_reset);
        tv_loop_saving_exit = findViewById(R.id.tv_loop_saving_exit);
        tv_loop_saving_record = findViewById(R.id.tv_loop_saving_record);

        tv_loop_saving_saving_name =  findViewById(R.id.tv_loop_saving_saving_name);
        tv_loop_saving_profit_name =  findViewById(R.id.tv_loop_saving_profit_name);
        tv_loop_saving_saving_time =  findViewById(R.id.tv_loop_saving_saving_time);
    }

    @Override
    protected void initListener() {
        tv_loop_saving_exit.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                ActivityManageUtil.getActivityManageUtil().removeActivity(mActivity);
                ActivityManageUtil.getActivityManageUtil().finishAll();
                // The keepIsWelcome entry is written after remove(), so whatever remove() clears,
                // that entry ends up stored as true before login opens.
                SharedPreferencesUtil.getSharedPreferencesUtil(mContext).remove();
                SharedPreferencesUtil.getSharedPreferencesUtil(mContext).add(getResources().getText(R.string.keepIsWelcome).toString(), true);
                JumpUtil.getJumpUtil().jumpLoginActivity(mActivity,true);
            }
        });

        tv_loop_saving_reset.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                JumpUtil.getJumpUtil().jumpSavingApplyActivity(mActivity,true);
            }
        });

        tv_loop_saving_record.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                JumpUtil.getJumpUtil().jumpSavingRecordActivity(mActivity,false);
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The extras keyed userName, favored_person and start_dateString fill the three labels. A
        // missing extra yields null, which a TextView shows as empty text.
        String loop_saving_name = intent.getStringExtra("userName");
        String loop_saving_profit_name = intent.getStringExtra("favored_person");
        String loop_saving_time = intent.getStringExtra("start_dateString");

        tv_loop_saving_saving_name.setText(loop_saving_name);
        tv_loop_saving_profit_name.setText(loop_saving_profit_name);
        tv_loop_saving_saving_time.setText(loop_saving_time);

    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initSet() {

    }
}
