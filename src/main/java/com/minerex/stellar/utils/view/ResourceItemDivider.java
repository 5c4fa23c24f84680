/*
 * Decorates a RecyclerView grid: it reserves a strip below and to the right of each cell, then
 * paints the drawable into both strips behind the cells on every frame.
 */
package com.minerex.stellar.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid divider drawn from a drawable resource: a line under and right of every cell. The line is
 * the drawable's intrinsic size, at least 1 px.
 */
public class ResourceItemDivider extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private int size;

    public ResourceItemDivider(Context context, int drawableRes) {
        divider = ContextCompat.getDrawable(context, drawableRes);
        // Thickness is the larger intrinsic side, at least 1. A 2x1 drawable gives 2; a drawable
        // with no intrinsic size reports -1 on both sides and gives 1.
        size = Math.max(1, Math.max(divider.getIntrinsicHeight(), divider.getIntrinsicWidth()));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every cell, edge cells included, gets size px of space on its right and bottom; onDraw
        // fills exactly that space.
        outRect.set(0, 0, size, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Margins are added so the lines fall outside the cell. The bottom line runs size px
            // past right, which fills the corner square the vertical line leaves empty.
            int left = child.getLeft() - params.leftMargin;
            int top = child.getTop() - params.topMargin;
            int right = child.getRight() + params.rightMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // 底部横线
            divider.setBounds(left, bottom, right + size, bottom + size);
            divider.draw(c);
            // 右侧竖线
            divider.setBounds(right, top, right + size, bottom);
            divider.draw(c);
        }
    }
}
