package com.free.commonlibrary.adapter;

import android.content.Context;

import com.free.commonlibrary.entity.ProvinceBean;

import java.util.List;

/**
 * Binds ProvinceBean items to the shared area rows. getId supplies the id that is compared for
 * selection and parsed as the row id, and getPname supplies the shown label.
 */
public class ProvinceAdapter extends BaseAreaAdapter<ProvinceBean> {

    public ProvinceAdapter(Context c, List<ProvinceBean> provinceList) {
        super(c, provinceList);
    }

    @Override
    protected String getId(ProvinceBean province) {
        return province.getId();
    }

    @Override
    protected String getName(ProvinceBean province) {
        return province.getPname();
    }
}
