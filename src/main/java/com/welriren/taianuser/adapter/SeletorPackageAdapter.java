/*
 * Shows a list of package labels in which at most one row is highlighted. setLastPosition chooses
 * or clears the highlighted row and rebinds every row. convert paints each row in the default or
 * highlighted style by comparing its layout position to selectPosition.
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;

import java.util.List;

public class SeletorPackageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * -1 means no row is highlighted, and both fields start that way.
     */
    private int selectPosition = -1;
    private int lastPosition = -1;

    public SeletorPackageAdapter(@Nullable List<String> data) {
        super(R.layout.item_selector_package, data);
    }

    /**
     * This stores the requested position and rebinds all rows; requesting the highlighted row again clears it.
     */
    public void setLastPosition(int lastPosition) {
        // Starting from -1, setLastPosition(2) highlights row 2. Calling it with 2 again resets
        // both fields to -1, while calling it with 3 moves the highlight to row 3.
        if (lastPosition == this.lastPosition) {
            this.selectPosition = -1;
            this.lastPosition = -1;
        } else {
            this.selectPosition = lastPosition;
            this.lastPosition = lastPosition;
        }
        notifyDataSetChanged();
    }

    /**
     * Returns -1 when no row is highlighted, otherwise the highlighted position.
     */
    public int getLastPosition() {
        return lastPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        LinearLayout ll_item = helper.getView(R.id.ll_item);
        TextView tv_package_content = helper.getView(R.id.tv_package_content);
        // The default style is applied first so that a recycled view that was highlighted starts
        // plain before the position check.
        ll_item.setBackgroundResource(R.drawable.add_package_bg_def);
        tv_package_content.setTextColor(mContext.getResources().getColor(R.color.colorMain));
        if (selectPosition == helper.getLayoutPosition()) {
            // The requested row is highlighted; the toggle is resolved in setLastPosition, so
            // rebinding the same row keeps its highlight.
            ll_item.setBackgroundResource(R.drawable.add_package_bg_sec);
            tv_package_content.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            lastPosition = selectPosition;
        } else {
            ll_item.setBackgroundResource(R.drawable.add_package_bg_def);
            tv_package_content.setTextColor(mContext.getResources().getColor(R.color.colorMain));
        }

        // The label number is the zero-based adapter position, so the first row reads 套餐0.
        tv_package_content.setText("套餐" + (helper.getPosition()));
    }
}
