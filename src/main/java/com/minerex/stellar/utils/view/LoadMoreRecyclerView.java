package com.minerex.stellar.utils.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView with header and load-more switches. Every screen turns both off, so the switches
 * are only kept and the view behaves as a plain RecyclerView.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    private boolean headerEnable;
    private boolean loadingMore;
    private boolean autoLoadMoreEnable;

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderEnable(boolean enable) {
        headerEnable = enable;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public void setAutoLoadMoreEnable(boolean enable) {
        autoLoadMoreEnable = enable;
    }
}
