/*
 * Binds ShopsRecordListBean rows for a shop list: name, address with size in square metres, a date
 * cut to 10 characters, and a price line. The price line is a SpannableString whose first two
 * characters are painted black. Rent shows as a fixed negotiable label when isNegotiable is "1",
 * and otherwise as a yen amount.
 */
package com.minerex.stellar.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.minerex.stellar.R;
import com.minerex.stellar.bean.ShopsRecordListBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/*
 * 功能：商铺列表适配器
 */
public class ShopInformationAdapter extends QuickAdapter<ShopsRecordListBean> {


    public ShopInformationAdapter(int layoutResId, List<ShopsRecordListBean> dataList) {
        super(layoutResId, dataList);

    }

    @Override
    protected void convert(BaseViewHolder holder, ShopsRecordListBean item) {
        super.convert(holder, item);
        // Only the value "1" counts as negotiable; an empty or any other value shows a price.
        boolean isNegotiable = !TextUtils.isEmpty(item.getIsNegotiable()) && item.getIsNegotiable().equals("1");
        String rent;
        String date = TextUtils.isEmpty(item.getCreateTime()) ? "" : item.getCreateTime();

        // date is never null here because the line above replaces a missing time with "".
        if (date.length() > 10) {
            date = date.substring(0, 10);//截取时间年月日
        }

        if (isNegotiable) {
            rent = "面议";
        } else {
            // An empty rent shows as "￥0"; otherwise the rent string follows the yen sign
            // unchanged.
            rent = "￥" + (TextUtils.isEmpty(item.getRent()) ? "0" : item.getRent() + "");
        }


        //利用SpannableString创建  文本
        SpannableString ssb = new SpannableString("闲置  " + rent);
        //闲置字体颜色为黑色
        ssb.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // mPrice receives the spannable so that the black span on characters 0 and 1 is kept,
        // while the rent keeps the view's own text colour.
        holder.setText(R.id.mTitle, "" + item.getShopName())
                .setText(R.id.mContent, item.getAddress() + "     " + item.getSize() + "㎡")
                .setText(R.id.mPrice, ssb)
                .setText(R.id.mTime, "" + date);
        holder.getView(R.id.shop_ly)
                .setBackgroundColor(mContext.getResources().getColor(R.color.white));
        ImageView img = holder.getView(R.id.mImage);
        Glide.with(mContext)
                .load(item.getSmallImg())
                .placeholder(R.mipmap.picloading)
                .error(R.mipmap.picloading)
                .into(img);

    }
}
