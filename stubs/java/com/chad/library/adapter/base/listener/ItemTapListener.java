/*
 * Part of the stand-in for BaseRecyclerViewAdapterHelper (com.chad.library, 2.x API shape), written
 * for this project: the tap detection shared by OnItemClickListener and OnItemChildClickListener.
 */
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Watches the RecyclerView's touches without taking them. On a single tap it finds the data row
 * under the finger and, inside it, the registered child (addOnClickListener) under the finger, if any.
 */
abstract class ItemTapListener implements RecyclerView.OnItemTouchListener {

    private RecyclerView mRecyclerView;
    private GestureDetector mGestureDetector;

    /**
     * @param child the registered child view that was tapped, or null for the rest of the row
     */
    abstract void onTap(BaseQuickAdapter adapter, View row, View child, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        mRecyclerView = rv;
        if (mGestureDetector == null) {
            mGestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    tapAt(e.getX(), e.getY());
                    return false;
                }
            });
        }
        mGestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void tapAt(float x, float y) {
        RecyclerView rv = mRecyclerView;
        if (!(rv.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        View row = rv.findChildViewUnder(x, y);
        if (row == null) {
            return;
        }
        int position = rv.getChildAdapterPosition(row);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        position -= adapter.getHeaderLayoutCount();
        // Header and empty-view rows are not data rows.
        if (position < 0 || position >= adapter.getData().size()) {
            return;
        }
        BaseViewHolder holder = (BaseViewHolder) rv.getChildViewHolder(row);
        float rowX = x - row.getX();
        float rowY = y - row.getY();
        View hit = null;
        for (Integer id : holder.getChildClickViewIds()) {
            View child = row.findViewById(id);
            // The innermost hit wins when registered views are nested.
            if (child != null && contains(row, child, rowX, rowY)
                    && (hit == null || isDescendant(child, hit))) {
                hit = child;
            }
        }
        onTap(adapter, row, hit, position);
    }

    /**
     * Whether the point (in row coordinates) lies on child, which must be visible up to the row.
     */
    private static boolean contains(View row, View child, float x, float y) {
        int left = 0;
        int top = 0;
        View v = child;
        while (v != row) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
            View parent = (View) v.getParent();
            left += v.getLeft() - parent.getScrollX();
            top += v.getTop() - parent.getScrollY();
            v = parent;
        }
        return x >= left && x < left + child.getWidth() && y >= top && y < top + child.getHeight();
    }

    private static boolean isDescendant(View view, View ancestor) {
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == ancestor) {
                return true;
            }
        }
        return false;
    }
}
