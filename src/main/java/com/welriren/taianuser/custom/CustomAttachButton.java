/*
 * Consumes every touch event. A press that never moves past the touch slop becomes performClick on
 * release. Past the slop it turns into a drag that moves the view by each raw-coordinate delta,
 * clamped inside the parent. On release the view animates horizontally to the left or right parent
 * edge, whichever its centre is nearer.
 */
package com.welriren.taianuser.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 悬浮按钮：可拖动，松手后吸附到最近的左右边缘；未拖动时按点击处理
 */
public class CustomAttachButton extends AppCompatImageView {

    /**
     * The last raw touch point, updated after each drag step so that each move applies only the
     * new delta.
     */
    private float mDownX, mDownY;
    private boolean isDrag;

    public CustomAttachButton(Context context) {
        super(context);
    }

    public CustomAttachButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomAttachButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View parent = (View) getParent();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                // The slop is measured from the down point only until dragging starts; after that
                // every move counts.
                if (!isDrag && Math.hypot(dx, dy) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    break;
                }
                isDrag = true;
                if (parent != null) {
                    // Clamped between 0 and parent width minus view width: a 1080-wide parent and
                    // a 150-wide view give x from 0 to 930.
                    setX(Math.max(0, Math.min(parent.getWidth() - getWidth(), getX() + dx)));
                    setY(Math.max(0, Math.min(parent.getHeight() - getHeight(), getY() + dy)));
                }
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (!isDrag) {
                    performClick();
                } else if (parent != null) {
                    // With a 1080-wide parent, a 150-wide view at x 400 has its centre at 475,
                    // below 540, so it moves to 0; at x 500 its centre is 575, so it moves to 930.
                    float targetX = getX() + getWidth() / 2f < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth();
                    animate().x(targetX).setDuration(200).start();
                }
                break;
        }
        // Always returning true keeps the whole gesture here, which is why a click comes only from
        // the explicit performClick.
        return true;
    }
}
