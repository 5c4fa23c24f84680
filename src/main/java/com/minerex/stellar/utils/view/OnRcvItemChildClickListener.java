/*
 * Single-method callback for a child click, taking the clicked View and an int.
 */
package com.minerex.stellar.utils.view;

import android.view.View;

public interface OnRcvItemChildClickListener {
    void onItemChildClick(View view, int i);
}
