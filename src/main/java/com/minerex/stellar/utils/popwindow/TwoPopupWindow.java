/*
 * Abstract two-wheel cascading picker. setDataList fills the first wheel and calls the subclass's
 * initParentWheel(list, 0). That method can work out the matching children and pass them to
 * initParentWheel(list), which refills the second wheel. Scrolling the first wheel repeats this
 * with the new index. Scrolling the second calls initChildWheel with the second wheel's list.
 * Confirm sends the first wheel's value, then the second wheel's value twice.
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

public abstract class TwoPopupWindow<T> extends BasePopupWindow implements View.OnClickListener, OnWheelChangedListener, OnPopDataSetListener<T> {
    private OnPopDataChangeListener listener;
    private List<T> dataList = null;
    private WheelArrayAdapter mSuperAdapter;
    private WheelArrayAdapter mParentAdapter;
    private WheelVerticalView wheelOne;
    private WheelVerticalView wheelTwo;
    /**
     * Backing list of the second wheel, replaced each time the single-argument initParentWheel
     * runs.
     */
    private List<T> parentDataList;


    public TwoPopupWindow(Activity mContext) {
        super(mContext, R.layout.public_popup_two_item);
        initView();
    }

    private void initView() {
        wheelOne = (WheelVerticalView) v.findViewById(R.id.wheelview_one);
        wheelTwo = (WheelVerticalView) v.findViewById(R.id.wheelview_two);
        setWheelVerticalView(wheelOne);
        setWheelVerticalView(wheelTwo);
        wheelOne.addChangingListener(this);
        wheelTwo.addChangingListener(this);
        View top = v.findViewById(R.id.top_view);
        top.setOnClickListener(this);
        Button cancel = (Button) v.findViewById(R.id.on_cancle);
        cancel.setOnClickListener(this);
        Button confirm = (Button) v.findViewById(R.id.on_confirm);
        confirm.setOnClickListener(this);
    }

    public void setDataList(List<T> datas) {
        this.dataList = datas;
        initSuperWheel();
    }

    public void initSuperWheel() {
        mSuperAdapter = new WheelArrayAdapter(mContext, wheelOne, dataList, this);
        wheelOne.setViewAdapter(mSuperAdapter);
        // Index 0 keeps the second wheel in step with the first wheel's first row.
        initParentWheel(dataList, 0);
    }

    /**
     * Single-argument overload, separate from the abstract two-argument one. It installs a new
     * adapter on the second wheel and resets it to row 0 when the list is non-empty; a null list
     * throws on size().
     */
    public void initParentWheel(List<T> parentdataList) {
        parentDataList = parentdataList;
        mParentAdapter = new WheelArrayAdapter(mContext, wheelTwo, parentDataList, this);
        wheelTwo.setViewAdapter(mParentAdapter);
        if (parentdataList.size() > 0) {
            wheelTwo.setCurrentItem(0);
        }
    }

    public List<T> getDataList() {
        return dataList;
    }

    /**
     * Moves the first wheel, and requires setDataList to have run.
     */
    public void setCurrentItem(int position) {
        mSuperAdapter.wheel.setCurrentItem(position);
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        // Both wheels share this listener, so identity tells which level changed; moving the first
        // wheel to row 2 calls initParentWheel(dataList, 2).
        if (wheel == wheelOne) {
            initParentWheel(dataList, newValue);
        } else if (wheel == wheelTwo) {
            initChildWheel(parentDataList, newValue);
        }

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
                    // The third slot repeats the second wheel's value, as there is no third wheel.
                    listener.getData(getValues(wheelOne), getValues(wheelTwo), getValues(wheelTwo));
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
        // There is no fallback here: an empty list or out-of-range index passes null to the
        // listener.
        return adapter.getCurrentItemValues();
    }

    public void setWheelVerticalView(WheelVerticalView view) {
        view.setVisibleItems(3);
        view.setSelectionDivider(lineBg);
        view.setSelectionDividerHeight(1);
    }


    public void show(View v) {
        showAtLocation(v, Gravity.CENTER, 0, 0);
    }
}
