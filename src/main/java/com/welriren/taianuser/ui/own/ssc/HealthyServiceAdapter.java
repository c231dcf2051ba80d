/*
 * Binds each service entry to an item_healthy_service row, showing its name and count such as
 * "Checkup（3项）", with a tip shown only on the first row.
 */
package com.welriren.taianuser.ui.own.ssc;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.entity.HealthyServiceListEntity;

import java.util.List;

public class HealthyServiceAdapter extends BaseQuickAdapter<HealthyServiceListEntity,BaseViewHolder>{
    public HealthyServiceAdapter(@Nullable List<HealthyServiceListEntity> data) {
        super(R.layout.item_healthy_service,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HealthyServiceListEntity item) {
        helper.setText(R.id.tv_healthy_searvice_name,item.getItems_name()+"（"+item.getCount()+"项）");

        // 只在第一项显示提示
        TextView tv_healthy_searvice_tip = (TextView) helper.getView(R.id.tv_healthy_searvice_tip);
        // Both branches set visibility because rows are recycled. Without the else branch, a view
        // that once showed row 0 would keep its tip visible at another position.
        if(helper.getAdapterPosition()==0){
            tv_healthy_searvice_tip.setVisibility(View.VISIBLE);
        }else{
            tv_healthy_searvice_tip.setVisibility(View.GONE);
        }
    }
}
