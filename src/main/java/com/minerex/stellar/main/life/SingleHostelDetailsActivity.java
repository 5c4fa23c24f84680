/*
 * Shows the rent details for one door number and tenant, given by the sId and pId extras, and
 * starts payment for them. onCreate sends the details request, and its reply fills in the name,
 * the phone, the monthly rent and a total of three months' rent. Tapping pay sends a pay record
 * built from that total and the host id, and the reply is handed to the cashier screen as the pay
 * id. A REFRESH result from the cashier is passed back to the selection screen, which then closes
 * too.
 */
package com.minerex.stellar.main.life;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.minerex.stellar.R;
import com.minerex.stellar.bean.PayRecordDto;
import com.minerex.stellar.bean.SingleHostelDetailsDto;
import com.minerex.stellar.bean.api.PayRecordBean;
import com.minerex.stellar.bean.api.SingleDetailsBean;
import com.minerex.stellar.main.shopfacade.CashierDeskActivity;
import com.minerex.stellar.utils.Constants;
import com.minerex.stellar.utils.JsonBinder;
import com.minerex.stellar.utils.MathUtils;
import com.minerex.stellar.utils.baseui.BaseActivity;
import com.minerex.stellar.utils.network.http.HttpManager;
import com.minerex.stellar.utils.network.listener.HttpOnNextListener;
import com.minerex.stellar.utils.view.TitleBuilder;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 单身公寓详情页面
 */
@ContentView(R.layout.activity_life_single_hostel_details)
public class SingleHostelDetailsActivity extends BaseActivity implements
        HttpOnNextListener {
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.tv_number)
    TextView tv_number;
    @ViewInject(R.id.tv_money)
    TextView tv_money;
    @ViewInject(R.id.sum)
    TextView tv_sum;
    @ViewInject(R.id.tv_month)
    TextView tv_month;
    @ViewInject(R.id.mounth_money)
    TextView mounth_money;
    String sId;
    String pId;
    SingleDetailsBean singleDetailsBean;
    SingleHostelDetailsDto dto;
    private PayRecordBean payApi;
    private PayRecordDto payRecordDto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initialize();
        // The ids come from the intent the selection screen builds.
        pId = (String) getIntent().getExtras().get("pId");
        sId = (String) getIntent().getExtras().get("sId");
        // Starts as an empty object so dto is not null before the reply arrives.
        dto = new SingleHostelDetailsDto();
        singleDetailsBean = new SingleDetailsBean(sId, pId, "1");
        manager = new HttpManager(this, this);
        showLoadingUtil();
        manager.doHttpDeal(singleDetailsBean);
    }

    @Override
    public void initialize() {
        super.initialize();
        initTitle();
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        new TitleBuilder(this).setTitleText(getString(R.string.single_hostle))
                .setLeftImage().setLeftOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SingleHostelDetailsActivity.this.finish();
            }
        });

    }

    @Override
    public void getDataFromWeb(int what) {

    }

    @Event({R.id.line_pay})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_pay:
                showLoadingUtil();
                // The amount is read back from the sum label, so it matches the total that setdata
                // displayed.
                payRecordDto = new PayRecordDto("6", tv_sum.getText().toString(), getCacheUser().getMemberName(), "0", dto.getHostid());
                payApi = new PayRecordBean(getCacheUser().getId());
                payApi.setDto(payRecordDto);
                manager.doHttpDeal(payApi);
                break;
            default:
                break;
        }
    }

    /**
     * The cashier receives the same total, the pay id and key 6, and is started for a REFRESH
     * result.
     */
    public void toCashierDesk(String payId) {
        Intent intent = new Intent(this, CashierDeskActivity.class);
        intent.putExtra("extra_sum", tv_sum.getText().toString());
        intent.putExtra("extra_payid", payId);
        intent.putExtra("extra_key", 6);
        startActivityForResult(intent, Constants.REFRESH);
    }

    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();
        if (method.equals(singleDetailsBean.getMethod())) {
            if (result != null) {
                dto = JsonBinder.parseJsonToObj(result,
                        SingleHostelDetailsDto.class);
                // The rental list must not be null or empty, because setdata reads its first entry.
                if (dto.getHostelRentalRecordDtos() != null && dto.getHostelRentalRecordDtos().size() > 0)
                    setdata();
            }
        } else if (method.equals(payApi.getMethod())) {
            // The raw reply text is used directly as the pay id.
            toCashierDesk(result);
        }
    }

    private void setdata() {
        // The total is three times the first rental record's amount, formatted by
        // MathUtils.save2Points; for example, an amount of 1500 gives 4500 before formatting.
        String sum = MathUtils.save2Points(Double.parseDouble(dto.getHostelRentalRecordDtos().get(0).getRentalAmount().toString()) * 3);
        tv_name.setText(dto.getHostelRentalRecordDtos().get(0).getMemberName());
        tv_number.setText(dto.getHostelRentalRecordDtos().get(0).getPhone());
        tv_money.setText(sum);
        tv_sum.setText(sum);
        tv_month.setText(dto.getTotalMonth());
        mounth_money.setText(dto.getHostelRentalRecordDtos().get(0).getRentalAmount().toString() + "");
    }

    @Override
    public void onError(Throwable e) {
        hideLoadingUtil();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Constants.REFRESH && resultCode == Constants.REFRESH) {
            // Passes REFRESH back so the selection screen closes too.
            setResult(Constants.REFRESH);
            finish();
        }
    }
}
