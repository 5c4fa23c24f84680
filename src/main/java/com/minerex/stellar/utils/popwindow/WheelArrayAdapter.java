/*
 * Spinner-wheel adapter over a List that leaves row text to an OnPopDataSetListener. Each row view
 * is inflated once, its TextView is cached in a ViewHolder tag, and it is filled through
 * setContentToView. The adapter also holds the wheel it serves, so the current selection can be
 * read back as a list element.
 */
package com.minerex.stellar.utils.popwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

import com.minerex.stellar.R;

import java.util.List;

public class WheelArrayAdapter<T> extends AbstractWheelTextAdapter {
    List<T> datas;
    public AbstractWheel wheel;
    private OnPopDataSetListener listener;

    public WheelArrayAdapter(Context context, AbstractWheel wheel, List<T> data, OnPopDataSetListener listener) {
        super(context, R.layout.public_pop_item_area);
        this.listener = listener;
        this.wheel = wheel;
        this.datas = data;
    }

    @Override
    protected CharSequence getItemText(int i) {
        // The listener sets text in getItem instead, so the base text path gets an empty string.
        return "";
    }

    @Override
    public int getItemsCount() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        ViewHolder holder;
        if (cachedView == null) {
            cachedView = super.getItem(index, cachedView, parent);
            holder = new ViewHolder();
            holder.tv = (TextView) cachedView.findViewById(R.id.text);
            cachedView.setTag(holder);
        } else {
            holder = (ViewHolder) cachedView.getTag();
            // Clearing reused views means a listener that sets nothing leaves no text from a
            // previous row.
            holder.tv.setText("");
        }
        setToView(holder.tv, datas, index);
        return cachedView;
    }

    /**
     * 设置数据填充到控件
     */
    public void setToView(TextView tv, List<T> datas, int pos) {
        listener.setContentToView(tv, datas, pos);
    }

    /**
     * 获取当前的数据
     */
    public T getCurrentItemValues() {
        T t = null;
        if (datas != null) {
            int num = wheel.getCurrentItem();
            // The index must be in bounds: with 3 items, positions 0 to 2 return an element and 3
            // gives null.
            if (datas.size() > 0 && !(num > datas.size() - 1)) {
                t = datas.get(wheel.getCurrentItem());
            }
        }
        return t;
    }

    class ViewHolder {
        TextView tv;
    }

    /**
     * 获取当前的选中位置
     */
    public int getCurrentPosition() {
        return wheel.getCurrentItem();
    }
}
