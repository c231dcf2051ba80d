/*
 * Shows a full-width dialog at the bottom of the screen with number wheels for year, month, day
 * and, unless the type is YEAR_MONTH_DAY, hour and minute, all kept between a minimum and a
 * maximum time. Builder fills one PickerConfig and build hands it to a new dialog. onCreateView
 * styles the toolbar and wheels, then initWheels resolves min, max and the start time. Every wheel
 * change runs updateRanges, which narrows each wheel from year down to minute so only times inside
 * the bounds can be chosen. Confirming turns the wheel values into milliseconds, clamps them into
 * the bounds and passes them to the callback.
 */
package com.free.commonlibrary.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.free.commonlibrary.R;
import com.free.commonlibrary.config.PickerConfig;
import com.free.commonlibrary.listener.OnDateSetListener;
import com.free.commonlibrary.utils.PickerContants;
import com.free.commonlibrary.utils.Utils;
import com.free.commonlibrary.view.data.Type;
import com.free.commonlibrary.view.data.WheelCalendar;

import java.util.Calendar;

/**
 * 时间选择对话框：按 Type 显示年月日（时分）滚轮，范围限制在最小、最大时间之间，
 * 点击确认把所选时间（毫秒）交给 OnDateSetListener。
 */
public class TimePickerDialog extends DialogFragment implements NumberPicker.OnValueChangeListener {
    /**
     * newIntance replaces this with the Builder's config.
     */
    private PickerConfig mPickerConfig = new PickerConfig();
    /**
     * Effective bounds, set in initWheels. A config bound of 0 ms falls back to a default.
     */
    private WheelCalendar min, max;
    private NumberPicker np_year, np_month, np_day, np_hour, np_minute;

    /**
     * This is the only place the Builder's config reaches the dialog; the same object is used, not
     * a copy.
     */
    private static TimePickerDialog newIntance(PickerConfig pickerConfig) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.mPickerConfig = pickerConfig;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.timepicker_layout, container, false);
        view.findViewById(R.id.toolbar).setBackgroundColor(mPickerConfig.mThemeColor);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_sure = view.findViewById(R.id.tv_sure);
        tv_cancel.setText(mPickerConfig.mCancelString);
        tv_title.setText(mPickerConfig.mTitleString);
        tv_sure.setText(mPickerConfig.mSureString);
        // Cancel uses the normal wheel text colour and confirm uses the selected colour. The title
        // is 2 units larger than the wheel text size.
        tv_cancel.setTextColor(mPickerConfig.mWheelTVNormalColor);
        tv_sure.setTextColor(mPickerConfig.mWheelTVSelectorColor);
        tv_title.setTextSize(mPickerConfig.mWheelTVSize + 2);
        tv_cancel.setOnClickListener(v -> dismiss());
        tv_sure.setOnClickListener(v -> sureClicked());

        np_year = view.findViewById(R.id.np_year);
        np_month = view.findViewById(R.id.np_month);
        np_day = view.findViewById(R.id.np_day);
        np_hour = view.findViewById(R.id.np_hour);
        np_minute = view.findViewById(R.id.np_minute);
        // The hour and minute wheels are hidden but still set up by initWheels; sureClicked
        // ignores them for this type.
        if (mPickerConfig.mType == Type.YEAR_MONTH_DAY) {
            Utils.hideViews(np_hour, np_minute);
        }
        initWheels();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    private void initWheels() {
        min = mPickerConfig.mMinCalendar;
        // A minimum of 0 ms means unset and becomes local midnight on 1 January of
        // DEFAULT_MIN_YEAR. clear() zeroes the time fields first.
        if (min.getMillseconds() == 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(PickerContants.DEFAULT_MIN_YEAR, 0, 1);
            min = new WheelCalendar(calendar.getTimeInMillis());
        }
        max = mPickerConfig.mMaxCalendar;
        // An unset maximum becomes one millisecond before 1 January of min.year + YEAR_COUNT. For
        // example, 1900 plus a count of 100 ends at 31 December 1999 23:59:59.999.
        if (max.getMillseconds() == 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(min.year + PickerContants.YEAR_COUNT, 0, 1);
            max = new WheelCalendar(calendar.getTimeInMillis() - 1);
        }
        // The start time is the configured current time clamped into [min, max].
        long current = Math.max(min.getMillseconds(), Math.min(max.getMillseconds(), mPickerConfig.mCurrentCalendar.getMillseconds()));
        WheelCalendar now = new WheelCalendar(current);
        NumberPicker[] pickers = {np_year, np_month, np_day, np_hour, np_minute};
        int[] values = {now.year, now.month, now.day, now.hour, now.minute};
        for (int i = 0; i < pickers.length; i++) {
            // Each wheel first gets a very wide range so that setValue keeps the start value
            // instead of clamping it; updateRanges then narrows the range.
            pickers[i].setMinValue(0);
            pickers[i].setMaxValue(Integer.MAX_VALUE >> 2);
            pickers[i].setValue(values[i]);
            // Every wheel except the year formats its number with PickerContants.FORMAT.
            if (i > 0) {
                pickers[i].setFormatter(value -> String.format(PickerContants.FORMAT, value));
            }
            pickers[i].setOnValueChangedListener(this);
        }
        updateRanges();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Every range is recomputed on any change, because changing the year, for example, can
        // move the month bounds and the number of days.
        updateRanges();
    }

    private void updateRanges() {
        // Order matters: each wheel's bounds depend on the values above it, and setRange clamps a
        // value before the next wheel reads it. Where Utils.isTimeEquals matches a bound against
        // the values chosen so far, that bound's field is the limit. For example, with min
        // 2020-03-15 and year 2020, months run 3..12, and month 3 makes days start at 15.
        setRange(np_year, min.year, max.year);
        int year = np_year.getValue();
        setRange(np_month, Utils.isTimeEquals(min, year) ? min.month : PickerContants.MIN_MONTH,
                Utils.isTimeEquals(max, year) ? max.month : PickerContants.MAX_MONTH);
        int month = np_month.getValue();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Wheel months are 1-based and Calendar months are 0-based, hence month - 1.
        // getActualMaximum then gives 28 to 31 days, e.g. 29 for February 2024.
        calendar.set(year, month - 1, 1);
        setRange(np_day, Utils.isTimeEquals(min, year, month) ? min.day : PickerContants.MIN_DAY,
                Utils.isTimeEquals(max, year, month) ? max.day : calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        int day = np_day.getValue();
        setRange(np_hour, Utils.isTimeEquals(min, year, month, day) ? min.hour : PickerContants.MIN_HOUR,
                Utils.isTimeEquals(max, year, month, day) ? max.hour : PickerContants.MAX_HOUR);
        int hour = np_hour.getValue();
        setRange(np_minute, Utils.isTimeEquals(min, year, month, day, hour) ? min.minute : PickerContants.MIN_MINUTE,
                Utils.isTimeEquals(max, year, month, day, hour) ? max.minute : PickerContants.MAX_MINUTE);
    }

    private void setRange(NumberPicker picker, int minValue, int maxValue) {
        // The old value is clamped into the new range; day 31 becomes 30 when the month changes to
        // one with 30 days.
        int value = Math.max(minValue, Math.min(maxValue, picker.getValue()));
        // Dropping the min to 0 before setting the new max stops NumberPicker from adjusting the
        // max against the old min; the real min follows.
        picker.setMinValue(0);
        picker.setMaxValue(maxValue);
        picker.setMinValue(minValue);
        picker.setValue(value);
        picker.setWrapSelectorWheel(mPickerConfig.cyclic);
    }

    private void sureClicked() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Hour and minute stay 0 after clear(), so the result is local midnight of the chosen day.
        if (mPickerConfig.mType == Type.YEAR_MONTH_DAY) {
            calendar.set(np_year.getValue(), np_month.getValue() - 1, np_day.getValue());
        } else {
            calendar.set(np_year.getValue(), np_month.getValue() - 1, np_day.getValue(), np_hour.getValue(), np_minute.getValue());
        }
        // This clamp is needed because, with YEAR_MONTH_DAY, midnight can fall before a minimum on
        // the same day. For example, min 2020-03-15 08:30 and day 15 give midnight, which is
        // raised to 08:30.
        long millseconds = Math.max(min.getMillseconds(), Math.min(max.getMillseconds(), calendar.getTimeInMillis()));
        // Without a callback, the dialog just closes.
        if (mPickerConfig.mCallBack != null) {
            mPickerConfig.mCallBack.onDateSet(this, millseconds);
        }
        dismiss();
    }

    /**
     * The setters write into a single PickerConfig that build passes on without copying, so using
     * this Builder after build also changes that dialog's config.
     */
    public static class Builder {
        private final PickerConfig mPickerConfig = new PickerConfig();

        public Builder setType(Type type) {
            mPickerConfig.mType = type;
            return this;
        }

        public Builder setThemeColor(int color) {
            mPickerConfig.mThemeColor = color;
            return this;
        }

        /**
         * Takes the text itself, not a resource id; the same holds for the sure and title setters.
         */
        public Builder setCancelStringId(String left) {
            mPickerConfig.mCancelString = left;
            return this;
        }

        public Builder setSureStringId(String right) {
            mPickerConfig.mSureString = right;
            return this;
        }

        public Builder setTitleStringId(String title) {
            mPickerConfig.mTitleString = title;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            mPickerConfig.cyclic = cyclic;
            return this;
        }

        /**
         * Milliseconds since the epoch. 0 means unset and is replaced in initWheels, as it is for
         * the maximum.
         */
        public Builder setMinMillseconds(long millseconds) {
            mPickerConfig.mMinCalendar = new WheelCalendar(millseconds);
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            mPickerConfig.mMaxCalendar = new WheelCalendar(millseconds);
            return this;
        }

        /**
         * The start time; initWheels clamps it into the bounds.
         */
        public Builder setCurrentMillseconds(long millseconds) {
            mPickerConfig.mCurrentCalendar = new WheelCalendar(millseconds);
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            mPickerConfig.mWheelTVNormalColor = color;
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            mPickerConfig.mWheelTVSelectorColor = color;
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            mPickerConfig.mWheelTVSize = size;
            return this;
        }

        public Builder setCallBack(OnDateSetListener listener) {
            mPickerConfig.mCallBack = listener;
            return this;
        }

        public TimePickerDialog build() {
            return newIntance(mPickerConfig);
        }
    }
}
