/*
 * Shows the details of one payment record. It reads payRecordId and payItem from the launching
 * intent, requests the record once in onCreate, and fills the text views when the reply arrives.
 * onNext parses the reply into payRecordInfoBean, which setData reads. setData maps the numeric
 * type code to a payment-way label. The cost label comes from payItem when it was passed, and
 * otherwise from the record's payType code.
 */
package com.minerex.stellar.main.mystellar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.minerex.stellar.R;
import com.minerex.stellar.bean.PayRecordInfoBean;
import com.minerex.stellar.bean.api.PayRecordInfoRecordBean;
import com.minerex.stellar.utils.JsonBinder;
import com.minerex.stellar.utils.baseui.BaseActivity;
import com.minerex.stellar.utils.network.http.HttpManager;
import com.minerex.stellar.utils.network.listener.HttpOnNextListener;
import com.minerex.stellar.utils.view.TitleBuilder;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyPaymentDetailsActivity extends BaseActivity implements HttpOnNextListener {
    @ViewInject(R.id.tv_number)
    TextView tv_number;//    编号
    @ViewInject(R.id.tv_money)   TextView tv_money;//    支付金额
    @ViewInject(R.id.tv_way)  TextView tv_way;//    支付方式
    @ViewInject(R.id.tv_cost)
    TextView tv_cost;//     费用项目
    @ViewInject(R.id.tv_date)
    TextView tv_date;//     交易时间
    @ViewInject(R.id.tv_memberName)
    TextView tv_memberName;//    支付人姓名
    private String payRecordId;
    private PayRecordInfoRecordBean payRecordInfoRecordBean;
    private String payItem;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_my_details);

        x.view().inject(this);
        initTitle();
        // Assumes the intent carries extras, since getExtras() is read without a check.
        // payRecordId is sent as the request's only argument.
        payRecordId = (String) getIntent().getExtras().get("payRecordId");
        payItem = (String) getIntent().getExtras().get("payItem");
        manager=new HttpManager(this,this);
        payRecordInfoRecordBean=new PayRecordInfoRecordBean(payRecordId);
        manager.doHttpDeal(payRecordInfoRecordBean);
        showLoadingUtil();
    }

    private void initTitle() {
        new TitleBuilder(this).setTitleText(this.getString(R.string.my_record_zfxq)).setLeftImage().setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyPaymentDetailsActivity.this.finish();
            }
        });
    }

    @Override
    public void getDataFromWeb(int what) {

    }

    /**
     * Filled only by onNext. setData reads it, so it must be set before setData runs.
     */
    private PayRecordInfoBean.DataBean payRecordInfoBean;
    @Override
    public void onNext(String result, String method) {

        // This screen sends only the one request, so every reply here is its reply. setData runs
        // after the parse in every case.
        if (method.equals(payRecordInfoRecordBean.getMethod())) {
            payRecordInfoBean= JsonBinder.parseJsonToObj(result, PayRecordInfoBean.DataBean.class);
        }
        setData();
    }


    private void setData() {
        // A null type, or a null payType below, would fail at equals. Codes other than those
        // listed leave the text view unchanged.
        String type = payRecordInfoBean.getType();

        if (type.equals("0")){
        tv_way.setText(this.getString(R.string.my_Order_zxzf));
        }else if(type.equals("1")){
            tv_way.setText("微信支付");
        }else if(type.equals("3")){
            tv_way.setText("现金支付");
        }else if(type.equals("2")) {
            tv_way.setText("支付宝支付");
        }
        // A payItem passed from the list row wins. For example, "Water" is shown as is, and only a
        // null or empty payItem falls back to mapping payType "1" to "9". Codes outside that range
        // leave the cost blank.
        if (TextUtils.isEmpty(payItem)) {
            String payType = payRecordInfoBean.getPayType();
            if (payType.equals("1")) {
                tv_cost.setText(this.getString(R.string.my_record_zfdf));
            } else if (payType.equals("2")) {
                tv_cost.setText(this.getString(R.string.my_record_zfsf));
            } else if (payType.equals("3")) {
                tv_cost.setText(this.getString(R.string.my_record_zfspmm));
            } else if (payType.equals("4")) {
                tv_cost.setText(this.getString(R.string.my_record_zftck));
            } else if (payType.equals("5")) {
                tv_cost.setText(this.getString(R.string.my_record_zfsp));
            } else if (payType.equals("6")) {
                tv_cost.setText(this.getString(R.string.my_record_zfss));
            } else if (payType.equals("7")) {
                tv_cost.setText(this.getString(R.string.my_record_zfwy));
            } else if (payType.equals("8")) {
                tv_cost.setText(this.getString(R.string.my_record_zfcl));
            }else if (payType.equals("9")) {
                tv_cost.setText(this.getString(R.string.my_record_zfhn));
            }
        } else {
            tv_cost.setText(payItem);
        }
        tv_number.setText(payRecordInfoBean.getSerialNo());
        // The amount is shown exactly as the server sent it, after the ￥ sign, with no rounding.
        tv_money.setText("￥" + payRecordInfoBean.getPayAmount());
        tv_date.setText(payRecordInfoBean.getPayTime());
        tv_memberName.setText(payRecordInfoBean.getMemberName());
        // The spinner is hidden at the end of setData on success. onError hides it on failure.
        hideLoadingUtil();



    }

    @Override
    public void onError(Throwable e) {
        hideLoadingUtil();
    }
}
