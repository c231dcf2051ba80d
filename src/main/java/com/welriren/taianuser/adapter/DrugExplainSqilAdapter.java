/*
 * Binds each drug-explanation entry to a row of three texts, filled in order from its title, its
 * content and its getCound value, each set as returned. No view state is kept, so every bind fully
 * rewrites the row.
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.entity.DrugExplainSqilEntity;

import java.util.List;

public class DrugExplainSqilAdapter extends BaseQuickAdapter<DrugExplainSqilEntity.DrugExplainSqilEntityList, BaseViewHolder> {
    public DrugExplainSqilAdapter(@Nullable List<DrugExplainSqilEntity.DrugExplainSqilEntityList> data) {
        super(R.layout.item_drug_explansqil, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrugExplainSqilEntity.DrugExplainSqilEntityList item) {
        helper.setText(R.id.tv_itme_drug_explansqil_1, item.getTitle());
        helper.setText(R.id.tv_itme_drug_explansqil_2, item.getContent());
        helper.setText(R.id.tv_itme_drug_explansqil_3, item.getCound());

    }
}
