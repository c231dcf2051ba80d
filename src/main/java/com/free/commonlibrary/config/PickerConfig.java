/*
 * Plain holder of public, mutable picker settings with defaults: Type.ALL, cyclic wheels and text
 * size 12. Colours stay 0 and mCallBack stays null until set.
 */
package com.free.commonlibrary.config;

import com.free.commonlibrary.listener.OnDateSetListener;
import com.free.commonlibrary.view.data.Type;
import com.free.commonlibrary.view.data.WheelCalendar;

/**
 * 时间选择器的设置，由 TimePickerDialog.Builder 填写。
 */
public class PickerConfig {
    public Type mType = Type.ALL;
    public int mThemeColor;
    public String mCancelString = "取消";
    public String mSureString = "确认";
    public String mTitleString = "";
    public boolean cyclic = true;
    public WheelCalendar mMinCalendar = new WheelCalendar(0);
    public WheelCalendar mMaxCalendar = new WheelCalendar(0);
    /**
     * Captured when the config is created, so a config reused later still starts at that earlier
     * moment.
     */
    public WheelCalendar mCurrentCalendar = new WheelCalendar(System.currentTimeMillis());
    public int mWheelTVNormalColor;
    public int mWheelTVSelectorColor;
    public int mWheelTVSize = 12;
    public OnDateSetListener mCallBack;
}
