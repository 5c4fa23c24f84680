/*
 * Shows the bill for one shop record and starts its payment. It reads the bill kind and
 * shopsRecordId from the intent, relabels the screen for water (2) or facade rent (3), and asks
 * the server for the bill detail. onNext parses the reply, and initData fills the views and keeps
 * the bill in data. The pay button then builds a PayRecordDto from that bill and the cached user,
 * and a non-empty reply, used as the pay id, opens CashierDeskActivity. A Constants.REFRESH result
 * from the cashier is set as this screen's result before it closes.
 */
package com.minerex.stellar.main.shopfacade;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.minerex.stellar.R;
import com.minerex.stellar.bean.PayReDetailInfoBean;
import com.minerex.stellar.bean.PayRecordDto;
import com.minerex.stellar.bean.api.PayRecordBean;
import com.minerex.stellar.bean.api.PayRecordInfoBean;
import com.minerex.stellar.main.life.timepcker.DateUtils;
import com.minerex.stellar.utils.Constants;
import com.minerex.stellar.utils.JsonBinder;
import com.minerex.stellar.utils.MyLog;
import com.minerex.stellar.utils.baseui.BaseActivity;
import com.minerex.stellar.utils.network.http.HttpManager;
import com.minerex.stellar.utils.network.listener.HttpOnNextListener;
import com.minerex.stellar.utils.view.EmptyViewLayout;
import com.minerex.stellar.utils.view.TitleBuilder;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LeaseElectricityNextActivity extends BaseActivity implements HttpOnNextListener {

    @ViewInject(R.id.card_id)
    TextView card_id;
    @ViewInject(R.id.user_name)
    TextView user_name;
    @ViewInject(R.id.payable_charging_quantity)
    TextView payable_charging_quantity;
    @ViewInject(R.id.electricity_detail)
    TextView electricity_detail;
    @ViewInject(R.id.charging_quantity_tv)
    TextView charging_quantity_tv;
    @ViewInject(R.id.reader_quarter_current)
    TextView reader_quarter_current;
    @ViewInject(R.id.reader_quarter_uuper)
    TextView reader_quarter_uuper;
    @ViewInject(R.id.charging_quantity)
    TextView charging_quantity;
    @ViewInject(R.id.pay_electricity_bills)
    TextView pay_electricity_bills;
    @ViewInject(R.id.sum)
    TextView sum;
    @ViewInject(R.id.empty_view)
    EmptyViewLayout empty_view;
    @ViewInject(R.id.end_time)
    TextView end_time_tv;
    @ViewInject(R.id.start_time)
    TextView start_time_tv;

    /**
     * The last bill shown. It stays null until a detail reply has been parsed, which keeps the pay
     * button inert, and toCashierDesk reads the amount from it.
     */
    private PayReDetailInfoBean data;
    /**
     * Bill kind, 1 power, 2 water, 3 rent, as the titles and labels show; 1 when the extra is
     * missing.
     */
    private int code = 1;
    private PayRecordBean payApi;
    public HttpManager manager;
    public PayRecordInfoBean payRecordInfoBean;
    private String shopsRecordId;
    private PayRecordDto payRecordDto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_leasepay_electricity_next);
        x.view().inject(this);

        initialize();
    }

    @Override
    public void initialize() {
        super.initialize();
        code = getIntent().getIntExtra("extra_key", 1);
        shopsRecordId = getIntent().getStringExtra("shopsRecordId");

        initTitle();

        // Code 1 keeps the layout's own labels. Code 3 also relabels the two reading rows as start
        // and end time.
        if (code == 2) {
            electricity_detail.setText("水费详情");
            charging_quantity_tv.setText("计费水量");
            payable_charging_quantity.setText("应缴水费");
        } else if (code == 3) {
            electricity_detail.setText("门面租金详情");
            charging_quantity_tv.setText("缴纳月数");
            payable_charging_quantity.setText("应缴租金");
            start_time_tv.setText("开始时间");
            end_time_tv.setText("结束时间");
        }
        MyLog.e("", "shopsRecordId==" + shopsRecordId + "\ncode===" + code);
        if (!TextUtils.isEmpty(shopsRecordId) && !TextUtils.isEmpty(code + "")) {
            showLoadingUtil();
            // The manager is created only here, so without a shop record id this screen sends no
            // request of any kind.
            manager = new HttpManager(this, this);
            payRecordInfoBean = new PayRecordInfoBean(shopsRecordId,
                    code + "");
            manager.doHttpDeal(payRecordInfoBean);
        }
    }

    private void initTitle() {
        new TitleBuilder(this)
                .setLeftImage()
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setTitleText(getString(code == 1 ? R.string.power_rate :
                        code == 2 ? R.string.water_rate : R.string.facade_rent));
    }

    @Override
    public void getDataFromWeb(int what) {

    }

    @Event(value = {R.id.line_pay, R.id.empty_view})
    private void eventClick(View view) {
        switch (view.getId()) {
            case R.id.line_pay:
                if (data == null) {
                    break;
                }
                showLoadingUtil();
                // Uses the bill from the last successful detail response, held in data, and the
                // logged-in member from getCacheUser().
                payRecordDto = new PayRecordDto(code + "", data.totalAmount,
                        getCacheUser().getMemberName(), "0", data.id);
                // The pay request carries the cached user's id. The dto carries the bill kind as
                // text, the amount, the member name, a fixed "0" and the bill id.
                payApi = new PayRecordBean(getCacheUser().getId());
                payApi.setDto(payRecordDto);
                manager.doHttpDeal(payApi);
                break;
            case R.id.empty_view:
                // Tapping the empty view sends the same detail request again. This is the retry
                // path after onError. Without a shop record id there is no request to send.
                if (manager == null) {
                    break;
                }
                manager.doHttpDeal(payRecordInfoBean);
                break;
        }
    }

    /**
     * The bill is stored first, so paying works as soon as the views are filled.
     */
    private void initData(PayReDetailInfoBean data) {
        this.data = data;
        user_name.setText(data.memberName);
        String cardNum = data.cardNum;
        // Card numbers longer than 15 characters keep the first 6 characters and everything from
        // index 14, with "******" in between. An 18-character number becomes its first 6
        // characters, six stars and its last 4.
        if (!TextUtils.isEmpty(cardNum) && cardNum.length() > 15) {
            cardNum = cardNum.substring(0, 6) + "******" +
                    cardNum.substring(14, cardNum.length());
        }
        card_id.setText(cardNum);
        // Codes 1 and 2 show meter readings and the billed quantity. Code 3 shows the date part of
        // two times and a month count. Any other code fills only name, card and sum.
        switch (code) {
            case 1:
            case 2:
                reader_quarter_current.setText(data.currentNoteNum + "");
                reader_quarter_uuper.setText(data.lastNoteNum + "");
                charging_quantity.setText(data.totalNum + "");
                pay_electricity_bills.setText(data.totalAmount + "");
                break;
            case 3:
                String times = data.currentNoteTime;
                if (!TextUtils.isEmpty(times)) {
                    // Keeps the text before the first space, so a date-time value shows only its
                    // date.
                    times = times.split(" ")[0];
                }
                String lastTimes = data.lastNoteTime;
                if (!TextUtils.isEmpty(lastTimes)) {
                    lastTimes = lastTimes.split(" ")[0];
                }
                reader_quarter_current.setText(lastTimes);
                reader_quarter_uuper.setText(times + "");
                // The months shown come from DateUtils.getMonthSpace over the two date parts.
                charging_quantity.setText(DateUtils.getMonthSpace(times, lastTimes) + "");
                pay_electricity_bills.setText(data.totalAmount + "");
                break;
        }
        // The total goes into sum for every bill kind.
        sum.setText(data.totalAmount + "");
    }

    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();
        if (method.equals(payRecordInfoBean.getMethod())) {
            // A null reply leaves the empty view visible with a no-information message. A non-null
            // reply hides the empty view and fills the bill.
            if (result != null) {
                empty_view.setVisibility(View.GONE);
                PayReDetailInfoBean payReDetailInfoBean =
                        JsonBinder.parseJsonToObj(result, PayReDetailInfoBean.class);
                initData(payReDetailInfoBean);
                hideLoadingUtil();
            } else
                empty_view.setEmptyAttr("没有相关信息!", R.mipmap.icon_dingdan_null);
        } else if (payApi != null && method.equals(payApi.getMethod())) {
            // The pay reply is taken as the pay id; an empty reply leaves the user on this screen.
            if (!TextUtils.isEmpty(result)) {
                toCashierDesk(result);
            }
        }
    }

    public void toCashierDesk(String payId) {
        Intent intent = new Intent(this, CashierDeskActivity.class);
        // Passes the same amount shown in sum, together with the pay id and the bill kind.
        intent.putExtra("extra_sum", data.totalAmount);
        intent.putExtra("extra_payid", payId);
        intent.putExtra("extra_key", code);
        // The cashier is started for result 103. A 103 result closes this screen in
        // onActivityResult and is passed on to the entry screen.
        startActivityForResult(intent, Constants.REFRESH);
    }

    @Override
    public void onError(Throwable e) {
        hideLoadingUtil();
        showToast(e.getMessage());
        // The empty view shows the network message, and tapping it sends the detail request again.
        empty_view.setEmptyAttr(getString(R.string.open_net), R.mipmap.icon_network_null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Constants.REFRESH && resultCode == Constants.REFRESH) {
            // Passes Constants.REFRESH up so LeaseElectricityActivity closes too.
            setResult(Constants.REFRESH);
            finish();
        }
    }
}
