/*
 * A full-screen countdown shown during a device search. A Handler on the main thread sends itself
 * one delayed message per second, lowering time and showing it in tv_second. When time reaches 0
 * the ticks stop. The dialog closes itself at that point only if a UserInfo exists and its token
 * is null. The cancel button ends the countdown, dismisses and tells the listener, and
 * onDestroyView clears any pending tick so none arrives after the view is gone.
 */
package com.welriren.taianuser.ui.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.qualafen.user.R;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.utils.LoginApi;

public class SearchDevicesDialog extends DialogFragment {
    private static final int SEARCH_ING = 0;
    private View view;
    private TextView tv_cancel;
    private TextView tv_second;
    /**
     * Seconds left; initView sets it back to 120 each time the view is built.
     */
    private int time = 120;
    private static final String TAG = "SearchDevicesDialog";
    private OnClickListener listener;
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case SEARCH_ING:
                    // Each tick first lowers time: the first tick turns 120 into 119 and shows it,
                    // and the 120th tick reaches 0 and schedules no further tick.
                    time--;
                    // Once time is 0 or less nothing more is scheduled, so the countdown stops
                    // whether or not the dialog is dismissed.
                    if (time <= 0){
                        UserInfo userInfo = LoginApi.getInstance().getUserInfo();
                        // With no UserInfo, or with a non-null token, the dialog stays open
                        // showing its last number.
                        if (userInfo != null) {
                            if (userInfo.getToken() == null) {
                                dismiss();
                            }
                        }
                    }else {
                        tv_second.setText(""+time);
                        // Each tick schedules only the next one, so exactly one tick is pending at
                        // a time while time is positive.
                        handler.sendEmptyMessageDelayed(SEARCH_ING,1000);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window sw = getDialog().getWindow();
        sw.getAttributes();
        sw.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.dialog_search_devices,container,false);
        initView();
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Drops the pending tick so the handler never writes to tv_second after the view is
        // destroyed.
        handler.removeMessages(SEARCH_ING);
        super.onDestroyView();
    }

    private void initView(){
        tv_second = (TextView) view.findViewById(R.id.tv_second);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        time = 120;
        // The first tick comes one second after the view is built; until then tv_second shows
        // whatever text the layout gives it.
        handler.sendEmptyMessageDelayed(SEARCH_ING,1000);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting time to 0 means any tick that still arrives lowers it below 0 and
                // schedules nothing.
                time = 0;
                dismiss();
                // Called after dismiss, and with no null check, so a listener must be set before
                // cancel is tapped.
                listener.onDismiss();
            }
        });
    }
    public interface OnClickListener{
        void onDismiss();
    }
    public void setOnClickListener(OnClickListener clickListener){
        this.listener = clickListener;
    }
}
