/*
 * Read-only view of one home-service booking, identified by the "houseKeepId" extra. onCreate
 * sends a single detail request; when its reply matches in onNext, the parsed HouseServiceDto
 * replaces the field and setData copies five of its fields into the text views.
 */
package com.minerex.stellar.main.life;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.minerex.stellar.R;
import com.minerex.stellar.bean.HouseServiceDto;
import com.minerex.stellar.bean.api.HouseDetailsBean;
import com.minerex.stellar.utils.JsonBinder;
import com.minerex.stellar.utils.baseui.BaseActivity;
import com.minerex.stellar.utils.network.http.HttpManager;
import com.minerex.stellar.utils.network.listener.HttpOnNextListener;
import com.minerex.stellar.utils.view.TitleBuilder;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @description: 家政服务详情
 */
@ContentView(R.layout.activity_house_service_details)
public class HouseServiceDetailsActivity extends BaseActivity implements HttpOnNextListener{

    @ViewInject(R.id.service_type)
    TextView service_type;
    @ViewInject(R.id.line_pay)
    TextView line_pay;
    @ViewInject(R.id.et_time)
    TextView et_time;
    @ViewInject(R.id.et_name)
    TextView et_name;
    @ViewInject(R.id.et_contacts)
    TextView et_contacts;
    @ViewInject(R.id.et_address)
    TextView et_address;

    /**存放实体*/
    HouseDetailsBean houseDetailsBean;
    HouseServiceDto dto;
    /**
     * Booking id from the "houseKeepId" extra, the key that HouseServiceRecordActivity puts; the
     * request is built from it once in onCreate.
     */
    String houseKeepId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //依赖注入
        x.view().inject(this);
        initialize();
        houseKeepId = getIntent().getStringExtra("houseKeepId");
        // Placeholder until the reply arrives; onNext reassigns it, to null as well when parsing
        // yields null.
        dto = new HouseServiceDto();
        houseDetailsBean = new HouseDetailsBean(houseKeepId);
        manager = new HttpManager(this, this);
        manager.doHttpDeal(houseDetailsBean);
    }

    @Override
    public void initialize() {
        super.initialize();
        initTitle();
    }

    private void initTitle() {
        new TitleBuilder(this).setTitleText("家政服务")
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

    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();
        if (method.equals(houseDetailsBean.getMethod())) {
            // setData runs only after parsing, so the views are filled only from a response for
            // this request. An empty result leaves the fields as they are.
            dto = JsonBinder.parseJsonToObj(result,HouseServiceDto.class);
            if (dto != null) {
                setData();
            }
        }
    }

    private void setData() {
        // The service type shows its name from the reply, not a code.
        service_type.setText(dto.getServeTypeName());
        et_name.setText(dto.getUserName());
        et_contacts.setText(dto.getUserTel());
        et_address.setText(dto.getAddress());
        et_time.setText(dto.getAppointmentTime());
    }

    @Override
    public void onError(Throwable e) {
        // Errors only hide the indicator, so the views keep their layout values.
        hideLoadingUtil();
    }
}
