/*
 * Edits an existing second-hand listing: the intent supplies an id and a serialized details
 * object, whose fields prefill the form and whose image URLs fill a horizontal thumbnail strip.
 * Photos picked from the gallery or camera are added both to the displayed strip and to a
 * pending-upload list. On submit the form is validated; if photos are pending they are uploaded
 * first, and onNext merges the returned records with any server images marked deleted before
 * sending the update. The update response closes the screen, and onDelete keeps the displayed
 * strip, the details object's records and the pending list in step.
 */
package com.minerex.stellar.main.life;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.minerex.stellar.R;
import com.minerex.stellar.adapter.OnPhotoDeleteListener;
import com.minerex.stellar.adapter.PublicCameraAdapter;
import com.minerex.stellar.adapter.baseItem.AdapterItem;
import com.minerex.stellar.adapter.baseItem.CommonRcvAdapter;
import com.minerex.stellar.bean.FoundFlowCSBean;
import com.minerex.stellar.bean.ResourceRecordDtos;
import com.minerex.stellar.bean.SecondDetailsDto;
import com.minerex.stellar.bean.SecondReleaseDto;
import com.minerex.stellar.bean.api.SecondReleaseBean;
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

@ContentView(R.layout.activity_release_goods)
public class UpdateGoodsActivity extends BaseActivity implements HttpOnNextListener,OnPhotoDeleteListener {
    @ViewInject(R.id.edt_name)
    EditText edt_name;
    @ViewInject(R.id.goods_name)
    EditText goods_name;
    @ViewInject(R.id.description)
    EditText description;
    @ViewInject(R.id.edt_number)
    EditText edt_number;
    @ViewInject(R.id.rcv_accrssory)
    LoadMoreRecyclerView rcv_accrssory;
    @ViewInject(R.id.prise)
    EditText prise;
    @ViewInject(R.id.appraise)
    TextView appraise;
    /**
     * Request for the update call; onNext compares its method name with the response's to tell the
     * update reply apart from upload replies.
     */
    SecondReleaseBean updateReleaseBean;
    SecondReleaseDto dto;
    /**
     * Records returned by the latest image upload, kept so a repeated submit can swap them out of
     * list.
     */
    List<ResourceRecordDtos> uploadedList;
    /**
     * Records sent with the listing: server images marked deleted in onDelete, plus the records of
     * newly uploaded photos.
     */
    List<ResourceRecordDtos> list;

    /**
     * Displayed thumbnails: server images first, then newly picked photos, then foot.
     */
    private List<FoundFlowCSBean> rcv_accrssory_data=new ArrayList<>();
    /**
     * Newly picked local photos not yet uploaded; every submit uploads all of them again.
     */
    private List<FoundFlowCSBean> update_rcv_accrssory_data=new ArrayList<>();

    CommonRcvAdapter rcv_adapter;
    // Trailing "add picture" item, always kept at the end of rcv_accrssory_data
    private FoundFlowCSBean foot;
    String secHandId;
    /**
     * Its resource records stay index-aligned with the leading server images in
     * rcv_accrssory_data, which onDelete depends on.
     */
    SecondDetailsDto shopInfoDetailsBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the layout, the @ViewInject fields and the @Event handler; it has to run before
        // initialize, because setData writes into the EditTexts.
        x.view().inject(this);
        list=new ArrayList<>();
        uploadedList=new ArrayList<>();
        secHandId=getIntent().getStringExtra("secHandId");
        shopInfoDetailsBean= (SecondDetailsDto) getIntent().getSerializableExtra("shopInfoDetailsBean");
        updateReleaseBean=new SecondReleaseBean(secHandId);
        updateReleaseBean.setSecHandId(secHandId);
        dto=new SecondReleaseDto();
        manager= new HttpManager(this, this);
        // setRecycleViewAdapter adds foot as the only item, which setData then removes and re-adds
        // after the server images.
        initialize();
    }

    @Override
    public void initialize() {
        super.initialize();
        initTitle();
        setRecycleViewAdapter();
        setData();
    }

    /**
     * Prefills the form and lays out server images at positions 0 to n-1, the same indices as
     * getResourceRecordDtos, with foot after them.
     */
    private void setData() {
        goods_name.setText(shopInfoDetailsBean.getProductName());
        description.setText(shopInfoDetailsBean.getDescription());
        edt_name.setText(shopInfoDetailsBean.getUserName());
        prise.setText(shopInfoDetailsBean.getPrice());
        edt_number.setText(shopInfoDetailsBean.getUserTel());
        // At this point the list holds only foot, so this removes it.
        rcv_accrssory_data.remove(rcv_accrssory_data.size() - 1);
        for(int i=0;i<shopInfoDetailsBean.getResourceRecordDtos().size();i++) {
            FoundFlowCSBean mapplyAccessoryBean = new FoundFlowCSBean();
            mapplyAccessoryBean.setType(1);
            mapplyAccessoryBean.setImagePath(shopInfoDetailsBean.getResourceRecordDtos().get(i).getUrl());
            rcv_accrssory_data.add(mapplyAccessoryBean);
        }
        rcv_accrssory.getAdapter().notifyDataSetChanged();
        rcv_accrssory_data.add(foot);
    }


    /**
     * The back arrow finishes without saving anything.
     */
    private void initTitle() {
        new TitleBuilder(this).setTitleText("更新二手商品").setLeftImage()
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
    }

    /**
     * With pending photos, the upload runs first and onNext calls commit; without them the update
     * is sent at once, carrying whatever deletion records onDelete has put into dto.
     */
    @Event({R.id.appraise})
    private void eventClick(View view) {
        switch (view.getId()) {
            case R.id.appraise:
                if (checkDataIsNull()) {
                    if(update_rcv_accrssory_data.size()>0) {
                        // Two pending photos give two local paths, in the order they were picked.
                        List<String> images = new ArrayList<>();
                        for (int i = 0; i < update_rcv_accrssory_data.size(); i++) {
                            images.add(update_rcv_accrssory_data.get(i).getImagePath());
                        }
                        showLoadingUtil("上传图片中...");
                        UploadImageUtils.UpLoadImages(images, manager);
                    }else{
                        commit();
                    }
                }
                break;
        }
    }

    /**
     * Returns true only when every field is filled and the phone passes CheckPhoneUtils. Checks
     * run in field order, and the first failure shows its toast and stops.
     */
    private boolean checkDataIsNull() {
        if (TextUtils.isEmpty(goods_name.getText())) {
            MyToast.makeText("请输入商品名字");
            return false;
        } else if (TextUtils.isEmpty(description.getText())) {
            MyToast.makeText("请输入描述");
            return false;
        } else if (TextUtils.isEmpty(prise.getText())) {
            MyToast.makeText("请输入价格");
            return false;
        } else if (TextUtils.isEmpty(edt_name.getText())) {
            MyToast.makeText("请输入姓名");
            return false;
        } else if (TextUtils.isEmpty(edt_number.getText())) {
            MyToast.makeText("请输入联系电话");
            return false;
        }else if(!CheckPhoneUtils.isMobileNO(edt_number.getText().toString())){
            showToast(getString(R.string.pwd_change_phone_rl));
            return false;

        }
        return true;
    }

    /**
     * Copies the form into the reused dto; resource records are not set here but by onNext or
     * onDelete before this runs.
     */
    private void commit() {
        showLoadingUtil("提交中...");
        dto.setProductName(goods_name.getText().toString());
        dto.setPrice(prise.getText().toString());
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
     * Builds foot with the add-picture drawable as type 0. The adapter wraps rcv_accrssory_data
     * itself, so edits to that list appear after notifyDataSetChanged.
     */
    private void setRecycleViewAdapter() {
        foot = new FoundFlowCSBean();
        foot.setHeaderPath(R.mipmap.addpic);
        foot.setType(0);
        rcv_accrssory_data.add(foot);
        setRecyclerViewAttr(rcv_accrssory);
        rcv_adapter = new CommonRcvAdapter<FoundFlowCSBean>(rcv_accrssory_data) {
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {
                // Each item reports deletions to this activity's onDelete, and its chooser
                // callback opens chooseImg.
                PublicCameraAdapter publicCameraAdapter = new PublicCameraAdapter(UpdateGoodsActivity.this, UpdateGoodsActivity.this);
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
     * A horizontal strip with auto load-more turned off.
     */
    private void setRecyclerViewAttr(LoadMoreRecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAutoLoadMoreEnable(false);
    }

    @Override
    public void onNext(String result, String method) {

        hideLoadingUtil();
        // The update reply ends the screen; any other reply is treated as the upload result.
        if(method.equals(updateReleaseBean.getMethod())){
            showToast("更新成功");
            finish();
        }else {
            // The records of an earlier upload whose update failed are dropped first, as the
            // photos have just been uploaded again.
            list.removeAll(uploadedList);
            // Example: list holds deleted record D plus U1 and U2 from a failed attempt; U1 and U2
            // are removed, the new upload yields U3 and U4, and list becomes D, U3, U4.
            uploadedList = JsonBinder.parseJsonToList(result, ResourceRecordDtos.class);
            list.addAll(uploadedList);
            dto.setResourceRecordDtos(list);
            commit();
        }
    }

    /**
     * Only the loader is hidden; the pending photos stay, so the next submit uploads them again.
     */
    @Override
    public void onError(Throwable e) {
        hideLoadingUtil();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // chooseImg starts the picker with CODE_PHOTO. Its result code then tells a gallery result
        // ("photos" list) from a camera result ("imgPath").
        if (requestCode == Constants.CODE_PHOTO) {
            // This item is used only by the camera branch.
            FoundFlowCSBean applyAccessoryBean = new FoundFlowCSBean();
            applyAccessoryBean.setType(1);

            if (data != null && resultCode == Constants.CODE_PHOTO && data.getStringArrayListExtra("photos").size() > 0) {
                // Foot is taken off, the photos are appended and foot is put back. Example: one
                // server image plus two picks gives server, p1, p2, foot, with p1 and p2 pending.
                rcv_accrssory_data.remove(rcv_accrssory_data.size()-1);
                List<String> paths = data.getStringArrayListExtra("photos");
                for (String path : paths) {
                    FoundFlowCSBean mapplyAccessoryBean = new FoundFlowCSBean();
                    mapplyAccessoryBean.setType(1);
                    mapplyAccessoryBean.setImagePath(path);

                    rcv_accrssory_data.add(mapplyAccessoryBean);
                    update_rcv_accrssory_data.add(mapplyAccessoryBean);
                    MyLog.e("zzz","图片路径==="+path);
                }
                rcv_accrssory.getAdapter().notifyDataSetChanged();
                rcv_accrssory_data.add(foot);
            }

            // A camera result carries a single path, which is added only when it is not blank.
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


    /**
     * Adds one photo before foot and to the pending list, using the same remove-and-re-add of
     * foot.
     */
    public void setPhotoData(FoundFlowCSBean applyAccessoryBean) {
        rcv_accrssory_data.remove(rcv_accrssory_data.size()-1);
        rcv_accrssory_data.add(applyAccessoryBean);
        update_rcv_accrssory_data.add(applyAccessoryBean);
        rcv_accrssory_data.add(foot);
        rcv_accrssory.getAdapter().notifyDataSetChanged();

    }

    @Override
    public void onDelete(int position) {
        // Remote images are marked deleted on the server; local ones are just dropped from the upload list
        if (rcv_accrssory_data.get(position).getImagePath().indexOf("http") != -1) {
            // Position doubles as an index into the details records because server images lead the
            // display list. Example: with server images A and B, deleting position 0 marks A
            // deleted and removes it from both lists, so B becomes index 0 in each.
            shopInfoDetailsBean.getResourceRecordDtos().get(position).setDeleteStatus("1");
            list.add(shopInfoDetailsBean.getResourceRecordDtos().get(position));
            shopInfoDetailsBean.getResourceRecordDtos().remove(position);
            dto.setResourceRecordDtos(list);
        }else{
            // Removes by object identity, so the matching pending item goes away.
            update_rcv_accrssory_data.remove(rcv_accrssory_data.get(position));
        }
        // Display removal comes last so the lookups above still see the item at this position.
        rcv_accrssory_data.remove(position);
        rcv_accrssory.getAdapter().notifyDataSetChanged();
    }
    /**
     * The chosen photos arrive in onActivityResult under CODE_PHOTO.
     */
    public void chooseImg(){
        Intent intent=new Intent(this,UploadingPhotosChooseBox.class);
        startActivityForResult(intent,Constants.CODE_PHOTO);
    }

}
