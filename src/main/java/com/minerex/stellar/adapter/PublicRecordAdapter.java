/*
 * Binds each PraiseRecordData into a quick-adapter row showing a complaint category label, the
 * record content and a reply.
 */
package com.minerex.stellar.adapter;

import android.text.TextUtils;

import com.minerex.stellar.R;
import com.minerex.stellar.bean.PraiseRecordData;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PublicRecordAdapter extends QuickAdapter<PraiseRecordData> {
 public PublicRecordAdapter(int layoutResId, List<PraiseRecordData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PraiseRecordData record) {
        super.convert(baseViewHolder, record);
        // Type "1" shows a service-attitude label, "2" a response-speed label, and anything else
        // an "other" label; a null type fails on equals.
        if (record.getComplaintType().equals("1")) {
            baseViewHolder.setText(R.id.deal_with, "服务态度");
        } else if (record.getComplaintType().equals("2")) {
            baseViewHolder.setText(R.id.deal_with, "响应速度");
        } else {
            baseViewHolder.setText(R.id.deal_with, "其他");
        }
        baseViewHolder.setBackgroundRes(R.id.deal_with, R.drawable.blue_corner_rectangle_bg);
        baseViewHolder.setText(R.id.tv_content, record.getContent());
        // An empty or null remark is replaced by a fixed note telling the user that no reply has
        // come yet and asking them to wait.
        if (!TextUtils.isEmpty(record.getRemark())) {
            baseViewHolder.setText(R.id.tv_reply, record.getRemark());
        } else {
            baseViewHolder.setText(R.id.tv_reply, "您好！暂时还没有回复，请耐心等待。");
        }
    }
}
