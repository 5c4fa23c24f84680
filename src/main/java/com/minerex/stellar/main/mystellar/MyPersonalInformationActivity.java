/*
 * Shows the cached user's name, phone, gender, birthday and avatar, and lets the user edit the
 * name, birthday, gender and avatar before saving. Saving runs in two steps when a new avatar was
 * picked. First the image is uploaded, and the "UpLoad" response in onNext copies the first
 * returned URL into memberEntity. Then commitInfoData sends the profile. Without a new avatar the
 * profile is sent directly. Any other response counts as a successful save: memberEntity is
 * written to the local user database and a toast is shown. memberEntity and personImageLocalPath
 * are the state shared by the click handlers, onActivityResult and onNext.
 */
package com.minerex.stellar.main.mystellar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minerex.stellar.R;
import com.minerex.stellar.bean.UploadImgResultBean;
import com.minerex.stellar.bean.api.MemberDto;
import com.minerex.stellar.bean.api.MemberInfoBean;
import com.minerex.stellar.bean.api.UpLoadBean;
import com.minerex.stellar.camera.UploadingPhotosChooseBox;
import com.minerex.stellar.main.qualitylife.ShippingActivitys;
import com.minerex.stellar.utils.AbDialogUtil;
import com.minerex.stellar.utils.Constants;
import com.minerex.stellar.utils.IntentUtils;
import com.minerex.stellar.utils.JsonBinder;
import com.minerex.stellar.utils.LoadImageUtils;
import com.minerex.stellar.utils.UploadImageUtils;
import com.minerex.stellar.utils.baseui.BaseActivity;
import com.minerex.stellar.utils.chosedate.DateTimePickDialogUtil;
import com.minerex.stellar.utils.db.DbUtils;
import com.minerex.stellar.utils.network.http.HttpManager;
import com.minerex.stellar.utils.network.listener.HttpOnNextListener;
import com.minerex.stellar.utils.view.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyPersonalInformationActivity extends BaseActivity implements HttpOnNextListener{


    @ViewInject(R.id.tv_phone)
    TextView tv_phone;
    @ViewInject(R.id.tv_name)
    TextView tvname;
    @ViewInject(R.id.time_birthday)
    TextView timebirthday;
   @ViewInject(R.id.tv_address)
    TextView tv_address;
    @ViewInject(R.id.text_Gender)
    TextView textGender;
    @ViewInject(R.id.img_user)
    ImageView imguser;

    public String nicheng;
    /**
     * Local path of a newly picked avatar; it stays null until onActivityResult sets it, and
     * whether it is empty decides in commit if an upload must happen first.
     */
    private String personImageLocalPath;
    private UpLoadBean upLoadBean;
    /**
     * Collects the edited profile across the two-step save: the head URL comes from the upload
     * response and the name, birthday and sex are added in commitInfoData; on success this same
     * object is written to the database.
     */
    private MemberDto memberEntity;
    private MemberInfoBean memberInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_my_information);
        x.view().inject(this);
        super.initialize();
        initTitle();
        initParams();
    }

    private void initTitle(){
        new TitleBuilder(this).setTitleText(getString(R.string.my_information_grxx)).setLeftImage().setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             finish();
            }
        }).setRightText("保存").setRightTvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示Loading
                showLoadingUtil("提交中...");
                commit();
            }
        });
        // The inherited manager gets this activity as its listener, so every response comes back
        // through onNext or onError; memberEntity is created here so it already exists when the
        // first save click arrives.
        manager = new HttpManager(this, this);
        memberEntity = new MemberDto();
    }

    //选了新头像时先上传图片, 否则直接提交个人信息
    private void commit(){
        if (!TextUtils.isEmpty(personImageLocalPath)) {
            List<String> images = new ArrayList<>();
            images.add(personImageLocalPath);
            // No profile request is sent here; the upload's response reaches onNext with method
            // "UpLoad", which then calls commitInfoData, so the profile waits for the image URL.
            UploadImageUtils.UpLoadImages(images, manager);
        } else {
            commitInfoData();
        }
    }
    private void commitInfoData() {
        memberEntity.setMemberName(tvname.getText().toString());
        memberEntity.setBirthday(timebirthday.getText().toString());
        // Maps the shown label to the server code: "女" (female) becomes "0" and any other text,
        // such as "男" (male), becomes "1", the reverse of what initParams displays.
        memberEntity.setSex(textGender.getText().toString().equals("女") ? "0" : "1");
        memberInfoBean = new MemberInfoBean(getCacheUser().getId(),memberEntity);
        manager.doHttpDeal(memberInfoBean);
        // onNext hides the loading view before calling this after an upload, so it is shown again
        // to cover the second request.
        showLoadingUtil();
    }


    @Override
    public void getDataFromWeb(int what) {

    }
    @Event({R.id.user_name, R.id.birthday_time, R.id.layout_Gender, R.id.tv_address, R.id.layout_portrait})
    private void eventClick(View v) {
        switch (v.getId()) {
            case R.id.user_name:
                AbDialogUtil.addBillDetail(this, new AbDialogUtil.DialogDataChange() {
                    @Override
                    public void onChange(String n) {
                        tvname.setText(n);
                    }
                });
                break;
            case R.id.birthday_time:
                // The picker opens on a fixed default date string and writes the chosen value
                // straight into timebirthday, which commitInfoData later reads.
                DateTimePickDialogUtil dateutil= new DateTimePickDialogUtil(this,"2016-11-30");
                dateutil.dateTimePickDialog(timebirthday,false);
                break;
            case R.id.tv_address:
                // Opens the shipping address screen with "extra_key" set to true; it is started
                // without a request code, so no result returns here.
                new IntentUtils.Builder(this, ShippingActivitys.class)
                        .codeBoolean("extra_key", true)
                        .startAty();
                break;
            case R.id.layout_Gender:
                // The chosen array entry's text is stored as shown, and commitInfoData maps it to
                // a code, so the female entry must read exactly "女".
                final String[] items = getResources().getStringArray(R.array.fragment_infor);
                new AlertDialog.Builder(this)
                        .setItems(items, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                textGender.setText(items[which]);
                            }
                        }).show();
                break;
            case R.id.layout_portrait:
                Intent intent = new Intent(this, UploadingPhotosChooseBox.class);
                //photoType为0是头像
                intent.putExtra("photoType", 0);
                // The chooser's answer arrives in onActivityResult under Constants.CODE_PHOTO;
                // photoType 0 asks for an avatar.
                startActivityForResult(intent, Constants.CODE_PHOTO);
                break;
        }
    }


    private void initParams(){
        tvname.setText(getCacheUser().getMemberName());
        tv_phone.setText(getCacheUser().getPhone());
        // The cached sex code "0" shows as female and any other code as male, which requires a
        // non-null sex on the cached user.
        textGender.setText(getCacheUser().getSex().equals("0")?"女":"男");
        timebirthday.setText(getCacheUser().getBirthday());
        if (TextUtils.isEmpty(getCacheUser().getHeadUrl())) {
            imguser.setImageResource(R.mipmap.user);
        } else {
            LoadImageUtils.displayRoundImage(imguser,getCacheUser().getHeadUrl());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the crop and the camera results carry the path under "imgPath"; a blank camera path
        // is ignored, so any earlier choice is kept, and the avatar view is then redrawn from
        // whatever path is current.
        if (requestCode == Constants.CODE_PHOTO && data != null) {
            if (data != null && resultCode == Constants.CODE_CUT_IMG) {
                personImageLocalPath = data.getExtras().getString("imgPath");
            }else if (resultCode == Constants.CODE_CAMERA && data != null) {
                String imagePath = data.getExtras().getString("imgPath");
                //路径可能为空, 所以这儿进行一次非空判断
                if (!StringUtils.isBlank(imagePath)) {
                    personImageLocalPath = imagePath;
                }
            }
            LoadImageUtils.displayRoundImage(imguser,personImageLocalPath);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }



    @Override
    public void onNext(String result,String method) {
       hideLoadingUtil();
       if (method.equals("UpLoad")) {
           List<UploadImgResultBean> list = JsonBinder.parseJsonToList(result, UploadImgResultBean.class);
           // Only the first uploaded URL is used; if the list is empty or cannot be parsed, the
           // profile is never sent and the loading view is already hidden.
           if (list != null && list.size() > 0) {
               memberEntity.setHeadUrl(list.get(0).getUrl());
               commitInfoData();
           }
       }else {
           // Every response other than the upload is treated as a successful profile save.
           DbUtils.getInstance().modifyUserInfo(memberEntity);
           showToast("修改成功");
       }
    }

    @Override
    public void onError(Throwable e) {
        // Errors only hide the loading view; the edited fields and the picked image path stay, so
        // saving can be retried.
        hideLoadingUtil();
    }
}
