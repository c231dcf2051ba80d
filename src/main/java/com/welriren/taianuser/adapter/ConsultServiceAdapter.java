/*
 * Binds each doctor entry to a consultation row showing a photo, the name, the shop name, a fixed
 * doctor-type label and the last message. No state is kept between binds, so every call rewrites
 * the whole row.
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.free.commonlibrary.entity.QyDoctorList;
import com.welriren.taianuser.utils.ImageLoadUtil;

import java.util.List;

public class ConsultServiceAdapter extends BaseQuickAdapter<QyDoctorList, BaseViewHolder> {
    public ConsultServiceAdapter(@Nullable List<QyDoctorList> data) {
        super(R.layout.item_consult_service, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final QyDoctorList item) {
        ImageView ivDoctorPic = helper.getView(R.id.iv_doctor_pic);
        LinearLayout llConsultServiceTime = helper.getView(R.id.ll_consult_service_time);
        // The stored picture value is a path appended to a fixed image host, and the default
        // doctor head is passed as the placeholder.
        ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://image.cdn.example/" + item.getUserPicture(), ivDoctorPic, R.drawable.icon_def_head_doctor);
        helper.setText(R.id.tv_doctor_name, item.getUserName());
        TextUtils.isEmpty("");
        helper.setText(R.id.tv_address, item.getShopName());
        // The type text is the same constant on every row and is not taken from the item.
        helper.setText(R.id.tv_doctor_type, "家庭医生");
        helper.setText(R.id.tv_last_msg, item.getLastMsg());
    }
}
