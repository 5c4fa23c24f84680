/*
 * Shows an order confirmation screen and submits the order before handing off to payment. It has
 * two modes. A single item arrives serialized in a bundle under "extra_key" from the details
 * screen, or a list of cart items arrives under "shops". On start it requests the user's shipping
 * addresses and shows the first one; if there are none, it opens the address picker. The pay
 * button builds an OrderRecordDto from the shown address, the items, the remark and the computed
 * total. A non-empty submit response is used as the pay id for the cashier desk, and a REFRESH
 * result from that screen closes this one.
 */
package com.minerex.stellar.main.qualitylife;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.minerex.stellar.R;
import com.minerex.stellar.adapter.ConfireOrderAdapter;
import com.minerex.stellar.bean.LifeDetailsData;
import com.minerex.stellar.bean.OrderRecordDto;
import com.minerex.stellar.bean.SecondDetailsDto;
import com.minerex.stellar.bean.ShopCartData;
import com.minerex.stellar.bean.ShppingAddrBean;
import com.minerex.stellar.bean.api.LifeDetailsCommitBean;
import com.minerex.stellar.bean.api.ShipAddrListBean;
import com.minerex.stellar.main.shopfacade.CashierDeskActivity;
import com.minerex.stellar.utils.Constants;
import com.minerex.stellar.utils.IntentUtils;
import com.minerex.stellar.utils.MathUtils;
import com.minerex.stellar.utils.baseui.BaseActivity;
import com.minerex.stellar.utils.network.http.HttpManager;
import com.minerex.stellar.utils.network.listener.HttpOnNextListener;
import com.minerex.stellar.utils.view.MyListView;
import com.minerex.stellar.utils.view.TitleBuilder;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class QualityConfirmActivity extends BaseActivity implements HttpOnNextListener {

    @ViewInject(R.id.list_addr)
    TextView attrDes;

    @ViewInject(R.id.list_title)
    TextView attrName;

    @ViewInject(R.id.list_phone)
    TextView attrPhone;

    @ViewInject(R.id.line_pay)
    TextView line_pay;

    @ViewInject(R.id.mImage)
    ImageView mImage;

    @ViewInject(R.id.mTitle)
    TextView shop_title;

    @ViewInject(R.id.mContent)
    TextView shop_attr;

    @ViewInject(R.id.mTime)
    TextView shop_num;

    @ViewInject(R.id.mPrice)
    TextView shop_price;

    @ViewInject(R.id.sum)
    TextView sumTv;

    @ViewInject(R.id.lv_order)
    MyListView listView;

    @ViewInject(R.id.shop_ly)
    private View shop_ly;

    @ViewInject(R.id.remark)
    EditText remark;

    /**
     * Order total. It is shown in the sum view, sent as the order amount and passed to the cashier
     * desk; either initSetup or countTotalPrice sets it.
     */
    double price = 0;

    /**
     * Comma-separated cart ids. Only cart mode fills this and sends it with the order.
     */
    String shopCartIds = "";

    /**
     * Kept so onNext can tell the address-list response apart by its method name.
     */
    private ShipAddrListBean requestEntity;

    /**
     * Stays null until commit runs; onNext matches its method to detect the submit response.
     */
    LifeDetailsCommitBean lifeDetailsCommitBean;

    SecondDetailsDto shopInfoDetailsBean;

    /**
     * The address currently shown. Its id is handed to the picker so the picker can mark the
     * current choice.
     */
    private ShppingAddrBean bean;

    /**
     * Cart items in cart mode. In single-item mode it stays an empty list.
     */
    private List<ShopCartData> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality_confirm_order);
        initialize();
    }

    @Override
    public void initialize() {
        super.initialize();
        // Injection must come before initSetup, which writes to the injected views.
        x.view().inject(this);
        initTitle();
        initSetup();
        showLoadingUtil();
        manager = new HttpManager(this, this);
        requestEntity = new ShipAddrListBean(getCacheUser().getId());
        // The response arrives in onNext, which fills the address block or sends the user to the
        // address picker.
        manager.doHttpDeal(requestEntity);
    }

    private void initSetup() {
        line_pay.setText(getString(R.string.go_pay));
        bean = new ShppingAddrBean();
        Bundle bundle = getIntent().getBundleExtra("extra_key");
        // A bundle means single-item mode from the details screen; no bundle means cart mode.
        if (bundle != null) {
            goodInfo = (LifeDetailsData) bundle.getSerializable("extra_key");
            if (goodInfo != null) {
                Glide.with(this).load(TextUtils.isEmpty(goodInfo.getSmallImg()) ? "a" : goodInfo.getSmallImg()).into(mImage);

                shop_title.setText(goodInfo.getGoodsName() + "");

                shop_attr.setText(goodInfo.getOriginPlace() + "");

                shop_price.setText("￥" + goodInfo.getGoodsPrice());
                shop_num.setText("x" + goodInfo.getGoodsNum());

                // If the price is null or cannot be parsed, it stays 0 and the total becomes 0.
                double singlePrice = 0.0;
                try {
                    if (goodInfo.getGoodsPrice() != null)
                        singlePrice = Double.parseDouble(goodInfo.getGoodsPrice());
                } catch (Exception e) {
                }
                // For example, price "12.5" with goodsNum 3 gives 37.5, displayed through
                // save2Points.
                price = goodInfo.getGoodsNum() * singlePrice;
                sumTv.setText("" + MathUtils.save2Points(price));

                listView.setVisibility(View.GONE);
            }

        } else {
            // Cart mode hides the single-item block and shows the cart items in the list instead.
            shop_ly.setVisibility(View.GONE);

            list = getIntent().getParcelableArrayListExtra("shops");
            listView.setAdapter(new ConfireOrderAdapter(list));

            countTotalPrice(list);
        }
    }

    /**
     * Adds price times count for each item with a non-empty price. Every item adds its id with a
     * leading comma, and the first character is then dropped. Ids 7 and 9 give ",7,9", which
     * becomes "7,9". The result replaces price and the sum text.
     */
    private void countTotalPrice(List<ShopCartData> list) {
        double count = 0;
        for (ShopCartData data : list) {
            if (!TextUtils.isEmpty(data.getGoodsPrice()))
                count += Double.parseDouble(data.getGoodsPrice()) * Double.parseDouble(data.getGoodsCount());
            shopCartIds = shopCartIds + "," + data.getId();
        }
        shopCartIds = shopCartIds.substring(1, shopCartIds.length());
        price = count;
        sumTv.setText("" + MathUtils.save2Points(price));
    }

    private void initTitle() {
        new TitleBuilder(this)
                .setTitleText(getString(R.string.submit_order))

                .setLeftImage()
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QualityConfirmActivity.this.finish();
                    }
                });
    }

    /**
     * Stores the address so a later picker call can pass its id. District and street are joined
     * with no separator.
     */
    private void setAddrData(ShppingAddrBean bean) {
        this.bean = bean;
        attrName.setText("" + bean.getConsignee());
        attrPhone.setText("" + bean.getPhone());
        attrDes.setText(bean.getDistrict() + bean.getAddress());
    }

    @Override
    public void getDataFromWeb(int what) {

    }

    @Event({R.id.line_pay, R.id.addr_layout})
    private void eventClick(View view) {
        switch (view.getId()) {
            case R.id.line_pay:
                commit();
                break;
            case R.id.addr_layout:
                // An empty name means no address is loaded yet, so the picker opens without an id.
                // Otherwise the current id is passed with request code REFRESH, which
                // onActivityResult handles.
                if (TextUtils.isEmpty(attrName.getText()))
                    new IntentUtils.Builder(QualityConfirmActivity.this, ShippingActivitys.class).startAtyFRt
                            (103);
                else
                    new IntentUtils.Builder(this, ShippingActivitys.class).codeStr("extra_key", bean.getId
                            ()).startAtyFRt(Constants.REFRESH);
                break;
        }

    }

    /**
     * Request code 1 matches the check in onActivityResult that closes this screen after payment.
     * The sum is sent already rounded by save2Points.
     */
    public void toCashierDesk(String payId) {
        Intent intent = new Intent(QualityConfirmActivity.this, CashierDeskActivity.class);
        intent.putExtra("extra_sum", "" + MathUtils.save2Points(price));
        intent.putExtra("extra_payid", payId);
        intent.putExtra("extra_key", 5);
        startActivityForResult(intent, 1);
    }

    /**
     * orderStatus: 订单状态deliveryType: 物流，传0payType: 支付方式
     * orderAmount: 订单总额buyerRemark: 备注shopCartIds: 购物车id用,隔开
     */
    OrderRecordDto dto;

    /**
     * Submitting is blocked with a toast until an address name is shown. Status "1", pay type "0"
     * and delivery type "0" are fixed, following the field notes above.
     */
    private void commit() {
        String name = attrName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showToast("收货地址不能为空");
        } else {
            dto = new OrderRecordDto();
            dto.setRecipientAddress(attrDes.getText().toString());
            dto.setRecipientName(name);
            dto.setRecipientTel(attrPhone.getText().toString());
            dto.setOrderStatus("1");
            // Single-item mode sends one goods entry using the quantity from the details screen.
            // Cart mode sends one entry per cart item plus the joined cart ids.
            if (goodInfo != null) {
                OrderRecordDto.OrderGoodsDtosBean bean = new OrderRecordDto.OrderGoodsDtosBean();
                bean.setGoodsId(goodInfo.getId());
                bean.setGoodsCount(goodInfo.getGoodsNum() + "");
                List<OrderRecordDto.OrderGoodsDtosBean> list = new ArrayList<>();
                list.add(bean);
                dto.setOrderGoodsDtos(list);
            } else {
                List<OrderRecordDto.OrderGoodsDtosBean> list = new ArrayList<>();
                for (ShopCartData data : this.list) {
                    OrderRecordDto.OrderGoodsDtosBean bean = new OrderRecordDto.OrderGoodsDtosBean();
                    bean.setGoodsId(data.getGoodsId());
                    bean.setGoodsCount(data.getGoodsCount() + "");
                    list.add(bean);
                }
                dto.setOrderGoodsDtos(list);
                dto.setShopCartIds(shopCartIds);
            }
            dto.setPayType("0");
            dto.setBuyerRemark(remark.getText().toString());
            dto.setDeliveryType("0");
            // Sent as the plain double text, such as "37.5", not the two-decimal form shown on
            // screen.
            dto.setOrderAmount(price + "");
            showLoadingUtil();
            // A fresh manager is created for each request, with this activity as the listener.
            manager = new HttpManager(QualityConfirmActivity.this, QualityConfirmActivity.this);
            lifeDetailsCommitBean = new LifeDetailsCommitBean(getCacheUser().getId(), dto);
            manager.doHttpDeal(lifeDetailsCommitBean);
        }

    }

    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();
        // Responses are routed by comparing the method name with each stored request.
        if (requestEntity != null && requestEntity.getMethod().equals(method)) {
            if (!TextUtils.isEmpty(result)) {
                List<ShppingAddrBean> addresses = JSONObject.parseArray(result, ShppingAddrBean
                        .class);
                // The first returned address is used as the default.
                if (addresses.size() > 0)
                    setAddrData(addresses.get(0));
                else {
                    showToast("收货地址不能为空");
                    new IntentUtils.Builder(QualityConfirmActivity.this, ShippingActivitys.class)
                            .startAtyFRt(Constants.REFRESH);
                }

            } else {
                showToast("收货地址不能为空");
                new IntentUtils.Builder(QualityConfirmActivity.this, ShippingActivitys.class).startAtyFRt
                        (103);
            }
        } else if (lifeDetailsCommitBean != null && lifeDetailsCommitBean.getMethod().equals(method) && !TextUtils.isEmpty
                (result)) {
            // The response body itself is the pay id given to the cashier desk.
            toCashierDesk(result);
        }
    }

    @Override
    public void onError(Throwable e) {
        hideLoadingUtil();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns the chosen address as a serializable under "extra_key".
        if (requestCode == Constants.REFRESH && resultCode == Constants.REFRESH) {//获取地址
            ShppingAddrBean bean = (ShppingAddrBean) data.getSerializableExtra("extra_key");
            if (bean != null)
                setAddrData(bean);
        } else if (requestCode == 1 && resultCode == Constants.REFRESH) {//支付完成
            finish();
        }

    }

    /**
     * Set only in single-item mode. When it is null, commit takes the cart branch.
     */
    LifeDetailsData goodInfo;
}
