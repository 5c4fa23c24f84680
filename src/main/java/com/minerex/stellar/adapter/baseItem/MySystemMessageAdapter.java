/*
 * Binds each system message into a list row, putting its title, content and creation time into
 * three text views after the parent's own binding has run.
 */
package com.minerex.stellar.adapter.baseItem;

import com.minerex.stellar.R;
import com.minerex.stellar.adapter.QuickAdapter;
import com.minerex.stellar.bean.SystemMessageDto;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 文件描述：系统消息数据填充适配器
 */

public class MySystemMessageAdapter extends QuickAdapter<SystemMessageDto> {

    public MySystemMessageAdapter(int layoutResId, List<SystemMessageDto> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SystemMessageDto message) {
        super.convert(baseViewHolder, message);
        // Values go in unformatted; the layout must define tv_titie with that spelling.
        baseViewHolder.setText(R.id.tv_titie, message.getTitle())
                .setText(R.id.tv_explain,message.getContent())
                .setText(R.id.tv_time, message.getCreateTime());
    }
}
