/*
 * Clips the image to a circle centred in the view, with a diameter equal to the view's smaller
 * side. The normal ImageView content is drawn inside that clip path.
 */
package com.welriren.taianuser.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆形头像
 */
public class CustomHeadPictureView extends AppCompatImageView {

    private final Path mPath = new Path();

    public CustomHeadPictureView(Context context) {
        super(context);
    }

    public CustomHeadPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomHeadPictureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on every draw so that size changes are picked up; reset drops the previous
        // circle.
        mPath.reset();
        mPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save and restore keep the clip from affecting later drawing on the same canvas.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
