package com.free.commonlibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.commonlibrary.R;
import com.free.commonlibrary.entity.DistrictBean;

import java.util.List;

public class AreaAdapter extends BaseAdapter {

    Context context;
    List<DistrictBean> mDistrictList;

    private int districtIndex = -1;

    public int getSelectedPosition() {
        return districtIndex;
    }

    public void updateSelectedPosition(int districtIndex) {
        this.districtIndex = districtIndex;
    }

    public AreaAdapter(Context c, List<DistrictBean> districtList) {
        context = c;
        mDistrictList = districtList;
    }

    @Override
    public int getCount() {
        return mDistrictList.size();
    }

    @Override
    public DistrictBean getItem(int position) {
        return mDistrictList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return Long.parseLong(mDistrictList.get(position).getId());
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
        DistrictBean district = getItem(position);
        holder.name.setText(district.getDname());

        boolean selected = false;
        if( -1 != districtIndex && mDistrictList.get(districtIndex).getId().equals(district.getId()) ){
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
