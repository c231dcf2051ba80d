/*
 * Draws one filled circle, centred, with a diameter equal to the view's smaller side. setSelect
 * switches the colour between colorMain and a fixed light grey and asks for a redraw.
 */
package com.welriren.taianuser.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.qualafen.user.R;

/**
 * 引导页指示点：选中为主题色实心点，未选中为灰色
 */
public class CustomIndexView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * False until setSelect is called, so a new dot draws grey.
     */
    private boolean isSelect;

    public CustomIndexView(Context context) {
        super(context);
    }

    public CustomIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSelect(boolean select) {
        isSelect = select;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The colour is resolved on every draw, and the one paint is reused.
        mPaint.setColor(isSelect ? ContextCompat.getColor(getContext(), R.color.colorMain) : 0xFFCCCCCC);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, mPaint);
    }
}
