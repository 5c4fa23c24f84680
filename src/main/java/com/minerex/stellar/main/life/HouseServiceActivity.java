/*
 * Booking form for a home service: the user picks a service type and a building from popups, picks
 * a date and time, types name, phone and address, and submits. onCreate fires two lookup requests
 * whose replies fill the two option lists in onNext; a popup opens only once its list has arrived,
 * and a click before that sends the lookup again. Service type and time choices are written
 * straight into the shared HouseServiceDto, while typed fields are copied in only by commit after
 * every check passes. A successful submit opens the record list and closes this screen.
 */
package com.minerex.stellar.main.life;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.minerex.stellar.R;
import com.minerex.stellar.bean.HouseServiceDto;
import com.minerex.stellar.bean.RepairTypeData;
import com.minerex.stellar.bean.api.HouseSeviceBean;
import com.minerex.stellar.bean.api.RepairTypeApiBean;
import com.minerex.stellar.main.life.timepcker.DateTimePickerDialog;
import com.minerex.stellar.main.life.timepcker.DateUtils;
import com.minerex.stellar.utils.CheckPhoneUtils;
import com.minerex.stellar.utils.CompareDate;
import com.minerex.stellar.utils.IntentUtils;
import com.minerex.stellar.utils.baseui.BaseActivity;
import com.minerex.stellar.utils.network.http.HttpManager;
import com.minerex.stellar.utils.network.listener.HttpOnNextListener;
import com.minerex.stellar.utils.popwindow.OnPopDataChangeListener;
import com.minerex.stellar.utils.popwindow.OnePopupWindow;
import com.minerex.stellar.utils.view.TitleBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @description: 家政服务
 */
@ContentView(R.layout.activity_house_service)
public class HouseServiceActivity extends BaseActivity implements HttpOnNextListener{

    @ViewInject(R.id.service_type)
    TextView service_type;
    @ViewInject(R.id.line_pay)
    TextView line_pay;
    @ViewInject(R.id.indoor_time)
    TextView indoor_time;
    @ViewInject(R.id.parking_lot)
    TextView parking_lot;
    @ViewInject(R.id.service_hint)
    TextView service_hint;
    @ViewInject(R.id.et_name)
    EditText et_name;
    @ViewInject(R.id.et_contacts)
    EditText et_contacts;
    @ViewInject(R.id.et_address)
    EditText et_address;
    /**
     * 服务类型集合
     */
    private List<RepairTypeData> mrangeDatas;
    /**
     * 服务类型下拉
     */
    private OnePopupWindow<RepairTypeData> mrangePop;
    /**
     * 楼栋集合
     */
    private List<RepairTypeData> rangeDatas;
    /**
     * 楼栋下拉
     */
    private OnePopupWindow<RepairTypeData> rangePop;
    /**
     * 存放实体
     */
    private RepairTypeApiBean rangeRecordInfoBean;
    /**
     * Lookup bean for the service type list; it is rebuilt on a click while the list is still
     * null, and onNext tells its reply apart by its method name.
     */
    private RepairTypeApiBean repairTypeBean;
    /**
     * Booking payload filled in two stages: serve type and appointment time when picked, then
     * name, phone, address and submitter id in commit.
     */
    HouseServiceDto dto;
    /**
     * Submit request; it wraps dto and is sent only from commit.
     */
    HouseSeviceBean houseSeviceBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //依赖注入
        x.view().inject(this);
        initialize();
        dto = new HouseServiceDto();
        houseSeviceBean = new HouseSeviceBean();
        manager = new HttpManager(this, this);
        // Both lookups start at once; replies may arrive in either order because onNext routes
        // them by method name.
        rangeRecordInfoBean = new RepairTypeApiBean("3");
        manager.doHttpDeal(rangeRecordInfoBean);

        repairTypeBean = new RepairTypeApiBean("16");
        manager.doHttpDeal(repairTypeBean);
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
                })
                .setRightText(getString(R.string.record))
                .setRightTvOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new IntentUtils.Builder(HouseServiceActivity.this, HouseServiceRecordActivity.class)
                                .startAty();
                    }
                });
    }

    @Override
    public void getDataFromWeb(int what) {

    }



    @Event({R.id.parking_lot, R.id.indoor_time,R.id.service_type,R.id.submission})
    private void eventClick(View view) {
        switch (view.getId()) {
            case R.id.parking_lot:
                // While the building list is null (reply not yet in, or failed), the click only
                // requests it again; the popup opens on a later click.
                if (rangeDatas == null) {
                    rangeRecordInfoBean = new RepairTypeApiBean("3");
                    manager.doHttpDeal(rangeRecordInfoBean);
                } else {
                    initBuilding();
                }
                break;
            case R.id.indoor_time:
                String stimes = indoor_time.getText().toString();
                // The picker starts at the time already shown, parsed from the view text by
                // DateUtils.getLongTimes.
                DateTimePickerDialog sdialog = new DateTimePickerDialog(
                        this, DateUtils.getLongTimes(stimes));
                sdialog.show();
                sdialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
                    @Override
                    public void OnDateTimeSet(AlertDialog dialog, long date) {
                        // The same formatted string goes to the view and to dto, so the time shown
                        // is the time submitted.
                        indoor_time.setText(DateUtils.getyyMMddHHmmTime(date));
                        dto.setAppointmentTime(DateUtils.getyyMMddHHmmTime(date));
                    }
                });
                break;
            case R.id.service_type:
                // Same rule as the building field: a null list means this click only re-requests
                // it.
                if (mrangeDatas == null) {
                    repairTypeBean = new RepairTypeApiBean("16");
                    manager.doHttpDeal(repairTypeBean);
                } else {
                    initmBuilding();
                }
                break;
            case R.id.submission:
                commit();
                break;
            default:
                break;
        }
    }

    /**
     * function:提交进行校验
     */
    private void commit() {
        // This pattern is used only to format the current time for the last check.
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm");
        // Checks run in order and stop at the first failure with a toast, so each tap shows at
        // most one message.
        if (TextUtils.isEmpty(service_type.getText())) {
            showToast("请选择服务类型");
            return;
        }if (TextUtils.isEmpty(et_name.getText())) {
            showToast("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(et_contacts.getText())) {
            showToast("请输入联系电话");
            return;
        }
        // A non-empty phone must also pass CheckPhoneUtils.isMobileNO.
        if (!CheckPhoneUtils.isMobileNO(et_contacts.getText()
                .toString())) {
            showToast(getString(R.string.pwd_change_phone_rl));
            return;
        }
        if (TextUtils.isEmpty(et_address.getText())) {
            showToast("请输入地址");
            return;
        }
        // After the empty check, the current time as yyyy-MM-dd HH:mm is compared with the shown
        // time plus " 23:59"; when CompareDate.compare returns true, the booking is refused.
        if (TextUtils.isEmpty(indoor_time.getText())) {
            showToast("请选择预约时间");
            return;
        } else if (CompareDate.compare(formatter.format(new Date(System
                .currentTimeMillis())), indoor_time.getText() + " 23:59"))
        {
            showToast("预约不能小于当前时间！");
            return;
        }
        // Typed fields reach dto only here, after every check passed; serve type and time were
        // already set by the pickers.
        dto.setUserName(et_name.getText().toString());
        dto.setUserTel(et_contacts.getText().toString());
        dto.setAddress(et_address.getText().toString());
        dto.setSubmitterId(getCacheUser().getId());
        houseSeviceBean.setDto(dto);
        manager.doHttpDeal(houseSeviceBean);
        // The loading indicator is hidden again by onNext or onError.
        showLoadingUtil();
    }

    /**
     * function:楼栋或楼层下拉
     */
    public void initBuilding() {
        // The popup is built once, on first use, and reused on later taps.
        if (rangePop == null) {
            rangePop = new OnePopupWindow<RepairTypeData>(this) {
                @Override
                public void setContentToView(TextView tv, List<RepairTypeData> data, int position) {
                    // Row text is read from the rangeDatas field by position, not from the data
                    // argument.
                    tv.setText("" + rangeDatas.get(position).dataName);
                }

            };
            rangePop.setDataList(rangeDatas);
            rangePop.setDataChangeListener(new OnPopDataChangeListener<RepairTypeData>() {

                @Override
                public void getData(RepairTypeData superData,
                                    RepairTypeData parentData, RepairTypeData childData) {
                    // Only the view text changes; the chosen building is not written to dto.
                    parking_lot.setText("" + superData.dataName);
                }
            });
        }

        rangePop.show(parking_lot);

    }
    /**
     * function:服务类型下拉
     */
    public void initmBuilding() {
        if (mrangePop == null) {
            mrangePop = new OnePopupWindow<RepairTypeData>(this) {
                @Override
                public void setContentToView(TextView tv, List<RepairTypeData> data, int position) {
                    // Row text comes from the mrangeDatas field by position.
                    tv.setText("" + mrangeDatas.get(position).dataName);
                }

            };
            mrangePop.setDataList(mrangeDatas);
            mrangePop.setDataChangeListener(new OnPopDataChangeListener<RepairTypeData>() {

                @Override
                public void getData(RepairTypeData superData,
                                    RepairTypeData parentData, RepairTypeData childData) {
                    service_type.setText("" + superData.dataName);
                    // dataValue is the value submitted as the serve type; dataName is only
                    // displayed.
                    dto.setServeType(superData.dataValue);
                    String secondValue = superData.secondValue;
                    // "*费用" is three characters, so the red span starts at index 3 and ends after
                    // secondValue; for secondValue "50" the text is "*费用50元" and indexes 3 to 5,
                    // the "50", turn red.
                    Spannable span = new SpannableString("*费用"+secondValue+"元");
                    span.setSpan(new ForegroundColorSpan(Color.RED), 3, secondValue.length()+3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    service_hint.setText(span);
                }
            });
        }

        mrangePop.show(service_type);

    }

    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();
        // Responses are matched by getMethod in the order building list, service types, submit. If
        // two beans report the same method, only the first matching branch runs.
        if (method.equals(rangeRecordInfoBean.getMethod())) {
            rangeDatas = JSONObject.parseArray(result, RepairTypeData.class);
        }else if (method.equals(repairTypeBean.getMethod())) {
            mrangeDatas = JSONObject.parseArray(result, RepairTypeData.class);
        }else if (method.equals(houseSeviceBean.getMethod())) {
            // On success, the record list opens and this form finishes, so going back does not
            // return to the filled form.
            showToast("预约成功");
            startActivity(HouseServiceRecordActivity.class);
            finish();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Only the indicator is hidden; a failed lookup leaves its list null, so the next tap on
        // that field sends the request again.
        hideLoadingUtil();
    }
}
