/*
 * Binds a mixed list in which each entry reports one of four view types, each registered with its
 * own layout: title (101), divider (102), content (103) and hint (104). Only titles and content
 * rows receive data from the item. Divider and hint rows show their layouts unchanged.
 */
package com.welriren.taianuser.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.free.commonlibrary.view.CustomCheckImage;
import com.welriren.taianuser.entity.SelectDiseaseListEntity;

import java.util.List;

public class SelectDiseaseAdapter extends BaseMultiItemQuickAdapter<SelectDiseaseListEntity, BaseViewHolder> {
    public SelectDiseaseAdapter(List<SelectDiseaseListEntity> data) {
        super(data);
        addItemType(101, R.layout.item_select_disease_title);
        addItemType(102, R.layout.item_select_disease_div);
        addItemType(103, R.layout.item_select_disease_content);
        addItemType(104, R.layout.item_select_disease_hint);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectDiseaseListEntity item) {
        // The cases must use the same numbers registered in the constructor; types 102 and 104
        // fall through with nothing to bind.
        switch (helper.getItemViewType()) {
            case 101:
                helper.setText(R.id.tv_item_select_disease_title, item.getTitle());
                break;
            case 103:
                helper.setText(R.id.tv_item_select_disease_content, item.getName());
                CustomCheckImage custom_item_select_disease_content = helper.getView(R.id.custom_item_select_disease_content);
                // The check state is set on every bind, so a recycled content row reflects this
                // item's isSelect rather than the previous one.
                custom_item_select_disease_content.setChecked(item.isSelect());
                break;
        }
    }
}
