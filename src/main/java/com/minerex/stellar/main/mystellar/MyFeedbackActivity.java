/*
 * Collects feedback text, an optional mobile number and optional photos, and sends them to the
 * server. Photos sit in a horizontal strip whose last entry is the add-picture tile; tapping the
 * tile opens the photo chooser, and results are inserted ahead of it. On submit, when photos
 * exist, their paths are uploaded first. The upload reply arrives in onNext, is parsed into
 * resource records on the dto, and commit then sends the feedback request. The reply to the
 * feedback method shows a success toast and closes the screen.
 */
package com.minerex.stellar.main.mystellar;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.minerex.stellar.R;
import com.minerex.stellar.adapter.OnPhotoDeleteListener;
import com.minerex.stellar.adapter.PublicCameraAdapter;
import com.minerex.stellar.adapter.baseItem.AdapterItem;
import com.minerex.stellar.adapter.baseItem.CommonRcvAdapter;
import com.minerex.stellar.bean.FeedbackRecordDto;
import com.minerex.stellar.bean.FoundFlowCSBean;
import com.minerex.stellar.bean.api.FeedbackBean;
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
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的中意见反馈
 */
public class MyFeedbackActivity extends BaseActivity implements OnPhotoDeleteListener, HttpOnNextListener {
    @ViewInject(R.id.rcv_accrssory)
    LoadMoreRecyclerView rcv_accrssory;
    //意见反馈
    @ViewInject(R.id.bt_button)
    Button button;
    @ViewInject(R.id.et_content)//反馈内容
    EditText content;
    @ViewInject(R.id.et_phone)//手机号
    EditText phone;
    CommonRcvAdapter rcv_adapter;
    private FeedbackRecordDto dto;
    private FeedbackBean feedbackbean;
    /**
     * Backing list for the adapter: photo items (type 1) followed by the tile foot (type 0) as the
     * last element. Code that adds photos removes that last element and re-adds it, so this order
     * is kept.
     */
    private List<FoundFlowCSBean> rcv_accrssory_data = new ArrayList<>();

    /**
     * Add-picture tile; the same instance is re-appended after every insertion.
     */
    private FoundFlowCSBean foot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_my_feedback);
        x.view().inject(this);
        super.initialize();
        initTitle();
        // dto and feedbackbean are reused for each submission. commit overwrites content and
        // phone, and in the photo path onNext sets the resource records first.
        dto = new FeedbackRecordDto();
        feedbackbean = new FeedbackBean();
         // This activity is both owner and listener, so every reply lands in onNext or onError
         // below.
         manager=new HttpManager(this,this);
    }

    private void initTitle() {
        new TitleBuilder(this).setTitleText(getString(R.string.my_Feedback_yjfk)).setLeftImage().setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyFeedbackActivity.this.finish();
            }
        });
        setRecycleViewAdapter();
    }

    /**
     * 获取数据的方法
     */
    @Override
    public void getDataFromWeb(int what) {

    }

    @Event(value = {R.id.bt_button})
    private void eventClick(View view) {
        switch (view.getId()) {
            case R.id.bt_button:
                if (checkDataIsNull()) {
                    // Subtracting one leaves out the tile. For example, [p1, p2, foot] gives 2, so
                    // the paths of p1 and p2 are uploaded, while [foot] alone goes straight to
                    // commit.
                    if (rcv_accrssory_data.size() - 1 != 0) {
                        List<String> images = new ArrayList<String>();
                        for (int i = 0; i < rcv_accrssory_data.size() - 1; i++) {
                            images.add(rcv_accrssory_data.get(i).getImagePath());
                        }
                        // The upload reply comes back through onNext under a method other than the
                        // feedback one, and that branch then calls commit.
                        UploadImageUtils.UpLoadImages(images, manager);
                        hideLoadingUtil();
                    } else {
                        commit();
                    }
                    showLoadingUtil();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only for acceptable input. Content is required; phone may be blank, but if
     * filled it must pass isMobileNO. Each failure shows its own toast.
     */
    private boolean checkDataIsNull() {
        boolean flag = false;
        if (TextUtils.isEmpty(content.getText())) {
            showToast("请填写反馈内容");
        } else if (!TextUtils.isEmpty(phone.getText()) && !CheckPhoneUtils.isMobileNO(phone.getText().toString())) {
            showToast(getString(R.string.pwd_change_phone_rl));
        } else {
            flag = true;
        }
        return flag;

    }

    /**
     * 反馈提交方法
     */
    private void commit() {
        dto.setContent(content.getText().toString());
        dto.setPhone(phone.getText().toString());
        feedbackbean.setDto(dto);
        manager.doHttpDeal(feedbackbean);
    }

    private void setRecycleViewAdapter() {
        foot = new FoundFlowCSBean();
        // The tile image and type 0 set the tile apart from photo items, which use type 1.
        foot.setHeaderPath(R.mipmap.addpic);
        foot.setType(0);
        rcv_accrssory_data.add(foot);
        setRecyclerViewAttr(rcv_accrssory);
        rcv_adapter = new CommonRcvAdapter<FoundFlowCSBean>(rcv_accrssory_data) {
            @Override
            @NonNull
            public AdapterItem createItem(Object type) {
                // Each item gets its own PublicCameraAdapter. This activity receives deletes
                // through onDelete, and the tile's tap through chooseImg.
                PublicCameraAdapter publicCameraAdapter = new PublicCameraAdapter(MyFeedbackActivity.this, MyFeedbackActivity.this);
                publicCameraAdapter.setChooseImageListener(new PublicCameraAdapter.ChooseImageListener() {
                    @Override
                    public void onChoose() {
                        MyFeedbackActivity.this.chooseImg();
                    }
                });
                return publicCameraAdapter;
            }
        };
        rcv_accrssory.setAdapter(rcv_adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Constants.CODE_PHOTO) {
            FoundFlowCSBean applyAccessoryBean = new FoundFlowCSBean();
            applyAccessoryBean.setType(1);
            // The chooser returns photos with a result code equal to CODE_PHOTO. Camera shots
            // arrive under the same request code with CODE_CAMERA as the result code.
            if (data != null && resultCode == Constants.CODE_PHOTO) {
                if (data.getStringArrayListExtra("photos").size() > 0) {
                    // Drops the tile, appends one type-1 item per path, then re-adds the tile:
                    // [foot] plus two paths becomes [p1, p2, foot].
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
            }
            //点击照相
            if (resultCode == Constants.CODE_CAMERA) {
                if (data != null) {
                    // The camera returns one image. A blank path is ignored and leaves the list
                    // unchanged.
                    String imagePath = data.getExtras().getString("imgPath");
                    if (!StringUtils.isBlank(imagePath)) {
                        applyAccessoryBean.setImagePath(imagePath);
                        setPhotoData(applyAccessoryBean);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setRecyclerViewAttr(LoadMoreRecyclerView recyclerView) {
        // A horizontal layout with auto load-more off gives a fixed strip of thumbnails.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAutoLoadMoreEnable(false);
    }

    //添加图片
    public void setPhotoData(FoundFlowCSBean applyAccessoryBean) {
        // Same tile removal and re-add as the chooser branch, here for a single photo.
        rcv_accrssory_data.remove(rcv_accrssory_data.size() - 1);
        rcv_accrssory_data.add(applyAccessoryBean);
        rcv_accrssory_data.add(foot);
        rcv_accrssory.getAdapter().notifyDataSetChanged();
    }

    //删除图片
    @Override
    public void onDelete(int position) {
        // position indexes the backing list directly.
        rcv_accrssory_data.remove(position);
        rcv_accrssory.getAdapter().notifyDataSetChanged();
    }

    //点击上传图片的方法
    public void chooseImg() {
        Intent intent = new Intent(this, UploadingPhotosChooseBox.class);
        startActivityForResult(intent, Constants.CODE_PHOTO);
    }

    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();
        // Replies are routed by method name: the feedback request's method means success, and any
        // other method is treated as the image upload reply.
        if (method.equals(feedbackbean.getMethod())) {
            MyToast.makeText("提交成功！");
            finish();
        } else {
            // The upload reply is parsed as a JSON list of resource records and attached to dto
            // before the feedback is sent.
            List<FeedbackRecordDto.ResourceRecordDtosBean> list = JsonBinder.parseJsonToList(result, FeedbackRecordDto.ResourceRecordDtosBean.class);
            dto.setResourceRecordDtos(list);
            commit();
        }
    }

    @Override
    public void onError(Throwable e) {
        showToast("请检查您的网络！");
        hideLoadingUtil();
    }
}
