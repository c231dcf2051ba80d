package com.free.commonlibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.commonlibrary.R;
import com.free.commonlibrary.entity.CityBean;

import java.util.List;

public class CityAdapter extends BaseAdapter {

    Context context;
    List<CityBean> mCityList;

    private int cityIndex = -1;

    public int getSelectedPosition() {
        return cityIndex;
    }

    public void updateSelectedPosition(int cityIndex) {
        this.cityIndex = cityIndex;
    }

    public CityAdapter(Context c, List<CityBean> cityList) {
        context = c;
        mCityList = cityList;
    }

    @Override
    public int getCount() {
        return mCityList.size();
    }

    @Override
    public CityBean getItem(int position) {
        return mCityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return Long.parseLong(mCityList.get(position).getId());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_province, parent, false);
            holder = new Holder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        }
        else {
            holder = (Holder) convertView.getTag();
        }
        CityBean city = getItem(position);
        holder.name.setText(city.getCname());

        boolean selected = false;
        if( -1 != cityIndex && mCityList.get(cityIndex).getId().equals(city.getId()) ){
            selected = true;
        }
        holder.name.setEnabled(!selected);
        return convertView;
    }

    class Holder {
        TextView name;
        ImageView selectImg;
    }
}
