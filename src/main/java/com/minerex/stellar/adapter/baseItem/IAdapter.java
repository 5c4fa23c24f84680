/*
 * Contract for an adapter over a list of T: each item maps to a type, the type picks an
 * AdapterItem and optional converted data, and notifyDataSetChanged announces changes.
 */
package com.minerex.stellar.adapter.baseItem;

import android.support.annotation.NonNull;

import java.util.List;

/**
  * 所有的功能接口定义
  */
public interface IAdapter<T> {

    List<T> getData();

    void setData(@NonNull List<T> data);

    void notifyDataSetChanged();

    /**
     * 返回条目类型，如果是多布局需要重写这个方法
     */
    Object getItemType(T item);

    /**
     * 返回转换后的数据，如果需要转换类型，需要重写这个方法
     */
    @NonNull
    Object getConvertedData(T item, Object type);

    /**
     * 返回的item 列表条目
     */
    @NonNull
    AdapterItem createItem(Object type);
}
