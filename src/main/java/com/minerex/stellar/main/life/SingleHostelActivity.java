/*
 * Guides the user through a chain of picks (area, building, door number, tenant phone) and then
 * checks an SMS code before opening the detail screen. onCreate asks for the area list. Picking an
 * area sends its district to the server, and the reply fills dto: each building there supplies its
 * door numbers, and each door number supplies its rental records for the phone popup. A pick
 * clears the text and data of every pick below it and drops those popups so they are rebuilt.
 * onNext routes each reply by comparing its method name with each request bean's, and only a
 * successful code check reaches nextStep.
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
import com.minerex.stellar.bean.RepairTypeData;
import com.minerex.stellar.bean.SingleHostelRecordDto;
import com.minerex.stellar.bean.api.MyValidateCodeBean;
import com.minerex.stellar.bean.api.RepairTypeApiBean;
import com.minerex.stellar.bean.api.SendsmsBean;
import com.minerex.stellar.bean.api.SingleHostelBean;
import com.minerex.stellar.utils.Constants;
import com.minerex.stellar.utils.IntentUtils;
import com.minerex.stellar.utils.JsonBinder;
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

/**
 * 单身公寓
 */
@ContentView(R.layout.activity_life_single_hostel)
public class SingleHostelActivity extends BaseActivity implements
        HttpOnNextListener{

    /**
     * Each popup is built on its first show and then reused; setting one to null makes the next
     * show rebuild it from the current list.
     */
    private OnePopupWindow<RepairTypeData> rangePop;  //小区
    private OnePopupWindow<SingleHostelRecordDto> banPop;//楼栋
    private OnePopupWindow<SingleHostelRecordDto.SingleHostelNumberDtosBean> numberPop; //门牌号
    private OnePopupWindow<SingleHostelRecordDto.SingleHostelNumberDtosBean.HostelRentalRecordDtosBean> phonePop; //租客姓名.手机号码
    /**
     * Stays null until the area reply arrives, which is how the area click decides between showing
     * the popup and asking again.
     */
    private List<RepairTypeData> rangeDatas;
    /**
     * Starts empty so the building click can test its size before any reply.
     */
    List<SingleHostelRecordDto> dto;
    /**
     * Cleared and refilled in place from the chosen building rather than replaced.
     */
    private List<SingleHostelRecordDto.SingleHostelNumberDtosBean> numberDatas; //门牌号Data
    /**
     * Refers directly to the chosen door number's rental list; null until a door number is picked.
     */
    private List<SingleHostelRecordDto.SingleHostelNumberDtosBean.HostelRentalRecordDtosBean> phoneDatas;//租客姓名.手机号码Data
    @ViewInject(R.id.lease_area)
    TextView lease_area;
    @ViewInject(R.id.ban)
    TextView lease_building;
    @ViewInject(R.id.doorplate)
    TextView lease_door;
    @ViewInject(R.id.user_phone)
    TextView user_phone;
    @ViewInject(R.id.lease_validate_code)
    TextView lease_validate_code;
    @ViewInject(R.id.get_validate_code)
    TextView get_validate_code;
    /**
     * District is set on each area pick; commit sends it to fetch that area's buildings.
     */
    SingleHostelBean singleHostelBean;
    private RepairTypeApiBean repairTypeBean;
    /**
     * Made only when a tenant is picked, holding that tenant's phone; submitting sets the typed
     * code on it.
     */
    private MyValidateCodeBean validateCodeBean;
    private SendsmsBean sendsmsBean;// 发送验证码bean
    /**
     * Lets the handler keep ticking; number is the seconds left, 60 at rest.
     */
    private boolean isCountDown = true;
    private int number = 60;
    /**
     * sId is the chosen door number's id and pId the chosen tenant's id; nextStep passes both to
     * the detail screen.
     */
    String sId;
    String pId;

    /**
     * Each message lowers number by one. While number is above zero, the handler shows it in the
     * button label and posts the next tick one second later; at zero it resets the button.
     * Example: starting from 60, the first tick shows 59, and the 60th tick reaches 0 and calls
     * resetCountDown.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isCountDown) {
                number--;
                if (number <= 0) {
                    resetCountDown();
                } else {
                    get_validate_code.setText(getResources().getString(
                            R.string.get_identifying_code)
                            + "("
                            + number
                            + ")");
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be injected before initialize and any later use of the fields.
        x.view().inject(this);
        initialize();
        // The lists start empty so the size checks in eventClick work before any reply.
        dto = new ArrayList<>();
        singleHostelBean = new SingleHostelBean(1);
        numberDatas = new ArrayList<>();
        // This activity is both context and listener, so every reply and failure comes back to
        // onNext or onError.
        manager = new HttpManager(this, this);
        showLoadingUtil();
        sendsmsBean = new SendsmsBean("3");
        repairTypeBean = new RepairTypeApiBean("13");
        repairTypeBean.setAreaType(1);
        // The area list is fetched at start so the first tap on the area field can show it at
        // once.
        manager.doHttpDeal(repairTypeBean);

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
                SingleHostelActivity.this.finish();
            }
        });

    }

    @Override
    public void getDataFromWeb(int what) {

    }

    /**
     * Each field checks that the field before it has text, so picks go in the order area,
     * building, door number, tenant.
     */
    @Event({R.id.ban, R.id.doorplate, R.id.get_validate_code, R.id.lease_area, R.id.user_phone, R.id.bottom_tv})
    private void eventClick(View view) {
        switch (view.getId()) {
            case R.id.lease_area:
                // If the start-up reply has not arrived, a tap sends the request again instead of
                // showing a popup, and the user must tap once more after the reply.
                if (rangeDatas != null) {
                    initBuilding();
                } else {
                    repairTypeBean = new RepairTypeApiBean("13");
                    repairTypeBean.setAreaType(1);
                    manager.doHttpDeal(repairTypeBean);
                }
                break;
            case R.id.ban:
                if (!TextUtils.isEmpty(lease_area.getText())) {
                    if (dto.size() > 0) {
                        initBan();
                    } else {
                        showToast("无数据！");
                    }

                } else {
                    showToast("请先选择小区");
                }
                break;
            case R.id.doorplate:
                // Only the area text is checked here; with no building picked, numberDatas is
                // still empty after the area reset, so the no-data toast shows.
                if (!TextUtils.isEmpty(lease_area.getText())) {
                    if (numberDatas.size() > 0) {
                        initNumber();
                    } else {
                        showToast("无数据！");
                    }
                } else {
                    showToast("请先选择小区");
                }
                break;
            case R.id.user_phone:
                if (!TextUtils.isEmpty(lease_door.getText())) {
                    if (phoneDatas.size() > 0) {
                        initPhone();
                    } else {
                        showToast("无数据！");
                    }
                } else {
                    showToast("请先选择门牌号");
                }
                break;
            case R.id.bottom_tv:
                // Only the code check is sent here; the detail screen opens later, from onNext,
                // when that check replies.
                if (checkDataIsNull()) {
                    String validateCode = lease_validate_code.getText().toString();
                    if (TextUtils.isEmpty(validateCode)) {
                        showToast("验证码不能为空");
                        return;
                    }
                    validateCodeBean.setCode(validateCode);
                    manager.doHttpDeal(validateCodeBean);
                }
                break;
            case R.id.get_validate_code://获取验证码
                if (!TextUtils.isEmpty(user_phone.getText())) {
                    getValidateCode();
                } else {
                    showToast("手机号不能为空");
                }
                break;
            default:
                break;
        }

    }

    /**
     * 获取验证码
     */
    public void getValidateCode() {
        // The button is disabled and the countdown started before the SMS request, so it cannot be
        // tapped again until resetCountDown runs.
        get_validate_code.setEnabled(false);
        // A zero delay runs the first tick on the next pass of the message loop, so 59 shows
        // almost at once.
        mHandler.sendEmptyMessageDelayed(0, 0);
        manager.doHttpDeal(sendsmsBean);
    }

    private void resetCountDown() {
        // Removes pending ticks and restores 60 and the plain label; isCountDown ends true so the
        // next request counts down again.
        isCountDown = false;
        number = 60;
        get_validate_code.setEnabled(true);
        mHandler.removeMessages(0);
        get_validate_code.setText(getResources().getString(R.string.get_identifying_code));
        isCountDown = true;
    }

    /**
     * 提交数据
     */
    private void commit() {
        // The loading view shown here is hidden in onNext or onError.
        showLoadingUtil();
        manager.doHttpDeal(singleHostelBean);

    }

    /**
     * 检查数据是否为空
     */
    private boolean checkDataIsNull() {
        // Returns true only when area, building, door number and phone all have text; otherwise it
        // toasts the first empty one in that order and returns false.
        boolean flag = false;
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

    public void initBuilding() { //小区
        if (rangePop == null) {
            rangePop = new OnePopupWindow<RepairTypeData>(this) {

                @Override
                public void setContentToView(TextView tv,
                                             List<RepairTypeData> data, int position) {
                    // Appending an empty string keeps a null name from reaching setText as null.
                    tv.setText(data.get(position).dataName + "");

                }
            };

            rangePop.setDataList(rangeDatas);
            rangePop.setDataChangeListener(new OnPopDataChangeListener<RepairTypeData>() {
                @Override
                public void getData(RepairTypeData superData, RepairTypeData parentData, RepairTypeData childData) {
                    // An area pick resets everything below it and then requests that area's
                    // buildings.
                    lease_area.setText(superData.dataName + "");
                    singleHostelBean.setDistrict(superData.dataValue);
                    showLoadingUtil();
                    lease_building.setText("");
                    lease_door.setText("");
                    user_phone.setText("");
                    dto.clear();
                    numberDatas.clear();
                    // The popups are dropped so they are rebuilt with the new data. onNext
                    // replaces dto with a new list, so a reused building popup would still hold
                    // the old one.
                    rangePop = null;
                    banPop = null;
                    numberPop = null;
                    commit();
                }
            });
        }
        rangePop.show(lease_area);
    }

    public void initBan() { //楼栋
        if (banPop == null) {
            banPop = new OnePopupWindow<SingleHostelRecordDto>(this) {
                @Override
                public void setContentToView(TextView tv, List<SingleHostelRecordDto> data, int position) {
                    tv.setText(data.get(position).getFloor() + "");

                }
            };

            // The popup keeps the dto list object that exists at this moment.
            banPop.setDataList(dto);
            banPop.setDataChangeListener(new OnPopDataChangeListener<SingleHostelRecordDto>() {
                @Override
                public void getData(SingleHostelRecordDto superData, SingleHostelRecordDto parentData, SingleHostelRecordDto childData) {
                    lease_building.setText(superData.getFloor() + "");
                    // Clearing first keeps the previous building's numbers out of the shared list.
                    numberDatas.clear();
                    // Dropped so the door popup is rebuilt for the new building.
                    numberPop = null;
                    numberDatas.addAll(superData.getSingleHostelNumberDtos());
                    lease_door.setText("");
                    user_phone.setText("");
                }
            });
        }
        banPop.show(lease_building);
    }

    public void initNumber() { //门牌号
        if (numberPop == null) {
            numberPop = new OnePopupWindow<SingleHostelRecordDto.SingleHostelNumberDtosBean>(this) {

                @Override
                public void setContentToView(TextView tv,
                                             List<SingleHostelRecordDto.SingleHostelNumberDtosBean> data, int position) {
                    tv.setText(data.get(position).getNumber() + "");
                }
            };

            numberPop.setDataList(numberDatas);
            numberPop.setDataChangeListener(new OnPopDataChangeListener<SingleHostelRecordDto.SingleHostelNumberDtosBean>() {
                @Override
                public void getData(SingleHostelRecordDto.SingleHostelNumberDtosBean superData,
                                    SingleHostelRecordDto.SingleHostelNumberDtosBean parentData,
                                    SingleHostelRecordDto.SingleHostelNumberDtosBean childData) {
                    lease_door.setText(superData.getNumber() + "");
                    sId = superData.getId();
                    // phonePop and the user_phone click both read this same list.
                    phoneDatas = superData.getHostelRentalRecordDtos();
                    user_phone.setText("");
                    // An existing tenant popup is pointed at the new list rather than rebuilt.
                    if (phonePop != null) {
                        phonePop.setDataList(phoneDatas);
                    }
                }
            });
        }
        numberPop.show(lease_door);
    }

    public void initPhone() { //租客姓名和手机号码
        if (phonePop == null) {
            phonePop = new OnePopupWindow<SingleHostelRecordDto.SingleHostelNumberDtosBean.HostelRentalRecordDtosBean>(this) {
                @Override
                public void setContentToView(TextView tv,
                                             List<SingleHostelRecordDto.SingleHostelNumberDtosBean.HostelRentalRecordDtosBean> data, int position) {
                    // A phone longer than ten characters shows its first three characters, four
                    // stars, then characters 7 to 10; for example 12345678901 becomes 123****8901.
                    // A shorter phone shows as is, and an empty one shows a no-data label.
                    if (!TextUtils.isEmpty(data.get(position).getPhone())) {
                        if (data.get(position).getPhone().length() > 10) {
                            String phone = data.get(position).getPhone().substring(0, 3) + "****" + data.get(position).getPhone().substring(7, 11);
                            tv.setText(phone);
                        } else {
                            tv.setText(data.get(position).getPhone());
                        }
                    } else {
                        tv.setText("无数据");
                    }

                }
            };

            phonePop.setDataList(phoneDatas);
            phonePop.setDataChangeListener(new OnPopDataChangeListener<SingleHostelRecordDto.SingleHostelNumberDtosBean.HostelRentalRecordDtosBean>() {
                @Override
                public void getData(SingleHostelRecordDto.SingleHostelNumberDtosBean.HostelRentalRecordDtosBean superData, SingleHostelRecordDto.SingleHostelNumberDtosBean.HostelRentalRecordDtosBean parentData, SingleHostelRecordDto.SingleHostelNumberDtosBean.HostelRentalRecordDtosBean childData) {
                    pId = superData.getId();
                    // The SMS goes to the full phone, while the field shows only the masked form.
                    sendsmsBean.setPhone(superData.getPhone());
                    if (!TextUtils.isEmpty(superData.getPhone()) && superData.getPhone().length() > 10) {
                        String phone = superData.getPhone().substring(0, 3) + "****" + superData.getPhone().substring(7, 11);
                        user_phone.setText(phone);
                    } else {
                        user_phone.setText(superData.getPhone());
                    }
                    // A new check request is made on each pick, so it carries the current tenant's
                    // phone.
                    validateCodeBean = new MyValidateCodeBean(superData.getPhone());
                }
            });
        }
        phonePop.show(user_phone);
    }

    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();
        // The code bean can still be null here, because it is made only when a tenant is picked,
        // hence its null check.
        if (method.equals(repairTypeBean.getMethod())) {
            if (result != null) {
                // A null result leaves the previous list in place.
                rangeDatas = JSONObject.parseArray(result, RepairTypeData.class);
            }
        } else if (method.equals(singleHostelBean.getMethod())) {
            if (result != null) {
                // Replaces the list object; a null result keeps the previous one.
                dto = JsonBinder.parseJsonToList(result, SingleHostelRecordDto.class);
            }
        } else if (sendsmsBean != null && method.equals(sendsmsBean.getMethod())) {
            // The toast confirms the send; the countdown was already started in getValidateCode.
            isCountDown = true;
            showToast("验证码已发送!");
        } else if (validateCodeBean != null && method.equals(validateCodeBean.getMethod())) {
            nextStep();
        }
    }

    private void nextStep() {
        // validateCodeBean holds the phone of the chosen tenant, the one whose code was checked.
        if (dto.size() > 0 && validateCodeBean.getPhone() != null) {
            // Starts the detail screen with both ids and waits for a REFRESH result.
            new IntentUtils.Builder(this, SingleHostelDetailsActivity.class)
                    .codeStr("sId", sId).codeStr("pId", pId).startAtyFRt(Constants.REFRESH);
        } else {
            showToast("没有该用户信息！");
        }
    }

    @Override
    public void onError(Throwable e) {
        // Only the loading view is hidden; a countdown already running keeps going.
        hideLoadingUtil();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The detail screen returns REFRESH after payment, so this screen closes as well.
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
