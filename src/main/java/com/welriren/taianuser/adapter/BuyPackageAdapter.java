/*
 * Shows the packages on offer as a single-choice list in which the chosen row can be switched off
 * again. setLastPosition records the tapped row, toggles lastPosition and rebinds all rows.
 * convert highlights the tapped row only while it equals lastPosition and draws every other row in
 * the default look. getLastPosition reads the choice back, with -1 meaning nothing is chosen.
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.free.commonlibrary.entity.ComboEntity;

import java.util.List;

public class BuyPackageAdapter extends BaseQuickAdapter<ComboEntity, BaseViewHolder> {
    /**
     * Position of the highlighted row, or -1 when none is highlighted; convert also rewrites it
     * when it binds the tapped row.
     */
    private int lastPosition = -1;
    /**
     * The position tapped most recently, -1 until the first tap.
     */
    private int selectPosition = -1;
    public BuyPackageAdapter(@Nullable List<ComboEntity> data) {
        super(R.layout.item_rebuy_package, data);
    }

    /**
     * Stores the tapped position, switches lastPosition on or off for it, and rebinds every row.
     * convert compares it with lastPosition to decide whether the row is drawn on or off.
     */
    public void setLastPosition(int selectPosition){
        // Tapping the highlighted row again clears it: with row 2 on, tapping 2 gives -1, while
        // tapping 3 gives 3.
        lastPosition = selectPosition == lastPosition ? -1 : selectPosition;
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public int getLastPosition(){
        return lastPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, ComboEntity item) {
        LinearLayout llBuyItem = helper.getView(R.id.ll_buy_item);
        TextView tvPackageName = helper.getView(R.id.tv_package_name);
        TextView tvPackageContent = helper.getView(R.id.tv_package_content);
        // Defaults go on first so that a recycled row never keeps the highlight of the position it
        // showed before.
        llBuyItem.setBackgroundResource(R.drawable.add_package_bg_def);
        tvPackageName.setTextColor(mContext.getResources().getColor(R.color.colorTitle));
        tvPackageContent.setTextColor(mContext.getResources().getColor(R.color.colorMain));
        if (selectPosition == helper.getLayoutPosition()) {
            // The tapped row was just switched off, so it stays plain and lastPosition is
            // confirmed as -1.
            if(selectPosition != lastPosition){
                llBuyItem.setBackgroundResource(R.drawable.add_package_bg_def);
                tvPackageName.setTextColor(mContext.getResources().getColor(R.color.colorTitle));
                tvPackageContent.setTextColor(mContext.getResources().getColor(R.color.colorMain));
                lastPosition = -1;
            }else{
                llBuyItem.setBackgroundResource(R.drawable.add_package_bg_sec);
                tvPackageName.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                tvPackageContent.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                lastPosition = selectPosition;
            }
        }else{
            llBuyItem.setBackgroundResource(R.drawable.add_package_bg_def);
            tvPackageName.setTextColor(mContext.getResources().getColor(R.color.colorTitle));
            tvPackageContent.setTextColor(mContext.getResources().getColor(R.color.colorMain));
        }
        tvPackageName.setText(item.getMeal_name());
        tvPackageContent.setText(item.getMeal_ms());
    }
}
