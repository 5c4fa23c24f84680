/*
 * Binds each ParkCardRecordData into a quick-adapter row. The car number, parking lot, card type,
 * contact and contact phone are shown as text, followed by a state image chosen by the record's
 * status code.
 */
package com.minerex.stellar.adapter;

import com.minerex.stellar.R;
import com.minerex.stellar.bean.ParkCardRecordData;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ParkCardRecordAdapter extends QuickAdapter<ParkCardRecordData> {
 public ParkCardRecordAdapter(int layoutResId, List<ParkCardRecordData> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, ParkCardRecordData record) {
        super.convert(baseViewHolder, record);
        baseViewHolder.setText(R.id.deal_with,""+record.getCarNo())
                .setText(R.id.tv_plot,""+record.getParkingLot())
                .setText(R.id.tv_card,""+record.getCardType())
                .setText(R.id.tv_name,""+record.getContacts())
                .setText(R.id.tv_number,""+record.getContactsTel());
        // Status "1", "2" and "3" each pick their own image; any other value, including an empty
        // one, falls through to state_wancheng. A null status fails on equals.
        if(record.getStatus().equals("1")){
            baseViewHolder.setImageResource(R.id.imag_state,R.mipmap.state_tijiao);
        }else if(record.getStatus().equals("2")){
            baseViewHolder.setImageResource(R.id.imag_state,R.mipmap.state_shenhe);
        }else if(record.getStatus().equals("3")){
            baseViewHolder.setImageResource(R.id.imag_state,R.mipmap.state_jiaofei);
        }else{
            baseViewHolder.setImageResource(R.id.imag_state,R.mipmap.state_wancheng);
        }
    }

}
