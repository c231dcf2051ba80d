/*
 * Horizontal list of bank service types in which every row is forced to half the width passed in,
 * so two rows fill that width. Only the description text is bound.
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.entity.BankServiceEntituy;

import java.util.List;

/**
 * 银行服务类型，横向列表，每屏显示两项
 */
public class BankServiceAdapter extends BaseQuickAdapter<BankServiceEntituy.BankServiceEntituyList, BaseViewHolder> {

    private int mItemWidth;

    public BankServiceAdapter(@Nullable List<BankServiceEntituy.BankServiceEntituyList> data, int screenWidth) {
        super(R.layout.item_bank_service, data);
        // Integer half: a width of 1080 gives 540 per row, and 1081 also gives 540.
        mItemWidth = screenWidth / 2;
    }

    @Override
    protected void convert(BaseViewHolder helper, BankServiceEntituy.BankServiceEntituyList item) {
        // The width is set again on every bind, because a recycled row keeps whatever layout
        // params it had before.
        ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();
        params.width = mItemWidth;
        helper.itemView.setLayoutParams(params);
        helper.setText(R.id.tv_item_bank_service, item.getDescription());
    }
}
