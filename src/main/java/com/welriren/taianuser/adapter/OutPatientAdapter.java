/*
 * Binds outpatient record rows with date, doctor, department and inspection item text, plus a
 * nested five-column grid of the record's images. Taps in each nested grid are forwarded to the
 * one OnImageItemClickListener registered with setOnImageItemClickListener. The listener receives
 * the row's full image list and the tapped index, so the host handles every grid with a single
 * callback.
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

public class OutPatientAdapter extends BaseQuickAdapter<ArchivesEntity.ArchivesEntityList, BaseViewHolder> {
    private float imgCondWidht;
    /**
     * The listener is read when a tap happens, not at bind time, so one set after rows are bound
     * still receives taps. While it is null, image taps are ignored.
     */
    OnImageItemClickListener mOnImageItemClickListener;

    public OutPatientAdapter(@Nullable List<ArchivesEntity.ArchivesEntityList> data) {
        super(R.layout.item_outpatient, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArchivesEntity.ArchivesEntityList item) {
        helper.setText(R.id.tv_outpatient_1, item.getEvent_dateString());
        helper.setText(R.id.tv_outpatient_2, "门诊医生: " + item.getDoctor_name());
        helper.setText(R.id.tv_outpatient_3, "科室: " + item.getDept_name());
        helper.setText(R.id.tv_outpatient_4, item.getInspection_item());

        final ArrayList<String> imageList = item.getImageList();
        RecyclerView rv_outpatient = helper.getView(R.id.rv_outpatient);
        // A new ImageAdapter and GridLayoutManager are created on every bind, so a recycled row's
        // grid always shows the current item's images. The click callback captures this row's
        // list.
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

    /**
     * The list is the one belonging to the tapped row, and the position is an index into that
     * list.
     */
    public interface OnImageItemClickListener {
        void onImageItemClick(ArrayList<String> imageList, int position);
    }
}
