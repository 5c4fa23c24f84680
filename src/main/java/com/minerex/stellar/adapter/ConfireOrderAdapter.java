/*
 * Shows a list of ShopCartData entries as rows of the fragment_shop_information_list layout in a
 * plain Android list widget. getView inflates a row only when no recycled view is offered and
 * caches its child views in a MyHolder stored as the view's tag. bindViewData then fills the
 * image, origin, title, price and count from the entry at that position. Inflation and image
 * loading use the shared MainApplication.context rather than a per-screen context.
 */
package com.minerex.stellar.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minerex.stellar.R;
import com.minerex.stellar.app.MainApplication;
import com.minerex.stellar.bean.ShopCartData;
import com.bumptech.glide.Glide;

import java.util.List;

public class ConfireOrderAdapter extends BaseAdapter {
    /**
     * Holds the list as passed in, not a copy, so later changes to it appear once the list widget
     * redraws; it must not be null, since getCount calls size() on it directly.
     */
    private final List<ShopCartData> orders;

    public ConfireOrderAdapter(List<ShopCartData> orders) {
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        MyHolder holder = null;
        // A null view means no recycled row is available; otherwise the tag set at creation is
        // reused, which avoids repeating the findViewById lookups.
        if (view == null) {
            view = LayoutInflater.from(MainApplication.context).inflate(R.layout.fragment_shop_information_list, null);
            holder = new MyHolder();
            holder.shopImg = (ImageView) view.findViewById(R.id.mImage);
            holder.mContent = (TextView) view.findViewById(R.id.mContent);
            holder.mTitle = (TextView) view.findViewById(R.id.mTitle);
            holder.mPrice = (TextView) view.findViewById(R.id.mPrice);
            holder.mTime = (TextView) view.findViewById(R.id.mTime);
            holder.tvtotalprice = (TextView) view.findViewById(R.id.tv_total_price);
            view.setTag(holder);
        } else {
            holder = (MyHolder) view.getTag();
        }
        bindViewData(orders.get(position), holder);
        return view;
    }

    private void bindViewData(ShopCartData bean, MyHolder holder) {
        Glide.with(MainApplication.context).load(bean.getSmallImg()).crossFade()
                .placeholder(R.mipmap.pinzhi_pic2)
                .error(R.mipmap.pinzhi_pic2)
                .into(holder.shopImg);
        holder.mContent.setText("产地："+bean.getOriginPlace());
        holder.mTitle.setText(bean.getGoodName());
        holder.mPrice.setText("￥"+bean.getGoodsPrice());
        holder.mTime.setText("x"+bean.getGoodsCount());
    }

    class MyHolder {
        ImageView shopImg;
        TextView mContent;
        TextView mTitle;
        TextView mPrice;
        TextView mTime;
        TextView tvtotalprice;
    }
}
