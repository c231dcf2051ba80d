/*
 * Abstract ListView adapter for area lists. Subclasses supply each item's id and display name, and
 * the base inflates item_province rows and marks the selected one. The selection is an index into
 * the same list: each row compares its own id with the id at that index and disables its TextView
 * on a match. updateSelectedPosition does not notify, so callers must refresh the list view
 * themselves.
 */
package com.free.commonlibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.commonlibrary.R;

import java.util.List;

/**
 * 省、市、区列表共用：显示名称，已选中的一项不可再点
 */
public abstract class BaseAreaAdapter<T> extends BaseAdapter {

    Context context;
    List<T> mList;

    /**
     * -1 means nothing is selected. Any other value must stay within the current list, or the
     * lookup in getView throws.
     */
    private int selectedIndex = -1;

    public int getSelectedPosition() {
        return selectedIndex;
    }

    public void updateSelectedPosition(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public BaseAreaAdapter(Context c, List<T> list) {
        context = c;
        mList = list;
    }

    protected abstract String getId(T item);

    protected abstract String getName(T item);

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids must be numeric strings; a non-numeric id throws NumberFormatException here.
        return Long.parseLong(getId(mList.get(position)));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Inflates and tags a holder only for new rows; recycled rows reuse the tagged holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_province, parent, false);
            holder = new Holder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        }
        else {
            holder = (Holder) convertView.getTag();
        }
        T item = getItem(position);
        holder.name.setText(getName(item));

        boolean selected = false;
        // Matching by id rather than by index also disables any other row that shares the selected
        // item's id.
        if( -1 != selectedIndex && getId(mList.get(selectedIndex)).equals(getId(item)) ){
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
