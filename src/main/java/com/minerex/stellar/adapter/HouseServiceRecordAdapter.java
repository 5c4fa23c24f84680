/*
 * Binds each HouseServiceRecordData into a quick-adapter row, putting its serve type name into
 * tv_cost and its address into tv_date. The empty-string concatenation turns a null field into the
 * text "null" instead of throwing.
 */
package com.minerex.stellar.adapter;

import com.minerex.stellar.R;
import com.minerex.stellar.bean.HouseServiceRecordData;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HouseServiceRecordAdapter extends QuickAdapter<HouseServiceRecordData> {
 public HouseServiceRecordAdapter(int layoutResId, List<HouseServiceRecordData> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, HouseServiceRecordData record) {
        super.convert(baseViewHolder, record);
        baseViewHolder.setText(R.id.tv_cost,""+record.getServeTypeName())
                .setText(R.id.tv_date,""+record.getAddress());
    }

}
