/*
 * Hosts HealthyServiceProjectFragment inside the fl_service_project container and has no other
 * work of its own; actionStart launches it.
 */
package com.welriren.taianuser.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;

import com.qualafen.user.R;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.ui.own.ssc.HealthyServiceProjectFragment;

public class ServiceProjectActivity extends BaseActivity {

    public static void actionStart(Context context){
        context.startActivity(new Intent(context,ServiceProjectActivity.class));
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_service_project2);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        HealthyServiceProjectFragment hspf = new HealthyServiceProjectFragment();
        // replace removes any fragment the container already holds before adding the new one, so a
        // repeated initData still leaves just one.
        fragmentTransaction.replace(R.id.fl_service_project, hspf);
        // commitAllowingStateLoss does not throw once the activity's state has been saved; the
        // change may then be lost when the state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initSet() {

    }
}
