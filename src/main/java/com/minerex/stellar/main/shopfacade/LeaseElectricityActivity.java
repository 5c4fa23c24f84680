/*
 * Walks the user from a region to a shop to that shop's tenant phone, sends an SMS code to the
 * phone and, once the server accepts the typed code, opens LeaseElectricityNextActivity for the
 * chosen shop. The int extra "extra_key" picks the bill kind (1 power, 2 water, any other value
 * facade rent) and is passed on unchanged. Region and shop lists are fetched on the first tap and
 * cached. onNext tells the replies apart by comparing the method name with each request bean. The
 * screen closes itself when the next screen returns Constants.REFRESH.
 */
package com.minerex.stellar.main.shopfacade;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.minerex.stellar.R;
import com.minerex.stellar.bean.RepairTypeData;
import com.minerex.stellar.bean.ShopRecordInfoDataBean;
import com.minerex.stellar.bean.api.MyValidateCodeBean;
import com.minerex.stellar.bean.api.RepairTypeApiBean;
import com.minerex.stellar.bean.api.SendsmsBean;
import com.minerex.stellar.bean.api.ShopRecordInfoBeanP;
import com.minerex.stellar.utils.Constants;
import com.minerex.stellar.utils.baseui.BaseActivity;
import com.minerex.stellar.utils.network.http.HttpManager;
import com.minerex.stellar.utils.network.listener.HttpOnNextListener;
import com.minerex.stellar.utils.popwindow.OnPopDataChangeListener;
import com.minerex.stellar.utils.popwindow.OnePopupWindow;
import com.minerex.stellar.utils.view.TitleBuilder;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LeaseElectricityActivity extends BaseActivity implements HttpOnNextListener {
    @ViewInject(R.id.lease_building)
    TextView lease_building;
    @ViewInject(R.id.lease_door)
    TextView lease_door;
    @ViewInject(R.id.user_phone)
    TextView user_phone;
    @ViewInject(R.id.lease_validate_code)
    EditText lease_validate_code;
    @ViewInject(R.id.get_validate_code)
    TextView get_validate_code;

    /**
     * Bill kind from the intent; 1 is kept when the extra is missing.
     */
    private int code = 1;
    private List<RepairTypeData> rangeDatas;
    /**
     * Cached shops for the chosen region. It is set to null when a region is picked again, so the
     * next door tap fetches the list again.
     */
    private List<ShopRecordInfoDataBean> shopDatas;
    private OnePopupWindow<RepairTypeData> rangePop;
    private OnePopupWindow<ShopRecordInfoDataBean> shopPop;
    private ShopRecordInfoBeanP shopRecordInfoBeanP;
    private RepairTypeApiBean rangeRecordInfoBean;
    public HttpManager manager;
    private SendsmsBean sendsmsBean;
    private String dataValue;
    /**
     * Filled from the picked shop; shopsRecordId is what nextStep forwards.
     */
    private String shopsRecordId, phoneNum;
    /**
     * Created only when a shop with a phone of 11 or more characters is picked. The masked phone
     * text is written only in that same case, so getNext's phone check ensures this bean exists
     * before it is used.
     */
    private MyValidateCodeBean validateCodeBean;

    /**
     * handleMessage counts down only while this is true; resetCountDown clears it for the duration
     * of the reset.
     */
    private boolean isCountDown = true;
    /**
     * Seconds left on the code button; resetCountDown puts it back to 60.
     */
    private int number = 60;
    /**
     * Each message lowers number by one and posts the next message a second later. Starting from
     * 60, the first message, sent with no delay, shows "(59)". The message 59 seconds later brings
     * number to 0 and calls resetCountDown, which enables the button again.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isCountDown) {
                number--;
                if (number <= 0) {
                    resetCountDown();
                } else {
                    get_validate_code.setText(getResources().getString(R.string.get_identifying_code) + "(" + number + ")");
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_leasepay_electricity);
        x.view().inject(this);
        manager = new HttpManager(this, this);

        initialize();
    }

    @Override
    public void initialize() {
        super.initialize();
        code = getIntent().getIntExtra("extra_key", 1);

        initTitle();

        // The SMS request is built once, and its phone is filled in when a shop is picked.
        sendsmsBean = new SendsmsBean("2");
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

    public void initBuilding() {
        // The popup and its listener are built once and reused. Only the data list is swapped on
        // each show, so a refetched list appears the next time.
        if (rangePop == null) {
            rangePop = new OnePopupWindow<RepairTypeData>(this) {
                @Override
                public void setContentToView(TextView tv, List<RepairTypeData> data, int position) {
                    tv.setText(data.get(position).dataName + "");
                }
            };

            rangePop.setDataChangeListener(new OnPopDataChangeListener<RepairTypeData>() {

                @Override
                public void getData(RepairTypeData superData, RepairTypeData parentData, RepairTypeData childData) {
                    // Once a region has been picked before, a new pick clears the shop name, the
                    // shop popup, the cached shop list and the masked phone. The next door tap
                    // then fetches shops for the region now stored in dataValue.
                    if (!TextUtils.isEmpty(dataValue) || superData.dataValue.equals(dataValue)) {
                        lease_door.setText("");
                        shopPop = null;
                        shopDatas = null;
                        user_phone.setText("");
                    }
                    lease_building.setText("" + superData.dataName);
                    // dataValue is the region key that the shop request sends.
                    dataValue = superData.dataValue;
                }
            });
        }
        rangePop.setDataList(rangeDatas);
        rangePop.show(lease_building);
    }

    public void initDoor() {
        // A region change drops the shop popup, so a new one is built here for the new shop list.
        if (shopPop == null) {
            shopPop = new OnePopupWindow<ShopRecordInfoDataBean>(this) {
                @Override
                public void setContentToView(TextView tv, List<ShopRecordInfoDataBean> data, int position) {
                    tv.setText(data.get(position).getShopName() + "");
                }
            };

            shopPop.setDataChangeListener(new OnPopDataChangeListener<ShopRecordInfoDataBean>() {

                @Override
                public void getData(ShopRecordInfoDataBean superData, ShopRecordInfoDataBean parentData, ShopRecordInfoDataBean childData) {
                    lease_door.setText(superData.getShopName() + "");
                    shopsRecordId = superData.getId();
                    phoneNum = superData.getPhone();
                    // Phone-dependent state is filled only for numbers of at least 11 characters.
                    // Shorter or empty numbers clear the masked phone, so no code can be sent or
                    // checked for the phone of a shop picked before.
                    if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() >= 11) {
                        sendsmsBean.setPhone(phoneNum);
                        validateCodeBean = new MyValidateCodeBean(superData.getPhone());
                        // Masks the middle of the number: "12345678901" keeps characters 0 to 2
                        // and 7 onward, giving "123****8901".
                        user_phone.setText(phoneNum.substring(0, 3) + "****" + phoneNum.substring(7,
                                phoneNum.length()));
                    } else {
                        user_phone.setText("");
                    }
                }
            });
        }
        shopPop.setDataList(shopDatas);
        shopPop.show(lease_door);
    }

    @Event({R.id.get_validate_code, R.id.bottom_tv,
            R.id.lease_building, R.id.lease_door})
    private void eventClick(View view) {
        switch (view.getId()) {
            case R.id.lease_building:
                // A cached non-empty list opens the popup at once. Otherwise the list is
                // requested, and onNext opens the popup when it arrives.
                if (rangeDatas != null && rangeDatas.size() > 0)
                    initBuilding();
                else {
                    showLoadingUtil();
                    rangeRecordInfoBean = new RepairTypeApiBean("3");
                    manager.doHttpDeal(rangeRecordInfoBean);
                }
                break;
            case R.id.lease_door:
                // Shops can be listed only after a region popup exists and a region key has been
                // chosen.
                if (rangePop == null || TextUtils.isEmpty(dataValue)) {
                    showToast("请先选择区域！");
                    return;
                }
                if (shopDatas != null && shopDatas.size() > 0)
                    initDoor();
                else {
                    showLoadingUtil();
                    // The shop request is rebuilt each time with the current region key, and
                    // onNext compares replies against this newest bean.
                    shopRecordInfoBeanP = new ShopRecordInfoBeanP(dataValue, "2");
                    manager.doHttpDeal(shopRecordInfoBeanP);
                }
                break;
            case R.id.get_validate_code:
                getValidateCode();
                break;
            case R.id.bottom_tv:
                getNext();
                break;
        }
    }

    /**
     * Checks the three chosen fields in order and then the typed code, and sends the code with
     * validateCodeBean. nextStep runs only when the server answers that request successfully.
     */
    public void getNext() {
        String building = lease_building.getText().toString();
        String door = lease_door.getText().toString();
        String phone = user_phone.getText().toString();
        if (checkIsNull(building)) {
            showToast("请选择区域!");
            return;
        }
        if (checkIsNull(door)) {
            showToast("请选择商铺!");
            return;
        }
        if (checkIsNull(phone)) {
            showToast("未找到租户信息!");
            return;
        }
        String validate_code = lease_validate_code.getText().toString();
        if (TextUtils.isEmpty(validate_code)) {
            showToast("验证码不能为空");
            return;
        }
        validateCodeBean.setCode(validate_code);
        manager.doHttpDeal(validateCodeBean);
    }

    public void getValidateCode() {
        String building = lease_building.getText().toString();
        String door = lease_door.getText().toString();
        String phoneNum = user_phone.getText().toString();
        if (checkIsNull(building)) {
            showToast("请选择区域!");
            return;
        }
        if (checkIsNull(door)) {
            showToast("请选择商铺!");
            return;
        }
        if (checkIsNull(phoneNum)) {
            showToast("未找到租户信息!");
            return;
        }
        // The button stays disabled until resetCountDown runs, either when the countdown ends or
        // when any request fails.
        get_validate_code.setEnabled(false);
        // Starts the countdown at once, before the SMS reply arrives.
        mHandler.sendEmptyMessageDelayed(0, 0);

        manager.doHttpDeal(sendsmsBean);
    }

    /**
     * Reached only from a successful code check. The next screen is started for Constants.REFRESH
     * so that its result can close this one.
     */
    private void nextStep() {
        if (!TextUtils.isEmpty(shopsRecordId)) {
            Intent intent = new Intent(this, LeaseElectricityNextActivity.class);
            intent.putExtra("extra_key", code);
            intent.putExtra("shopsRecordId", shopsRecordId);
            startActivityForResult(intent, Constants.REFRESH);
        } else
            showToast("您还没有选择商铺的！");
    }

    public boolean checkIsNull(String content) {
        return TextUtils.isEmpty(content);
    }

    /**
     * Removing pending messages stops a running countdown, so the button can be tapped again
     * straight away.
     */
    private void resetCountDown() {
        isCountDown = false;
        number = 60;
        get_validate_code.setEnabled(true);
        mHandler.removeMessages(0);
        get_validate_code.setText(getResources().getString(R.string.get_identifying_code));
        isCountDown = true;
    }

    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();
        // Request beans are created only when their request is first sent, so each is checked for
        // null before its method name is compared.
        if (rangeRecordInfoBean != null && method.equals(rangeRecordInfoBean.getMethod())) {
            rangeDatas = JSONObject.parseArray(result, RepairTypeData.class);
            if (rangeDatas != null && rangeDatas.size() > 0)
                initBuilding();
            else
                showToast("暂无区域数据！");
        } else if (shopRecordInfoBeanP != null && method.equals(shopRecordInfoBeanP.getMethod())) {
            shopDatas = JSONObject.parseArray(result, ShopRecordInfoDataBean.class);
            if (shopDatas != null && shopDatas.size() > 0)
                initDoor();
            else
                showToast("暂无商铺信息！");
        } else if (sendsmsBean != null && method.equals(sendsmsBean.getMethod())) {
            // The countdown keeps running after a successful send.
            isCountDown = true;
            showToast("验证码已发送!");
        } else if (validateCodeBean != null && method.equals(validateCodeBean.getMethod()))
            nextStep();
    }

    /**
     * Any failed request, not only the SMS one, stops the countdown and enables the code button
     * again.
     */
    @Override
    public void onError(Throwable e) {
        showToast(e.getMessage());
        hideLoadingUtil();
        resetCountDown();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The next screen passes Constants.REFRESH back after the cashier returns it, and this
        // screen then closes as well.
        if (requestCode == Constants.REFRESH && resultCode == Constants.REFRESH) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown messages so handleMessage does not touch views after the
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}
