package com.free.commonlibrary.adapter;

import android.content.Context;

import com.free.commonlibrary.entity.CityBean;

import java.util.List;

/**
 * Binds CityBean items to the shared area rows. getId supplies the id that is compared for
 * selection and parsed as the row id, and getCname supplies the label.
 */
public class CityAdapter extends BaseAreaAdapter<CityBean> {

    public CityAdapter(Context c, List<CityBean> cityList) {
        super(c, cityList);
    }

    @Override
    protected String getId(CityBean city) {
        return city.getId();
    }

    @Override
    protected String getName(CityBean city) {
        return city.getCname();
    }
}
