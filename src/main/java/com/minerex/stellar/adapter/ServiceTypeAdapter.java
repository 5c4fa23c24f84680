/*
 * Item view for a list of RepairTypeData, where each item is one CheckBox labelled with the type's
 * data name. bindViews looks up the checkbox, setViews attaches a change listener, and handleData
 * stores the row position in index. The listener reads index when the box changes, so the position
 * it reports is whatever the latest handleData call set. Both setViews and handleData use
 * checkBox, so bindViews has to run before them.
 */
package com.minerex.stellar.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.minerex.stellar.R;
import com.minerex.stellar.adapter.baseItem.BaseAdapterItem;
import com.minerex.stellar.bean.RepairTypeData;

public class ServiceTypeAdapter extends BaseAdapterItem<RepairTypeData> {
   
  CheckBox checkBox;
  private Context context;
    SelectCheckBoxListener selectCheckBox;
   /**
    * Position last passed to handleData. The change listener reports this position.
    */
   int index;

    /**
     * Built without a listener, check changes are still handled but reported nowhere.
     */
    public ServiceTypeAdapter(Context context) {
        this.context = context;
    }

    public ServiceTypeAdapter(Context context, SelectCheckBoxListener select) {
        this.context = context;
        this.selectCheckBox = select;
    }

    @Override
    protected void bindViews() {
        checkBox = (CheckBox) getView(R.id.hub_cleaning);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.service_listview_item;
    }

    @Override
    public void setViews() {
        // Registered once per item. Each change passes the current index and the new checked state
        // to selectCheckBox, when one was given.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (selectCheckBox != null) {
                    selectCheckBox.check(index,isChecked);
                }
            }
        });
    }

    @Override
    public void handleData(RepairTypeData repairType, int position) {
        this.index = position;
        // Only the label is set here; the checked state is not reset for the new position.
        checkBox.setText(repairType.getDataName());
    }

    /**
     * Receives the stored position and the box's new checked state.
     */
    public interface SelectCheckBoxListener {
        void check(int position,boolean isCheck);
    }
}
