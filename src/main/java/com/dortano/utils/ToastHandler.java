package com.dortano.utils;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import com.dortano.config.AppConfig;

public class ToastHandler extends Handler {

    private static ToastHandler instance ;
	private static Toast toast;

	private ToastHandler() {}

	public static synchronized ToastHandler getInstance(){
		if(instance==null){
			instance=new ToastHandler();
		}
		return instance;
	}

	// 对于整个应用toast提示 只显示一个

    public void showToast(final Context context, final String computStr) {
		if(AppConfig.isToastEnabled()){
			// One Toast is reused app-wide: later calls only change its text, and it keeps the
			// first caller's application context and centered position.
			if (toast == null) {
				toast = Toast.makeText(context.getApplicationContext(), computStr,
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 40);
			} else {
				toast.setText(computStr);
			}
			toast.show();
		}
	}
}
