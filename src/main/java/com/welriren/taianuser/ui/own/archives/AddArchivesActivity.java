/*
 * Hosts an archive-entry screen that shows one of three entry fragments in a single container,
 * chosen by a type id. The id first arrives as the "type" intent extra in initSet. It can change
 * later when the type chooser, opened from the header row, returns a result. Both paths go through
 * initAddFragment, which creates each fragment at most once, keeps it in a field and switches
 * between them with show and hide, so text entered in one fragment stays while another type is
 * shown.
 */
package com.welriren.taianuser.ui.own.archives;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualafen.user.R;
import com.free.commonlibrary.listener.OnCheckClickListener;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.utils.JumpUtil;

/**
 * 档案填写
 */
public class AddArchivesActivity extends BaseActivity {
    /**
     * Each fragment is created the first time its type is selected and then reused; null means
     * that type has not been shown yet.
     */
    private AddOutpatientFragment mAddOutpatientFragment;
    private AddPhysicalFragment mAddPhysicalFragment;
    private AddDiseaseFragment mAddDiseaseFragment;
    LinearLayout ll_add_archives_1;
    TextView tv_add_archives_1;

    //档案类型
    private String archivesId = "0";

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_add_archives);
    }

    @Override
    protected void initView() {
        ll_add_archives_1 = (LinearLayout) findViewById(R.id.ll_add_archives_1);
        tv_add_archives_1 = (TextView) findViewById(R.id.tv_add_archives_1);
    }

    /**
     * Relies on the header views found in initView. A missing "type" extra gives null, which falls
     * to the last branch of initAddFragment.
     */
    @Override
    protected void initSet() {
        //档案类型
        archivesId = getIntent().getStringExtra("type");
        //加载档案
        initAddFragment(archivesId);
    }

    @Override
    protected void initAdapter() {

    }

    /**
     * Tapping the header row opens the type chooser, and its choice comes back through
     * onActivityResult.
     */
    @Override
    protected void initListener() {
        //选择档案类型
        ll_add_archives_1.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View view) {
                JumpUtil.getJumpUtil().jumpArchivesTypeActivity(mActivity, false);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择档案类型返回
        if (requestCode == 902 && data != null) {
            data.getStringExtra("name");
            // The chosen id replaces the current type and the matching fragment is shown; for
            // example "1" shows the physical-exam fragment.
            archivesId = data.getStringExtra("id");
            initAddFragment(archivesId);
        }
    }

    /**
     * 展示档案信息
     */
    private void initAddFragment(String id) {
        // Each call uses one transaction: add the selected fragment only on first use, show it,
        // hide the others, then commit. commitAllowingStateLoss lets the commit happen even after
        // the activity state was saved, but the change may then not be restored.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        //门诊记录
        if ("0".equals(id)) {
            tv_add_archives_1.setText("门诊记录");
            if (mAddOutpatientFragment == null) {
                mAddOutpatientFragment = AddOutpatientFragment.getInstance(id);
                // Added to fl_add_archives_1 only when first created; later selections only show
                // it.
                fragmentTransaction.add(R.id.fl_add_archives_1, mAddOutpatientFragment);
            }
            fragmentTransaction.show(mAddOutpatientFragment);
            if (mAddPhysicalFragment != null) {
                fragmentTransaction.hide(mAddPhysicalFragment);
            }
            if (mAddDiseaseFragment != null) {
                fragmentTransaction.hide(mAddDiseaseFragment);
            }
            fragmentTransaction.commitAllowingStateLoss();
            //体检记录
        } else if ("1".equals(id)) {
            tv_add_archives_1.setText("体检记录");
            if (mAddPhysicalFragment == null) {
                mAddPhysicalFragment = AddPhysicalFragment.getInstance(id);
                fragmentTransaction.add(R.id.fl_add_archives_1, mAddPhysicalFragment);
            }
            fragmentTransaction.show(mAddPhysicalFragment);
            if (mAddOutpatientFragment != null) {
                fragmentTransaction.hide(mAddOutpatientFragment);
            }
            if (mAddDiseaseFragment != null) {
                fragmentTransaction.hide(mAddDiseaseFragment);
            }
            fragmentTransaction.commitAllowingStateLoss();
            //既往病史
        } else if ("2".equals(id)) {
            tv_add_archives_1.setText("既往病史");
            if (mAddDiseaseFragment == null) {
                mAddDiseaseFragment = AddDiseaseFragment.getInstance(id);
                fragmentTransaction.add(R.id.fl_add_archives_1, mAddDiseaseFragment);
            }
            fragmentTransaction.show(mAddDiseaseFragment);
            if (mAddPhysicalFragment != null) {
                fragmentTransaction.hide(mAddPhysicalFragment);
            }
            if (mAddOutpatientFragment != null) {
                fragmentTransaction.hide(mAddOutpatientFragment);
            }
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            // Any other id, including null, leaves the title unchanged and hides the outpatient
            // and physical fragments.
            if (mAddOutpatientFragment != null) {
                fragmentTransaction.hide(mAddOutpatientFragment);
            }
            if (mAddPhysicalFragment != null) {
                fragmentTransaction.hide(mAddPhysicalFragment);
            }
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
