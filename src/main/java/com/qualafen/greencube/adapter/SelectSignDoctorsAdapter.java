/*
 * Binds each DoctorEntity to a row showing a selection tick, a photo loaded by Glide, name with
 * title, hospital, department, and a flow of disease tags. convert fills the fixed views from the
 * entity, then rebuilds the tag views from the comma-separated disease string using addTextView.
 * The tick only reflects the entity's own flag; this adapter never changes it, so the caller must
 * update the flag and refresh the list.
 */
package com.qualafen.greencube.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.entity.DoctorEntity;
import com.free.commonlibrary.view.FlowGroupView;
import com.hyphenate.util.DensityUtil;

import java.util.List;

public class SelectSignDoctorsAdapter extends BaseQuickAdapter<DoctorEntity, BaseViewHolder> {


    public SelectSignDoctorsAdapter(@Nullable List<DoctorEntity> data) {
        super(R.layout.item_sign_doctors, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoctorEntity item) {
        ImageView ivChoose = helper.getView(R.id.iv_choose_state);
        // INVISIBLE rather than GONE keeps the tick's space, so the row layout does not shift when
        // selection changes.
        if(item.isSeletor()){
            ivChoose.setVisibility(View.VISIBLE);
        }else{
            ivChoose.setVisibility(View.INVISIBLE);
        }
        ImageView doctorPic = helper.getView(R.id.iv_doctor_pic);
        FlowGroupView flowGroupView = helper.getView(R.id.fl_disease);
        // The photo path from the entity is joined to a fixed image host; if loading fails, the
        // default doctor head drawable is shown instead.
        Glide.with(mContext).load("http://images.app.example/" + item.getUserPicture())
                .error(R.drawable.icon_def_head_doctor)
                .into(doctorPic);
        helper.setText(R.id.tv_doctor_name, item.getRealname() + " " + item.getTitle())
                .setText(R.id.tv_hospital_name, item.getHospitalName())
                .setText(R.id.tv_departments_name, item.getDeptName());

        String disease = item.getDiseaseList();

        // Null or empty disease text hides the whole tag area, so a recycled row shows no stale
        // tags.
        if (TextUtils.isEmpty(disease)) {
            flowGroupView.setVisibility(View.GONE);
        } else {
            // The tag group is cleared before refilling because views are recycled; "a,b" gives
            // two tags, "a" gives one. The split uses String.split, which drops trailing empty
            // pieces, so "a,b," also gives two tags.
            if (disease.indexOf(",")!=-1){
                flowGroupView.removeAllViews();
                String disease1[] = disease.split(",");
                for (int a = 0;a<disease1.length;a++){
                    addTextView(disease1[a],flowGroupView);
                }
            }else{
                flowGroupView.removeAllViews();
                addTextView(disease,flowGroupView);
            }
            flowGroupView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds one rounded tag: wrap-content size, 10dp right and 6dp bottom margin to space tags in
     * the flow, 5dp by 1dp padding, 12sp main-colour text.
     */
    private void addTextView(String content,FlowGroupView flowGroupView){
        TextView childTv = new TextView(mContext);
        ViewGroup.MarginLayoutParams params2 = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        params2.setMargins(0, 0, DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 6));
        childTv.setPadding(DensityUtil.dip2px(mContext, 5), DensityUtil.dip2px(mContext, 1), DensityUtil.dip2px(mContext, 5), DensityUtil.dip2px(mContext, 1));
        childTv.setLayoutParams(params2);
        childTv.setBackgroundResource(R.drawable.shape_disease);
        childTv.setText(content);
        childTv.setTextColor(mContext.getResources().getColor(R.color.colorMain));
        childTv.setTextSize(12);
        flowGroupView.addView(childTv);
    }
}
