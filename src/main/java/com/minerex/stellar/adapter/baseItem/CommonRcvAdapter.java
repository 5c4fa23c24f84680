/*
 * Maps each row's item type to a small integer view type and creates one AdapterItem per view
 * holder through createItem. It inflates that item's layout and later feeds the bound row its
 * data, converted through getConvertedData. getItemViewType both reads and grows mTypes, so a type
 * must pass through it before onCreateViewHolder can look it up by index.
 */
package com.minerex.stellar.adapter.baseItem;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose rows are AdapterItems made by createItem. The list passed in is kept
 * by reference, so callers change it and call notifyDataSetChanged.
 */
public abstract class CommonRcvAdapter<T> extends RecyclerView.Adapter<CommonRcvAdapter.RcvAdapterItem> implements IAdapter<T> {

    /**
     * May be null, in which case getItemCount reports 0 rows.
     */
    private List<T> mDataList;

    /**
     * Item types seen so far; the view type is the index in this list.
     */
    private List<Object> mTypes = new ArrayList<>();

    public CommonRcvAdapter(List<T> data) {
        mDataList = data;
    }

    @Override
    public List<T> getData() {
        return mDataList;
    }

    @Override
    public void setData(@NonNull List<T> data) {
        mDataList = data;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItemType(T item) {
        // With this default every row returns the same -1, so mTypes holds a single entry and
        // every view type is 0.
        return -1; // 默认只有一种条目
    }

    @NonNull
    @Override
    public Object getConvertedData(T item, Object type) {
        return item;
    }

    @Override
    public int getItemViewType(int position) {
        // Types are matched by equals through indexOf. For example, rows of type "a", "b", "a" get
        // view types 0, 1, 0. Entries are only ever added, never removed, so indexes stay stable
        // for the adapter's life.
        Object type = getItemType(mDataList.get(position));
        int index = mTypes.indexOf(type);
        if (index < 0) {
            mTypes.add(type);
            index = mTypes.size() - 1;
        }
        return index;
    }

    @Override
    public RcvAdapterItem onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is an index that getItemViewType handed out, so it is within mTypes.
        AdapterItem item = createItem(mTypes.get(viewType));
        View view = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutResId(), parent, false);
        // bindViews stores the root and finds the views, so it must run before setViews; each
        // holder owns its own AdapterItem instance.
        item.bindViews(view);
        item.setViews();
        return new RcvAdapterItem(view, item);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RcvAdapterItem holder, int position) {
        // Recomputes the type index for this position and maps it back, so getConvertedData sees
        // the same type object that createItem was given.
        Object type = mTypes.get(getItemViewType(position));
        holder.item.handleData(getConvertedData(mDataList.get(position), type), position);
    }

    static class RcvAdapterItem extends RecyclerView.ViewHolder {
        AdapterItem item;

        RcvAdapterItem(View itemView, AdapterItem item) {
            super(itemView);
            this.item = item;
        }
    }
}
