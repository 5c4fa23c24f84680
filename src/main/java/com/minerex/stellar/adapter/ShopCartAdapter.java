/*
 * Binds ShopCartData rows for a cart list. The goods status decides which controls show: either a
 * checkbox with quantity minus and add buttons, or a marker with a delete button. Checkbox and row
 * clicks go straight to the ShopCartClickListener given at construction, while minus, add and
 * delete clicks are registered as item-child clicks on the adapter. The checked state comes from
 * item.isCheck(), and this class never changes the item itself.
 */
package com.minerex.stellar.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.minerex.stellar.R;
import com.minerex.stellar.bean.ShopCartData;
import com.minerex.stellar.bean.interf.ShopCartClickListener;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/*
 * 功能：产品列表适配器
 */
public class ShopCartAdapter extends QuickAdapter<ShopCartData> {

    /**
     * Receives checkbox and row clicks together with the holder's current position.
     */
    private ShopCartClickListener listener;

    public ShopCartAdapter(int layoutResId, List<ShopCartData> dataList, ShopCartClickListener listener) {
        super(layoutResId, dataList);
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder holder, ShopCartData item) {
        super.convert(holder, item);
        //0  下架   1  可卖
        if (item.getGoodsIsSj().equals("0")) {
            // For status "0" the checkbox and quantity controls are hidden and only the is_sj
            // marker and delete button show. Any other value shows the checkbox and quantity
            // controls and hides those two.
            holder.getView(R.id.check_shop).setVisibility(View.INVISIBLE);
            holder.setVisible(R.id.is_sj, true)
                    .setVisible(R.id.shop_minus, false)
                    .setVisible(R.id.shop_num, false)
                    .setVisible(R.id.shop_add, false)
                    .setVisible(R.id.shop_delet, true);
        } else {
            holder.setVisible(R.id.check_shop, true)
                    .setVisible(R.id.shop_minus, true)
                    .setVisible(R.id.is_sj, false)
                    .setVisible(R.id.shop_num, true)
                    .setVisible(R.id.shop_add, true)
                    .setVisible(R.id.shop_delet, false);
        }


        // The minus, add and delete buttons are registered as child views, so their clicks go
        // through the adapter's item-child click handling rather than through listener.
        holder.setText(R.id.mTitle, "" + item.getGoodName())
                .setText(R.id.mContent,"产地:" + item.getOriginPlace())
                .setText(R.id.mPrice, "￥" + item.getGoodsPrice())
                .setText(R.id.shop_num, "" + item.getGoodsCount())
                .setChecked(R.id.check_shop, item.isCheck())
                .addOnClickListener(R.id.shop_minus)
                .addOnClickListener(R.id.shop_add)
                .addOnClickListener(R.id.shop_delet);
        // The click listener is set again on every bind. Because it reads holder.getPosition() at
        // click time, a recycled view still reports the row it now shows.
        final CheckBox checkBox = holder.getView(R.id.check_shop);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCheckClick(checkBox, holder.getPosition());
            }
        });
        // Clicks anywhere on la_product report the row position to listener.onViewClick.
        final View rootView= holder.getView(R.id.la_product);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onViewClick(rootView, holder.getPosition());
            }
        });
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
