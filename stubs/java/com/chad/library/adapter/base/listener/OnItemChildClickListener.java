/*
 * Stand-in for BaseRecyclerViewAdapterHelper's OnItemChildClickListener (com.chad.library, 2.x API
 * shape), written for this project.
 */
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Add with RecyclerView.addOnItemTouchListener. A tap on a child registered with
 * BaseViewHolder.addOnClickListener calls SimpleOnItemChildClick with that child and the data index.
 */
public abstract class OnItemChildClickListener extends ItemTapListener {

    public abstract void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    void onTap(BaseQuickAdapter adapter, View row, View child, int position) {
        if (child != null) {
            SimpleOnItemChildClick(adapter, child, position);
        }
    }
}
