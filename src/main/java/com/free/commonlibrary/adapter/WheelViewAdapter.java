package com.free.commonlibrary.adapter;

import android.database.DataSetObserver;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.free.commonlibrary.config.PickerConfig;

public interface WheelViewAdapter {
    /**
     * 刷新Adapter时,更新配置参数
     *
     * @param config 配置的参数
     */
    void setConfig(PickerConfig config);

    /**
     * 该方法用于用户刷新数据的时候获取当前的Config配置，可以在方法体中更新设置最新的界面配置
     *
     * @return 当前设置的Config
     */
    PickerConfig getConfig();

    /**
     * 获取item的数量
     *
     * @return item的数量
     */
    int getItemsCount();

    /**
     * 获取该位置上item的View
     *
     * @param index       item的索引
     * @param convertView 复用的视图
     * @param parent      所在的父视图
     * @return 生成的视图
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 取空白的视图
     *
     * @param convertView 复用的视图
     * @param parent      所在的父视图
     * @return 生成的视图
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 注册Observer到Adapter中
     *
     * @param observer 被注册的Observer
     */
    void registerDataSetObserver(@NonNull DataSetObserver observer);

    /**
     * 从Adapter中注销Observer
     *
     * @param observer 被反注册的Observer
     */
    void unregisterDataSetObserver(@NonNull DataSetObserver observer);
}
