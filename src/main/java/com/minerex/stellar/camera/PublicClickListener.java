/*
 * Callback that passes a clicked item's position to its listener.
 */
package com.minerex.stellar.camera;

public interface PublicClickListener {
    void onClick(int position);
}
