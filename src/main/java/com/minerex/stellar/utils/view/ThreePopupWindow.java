/*
 * Popup with three linked vertical wheels for a cascading pick. setDataList fills wheel one, and a
 * selection change on wheel one or two rebuilds the wheel below it through the two-argument
 * initParentWheel or initChildWheel, which receive the new index. dataList and parentDataList hold
 * the lists those rebuilds read. Confirm sends the current value of all three wheels to the
 * listener and closes the popup, while cancel or a tap on the top area only closes it. setDataList
 * must be called before setCurrentItem or a confirm, because the adapters they read are created
 * there.
 */
package com.minerex.stellar.utils.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.WheelVerticalView;

import com.minerex.stellar.R;
import com.minerex.stellar.utils.popwindow.BasePopupWindow;
import com.minerex.stellar.utils.popwindow.OnPopDataChangeListener;
import com.minerex.stellar.utils.popwindow.OnPopDataSetListener;
import com.minerex.stellar.utils.popwindow.WheelArrayAdapter;

import java.util.List;

public abstract class ThreePopupWindow<T> extends BasePopupWindow implements View.OnClickListener,OnWheelChangedListener,OnPopDataSetListener<T> {
    private WheelVerticalView wheelOne;
    private WheelVerticalView wheelTwo;
    private WheelVerticalView wheelThree;
    private OnPopDataChangeListener listener;
    private List<T> dataList,parentDataList;

    private WheelArrayAdapter mSuperAdapter,mParentAdapter,mChildAdapter;
    public ThreePopupWindow(Activity context) {
        super(context, R.layout.activity_popup_three_item);
        // Runs after the base constructor so that v is available for the view lookups.
        initView();
    }


    private void initView() {
        wheelOne = (WheelVerticalView) v.findViewById(R.id.wheelview_one);
        wheelTwo = (WheelVerticalView) v.findViewById(R.id.wheelview_two);
        wheelThree = (WheelVerticalView) v.findViewById(R.id.wheelview_three);
        setWheelVerticalView(wheelOne);
        setWheelVerticalView(wheelTwo);
        setWheelVerticalView(wheelThree);
        // Wheel three gets no listener, since no wheel depends on its selection.
        wheelOne.addChangingListener(this);
        wheelTwo.addChangingListener(this);
        View top = v.findViewById(R.id.top_view);
        top.setOnClickListener(this);
        Button cancel = (Button) v.findViewById(R.id.on_cancle);
        cancel.setOnClickListener(this);
        Button confirm = (Button) v.findViewById(R.id.on_confirm);
        confirm.setOnClickListener(this);
    }


    public void setDataList(List<T> datas){
        dataList=datas;
        initSuperWheel();
    }
    /**
     * 初始化父WheelView
     */
    public void initSuperWheel(){
        mSuperAdapter = new WheelArrayAdapter(mContext, wheelOne, dataList, this);
        wheelOne.setViewAdapter(mSuperAdapter);
        // Starts the cascade from the first row of wheel one.
        initParentWheel(dataList, 0);
    }


    /**
     * 初始化子WheelView
     *
     */
    public void initParentWheel(List<T> parentdataList){
        parentDataList=parentdataList;
        mParentAdapter = new WheelArrayAdapter(mContext, wheelTwo, parentDataList, this);
        wheelTwo.setViewAdapter(mParentAdapter);
        // With an empty list, wheel two's current item is left alone and wheel three is not
        // rebuilt.
        if(parentdataList.size()>0) {
            wheelTwo.setCurrentItem(0);
            initChildWheel(parentDataList, 0);
        }
    }

    /**
     * 初始化子子WheelView
     *
     */
    public void initChildWheel(List<T> childDataList){
        mChildAdapter = new WheelArrayAdapter(mContext, wheelThree, childDataList, this);
        wheelThree.setViewAdapter(mChildAdapter);
        if(childDataList.size()>0) {
            wheelThree.setCurrentItem(0);
        }
    }

    public List<T> getDataList(){
        return dataList;
    }
    public void setCurrentItem(int position){
        mSuperAdapter.wheel.setCurrentItem(position);
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        // The identity check tells which of the two listened wheels moved.
        if(wheel==wheelOne){
            initParentWheel(dataList, newValue);
        }else if(wheel==wheelTwo){
            initChildWheel(parentDataList, newValue);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.top_view:
            // Both cases fall through to a plain dismiss and do not notify the listener.
            case R.id.on_cancle:
                dismiss();
                break;
            case R.id.on_confirm:
                if (listener != null) {

                    // Values go out in wheel order: one, two, three.
                    listener.getData(getValues(wheelOne),getValues(wheelTwo),getValues(wheelThree));
                }
                dismiss();
                break;
        }
    }

    public void setDataChangeListener(OnPopDataChangeListener listener) {
        this.listener = listener;
    }

    public Object getValues(AbstractWheel popup) {
        // Assumes the wheel's adapter is a WheelArrayAdapter, which is the only adapter type the
        // init methods install.
        WheelArrayAdapter adapter = (WheelArrayAdapter) popup.getViewAdapter();
        return   adapter.getCurrentItemValues();
    }


    public void setWheelVerticalView(WheelVerticalView view) {
        // Each wheel shows three rows, with a selection divider of height 1 drawn from lineBg.
        view.setVisibleItems(3);
        view.setSelectionDivider(lineBg);
        view.setSelectionDividerHeight(1);
    }

    public void show(View v) {
        showAtLocation(v, Gravity.CENTER, 0, 0);
    }


}
