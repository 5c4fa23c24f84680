/*
 * Collects a name and phone number for pre-leasing one shop and sends them, together with the
 * shop's deposit, in an update request. It then opens CashierDeskActivity with the payment id that
 * comes back. onCreate sets the layout and calls initialize, which injects the views and runs
 * initSetup. initSetup wires the title and pay button, creates the HttpManager and reads the
 * ShopsRecordListBean from the intent. A pay tap goes through toPay, which validates and builds
 * requestEntity, then updateShopsRecord, which sends it. The reply arrives in onNext or onError.
 * When the cashier screen returns, onActivityResult decides whether this screen closes.
 */
package com.minerex.stellar.main.shopfacade;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.minerex.stellar.R;
import com.minerex.stellar.bean.ShopsRecordListBean;
import com.minerex.stellar.bean.api.UpdateShopsRecordR;
import com.minerex.stellar.utils.CheckPhoneUtils;
import com.minerex.stellar.utils.Constants;
import com.minerex.stellar.utils.baseui.BaseActivity;
import com.minerex.stellar.utils.network.http.HttpManager;
import com.minerex.stellar.utils.network.listener.HttpOnNextListener;
import com.minerex.stellar.utils.view.TitleBuilder;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class OnlinePreLeaseActivity extends BaseActivity implements HttpOnNextListener {
    @ViewInject(R.id.user_name)
    TextView user_name;

    @ViewInject(R.id.user_phone)
    TextView user_phone;

    @ViewInject(R.id.facade_info)
    TextView facade_info_tv;

    @ViewInject(R.id.sum_tv)
    TextView sum_tv;

    @ViewInject(R.id.sum)
    TextView sum;

    public View root;
    private ShopsRecordListBean shopInfoDetail;

    private UpdateShopsRecordR requestEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_information_online);

        initialize();
    }

    @Override
    public void initialize() {
        super.initialize();
        x.view().inject(this);

        initSetup();
    }

    private void initSetup() {

        new TitleBuilder(this).setTitleText(getString(R.string.line_pre_lease)).setLeftImage().setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv = (TextView)findViewById(R.id.line_pay);

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toPay();
            }
        });

        // This activity is both the context and the listener, so every response returns to onNext
        // or onError here. The manager is created during setup, before any pay tap can reach
        // updateShopsRecord.
        manager = new HttpManager(this,this);

       // The bean sits under "extra_key" inside a bundle that is itself stored under "extra_key".
       // If either is missing, shopInfoDetail stays null, the fields keep their layout text and
       // toPay returns at once.
       Bundle bundle =  getIntent().getBundleExtra("extra_key");
        if (bundle != null){
            shopInfoDetail = (ShopsRecordListBean)bundle.getSerializable("extra_key");
        }
        if (shopInfoDetail != null) {
            // Concatenating with "" means a null address is shown as the text "null" instead of
            // throwing.
            facade_info_tv.setText(shopInfoDetail.getAddress() + "");
            sum_tv.setText(getString(R.string.earnest_money));
            // A null or empty deposit is shown as "0". The request body and the cashier extra use
            // the same fallback, so all three show the same amount.
            sum.setText(TextUtils.isEmpty(shopInfoDetail.getDeposit()) ? "0" : shopInfoDetail.getDeposit());
        }
    }

    public void toPay() {
        // Without the shop record there is nothing to apply for.
        if (shopInfoDetail == null) {
            return;
        }
        String name = user_name.getText().toString();
        String phone = user_phone.getText().toString();
        // Both fields must be non-empty before the phone format is checked. If either is blank,
        // the "information cannot be empty" message is shown instead.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone)) {

            if (!CheckPhoneUtils.isMobileNO(phone)) {
                showToast("请填写正确的手机号!");
                return;
            }

            // escape the free-text name so it cannot break out of the JSON string
            String escapedName = name.replace("\\", "\\\\").replace("\"", "\\\"");
            // The body is a JSON object with three string fields. For example, the name a"b with
            // an empty deposit gives "memberName": "a\"b" and "deposit": "0". requestEntity is
            // kept so that onNext can match the reply against its method.
            requestEntity = new UpdateShopsRecordR(shopInfoDetail.getId(),"{ \"phone\": \""+phone+"\", \"memberName\": \""+escapedName+"\", "+"\"deposit\": \""+ (TextUtils.isEmpty(shopInfoDetail.getDeposit()) ? "0" : shopInfoDetail.getDeposit())+"\"}");
            updateShopsRecord();

        } else {
            showToast("信息不能为空！");
        }
    }

    public void updateShopsRecord() {
        // The loading indicator shown here is hidden in both onNext and onError, so it clears
        // whether the call succeeds or fails.
        showLoadingUtil();
        manager.doHttpDeal(requestEntity);
    }

    @Override
    public void getDataFromWeb(int requestCode) {

    }

    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();
        // A reply is used only if its method name matches the stored request's and the result is
        // non-empty. The result is then passed on as the payment id. Any other reply just clears
        // the loading indicator.
        if (requestEntity != null && requestEntity.getMethod().equals(method) &&  !TextUtils.isEmpty(result)) {
            Intent intent = new Intent(this, CashierDeskActivity.class);
            intent.putExtra("extra_sum",TextUtils.isEmpty(shopInfoDetail.getDeposit())?"0":shopInfoDetail.getDeposit());
            intent.putExtra("extra_payid",result);
            intent.putExtra("extra_key", 10);
            // The cashier screen is started for a result with Constants.REFRESH, and its answer
            // comes back in onActivityResult.
            startActivityForResult(intent, Constants.REFRESH);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Only the loading indicator is cleared. No message is shown and requestEntity is kept, so
        // another tap sends a new request.
        hideLoadingUtil();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 103:
                // Only result code 103 for request 103 closes this screen, and passes 103 on to the
                // details screen. Any other result leaves it open.
                switch (resultCode) {
                    case 103:
                        setResult(Constants.REFRESH);
                        finish();
                        break;
                }
                break;
        }
    }
}
