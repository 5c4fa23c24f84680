/*
 * Abstract single-wheel picker popup. setDataList wraps the list in a WheelArrayAdapter, which
 * calls back into this class's setContentToView, implemented by the subclass, to render each row.
 * Scrolling calls initParentWheel, which is empty here. Confirming passes the selected item to the
 * registered OnPopDataChangeListener, then dismisses. setDataList must run before setCurrentItem,
 * since the adapter is created there.
 */
package com.minerex.stellar.utils.popwindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.WheelVerticalView;

import com.minerex.stellar.R;

import java.util.List;

public abstract class OnePopupWindow<T> extends BasePopupWindow implements View.OnClickListener, OnWheelChangedListener, OnPopDataSetListener<T> {
    private OnPopDataChangeListener listener;
    private List<T> dataList = null;
    private WheelArrayAdapter mSuperAdapter;
    private WheelVerticalView wheelOne;


    public OnePopupWindow(Activity mContext) {
        super(mContext, R.layout.activity_popup_one_item);
        initView();
    }

    private void initView() {
        wheelOne = (WheelVerticalView) v.findViewById(R.id.wheelview_one);
        setWheelVerticalView(wheelOne);
        wheelOne.addChangingListener(this);
        View top = v.findViewById(R.id.top_view);
        top.setOnClickListener(this);
        Button cancel = (Button) v.findViewById(R.id.on_cancle);
        cancel.setOnClickListener(this);
        Button confirm = (Button) v.findViewById(R.id.on_confirm);
        confirm.setOnClickListener(this);
    }

    public void setDataList(List<T> datas) {
        this.dataList = datas;
        // A new adapter is built on each call, and the list must be non-null because its size is
        // read next.
        mSuperAdapter = new WheelArrayAdapter(mContext, wheelOne, dataList, this);
        wheelOne.setViewAdapter(mSuperAdapter);
        // Only a non-empty list gets an initial selection of row 0.
        if (dataList.size() > 0) {
            wheelOne.setCurrentItem(0);
        }
    }

    /**
     * No-op here; a subclass may override it to react to the wheel moving, since onChanged routes
     * every change through it.
     */
    @Override
    public void initParentWheel(List<T> dataList, int position) {

    }

    @Override
    public void initChildWheel(List<T> parentDataList, int position) {

    }

    public List<T> getDataList() {
        return dataList;
    }

    /**
     * Throws if called before setDataList, because mSuperAdapter is still null.
     */
    public void setCurrentItem(int position) {
        mSuperAdapter.wheel.setCurrentItem(position);
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        initParentWheel(dataList, newValue);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view:
            case R.id.on_cancle:
                this.dismiss();
                break;
            case R.id.on_confirm:
                if (listener != null) {
                    // With one wheel, the same current value fills all three listener slots.
                    listener.getData(getValues(wheelOne), getValues(wheelOne), getValues(wheelOne));
                }
                this.dismiss();
                break;
            default:
                break;
        }
    }

    public void setDataChangeListener(OnPopDataChangeListener listener) {
        this.listener = listener;
    }


    public Object getValues(AbstractWheel popup) {
        WheelArrayAdapter adapter = (WheelArrayAdapter) popup.getViewAdapter();
        // A missing selection, from an empty list or an out-of-range index, yields a new Object()
        // instead of null, so the listener never receives null from here.
        return adapter.getCurrentItemValues() == null ? new Object() : adapter.getCurrentItemValues();
    }

    public void setWheelVerticalView(WheelVerticalView view) {
        // Three visible rows and a selection divider of height 1, drawn with lineBg from the base
        // class.
        view.setVisibleItems(3);
        view.setSelectionDivider(lineBg);
        view.setSelectionDividerHeight(1);
    }


    /**
     * Centered in the window that holds the given anchor view.
     */
    public void show(View v) {
        showAtLocation(v, Gravity.CENTER, 0, 0);
    }
}
