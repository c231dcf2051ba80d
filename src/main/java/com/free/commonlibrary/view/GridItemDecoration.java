/*
 * Draws grid dividers in a RecyclerView. getItemOffsets reserves a gap below each cell and a gap
 * to the right of each cell that is not in the last column; onDraw paints those same gaps in one
 * colour. Both use spanCount and isLastRow, so the reserved space and the painted rectangles line
 * up. When showLastLine is false, the last row gets no bottom gap or line. Instances come from
 * Builder, which resolves dimension and colour resources to pixels and a colour int.
 */
package com.free.commonlibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线：格子之间画横线和竖线，最后一行下方的线可选。
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Thickness in pixels of the line below each cell, used as the bottom inset.
     */
    private final int horizontalSpan;
    /**
     * Thickness in pixels of the line right of each cell, used as the right inset.
     */
    private final int verticalSpan;
    private final Paint paint = new Paint();
    private final boolean showLastLine;

    private GridItemDecoration(int horizontalSpan, int verticalSpan, int color, boolean showLastLine) {
        this.horizontalSpan = horizontalSpan;
        this.verticalSpan = verticalSpan;
        this.showLastLine = showLastLine;
        paint.setColor(color);
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Layout managers other than GridLayoutManager count as one column, so every item is in
        // the last column and only bottom lines appear.
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    private boolean isLastRow(int position, int spanCount, int itemCount) {
        // Computes the first position of the last row, which may be partly filled. With 10 items
        // and 3 spans, (10-1)%3+1 = 1 item is in it, so it starts at 9. With 9 items it holds 3
        // and starts at 6.
        int lastRowStart = itemCount - ((itemCount - 1) % spanCount + 1);
        return position >= lastRowStart;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = spanCount(parent);
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // The column is read from the position alone, which assumes every item spans one column;
        // with 3 spans, positions 2, 5 and 8 end their rows.
        boolean lastColumn = (position + 1) % spanCount == 0;
        boolean noBottom = !showLastLine && isLastRow(position, spanCount, itemCount);
        // Only right and bottom insets are set, so the first column has no left gap and the first
        // row no top gap.
        outRect.set(0, 0, lastColumn ? 0 : verticalSpan, noBottom ? 0 : horizontalSpan);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int spanCount = spanCount(parent);
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (showLastLine || !isLastRow(position, spanCount, itemCount)) {
                // The bottom line extends verticalSpan past the cell's right edge so it also fills
                // the corner where it meets the vertical line.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + verticalSpan, child.getBottom() + horizontalSpan, paint);
            }
            if ((position + 1) % spanCount != 0) {
                // This fills the right gap that getItemOffsets reserved; last-column cells have no
                // such gap.
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + verticalSpan, child.getBottom(), paint);
            }
        }
    }

    /**
     * Values that are never set stay 0, meaning no gap and colour int 0, which is fully
     * transparent.
     */
    public static class Builder {
        private final Context context;
        private int horizontalSpan;
        private int verticalSpan;
        private int color;
        private boolean showLastLine = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHorizontalSpan(@DimenRes int horizontalSpan) {
            // Dimension resources are converted to whole pixels immediately, so build only copies
            // ints.
            this.horizontalSpan = context.getResources().getDimensionPixelSize(horizontalSpan);
            return this;
        }

        public Builder setVerticalSpan(@DimenRes int verticalSpan) {
            this.verticalSpan = context.getResources().getDimensionPixelSize(verticalSpan);
            return this;
        }

        public Builder setColorResource(@ColorRes int color) {
            this.color = ContextCompat.getColor(context, color);
            return this;
        }

        public Builder setShowLastLine(boolean showLastLine) {
            this.showLastLine = showLastLine;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(horizontalSpan, verticalSpan, color, showLastLine);
        }
    }
}
