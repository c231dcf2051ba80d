/*
 * Callback receiving the picker dialog and the chosen time in milliseconds.
 */
package com.free.commonlibrary.listener;

import com.free.commonlibrary.view.TimePickerDialog;

public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
