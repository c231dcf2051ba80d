/*
 * Binds doctor rows for sign-up selection with labelled name, title, hospital and department, a
 * photo, a select button and a status badge. Whether the button reads as chosen comes from the
 * static selectDoctorID collection in SelectSignDoctorActivity, so a change to that collection
 * shows only after rows are rebound. Button taps are registered with addOnClickListener and reach
 * the host through the adapter's child-click listener. Each row is put into one of three states,
 * checked in order: sign quota full, already signed, or selectable.
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.custom.CustomHeadPictureView;
import com.welriren.taianuser.entity.SelectSignDoctorListEntity;
import com.welriren.taianuser.ui.trade.sign.SelectSignDoctorActivity;
import com.welriren.taianuser.utils.ImageLoadUtil;

import java.util.List;

public class SelectSignDoctorAdapter extends BaseQuickAdapter<SelectSignDoctorListEntity, BaseViewHolder> {
    /**
     * The same list as the superclass holds, kept only for the last-row divider check.
     */
    private List<SelectSignDoctorListEntity> mData;
    public SelectSignDoctorAdapter(@Nullable List<SelectSignDoctorListEntity> data) {
        super(R.layout.item_select_sign_doctor, data);
        this.mData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectSignDoctorListEntity item) {
        View v_item_select_doctor_div = helper.getView(R.id.v_item_select_doctor_div);
        // The divider is hidden only on the last row and set visible otherwise, because rows are
        // recycled.
        if (helper.getLayoutPosition() == mData.size() - 1) {
            v_item_select_doctor_div.setVisibility(View.GONE);
        } else {
            v_item_select_doctor_div.setVisibility(View.VISIBLE);
        }
        helper.addOnClickListener(R.id.tv_item_select_doctor_action);

        TextView tv_item_select_doctor_head = helper.getView(R.id.tv_item_select_doctor_head);
        // Keep the badge text from the layout so a recycled row can show it again.
        if (tv_item_select_doctor_head.getTag() == null) {
            tv_item_select_doctor_head.setTag(tv_item_select_doctor_head.getText());
        }
        TextView tv_item_select_doctor_name = helper.getView(R.id.tv_item_select_doctor_name);
        TextView tv_item_select_doctor_title = helper.getView(R.id.tv_item_select_doctor_title);
        TextView tv_item_select_doctor_hospity = helper.getView(R.id.tv_item_select_doctor_hospity);
        TextView tv_item_select_doctor_dept = helper.getView(R.id.tv_item_select_doctor_dept);
        TextView tv_item_select_doctor_action = helper.getView(R.id.tv_item_select_doctor_action);
        CustomHeadPictureView custom_item_select_doctor_head = helper.getView(R.id.custom_item_select_doctor_head);

        tv_item_select_doctor_name.setText("姓名: " + item.getRealname());
        tv_item_select_doctor_title.setText("职称: " + item.getDoctor_titleString());
        tv_item_select_doctor_hospity.setText("医院: " + item.getHospital_name());
        tv_item_select_doctor_dept.setText("科室: " + item.getDept_name());

        // The button's selected state and text are set before the state branches, including for
        // rows whose button is then made invisible.
        String id = item.getId();
        if (SelectSignDoctorActivity.selectDoctorID.contains(id)) {
            tv_item_select_doctor_action.setSelected(true);
            tv_item_select_doctor_action.setText("取消选择");
        } else {
            tv_item_select_doctor_action.setSelected(false);
            tv_item_select_doctor_action.setText("选择");
        }

        // isSignFull is checked first, so a doctor who is both full and signed shows the layout's
        // original badge text restored from the tag, not the signed text.
        if (item.isSignFull()) {
            tv_item_select_doctor_head.setText((CharSequence) tv_item_select_doctor_head.getTag());
            tv_item_select_doctor_head.setVisibility(View.VISIBLE);
            tv_item_select_doctor_name.setSelected(false);
            tv_item_select_doctor_title.setSelected(false);
            tv_item_select_doctor_hospity.setSelected(false);
            tv_item_select_doctor_dept.setSelected(false);
            tv_item_select_doctor_action.setVisibility(View.INVISIBLE);
        } else if (item.getIs_sign().equals("1")) {
            tv_item_select_doctor_head.setText("已签约");
            tv_item_select_doctor_head.setVisibility(View.VISIBLE);
            tv_item_select_doctor_name.setSelected(false);
            tv_item_select_doctor_title.setSelected(false);
            tv_item_select_doctor_hospity.setSelected(false);
            tv_item_select_doctor_dept.setSelected(false);
            tv_item_select_doctor_action.setVisibility(View.INVISIBLE);
        } else {
            // Only selectable doctors have their text views selected and the action button shown,
            // and their badge is hidden.
            tv_item_select_doctor_head.setVisibility(View.INVISIBLE);
            tv_item_select_doctor_name.setSelected(true);
            tv_item_select_doctor_title.setSelected(true);
            tv_item_select_doctor_hospity.setSelected(true);
            tv_item_select_doctor_dept.setSelected(true);
            tv_item_select_doctor_action.setVisibility(View.VISIBLE);
        }

        // The photo is loaded on every bind, whatever state the row is in, with a doctor-head
        // placeholder.
        ImageLoadUtil.getImageLoadUtil().loadImage(mContext
                , "http://img.example/" + item.getDoctor_photo()
                , custom_item_select_doctor_head, R.drawable.icon_def_head_doctor);
    }
}
