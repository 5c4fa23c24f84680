/*
 * Loads one vehicle by the carId passed in the intent, shows it in an editable form and lets the
 * user save changes or delete the vehicle. The three request beans are built from that id in
 * onCreate and share one HttpManager, whose replies all come to onNext, which tells them apart by
 * method name. The details reply fills the form; a delete or update reply shows a toast and closes
 * the screen. Colour is picked from a fixed popup list, and the form is validated before the
 * update is sent.
 */
package com.minerex.stellar.main.life;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.minerex.stellar.R;
import com.minerex.stellar.bean.CarRecordDto;
import com.minerex.stellar.bean.VehicleDetailsDto;
import com.minerex.stellar.bean.api.DeleteVehicleBean;
import com.minerex.stellar.bean.api.UpdateVehickeBean;
import com.minerex.stellar.bean.api.VehicleDetailsBean;
import com.minerex.stellar.utils.AbDialogUtil;
import com.minerex.stellar.utils.CheckPhoneUtils;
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

@ContentView(R.layout.activity_life_update_vehicle)
public class UpdateVehicleActivity extends BaseActivity  implements HttpOnNextListener{
    @ViewInject(R.id.vehicle_models)
    EditText vehicle_models;
    @ViewInject(R.id.license_plate)
    EditText license_plate;
    @ViewInject(R.id.add_color)
    TextView edt_add_color;
    @ViewInject(R.id.call)
    EditText edt_call;
    @ViewInject(R.id.number)
    EditText edt_number;
    /**
     * Fixed colour choices shown in the popup; filled by initSetup during initialize.
     */
    private List<String> rangeDatas;
    VehicleDetailsBean vehicleDetailsBean;
    DeleteVehicleBean deleteVehicleBean;
    /**
     * Created on first use in initBuilding and reused afterwards.
     */
    private OnePopupWindow<String> rangePop;
    CarRecordDto carDto;
    String carId;
    UpdateVehickeBean updateBean;
    /**
     * Vehicle details from the server; null until the details reply has arrived.
     */
    VehicleDetailsDto dto;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // initialize only builds the title and the colour list, so it can run before carId is
        // read.
        initialize();
        carId=this.getIntent().getStringExtra("carId");

        vehicleDetailsBean=new VehicleDetailsBean(carId);
        deleteVehicleBean=new DeleteVehicleBean(carId);
        updateBean=new UpdateVehickeBean(carId);
        manager=new HttpManager(this,this);
        carDto=new CarRecordDto();
        // The form stays empty until this reply reaches onNext and setData fills it.
        manager.doHttpDeal(vehicleDetailsBean);
        showLoadingUtil();
    }

    @Override
    public void initialize() {
        super.initialize();
        initTitle();
        initSetup();
    }

    private void initTitle() {
        TitleBuilder titleBuilder = new TitleBuilder(this);
        titleBuilder.setTitleText(getString(R.string.add_vehicle)).setLeftImage().setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initSetup() {
        rangeDatas = new ArrayList<>();
        rangeDatas.add("白色");
        rangeDatas.add("红色");
        rangeDatas.add("黑色");
        rangeDatas.add("黄色");
        rangeDatas.add("蓝色");



    }

    @Override
    public void getDataFromWeb(int what) {

    }

    @Event({R.id.delete, R.id.add_color, R.id.add_mvehicle})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.delete:
                // Delete goes through a confirmation dialog: the request is sent only from
                // onSubmit, and either button dismisses the dialog through the shared
                // AbDialogUtil.dlg.
                AbDialogUtil.showmAlertDialog(this, R.layout.call_up_dialog_layout, "",
                        "您确定删除?", 0, new AbDialogUtil.AbDialogOnClickListener() {
                            @Override
                            public void onSubmit() {
                                manager.doHttpDeal(deleteVehicleBean);
                                showLoadingUtil();
                                AbDialogUtil.dlg.dismiss();
                            }

                            @Override
                            public void onCancel() {
                                AbDialogUtil.dlg.dismiss();
                            }
                        });
            break;
            case R.id.add_color:
                if (rangeDatas != null) {
                    initBuilding();
                }
                break;
            case R.id.add_mvehicle:
                // The update is sent only when every field passes checkDataIsNull.
                if (checkDataIsNull()) {
            commit();
                }}
        }
        public void initBuilding() {
            // The popup and its listener are set up once; later taps just show it again, anchored
            // to the colour field.
            if (rangePop == null) {
                rangePop = new OnePopupWindow<String>(this) {
                    @Override
                    public void setContentToView(TextView tv, List<String> data, int position) {
                        tv.setText(rangeDatas.get(position));
                    }
                };

                rangePop.setDataList(rangeDatas);
                rangePop.setDataChangeListener(new OnPopDataChangeListener<String>() {
                    @Override
                    public void getData(String superData, String parentData, String childData) {
                        // Only superData is used: the picked colour string goes into the colour
                        // field, which commit later reads.
                        edt_add_color.setText(superData);

                    }
                });
            }
            rangePop.show(edt_add_color);

        }

        /**
         * Fills carDto from the form, with the cached user's id as member id and empty picture and
         * order number, and sends it in the update request; the reply comes to onNext.
         */
        private void commit() {
            showLoadingUtil();
            carDto.setCarNo(license_plate.getText().toString());
            carDto.setColor(edt_add_color.getText().toString());
            carDto.setOwnerName(edt_call.getText().toString());
            carDto.setOwnerTel(edt_number.getText().toString());
            carDto.setCarType(vehicle_models.getText().toString());
            carDto.setMemberId(getCacheUser().getId());
            carDto.setCarPic("");
            carDto.setOrderNum("");
            updateBean.setDto(carDto);
            manager.doHttpDeal(updateBean);

        }

        /**
         * 按钮前置检测
         */
        private boolean checkDataIsNull() {
            // Checks the fields in on-screen order and stops at the first empty one with a toast;
            // the phone format is checked last. Returns true only when all checks pass.
            if (TextUtils.isEmpty(license_plate.getText())) {
                MyToast.makeText("请输入车牌号码");
                return false;
            } else if (TextUtils.isEmpty(vehicle_models.getText())) {
                MyToast.makeText("请选择车型");
                return false;
            } else if (TextUtils.isEmpty(edt_add_color.getText())) {
                MyToast.makeText("请选择颜色");
                return false;
            } else if (TextUtils.isEmpty(edt_call.getText())) {
                MyToast.makeText("请输入称呼");
                return false;
            } else if (TextUtils.isEmpty(edt_number.getText())) {
                MyToast.makeText("请输入联系电话");
                return false;
            } else if (!CheckPhoneUtils.isMobileNO(edt_number.getText().toString())) {
                showToast(getString(R.string.pwd_change_phone_rl));
                return false;
            }
            return true;
        }


    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();
        // Any method other than details or delete is taken as the update reply.
        if(method.equals(vehicleDetailsBean.getMethod())){
            // Parsed into dto, which setData then copies into the form fields.
            dto= JsonBinder.parseJsonToObj(result,VehicleDetailsDto.class);
            setData();
        }else if(method.equals(deleteVehicleBean.getMethod())){
            showToast("删除车辆成功");
            finish();
        }else{
            showToast("更新车辆成功");
            finish();
        }

    }

    private void setData() {
        vehicle_models.setText(dto.getCarType());
        license_plate.setText(dto.getCarNo());
        edt_add_color.setText(dto.getColor());
        edt_call.setText(dto.getOwnerName());
        edt_number.setText(dto.getOwnerTel());


    }

    @Override
    public void onError(Throwable throwable) {
     // Only the loading view is hidden; no message is shown and the screen stays open.
     hideLoadingUtil();
    }
}
