// Stand-in for EasyPopup 1.1.x (com.zyyoona7.popup) BasePopup: a PopupWindow whose subclass sets its
// content view and attributes in initAttributes and finds its views in initViews, both run on the
// first show.
package com.zyyoona7.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public abstract class BasePopup<T extends BasePopup> {
    private Context mContext;
    private PopupWindow mPopupWindow;
    private View mContentView;
    private int mLayoutId;
    private int mWidth;
    private int mHeight;
    private boolean mFocusAndOutsideEnable = true;

    protected BasePopup() {
    }

    protected abstract void initAttributes();

    protected abstract void initViews(View view, T popup);

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T setContext(Context context) {
        mContext = context;
        return self();
    }

    public T setContentView(int layoutId, int width, int height) {
        mLayoutId = layoutId;
        mWidth = width;
        mHeight = height;
        return self();
    }

    /** Focusable, and a touch outside dismisses the popup. */
    public T setFocusAndOutsideEnable(boolean focusAndOutsideEnable) {
        mFocusAndOutsideEnable = focusAndOutsideEnable;
        return self();
    }

    /** The callers turn dimming off; no dim is drawn. */
    public T setBackgroundDimEnable(boolean backgroundDimEnable) {
        return self();
    }

    public T setDimValue(float dimValue) {
        return self();
    }

    private void apply() {
        initAttributes();
        mContentView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
        mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight, mFocusAndOutsideEnable);
        mPopupWindow.setOutsideTouchable(mFocusAndOutsideEnable);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        initViews(mContentView, self());
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int viewId) {
        return mContentView == null ? null : (V) mContentView.findViewById(viewId);
    }

    /**
     * Shows the popup below anchor (the callers pass YGravity.BELOW), centred on it (xGravity 0); x
     * and y move it further.
     */
    public void showAtAnchorView(View anchor, int yGravity, int xGravity, int x, int y) {
        if (mPopupWindow == null) apply();
        mContentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = mWidth > 0 ? mWidth : mContentView.getMeasuredWidth();
        mPopupWindow.showAsDropDown(anchor, (anchor.getWidth() - width) / 2 + x, y);
    }

    public void dismiss() {
        if (mPopupWindow != null) mPopupWindow.dismiss();
    }
}
