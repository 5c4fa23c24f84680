/*
 * Binds VehicleRecordDto rows into an address-style layout: the colour, getCarNo value and car
 * type are shown as text.
 */
package com.minerex.stellar.adapter;

import com.minerex.stellar.R;
import com.minerex.stellar.bean.VehicleRecordDto;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 车辆 适配器
 */

public class VehicleRecordAdp extends QuickAdapter<VehicleRecordDto> {

    public VehicleRecordAdp(int layoutResId, List<VehicleRecordDto> dataList) {
        super(layoutResId, dataList);
    }

    @Override
    protected void convert(BaseViewHolder holder, VehicleRecordDto item) {
        super.convert(holder, item);
        holder.setText(R.id.list_addr, "" + item.getColor())
                .setText(R.id.list_phone, "" + item.getCarNo())
                .setText(R.id.list_title, "" + item.getCarType());
        // Every row shows the edit button and registers it for item-child clicks, and there is no
        // mode that hides it.
        holder.setBackgroundRes(R.id.addr_layout, R.drawable.white_press_gray)
                .setVisible(R.id.list_edit, true)
                .addOnClickListener(R.id.list_edit);

    }
}
