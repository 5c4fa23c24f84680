/*
 * Fills a repair-record row from RepairDetailsData: the repair type name, description and location
 * are shown as text, and a state image is chosen from the status code.
 */
package com.minerex.stellar.adapter;

import com.minerex.stellar.R;
import com.minerex.stellar.bean.RepairDetailsData;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RepairRecordAdapter extends QuickAdapter<RepairDetailsData> {

    /**
     * @param layoutResId 布局id
     * @param data        数据
     */
    public RepairRecordAdapter(int layoutResId, List<RepairDetailsData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, RepairDetailsData mBean) {
        // The "" + prefix makes each field render as text, so a null field shows as the text
        // "null" rather than being skipped.
        super.convert(holder, mBean);

        //报修类型
        holder.setText(R.id.deal_with, "" + mBean.getRepairTypeName())
                //报修内容
                .setText(R.id.tv_content, "" + mBean.getDescription())
                //具体位置
                .setText(R.id.tv_reply, "" + mBean.getLocation());

        // Status "0" and "1" each get their own image, and every other value, including unknown
        // codes, falls through to state_wancheng.
        if (mBean.getStatus().equals("0")) {
            holder.setImageResource(R.id.imag_state, R.mipmap.state_tijiao);
        } else if (mBean.getStatus().equals("1")) {
            holder.setImageResource(R.id.imag_state, R.mipmap.state_paigong);
        } else {
            holder.setImageResource(R.id.imag_state, R.mipmap.state_wancheng);
        }
    }
}
