/*
 * Runs the internal booking form: the user picks the stay dates, a room type, a room count and a
 * latest arrival time, then enters a contact and sends the booking. Tapping the room type field
 * fetches the room types for the dates shown and caches them in roomData. Choosing a date clears
 * that cache, so the next tap fetches again. Choosing a type rebuilds the shared roomNum list that
 * the count popup reads from. commit validates the fields in a fixed order and posts
 * roomParamBean. onNext tells the two replies apart by their method name.
 */
package com.minerex.stellar.main.life;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.minerex.stellar.R;
import com.minerex.stellar.bean.HouseTypeDto;
import com.minerex.stellar.bean.RepairTypeData;
import com.minerex.stellar.bean.api.HouseTypeApiBean;
import com.minerex.stellar.bean.api.RoomRecordApiBean;
import com.minerex.stellar.bean.api.RoomRecordBean;
import com.minerex.stellar.main.life.timepcker.DateTimePickerDialog;
import com.minerex.stellar.main.life.timepcker.DateUtils;
import com.minerex.stellar.utils.AbDialogUtil;
import com.minerex.stellar.utils.CheckPhoneUtils;
import com.minerex.stellar.utils.CompareDate;
import com.minerex.stellar.utils.JsonBinder;
import com.minerex.stellar.utils.baseui.BaseActivity;
import com.minerex.stellar.utils.network.http.HttpManager;
import com.minerex.stellar.utils.network.listener.HttpOnNextListener;
import com.minerex.stellar.utils.popwindow.OnPopDataChangeListener;
import com.minerex.stellar.utils.popwindow.OnePopupWindow;
import com.minerex.stellar.utils.view.TitleBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 内部预订
 */
@ContentView(R.layout.activity_life_internabooking)
public class InternalBookingActivity extends BaseActivity implements HttpOnNextListener {

    /**
     * Holds a date with no time of day; commit appends " 00:00" or " 23:59" to it before
     * comparing.
     */
    @ViewInject(R.id.start_time)
    TextView start_time;
    @ViewInject(R.id.end_time)
    TextView end_time;
    //房型
    @ViewInject(R.id.house_type)
    TextView house_type;
    //房间
    @ViewInject(R.id.house_amount)
    TextView house_amount;
    //最晚到店时间
    @ViewInject(R.id.latest_time)
    TextView latest_time;
    //联系人
    @ViewInject(R.id.user_name)
    TextView user_name;
    //电话
    @ViewInject(R.id.user_phone)
    TextView user_phone;

    List<RepairTypeData> house_amount_data;
    List<HouseTypeDto> roomData;
    /**
     * One list object that both the type listener and the count popup use: it is cleared and
     * refilled in place, never replaced.
     */
    List<HouseTypeDto.NumRoom> roomNum;

    @ViewInject(R.id.remarkTv)
    TextView remarkTv;
    private RoomRecordApiBean requestBean;
    private HouseTypeApiBean requestTypeBean;
    /**
     * Set back to null whenever a stay date changes, so that initBuilding builds a new popup bound
     * to the freshly fetched roomData.
     */
    OnePopupWindow<HouseTypeDto> roomPop;
    OnePopupWindow<HouseTypeDto.NumRoom> roomNumPop;
    /**
     * Collects the booking: the popup listeners set the room type and count as they are picked,
     * and commit fills in the remaining fields.
     */
    private RoomRecordBean roomParamBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // The manager reports every reply to this activity's onNext or onError.
        manager = new HttpManager(this, this);
        initialize();
    }

    @Override
    public void initialize() {
        super.initialize();
        initTitle();
        initSetup();
    }

    /**
     * 标题
     */
    private void initTitle() {
        new TitleBuilder(this).setTitleText(getString(R.string.internal_booking)).setLeftImage().setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setRightIvOnClickListener(R.mipmap.shop_tab_call, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbDialogUtil.showmAlertDialog(InternalBookingActivity.this, R.layout.call_up_dialog_layout, "是否拨打酒店客服电话", "0000 0000 0000", R.mipmap.icon_phone, new AbDialogUtil.AbDialogOnClickListener() {
                    @Override
                    public void onSubmit() {
                        // Hyphens are stripped and the ends trimmed before the number goes into a
                        // tel: URI; ACTION_DIAL only opens the dialer with the number filled in
                        // and does not place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "0000 0000 0000".replaceAll("-", "").trim()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        AbDialogUtil.dlg.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        AbDialogUtil.dlg.dismiss();
                    }
                });
            }
        }) ;
    }

    private void initSetup() {
        house_amount_data = new ArrayList<>();
        roomNum = new ArrayList<>();
        roomParamBean = new RoomRecordBean();
    }


    @Override
    public void getDataFromWeb(int what) {

    }

    /**
     * xUtils wires these six view ids to this method; it depends on the injection done in
     * onCreate.
     */
    @Event(value = {R.id.start_time, R.id.end_time, R.id.confirm_submission, R.id.house_type, R.id.house_amount, R.id.latest_time})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_time://开始时间
                String stimes = start_time.getText().toString();
                // The last argument selects the picker mode: 1 is the start date, 2 the end date,
                // and 3 the latest arrival time, which is the only mode that keeps hours and
                // minutes.
                showTimes(stimes, start_time, 1);
                break;
            case R.id.end_time://结束时间
                String etimes = end_time.getText().toString();
                showTimes(etimes, end_time, 2);
                break;
            case R.id.house_type://房型
                if (TextUtils.isEmpty(start_time.getText().toString()) || TextUtils.isEmpty(end_time.getText().toString())) {
                    showToast("请先选择入住时间和结束时间");
                } else {
                    // Room types are fetched with the dates shown at that time. Later taps reuse
                    // roomData without a new request until a date is changed.
                    if (roomData != null) {
                        initBuilding();
                        return;
                    }
                    // The loading indicator stays up until onNext or onError hides it.
                    showLoadingUtil();
                    requestTypeBean = new HouseTypeApiBean(start_time.getText().toString(), end_time.getText().toString());
                    manager.doHttpDeal(requestTypeBean);
                }
                break;
            case R.id.house_amount://房间
                // The count list is only built when a type is picked, so the count popup cannot
                // open before that.
                if (TextUtils.isEmpty(house_type.getText())) {
                    showToast("请先选择房间类型");
                    return;
                }
                initBan();
                break;
            case R.id.latest_time://最晚到店
                String ltimes = latest_time.getText().toString();
                showTimes(ltimes, latest_time, 3);
                break;
            case R.id.confirm_submission:   // 提交

                commit();
                break;
        }
    }

    public void commit() {
        String startTime = start_time.getText().toString();
        String endTime = end_time.getText().toString();
        String latestTime = latest_time.getText().toString();
        String houseType = house_type.getText().toString();
        String houseNum = house_amount.getText().toString();
        String userName = user_name.getText().toString();
        String userPhone = user_phone.getText().toString();
        // Formats the current time in the same pattern as the padded dates, so it can be compared
        // with them as text.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Only the first failed check is reported. The checks for empty start and end times
        // further down repeat earlier ones and never fire.
        if (TextUtils.isEmpty(startTime)) {
            showToast("请选择开始时间");
        } else if (TextUtils.isEmpty(endTime)) {
            showToast("请选择结束时间");
        } else if (TextUtils.isEmpty(houseType)) {
            showToast("请选择房型");
        } else if (TextUtils.isEmpty(houseNum)) {
            showToast("请选择房间数量");
        } else if (TextUtils.isEmpty(startTime)) {
            showToast("请选择开始时间");
        } else if (TextUtils.isEmpty(endTime)) {
            showToast("请选择结束时间");
        } else if (TextUtils.isEmpty(latestTime)) {
            showToast("请选择最晚到店时间");
        } else if (TextUtils.isEmpty(userName)) {
            showToast("请输入联系人");
        } else if (TextUtils.isEmpty(userPhone)) {
            showToast("请输入联系电话");
        } else if (!CheckPhoneUtils.isMobileNO(userPhone)) {
            showToast(getString(R.string.pwd_change_phone_rl));
        } else if (CompareDate.compare(formatter.format(new Date(System.currentTimeMillis())), startTime + " 23:59")) {
            showToast("开始时间不能小于当前时间！");
        } else if (CompareDate.compare(formatter.format(new Date(System.currentTimeMillis())), endTime + " 23:59")) {
            showToast("结束时间不能小于当前时间！");
        } else if (CompareDate.compare(startTime + " 00:00", endTime + " 23:59")) {
            showToast("结束时间不能小于开始时间！");
        } else if (CompareDate.compare(latestTime + " 00:00", endTime + " 23:59")) {
            showToast("最晚到店时间不能大于结束时间！");
        } else if (CompareDate.compare(formatter.format(new Date(System.currentTimeMillis())), latestTime)) {
            showToast("最晚到店时间不能小于当前时间！");
        } else {
            showLoadingUtil();

            // The room type and count are not set here; the popup listeners already wrote them
            // into roomParamBean.
            roomParamBean.setReserveStartTime(startTime);
            roomParamBean.setReserveEndTime(endTime);
            roomParamBean.setLastArrivalTime(latestTime);
            roomParamBean.setContacts(userName);
            roomParamBean.setContactsTel(userPhone);
            roomParamBean.setRemark(remarkTv.getText().toString());

            requestBean = new RoomRecordApiBean(roomParamBean);
            manager.doHttpDeal(requestBean);
        }
    }

    public void showTimes(String stimes, final TextView dataTv, final int type) {
        // The picker opens at the time the field currently shows.
        DateTimePickerDialog sdialog = new DateTimePickerDialog(this, DateUtils.getLongTimes(stimes));
        sdialog.show();
        sdialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
            @Override
            public void OnDateTimeSet(AlertDialog dialog, long date) {
                if (type == 3)
                    dataTv.setText(DateUtils.getyyMMddHHmmTime(date));
                else {
                    // Only the start and end dates clear the room type cache; a new latest arrival
                    // time keeps it.
                    dataTv.setText(DateUtils.getyyMMddTime(date));
                    // New stay dates need the room types of that period, asked again on the next tap.
                    roomData = null;
                    roomPop = null;
                }
            }
        });
    }

    /**
     * The popup is built when missing and bound to roomData at creation; later calls only show it again.
     */
    public void initBuilding() {
        if (roomPop == null) {
            roomPop = new OnePopupWindow<HouseTypeDto>(this) {

                @Override
                public void setContentToView(TextView tv, List<HouseTypeDto> data, int position) {
                    // Concatenating with "" turns a null name into the text "null" rather than
                    // throwing.
                    tv.setText(data.get(position).getRoomTypeName() + "");
                }
            };
            roomPop.setDataList(roomData);
            roomPop.setDataChangeListener(new OnPopDataChangeListener<HouseTypeDto>() {
                @Override
                public void getData(HouseTypeDto superData, HouseTypeDto parentData, HouseTypeDto childData) {
                    house_type.setText(superData.getRoomTypeName() + "");
                    roomParamBean.setRoomType(superData.getRoomType());
                    // A new type clears the chosen count on screen. The count already stored in
                    // roomParamBean stays there until a new count is picked.
                    house_amount.setText("");
                    roomNum.clear();
                    // For example, a number of "3" gives the entries 1, 2 and 3, and "0" gives an
                    // empty list. Text that is not a number makes parseInt throw
                    // NumberFormatException.
                    int number = Integer.parseInt(superData.getNumber());
                    for (int i = 1; i <= number; i++) {
                        HouseTypeDto.NumRoom room = new HouseTypeDto.NumRoom();
                        room.setNum(i + "");
                        roomNum.add(room);
                    }
                    // A count popup created later picks up roomNum in initBan instead.
                    if (roomNumPop != null) {
                        roomNumPop.setDataList(roomNum);
                    }
                }
            });
        }
        roomPop.show(house_type);
    }


    public void initBan() {
        if (roomNumPop == null) {
            roomNumPop = new OnePopupWindow<HouseTypeDto.NumRoom>(this) {

                @Override
                public void setContentToView(TextView tv, List<HouseTypeDto.NumRoom> data, int position) {
                    tv.setText(data.get(position).getNum() + "");
                }
            };
            // Binds the shared roomNum list, so a count popup created once reads the entries of
            // whichever type was picked last.
            roomNumPop.setDataList(roomNum);
            roomNumPop.setDataChangeListener(new OnPopDataChangeListener<HouseTypeDto.NumRoom>() {
                @Override
                public void getData(HouseTypeDto.NumRoom superData, HouseTypeDto.NumRoom parentData, HouseTypeDto.NumRoom childData) {
                    house_amount.setText(superData.getNum() + "");
                    roomParamBean.setRoomNum(superData.getNum());
                }
            });
        }
        roomNumPop.show(house_amount);
    }

    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();
        // The room type reply is checked first. requestTypeBean is set before any submit can pass
        // validation, because the type field only gets its text from the type popup.
        if (method.equals(requestTypeBean.getMethod())) {
            if (!TextUtils.isEmpty(result)) {
                // Only an empty string leads to the no-data toast; a reply that parses to an empty
                // list still opens the popup.
                roomData = JsonBinder.parseJsonToList(result, HouseTypeDto.class);
                initBuilding();
            } else {
                showToast("暂无房型数据");
            }
        } else if (method.equals(requestBean.getMethod())) {
            showToast("提交成功!");
            // The activity only closes on a successful submit.
            finish();
        }

    }

    @Override
    public void onError(Throwable e) {
        // No state is reset on an error. If the room type fetch fails, roomData stays null, so the
        // next tap asks again.
        hideLoadingUtil();
        showToast("网络异常,请稍后再试");
    }
}
