/*
 * Contract for one list row: supplies its layout id, binds views from the root, runs one-time
 * setup, then fills data per position.
 */
package com.minerex.stellar.adapter.baseItem;

import android.support.annotation.LayoutRes;
import android.view.View;

public interface AdapterItem<T>{
    /**
     * 在整个生命周期中只执行一次
     */
    void setViews();

    /**
     * 处理数据
     */
    void handleData(T model,int position);
    /**
     * viewHolder 返回的layoutId
     */
    @LayoutRes
    int getLayoutResId();
    /**
     * 绑定views 和Listener等
     */
    void bindViews(View root);

}
