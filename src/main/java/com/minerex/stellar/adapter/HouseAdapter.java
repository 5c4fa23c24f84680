/*
 * Binds HouseListBean entries into rows of a quick adapter whose layout id is chosen by the
 * caller. The type given at construction decides whether a status badge is drawn: only when it is
 * 2 and the entry has a non-empty status. Each row then gets a title, the address with its size in
 * square metres, the rent with a yuan sign, a shortened creation time, a white background and a
 * Glide-loaded thumbnail.
 */
package com.minerex.stellar.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.minerex.stellar.R;
import com.minerex.stellar.bean.HouseListBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HouseAdapter extends QuickAdapter<HouseListBean> {
        int type;

    public HouseAdapter(int layoutResId, List<HouseListBean> data,int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HouseListBean house) {
        super.convert(baseViewHolder, house);
        // Status "0" and "1" each get their own badge, and any other non-empty value falls through
        // to the third badge.
        if(type==2&&!TextUtils.isEmpty(house.getStatus())){
            if(house.getStatus().equals("0")){
                baseViewHolder.setBackgroundRes(R.id.status,R.mipmap.state_shenhezhong);
            }else if(house.getStatus().equals("1")){
                baseViewHolder.setBackgroundRes(R.id.status,R.mipmap.state_shenhe);
            }else{
                baseViewHolder.setBackgroundRes(R.id.status,R.mipmap.state_yixiajia);
            }
        }
        String time = TextUtils.isEmpty(house.getCreateTime())?"":house.getCreateTime();
        // A 19-character timestamp, for example, is cut to its first 10 characters, while shorter
        // or empty values stay unchanged.
        if(time.length()>10){
            time = time.substring(0,10);
        }
        baseViewHolder.setText(R.id.mTitle,""+house.getShopName())
                .setText(R.id.mContent,""+house.getAddress()+"     "+house.getSize()+"㎡")
                .setText(R.id.mPrice,"￥"+house.getRent())
                .setText(R.id.mTime,""+time);
        baseViewHolder.getView(R.id.shop_ly).setBackgroundColor(mContext.getResources().getColor(R.color.white));
        ImageView img = baseViewHolder.getView(R.id.mImage);
        Glide.with(mContext).load(house.getSmallImg()).placeholder(R.mipmap.picloading).error(R.mipmap.picloading).into(img);

    }
}
