/*
 * A ListView that measures itself tall enough to show all its rows, so a scrolling parent can do
 * the scrolling.
 */
package com.free.commonlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动的 ListView：高度放得下全部条目，用在可滚动的父布局中。
 */
public class MyListView extends ListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is replaced by AT_MOST with a huge size, so ListView measures every row
        // and takes their total height. The shift by 2 keeps the size within the 30 bits a
        // MeasureSpec has for it.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
