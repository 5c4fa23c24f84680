/*
 * Collects a repair report (area, location, type, description, name and phone, plus optional
 * photos) and posts it through one HttpManager whose replies all arrive in onNext. onCreate sends
 * two lookup requests whose replies fill the area and repair-type pick lists. The popups built
 * from those lists write each choice's dataValue into the shared dto. Submission first validates
 * every field, then either uploads the picked photos and lets the upload reply trigger commit(),
 * or calls commit() at once when there are none. The photo strip's backing list is kept with the
 * add tile last, so the index arithmetic below subtracts one for it.
 */
package com.minerex.stellar.main.property;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.minerex.stellar.R;
import com.minerex.stellar.adapter.OnPhotoDeleteListener;
import com.minerex.stellar.adapter.PublicCameraAdapter;
import com.minerex.stellar.adapter.baseItem.AdapterItem;
import com.minerex.stellar.adapter.baseItem.CommonRcvAdapter;
import com.minerex.stellar.app.MainApplication;
import com.minerex.stellar.bean.FoundFlowCSBean;
import com.minerex.stellar.bean.RepairRecordDto;
import com.minerex.stellar.bean.RepairTypeData;
import com.minerex.stellar.bean.ResourceRecordDtos;
import com.minerex.stellar.bean.api.RepairComitBean;
import com.minerex.stellar.bean.api.RepairTypeApiBean;
import com.minerex.stellar.camera.UploadingPhotosChooseBox;
import com.minerex.stellar.utils.Constants;
import com.minerex.stellar.utils.JsonBinder;
import com.minerex.stellar.utils.MyLog;
import com.minerex.stellar.utils.MyToast;
import com.minerex.stellar.utils.UploadImageUtils;
import com.minerex.stellar.utils.baseui.BaseActivity;
import com.minerex.stellar.utils.network.http.HttpManager;
import com.minerex.stellar.utils.network.listener.HttpOnNextListener;
import com.minerex.stellar.utils.popwindow.OnPopDataChangeListener;
import com.minerex.stellar.utils.popwindow.OnePopupWindow;
import com.minerex.stellar.utils.view.LoadMoreRecyclerView;
import com.minerex.stellar.utils.view.TitleBuilder;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_property_repair)
public class RepairActivity extends BaseActivity implements OnPhotoDeleteListener, HttpOnNextListener {

    /**
     * Stays null until the "1" lookup reply is parsed in onNext; tapping the area field while it
     * is null re-sends that lookup instead of opening the popup.
     */
    private List<RepairTypeData> rangeDatas;
    private OnePopupWindow<RepairTypeData> rangePop;       //园区范围选择器
    @ViewInject(R.id.area_range)
    TextView area_range;
    @ViewInject(R.id.specific_location)
    EditText specific_location;
    @ViewInject(R.id.description)
    EditText description;
    @ViewInject(R.id.repair_type)
    TextView repair_type;
    @ViewInject(R.id.edt_name)
    EditText edt_name;
    @ViewInject(R.id.edt_number)
    EditText edt_number;
    /**
     * Filled by the "2" lookup reply in onNext; while it is null, tapping the type field re-sends
     * that lookup.
     */
    private List<RepairTypeData> repairTypeDatas;
    private OnePopupWindow<RepairTypeData> repairTypePop;
    /**
     * The add-photo tile (type 0), appended again after each change so it sits at the end of
     * rcv_accrssory_data.
     */
    private FoundFlowCSBean foot;
    /**
     * Built once with the member id; commit() attaches dto to it, and onNext recognises the submit
     * reply by comparing against its getMethod().
     */
    private RepairComitBean repairEntity;
    private RepairTypeApiBean rangeRecordInfoBean;
    private RepairTypeApiBean repairTypeBean;
    /**
     * Accumulates the report: district and repair type from the popups, image records from the
     * upload reply, and the text fields in commit().
     */
    RepairRecordDto dto;
    String memberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // initialize() runs before manager exists, so it only builds the title and photo strip;
        // the network calls follow once manager is created.
        initialize();
        memberId = getCacheUser().getId();
        dto = new RepairRecordDto();
        repairEntity = new RepairComitBean(memberId);
        manager = new HttpManager(this, this);
        // One loading indicator covers both lookups; the first reply to reach onNext hides it.
        showLoadingUtil();
        rangeRecordInfoBean = new RepairTypeApiBean("1");
        manager.doHttpDeal(rangeRecordInfoBean);
        repairTypeBean = new RepairTypeApiBean("2");
        manager.doHttpDeal(repairTypeBean);
    }

    @Override
    public void initialize() {
        super.initialize();
        initSetup();
        initTitle();

    }

    private void initTitle() {
        new TitleBuilder(this).setTitleText(getString(R.string.repair)).setLeftImage().setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setRightText(getString(R.string.record)).setRightTvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the record list, passing the fixed type value.
                startActivity(RepairRecordActivity.class, type);
            }
        });
    }


    private void initSetup() {
        setRecycleViewAdapter();
    }

    @Override
    public void getDataFromWeb(int what) {

    }

    /**
     * Fixed at 1; sent as the report's type string and passed to RepairRecordActivity.
     */
    private int type = 1;

    @Event({R.id.submission, R.id.area_range, R.id.repair_type})
    private void onClick(View v) {
        hide();
        switch (v.getId()) {
            case R.id.submission:
                if (checkDataIsNull()) {
                    // Subtracting one skips the add tile: with three photos the list holds four
                    // entries, so i runs from 0 to 2 and three paths are uploaded.
                    if (rcv_accrssory_data.size() - 1 != 0) {
                        List<String> images = new ArrayList<>();
                        for (int i = 0; i < rcv_accrssory_data.size() - 1; i++) {
                            images.add(rcv_accrssory_data.get(i).getImagePath());
                        }
                        showLoadingUtil("上传图片中...");
                        // commit() is not called here; the upload reply reaches onNext's fallback
                        // branch, which stores the image records in dto and then commits.
                        UploadImageUtils.UpLoadImages(images, manager);
                    } else
                        commit();
                }
                break;
            case R.id.area_range:
                // The popup needs the lookup list, so a missing list only triggers a new request;
                // the user has to tap again once it has arrived.
                if (rangeDatas != null
                        )
                    initBuilding();
                else {
                    rangeRecordInfoBean = new RepairTypeApiBean("1");
                    manager.doHttpDeal(rangeRecordInfoBean);
                }
                break;
            case R.id.repair_type:
                if (repairTypeDatas != null)
                    initRepairType();
                else {
                    repairTypeBean = new RepairTypeApiBean("2");
                    manager.doHttpDeal(repairTypeBean);
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker and the camera both answer under request code CODE_PHOTO; the result code
        // tells which one replied.
        if (Constants.CODE_PHOTO == requestCode) {
            FoundFlowCSBean applyAccessoryBean = new FoundFlowCSBean();
            applyAccessoryBean.setType(1);
            //多选选图片
            if (data != null && resultCode == Constants.CODE_PHOTO && data.getStringArrayListExtra("photos").size() > 0) {
                //删除添加图片的按钮
                rcv_accrssory_data.remove(rcv_accrssory_data.size() - 1);
                // Each returned path becomes a type 1 item; with two existing photos and two
                // picked ones, the list ends as four photos followed by the add tile.
                List<String> paths = data.getStringArrayListExtra("photos");
                for (String path : paths) {
                    FoundFlowCSBean mapplyAccessoryBean = new FoundFlowCSBean();
                    mapplyAccessoryBean.setType(1);
                    mapplyAccessoryBean.setImagePath(path);
                    rcv_accrssory_data.add(mapplyAccessoryBean);
                    MyLog.e("zzz", "图片路径===" + path);
                }
                rcv_accrssory.getAdapter().notifyDataSetChanged();
                //加上添加图片按钮
                rcv_accrssory_data.add(foot);
            }
            //拍照选取图片
            if (resultCode == Constants.CODE_CAMERA && data != null) {
                // A camera result carries a single path under "imgPath"; a blank path is ignored,
                // so no empty tile is added.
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
     * Swaps the trailing add tile for the given photo and appends the tile again so it stays last;
     * the first step removes index size-1, so the list must not be empty.
     */
    public void setPhotoData(FoundFlowCSBean applyAccessoryBean) {
        rcv_accrssory_data.remove(rcv_accrssory_data.size() - 1);
        rcv_accrssory_data.add(applyAccessoryBean);
        //加上添加图片按钮
        rcv_accrssory_data.add(foot);
        rcv_accrssory.getAdapter().notifyDataSetChanged();
    }

    @ViewInject(R.id.rcv_accrssory)
    LoadMoreRecyclerView rcv_accrssory;
    CommonRcvAdapter rcv_adapter;
    /**
     * Backing list shared with rcv_adapter; it is changed in place and the adapter is notified, so
     * it must not be reassigned.
     */
    private List<FoundFlowCSBean> rcv_accrssory_data = new ArrayList<>();

    private void setRecycleViewAdapter() {
        // The add tile goes in before the adapter is built, so the strip starts with just the add
        // button.
        foot = new FoundFlowCSBean();
        foot.setHeaderPath(R.mipmap.addpic);
        foot.setType(0);
        rcv_accrssory_data.add(foot);
        setRecyclerViewAttr(rcv_accrssory);
        rcv_adapter = new CommonRcvAdapter<FoundFlowCSBean>(rcv_accrssory_data) {
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {
                // Each item view reports deletions to this activity's onDelete and sends the add
                // tile's tap to chooseImg().
                PublicCameraAdapter publicCameraAdapter = new PublicCameraAdapter(RepairActivity.this, RepairActivity.this);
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
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Auto load-more is turned off because the strip shows only locally picked items.
        recyclerView.setAutoLoadMoreEnable(false);
    }

    /**
     * Checks the fields in on-screen order and toasts only the first problem found; returns true
     * only when every field is filled and the phone passes isMobileNO.
     */
    private boolean checkDataIsNull() {
        boolean flag = false;
        if (TextUtils.isEmpty(area_range.getText())) {
            MyToast.makeText("请选择区域范围");
        } else if (TextUtils.isEmpty(specific_location.getText())) {
            MyToast.makeText("请输入具体位置");
        } else if (TextUtils.isEmpty(repair_type.getText())) {
            MyToast.makeText("请选择报修类型");
        } else if (TextUtils.isEmpty(description.getText())) {
            MyToast.makeText("请输入问题描述");
        } else if (TextUtils.isEmpty(edt_name.getText())) {
            MyToast.makeText("请输入姓名");
        }
        else if (TextUtils.isEmpty(edt_number.getText())) {
            MyToast.makeText("请输入联系电话");
        } else if (!isMobileNO(edt_number.getText().toString())) {
            showToast(getString(R.string.pwd_change_phone_rl));
        } else flag = true;
        return flag;
    }

    /**
     * 手机号验证
     */
    public boolean isMobileNO(String mobiles) {

            // Requires eleven digits: a prefix of 13, 15 (not 154) or 18, then eight more digits;
            // 13812345678 passes, while 12812345678 and the ten-digit 1381234567 fail.
            Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
            Matcher m = p.matcher(mobiles);
            return m.matches();
    }

    /**
     * The popup is created on first use with the list present at that moment, and is reused
     * afterwards; a choice shows dataName in the field and stores dataValue as dto's district.
     */
    public void initBuilding() {
        if (rangePop == null) {
            rangePop = new OnePopupWindow<RepairTypeData>(this) {
                @Override
                public void setContentToView(TextView tv, List<RepairTypeData> data, int position) {
                    tv.setText(rangeDatas.get(position).dataName + "");
                }
            };
            rangePop.setDataList(rangeDatas);
            rangePop.setDataChangeListener(new OnPopDataChangeListener<RepairTypeData>() {
                @Override
                public void getData(RepairTypeData superData, RepairTypeData parentData, RepairTypeData childData) {
                    area_range.setText(superData.dataName + "");
                    dto.setDistrict(superData.dataValue);
                }
            });
        }
        rangePop.show(area_range);
    }

    /**
     * Built lazily and reused like the area popup; a choice shows dataName and stores dataValue as
     * dto's repair type.
     */
    public void initRepairType() {
        if (repairTypePop == null) {
            repairTypePop = new OnePopupWindow<RepairTypeData>(this) {
                @Override
                public void setContentToView(TextView tv, List<RepairTypeData> data, int position) {
                    tv.setText(repairTypeDatas.get(position).dataName + "");
                }
            };
            repairTypePop.setDataList(repairTypeDatas);
            repairTypePop.setDataChangeListener(new OnPopDataChangeListener<RepairTypeData>() {
                @Override
                public void getData(RepairTypeData superData, RepairTypeData parentData, RepairTypeData childData) {
                    repair_type.setText(superData.dataName + "");
                    dto.setRepairType(superData.dataValue);
                }
            });
        }
        repairTypePop.show(repair_type);
    }

    @Override
    public void onDelete(int position) {
        // Removes the item at the position reported by PublicCameraAdapter and refreshes the
        // strip.
        rcv_accrssory_data.remove(position);
        rcv_accrssory.getAdapter().notifyDataSetChanged();
    }
    public void chooseImg() {
        Intent intent = new Intent(this, UploadingPhotosChooseBox.class);
        // The limit is a shared static that the picker reads, so it is set just before launch; the
        // picked paths come back to onActivityResult.
        MainApplication.maxSelectPhotoNum = 9;
        startActivityForResult(intent, Constants.CODE_PHOTO);
    }

    /**
     * Reached directly when there are no photos, or from onNext after the upload reply; copies the
     * text fields into dto, stamps the current day as yyyyMMdd (eight digits, year first) for the
     * appointment time, and sends repairEntity.
     */
    private void commit() {
        showLoadingUtil("正在处理，请稍后");
        dto.setType(type + "");
        dto.setLocation(specific_location.getText().toString());
        dto.setDescription(description.getText().toString());
        dto.setMemberName(edt_name.getText().toString());
        dto.setContactTel(edt_number.getText().toString());
        Format formatter = new SimpleDateFormat("yyyyMMdd");
        dto.setAppointTime(formatter.format(new Date()));
        repairEntity.setDto(dto);
        manager.doHttpDeal(repairEntity);
    }

    @Override
    public void onNext(String result, String method) {
        // Every reply hides the shared loading indicator before being dispatched by method name.
        hideLoadingUtil();
        // The submit response is recognised by its method name first, whatever its body, and the
        // record list is then opened.
        if (method.equals(repairEntity.getMethod())) {
            MyToast.makeText("报修提交成功！");
            startActivity(RepairRecordActivity.class, type);
        } else if (result != null) {
            if (method.equals(rangeRecordInfoBean.getMethod())) {
                // The "1" lookup reply fills the area list that initBuilding() shows.
                rangeDatas = JSONObject.parseArray(result, RepairTypeData.class);
            } else if (method.equals(repairTypeBean.getMethod())) {
                repairTypeDatas = JSONObject.parseArray(result, RepairTypeData.class);
            } else {
                // Any other response with a body that is not one of the two lookups is read as
                // image-upload records. Those records are attached to dto, and commit() sends the
                // report.
                List<ResourceRecordDtos> list =
                        JsonBinder.parseJsonToList(result, ResourceRecordDtos.class);
                dto.setResourceRecordDtos(list);
                commit();
            }
            MyLog.e("", "提交的数据===" + result);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Any failed request (lookup, upload or submit) ends with the same network toast, and
        // nothing is retried automatically.
        hideLoadingUtil();
        showToast("请检查您的网络！");
    }
}
