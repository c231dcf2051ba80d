/*
 * Binds a list of strings to rows of the picker_item layout. BaseQuickAdapter calls convert once
 * per visible row, and convert writes that row's string into the picker_item_name text view.
 */
package com.free.commonlibrary.dialog.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.commonlibrary.R;

import java.util.List;

public class PickerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PickerAdapter(@Nullable List<String> data) {
        super(R.layout.picker_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tv_item_name = helper.getView(R.id.picker_item_name);
        // A null or empty item is replaced with an empty string before setText, so setText never
        // receives null.
        String name = TextUtils.isEmpty(item) ? "" : item;
        tv_item_name.setText(name);

    }
}
