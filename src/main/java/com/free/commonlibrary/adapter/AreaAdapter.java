/*
 * Adapts district records to the shared area adapter by supplying the two accessors it asks for:
 * the record's id and its dname field as the name.
 */
package com.free.commonlibrary.adapter;

import android.content.Context;

import com.free.commonlibrary.entity.DistrictBean;

import java.util.List;

public class AreaAdapter extends BaseAreaAdapter<DistrictBean> {

    public AreaAdapter(Context c, List<DistrictBean> districtList) {
        super(c, districtList);
    }

    @Override
    protected String getId(DistrictBean district) {
        return district.getId();
    }

    @Override
    protected String getName(DistrictBean district) {
        return district.getDname();
    }
}
