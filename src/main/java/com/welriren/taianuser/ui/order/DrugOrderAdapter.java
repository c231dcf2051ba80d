/*
 * BaseQuickAdapter for OrderEntity rows in a given layout; convert binds no fields. Its
 * setOnItemClickListener overloads the base method with a different parameter type, so the stored
 * typed listener is separate from the base class's click listener.
 */
package com.welriren.taianuser.ui.order;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welriren.taianuser.entity.OrderEntity;

import java.util.List;

public class DrugOrderAdapter extends BaseQuickAdapter<OrderEntity, BaseViewHolder> {
    private OnItemClickListener<OrderEntity> onItemClickListener;

    public DrugOrderAdapter(int layoutResId, @Nullable List<OrderEntity> data) {
        super(layoutResId, data);
    }

    public void setOnItemClickListener(OnItemClickListener<OrderEntity> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderEntity item) {

    }

    public interface OnItemClickListener<T> {
        void onItemClick(T t);
    }
}
