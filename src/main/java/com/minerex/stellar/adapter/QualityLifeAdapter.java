/*
 * Binds each QualityLifeData item into a list row through the QuickAdapter convert hook. Title,
 * origin, price and a creation time cut to at most 10 characters are set as text, the row
 * background is set white, and the small image is loaded with Glide. Each bind rewrites every view
 * it touches, so nothing is carried over from a recycled row.
 */
package com.minerex.stellar.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.minerex.stellar.R;
import com.minerex.stellar.bean.QualityLifeData;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/*
 * 功能：产品列表适配器
 */
public class QualityLifeAdapter extends QuickAdapter<QualityLifeData> {


    public QualityLifeAdapter(int layoutResId, List<QualityLifeData> dataList) {
        super(layoutResId, dataList);

    }

    @Override
    protected void convert(BaseViewHolder holder, QualityLifeData item) {
        super.convert(holder, item);
        // Starts empty, so an item without a creation time clears the time view instead of leaving
        // text from a recycled row.
        String time ="";
            // A time of 10 characters or fewer is shown as it is.
            if (!TextUtils.isEmpty(item.getCreateTime())) {
                time = item.getCreateTime();
                if (time.length()>10){
                    // Keeps characters 0 to 9, so a 19-character value is shown as its first 10
                    // characters.
                    time = time.substring(0,10);
                }
            }
        holder.setText(R.id.mTitle, "" + item.getGoodsName())
                .setText(R.id.mContent, "产地:" + item.getOriginPlace())
                .setText(R.id.mPrice, "￥" + item.getGoodsPrice())
                .setText(R.id.mTime, time);
        holder.getView(R.id.shop_ly)
                .setBackgroundColor(mContext.getResources().getColor(R.color.white));
        ImageView img = (ImageView) holder.getView(R.id.mImage);
        // An empty image path is replaced by a fixed string before loading, and a failed load
        // shows the picloading image set through error().
        Glide.with(mContext)
                .load(TextUtils.isEmpty(item.getSmallImg())?"qq":item.getSmallImg())
                .placeholder(R.mipmap.picloading)
                .error(R.mipmap.picloading)
                .into(img);
    }
}
