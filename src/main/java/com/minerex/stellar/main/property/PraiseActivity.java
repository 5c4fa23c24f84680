/*
 * Form for submitting either a complaint or a praise, chosen by the integer extra "extra_key". The
 * user enters content, picks a category with radio buttons and attaches photos in a horizontal
 * list that ends with an add-photo tile. On submit, any attached photos are uploaded first through
 * UploadImageUtils. The "UpLoad" response supplies resource records, and commit then sends them
 * with the text in a PraiseComitBean. Without photos, commit runs straight away. Every other
 * response is treated as success: a toast, then the record screen for the same type, then finish.
 */
package com.minerex.stellar.main.property;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.minerex.stellar.R;
import com.minerex.stellar.adapter.OnPhotoDeleteListener;
import com.minerex.stellar.adapter.PublicCameraAdapter;
import com.minerex.stellar.adapter.baseItem.AdapterItem;
import com.minerex.stellar.adapter.baseItem.CommonRcvAdapter;
import com.minerex.stellar.app.MainApplication;
import com.minerex.stellar.bean.ComplaintRecordDto;
import com.minerex.stellar.bean.FoundFlowCSBean;
import com.minerex.stellar.bean.ResourceRecordDtos;
import com.minerex.stellar.bean.api.PraiseComitBean;
import com.minerex.stellar.camera.UploadingPhotosChooseBox;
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

/*
* 投诉/表扬页面
* */
@ContentView(R.layout.activity_property_praise)
public class PraiseActivity extends BaseActivity implements OnPhotoDeleteListener, HttpOnNextListener {
    /**
     * initTitle and checkDataIsNull treat any value other than 2 as a complaint.
     */
    private int type;
    private String title;
    @ViewInject(R.id.content)
    EditText content;//投诉内容
    @ViewInject(R.id.tv_type)
    TextView tv_type;
    @ViewInject(R.id.tv_content)
    TextView tv_content;
    @ViewInject(R.id.rg)
    RadioGroup radioGroup;
    /**
     * The add-photo tile (type 0). It is removed and appended again whenever photos are added, so
     * it stays the last entry.
     */
    private FoundFlowCSBean foot;
    /**
     * Defaults to 1, the value that service attitude sets, so submitting without changing the
     * radio selection sends 1.
     */
    private int complaintType = 1;
    /**
     * Picked photos sit at indices 0 to size-2, with the foot tile last; submit relies on this
     * layout.
     */
    private List<FoundFlowCSBean> rcv_accrssory_data = new ArrayList<>();
    String memberId;
    /**
     * Shared by the upload response and commit: the resource records are stored here before commit
     * copies the text fields in.
     */
    ComplaintRecordDto dto;
    private PraiseComitBean praiseComitBean;
    CommonRcvAdapter rcv_adapter;
    @ViewInject(R.id.rcv_accrssory)
    LoadMoreRecyclerView rcv_accrssory;
    @ViewInject(R.id.submit_hint)
    TextView submit_hint;
    @ViewInject(R.id.rg_service)
    RadioButton rg_service; //服务态度选择按钮
    @ViewInject(R.id.rg_speed)
    RadioButton rg_speed;  //维修速度选择按钮
    @ViewInject(R.id.rg_other)
    RadioButton rg_other;  //其他选择按钮


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be an Integer extra. If it is missing, unboxing null throws. It is read before
        // initialize because initTitle depends on it.
        type = (Integer) getIntent().getExtras().get("extra_key"); //type=1投诉type=2表扬
        // Injection must come before initialize, because initTitle and initSetup use the injected
        // views.
        x.view().inject(this);
        initialize();
        manager = new HttpManager(this, this);
        dto = new ComplaintRecordDto();
        // The member id from the cached user is sent with each commit.
        memberId = getCacheUser().getId();
    }


    @Override
    public void initialize() {
        super.initialize();
        initTitle();
        // 设置适配器
        initSetup();
    }

    private void initTitle() {
        // 设置投诉表扬类型
        if (type == 2) {
            tv_type.setText("表扬类型");
            tv_content.setText("表扬内容");
            title = "表扬";
            content.setHint(getString(R.string.prise_hint));
            submit_hint.setText(getString(R.string.prise_submit_hint));
        } else {
            tv_type.setText("投诉类型");
            tv_content.setText("投诉内容");
            title = "投诉";
            content.setHint(getString(R.string.complaint_hint));
            submit_hint.setText(getString(R.string.complaint_submit_hint));
        }

        new TitleBuilder(this)
                .setTitleText(title)
                .setLeftImage()
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                })
                .setRightText(getString(R.string.record))
                .setRightTvOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the record list for the same type, complaint or praise.
                        startActivity(PraiseRecordActivity.class, type);
                    }
                });
    }

    private void initSetup() {
        setRecycleViewAdapter();
        setRadioButtonListener();
    }

    private void setRecycleViewAdapter() {
        foot = new FoundFlowCSBean();
        foot.setHeaderPath(R.mipmap.addpic);
        foot.setType(0);
        rcv_accrssory_data.add(foot);
        setRecyclerViewAttr(rcv_accrssory);
        rcv_adapter = new CommonRcvAdapter<FoundFlowCSBean>(rcv_accrssory_data) {
            @NonNull
            @Override
            public AdapterItem<FoundFlowCSBean> createItem(Object type) {
                PublicCameraAdapter publicCameraAdapter = new PublicCameraAdapter(PraiseActivity.this, PraiseActivity.this);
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

    private void setRadioButtonListener() {  //选择按钮监听
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                hide();
                // Maps the checked button to complaintType: service 1, speed 2, other 3. Any other
                // id leaves the value unchanged.
                switch (checkedId) {
                    case R.id.rg_service: {  //选择服务态度
                        findViewById(checkedId).setClickable(true);
                        complaintType = 1;
                    }
                    break;
                    case R.id.rg_speed: { //选择维修速度
                        findViewById(checkedId).setClickable(true);
                        complaintType = 2;
                    }
                    break;
                    case R.id.rg_other: { //选择其他
                        findViewById(checkedId).setClickable(true);
                        complaintType = 3;
                    }
                    break;
                }
            }
        });
    }

    @Override
    public void getDataFromWeb(int what) {
    }

    /**
     * 提交
     */
    @Event({R.id.submission})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.submission:
                if (checkDataIsNull()) {
                    //上传资源图片
                    if (rcv_accrssory_data.size() - 1 != 0) {
                        List<String> images = new ArrayList<String>();
                        for (int i = 0; i < rcv_accrssory_data.size() - 1; i++) {
                            images.add(rcv_accrssory_data.get(i).getImagePath());
                        }
                        // The upload result comes back in onNext under the method "UpLoad", and
                        // commit is called from there rather than here.
                        UploadImageUtils.UpLoadImages(images, manager);
                        showLoadingUtil();
                    } else {
                        //不提交图片，提交文本数据
                        commit();
                    }

                }
                break;
        }
    }

    /**
     * 检查所有数据不能为空
     */
    private boolean checkDataIsNull() {
        //请输入投诉内容!
        if (TextUtils.isEmpty(content.getText())) {
            if (type == 2)
                MyToast.makeText("请输入表扬内容");
            else
                MyToast.makeText("请输入投诉内容");
            return false;
        }
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the photo request code is handled. A CODE_PHOTO result carries a list of picked
        // paths, and a CODE_CAMERA result carries one path under "imgPath".
        if (requestCode == Constants.CODE_PHOTO) {
            FoundFlowCSBean applyAccessoryBean = new FoundFlowCSBean();
            applyAccessoryBean.setType(1);
            if (data != null && resultCode == Constants.CODE_PHOTO) {//图片
                if (data.getStringArrayListExtra("photos").size() > 0) {
                    // The foot tile is removed first so the new photos are appended before it, and
                    // it is added back after the loop.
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
            // 回传照片路径
            if (resultCode == Constants.CODE_CAMERA && data != null) {
                Bundle bundle = data.getExtras();
                String imagePath = bundle.getString("imgPath");
                if (!StringUtils.isBlank(imagePath)) {
                    applyAccessoryBean.setImagePath(imagePath);
                    setPhotoData(applyAccessoryBean);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 设置RecyclerView属性
     *
     * @param recyclerView
     */
    private void setRecyclerViewAttr(LoadMoreRecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Load-more is turned off because this list is only a horizontal strip of attachments.
        recyclerView.setAutoLoadMoreEnable(false);
    }

    /**
     * 设置照片
     */
    public void setPhotoData(FoundFlowCSBean applyAccessoryBean) {
        // Inserts the photo just before the foot tile. For example, [a, foot] becomes [a, new,
        // foot].
        rcv_accrssory_data.remove(rcv_accrssory_data.size() - 1);
        rcv_accrssory_data.add(applyAccessoryBean);
        rcv_accrssory_data.add(foot);
        rcv_accrssory.getAdapter().notifyDataSetChanged();
    }

    /**
     * 提交投诉/表扬
     */
    private void commit() {
        showLoadingUtil();
        // The type and complaint type are sent as strings, such as "1" and "3".
        dto.setType(type + "");
        dto.setContent(content.getText().toString());
        dto.setComplaintType(complaintType + "");
        // A new bean is built on each commit from the current dto, which carries resource records
        // only if an upload ran first.
        praiseComitBean = new PraiseComitBean(memberId, dto);
        manager.doHttpDeal(praiseComitBean);
    }


    @Override
    public void onDelete(int position) {
        // The position comes from the adapter item, so it indexes straight into the attachment
        // list.
        rcv_accrssory_data.remove(position);
        rcv_accrssory.getAdapter().notifyDataSetChanged();
    }


    //选择图片
    public void chooseImg() {

        Intent intent = new Intent(this, UploadingPhotosChooseBox.class);
        // The picker limit is kept in a static field of MainApplication, so it is set to 9 right
        // before each launch.
        MainApplication.maxSelectPhotoNum = 9;
        startActivityForResult(intent, Constants.CODE_PHOTO);
    }

    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();
        // The literal "UpLoad" must match the method name used by the upload request. A null
        // upload result stops here, and nothing is submitted.
        if (method.equals("UpLoad")) {
            if (result != null) {
                List<ResourceRecordDtos> list = JsonBinder.parseJsonToList(result, ResourceRecordDtos.class);
                dto.setResourceRecordDtos(list);
                commit();
            }
        } else {
            // Any response whose method is not "UpLoad" is taken as a successful submission.
            if (type == 1)
                MyToast.makeText("投诉成功！");
            else
                MyToast.makeText("表扬成功！");
            startActivity(PraiseRecordActivity.class, type);
            finish();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Only the indicator is hidden, so the entered text and photos stay in place for another
        // try.
        hideLoadingUtil();
    }
}
