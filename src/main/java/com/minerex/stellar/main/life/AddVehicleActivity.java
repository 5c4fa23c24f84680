/*
 * Collects a vehicle's plate, model, color, owner name, phone and one photo, sends them to the
 * server as a car record, and returns the record to the caller. A CarRecordDto passed in fills the
 * form and becomes the object that is sent back. When a photo is picked, saving takes two steps:
 * UploadImageUtils uploads it through the shared HttpManager, onNext gets the "UpLoad" reply,
 * stores the returned resource list on dto and calls commit. Without a photo, commit runs at once.
 * Both replies arrive in onNext, which tells them apart by method name, and onError only clears
 * the loading indicator.
 */
package com.minerex.stellar.main.life;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.minerex.stellar.R;
import com.minerex.stellar.adapter.OnPhotoDeleteListener;
import com.minerex.stellar.app.MainApplication;
import com.minerex.stellar.bean.CarRecordDto;
import com.minerex.stellar.bean.FoundFlowCSBean;
import com.minerex.stellar.bean.ResourceRecordDtos;
import com.minerex.stellar.bean.api.AddVehickeBean;
import com.minerex.stellar.bean.api.RepairTypeApiBean;
import com.minerex.stellar.camera.UploadingPhotosChooseBox;
import com.minerex.stellar.utils.CheckPhoneUtils;
import com.minerex.stellar.utils.Constants;
import com.minerex.stellar.utils.JsonBinder;
import com.minerex.stellar.utils.MyToast;
import com.minerex.stellar.utils.UploadImageUtils;
import com.minerex.stellar.utils.baseui.BaseActivity;
import com.minerex.stellar.utils.network.http.HttpManager;
import com.minerex.stellar.utils.network.listener.HttpOnNextListener;
import com.minerex.stellar.utils.popwindow.OnPopDataChangeListener;
import com.minerex.stellar.utils.popwindow.OnePopupWindow;
import com.minerex.stellar.utils.view.TitleBuilder;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_life_addvehicle)
public class AddVehicleActivity extends BaseActivity implements OnPhotoDeleteListener, HttpOnNextListener {

    @ViewInject(R.id.license_plate)//车牌
    EditText license_plate;

    @ViewInject(R.id.vehicle_models)//车型
    EditText vehicle_models;

    @ViewInject(R.id.add_color)//颜色
    TextView edt_add_color;

    @ViewInject(R.id.number)//联系方式
    EditText edt_number;

    @ViewInject(R.id.call)//称呼
    EditText edt_call;

    @ViewInject(R.id.vehicle_photo)//车辆图片
            ImageView vehicle_photo;

    /**
     * Color picker, built on first use by initBuilding and reused on later clicks.
     */
    private OnePopupWindow<String> rangePop;

    /**
     * Record that commit fills and sends. When the caller passes a record, it replaces this one,
     * so edits go out on that same object.
     */
    CarRecordDto dto;
    AddVehickeBean addVehickeBean;
    /**
     * Fixed color names that initSetup fills in; the picker's row text and the chosen value both
     * come from this list.
     */
    private List<String> rangeDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        dto = new CarRecordDto();
        initialize();
        addVehickeBean = new AddVehickeBean();
        // This activity is the listener, so replies to requests sent through manager, including
        // the photo upload, come back through onNext or onError.
        manager = new HttpManager(this, this);
        // The loading indicator shown before the repair-type request with argument "5" is cleared
        // when onNext or onError runs.
        showLoadingUtil();
        repairTypeBean = new RepairTypeApiBean("5");
        manager.doHttpDeal(repairTypeBean);
    }

    @Override
    public void initialize() {
        super.initialize();
        initTitle();
        initSetup();
    }

    private void initTitle() {
        new TitleBuilder(AddVehicleActivity.this)
                .setTitleText(getString(R.string.add_vehicle))
                .setLeftImage()
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
    }

    private void initSetup() {
        rangeDatas = new ArrayList<>();
        rangeDatas.add("黑色");
        rangeDatas.add("白色");
        rangeDatas.add("红色");
        rangeDatas.add("棕色");
        rangeDatas.add("黄色");
        rangeDatas.add("蓝色");
        rangeDatas.add("银色");
        rangeDatas.add("粉红色");
        rangeDatas.add("绿色");
        rangeDatas.add("紫色");
        rangeDatas.add("金色");
        rangeDatas.add("灰色");
        rangeDatas.add("橙色");
        // An existing car passed as the "dto" extra puts the screen in edit mode, and its values
        // fill the fields.
        CarRecordDto bean = (CarRecordDto) getIntent().getSerializableExtra("dto");
        if (bean != null) {
            String cartype = getIntent().getStringExtra("cartype");
            if (bean != null) {
                dto = bean;
                license_plate.setText(dto.getCarNo());
                // The model text comes from the separate "cartype" extra, not from the record.
                vehicle_models.setText(cartype);
                edt_add_color.setText(dto.getColor());
                edt_number.setText(dto.getOwnerTel());
                edt_call.setText(dto.getOwnerName());
                // Only the first resource is shown, because the screen holds one photo. A missing
                // or empty list leaves the default image in place.
                if (dto.getResourceRecordDtos() != null && dto.getResourceRecordDtos().size() > 0) {
                    Glide.with(AddVehicleActivity.this)
                            .load(dto.getResourceRecordDtos().get(0).getUrl())
                            .placeholder(R.mipmap.user)
                            .error(R.mipmap.user)
                            .into(vehicle_photo);
                }
            }
        }
    }

    @Override
    public void getDataFromWeb(int what) {

    }

    /**
     * One handler serves the photo slot, the color field and the save button.
     */
    @Event(value = {R.id.vehicle_photo, R.id.add_color, R.id.add_mvehicle})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.vehicle_photo:
                // Opens the photo chooser with request code CODE_PHOTO, which onActivityResult
                // handles. The shared static limit is set to one to match the single photo slot.
                startActivityForResult(UploadingPhotosChooseBox.class, Constants.CODE_PHOTO);
                MainApplication.maxSelectPhotoNum = 1;
                break;
            case R.id.add_color:
                if (rangeDatas != null) {
                    initBuilding();
                }
                break;
            case R.id.add_mvehicle:
                // Nothing is sent unless every field passes checkDataIsNull.
                if (checkDataIsNull()) {
                    // A picked photo is uploaded first. commit then runs only from the "UpLoad"
                    // reply in onNext, so the record goes out with the server's resource list.
                    if (rcv_accrssory_data.size() != 0) {
                        List<String> images = new ArrayList<>();
                        for (int i = 0; i < rcv_accrssory_data.size(); i++) {
                            images.add(rcv_accrssory_data.get(i).getImagePath());
                        }
                        UploadImageUtils.UpLoadImages(images, manager);
                        showLoadingUtil();
                    } else {
                        commit();
                    }

                }
                break;
        }
    }

    /**
     * Builds the popup once, binding each row to rangeDatas by position and writing the chosen
     * value into the color field. Each call then shows it anchored to that field.
     */
    public void initBuilding() {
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
                    edt_add_color.setText(superData);
                }
            });
        }
        rangePop.show(edt_add_color);
    }

    /**
     * Copies the current form values onto dto, adds the cached user's id as member id, and sends
     * the add request, whose reply the first branch of onNext handles. It runs straight from the
     * save click, or after the photo upload succeeds.
     */
    private void commit() {
        showLoadingUtil();
        dto.setCarNo(license_plate.getText().toString());
        dto.setColor(edt_add_color.getText().toString());
        dto.setOwnerName(edt_call.getText().toString());
        dto.setOwnerTel(edt_number.getText().toString());
        dto.setCarType(vehicle_models.getText().toString());
        dto.setMemberId(getCacheUser().getId());
        addVehickeBean.setDto(dto);
        manager.doHttpDeal(addVehickeBean);
    }

    /**
     * Returns true only when every check passes. The checks run in order: plate, model, color,
     * name, phone present, phone format. The first failure shows its toast and returns false; for
     * example, a filled plate with an empty model shows the model prompt and skips the rest.
     */
    private boolean checkDataIsNull() {
        boolean isValid = false;
        if (TextUtils.isEmpty(license_plate.getText())) {
            MyToast.makeText("请输入车牌号码");
        } else if (TextUtils.isEmpty(vehicle_models.getText())) {
            MyToast.makeText("请选择车型");
        } else if (TextUtils.isEmpty(edt_add_color.getText())) {
            MyToast.makeText("请选择颜色");
        } else if (TextUtils.isEmpty(edt_call.getText())) {
            MyToast.makeText("请输入称呼");
        } else if (TextUtils.isEmpty(edt_number.getText())) {
            MyToast.makeText("请输入联系电话");
        } else if (!CheckPhoneUtils.isMobileNO(edt_number.getText().toString())) {
            showToast(getString(R.string.pwd_change_phone_rl));
        } else {
            isValid = true;
        }

        return isValid;
    }

    /**
     * Photo waiting for upload. Each new pick clears the list first, so it holds at most one
     * entry, and it stays empty until a photo is picked.
     */
    private List<FoundFlowCSBean> rcv_accrssory_data = new ArrayList<>();
    private RepairTypeApiBean repairTypeBean;
    /**
     * Local path of the last picked photo, or null when none was picked. onNext uses it to attach
     * the photo to the returned record.
     */
    String imagePaths;

    /**
     * Gallery and camera results both come back under CODE_PHOTO and are told apart by resultCode.
     * CODE_PHOTO carries a "photos" list and its first entry is used; CODE_CAMERA carries an
     * "imgPath" string, which is ignored when blank. Either way the path is shown, kept in
     * imagePaths and becomes the single upload entry.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Constants.CODE_PHOTO) {
            FoundFlowCSBean applyAccessoryBean = new FoundFlowCSBean();
            applyAccessoryBean.setType(1);
            if (data != null&&resultCode == Constants.CODE_PHOTO) {
                if (data.getStringArrayListExtra("photos").size() > 0) {
                    String imagePath = data.getStringArrayListExtra("photos").get(0);
                    imagePaths = imagePath;
                    Glide.with(AddVehicleActivity.this)
                            .load(imagePath)
                            .placeholder(R.mipmap.user)
                            .error(R.mipmap.user)
                            .into(vehicle_photo);
                    applyAccessoryBean.setImagePath(imagePath);
                    // The car has one photo: a new pick replaces the one before.
                    rcv_accrssory_data.clear();
                    rcv_accrssory_data.add(applyAccessoryBean);
                }
            }
            if (resultCode == Constants.CODE_CAMERA) {
                if (data != null) {
                    String imagePath = data.getExtras().getString("imgPath");
                    if (!StringUtils.isBlank(imagePath)) {
                        imagePaths = imagePath;
                        applyAccessoryBean.setImagePath(imagePath);
                        Glide.with(AddVehicleActivity.this)
                                .load(imagePath)
                                .placeholder(R.mipmap.user)
                                .error(R.mipmap.user)
                                .into(vehicle_photo);
                        rcv_accrssory_data.clear();
                        rcv_accrssory_data.add(applyAccessoryBean);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDelete(int position) {

    }

    /**
     * Hides the loading indicator for every reply, then branches on the method name.
     */
    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();
        if (method.equals(addVehickeBean.getMethod())) {
            // The body of the add reply is taken as the new car's id.
            String carId = result;
            MyToast.makeText("添加车辆成功");
            // When a photo was picked, the caller gets a single resource built from the local path
            // in place of the uploaded list.
            if (imagePaths != null) {
                List<ResourceRecordDtos> imgs = new ArrayList<>();
                imgs.add(new ResourceRecordDtos(imagePaths));
                dto.setResourceRecordDtos(imgs);
            }
            Intent intent = new Intent();
            intent.putExtra("dto", dto);
            intent.putExtra("carId", carId);
            intent.putExtra("cartype", vehicle_models.getText().toString());
            // Result code 0 hands the record, its id and the model text back to the caller.
            setResult(0, intent);
            finish();
        } else if (method.equals("UpLoad")) {
            // The upload reply is parsed as a JSON list of resources and stored on dto before
            // commit sends it.
            List<ResourceRecordDtos> list = JsonBinder.parseJsonToList(result, ResourceRecordDtos.class);
            dto.setResourceRecordDtos(list);
            MyToast.makeText("添加车辆图片上传成功");
            commit();
        }
    }

    /**
     * Only clears the loading indicator. The form stays filled, so the user can press save again.
     */
    @Override
    public void onError(Throwable e) {
        hideLoadingUtil();
    }
}
