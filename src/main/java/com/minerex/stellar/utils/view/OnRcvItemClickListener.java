/*
 * Single-method callback for an item click, taking the clicked View and an int.
 */
package com.minerex.stellar.utils.view;

import android.view.View;

public interface OnRcvItemClickListener {
    void onItemClick(View view, int i);
}
