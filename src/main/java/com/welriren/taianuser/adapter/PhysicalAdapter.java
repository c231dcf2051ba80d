/*
 * Binds physical examination rows with date and inspection item text plus a nested five-column
 * image grid; there is no doctor or department text. Image taps from every row are forwarded to
 * the single listener set through setOnImageItemClickListener, along with that row's image list
 * and the tapped index.
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.entity.ArchivesEntity;

import java.util.ArrayList;
import java.util.List;

public class PhysicalAdapter extends BaseQuickAdapter<ArchivesEntity.ArchivesEntityList, BaseViewHolder> {
    /**
     * The listener is checked on each tap, so it may be set or replaced after rows are bound.
     * While it is null, image taps do nothing.
     */
    OnImageItemClickListener mOnImageItemClickListener;
    public PhysicalAdapter(@Nullable List<ArchivesEntity.ArchivesEntityList> data) {
        super(R.layout.item_physical, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArchivesEntity.ArchivesEntityList item) {
        helper.setText(R.id.tv_outpatient_1, item.getEvent_dateString());
        helper.setText(R.id.tv_outpatient_4, item.getInspection_item());

        RecyclerView rv_outpatient = helper.getView(R.id.rv_outpatient);

        final ArrayList<String> imageList = item.getImageList();
        // The grid adapter is rebuilt on each bind so a recycled row shows the current item's
        // images. The callback captures this row's imageList, so the reported position indexes
        // into it.
        final ImageAdapter imageAdapter = new ImageAdapter(imageList);
        rv_outpatient.setLayoutManager(new GridLayoutManager(mContext, 5));
        rv_outpatient.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mOnImageItemClickListener != null) {
                    mOnImageItemClickListener.onImageItemClick(imageList, position);
                }
            }
        });
    }

    public void setOnImageItemClickListener(OnImageItemClickListener onImageItemClickListener) {
        this.mOnImageItemClickListener = onImageItemClickListener;
    }

    public interface OnImageItemClickListener {
        void onImageItemClick(ArrayList<String> imageList, int position);
    }
}
