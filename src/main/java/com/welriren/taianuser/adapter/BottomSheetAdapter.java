/*
 * Plain RecyclerView adapter for a list of doctors. Each row inflates item_bottom_sheet, shows the
 * real name, and on a tap hands the whole DataBean to an optional listener. The holder keeps its
 * one TextView so binding needs no repeated lookup, and a null list gives no rows.
 */
package com.welriren.taianuser.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualafen.user.R;
import com.welriren.taianuser.entity.SelectDoctorList;

import java.util.List;

/**
 * 底部弹出的医生列表
 */
public class BottomSheetAdapter extends RecyclerView.Adapter<BottomSheetAdapter.MViewHolder> {

    private Context mContext;
    private List<SelectDoctorList.DataBean> mList;
    /**
     * May stay null, in which case taps are ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    public BottomSheetAdapter(Context context, List<SelectDoctorList.DataBean> list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent still
        // supplies the row's layout params.
        return new MViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bottom_sheet, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MViewHolder holder, int position) {
        // Final so that the click listener below can capture this row's item.
        final SelectDoctorList.DataBean item = mList.get(position);
        holder.tv_item_bottom_sheet.setText(item.getRealname());
        // A new listener is set on every bind, replacing the one left from the row's previous item
        // after recycling.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, so a listener set after binding still receives taps.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class MViewHolder extends RecyclerView.ViewHolder {
        TextView tv_item_bottom_sheet;

        MViewHolder(View itemView) {
            super(itemView);
            tv_item_bottom_sheet = itemView.findViewById(R.id.tv_item_bottom_sheet);
        }
    }

    /**
     * Receives the tapped doctor entry itself, not its position.
     */
    public interface OnItemClickListener {
        void onItemClick(SelectDoctorList.DataBean item);
    }
}
