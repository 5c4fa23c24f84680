package com.minerex.stellar.adapter.baseItem;

import android.view.View;

/**
 * AdapterItem that keeps the item's root view; subclasses look their views up in bindViews().
 */
public abstract class BaseAdapterItem<T> implements AdapterItem<T> {

    protected View root;

    @Override
    public final void bindViews(View root) {
        this.root = root;
        bindViews();
    }

    /**
     * 绑定views，root已可用
     */
    protected abstract void bindViews();

    protected View getView(int id) {
        return root.findViewById(id);
    }
}
