/*
 * Shows a plain list of strings, one per row in the item_sort_conent layout, writing each string
 * unchanged into the row's tv_people_name text.
 */
package com.fenlalia.doctor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlalia.doctor.R;

import java.util.List;

/**
 * 分类选择医生、病种
 */
public class SortTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private List<String> mDataBeans;

    public SortTypeAdapter(List<String> data) {
        super(R.layout.item_sort_conent, data);
        mDataBeans = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_people_name,item);
    }
}
