/*
 * Lists hospitals for selection and colours the one whose id matches the id given at construction.
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.entity.ServiceCoreHospityEntityList;

import java.util.List;

public class ServoceSelectHospityAdapter extends BaseQuickAdapter<ServiceCoreHospityEntityList, BaseViewHolder> {
    /**
     * Id of the selected hospital; it is fixed at construction, so picking another one needs a new
     * adapter.
     */
    private String id_2;

    public ServoceSelectHospityAdapter(@Nullable List<ServiceCoreHospityEntityList> data, String selected) {
        super(R.layout.item_service_hospity_select, data);
        this.id_2 = selected;
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceCoreHospityEntityList item) {
        TextView textView = helper.getView(R.id.tv_item_service_select_hospity);
        textView.setText(item.getHospital_name());
        // item.getId() must not be null. The matching row draws its name in colorMain and every
        // other row in colorDiv, and both branches set a colour so recycled rows are reset.
        if (item.getId().equals(id_2))
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.colorMain));
        else
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.colorDiv));
    }
}
