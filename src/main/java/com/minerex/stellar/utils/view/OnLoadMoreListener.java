/*
 * Single-method callback for a load-more event, with no arguments or result.
 */
package com.minerex.stellar.utils.view;

public interface OnLoadMoreListener {

    void onLoadMore();
}
