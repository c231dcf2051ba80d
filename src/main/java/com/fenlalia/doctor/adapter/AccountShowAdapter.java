/*
 * Shows a list of disease entries from the category data, one row per entry in the
 * item_sort_conent layout, with each row displaying only the entry's disease name.
 */
package com.fenlalia.doctor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlalia.doctor.R;
import com.fenlalia.doctor.entity.EntityCategory;

import java.util.List;

public class AccountShowAdapter extends BaseQuickAdapter<EntityCategory.DataBean.DiaeaseListBean, BaseViewHolder> {
    private List<EntityCategory.DataBean.DiaeaseListBean> mDataBeans;

    public AccountShowAdapter(List<EntityCategory.DataBean.DiaeaseListBean> data) {
        super(R.layout.item_sort_conent, data);
        mDataBeans = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityCategory.DataBean.DiaeaseListBean item) {
        // Only the disease name is bound; no other field of the entry appears in the row.
        helper.setText(R.id.tv_people_name,item.getDisease_name());
    }
}
