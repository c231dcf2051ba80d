/*
 * Square image view: the width spec is passed as both dimensions, so the height follows the width
 * rules.
 */
package com.welriren.taianuser.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 正方形图片，高等于宽
 */
public class CustomImageView extends AppCompatImageView {

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored: an exact width of 300 with height set to wrap measures
        // 300x300.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
