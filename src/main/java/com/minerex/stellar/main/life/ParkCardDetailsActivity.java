/*
 * Shows one parking card record that arrives in the intent and lets the user start paying for it.
 * setdata fills the read-only views from the record and uses its status to pick a state image and
 * which pay bar, if any, becomes visible. Tapping line_pay posts a PayRecordBean request. A
 * non-empty response to that request is treated as a pay id and opens CashierDeskActivity for a
 * result. When the cashier returns Constants.REFRESH, this screen hands REFRESH back to its caller
 * and closes, which is what the record list waits for before reloading.
 */
package com.minerex.stellar.main.life;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minerex.stellar.R;
import com.minerex.stellar.bean.ParkCardRecordData;
import com.minerex.stellar.bean.PayRecordDto;
import com.minerex.stellar.bean.api.PayRecordBean;
import com.minerex.stellar.main.shopfacade.CashierDeskActivity;
import com.minerex.stellar.utils.Constants;
import com.minerex.stellar.utils.baseui.BaseActivity;
import com.minerex.stellar.utils.network.http.HttpManager;
import com.minerex.stellar.utils.network.listener.HttpOnNextListener;
import com.minerex.stellar.utils.view.TitleBuilder;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 停车卡记录详细.
 */
@ContentView(R.layout.activity_life_parking_details)
public class ParkCardDetailsActivity extends BaseActivity implements HttpOnNextListener {

    @ViewInject(R.id.et_name)
    TextView et_name;
    @ViewInject(R.id.et_contacts)
    TextView et_contacts;
    @ViewInject(R.id.parking_lot)
    TextView parking_lot;
    @ViewInject(R.id.card_type)
    TextView card_type;
    @ViewInject(R.id.et_car)
    TextView et_car;
    @ViewInject(R.id.vehicle_models)
    TextView vehicle_models;
    @ViewInject(R.id.et_color)
    TextView et_color;
    @ViewInject(R.id.et_address)
    TextView et_address;
    @ViewInject(R.id.imag_state)
    ImageView imag_state;
    @ViewInject(R.id.line_pay)
    TextView line_pay;
    @ViewInject(R.id.bottom_pay)
    LinearLayout bottom_pay;
    @ViewInject(R.id.bottom_pay_rl)
    LinearLayout payll;
    /**
     * Filled by setdata from the intent extra and stays null if the extra is absent; the pay click
     * and toCashierDesk both read its amount and id.
     */
    ParkCardRecordData dto;
    @ViewInject(R.id.sum)
    TextView sum_tv;
    /**
     * Both are rebuilt on every tap of line_pay. payApi is also what onNext compares against, so
     * before the first tap any response is ignored.
     */
    private PayRecordDto payRecordDto;
    private PayRecordBean payApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before initialize, because setdata writes straight into the
        // injected views.
        x.view().inject(this);
        initialize();
    }

    @Override
    public void initialize() {
        super.initialize();
        // This activity is both the context and the listener, so every response and error comes
        // back to onNext and onError here.
        manager = new HttpManager(this, this);

        initTitle();
        setdata();

    }

    private void initTitle() {
        new TitleBuilder(this)
                .setTitleText(getString(R.string.parking_card_details))
                .setLeftImage()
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

    private void setdata() {
        // This key has to match the one ParkCardRecordActivity puts the clicked item under.
        dto = (ParkCardRecordData) this.getIntent().getSerializableExtra("parkCardRecordDatas");
        if (dto != null) {
            et_name.setText(dto.getContacts());
            et_contacts.setText(dto.getContactsTel());
            parking_lot.setText(dto.getParkingLot());
            card_type.setText(dto.getCardType());
            et_car.setText(dto.getCarNo());
            vehicle_models.setText(dto.getCarType());
            et_color.setText(dto.getColor());
            et_address.setText(dto.getAddress());
            sum_tv.setText(dto.getTotalAmount());

            // Status "1" shows bottom_pay, "2" shows payll, "3" only changes the image, and any
            // other value falls through to the last image. Nothing here ever hides either bar, so
            // their starting visibility comes from the layout.
            if (dto.getStatus().equals("1")) {
                imag_state.setImageResource(R.mipmap.state_tijiao);
                bottom_pay.setVisibility(View.VISIBLE);
            } else if (dto.getStatus().equals("2")) {
                imag_state.setImageResource(R.mipmap.state_shenhe);
                payll.setVisibility(View.VISIBLE);
            } else if (dto.getStatus().equals("3")) {
                imag_state.setImageResource(R.mipmap.state_jiaofei);
            } else {
                imag_state.setImageResource(R.mipmap.state_wancheng);
            }
        }
    }

    @Event({R.id.line_pay})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.line_pay:
                this.showLoadingUtil();
                // Builds the payment request from the fixed "4" and "0", the record's total, the
                // cached member name and the record id; the same 4 is sent as extra_key when the
                // cashier opens.
                payRecordDto = new PayRecordDto("4", dto.getTotalAmount(), getCacheUser().getMemberName(), "0", dto.getId());
                payApi = new PayRecordBean(getCacheUser().getId());
                payApi.setDto(payRecordDto);
                manager.doHttpDeal(payApi);
                break;
            default:
                break;
        }
    }

    /**
     * Called with the pay id from onNext. It is started for a result with Constants.REFRESH so
     * that onActivityResult can tell when the payment screen finished with that code.
     */
    public void toCashierDesk(String payId) {
        Intent intent = new Intent(this, CashierDeskActivity.class);
        intent.putExtra("extra_sum", dto.getTotalAmount());
        intent.putExtra("extra_payid", payId);
        intent.putExtra("extra_key", 4);
        startActivityForResult(intent, Constants.REFRESH);
    }

    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();
        // Only the response to payApi is handled. An empty body shows a failure toast and the
        // screen stays open without a pay id.
        if (payApi != null && payApi.getMethod().equals(method)) {
            if (TextUtils.isEmpty(result)) {
                showToast("获取失败!");
            } else {
                toCashierDesk(result);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        hideLoadingUtil();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request or result code leaves this screen open and sets no result.
        if (requestCode == Constants.REFRESH && resultCode == Constants.REFRESH) {
            setResult(Constants.REFRESH);
            finish();
        }
    }
}
