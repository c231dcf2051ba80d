/*
 * Single-choice list of medical cards. The row whose layout position equals the stored index has
 * its iv_item_visit marked with setSelected, and the first row starts out selected.
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.entity.VisitCardEntity;

import java.util.List;

/**
 * 就诊卡单选列表
 */
public class VisitAdapter extends BaseQuickAdapter<VisitCardEntity.DataBean.MedicalCardBean, BaseViewHolder> {

    /**
     * Defaults to 0, so the first card is selected before any choice is made; with an empty list
     * no row matches.
     */
    private int mSelectPosition = 0;

    public VisitAdapter(@Nullable List<VisitCardEntity.DataBean.MedicalCardBean> data) {
        super(R.layout.item_visit, data);
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
        // Rebinds every row so that the old row clears and the new one shows as selected.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, VisitCardEntity.DataBean.MedicalCardBean item) {
        helper.getView(R.id.iv_item_visit).setSelected(helper.getLayoutPosition() == mSelectPosition);
    }
}
