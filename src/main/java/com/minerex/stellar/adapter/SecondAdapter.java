/*
 * Binds RecordListBean rows: product name, user name with phone, price and a date cut to 10
 * characters are set as text, the background is set white, and the image is loaded with Glide.
 * When the adapter was built with type 2, each bind also sets a status background. The type is
 * fixed in the constructor and read on every convert call.
 */
package com.minerex.stellar.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.minerex.stellar.R;
import com.minerex.stellar.bean.RecordListBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/*
 * 功能：产品列表适配器
 */
public class SecondAdapter extends QuickAdapter<RecordListBean> {

    //为2时显示审核状态
    int type;
    /**
     * Passing 2 as type turns on the status background; any other value leaves the status view
     * untouched.
     */
    public SecondAdapter(int layoutResId, List<RecordListBean> dataList,int type) {
        super(layoutResId, dataList);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, RecordListBean item) {
        super.convert(holder, item);
        // When the status is empty the status view is not updated at all and keeps whatever
        // background it last had.
        if(type ==2&&!TextUtils.isEmpty(item.getStatus())){
            if (item.getStatus().equals("0")) {
                holder.setBackgroundRes(R.id.status, R.mipmap.state_shenhezhong);
            } else if (item.getStatus().equals("1")) {
                holder.setBackgroundRes(R.id.status, R.mipmap.state_shenhe);
            } else {
                // Any status other than "0" or "1" gets this third background.
                holder.setBackgroundRes(R.id.status, R.mipmap.state_yixiajia);
            }
        }

        // A null or empty time becomes "", so the length check below never sees null.
        String date = TextUtils.isEmpty(item.getCreateTime()) ? "" : item.getCreateTime();

        if (!TextUtils.isEmpty(date) && date.length() > 10) {
            // Only strings longer than 10 characters are cut; a 19-character value keeps its first
            // 10.
            date = date.substring(0, 10);
        }

        // mContent joins the user name and phone with five spaces between them.
        holder.setText(R.id.mTitle, "" + item.getProductName())
                .setText(R.id.mContent, item.getUserName() + "     " + item.getUserTel())
                .setText(R.id.mPrice, "￥" + item.getPrice())
                .setText(R.id.mTime, "" + date);
        holder.getView(R.id.shop_ly)
                .setBackgroundColor(mContext.getResources().getColor(R.color.white));
        ImageView img = (ImageView) holder.getView(R.id.mImage);
        Glide.with(mContext)
                .load(item.getSmallImg())
                .placeholder(R.mipmap.picloading)
                .error(R.mipmap.picloading)
                .into(img);

    }
}
