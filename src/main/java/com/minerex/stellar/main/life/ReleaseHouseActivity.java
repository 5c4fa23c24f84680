/*
 * Collects a rental listing (house name, address, area, rent, description, contact name and phone)
 * with optional photos. It creates a new listing when no housInterId is passed and submits an
 * update when one is. Photos sit in rcv_accrssory_data ahead of the single foot tile; picker and
 * camera results add to it and onDelete removes from it. Submitting validates the form, uploads
 * any photos through HttpManager, and lets onNext attach the returned image records to dto before
 * commit sends either houseReleaseBean or updateReleaseBean.
 */
package com.minerex.stellar.main.life;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.minerex.stellar.R;
import com.minerex.stellar.adapter.OnPhotoDeleteListener;
import com.minerex.stellar.adapter.PublicCameraAdapter;
import com.minerex.stellar.adapter.baseItem.AdapterItem;
import com.minerex.stellar.adapter.baseItem.CommonRcvAdapter;
import com.minerex.stellar.app.MainApplication;
import com.minerex.stellar.bean.FoundFlowCSBean;
import com.minerex.stellar.bean.HouseReleaseDto;
import com.minerex.stellar.bean.ResourceRecordDtos;
import com.minerex.stellar.bean.api.HouseReleaseBean;
import com.minerex.stellar.camera.UploadingPhotosChooseBox;
import com.minerex.stellar.utils.CheckPhoneUtils;
import com.minerex.stellar.utils.Constants;
import com.minerex.stellar.utils.JsonBinder;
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
 * 发布房源信息页面
 */
@ContentView(R.layout.activity_release_houses)
public class ReleaseHouseActivity extends BaseActivity implements HttpOnNextListener, OnPhotoDeleteListener {
    @ViewInject(R.id.shop_name)
    EditText shop_name;//房屋名称
    @ViewInject(R.id.address)
    EditText address;//地址
    @ViewInject(R.id.edt_name)
    EditText edt_name;//申请人
    @ViewInject(R.id.edt_number)
    EditText edt_number;//联系电话
    @ViewInject(R.id.description)
    EditText description;//房屋描述
    @ViewInject(R.id.prise)
    EditText prise;//租金
    @ViewInject(R.id.size)
    EditText size;//租房面积
    @ViewInject(R.id.rcv_accrssory)
    LoadMoreRecyclerView rcv_accrssory;
    /**
     * The add-picture tile (type 0). It is kept as the last entry by removing it and re-appending
     * it around each insertion.
     */
    private FoundFlowCSBean foot;
    CommonRcvAdapter rcv_adapter;
    /**
     * Shared with rcv_adapter. All entries except the last are photos, so size()-1 is the photo
     * count.
     */
    private List<FoundFlowCSBean> rcv_accrssory_data = new ArrayList<>();
    HouseReleaseDto dto;
    HouseReleaseBean houseReleaseBean;
    String housInterId;//房屋编码，不为空，修改提交，否则新增提交

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initialize(), since setRecycleViewAdapter works on the injected
        // rcv_accrssory.
        x.view().inject(this);//将xUtils绑定当前view中
        initialize();
        housInterId = getIntent().getStringExtra("housInterId");
        houseReleaseBean = new HouseReleaseBean();
        // updateReleaseBean receives the id through its constructor and, when the id is non-empty,
        // again through setHousInterId. commit uses it in place of houseReleaseBean whenever
        // housInterId is non-empty.
        updateReleaseBean = new HouseReleaseBean(housInterId);
        if (!TextUtils.isEmpty(housInterId)) {
            updateReleaseBean.setHousInterId(housInterId);
        }
        // manager carries both the photo upload and the release or update request, and it reports
        // to onNext and onError here.
        manager = new HttpManager(this, this);
        dto = new HouseReleaseDto();
    }

    @Override
    public void initialize() {
        super.initialize();
        initTitle();
        setRecycleViewAdapter();
    }

    private void initTitle() {
        new TitleBuilder(this)
                .setTitleText("发布房屋信息")
                .setLeftImage()
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Event(value = {R.id.appraise})
    private void eventClick(View view) {
        switch (view.getId()) {
            case R.id.appraise:
                // No braces follow this if, so the upload-or-commit choice runs only after
                // validation succeeds. With [p1, foot], size()-1 is 1, so p1's path is uploaded.
                // With [foot] it is 0, and commit is called directly.
                if (checkDataIsNull())
                    if (rcv_accrssory_data.size() - 1 != 0) {
                        List<String> images = new ArrayList<>();
                        for (int i = 0; i < rcv_accrssory_data.size() - 1; i++) {
                            images.add(rcv_accrssory_data.get(i).getImagePath());
                        }
                        // This loading is hidden in onNext before commit shows its own.
                        showLoadingUtil("上传图片中...");
                        UploadImageUtils.UpLoadImages(images, manager);
                    } else {
                        commit();
                    }
                break;
        }
    }

    /**
     * Returns true only when every field is filled and the phone passes the format check. The
     * order is name, address, area, description, rent, contact name, phone, then phone format, and
     * only the first failure is reported.
     */
    private boolean checkDataIsNull() {
        if (TextUtils.isEmpty(shop_name.getText())) {
            MyToast.makeText("请输入房屋名称");
            return false;
        }
        if (TextUtils.isEmpty(address.getText())) {
            MyToast.makeText("请输入地址");
            return false;
        }
        if (TextUtils.isEmpty(size.getText())) {
            MyToast.makeText("请输入面积");
            return false;
        }
        if (TextUtils.isEmpty(description.getText())) {
            MyToast.makeText("请输入描述");
            return false;
        }
        if (TextUtils.isEmpty(prise.getText())) {
            MyToast.makeText("请输入价格");
            return false;
        }
        if (TextUtils.isEmpty(edt_name.getText())) {
            MyToast.makeText("请输入姓名");
            return false;
        }
        if (TextUtils.isEmpty(edt_number.getText())) {
            MyToast.makeText("请输入联系电话");
            return false;
        }
        // Being non-empty is not enough; the phone must also satisfy CheckPhoneUtils.isMobileNO.
        if (!CheckPhoneUtils.isMobileNO(edt_number.getText().toString())) {
            showToast(getString(R.string.pwd_change_phone_rl));
            return false;
        }
        return true;
    }

    /**
     * Fills dto from the current field text and the cached user's id, then picks the request by
     * housInterId: an empty id sends houseReleaseBean (new listing), and a non-empty id sends
     * updateReleaseBean. Image records set by onNext stay on dto.
     */
    private void commit() {
        showLoadingUtil("提交中...");
        dto.setShopName(shop_name.getText().toString());
        dto.setAddress(address.getText().toString());
        dto.setSize(size.getText().toString());
        dto.setRent(prise.getText().toString());
        dto.setDescription(description.getText().toString());
        dto.setUserName(edt_name.getText().toString());
        dto.setUserTel(edt_number.getText().toString());
        dto.setSubmitterId(getCacheUser().getId());
        if (TextUtils.isEmpty(housInterId)) {
            houseReleaseBean.setDto(dto);
            manager.doHttpDeal(houseReleaseBean);
        } else {
            updateReleaseBean.setDto(dto);
            manager.doHttpDeal(updateReleaseBean);
        }
    }

    @Override
    public void getDataFromWeb(int what) {
    }

    private void setRecycleViewAdapter() {
        foot = new FoundFlowCSBean();
        foot.setHeaderPath(R.mipmap.addpic);
        foot.setType(0);
        rcv_accrssory_data.add(foot);
        setRecyclerViewAttr(rcv_accrssory);
        // Each item gets a PublicCameraAdapter that reports deletes to onDelete and opens
        // chooseImg when the add tile is chosen.
        rcv_adapter = new CommonRcvAdapter<FoundFlowCSBean>(rcv_accrssory_data) {
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {
                PublicCameraAdapter publicCameraAdapter = new PublicCameraAdapter(ReleaseHouseActivity.this, ReleaseHouseActivity.this);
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

    private void setRecyclerViewAttr(LoadMoreRecyclerView recyclerView) {
        // Horizontal strip with load-more switched off, since all items come from the local picks.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAutoLoadMoreEnable(false);
    }

    /**
     * Sent by commit in place of houseReleaseBean when housInterId is non-empty; built in
     * onCreate.
     */
    HouseReleaseBean updateReleaseBean;

    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();
        // Only a reply carrying houseReleaseBean's method is treated as success. Every other
        // method goes to the else branch, which reads result as the uploaded image records, stores
        // them on dto, and calls commit again.
        if (method.equals(houseReleaseBean.getMethod())) {
            showToast("房屋发布成功");
            finish();
        } else {
            List<ResourceRecordDtos> list = JsonBinder.parseJsonToList(result, ResourceRecordDtos.class);
            dto.setResourceRecordDtos(list);
            commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both picker results (resultCode CODE_PHOTO) and camera results (resultCode CODE_CAMERA)
        // come in under request code CODE_PHOTO.
        if (requestCode == Constants.CODE_PHOTO) {
            FoundFlowCSBean applyAccessoryBean = new FoundFlowCSBean();
            applyAccessoryBean.setType(1);
            if (data != null && resultCode == Constants.CODE_PHOTO) {
                // Nothing changes if the picker returned no paths. Otherwise each path becomes a
                // type 1 entry placed before the foot, so [foot] plus three picks becomes [a, b,
                // c, foot].
                if (data.getStringArrayListExtra("photos").size() > 0) {
                    rcv_accrssory_data.remove(rcv_accrssory_data.size() - 1);//将上一个移除之后再加上
                    List<String> paths = data.getStringArrayListExtra("photos");
                    for (String path : paths
                            ) {
                        FoundFlowCSBean mapplyAccessoryBean = new FoundFlowCSBean();
                        mapplyAccessoryBean.setType(1);
                        mapplyAccessoryBean.setImagePath(path);
                        rcv_accrssory_data.add(mapplyAccessoryBean);
                        MyLog.e("zzz", "图片路径===" + path);
                    }
                    rcv_accrssory.getAdapter().notifyDataSetChanged();
                    rcv_accrssory_data.add(foot);
                }
            }
            // Only a non-blank imgPath from the camera is added, always as a single photo.
            if (resultCode == Constants.CODE_CAMERA && data != null) {
                String imagePath = data.getExtras().getString("imgPath");
                if (!StringUtils.isBlank(imagePath)) {
                    applyAccessoryBean.setImagePath(imagePath);
                    setPhotoData(applyAccessoryBean);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //拍照得到的照片添加到集合
    public void setPhotoData(FoundFlowCSBean applyAccessoryBean) {
        // Removing the foot first puts the new photo directly ahead of it; [a, foot] becomes [a,
        // photo, foot].
        rcv_accrssory_data.remove(rcv_accrssory_data.size() - 1);//将上一个移除之后再加上
        rcv_accrssory_data.add(applyAccessoryBean);
        rcv_accrssory_data.add(foot);
        rcv_accrssory.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onDelete(int position) {
        // The adapter position maps directly onto rcv_accrssory_data, so every entry after it
        // moves up by one.
        rcv_accrssory_data.remove(position);
        rcv_accrssory.getAdapter().notifyDataSetChanged();
    }

    //跳向相册 获取照片
    public void chooseImg() {
        Intent intent = new Intent(ReleaseHouseActivity.this, UploadingPhotosChooseBox.class);
        // A static on MainApplication, so the limit of 9 set here also applies to later picker
        // launches from other screens.
        MainApplication.maxSelectPhotoNum = 9;
        // The result returns to onActivityResult under CODE_PHOTO.
        startActivityForResult(intent, Constants.CODE_PHOTO);
    }

    @Override
    public void onError(Throwable e) {
        // Only the loading indicator is cleared. The inputs and photos remain, so submitting again
        // restarts the upload and commit sequence.
        hideLoadingUtil();
    }
}
