/*
 * Single-method callback for a refresh event, with no arguments or result.
 */
package com.minerex.stellar.utils.view;

public interface OnRcvRefreshListener {
    void onRcvRefresh();
}
