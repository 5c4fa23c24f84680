/*
 * Callback receiving the position of a photo whose delete was tapped.
 */
package com.minerex.stellar.adapter;

public interface OnPhotoDeleteListener {
    void onDelete(int position);
}
