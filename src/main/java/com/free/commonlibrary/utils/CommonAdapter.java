/*
 * Base ListView adapter for rows that share a single layout. getView obtains a ViewHolder through
 * ViewHolder.get, passes it with the row's item to the subclass's convert for binding, and returns
 * the holder's view. setData and addFirstData change the backing list and always call
 * notifyDataSetChanged.
 */
package com.free.commonlibrary.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用adapter
 */

public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    /**
     * One layout id serves every row, so this adapter does not handle mixed row types.
     */
    protected final int mItemLayoutId;

    /**
     * 实例化
     *
     * @param context context
     * @param datas dataSorce
     * @param layoutId 布局文件id
     */
    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mDatas = datas;
        this.mItemLayoutId = layoutId;
    }

    /**
     * 设置数据，刷新适配器
     *
     * @param datas datasource
     */
    public void setData(List<T> datas){
        // A null or empty list is ignored and the current data stays. The adapter is still
        // notified, so setData(empty) cannot clear the list.
        if (datas != null && datas.size() > 0){
            this.mDatas = datas;
        }
        this.notifyDataSetChanged();
    }

    /**
     * 数据插入到到首位并说提示刷新适配器
     *
     */
    public void addFirstData(T data) {
        if (data!=null){
            // Inserts at index 0 of the existing list, which also changes the caller's list
            // object. If the list is null or empty, it is replaced by a new ArrayList holding just
            // this item.
            if (mDatas!= null && mDatas.size() > 0){
                mDatas.add(0, data);
            }else {
                mDatas = new ArrayList<>();
                mDatas.add(data);
            }
        }
        // Runs even when data is null, which then only triggers a redraw.
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across inserts. After
        // addFirstData, every old row's id shifts by one.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder = getViewHolder(position, convertView, parent);
        // Binding happens after the holder is obtained, so convert always receives a holder tied
        // to the view that will be returned.
        convert(position, viewHolder,getItem(position));

        return viewHolder.getConvertView();
    }

    private ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {

        return ViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
    }

    public abstract void convert(int position, ViewHolder holder, T bean);


}
