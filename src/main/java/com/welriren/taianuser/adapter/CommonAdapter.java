/*
 * Base for ListView adapters that inflate one fixed layout for every row. getView asks
 * ViewHolder.get for a holder built from convertView and mItemLayoutId, passes it with the row's
 * item to the subclass's convert, and returns the holder's view. setData and addFirstData replace
 * or change the shared data list, then refresh the list.
 */
package com.welriren.taianuser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.free.commonlibrary.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter
{
    protected LayoutInflater mInflater;
    protected Context mContext;
    protected List<T> mDatas;
    /**
     * Layout resource used for every row, fixed at construction.
     */
    protected final int mItemLayoutId;

    public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId)
    {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mDatas = mDatas;
        this.mItemLayoutId = itemLayoutId;
    }


    /**
     * A null or empty list is ignored and the current data kept, but the list is still refreshed.
     */
    public void setData(List<T> d) {
        if (d != null && d.size() > 0) {
            mDatas = d;
        }

        notifyDataSetChanged();
    }
    public void addFirstData(T t){
        if (t != null) {
            // When there are no current items, a fresh list holding only t is used; otherwise t is
            // inserted at index 0 of the shared list.
            if (mDatas != null && mDatas.size() > 0) {
                mDatas.add(0, t);
            }else {
                mDatas = new ArrayList<>();
                mDatas.add(t);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return mDatas.size();
    }

    @Override
    public T getItem(int position)
    {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is the position itself, so ids shift when addFirstData inserts at the front.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final ViewHolder viewHolder = getViewHolder(position, convertView,
                parent);
        convert(position, viewHolder, getItem(position));
        return viewHolder.getConvertView();
    }

    /**
     * 获得Viewholder
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    private ViewHolder getViewHolder(int position, View convertView,
                                     ViewGroup parent)
    {
        return ViewHolder.get(mContext, convertView, parent, mItemLayoutId,
                position);
    }

    /**
     * Subclasses fill the holder's views from item; position is the row index.
     */
    public abstract void convert(int position, ViewHolder holder, T item);
}
