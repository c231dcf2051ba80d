package com.free.commonlibrary.utils;

import android.content.Context;

import com.free.commonlibrary.entity.ProvinceBean;

import java.util.ArrayList;

/**
 * Holds the provinces known on the device. The app ships no local area data (the area dialog
 * loads provinces, cities and districts from the server), so the list stays empty.
 */
public class CityParseHelper {
    private ArrayList<ProvinceBean> provinceBeanArrayList = new ArrayList<>();

    public ArrayList<ProvinceBean> getProvinceBeanArrayList() {
        return provinceBeanArrayList;
    }

    public void initData(Context context) {
        provinceBeanArrayList.clear();
    }
}
