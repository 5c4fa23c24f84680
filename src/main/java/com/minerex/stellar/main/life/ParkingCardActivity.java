/*
 * Form for applying for a parking card. onCreate starts two RepairTypeApiBean lookups, "7" for
 * parking lots and "8" for card types, while the car colours are a fixed local list. Tapping the
 * parking lot, card type or colour field opens a single-choice popup that is built on first use
 * and reused after that. If a lookup has not arrived yet, the tap sends it again instead, and the
 * user has to tap once more after it arrives. Choosing an entry writes its label into the view and
 * its code into dto. commit checks the fields in a fixed order, copies the typed text into dto and
 * posts a ParkingCardBean; a response to that request shows a success toast and opens the record
 * list.
 */
package com.minerex.stellar.main.life;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.minerex.stellar.R;
import com.minerex.stellar.bean.ParkingCardRecordDto;
import com.minerex.stellar.bean.RepairTypeData;
import com.minerex.stellar.bean.api.ParkingCardBean;
import com.minerex.stellar.bean.api.RepairTypeApiBean;
import com.minerex.stellar.utils.CheckPhoneUtils;
import com.minerex.stellar.utils.IntentUtils;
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

/**
 * name: 停车卡办理.
 */
@ContentView(R.layout.activity_life_parking_card)
public class ParkingCardActivity extends BaseActivity implements HttpOnNextListener {
    @ViewInject(R.id.et_name)
    EditText et_name;
    @ViewInject(R.id.et_contacts)
    EditText et_contacts;
    @ViewInject(R.id.parking_lot)
    TextView parking_lot;
    @ViewInject(R.id.card_type)
    TextView card_type;
    @ViewInject(R.id.et_car)
    EditText et_car;
    @ViewInject(R.id.vehicle_models)
    EditText vehicle_models;
    @ViewInject(R.id.et_color)
    TextView et_color;
    @ViewInject(R.id.et_address)
    EditText et_address;
    @ViewInject(R.id.line_pay)
    TextView line_pay;

    /**
     * Stays null until the "7" lookup succeeds, and it is also replaced when a tap sends the
     * lookup again.
     */
    private RepairTypeApiBean rangeRecordInfoBean;
    /**
     * Parking lot choices. While this is null, tapping parking_lot sends the lookup again instead
     * of opening a popup.
     */
    private List<RepairTypeData> rangeDatas;
    /**
     * Card type choices, where each entry's secondValue is the price shown and stored as the total
     * amount.
     */
    private List<RepairTypeData> mrangeDatas;
    /**
     * Each popup is created only once, so it keeps whatever list it was given when it was built.
     */
    private OnePopupWindow<RepairTypeData> rangePop;
    private OnePopupWindow<RepairTypeData> mrangePop;
    private RepairTypeApiBean repairTypeBean;
    private List<String> carrangeDatas;
    private OnePopupWindow<String> carrangePop;
    private ParkingCardBean parkingCardBean;
    /**
     * Created in onCreate and filled partly by the popups (parking lot code, card type code, total
     * amount) and partly by commit. The same instance is reused for every submission.
     */
    ParkingCardRecordDto dto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initialize();
        // Created after initialize but before any request is sent, so both the popups and onNext
        // can rely on these objects.
        dto = new ParkingCardRecordDto();
        parkingCardBean = new ParkingCardBean();
        manager = new HttpManager(this, this);
        // Both lookups run at once behind a single loading indicator, and whichever response comes
        // first hides it. Responses are told apart only by getMethod().
        this.showLoadingUtil();
        rangeRecordInfoBean = new RepairTypeApiBean("7");
        manager.doHttpDeal(rangeRecordInfoBean);
        repairTypeBean = new RepairTypeApiBean("8");
        manager.doHttpDeal(repairTypeBean);
    }

    @Override
    public void initialize() {
        super.initialize();
        initTitle();
        // The chosen colour is submitted as its displayed text, not as a code.
        carrangeDatas = new ArrayList<>();
        carrangeDatas.add("黑色");
        carrangeDatas.add("白色");
        carrangeDatas.add("红色");
        carrangeDatas.add("棕色");
        carrangeDatas.add("黄色");
        carrangeDatas.add("蓝色");
        carrangeDatas.add("银色");
        carrangeDatas.add("粉红色");
        carrangeDatas.add("绿色");
        carrangeDatas.add("紫色");
        carrangeDatas.add("金色");
        carrangeDatas.add("灰色");
        carrangeDatas.add("橙色");
    }

    private void initTitle() {
        new TitleBuilder(this)
                .setTitleText(getString(R.string.parking_card))
                .setLeftImage()
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).setRightText(getString(R.string.record))
                .setRightTvOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new IntentUtils.Builder(ParkingCardActivity.this, ParkCardRecordActivity.class)
                                .startAty();
                    }
                });
    }

    @Override
    public void getDataFromWeb(int what) {

    }

    @Event({R.id.submission, R.id.et_color, R.id.card_type, R.id.parking_lot})
    private void eventClick(View view) {
        switch (view.getId()) {
            case R.id.parking_lot:
                // Opens the popup only after the lookup has loaded; otherwise it only sends the
                // request again.
                if (rangeDatas != null) {
                    initBuilding();
                } else {
                    rangeRecordInfoBean = new RepairTypeApiBean("7");
                    manager.doHttpDeal(rangeRecordInfoBean);
                }
                break;
            case R.id.submission:
                commit();
                break;
            case R.id.card_type:
                if (mrangeDatas != null) {
                    initmBuilding();
                } else {
                    repairTypeBean = new RepairTypeApiBean("8");
                    manager.doHttpDeal(repairTypeBean);
                }
                break;
            case R.id.et_color:
                // carrangeDatas is filled in initialize, so this check always passes once onCreate
                // has run.
                if (carrangeDatas != null) {
                    initcarBuilding();
                }
                break;
            default:
                break;

        }
    }

    private void commit() {
        // Checks run one after another, and the first one that fails shows its toast and stops.
        // The phone number must be non-empty and pass isMobileNO. Parking lot and card type are
        // checked only through their displayed text, since their codes were put into dto when they
        // were chosen.
        if (TextUtils.isEmpty(et_car.getText())) {
            showToast("车牌号码不能为空");
        } else if (TextUtils.isEmpty(et_color.getText())) {
            showToast("颜色不能为空");
        } else if (TextUtils.isEmpty(et_name.getText())) {
            showToast("姓名不能为空");
        } else if (TextUtils.isEmpty(et_contacts.getText())) {
            showToast("联系电话不能为空");
        } else if (!CheckPhoneUtils.isMobileNO(et_contacts.getText().toString())) {
            showToast(getString(R.string.pwd_change_phone_rl));
        } else if (TextUtils.isEmpty(et_address.getText())) {
            showToast("用户地址不能为空");
        } else if (TextUtils.isEmpty(parking_lot.getText())) {
            showToast("停车场不能为空");
        } else if (TextUtils.isEmpty(card_type.getText())) {
            showToast("停车卡类型不能为空");
        } else if (TextUtils.isEmpty(vehicle_models.getText()) || vehicle_models.getText().toString().equals("请输入")) {
            showToast("车型不能为空");
        } else {//提交
            dto.setCarNo(et_car.getText().toString());
            dto.setColor(et_color.getText().toString());
            dto.setContacts(et_name.getText().toString());
            dto.setContactsTel(et_contacts.getText().toString());
            dto.setAddress(et_address.getText().toString());
            dto.setCarType(vehicle_models.getText().toString());
            dto.setMemberId(getCacheUser().getId());
            // Every new application is sent with status "1", which the details screen maps to
            // showing bottom_pay.
            dto.setStatus("1");
            dto.setRemark("1");
            parkingCardBean.setDto(dto);
            manager.doHttpDeal(parkingCardBean);
        }
    }

    public void initBuilding() {
        if (rangePop == null) {

            rangePop = new OnePopupWindow<RepairTypeData>(this) {
                @Override
                public void setContentToView(TextView tv, List<RepairTypeData> data, int position) {
                    // Reads the item from rangeDatas itself instead of from the data argument, so
                    // the field must still be the list the popup was built with.
                    tv.setText("" + rangeDatas.get(position).dataName);
                }
            };

            rangePop.setDataList(rangeDatas);

            rangePop.setDataChangeListener(new OnPopDataChangeListener<RepairTypeData>() {
                @Override
                public void getData(RepairTypeData superData, RepairTypeData parentData, RepairTypeData childData) {
                    parking_lot.setText("" + superData.dataName);
                    // The popup shows dataName but stores dataValue as the parking lot code.
                    dto.setParkingLot(superData.dataValue);
                }
            });
        }
        rangePop.show(parking_lot);

    }

    public void initmBuilding() {
        if (mrangePop == null) {
            mrangePop = new OnePopupWindow<RepairTypeData>(this) {
                @Override
                public void setContentToView(TextView tv, List<RepairTypeData> data, int position) {
                    // For example, dataName "A" with secondValue "100" is shown as "A   (100元)",
                    // and choosing it puts that same label into card_type.
                    tv.setText(mrangeDatas.get(position).dataName + "   (" + mrangeDatas.get(position).secondValue + "元)");
                }
            };

            mrangePop.setDataList(mrangeDatas);

            mrangePop.setDataChangeListener(new OnPopDataChangeListener<RepairTypeData>() {
                @Override
                public void getData(RepairTypeData superData, RepairTypeData parentData, RepairTypeData childData) {
                    card_type.setText(superData.dataName + "   (" + superData.secondValue + "元)");
                    dto.setCardType(superData.dataValue);
                    // The card's price becomes the application's total amount, which the record
                    // list and payment later use.
                    dto.setTotalAmount(superData.secondValue);
                }
            });
        }
        mrangePop.show(card_type);

    }

    public void initcarBuilding() {
        if (carrangePop == null) {
            carrangePop = new OnePopupWindow<String>(this) {
                @Override
                public void setContentToView(TextView tv, List<String> data, int position) {
                    tv.setText("" + carrangeDatas.get(position));
                }
            };

            carrangePop.setDataList(carrangeDatas);

            carrangePop.setDataChangeListener(new OnPopDataChangeListener<String>() {
                @Override
                public void getData(String superData, String parentData, String childData) {
                    et_color.setText("" + superData);
                }
            });
        }
        carrangePop.show(et_color);

    }

    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();
        // Any response to the submit request counts as success, and the body is not checked.
        // Lookup responses are then matched against the two lookup beans below.
        if (parkingCardBean != null && method.equals(parkingCardBean.getMethod())) {
            showToast("停车卡办理申请提交成功！");
            startActivity(ParkCardRecordActivity.class);
        }
        // A null body leaves the lookup list null, so the next tap on that field sends the lookup
        // again.
        if (result != null) {
            if (method.equals(rangeRecordInfoBean.getMethod())) {
                rangeDatas = JSONObject.parseArray(result, RepairTypeData.class);
            } else if (method.equals(repairTypeBean.getMethod())) {
                mrangeDatas = JSONObject.parseArray(result, RepairTypeData.class);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // Only hides the loader. Lists that failed to load stay null, so a later tap retries them.
        hideLoadingUtil();
    }
}
