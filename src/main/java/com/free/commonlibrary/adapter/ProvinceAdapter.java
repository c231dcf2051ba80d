package com.free.commonlibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.commonlibrary.R;
import com.free.commonlibrary.entity.ProvinceBean;

import java.util.List;

public class ProvinceAdapter extends BaseAdapter {

    Context context;
    List<ProvinceBean> mProvinceList;

    private int provinceIndex = -1;

    public int getSelectedPosition() {
        return provinceIndex;
    }

    public void updateSelectedPosition(int provinceIndex) {
        this.provinceIndex = provinceIndex;
    }

    public ProvinceAdapter(Context c, List<ProvinceBean> provinceList) {
        context = c;
        mProvinceList = provinceList;
    }

    @Override
    public int getCount() {
        return mProvinceList.size();
    }

    @Override
    public ProvinceBean getItem(int position) {
        return mProvinceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return Long.parseLong(mProvinceList.get(position).getId());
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
        ProvinceBean province = getItem(position);
        holder.name.setText(province.getPname());

        boolean selected = false;
        if( -1 != provinceIndex && mProvinceList.get(provinceIndex).getId().equals(province.getId()) ){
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
