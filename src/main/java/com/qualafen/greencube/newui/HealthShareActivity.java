/*
 * Shows a HealthShareFragment inside the fl_main container as the whole content of this screen.
 * onCreate inflates the layout and then calls initView, which either reuses the fragment the
 * fragment manager already holds in fl_main or adds a new one. A new fragment is given a "return"
 * argument of "1". initData does nothing.
 */
package com.qualafen.greencube.newui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.qualafen.greencube.newui.pharmacydoctorclient.fragment.HealthShareFragment;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseActivity;

public class HealthShareActivity extends BaseActivity {

    private FrameLayout fl_main;
    HealthShareFragment healthShareFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_share);
        initView();
        initData();
    }

    /**
     * 启动分享
     *
     * @param context
     */
    public static void goHealthShareActivity(Context context) {
        // The intent carries no extras, so the fragment's arguments come only from initView.
        Intent intent = new Intent(context, HealthShareActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        fl_main = findViewById(R.id.fl_main);
        // When the activity is recreated, the fragment manager restores the earlier fragment into
        // fl_main. Reusing it here keeps the field pointing at that instance and avoids adding a
        // second one on top.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_main) instanceof HealthShareFragment) {
            healthShareFragment = (HealthShareFragment) getSupportFragmentManager().findFragmentById(R.id.fl_main);
            return;
        }
        healthShareFragment = new HealthShareFragment();
        Bundle bundle = new Bundle();
        bundle.putString("return", "1");
        healthShareFragment.setArguments(bundle);
        //显示
        getSupportFragmentManager().beginTransaction().add(R.id.fl_main, healthShareFragment)
                .show(healthShareFragment).commit();
    }

    @Override
    public void initData() {
    }
}
