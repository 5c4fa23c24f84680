/*
 * Builds a vehicle service order. The user picks a vehicle from the vehicle list, checks service
 * items loaded from the server, enters a location and a remark, and may attach photos. Checked
 * items keep a running price total in the sum view, and that text is also sent as the order
 * amount. On submit, photos (if any) are uploaded first; the "UpLoad" response stores resource
 * records on dto and then calls commit. A non-empty order response opens the cashier screen, and
 * when the cashier returns REFRESH this screen finishes. One HttpManager delivers every response
 * to onNext, which tells them apart by method name.
 */
package com.minerex.stellar.main.life;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.minerex.stellar.R;
import com.minerex.stellar.adapter.OnPhotoDeleteListener;
import com.minerex.stellar.adapter.PublicCameraAdapter;
import com.minerex.stellar.adapter.ServiceTypeAdapter;
import com.minerex.stellar.adapter.baseItem.AdapterItem;
import com.minerex.stellar.adapter.baseItem.CommonRcvAdapter;
import com.minerex.stellar.app.MainApplication;
import com.minerex.stellar.bean.CarServiceRecordDto;
import com.minerex.stellar.bean.FoundFlowCSBean;
import com.minerex.stellar.bean.RepairTypeData;
import com.minerex.stellar.bean.ResourceRecordDtos;
import com.minerex.stellar.bean.VehicleRecordDto;
import com.minerex.stellar.bean.api.RepairTypeApiBean;
import com.minerex.stellar.bean.api.VehicleSevicesBean;
import com.minerex.stellar.camera.UploadingPhotosChooseBox;
import com.minerex.stellar.main.shopfacade.CashierDeskActivity;
import com.minerex.stellar.utils.Constants;
import com.minerex.stellar.utils.JsonBinder;
import com.minerex.stellar.utils.MathUtils;
import com.minerex.stellar.utils.MyLog;
import com.minerex.stellar.utils.MyToast;
import com.minerex.stellar.utils.UploadImageUtils;
import com.minerex.stellar.utils.baseui.BaseActivity;
import com.minerex.stellar.utils.network.http.HttpManager;
import com.minerex.stellar.utils.network.listener.HttpOnNextListener;
import com.minerex.stellar.utils.view.LoadMoreRecyclerView;
import com.minerex.stellar.utils.view.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 车务服务
 */

@ContentView(R.layout.activity_life_vehicleservices)
public class VehicleServicesActivity extends BaseActivity implements OnPhotoDeleteListener, HttpOnNextListener {
    @ViewInject(R.id.rcv_accrssory)
    LoadMoreRecyclerView rcv_accrssory;
    /**
     * This starts as the photo adapter, and setAdapter later replaces it with the service-item
     * adapter. For that reason the photo code goes through rcv_accrssory.getAdapter() instead of
     * this field.
     */
    CommonRcvAdapter rcv_adapter;

    private RepairTypeApiBean repairTypeBean;
    @ViewInject(R.id.add_vehicle)
    TextView add_vehicle;
    @ViewInject(R.id.edt_location)
    EditText edt_location;
    @ViewInject(R.id.service_lisetView)
    RecyclerView service_lisetView;
    @ViewInject(R.id.edt_remark)
    EditText edt_remark;
    @ViewInject(R.id.sum)
    TextView sum;
    /**
     * Running price total of the checked service items, changed only by the checkbox callback in
     * setAdapter.
     */
    double amount;
    VehicleRecordDto cdto;
    VehicleSevicesBean vehicleSevicesBean;
    CarServiceRecordDto dto;
    List<Integer> list;
    String cartype;
    String checkType;
    /**
     * Photo items with the foot add-button item kept last. Code that adds photos removes the last
     * element, appends the photos, then appends foot again.
     */
    private List<FoundFlowCSBean> rcv_accrssory_data = new ArrayList<>();//配件汇报
    private FoundFlowCSBean foot;
    private List<RepairTypeData> mrangeDatas;//服务项目清单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initialize();
        showLoadingUtil();
        //服务项目清单
        mrangeDatas = new ArrayList<>();

        vehicleSevicesBean = new VehicleSevicesBean();
        dto = new CarServiceRecordDto();
        // An order sent without photos therefore carries an empty resource list.
        dto.setResourceRecordDtos(new ArrayList<>());
        list = new ArrayList<>();
        manager = new HttpManager(this, this);

        getMount();
    }

    @Override
    public void initialize() {
        super.initialize();
        initTitle();
        initSetup();
    }


    public void getMount() {
        // onNext matches the response by this bean's method and builds the service checkbox list
        // from it.
        repairTypeBean = new RepairTypeApiBean("12");
        manager.doHttpDeal(repairTypeBean);
    }

    private void initTitle() {
        new TitleBuilder(this)
                .setTitleText(getString(R.string.vehicle_service))
                .setLeftImage()
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

    }

    private void initSetup() {
        // Starts at 0.00 to match amount, which begins at zero.
        sum.setText("0.00");
        setRecycleViewAdapter();//配件汇报适配器
    }

    private void setRecycleViewAdapter() {
        foot = new FoundFlowCSBean();
        foot.setHeaderPath(R.mipmap.addpic);
        // Type 0 marks the add-button item; photo items are created with type 1.
        foot.setType(0);
        rcv_accrssory_data.add(foot);
        setRecyclerViewAttr(rcv_accrssory);
        rcv_adapter = new CommonRcvAdapter<FoundFlowCSBean>(rcv_accrssory_data) {
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {
                PublicCameraAdapter publicCameraAdapter = new PublicCameraAdapter(VehicleServicesActivity.this, VehicleServicesActivity.this);
                // Every item created by this adapter opens the photo picker when its choose action
                // fires.
                publicCameraAdapter.setChooseImageListener(new PublicCameraAdapter.ChooseImageListener() {
                    @Override
                    public void onChoose() {
                        chooseImg();
                    }
                });
                return publicCameraAdapter;
            }
        };
        rcv_accrssory.setAdapter(rcv_adapter);
    }


    @Override
    public void getDataFromWeb(int what) {

    }

    @Event({R.id.add_vehicle, R.id.line_pay})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_vehicle://选择车辆
                // Request code 1 selects the branch in onActivityResult that reads the chosen
                // vehicle.
                startActivityForResult(VehicleRecordActivitys.class, 1);
                break;
            case R.id.line_pay:
                if (checkDataIsNull()) {
                    // size minus 1 leaves out the trailing foot item. For example, two photos give
                    // size 3, and the loop reads indices 0 and 1. If only foot is present, the
                    // order is sent directly.
                    if ((rcv_accrssory_data.size() - 1) != 0) {
                        List<String> images = new ArrayList<>();
                        for (int i = 0; i < rcv_accrssory_data.size() - 1; i++) {
                            images.add(rcv_accrssory_data.get(i).getImagePath());
                        }
                        // The upload result comes back to onNext as "UpLoad", and that branch
                        // calls commit.
                        UploadImageUtils.UpLoadImages(images, manager);
                        showLoadingUtil();
                    } else {
                        commit();
                    }
                }
                break;
        }
    }

    public void toCashierDesk(String result) {
        Intent intent = new Intent(this, CashierDeskActivity.class);

        // If the sum text is empty, "0" is sent to the cashier instead.
        intent.putExtra("extra_sum", TextUtils.isEmpty(sum.getText().toString()) ? "0" : sum.getText().toString());
        intent.putExtra("extra_payid", result);
        intent.putExtra("extra_key", 8);
        // Request code REFRESH pairs with the onActivityResult branch that finishes this screen
        // once the cashier returns REFRESH.
        startActivityForResult(intent, Constants.REFRESH);
    }

    private void commit() {
        showLoadingUtil();
        dto.setCarPosition(edt_location.getText().toString());
        dto.setRemark(edt_remark.getText().toString());
        dto.setIsPay("0");
        // The amount is the displayed sum text, already rounded to two places by the checkbox
        // callback.
        dto.setAmount(sum.getText().toString());
        dto.setMemberId(getCacheUser().getId());
        dto.setMemberName(getCacheUser().getMemberName());
        // Reset on each commit so a retry does not append again. It becomes a comma-prefixed list
        // of 1-based positions: items at indices 0 and 2 give ",1,3".
        checkType = "";
        for (int i = 0; i < mrangeDatas.size(); i++) {
            if (mrangeDatas.get(i).isselect) {
                checkType += "," + (i + 1);
            }
        }
        dto.setServiceType(checkType);
        vehicleSevicesBean.setDto(dto);
        manager.doHttpDeal(vehicleSevicesBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Vehicle list result. The car number is both shown on the button and stored on dto, and
        // the car type is kept in cartype.
        if (requestCode == 1 && resultCode == Constants.REFRESH && data != null) {
            cdto = (VehicleRecordDto) data.getSerializableExtra("extra_key");
            if (cdto != null) {
                add_vehicle.setText(cdto.getCarNo());
                dto.setCarId(cdto.getCarNo());
                add_vehicle.setText(cdto.getCarNo());
                cartype = cdto.getCarType();
                String carId = cdto.getCarNo();
                dto.setCarId(carId);
            }
        } else if (requestCode == Constants.CODE_PHOTO) {
            FoundFlowCSBean applyAccessoryBean = new FoundFlowCSBean();
            applyAccessoryBean.setType(1);
            // Picker result: foot is removed, one photo item is appended per path, and then foot
            // is appended again.
            if (null != data && resultCode == Constants.CODE_PHOTO && data.getStringArrayListExtra("photos").size() > 0) {
                rcv_accrssory_data.remove(rcv_accrssory_data.size() - 1);
                List<String> paths = data.getStringArrayListExtra("photos");
                for (String path : paths) {
                    FoundFlowCSBean mapplyAccessoryBean = new FoundFlowCSBean();
                    mapplyAccessoryBean.setType(1);
                    mapplyAccessoryBean.setImagePath(path);
                    rcv_accrssory_data.add(mapplyAccessoryBean);
                    MyLog.e("zzz", "图片路径===" + path);
                }
                rcv_accrssory.getAdapter().notifyDataSetChanged();
                rcv_accrssory_data.add(foot);
            }
            // Camera result under the same request code adds one photo through setPhotoData; a
            // blank path is ignored.
            if (resultCode == Constants.CODE_CAMERA && null != data) {
                String imagePath = data.getExtras().getString("imgPath");
                if (!StringUtils.isBlank(imagePath)) {
                    applyAccessoryBean.setImagePath(imagePath);
                    setPhotoData(applyAccessoryBean);
                }
            }
        } else if (resultCode == Constants.REFRESH && requestCode == Constants.REFRESH) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns true only when every input is present. Checks run in this order: vehicle, location,
     * at least one service item, remark. Only the first missing one is toasted. The button's
     * placeholder text counts as no vehicle chosen.
     */
    private boolean checkDataIsNull() {
        boolean isNotNull = false;
        boolean checkIsNotNull = false;
        for (int i = 0; i < mrangeDatas.size(); i++) {
            if (mrangeDatas.get(i).isselect) {
                checkIsNotNull = true;
                break;
            }
        }

        if (TextUtils.isEmpty(add_vehicle.getText()) || add_vehicle.getText().equals("点击添加")) {
            MyToast.makeText("请选择服务车辆!");
            isNotNull = false;
        } else if (TextUtils.isEmpty(edt_location.getText())) {
            MyToast.makeText("请输入车辆位置");
            isNotNull = false;
        } else if (!checkIsNotNull) {
            MyToast.makeText("请选择洗车服务!");
            isNotNull = false;
        } else if (TextUtils.isEmpty(edt_remark.getText())) {
            MyToast.makeText("请填写备注");
            isNotNull = false;
        } else {
            isNotNull = true;
        }
        return isNotNull;
    }

    private void setRecyclerViewAttr(LoadMoreRecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Photos sit in a horizontal row, and auto load-more is turned off because the list is
        // local.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);//默认是Vertical（垂直）的
        recyclerView.setAutoLoadMoreEnable(false);

    }

    /**
     * Called on each service-item response to bind the current mrangeDatas list. It overwrites
     * rcv_adapter but leaves amount unchanged.
     */
    private void setAdapter() {
        service_lisetView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        service_lisetView.setLayoutManager(linearLayoutManager);//默认是Vertical（垂直）的

        rcv_adapter = new CommonRcvAdapter<RepairTypeData>(mrangeDatas) {
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {
                ServiceTypeAdapter adapter = new ServiceTypeAdapter(VehicleServicesActivity.this, new ServiceTypeAdapter.SelectCheckBoxListener() {
                    @Override
                    public void check(int position,boolean b) {
                        // amount is a running total. Each toggle adds or subtracts that item's
                        // secondValue. For example, selecting 30 and 15.5 gives 45.5, and
                        // deselecting 30 leaves 15.5. secondValue must parse as a double.
                        if (b) {
                            amount+=Double.parseDouble(mrangeDatas.get(position).getSecondValue());
                            mrangeDatas.get(position).setIsselect(true);
                        } else {
                            amount-=Double.parseDouble(mrangeDatas.get(position).getSecondValue());
                            mrangeDatas.get(position).setIsselect(false);
                        }
                        // The total is rounded to two places for display, and commit sends this
                        // text.
                        sum.setText(MathUtils.save2Points(amount) + "");
                    }
                });
                return adapter;
            }
        };
        service_lisetView.setAdapter(rcv_adapter);
    }


    /**
     * Inserts the photo just before foot, so the add button stays last.
     */
    public void setPhotoData(FoundFlowCSBean applyAccessoryBean) {
        rcv_accrssory_data.remove(rcv_accrssory_data.size() - 1);
        rcv_accrssory_data.add(applyAccessoryBean);
        rcv_accrssory_data.add(foot);
        rcv_accrssory.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onDelete(int position) {
        // Removes the item at the adapter position reported by the photo item.
        rcv_accrssory_data.remove(position);
        rcv_accrssory.getAdapter().notifyDataSetChanged();
    }

    public void chooseImg() {
        Intent intent = new Intent(VehicleServicesActivity.this, UploadingPhotosChooseBox.class);
        // This static field sets the photo limit to 9 before the picker opens.
        MainApplication.maxSelectPhotoNum = 9;
        startActivityForResult(intent, Constants.CODE_PHOTO);
    }

    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();
        // An empty order response drops through to the other branches, and unless its method
        // matches one of them, only the loading view is hidden.
        if (method.equals(vehicleSevicesBean.getMethod()) && !TextUtils.isEmpty(result)) {
            toCashierDesk(result);
        } else if (method.equals(repairTypeBean.getMethod())) {//获取项目
            // Replaces the list reference, so setAdapter must run next to bind the new list.
            mrangeDatas = JSONObject.parseArray(result,
                    RepairTypeData.class);
            setAdapter();
        } else if (method.equals("UpLoad")) {
            // The uploaded image records go onto dto before commit sends the order.
            dto.setResourceRecordDtos(JsonBinder.parseJsonToList(result, ResourceRecordDtos.class));
            commit();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Errors only hide the loading view, and the form keeps what the user entered.
        hideLoadingUtil();
    }
}
