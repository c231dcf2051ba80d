/*
 * Binds each outpatient appointment to one row, showing the doctor's real name and labelled
 * hospital, department and appointment time. All values come straight from the entity's string
 * getters, with no formatting or click handling.
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.entity.OutpatientAppointment;

import java.util.List;

public class OutpatientAppointmentListAdapter extends BaseQuickAdapter<OutpatientAppointment, BaseViewHolder> {

    public OutpatientAppointmentListAdapter(@Nullable List<OutpatientAppointment> data) {
        super(R.layout.item_outpatient_appointment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OutpatientAppointment item) {
        helper.setText(R.id.tv_doctor_name, item.getRealname());
        helper.setText(R.id.tv_hospital_name, "医院："+item.getHospital_name());
        helper.setText(R.id.tv_office_name, "科室："+item.getDept_name());
        helper.setText(R.id.tv_time, "时间："+item.getAppointment_dateString());
    }
}
