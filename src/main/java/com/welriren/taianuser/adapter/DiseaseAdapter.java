/*
 * Lists archived medical records, one row per entry, showing its creation date text, condition
 * description and drug allergy history. An image click listener can be kept on the adapter through
 * setOnImageItemClickListener.
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.entity.ArchivesEntity;

import java.util.ArrayList;
import java.util.List;

public class DiseaseAdapter extends BaseQuickAdapter<ArchivesEntity.ArchivesEntityList, BaseViewHolder> {
    /**
     * Holds the listener given to setOnImageItemClickListener and is null until then.
     */
    OnImageItemClickListener mOnImageItemClickListener;

    /**
     * 图片条目点击事件监听
     */
    public interface OnImageItemClickListener {
        /**
         * 当图片条目被点击的时候调用
         *  @param strings
         * @param index
         */
        void onImageItemClick(ArrayList<String> strings, int index);
    }

    public DiseaseAdapter(@Nullable List<ArchivesEntity.ArchivesEntityList> data) {
        super(R.layout.item_disease, data);

    }
    @Override
    protected void convert(BaseViewHolder helper, final ArchivesEntity.ArchivesEntityList item) {
        helper.setText(R.id.tv_item_disease_1,item.getCreate_dateString());
        helper.setText(R.id.tv_item_disease_2,item.getAnamnesis());//病情描述
        helper.setText(R.id.tv_item_disease_3,item.getDrug_allergy_history());//过敏原
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setOnImageItemClickListener(OnImageItemClickListener onImageItemClickListener) {
        mOnImageItemClickListener = onImageItemClickListener;
    }
}
