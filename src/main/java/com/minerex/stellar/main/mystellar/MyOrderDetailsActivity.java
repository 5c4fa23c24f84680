/*
 * Shows the details of one order and lets the user confirm receipt or go on to payment. onCreate
 * reads the order id and status from the launching intent and sends a detail request through
 * HttpManager. onNext then parses the JSON reply into orderDetailsBean and fills the address line,
 * the status texts and a list of goods built by MyOrderAdapter. The bottom button picks its action
 * from the intent status: it either sends a confirm-receipt request or opens the cashier screen.
 * When the cashier reports REFRESH, that result is passed back to this screen's caller.
 */
package com.minerex.stellar.main.mystellar;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minerex.stellar.R;
import com.minerex.stellar.bean.OrderDetailsBean;
import com.minerex.stellar.bean.api.ConfirmOrderRecordBean;
import com.minerex.stellar.bean.api.OrderBean;
import com.minerex.stellar.bean.api.OrderRecordBean;
import com.minerex.stellar.main.shopfacade.CashierDeskActivity;
import com.minerex.stellar.utils.AbDialogUtil;
import com.minerex.stellar.utils.Constants;
import com.minerex.stellar.utils.JsonBinder;
import com.minerex.stellar.utils.MathUtils;
import com.minerex.stellar.utils.baseui.BaseActivity;
import com.minerex.stellar.utils.network.http.HttpManager;
import com.minerex.stellar.utils.network.listener.HttpOnNextListener;
import com.minerex.stellar.utils.view.EmptyViewLayout;
import com.minerex.stellar.utils.view.MyListView;
import com.minerex.stellar.utils.view.OnRcvItemChildClickListener;
import com.minerex.stellar.utils.view.TitleBuilder;
import com.bumptech.glide.Glide;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Registered with HttpManager as the HTTP listener, so every request sent from here answers
 * through onNext or onError.
 */
public class MyOrderDetailsActivity extends BaseActivity implements OnRcvItemChildClickListener, HttpOnNextListener {
    @ViewInject(R.id.empty_view)
    EmptyViewLayout emptyView;
    @ViewInject(R.id.express)
    LinearLayout express;
    @ViewInject(R.id.bt_button)
    Button bt_goods_receipt;
    @ViewInject(R.id.lv_order)
    MyListView listView;
    @ViewInject(R.id.tv_address)
    TextView tv_address;
    @ViewInject(R.id.tv_already)
    TextView tv_already;
    @ViewInject(R.id.tv_payment_method)
    TextView tv_payment_method;
    @ViewInject(R.id.tv_quantity)
    TextView tv_quantity;
    @ViewInject(R.id.logisticsCompany)
    TextView logisticsCompany;
    @ViewInject(R.id.tv_remarks)
    TextView tv_remarks;
    @ViewInject(R.id.tv_distribution)
    TextView tv_distribution;
    @ViewInject(R.id.tv_express)
    TextView tvexpress;
    @ViewInject(R.id.tv_number)
    TextView tvnumber;
    @ViewInject(R.id.tv_Consignee)
    TextView tvconsignee;
    @ViewInject(R.id.tv_Price)
    TextView tvprice;
    @ViewInject(R.id.tv_contact)
    TextView tvcontact;
    @ViewInject(R.id.tv_time)
    TextView tvtime;
    @ViewInject(R.id.mImage)
    ImageView mImage;
    @ViewInject(R.id.mTitle)
    TextView mTitle;
    @ViewInject(R.id.mContent)
    TextView mContent;
    @ViewInject(R.id.mPrice)
    TextView mPrice;
    @ViewInject(R.id.mTime)
    TextView mTime;
    /**
     * Null until the detail reply is parsed in onNext. initParams, setData and toCashierDesk all
     * read it, so they must run after that reply arrives.
     */
    OrderDetailsBean orderDetailsBean;
    public HttpManager manager;
    private String orderRecordId;
    /**
     * Taken from the intent, not from the server reply, and decides what the bottom button does:
     * "3" confirms receipt and "1" opens payment.
     */
    private String orderStatus;
    OrderRecordBean orderRecordBean;
    ConfirmOrderRecordBean confirmOrderRecordBean;
    private OrderBean orderBean;

    double price = 0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ftagment_my_orderdetails);
        x.view().inject(this);
        initTitle();
        // getExtras returns null when the intent carries no extras, so callers must always supply
        // "orderRecordId" and "orderStatus".
        Bundle bu = getIntent().getExtras();
        orderRecordId=(String)bu.get("orderRecordId");
        orderStatus=(String) bu.get("orderStatus");
        // Passing this as the listener routes both the detail reply and any later confirm or
        // delete reply into the same onNext.
        manager = new HttpManager(this, this);//创建请求类对象
        orderBean=new OrderBean(orderRecordId);
        // The OrderBean instance is kept in a field because onNext compares each reply's method
        // against orderBean.getMethod() to tell the detail reply from the others.
        manager.doHttpDeal(orderBean);
        showLoadingUtil();
    }
    /**
     * Colours the address line in two parts: the label from resources and the recipient address
     * appended to it.
     */
    private void initParams() {
        super.initialize();
        tv_address = (TextView) findViewById(R.id.tv_address);
        String str = getString(R.string.my_Order_shdzd) + orderDetailsBean.getRecipientAddress();
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        // The split at index 5 treats the first five characters as the label. For example, a
        // 12-character address after a 5-character label gives a 17-character string coloured
        // [0,5) and [5,17).
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.order_detail_left_tv)), 0, 5, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.order_detail_right_tv)), 5, str.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_address.setText(style);
    }
    private void initTitle() {
        new TitleBuilder(this)
                .setTitleText(getString(R.string.my_Order_ddxq)).setLeftImage()
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

    }

    @Override
    public void getDataFromWeb(int what) {

    }

    private void setData(){
        // Fills the views from orderDetailsBean. Only code "0" is mapped for payment type and for
        // delivery type; any other code leaves those views with their layout text.
        if(orderDetailsBean.getPayType().equals("0")){
            tv_payment_method.setText(getString(R.string.my_Order_zxzf));
        }//在线支付
        if(orderDetailsBean.getDeliveryType().equals("0")){
            tv_distribution.setText(getString(R.string.my_Order_kdby));
        }//快递包邮
        // Status codes map as follows: "0" unfinished, "1" awaiting payment, "2" paid, "3"
        // awaiting receipt, "4" completed. Only "1" and "3" make the bottom button visible, and
        // only "1" changes its text to the payment wording.
        String status=orderDetailsBean.getOrderStatus();
        if(status.equals("0")){
            tv_already.setText(getString(R.string.my_Order_wwc));
        }//未完成
        else if(status.equals("1")){
            tv_already.setText(getString(R.string.my_Order_dfk));
            bt_goods_receipt.setText(getString(R.string.my_Order_qrfk));
            bt_goods_receipt.setVisibility(View.VISIBLE);
        }//待付款
        else if(status.equals("2")){
            tv_already.setText(getString(R.string.my_Order_yfk));
        }//已付款
        else if(status.equals("3")){
            tv_already.setText(getString(R.string.my_Order_dsh));
            bt_goods_receipt.setVisibility(View.VISIBLE);
        }//待收货
        else if(status.equals("4")){
            tv_already.setText(getString(R.string.my_Order_ywc));
        }//已完成

        String mPricestr=orderDetailsBean.getOrderAmount();
        if(!TextUtils.isEmpty(mPricestr) && mPricestr.equals("0.00")){

        }
        tvnumber.setText(orderDetailsBean.getOrderNum());//订单编号
        tvtime.setText(orderDetailsBean.getOrderTime());//订单时间
        tvconsignee.setText(orderDetailsBean.getRecipientName());//收件人
        tvcontact.setText(orderDetailsBean.getRecipientTel());//联系方式
        tvprice.setText(orderDetailsBean.getOrderAmount());//价格
        listView.setAdapter(new MyOrderAdapter(orderDetailsBean.getOrderGoodsDtos()));
        tv_remarks.setText(orderDetailsBean.getBuyerRemark());
        // Reads the field directly rather than through a getter.
        tv_quantity.setText(orderDetailsBean.orderGoodsNum);

        // Logistics company and waybill number are filled only when the company is present and
        // non-empty, so unshipped orders keep the layout defaults.
        if(orderDetailsBean.getLogisticsCompany()!=null && !orderDetailsBean.getLogisticsCompany().equals("")){
            logisticsCompany.setText(""+orderDetailsBean.getLogisticsCompany());
            tvexpress.setText(orderDetailsBean.getWaybillNum());
        }
    }

    /**
     * 确认收货
     */
    private void receipt(){
        // The confirmation dialog is closed before the loading indicator is shown and the request
        // is sent.
        AbDialogUtil.dlg.dismiss();
        showLoadingUtil();
        // The reply to this request takes the else branch in onNext, which sets result 200 and
        // closes the screen.
        confirmOrderRecordBean =new ConfirmOrderRecordBean(orderRecordId);
        manager.doHttpDeal(confirmOrderRecordBean);
    }

    /**
     * 删除订单
     */
    private void delete() {
        AbDialogUtil.dlg.dismiss();
        showLoadingUtil();
        // Like the confirm request, this reply reaches the else branch of onNext, so the same
        // success toast and finish follow.
        orderRecordBean =new OrderRecordBean(orderRecordId);
        manager.doHttpDeal(orderRecordBean);
    }
    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();
        if (method.equals(orderBean.getMethod())){
            orderDetailsBean= JsonBinder.parseJsonToObj(result,OrderDetailsBean.class);
            // initParams must run after parsing because it dereferences orderDetailsBean.
            initParams();
        }else{
            setResult(200);
            showToast(getString(R.string.my_Order_qrshcg));
            finish();
        }
        // Runs after both branches, so the views are refilled from the existing orderDetailsBean
        // even when the screen is finishing.
        setData();
    }
    /**
     * Sends the order amount and order number to CashierDeskActivity and waits for its result.
     */
    public void toCashierDesk() {
        String orderAmount = orderDetailsBean.getOrderAmount();
        if(!TextUtils.isEmpty(orderAmount) && orderAmount.equals("0.00")){
        }

        Intent intent = new Intent(MyOrderDetailsActivity.this, CashierDeskActivity.class);
        // A null or non-numeric amount makes Double.parseDouble throw. Otherwise the value goes
        // through save2Points before being turned into the string extra.
        intent.putExtra("extra_sum", MathUtils.save2Points(Double.parseDouble(orderAmount))+"");
        intent.putExtra("extra_payid", orderDetailsBean.getOrderNum());
        intent.putExtra("extra_key", 5);
        // Constants.REFRESH is used as the request code so that onActivityResult can recognise
        // this call.
        startActivityForResult(intent, Constants.REFRESH);
    }
    @Override
    public void onError(Throwable e) {
        // Failures only remove the loading indicator; the views and fields stay as they were.
        hideLoadingUtil();
    }
    /**
     * 底部按钮：待收货时确认收货，待付款时去付款
     */
    @Event(R.id.bt_button)
    private void eventClick(View view) {
        switch (view.getId()) {
            case R.id.bt_button:
                if (orderStatus.equals("3")){//待收货状态
                    //尚品确认收货？
                    AbDialogUtil.showmAlertDialog(this, R.layout.call_up_dialog_layout, getString(R.string.my_Order_spqrsh),
                            getString(R.string.my_Order_spqrshi),R.mipmap.icon_phone, new
                            AbDialogUtil.AbDialogOnClickListener() {
                                @Override
                                public void onSubmit() {
                                    receipt();
                                    AbDialogUtil.dlg.dismiss();
                                }
                                @Override
                                public void onCancel() {
                                    AbDialogUtil.dlg.dismiss();
                                }
                            });
                }else if(orderStatus.equals("1")){//   待付款状态
                    toCashierDesk();
                }
                break;
        }
    }
    @Override
    public void onItemChildClick(View view, int position) {
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onStop() {
        super.onStop();
    }
    /**
     * Fills one recycled row. Glide shows pinzhi_pic2 while the image loads and again if loading
     * fails. Count is shown as "×" followed by the number, and price is prefixed with "￥".
     */
    private void bindViewData(final OrderDetailsBean.OrderGoodsDtosEntity bean, final MyHolder holder) {
        Glide.with(this).load(bean.getSmallImg())
                .crossFade().placeholder(R.mipmap.pinzhi_pic2).error(R.mipmap.pinzhi_pic2).into(holder.shopImg);
        holder.mContent.setText("产地："+bean.getOriginPlace());
        holder.mTitle.setText(bean.getGoodsName());
        holder.mPrice.setText("￥"+bean.getGoodsPrice());
        holder.mTime.setText("×" + bean.getGoodsCount());

    }
    /**
     * Adapter over the goods list of the parsed order; it keeps the caller's list reference rather
     * than a copy.
     */
    class MyOrderAdapter extends BaseAdapter {
        private final List<OrderDetailsBean.OrderGoodsDtosEntity> orders;

        public MyOrderAdapter(List<OrderDetailsBean.OrderGoodsDtosEntity> orders) {
            this.orders = orders;
        }
        @Override
        public int getCount() {
            return orders.size();
        }
        @Override
        public Object getItem(int i) {
            return orders.get(i);
        }
        @Override
        public long getItemId(int i) {

            // Every row reports id 0, so item ids cannot tell rows apart.
            return 0;
        }
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            MyHolder holder;
            // A new row is inflated only when no recycled view is offered. Its child views are
            // cached in a MyHolder stored as the tag, so recycled rows skip the findViewById
            // lookups.
            if (view == null) {
                view = LayoutInflater.from(MyOrderDetailsActivity.this).inflate(R.layout.fragment_shop_information_list, null);
                holder = new MyHolder();
                holder.shopImg = (ImageView) view.findViewById(R.id.mImage);
                holder.mContent = (TextView) view.findViewById(R.id.mContent);
                holder.mTitle = (TextView) view.findViewById(R.id.mTitle);
                holder.mPrice= (TextView) view.findViewById(R.id.mPrice);
                holder.mTime = (TextView) view.findViewById(R.id.mTime);
                view.setTag(holder);
            }else {
                holder = (MyHolder) view.getTag();
            }
            bindViewData(orders.get(position), holder);
            return view;
        }
    }
    /**
     * 内部类
     */
    class MyHolder {
        /**
         * Holds the child views of one goods row so a recycled row can be rebound without looking
         * them up again.
         */
        ImageView shopImg;
        TextView mContent;
        TextView mTitle;
        TextView mPrice;
        TextView mTime;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a REFRESH result from the cashier's REFRESH request counts; the same code is then
        // handed to this screen's caller before it closes.
        if (requestCode == Constants.REFRESH && resultCode == Constants.REFRESH) {
            setResult(Constants.REFRESH);
            finish();
        }
    }
}
