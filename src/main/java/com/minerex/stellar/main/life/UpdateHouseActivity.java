/*
 * Lets the user edit an existing house listing passed in through the intent and send the changes
 * back. onCreate fills the form and a horizontal photo strip from the listing, keeping an
 * add-photo item as the strip's last entry; photos picked or taken here are added to the strip and
 * to a separate list of photos still to upload. Deleting a photo that came from the server moves
 * its record, marked as deleted, into the list sent with the update, while deleting a new photo
 * just drops it. On submit the fields are checked and any new photos are uploaded first; onNext
 * then adds the returned records and sends the update, closing the screen once the update reply
 * arrives.
 */
package com.minerex.stellar.main.life;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.minerex.stellar.R;
import com.minerex.stellar.adapter.OnPhotoDeleteListener;
import com.minerex.stellar.adapter.PublicCameraAdapter;
import com.minerex.stellar.adapter.baseItem.AdapterItem;
import com.minerex.stellar.adapter.baseItem.CommonRcvAdapter;
import com.minerex.stellar.bean.FoundFlowCSBean;
import com.minerex.stellar.bean.HouseDetailsDto;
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

@ContentView(R.layout.activity_release_houses)
public class UpdateHouseActivity extends BaseActivity implements HttpOnNextListener, OnPhotoDeleteListener {
    @ViewInject(R.id.rcv_accrssory)
    LoadMoreRecyclerView rcv_accrssory;
    /**
     * Items shown in the photo strip: one per photo (type 1) followed by the add-photo item foot
     * (type 0), which each method that adds photos removes and then appends again so it stays
     * last.
     */
    private List<FoundFlowCSBean> rcv_accrssory_data = new ArrayList<>();
    /**
     * Photos picked or taken on this screen that are not uploaded yet; when it is non-empty,
     * submitting uploads them before the update is sent.
     */
    private List<FoundFlowCSBean> update_rcv_accrssory_data = new ArrayList<>();
    /**
     * Single add-photo item created in setRecycleViewAdapter; the same instance is re-appended
     * after each change to the strip.
     */
    private FoundFlowCSBean foot;
    CommonRcvAdapter rcv_adapter;
    @ViewInject(R.id.shop_name)
    EditText shop_name;
    @ViewInject(R.id.address)
    EditText address;
    @ViewInject(R.id.size)
    EditText size;
    @ViewInject(R.id.description)
    EditText description;
    @ViewInject(R.id.prise)
    EditText prise;
    @ViewInject(R.id.edt_name)
    EditText edt_name;
    @ViewInject(R.id.edt_number)
    EditText edt_number;
    HouseDetailsDto houseDetailsDto;
    HouseReleaseBean updateReleaseBean;
    HouseReleaseDto dto;
    /**
     * Records sent with the update: server photos the user deleted, marked with deleteStatus "1",
     * plus the records returned by the latest upload.
     */
    List<ResourceRecordDtos> list;
    String housInterId;
    /**
     * Records returned by the most recent upload, kept so that a later upload can replace them in
     * list.
     */
    List<ResourceRecordDtos> uploadedList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        list = new ArrayList<>();
        uploadedList=new ArrayList<>();


        // The launching intent must carry houseDetailsDto, since setData reads it without a null
        // check; the id also keys the update request.
        housInterId = this.getIntent().getStringExtra("housInterId");
        houseDetailsDto = (HouseDetailsDto) getIntent().getSerializableExtra("houseDetailsDto");
        updateReleaseBean = new HouseReleaseBean(housInterId);
        updateReleaseBean.setHousInterId(housInterId);
        manager = new HttpManager(this, this);
        dto = new HouseReleaseDto();
        // initialize must run first: it creates foot and the adapter that setData strips, refills
        // and notifies.
        initialize();
        setData();
    }

    private void setData() {
        shop_name.setText(houseDetailsDto.getShopName());
        address.setText(houseDetailsDto.getAddress());
        size.setText(houseDetailsDto.getSize());
        description.setText(houseDetailsDto.getDescription());
        edt_name.setText(houseDetailsDto.getUserName());
        prise.setText(houseDetailsDto.getRent());
        edt_number.setText(houseDetailsDto.getUserTel());
        // Takes off the add-photo item so the server photos go in front of it; it is appended
        // again at the end.
        rcv_accrssory_data.remove(rcv_accrssory_data.size() - 1);
        // Server photos are added in the same order as getResourceRecordDtos, which onDelete
        // relies on to map a strip position to a record index.
        for (int i = 0; i < houseDetailsDto.getResourceRecordDtos().size(); i++) {
            FoundFlowCSBean mapplyAccessoryBean = new FoundFlowCSBean();
            mapplyAccessoryBean.setType(1);
            mapplyAccessoryBean.setImagePath(houseDetailsDto.getResourceRecordDtos().get(i).getUrl());
            rcv_accrssory_data.add(mapplyAccessoryBean);
        }
        rcv_accrssory.getAdapter().notifyDataSetChanged();
        rcv_accrssory_data.add(foot);
    }

    @Override
    public void initialize() {
        super.initialize();
        initTitle();
        setRecycleViewAdapter();
    }

    private void initTitle() {
        TitleBuilder titleBuilder = new TitleBuilder(this);
        titleBuilder.setTitleText("发布房屋信息").setLeftImage().setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Event(R.id.appraise)
    private void eventClick(View view) {
        switch (view.getId()) {
            case R.id.appraise:
                if (checkDataIsNull()) {
                    // With new photos only the upload starts here, and commit runs later from
                    // onNext once the upload result arrives; without new photos the update is sent
                    // at once.
                    if(update_rcv_accrssory_data.size()>0){
                        List<String> images=new ArrayList<String>();
                        for (int i = 0; i < update_rcv_accrssory_data.size(); i++) {
                            images.add(update_rcv_accrssory_data.get(i).getImagePath());
                        }
                        showLoadingUtil("上传图片中...");
                        UploadImageUtils.UpLoadImages(images,manager);
                    }else{
                        commit();
                    }
                }
                break;
        }

    }

    /**
     * Checks the fields in form order and stops at the first empty one with a toast naming it; the
     * phone number's format is checked last. Returns true only when every check passes.
     */
    private boolean checkDataIsNull() {
       if (TextUtils.isEmpty(shop_name.getText())) {
            MyToast.makeText("请输入房屋名称");
            return false;
        } else if (TextUtils.isEmpty(address.getText())) {
            MyToast.makeText("请输入地址");
            return false;
        } else if (TextUtils.isEmpty(size.getText())) {
            MyToast.makeText("请输入面积");
            return false;
       }  else if (TextUtils.isEmpty(description.getText())) {
            MyToast.makeText("请输入描述");
            return false;
        }
       else if (TextUtils.isEmpty(prise.getText())) {
            MyToast.makeText("请输入价格");
            return false;
       } else if (TextUtils.isEmpty(edt_name.getText())) {
            MyToast.makeText("请输入姓名");
            return false;
        } else if (TextUtils.isEmpty(edt_number.getText())) {
            MyToast.makeText("请输入联系电话");
            return false;
        }
       else if (!CheckPhoneUtils.isMobileNO(edt_number.getText().toString())) {
            showToast(getString(R.string.pwd_change_phone_rl));
            return false;
        }
        return true;
    }

    /**
     * Copies the form into dto and sends it in the update request; dto's resource records are
     * whatever onDelete or onNext last set, so on the upload path this runs only after onNext has
     * added the uploaded records. The reply arrives in onNext or onError, which hide the loading
     * view.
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
        updateReleaseBean.setDto(dto);
        manager.doHttpDeal(updateReleaseBean);
    }


    @Override
    public void getDataFromWeb(int what) {

    }

    /**
     * 显示适配器
     */
    private void setRecycleViewAdapter() {
        // The add-photo item is added before the adapter is built, so the strip starts with just
        // this entry.
        foot = new FoundFlowCSBean();
        foot.setHeaderPath(R.mipmap.addpic);
        foot.setType(0);
        rcv_accrssory_data.add(foot);
        setRecyclerViewAttr(rcv_accrssory);
        rcv_adapter = new CommonRcvAdapter<FoundFlowCSBean>(rcv_accrssory_data) {
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {
                // Each item view gets this activity as its delete listener, so removing a photo
                // lands in onDelete, and tapping the add item opens the chooser through chooseImg.
                PublicCameraAdapter publicCameraAdapter = new PublicCameraAdapter(UpdateHouseActivity.this, UpdateHouseActivity.this);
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

    /**
     * 设置需要显示recyclerview属性
     *
     * @param recyclerView
     */
    private void setRecyclerViewAttr(LoadMoreRecyclerView recyclerView) {
        // Lays the photo strip out as a single horizontal row with load-more turned off.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAutoLoadMoreEnable(false);
    }

    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();
        // Two kinds of reply reach here: the update, recognised by its method name, and the image
        // upload started from eventClick, which the else branch handles.
        if(method.equals(updateReleaseBean.getMethod())){
            showToast("房屋更新成功");
            finish();
        }else{
            // The records of an earlier upload whose update failed are dropped first, as the
            // photos have just been uploaded again.
            list.removeAll(uploadedList);
            // For example, with one deleted server photo in list and two new photos uploaded, list
            // ends up with three records: the deleted one and the two just uploaded.
            uploadedList=JsonBinder.parseJsonToList(result,ResourceRecordDtos.class);
            list.addAll(uploadedList);
            dto.setResourceRecordDtos(list);
            commit();
        }



    }

    @Override
    public void onError(Throwable throwable) {
        // Only the loading view is hidden; update_rcv_accrssory_data is left as it was, so
        // submitting again uploads every new photo again.
        hideLoadingUtil();
    }

    //    拍照或者选择相册的事件处理
    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent intent) {

        // Both the gallery and the camera come back under request code CODE_PHOTO, and resultCode
        // tells them apart: CODE_PHOTO carries a "photos" path list, CODE_CAMERA a single
        // "imgPath".
        if (requestCode == Constants.CODE_PHOTO) {
            FoundFlowCSBean applyAccessoryBean = new FoundFlowCSBean();
            applyAccessoryBean.setType(1);
            //选择相册的的照片

            if (intent != null) {

                if (resultCode == Constants.CODE_PHOTO) {
                    if (intent.getStringArrayListExtra("photos").size() > 0) {
                        // An empty selection leaves the strip untouched; otherwise the add item is
                        // taken off, each new path is appended to both lists, and the add item is
                        // put back last.
                        rcv_accrssory_data.remove(rcv_accrssory_data.size() - 1);
                        List<String> paths = intent.getStringArrayListExtra("photos");
                        for (String path : paths) {
                            FoundFlowCSBean mapplyAccessoryBean = new FoundFlowCSBean();
                            mapplyAccessoryBean.setType(1);
                            mapplyAccessoryBean.setImagePath(path);
                            rcv_accrssory_data.add(mapplyAccessoryBean);
                            update_rcv_accrssory_data.add(mapplyAccessoryBean);
                            MyLog.e("zzz", "图片路径===" + path);

                        }
                        rcv_accrssory.getAdapter().notifyDataSetChanged();
                        rcv_accrssory_data.add(foot);
                    }
                }

                if (resultCode == Constants.CODE_CAMERA) {
                    if (intent != null) {
                        //拍照返回的图片路径
                        String imagePath = intent.getExtras().getString("imgPath");
                        // A blank path from the camera is ignored and nothing is added.
                        if (!StringUtils.isBlank(imagePath)) {
                            applyAccessoryBean.setImagePath(imagePath);
                            setPhotoData(applyAccessoryBean);
                        }
                    }
                }
            }
        }


        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * 回传处理后的图片
     */
    public void setPhotoData(FoundFlowCSBean applyAccessoryBean) {
        // Same order as for gallery photos: drop the add item, append the photo to the strip and
        // to the pending uploads, then re-append the add item.
        rcv_accrssory_data.remove(rcv_accrssory_data.size() - 1);
        rcv_accrssory_data.add(applyAccessoryBean);
        update_rcv_accrssory_data.add(applyAccessoryBean);
        rcv_accrssory_data.add(foot);
        rcv_accrssory.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onDelete(int position) {

        // A path containing "http" marks a photo that came from the server. Its record is taken
        // from the same index as the strip position, which lines up because server photos come
        // first in the strip and are removed from both lists together. The record is not discarded
        // but moved into list with deleteStatus "1", so the update carries the deletion.
        if(rcv_accrssory_data.get(position).getImagePath().indexOf("http")!=-1){
            houseDetailsDto.getResourceRecordDtos().get(position).setDeleteStatus("1");
            list.add(houseDetailsDto.getResourceRecordDtos().get(position));
            houseDetailsDto.getResourceRecordDtos().remove(position);
            dto.setResourceRecordDtos(list);
        }else{
            // A photo added on this screen is only removed from the pending uploads, so it is
            // never sent.
            update_rcv_accrssory_data.remove(rcv_accrssory_data.get(position));
        }
        rcv_accrssory_data.remove(position);
        rcv_accrssory.getAdapter().notifyDataSetChanged();
    }


    /**
     * Opens the photo chooser; its reply comes back through onActivityResult with request code
     * CODE_PHOTO.
     */
    public void chooseImg() {
        Intent intent = new Intent(this, UploadingPhotosChooseBox.class);
        startActivityForResult(intent, Constants.CODE_PHOTO);

    }


}
