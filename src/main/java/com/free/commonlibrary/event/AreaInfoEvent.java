/*
 * Carries a province, city and district selection in three public fields set by the constructor.
 * Any of them may be null, because the constructor assigns whatever is passed without checks.
 */
package com.free.commonlibrary.event;

import com.free.commonlibrary.entity.CityBean;
import com.free.commonlibrary.entity.DistrictBean;
import com.free.commonlibrary.entity.ProvinceBean;

public class AreaInfoEvent {

    public ProvinceBean provinceBean;

    public CityBean cityBean;

    public DistrictBean districtBean;

    public AreaInfoEvent(ProvinceBean province, CityBean city, DistrictBean district) {
        this.provinceBean = province;
        this.cityBean = city;
        this.districtBean = district;
    }
}
