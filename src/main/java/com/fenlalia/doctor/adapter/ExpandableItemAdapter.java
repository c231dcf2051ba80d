/*
 * Shows an expandable two-level list: group rows for disease entries (SelectDrug) that open and
 * close on tap, and child rows for medicines (MedicineList) whose taps go to an
 * OnChildItemClickListener with the medicine's name and id. The constructor registers each level
 * with its own layout, and convert branches on the holder's view type to bind one or the other.
 */
package com.fenlalia.doctor.adapter;

import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenlalia.doctor.R;
import com.fenlalia.doctor.entity.MedicineList;
import com.fenlalia.doctor.entity.SelectDrug;

import java.util.List;

/**
 * 可以展开的选择处方单
 */
public class ExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    private OnChildItemClickListener listener;
    private static final String TAG = ExpandableItemAdapter.class.getSimpleName();

    public ExpandableItemAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_group_name);
        addItemType(TYPE_LEVEL_1, R.layout.item_group_user);
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                // The cast assumes every level-0 item is a SelectDrug and every level-1 item a
                // MedicineList; any other class throws ClassCastException.
                final SelectDrug selectDrug = (SelectDrug) item;

                holder.setText(R.id.tv_group_name, selectDrug.getDiseaseName())
                        .setImageResource(R.id.iv_open_state, selectDrug.isExpanded() ?
                                R.drawable.icon_group_open : R.drawable.icon_group_close);

                holder.itemView.setOnClickListener(v -> {
                    // The position is read at click time rather than captured at bind time,
                    // because expanding or collapsing groups above shifts row indices.
                    int pos = holder.getAdapterPosition();
                    Log.d(TAG, "Level 0 item pos: " + pos);
                    if (selectDrug.isExpanded()) {
                        collapse(pos, false);
                    } else {
                        expand(pos, false);
                    }
                });
                break;
            case TYPE_LEVEL_1:
                final MedicineList medicineList = (MedicineList) item;
                // Prefixes the stored number, so position 2 and name X give "2.X".
                holder.setText(R.id.tv_drug_name, medicineList.getPosition() + "." + medicineList.getMedicineName());

                holder.itemView.setOnClickListener(v ->
                        listener.onItemClick(medicineList.getMedicineName(), medicineList.getId()));
                break;
        }
    }

    public interface OnChildItemClickListener {
        void onItemClick(String drugName, String id);
    }

    public void setOnChildItemClickListener(OnChildItemClickListener listener) {
        this.listener = listener;
    }
}
