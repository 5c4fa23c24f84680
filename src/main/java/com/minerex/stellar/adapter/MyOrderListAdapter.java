/*
 * Shows orders as rows of a quick adapter, each row holding a nested list of that order's goods.
 * convert maps the order's status code to a status label, a text and style for the bt_receipt
 * button, and the visibility of Confirm_receipt. It then fills in the order number, goods count
 * and amount, and registers the child click ids. The nested list gets a fresh MyOrderAdapter, an
 * inner BaseAdapter that recycles fragment_shop_information_list rows through MyHolder and fills
 * them with bindViewData. Both inner types are non-static, so they reach the outer adapter's
 * mContext.
 */
package com.minerex.stellar.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minerex.stellar.R;
import com.minerex.stellar.bean.OrderListResultBean;
import com.minerex.stellar.utils.view.MyListView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyOrderListAdapter extends QuickAdapter<OrderListResultBean> {
    public MyOrderListAdapter(int layoutResId, List<OrderListResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, OrderListResultBean orderBean) {
        super.convert(baseViewHolder, orderBean);
        // orderStatus is compared by calling equals on the field itself, so it must be non-null.
        // Codes outside "0" to "4" leave the status views as the recycled row last had them.
        String orderStatus = orderBean.orderStatus;
        // lv_order is registered for child clicks so that taps on the nested list area reach the
        // adapter's child-click listener.
        baseViewHolder.addOnClickListener(R.id.lv_order);
        if (orderStatus.equals("0")) {
            baseViewHolder.setText(R.id.tv_deliver_goods, R.string.my_Order_wwc);
            baseViewHolder.setText(R.id.bt_receipt, R.string.my_Order_qxdd);
            baseViewHolder.setBackgroundRes(R.id.bt_receipt, R.drawable.corner_rectangle_bg);
            baseViewHolder.setTextColor(R.id.bt_receipt, mContext.getResources().getColor(R.color.black));
            // Each status branch sets all four properties, because a recycled row may still carry
            // another status's button style and Confirm_receipt visibility.
            baseViewHolder.setVisible(R.id.Confirm_receipt, false);
        } else if (orderStatus.equals("1")) {
            baseViewHolder.setText(R.id.tv_deliver_goods, R.string.my_Order_dfk);
            baseViewHolder.setText(R.id.bt_receipt, R.string.my_Order_qxdd);
            baseViewHolder.setBackgroundRes(R.id.bt_receipt, R.drawable.corner_rectangle_bg);
            baseViewHolder.setTextColor(R.id.bt_receipt, mContext.getResources().getColor(R.color.des_gray));
            baseViewHolder.setVisible(R.id.Confirm_receipt,true);
            // Only status "1" shows Confirm_receipt and makes it clickable.
            baseViewHolder.addOnClickListener(R.id.Confirm_receipt);
        } else if (orderStatus.equals("2")) {
            baseViewHolder.setText(R.id.tv_deliver_goods, R.string.my_Order_yfk);
            baseViewHolder.setText(R.id.bt_receipt, R.string.my_Order_ddfh);
            baseViewHolder.setBackgroundRes(R.id.bt_receipt, R.drawable.corner_rectangle_bg);
            baseViewHolder.setTextColor(R.id.bt_receipt, mContext.getResources().getColor(R.color.des_gray));
            baseViewHolder.setVisible(R.id.Confirm_receipt,false);
        } else if (orderStatus.equals("3")) {
            baseViewHolder.setText(R.id.tv_deliver_goods, R.string.my_Order_dsh);
            baseViewHolder.setText(R.id.bt_receipt, R.string.my_Order_qrsh);
            baseViewHolder.setBackgroundRes(R.id.bt_receipt, R.drawable.login_btn_press);
            baseViewHolder.setTextColor(R.id.bt_receipt, mContext.getResources().getColor(R.color.white));
            baseViewHolder.setVisible(R.id.Confirm_receipt,false);
        }else if (orderStatus.equals("4")){
            baseViewHolder.setText(R.id.tv_deliver_goods, R.string.my_Order_ywc);
            baseViewHolder.setText(R.id.bt_receipt, R.string.my_Order_scdd);
            baseViewHolder.setBackgroundRes(R.id.bt_receipt, R.drawable.corner_rectangle_bg);
            baseViewHolder.setTextColor(R.id.bt_receipt, mContext.getResources().getColor(R.color.black));
            baseViewHolder.setVisible(R.id.Confirm_receipt,false);
        }
        // A null goods list is shown as a count of 0 instead of failing on size(). bt_receipt and
        // la_product are registered whatever the status.
        baseViewHolder.setText(R.id.tv_order_number,orderBean.orderNum)
                .setText(R.id.tv_Number,orderBean.orderGoodsDtos==null?"0":""+orderBean.orderGoodsDtos.size())
                .setText(R.id.tv_total_price,"" + orderBean.orderAmount)
                    .addOnClickListener(R.id.bt_receipt)
                .addOnClickListener(R.id.la_product);


        // A new inner adapter is built on every bind, so the nested list always shows this order's
        // goods even when the row view is reused.
        MyListView lvall_order = (MyListView) baseViewHolder.getView(R.id.lv_order);
         lvall_order.setAdapter(new MyOrderAdapter(orderBean.orderGoodsDtos));
    }

    /**
     * 数据的绑定
     */
    private void bindViewData(OrderListResultBean.OrderGoodsDtosEntity bean, MyHolder holder) {
        // Fills one goods row. Glide is given null placeholder and error drawables, so no fallback
        // image is shown while loading or when loading fails.
        Glide.with(mContext).load(bean.smallImg).crossFade()
                .placeholder(null)
                .error(null)
                .into(holder.shopImg);
        holder.mContent.setText("产地：" + bean.originPlace);
        holder.mTitle.setText(bean.goodsName);
        holder.mPrice.setText("￥" + bean.goodsPrice + "");
        holder.mTime.setText("×" + bean.goodsCount );
    }

    /**
     * Caches the five child views of one goods row and is stored as that row view's tag.
     */
    class MyHolder {
        ImageView shopImg;
        TextView mContent;
        TextView mTitle;
        TextView mPrice;
        TextView mTime;
    }

    class MyOrderAdapter extends BaseAdapter {
        private final List<OrderListResultBean.OrderGoodsDtosEntity> orders;

        public MyOrderAdapter(List<OrderListResultBean.OrderGoodsDtosEntity> orders) {
            this.orders = orders;
        }

        @Override
        public int getCount() {
            // A null list yields zero rows, matching the null check on the goods count in convert.
            return orders == null ? 0 : orders.size();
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
            // Inflates with a null parent; recycled views skip this step and reuse their tagged
            // MyHolder.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.fragment_shop_information_list, null);
                holder = new MyHolder();
                holder.shopImg = (ImageView) view.findViewById(R.id.mImage);
                holder.mContent = (TextView) view.findViewById(R.id.mContent);
                holder.mTitle = (TextView) view.findViewById(R.id.mTitle);
                holder.mPrice = (TextView) view.findViewById(R.id.mPrice);
                holder.mTime = (TextView) view.findViewById(R.id.mTime);
                view.setTag(holder);
            } else {
                holder = (MyHolder) view.getTag();
            }
            bindViewData(orders.get(position), holder);
            return view;
        }
    }

}
