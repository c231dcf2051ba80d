package com.welriren.taianuser.ui.own;

import android.widget.TextView;

import com.qualafen.user.R;
import com.welriren.taianuser.base.BaseActivity;

import java.util.Calendar;

public class AboutActivity extends BaseActivity {

    TextView tv_about;
    @Override
    protected void initUI() {
        setContentView(R.layout.activity_about);
    }

    @Override
    protected void initView() {
        // initData writes to tv_about, so it relies on initView having run first; otherwise the
        // field is still null.
        tv_about = findViewById(R.id.tv_about);
    }

    @Override
    protected void initData() {
        String copyright = getResources().getString(R.string.copyright);
        // The year comes from the device clock in the default time zone.
        Calendar instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);
        String s = copyright + "\nCopyright©" + year;
        tv_about.setText(s);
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
