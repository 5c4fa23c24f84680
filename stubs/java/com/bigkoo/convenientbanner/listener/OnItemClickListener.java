/*
 * Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner), written for this project.
 */
package com.bigkoo.convenientbanner.listener;

/**
 * Called with the index of the tapped banner page.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
