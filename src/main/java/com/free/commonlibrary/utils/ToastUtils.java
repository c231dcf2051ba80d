/*
 * Shows short, centered toasts built from a custom layout on one static Toast. init must run
 * before any showToast call, otherwise mToast is still null.
 */
package com.free.commonlibrary.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.free.commonlibrary.R;

/**
 * 吐司工具类
 *
 */
public class ToastUtils {

    private static Toast mToast;

    public static void init(Context context) {
        mToast = Toast.makeText(context, null, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String tip) {
        // A new view is inflated each call and replaces the previous one on the shared Toast.
        View v = View.inflate(context, R.layout.dialog_view,null);
        TextView tv = v.findViewById(R.id.tv);
        tv.setText(tip);

        mToast.setGravity(Gravity.CENTER,0,0);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setView(v);
        mToast.show();


    }

}
