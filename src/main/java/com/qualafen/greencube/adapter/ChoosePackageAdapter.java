/*
 * Renders each ComboEntity as a card showing its meal name and description, and highlights only
 * the row the caller last tapped. The caller passes the tapped position to setLastPosition, which
 * toggles the selection and redraws every row. convert then paints that one row highlighted or
 * back to default, and getLastPosition reports the selected position, or -1 when nothing is
 * selected.
 */
package com.qualafen.greencube.adapter;

import android.support.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.greencube.entity.ComboEntity;
import com.qualafen.medicinestore.R;

import java.util.List;

public class ChoosePackageAdapter extends BaseQuickAdapter<ComboEntity,BaseViewHolder>{

    /**
     * Currently selected row, or -1 when none; convert reads it to choose between the highlighted
     * and default look.
     */
    private int lastPosition = -1;
    /**
     * Position most recently passed to setLastPosition; convert can highlight only the row at this
     * position.
     */
    private int selectPosition = -1;

    public ChoosePackageAdapter(@Nullable List<ComboEntity> data) {
        super(R.layout.item_add_package, data);
    }

    /**
     * Tapping the same row twice toggles it: with lastPosition -1, tapping 2 sets it to 2; tapping
     * 2 again sets it to -1; tapping 3 then sets it to 3. Every row is redrawn, so the row that
     * was highlighted before falls back to the default look.
     */
    public void setLastPosition(int selectPosition){
        this.selectPosition=selectPosition;
        lastPosition = selectPosition == lastPosition ? -1 : selectPosition;
        notifyDataSetChanged();
    }

    public int getLastPosition(){
        return lastPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, ComboEntity item) {
        LinearLayout layout = helper.getView(R.id.ll_item);
        TextView tv1 = helper.getView(R.id.tv_see_all);
        TextView tv2 = helper.getView(R.id.tv_see_word);
        // Defaults are painted first because row views are recycled; without this, a reused view
        // could keep the highlight of an earlier row.
        layout.setBackgroundResource(R.drawable.add_package_bg_def);
        tv1.setTextColor(mContext.getResources().getColor(R.color.colorMain));
        tv2.setTextColor(mContext.getResources().getColor(R.color.colorMain));
        if (selectPosition == helper.getLayoutPosition()){
            // Selecting the already selected item clears the selection
            if (lastPosition == -1){

                    layout.setBackgroundResource(R.drawable.add_package_bg_def);
                    tv1.setTextColor(mContext.getResources().getColor(R.color.colorMain));
                    tv2.setTextColor(mContext.getResources().getColor(R.color.colorMain));
                    lastPosition = -1;

            }else{
                // Selected look: alternate background with white text, and lastPosition is kept
                // equal to the tapped row.
                layout.setBackgroundResource(R.drawable.add_package_bg_sec);
                tv1.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                tv2.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                lastPosition =selectPosition;
            }
        }else{
            layout.setBackgroundResource(R.drawable.add_package_bg_def);
            tv1.setTextColor(mContext.getResources().getColor(R.color.colorMain));
            tv2.setTextColor(mContext.getResources().getColor(R.color.colorMain));
        }

        // Text is set on every bind whatever the selection state, so recycled rows never show an
        // earlier item's combo.
        tv1.setText(item.getMeal_name());
        tv2.setText(item.getMeal_ms());
    }
}
