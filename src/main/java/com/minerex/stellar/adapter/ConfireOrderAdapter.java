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

/**
 * List adapter for order rows, each showing one ShopCartData with image, origin, name, price and
 * count.
 */
public class ConfireOrderAdapter extends BaseAdapter {
    private final List<ShopCartData> orders;

    /**
     * The list is kept by reference, so later changes by the caller show after
     * notifyDataSetChanged.
     */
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
        // Every row reports id 0, so row ids can't tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new row looks its views up once and stores them in the tag; recycled rows reuse that
        // holder.
        MyHodler hodler = null;
        if (view == null) {
            // Inflated with no parent, so the item layout's root layout params aren't applied
            // against the list.
            view = LayoutInflater.from(MainApplication.context).inflate(R.layout.fragment_shop_information_list, null);
            hodler = new MyHodler();
            hodler.shopImg = (ImageView) view.findViewById(R.id.mImage);
            hodler.mContent = (TextView) view.findViewById(R.id.mContent);
            hodler.mTitle = (TextView) view.findViewById(R.id.mTitle);
            hodler.mPrice = (TextView) view.findViewById(R.id.mPrice);
            hodler.mTime = (TextView) view.findViewById(R.id.mTime);
            hodler.tvtotalprice = (TextView) view.findViewById(R.id.tv_total_price);
            view.setTag(hodler);
        } else {
            hodler = (MyHodler) view.getTag();
        }
        bindViewData(orders.get(position), hodler);
        return view;
    }

    private void bindViewData(ShopCartData bean, MyHodler hodler) {
        // The same image stands in while loading and on failure.
        Glide.with(MainApplication.context).load(bean.getSmallImg()).crossFade()
                .placeholder(R.mipmap.pinzhi_pic2)
                .error(R.mipmap.pinzhi_pic2)
                .into(hodler.shopImg);
        hodler.mContent.setText("产地："+bean.getOriginPlace());
        hodler.mTitle.setText(bean.getGoodName());
        hodler.mPrice.setText("￥"+bean.getGoodsPrice());
        hodler.mTime.setText("x"+bean.getGoodsCount());
    }

    class MyHodler {
        ImageView shopImg;
        TextView mContent;
        TextView mTitle;
        TextView mPrice;
        TextView mTime;
        TextView tvtotalprice;
    }
}
