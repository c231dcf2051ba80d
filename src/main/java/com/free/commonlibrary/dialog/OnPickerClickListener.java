package com.free.commonlibrary.dialog;

/**
 * Dialog选项点击监听
 */
public interface OnPickerClickListener {

    /**
     * 选项Item Click事件
     *
     * @param position item position
     */
    void seletor(int position);

}
