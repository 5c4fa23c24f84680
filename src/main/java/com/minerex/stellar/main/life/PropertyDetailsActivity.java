/*
 * Shows one resident's property-fee details and starts the payment for them. onCreate reads the
 * area, building and door from the intent and sends a details request. onNext fills the labels
 * from the parsed SingleHostelDetailsDto. Tapping pay checks that the labels are filled, posts a
 * commit built from that dto and the cached user, and passes the returned string to
 * CashierDeskActivity as the payment id. A REFRESH result from the cashier is handed back with
 * setResult before this screen finishes, so the screen that opened it can close too.
 */
package com.minerex.stellar.main.life;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.minerex.stellar.R;
import com.minerex.stellar.bean.PropertyCommitDto;
import com.minerex.stellar.bean.SingleHostelDetailsDto;
import com.minerex.stellar.bean.api.PropertyBean;
import com.minerex.stellar.bean.api.PropertyDetailsBean;
import com.minerex.stellar.main.shopfacade.CashierDeskActivity;
import com.minerex.stellar.utils.Constants;
import com.minerex.stellar.utils.JsonBinder;
import com.minerex.stellar.utils.MyToast;
import com.minerex.stellar.utils.baseui.BaseActivity;
import com.minerex.stellar.utils.network.http.HttpManager;
import com.minerex.stellar.utils.network.listener.HttpOnNextListener;
import com.minerex.stellar.utils.view.TitleBuilder;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_life_property_details)
public class PropertyDetailsActivity extends BaseActivity implements HttpOnNextListener {
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.tv_number)
    TextView tv_number;
    @ViewInject(R.id.hostle_start_time)
    TextView hostle_start_time;
    @ViewInject(R.id.tv_acreage)
    TextView tv_acreage;
    @ViewInject(R.id.mounth)
    TextView tv_mounth;
    @ViewInject(R.id.sum)
    TextView tv_sum;
    String areaDataValue;
    String buildingId;
    String doorId;
    Double rice;
    SingleHostelDetailsDto dto;
    PropertyDetailsBean propertyDetailsBean;
    PropertyBean propertyBean;
    PropertyCommitDto propertyCommitDto;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initialize();
        // These keys match the ones PropertyPaymentActivity.nextStep puts. buildingId and doorId
        // carry the building and door labels shown there, not record ids.
        areaDataValue = (String) getIntent().getExtras().get("areaDataValue");
        buildingId = (String) getIntent().getExtras().get("buildingId");
        doorId = (String) getIntent().getExtras().get("doorId");
        propertyBean = new PropertyBean();
        dto = new SingleHostelDetailsDto();
        propertyDetailsBean = new PropertyDetailsBean(areaDataValue,buildingId,doorId);
        // The activity is its own listener, so the replies to both requests arrive in onNext or
        // onError.
        manager = new HttpManager(this,this);
        // The loading indicator stays up until onNext or onError hides it.
        showLoadingUtil();
        manager.doHttpDeal(propertyDetailsBean);

    }

    @Override
    public void initialize() {
        super.initialize();
        initTitle();
    }
    private void initTitle() {
        new TitleBuilder(this).setTitleText("物业缴费服务").setLeftImage()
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
    @Event(value = {R.id.line_pay})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.line_pay:
                if(checkDataIsNull()){
                    commit();
                }
                break;

        }
    }
    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();
        // Both requests report through this one callback, and the method name tells the details
        // reply from the commit reply.
        if (method.equals(propertyDetailsBean.getMethod())) {
            if (result != null) {
                dto = JsonBinder.parseJsonToObj(result,SingleHostelDetailsDto.class);
                if (dto!=null)
                setdata();
            }else {
                // A null body means no resident matched the area, building and door, so the screen
                // closes after the toast.
                showToast("无此住户信息!");
                finish();
            }


        } else if (method.equals(propertyBean.getMethod())) {
            // A non-empty body is taken as the payment id. An empty one leaves the user on this
            // screen with no message.
            if (!TextUtils.isEmpty(result)){
                PropertyDetailsActivity.this.toCashierDesk(result);
            }
        }
    }
    public void toCashierDesk(String payId){
        Intent intent = new Intent(this, CashierDeskActivity.class);
        intent.putExtra("extra_sum",tv_sum.getText().toString());
        intent.putExtra("extra_payid",payId);
        intent.putExtra("extra_key",7);
        startActivityForResult(intent,Constants.REFRESH);
    }
    private void setdata() {
            tv_name.setText(""+dto.getMemberName());
            tv_number.setText(""+dto.getPhone());
            // Size gets the ㎡ suffix only when it is present. Otherwise the label stays empty, and
            // checkDataIsNull then blocks payment.
            hostle_start_time.setText("" + (TextUtils.isEmpty(dto.getSize())?"":(dto.getSize()+"㎡")));
            tv_mounth.setText(""+dto.monthRent+"元");
            tv_acreage.setText(""+dto.annualRent+"元");
            // tv_sum holds the amount without the 元 unit because toCashierDesk forwards its text
            // as the payment sum.
            tv_sum.setText(""+dto.annualRent);
    }

    public void commit(){
        // This needs dto to have been filled by a details reply. The amount charged is annualRent,
        // the same figure shown in tv_sum.
        propertyCommitDto = new PropertyCommitDto("0",dto.annualRent,dto.getId());
        propertyCommitDto.setMemberId(getCacheUser().getId());
        propertyCommitDto.setMemberName(getCacheUser().getMemberName());
        propertyBean.setDto(propertyCommitDto);
        showLoadingUtil();
        manager.doHttpDeal(propertyBean);
    }

    private boolean checkDataIsNull() {
        boolean flag = false;
        // Before the details arrive both labels are empty, so pay only shows a toast. After
        // setdata the month label always ends in 元 and is never empty.
        if (TextUtils.isEmpty(hostle_start_time.getText())) {
            MyToast.makeText("请选择开始时间");
        }else if (TextUtils.isEmpty(tv_mounth.getText())){
            MyToast.makeText("月份不能为空");
        }else {
            flag = true;
        }
        return flag;
    }

    @Override
    public void onError(Throwable e) {
        hideLoadingUtil();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a REFRESH result from the cashier is passed up. Any other result keeps this screen
        // open.
        if (requestCode==Constants.REFRESH&&resultCode==Constants.REFRESH){
            setResult(Constants.REFRESH);
            finish();
        }
    }
}
