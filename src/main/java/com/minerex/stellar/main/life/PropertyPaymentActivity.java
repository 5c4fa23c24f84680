/*
 * Lets a user pick a residential area, a building and a door, verifies the resident's phone with
 * an SMS code, and then opens PropertyDetailsActivity for that door. onCreate requests the area
 * list. Choosing an area requests that district's buildings into dto, choosing a building fills
 * numberDatas with its doors, and choosing a door stores the phone for the SMS and validation
 * requests. Network replies arrive in onNext and are routed by comparing the method name with each
 * request bean. The popups share these lists, so a higher-level choice clears the lower ones and
 * nulls their popups so they get rebuilt.
 */
package com.minerex.stellar.main.life;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.minerex.stellar.R;
import com.minerex.stellar.bean.PropertyPaymentRecordDto;
import com.minerex.stellar.bean.RepairTypeData;
import com.minerex.stellar.bean.api.MyValidateCodeBean;
import com.minerex.stellar.bean.api.RepairTypeApiBean;
import com.minerex.stellar.bean.api.SendsmsBean;
import com.minerex.stellar.bean.api.SingleHostelBean;
import com.minerex.stellar.utils.Constants;
import com.minerex.stellar.utils.IntentUtils;
import com.minerex.stellar.utils.JsonBinder;
import com.minerex.stellar.utils.MyLog;
import com.minerex.stellar.utils.MyToast;
import com.minerex.stellar.utils.baseui.BaseActivity;
import com.minerex.stellar.utils.network.http.HttpManager;
import com.minerex.stellar.utils.network.listener.HttpOnNextListener;
import com.minerex.stellar.utils.popwindow.OnPopDataChangeListener;
import com.minerex.stellar.utils.popwindow.OnePopupWindow;
import com.minerex.stellar.utils.view.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_life_single_hostel)
public class PropertyPaymentActivity extends BaseActivity implements HttpOnNextListener {
    @ViewInject(R.id.lease_area)
    TextView lease_area;
    @ViewInject(R.id.ban)
    TextView lease_building;
    @ViewInject(R.id.doorplate)
    TextView lease_door;
    @ViewInject(R.id.user_phone)
    TextView user_phone;
    @ViewInject(R.id.get_validate_code)
    TextView get_validate_code;
    @ViewInject(R.id.lease_validate_code)
    TextView lease_validate_code;
    String areaDataValue;
    String hostelId;
    String sId;
    String pId;
    SingleHostelBean singleHostelBean;
    /**
     * Holds the buildings of the chosen district. banPop holds this same list object, so it is
     * cleared and refilled in place rather than replaced.
     */
    List<PropertyPaymentRecordDto> dto;
    /**
     * Stays null until the area-list reply arrives. The area click checks this to decide whether
     * to request the list again.
     */
    private List<RepairTypeData> rangeDatas;
    /**
     * Holds the doors of the chosen building, copied from its getSingleHostelNumberDtos.
     */
    private List<PropertyPaymentRecordDto.SingleHostelNumberDtosBean> numberDatas;
    private List<PropertyPaymentRecordDto.SingleHostelNumberDtosBean.PropertyRecordDtoBean> phoneDatas;
    private OnePopupWindow<RepairTypeData> rangePop;
    private OnePopupWindow<PropertyPaymentRecordDto> banPop;
    private OnePopupWindow<PropertyPaymentRecordDto.SingleHostelNumberDtosBean> numberPop;
    private OnePopupWindow<PropertyPaymentRecordDto.SingleHostelNumberDtosBean.PropertyRecordDtoBean> phonePop;
    private SendsmsBean sendsmsBean;
    private MyValidateCodeBean validateCodeBean;
    private RepairTypeApiBean repairTypeBean;
    /**
     * isCountDown gates the handler ticks, and number is the seconds left, starting from 60.
     */
    private boolean isCountDown = true;
    private int number = 60;
    // Ticks once per second while the verification code countdown runs
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each tick decrements before it displays, so the first label reads (59). When the
            // count reaches zero, resetCountDown re-enables the button and no further message is
            // posted, which ends the chain.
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
        x.view().inject(this);
        initialize();
        dto = new ArrayList<>();
        phoneDatas = new ArrayList<>();
        // Each request bean is kept in a field because onNext identifies replies by comparing
        // against its getMethod().
        singleHostelBean = new SingleHostelBean(2);
        numberDatas = new ArrayList<>();
        manager = new HttpManager(this, this);
        showLoadingUtil();
        // The phone for this SMS request is set later, when a door with a phone number is picked.
        sendsmsBean = new SendsmsBean("3");
        repairTypeBean = new RepairTypeApiBean("13");
        repairTypeBean.setAreaType(2);
        manager.doHttpDeal(repairTypeBean);
    }

    @Override
    public void initialize() {
        super.initialize();
        initTitle();
    }

    private void initTitle() {
        new TitleBuilder(this).setTitleText(getString(R.string.property_payment)).setLeftImage()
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

    @Event({R.id.ban, R.id.doorplate, R.id.get_validate_code, R.id.lease_area, R.id.user_phone, R.id.bottom_tv})
    private void eventClick(View view) {
        switch (view.getId()) {
            case R.id.bottom_tv:
                // Submitting needs all four selections and a typed code. The server checks the
                // code, and only a success reply reaches nextStep.
                if (checkDataIsNull()) {
                    String validateCodeData = lease_validate_code.getText().toString();
                    if (!TextUtils.isEmpty(validateCodeData)) {
                        validateCodeBean.setCode(validateCodeData);
                        manager.doHttpDeal(validateCodeBean);
                    } else {
                        showToast("验证码不能为空");
                    }
                }
                break;
            case R.id.lease_area:
                // If the area list never loaded, a tap retries the request instead of opening an
                // empty popup.
                if (rangeDatas != null) {
                    initBuilding();
                } else {
                    repairTypeBean = new RepairTypeApiBean("13");
                    repairTypeBean.setAreaType(2);
                    manager.doHttpDeal(repairTypeBean);
                }
                break;
            case R.id.ban:
                if (!TextUtils.isEmpty(lease_area.getText())) {
                    // dto stays empty until the district's building list arrives, so a tap right
                    // after choosing an area shows the no-data toast.
                    if (dto.size() > 0) {
                        initBan();
                    } else {
                        PropertyPaymentActivity.this.showToast("无数据！");
                    }
                } else {
                    PropertyPaymentActivity.this.showToast("请先选择小区");
                }
                break;
            case R.id.doorplate:
                if (!TextUtils.isEmpty(lease_area.getText())) {
                    if (numberDatas.size() > 0) {
                        initNumber();

                    } else {
                        PropertyPaymentActivity.this.showToast("无数据！");
                    }
                } else {
                    PropertyPaymentActivity.this.showToast("请先选择小区");
                }
                break;
            case R.id.get_validate_code:
                // Only the label is checked here. The number sent is the unmasked one already
                // stored in sendsmsBean.
                if (!TextUtils.isEmpty(user_phone.getText())) {
                    getValidateCode();
                } else {
                    PropertyPaymentActivity.this.showToast("手机号不能为空");
                }
                break;

        }
    }

    public void getValidateCode() {
        // The button stays disabled until the countdown reaches zero. The zero-delay message
        // starts the ticks alongside the SMS request.
        get_validate_code.setEnabled(false);
        mHandler.sendEmptyMessageDelayed(0, 0);
        manager.doHttpDeal(sendsmsBean);
    }

    private void resetCountDown() {
        isCountDown = false;
        number = 60;
        get_validate_code.setEnabled(true);
        // Removing queued messages stops a leftover tick from decrementing the counter that was
        // just reset.
        mHandler.removeMessages(0);
        get_validate_code.setText(getResources().getString(R.string.get_identifying_code));
        isCountDown = true;
    }

    private void commit() {
        // Requests the building list for the district that the area listener set on
        // singleHostelBean.
        showLoadingUtil();
        manager.doHttpDeal(singleHostelBean);
    }

    private boolean checkDataIsNull() {
        boolean flag = false;
        // The checks run top-down, and only the first missing field is reported.
        if (TextUtils.isEmpty(lease_area.getText())) {
            MyToast.makeText("请选择小区");
        } else if (TextUtils.isEmpty(lease_building.getText())) {
            MyToast.makeText("请选择楼栋");
        } else if (TextUtils.isEmpty(lease_door.getText())) {
            MyToast.makeText("请选择门牌号");
        } else if (TextUtils.isEmpty(user_phone.getText())) {
            MyToast.makeText("手机号码不能为空");
        } else {
            flag = true;
        }
        return flag;
    }


    public void initBuilding() {
        // The popup is built once and then reused for later taps on the area label.
        if (rangePop == null) {
            rangePop = new OnePopupWindow<RepairTypeData>(this) {
                @Override
                public void setContentToView(TextView tv, List<RepairTypeData> data, int position) {
                    tv.setText("" + data.get(position).dataName);
                }
            };
            rangePop.setDataList(rangeDatas);
            rangePop.setDataChangeListener(new OnPopDataChangeListener<RepairTypeData>() {
                @Override
                public void getData(RepairTypeData superData, RepairTypeData parentData, RepairTypeData childData) {
                    lease_area.setText("" + superData.dataName);
                    areaDataValue = superData.dataValue;
                    // The district value goes to the building-list request, and areaDataValue is
                    // later handed to the details screen.
                    singleHostelBean.setDistrict(superData.dataValue);
                    showLoadingUtil();
                    // Picking an area resets everything below it: the labels are cleared, dto and
                    // numberDatas are emptied, and banPop and numberPop are dropped so they
                    // rebuild on the next tap.
                    lease_building.setText("");
                    lease_door.setText("");
                    user_phone.setText("");
                    dto.clear();
                    banPop = null;
                    numberDatas.clear();
                    numberPop = null;
                    commit();
                }
            });
        }
        rangePop.show(lease_area);
    }

    public void initBan() {
        if (banPop == null) {
            banPop = new OnePopupWindow<PropertyPaymentRecordDto>(this) {
                @Override
                public void setContentToView(TextView tv, List<PropertyPaymentRecordDto> data, int position) {
                    tv.setText("" + data.get(position).getFloor());
                }
            };
            banPop.setDataList(dto);
            banPop.setDataChangeListener(new OnPopDataChangeListener<PropertyPaymentRecordDto>() {
                @Override
                public void getData(PropertyPaymentRecordDto superData, PropertyPaymentRecordDto parentData, PropertyPaymentRecordDto childData) {
                    // Choosing a building replaces numberDatas with its doors and clears the door
                    // and phone already chosen.
                    lease_building.setText("" + superData.getFloor());
                    numberDatas.clear();
                    numberPop = null;
                    numberDatas.addAll(superData.getSingleHostelNumberDtos());
                    phoneDatas.clear();
                    phonePop = null;
                    lease_door.setText("");
                    user_phone.setText("");
                }
            });
        }
        banPop.show(lease_building);
    }

    public void initNumber() {
        if (numberPop == null) {
            numberPop = new OnePopupWindow<PropertyPaymentRecordDto.SingleHostelNumberDtosBean>(this) {
                @Override
                public void setContentToView(TextView tv, List<PropertyPaymentRecordDto.SingleHostelNumberDtosBean> data, int position) {
                    tv.setText("" + data.get(position).getNumber());
                }
            };
            numberPop.setDataList(numberDatas);
            numberPop.setDataChangeListener(new OnPopDataChangeListener<PropertyPaymentRecordDto.SingleHostelNumberDtosBean>() {
                @Override
                public void getData(PropertyPaymentRecordDto.SingleHostelNumberDtosBean superData, PropertyPaymentRecordDto.SingleHostelNumberDtosBean parentData, PropertyPaymentRecordDto.SingleHostelNumberDtosBean childData) {
                    lease_door.setText("" +superData.getNumber());
                    // hostelId and sId both take the selected door's id.
                    hostelId = superData.getId();
                    sId = superData.getId();
                    // When the resident record has no phone, no new validateCodeBean is created
                    // and the phone label is emptied, so checkDataIsNull rejects submit.
                    if (superData.getPropertyRecordDto() != null &&!TextUtils.isEmpty(superData.getPropertyRecordDto().getPhone())){
                        String phone = superData.getPropertyRecordDto().getPhone();
                        sendsmsBean.setPhone(phone);
                        // Mask the middle digits of the phone number for display
                        if(phone.length()>10){
                            // For example, 12345678901 becomes 123****8901: the first three
                            // characters, four stars, then everything from index 7.
                            phone = phone.substring(0,3)+"****"+phone.substring(7,phone.length());
                            user_phone.setText(phone);
                        }else{
                            user_phone.setText(phone);
                        }
                        // The validation bean gets the unmasked phone from the record, not the
                        // masked label text.
                        validateCodeBean = new MyValidateCodeBean(superData.getPropertyRecordDto().getPhone());
                    }else{
                        showToast("当前住户无手机号数据!");
                        user_phone.setText("");
                    }
                }
            });
        }
        numberPop.show(lease_door);
    }

    public void initPhone() {
        if (phonePop == null) {
            phonePop = new OnePopupWindow<PropertyPaymentRecordDto.SingleHostelNumberDtosBean.PropertyRecordDtoBean>(this) {
                @Override
                public void setContentToView(TextView tv, List<PropertyPaymentRecordDto.SingleHostelNumberDtosBean.PropertyRecordDtoBean> data, int position) {
                    MyLog.e("data", "" + data.size());
                    MyLog.e("getPhone", "" + data.get(position).getPhone());
                    if (!TextUtils.isEmpty(data.get(position).getPhone())) {
                        if (data.get(position).getPhone().length() > 10) {
                            // Same masking as in the door listener, but only indexes 7 to 10 are
                            // kept, so an 11-character number shows its last four.
                            String phone = data.get(position).getPhone().substring(0, 3) + "****" + data.get(position).getPhone().substring(7, 11);
                            tv.setText(phone);
                        } else {
                            tv.setText(data.get(position).getPhone());
                        }
                    } else {
                        tv.setText("");
                    }

                }
            };
            phonePop.setDataList(phoneDatas);
            phonePop.setDataChangeListener(new OnPopDataChangeListener<PropertyPaymentRecordDto.SingleHostelNumberDtosBean.PropertyRecordDtoBean>() {
                @Override
                public void getData(PropertyPaymentRecordDto.SingleHostelNumberDtosBean.PropertyRecordDtoBean superData, PropertyPaymentRecordDto.SingleHostelNumberDtosBean.PropertyRecordDtoBean parentData, PropertyPaymentRecordDto.SingleHostelNumberDtosBean.PropertyRecordDtoBean childData) {
                    sendsmsBean.setPhone(superData.getPhone());
                    if (superData.getPhone().length() > 10) {
                        String phone = superData.getPhone().substring(0, 3) + "****" + superData.getPhone().substring(7, 11);
                        user_phone.setText(phone);
                    } else {
                        user_phone.setText(superData.getPhone());
                    }
                    validateCodeBean = new MyValidateCodeBean(superData.getPhone());
                }
            });
        }
        phonePop.show(user_phone);
    }

    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();
        // Every reply first hides the loading indicator. sendsmsBean and validateCodeBean are
        // null-checked because validateCodeBean only exists after a door with a phone has been
        // picked.
        if (method.equals(repairTypeBean.getMethod())) {
            if (result != null) {
                // The area list parsed here becomes the data for rangePop on the next area tap.
                rangeDatas = JSONObject.parseArray(result, RepairTypeData.class);
            }
        } else if (method.equals(singleHostelBean.getMethod())) {
            if (result != null) {
                List<PropertyPaymentRecordDto> datas = JsonBinder.parseJsonToList(result, PropertyPaymentRecordDto.class);
                // dto is refilled in place so banPop, which holds this list, sees the new
                // buildings.
                dto.clear();
                dto.addAll(datas);
            }
        } else if (sendsmsBean != null && method.equals(sendsmsBean.getMethod())) {
            // Re-arms the countdown flag. The ticking itself started when the button was pressed.
            isCountDown = true;
            showToast("验证码已发送!");
        } else if (validateCodeBean != null && method.equals(validateCodeBean.getMethod())) {
            showToast("验证码通过!");
            nextStep();
        }
    }

    private void nextStep() {
        if (dto != null) {
            // The building and door are passed as their displayed labels, and the details screen
            // is started for a REFRESH result.
            new IntentUtils.Builder(this, PropertyDetailsActivity.class)
                    .codeStr("areaDataValue", areaDataValue)
                    .codeStr("buildingId", lease_building.getText().toString())
                    .codeStr("doorId", lease_door.getText().toString())
                    .startAtyFRt(Constants.REFRESH);
        } else {
            showToast("没有该用户信息！");
        }
    }

    @Override
    public void onError(Throwable e) {
        hideLoadingUtil();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PropertyDetailsActivity returns REFRESH after a completed payment, and this screen then
        // closes as well.
        if (requestCode == Constants.REFRESH && resultCode == Constants.REFRESH) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the countdown ticks still queued for the closed screen.
        mHandler.removeCallbacksAndMessages(null);
    }
}
