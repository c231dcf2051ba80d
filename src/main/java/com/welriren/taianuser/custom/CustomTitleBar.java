/*
 * Builds the bar in code: a padded back icon on the left that finishes the hosting Activity, a
 * single-line title in the centre, and an action text on the right that stays hidden unless
 * barActionText is given. The title and the action text come from the CustomTitleBar styleable
 * attributes, and setters let a screen change them later. Action taps go to an optional listener.
 */
package com.welriren.taianuser.custom;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualafen.user.R;

/**
 * 标题栏：左侧返回(关闭所在页面)，中间标题(app:barTitleText)，右侧操作按钮(app:barActionText，无文字时隐藏)
 */
public class CustomTitleBar extends RelativeLayout {

    private ImageView iv_title_bar_back;
    private TextView tv_title_bar_title;
    private TextView tv_title_bar_action;
    private OnTitleBarActionBtnClickListener mOnTitleBarActionBtnClickListener;

    public CustomTitleBar(Context context) {
        this(context, null);
    }

    public CustomTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 12 dp converted with the display density, for example 36 px at density 3.
        int padding = dp(12);

        iv_title_bar_back = new ImageView(context);
        iv_title_bar_back.setImageResource(R.drawable.icon_back);
        iv_title_bar_back.setPadding(padding, padding, padding, padding);
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        backParams.addRule(ALIGN_PARENT_LEFT);
        addView(iv_title_bar_back, backParams);
        iv_title_bar_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context is finished; with a wrapped context such as a
                // ContextThemeWrapper the back icon does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });

        tv_title_bar_title = new TextView(context);
        tv_title_bar_title.setTextColor(ContextCompat.getColor(context, R.color.colorTitle));
        tv_title_bar_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tv_title_bar_title.setGravity(Gravity.CENTER);
        tv_title_bar_title.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Centred in the whole bar rather than between the back icon and the action, so a long
        // title can run underneath them.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(tv_title_bar_title, titleParams);

        tv_title_bar_action = new TextView(context);
        tv_title_bar_action.setTextColor(ContextCompat.getColor(context, R.color.colorMain));
        tv_title_bar_action.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv_title_bar_action.setGravity(Gravity.CENTER);
        tv_title_bar_action.setPadding(padding, 0, padding, 0);
        // Hidden by default and shown below only when the attribute is present.
        tv_title_bar_action.setVisibility(GONE);
        LayoutParams actionParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        actionParams.addRule(ALIGN_PARENT_RIGHT);
        addView(tv_title_bar_action, actionParams);
        tv_title_bar_action.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTitleBarActionBtnClickListener != null) {
                    mOnTitleBarActionBtnClickListener.onTitleBarActionBtnClick(v);
                }
            }
        });

        // The values are read before the array is recycled, because a recycled TypedArray must not
        // be used.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomTitleBar);
        CharSequence title = array.getText(R.styleable.CustomTitleBar_barTitleText);
        CharSequence action = array.getText(R.styleable.CustomTitleBar_barActionText);
        array.recycle();
        tv_title_bar_title.setText(title);
        // Only a missing attribute keeps the action hidden.
        if (action != null) {
            tv_title_bar_action.setText(action);
            tv_title_bar_action.setVisibility(VISIBLE);
        }
    }

    /** A bar of its own height: wrapped, its full-height children would otherwise take all the room its parent offers. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // 48 dp at density 2.75 gives 132 px.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(48), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int dp(int value) {
        // The cast truncates: 12 dp at density 2.625 is 31.5, which becomes 31 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Returned so that a screen can replace the default finish with its own click listener.
     */
    public View getBackView() {
        return iv_title_bar_back;
    }

    public void setTitleText(String title) {
        tv_title_bar_title.setText(title);
    }

    /**
     * Setting text does not make the action visible; also call setActionBtnVisibility when it was
     * hidden.
     */
    public void setActionText(String text) {
        tv_title_bar_action.setText(text);
    }

    public void setActionTextColor(int color) {
        tv_title_bar_action.setTextColor(color);
    }

    public void setActionBtnVisibility(int visibility) {
        tv_title_bar_action.setVisibility(visibility);
    }

    public void setOnTitleBarActionBtnClickListener(OnTitleBarActionBtnClickListener listener) {
        mOnTitleBarActionBtnClickListener = listener;
    }

    /**
     * Receives the action TextView itself.
     */
    public interface OnTitleBarActionBtnClickListener {
        void onTitleBarActionBtnClick(View v);
    }
}
