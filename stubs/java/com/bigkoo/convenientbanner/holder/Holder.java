/*
 * Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner), written for this project.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * One banner page: createView makes its view, then UpdateUI fills it with the page's item.
 */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
