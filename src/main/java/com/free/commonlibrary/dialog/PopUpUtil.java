/*
 * Shared helper that builds the app's common pop-ups: a custom centred toast, confirm and
 * single-button dialogs, a bottom sheet for choosing a picture source, a dial prompt, two date
 * pickers and a short-lived hint window. The dialog methods build a new dialog on every call and
 * report back through the small listener interfaces declared here. The toast, the hint
 * PopupWindow, its Timer and its end listener live in the single instance from getPopUpUtil, so
 * later calls reuse or replace what earlier calls left. The hint is timed by a Timer thread that
 * sends message 0 to mHandler, which dismisses the window and fires the end listener.
 */
package com.free.commonlibrary.dialog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.free.commonlibrary.R;
import com.free.commonlibrary.listener.OnCheckClickListener;
import com.free.commonlibrary.listener.OnDateSetListener;
import com.free.commonlibrary.view.TimePickerDialog;
import com.free.commonlibrary.view.data.Type;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class PopUpUtil {
    private Toast mToast;
    /**
     * Built with no Looper argument, so it runs on the looper of the thread that first calls
     * getPopUpUtil. It handles only message 0 from the hint timer and acts only while the hint is
     * still showing, so a hint that was already closed fires no end listener; the listener is
     * cleared after firing so it runs at most once.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    if (mOnHintEndListener != null) {
                        mOnHintEndListener.onHintEnd();
                        mOnHintEndListener = null;
                    }
                }
            }
        }
    };
    /**
     * Timer of the most recent hint; replaced on every showToastHintCenter call.
     */
    private Timer mTimer;
    /**
     * Created on the first hint and reused, with new content, for every later hint.
     */
    private PopupWindow mPopupWindow;
    private static PopUpUtil mPopUpUtil;
    private OnHintEndListener mOnHintEndListener;//提示完成的监听

    private PopUpUtil() {
    }

    /**
     * Lazily creates the single instance on the first call; the toast and hint state above is
     * shared by every caller through it.
     */
    public static PopUpUtil getPopUpUtil() {
        if (mPopUpUtil == null) {
            mPopUpUtil = new PopUpUtil();
        }
        return mPopUpUtil;
    }

    public void showToast(Context context, String mContent) {
        //设置自定义的布局文件
        View view = LayoutInflater.from(context).inflate(R.layout.toast_hint, null);
        TextView content = (TextView) view.findViewById(R.id.tv_toast);
        content.setText(mContent);

        // The Toast is created once, with the first caller's context, and kept; later calls only
        // swap in a freshly inflated view, so duration and centre gravity are set just once.
        if (mToast == null) {
            //设置时间,设置显示位置
            mToast = new Toast(context);
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
        }
        mToast.setView(view);

        mToast.show();
    }

    /**
     * 确认提示
     */
    public void showDialog(Activity activity, String mContent, final OnConfirmistener mConfirmistener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.show_config_doalog, null);
        TextView tv_hint = (TextView) view.findViewById(R.id.tv_config_dialog_hint);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_config_dialog_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_config_dialog_confirm);

        tv_hint.setText(mContent);
        // setCancelable(false) also stops the back key from closing the dialog, so the two buttons
        // are the only way to close it.
        final Dialog mDialog = new Dialog(activity, R.style.DialogStyle);
        //点击空白不会取消
        mDialog.setCancelable(false);
        mDialog.setContentView(view);
        mDialog.show();

        Window window = mDialog.getWindow();

        if (window != null) {
            // Width is the screen width minus the dp_100 dimension, e.g. a 1080 px screen with
            // dp_100 resolving to 300 px gives 780 px; height is the fixed dp_150 dimension.
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            //设置宽度
            int width = activity.getWindowManager().getDefaultDisplay().getWidth() - (int) activity.getResources().getDimension(R.dimen.dp_100);
            layoutParams.width = width;
            //设置高度
            int height = (int) activity.getResources().getDimension(R.dimen.dp_150);
            layoutParams.height = height;
            window.setAttributes(layoutParams);
        }

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs; mConfirmistener must be
                // non-null here, while showConfigDialog is the variant that accepts null.
                mDialog.dismiss();
                mConfirmistener.onConfirm();
            }
        });

    }

    /**
     * 版本更新
     */
    public void showDialogVersion(Activity activity, String mContent, final OnConfirmistener mConfirmistener) {
        // Built the same way as showDialog, with the same width and height rules, from the
        // version-update layout.
        View view = LayoutInflater.from(activity).inflate(R.layout.show_config_doalog_version, null);
        TextView tv_hint = (TextView) view.findViewById(R.id.tv_config_dialog_hint);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_config_dialog_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_config_dialog_confirm);

        tv_hint.setText(mContent);
        final Dialog mDialog = new Dialog(activity, R.style.DialogStyle);
        //点击空白不会取消
        mDialog.setCancelable(false);
        mDialog.setContentView(view);
        mDialog.show();

        Window window = mDialog.getWindow();

        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            //设置宽度
            int width = activity.getWindowManager().getDefaultDisplay().getWidth() - (int) activity.getResources().getDimension(R.dimen.dp_100);
            layoutParams.width = width;
            //设置高度
            int height = (int) activity.getResources().getDimension(R.dimen.dp_150);
            layoutParams.height = height;
            window.setAttributes(layoutParams);
        }

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                mConfirmistener.onConfirm();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

    }

    /**
     * 单按钮确认提示
     */
    public void showConfigDialog(Activity activity, String mContent, final OnConfirmistener mConfirmistener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.show_config_dialog, null);
        TextView tv_hint = (TextView) view.findViewById(R.id.tv_config_dialog_hint);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_config_dialog_confirm);

        tv_hint.setText(mContent);
        final Dialog mDialog = new Dialog(activity, R.style.DialogStyle);
        //点击空白不会取消
        mDialog.setCancelable(false);
        mDialog.setContentView(view);
        mDialog.show();

        Window window = mDialog.getWindow();

        if (window != null) {
            // Height wraps the content here, unlike the fixed dp_150 of the two-button dialogs, so
            // a longer message makes the dialog taller.
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            //设置宽度
            int width = activity.getWindowManager().getDefaultDisplay().getWidth() - (int) activity.getResources().getDimension(R.dimen.dp_100);
            layoutParams.width = width;
            //设置高度
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = height;
            window.setAttributes(layoutParams);
        }

        tv_confirm.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // With a null listener the button only closes the dialog.
                if (mConfirmistener != null) {
                    mConfirmistener.onConfirm();
                }
            }
        });

    }

    /**
     * 选择照片弹窗
     */
    public void showSelectPictureDialog(Context context, final OnSelectPictureListener mOnSelectPictureListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_pic_dialog, null);
        TextView tv_item_cancle = (TextView) view.findViewById(R.id.tv_item_cancle);
        TextView tv_item_photo = (TextView) view.findViewById(R.id.tv_item_photo);
        TextView tv_item_photograph = (TextView) view.findViewById(R.id.tv_item_photograph);

        // A bottom sheet that ignores taps outside it; all three options dismiss it first, and
        // cancel is the only one that calls nothing.
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context, R.style.DialogStyleAnim);
        mBottomSheetDialog.setCanceledOnTouchOutside(false);
        mBottomSheetDialog.setContentView(view);

        mBottomSheetDialog.show();

        tv_item_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });

        tv_item_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                mOnSelectPictureListener.onPhoto();
            }
        });

        tv_item_photograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                mOnSelectPictureListener.onCamera();
            }
        });

    }

    /**
     * 选择照片监听
     */
    public interface OnSelectPictureListener {
        void onCamera();

        void onPhoto();
    }


    /**
     * 提示完成监听
     */
    public interface OnHintEndListener {
        void onHintEnd();
    }

    /**
     * 弹窗弹出点击事件
     */
    public interface OnConfirmistener {
        void onConfirm();
    }

    /**
     * Two-choice prompt with the number shown in its text; the dial choice hands the number to the
     * phone's dialer.
     */
    public void showTellDialog(final Activity activity, final String tellNum) {
        final Dialog mDialog = new Dialog(activity, R.style.DialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.show_tell_confirm, null);
        TextView tv1 = (TextView) view.findViewById(R.id.tv_show_tell_confirm_1);
        TextView tv2 = (TextView) view.findViewById(R.id.tv_show_tell_confirm_2);
        TextView tv3 = (TextView) view.findViewById(R.id.tv_show_tell_confirm_3);

        tv1.setText("是否联系药店客服?\n" + tellNum);
        mDialog.setCancelable(false);
        mDialog.show();
        Window window = mDialog.getWindow();

        // Only the width is set, from the dp_260 dimension; the height stays at whatever the
        // window's attributes already hold.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        //设置宽度
        int width = (int) activity.getResources().getDimension(R.dimen.dp_260);
        layoutParams.width = width;
        window.setAttributes(layoutParams);

        mDialog.setContentView(view);
        tv2.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View view) {
                mDialog.dismiss();

                // ACTION_DIAL opens the dialer with the number filled in; the user still has to
                // place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + tellNum);
                intent.setData(data);
                activity.startActivity(intent);
            }
        });
        tv3.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View view) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * 显示选择日期
     */
    public void showSelectDayTime(Context context, DatePickerDialog.OnDateSetListener mOnDateSetListener) {
        // The picker opens on today's date from the device calendar; Calendar.MONTH is zero-based,
        // as DatePickerDialog expects.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog mDatePickerDialog = new DatePickerDialog(context, mOnDateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        mDatePickerDialog.show();
    }

    //十年的毫秒数
    long tenYears = 10L * 365 * 1000 * 60 * 60 * 24L;

    public void showSelectTimeTool(FragmentManager fm, OnDateSetListener mOnDateSetListener) {
        // The wheels span from ten 365-day years ago (tenYears, 315,360,000,000 ms, leap days not
        // counted) up to the current moment, so future dates cannot be picked; the picker shows
        // year, month and day columns and is added under the tag year_month_day.
        TimePickerDialog mDialogYearMonthDay = new TimePickerDialog.Builder()
                .setCallBack(mOnDateSetListener)
                .setCancelStringId("取消")
                .setSureStringId("确认")
                .setTitleStringId("选择时间")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - tenYears)
                .setMaxMillseconds(System.currentTimeMillis())
                .setThemeColor(Color.parseColor("#80000000"))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(Color.parseColor("#999999"))
                .setWheelItemTextSelectorColor(Color.parseColor("#088c42"))
                .setWheelItemTextSize(14)
                .build();

        mDialogYearMonthDay.show(fm, "year_month_day");
    }

    /**
     * 具有缩放动画的提示窗
     */
    public void showToastHintCenter(Context context, String mContent, View seat, OnHintEndListener mOnHintEndListener) {
        // Overwrites any listener from an earlier hint; if that hint is still up, it is dismissed
        // below without its listener being called.
        this.mOnHintEndListener = mOnHintEndListener;

        View view = LayoutInflater.from(context).inflate(R.layout.item_tost_success_hint, null);
        TextView tv_item_toast_hint_content = (TextView) view.findViewById(R.id.tv_item_toast_hint_content);
        tv_item_toast_hint_content.setText(mContent);

        if (mPopupWindow != null && mPopupWindow.isShowing()) mPopupWindow.dismiss();//消失
        // The window is built only once; its animation and content are reset for every hint.
        if (mPopupWindow == null) {
            //宽高自适应
            mPopupWindow = new PopupWindow();
            mPopupWindow.setOutsideTouchable(false);//点击外部是否消失

            mPopupWindow.setTouchable(true);//是否能点击内容事件
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        }

        mPopupWindow.setAnimationStyle(R.style.PopAnimationScale);//弹窗效果
        mPopupWindow.setContentView(view);
        // Centred in the window that holds seat; seat only supplies that window, so any attached
        // view works.
        mPopupWindow.showAtLocation(seat, Gravity.CENTER, 0, 0);

        // Cancelling the previous Timer drops its pending task, so an earlier hint's 800 ms
        // countdown cannot close this one early; a message that task already sent is still
        // delivered.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        final Timer timer = new Timer();
        mTimer = timer;
        // After 800 ms the timer thread sends message 0 to mHandler, which closes the window on
        // the handler's thread; the task then cancels its own local timer, not mTimer, which a
        // newer hint may already have replaced.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(0);
                timer.cancel();
            }
        }, 800);
    }


}
