/*
 * Stand-in for BaseRecyclerViewAdapterHelper's OnItemClickListener (com.chad.library, 2.x API
 * shape), written for this project.
 */
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Add with RecyclerView.addOnItemTouchListener. A tap on a data row, outside the children
 * registered with addOnClickListener, calls SimpleOnItemClick with the row view and the data index.
 */
public abstract class OnItemClickListener extends ItemTapListener {

    public abstract void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    void onTap(BaseQuickAdapter adapter, View row, View child, int position) {
        if (child == null) {
            SimpleOnItemClick(adapter, row, position);
        }
    }
}
