/*
 * Binds each NoticeData into a quick-adapter row showing its title, its content parsed from HTML
 * into styled text, and a Glide-loaded thumbnail. The thumbnail shows picloading while loading or
 * when loading fails.
 */
package com.minerex.stellar.adapter;

import android.text.Html;
import android.widget.ImageView;

import com.minerex.stellar.R;
import com.minerex.stellar.bean.NoticeData;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PublicNoticeAdapter extends QuickAdapter<NoticeData> {
 public PublicNoticeAdapter(int layoutResId, List<NoticeData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NoticeData notice) {
        super.convert(baseViewHolder, notice);

        baseViewHolder.setText(R.id.tv_notice_title,notice.getTitle())
                .setText(R.id.tv_notice_content, Html.fromHtml(notice.getContent()));
      ImageView imageView = baseViewHolder.getView(R.id.notice_image);
        Glide.with(mContext).load(notice.getSmallImg()).error(R.mipmap.picloading).placeholder(R.mipmap.picloading).into(imageView);
    }


}
