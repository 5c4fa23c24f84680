/*
 * Runs an indoor repair request form. On creation it builds the title bar and a horizontal photo
 * strip, may show an off-hours hotline dialog, and asks the server for two option lists whose
 * replies feed the area and repair-type popups. Pickers and form fields fill one shared
 * RepairRecordDto. The photo strip keeps an add-picture tile after the photos. Submitting
 * validates the fields, then either uploads the photos first or commits at once. Every server
 * reply returns through onNext, which tells requests apart by method name: an upload reply leads
 * to commit, and the commit reply opens the record list.
 */
package com.minerex.stellar.main.life;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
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
import com.minerex.stellar.main.life.timepcker.DateTimePickerDialog;
import com.minerex.stellar.main.life.timepcker.DateUtils;
import com.minerex.stellar.main.property.RepairRecordActivity;
import com.minerex.stellar.utils.AbDialogUtil;
import com.minerex.stellar.utils.CompareDate;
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

/**
 * @Description: 室内报修
 */
@ContentView(R.layout.activity_life_indoor_maintenance)
public class IndoorMaintenanceAcvity extends BaseActivity implements OnPhotoDeleteListener,HttpOnNextListener {

    /**
     * Horizontal strip of chosen photos. Its adapter reads rcv_accrssory_data directly, so changes
     * to that list are followed by notifyDataSetChanged.
     */
    @ViewInject(R.id.rcv_accrssory)
    LoadMoreRecyclerView rcv_accrssory;

    // 设定为报修
    private int type = 2;

    @ViewInject(R.id.repair_type)
    TextView repair_type;
    @ViewInject(R.id.area_range)
    TextView area_range;
    @ViewInject(R.id.edt_number)
    EditText edt_number;
    @ViewInject(R.id.edt_name)
    EditText edt_name;
    @ViewInject(R.id.indoor_time)
    TextView indoor_time;  // 预约时间
    @ViewInject(R.id.description)
    EditText description;

    @ViewInject(R.id.specific_location)
    EditText specific_location;

    /**
     * Holds photo items of type 1 followed by the add tile foot. The add paths remove the last
     * entry and re-append foot, so the photo count is size minus one.
     */
    private List<FoundFlowCSBean> rcv_accrssory_data = new ArrayList<>();// 附件适配器数据
    CommonRcvAdapter rcv_adapter;

    /**
     * Created once in setRecycleViewAdapter and reused, so this same instance is removed and
     * re-appended each time photos are added.
     */
    private FoundFlowCSBean foot;   // 添加图片的条目
    List<RepairTypeData> repair_data;
    /**
     * Request bean for the area lookup (code "15"). It is kept so onNext can match its method
     * name, and it must exist before any reply arrives.
     */
    private RepairTypeApiBean rangeRecordInfoBean;
    /**
     * Same role for the repair-type lookup (code "14").
     */
    private RepairTypeApiBean repairTypeBean;
    /**
     * Submit request, built with the member id in onCreate; onNext compares each reply against its
     * method first.
     */
    private RepairComitBean repairEntity;
    String memberId;

    /**
     * Collects the form. Appointment time, district and repair type are set as the user picks
     * them, photo records after upload, and the text fields only in commit.
     */
    RepairRecordDto dto;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be injected before initialize, because setting up the strip uses
        // rcv_accrssory.
        x.view().inject(this);
        initialize();
        setDialog();
        memberId=getCacheUser().getId();
        dto=new RepairRecordDto();
        // Created before any request is sent, since onNext calls repairEntity.getMethod() on every
        // reply, including the two lookups fired just below.
        repairEntity=new RepairComitBean(memberId);
        manager=new HttpManager(this,this);
        // One loading indicator covers both lookups, and the first reply to reach onNext hides it.
        showLoadingUtil();
        rangeRecordInfoBean=new RepairTypeApiBean("15");
        manager.doHttpDeal(rangeRecordInfoBean);
        repairTypeBean=new RepairTypeApiBean("14");
        manager.doHttpDeal(repairTypeBean);
    }

  /**
    * 设置弹框
    */
    private void setDialog() {
        SimpleDateFormat formatter  = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat dayFormatter = new SimpleDateFormat("yyyy-MM-dd");
        // Builds strings for today at 18:00 and 08:00 and compares each with the current time
        // through CompareDate. If either comparison returns true, the hotline dialog is shown;
        // otherwise nothing appears.
        boolean evening = CompareDate.compare(formatter.format(new Date(System.currentTimeMillis())), dayFormatter.format(new Date(System.currentTimeMillis())) + " 18:00 00:00");
        boolean earlyMorning = CompareDate.compare(dayFormatter.format(new Date(System.currentTimeMillis())) + " 08:00 00:00", formatter.format(new Date(System.currentTimeMillis())));
        String first_line="非工作时间，请拨打紧急维修热线";
        if(evening||earlyMorning){
            final   String second_line="123 4567 8901";
            int dialog_image=R.mipmap.icon_phone;
            AbDialogUtil.showmAlertDialog( this, R.layout.call_up_dialog_layout,
                    first_line, second_line, dialog_image ,new AbDialogUtil.AbDialogOnClickListener() {
                        @Override
                        public void onSubmit() {
                            // Hyphens are stripped before building the tel: URI. ACTION_DIAL only
                            // opens the dialer with the number filled in; it does not place the
                            // call.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + second_line.replaceAll("-", "").trim()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            AbDialogUtil.dlg.dismiss();
                        }
                        @Override
                        public void onCancel() {
                            AbDialogUtil.dlg.dismiss();
                        }
                    });

        }
    }

    @Override
    public void initialize() {
        super.initialize();
        initTitle();
        initSetup();
    }

    private void initTitle() {
        new TitleBuilder(this)
                .setTitleText(getString(R.string.internal_maintenance))
                .setLeftImage().setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IndoorMaintenanceAcvity.this.finish();
            }
        }).setRightText(getString(R.string.record)).setRightTvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the record list with type 2, the same value commit sends as the request
                // type.
                startActivity(RepairRecordActivity.class,type);
            }
        });
    }


    /**
     * Left empty; data in this activity arrives through onNext instead.
     */
    @Override
    public void getDataFromWeb(int what) {

    }

    private void initSetup() {
        repair_data = new ArrayList<>();
        setRecycleViewAdapter();
    }

    /**
     * 设置附件rv的适配器
     */
    private void setRecycleViewAdapter() {
        foot = new FoundFlowCSBean();
        foot.setHeaderPath(R.mipmap.addpic);
        foot.setType(0);// 添加的条目显示类型type=0
        rcv_accrssory_data.add(foot);

        setRecyclerViewAttr(rcv_accrssory);
        // Each item is a PublicCameraAdapter with this activity as delete listener, so removing a
        // photo calls onDelete, and the add tile's choose callback opens chooseImg.
        rcv_adapter = new CommonRcvAdapter<FoundFlowCSBean>(rcv_accrssory_data) {
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {
                PublicCameraAdapter publicCameraAdapter = new PublicCameraAdapter(IndoorMaintenanceAcvity.this, IndoorMaintenanceAcvity.this);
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
    @Event({R.id.submission,R.id.indoor_time,R.id.repair_type,R.id.area_range,R.id.calc_rules})
    private void onClick(View view) {
        hide();
        switch (view.getId()){
            case R.id.calc_rules:
                break;
            case R.id.indoor_time:
                String stimes = indoor_time.getText().toString();
                // The picker starts from the time currently shown, converted by
                // DateUtils.getLongTimes. The chosen time is written both to the label, which
                // validation reads, and to dto.
                DateTimePickerDialog sdialog = new DateTimePickerDialog(IndoorMaintenanceAcvity.this , DateUtils.getLongTimes(stimes));
                sdialog.show();
                sdialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
                    @Override
                    public void OnDateTimeSet(AlertDialog dialog, long date) {
                        indoor_time.setText(DateUtils.getyyMMddHHmmTime(date));
                        dto.setAppointTime(DateUtils.getyyMMddHHmmTime(date));
                    }
                });
                break;
            case R.id.submission:
                if(checkDataIsNull()){
                    // The last entry is the add tile, so size minus one is the photo count. With
                    // three photos the size is 4, and the loop sends indexes 0 to 2.
                    if(rcv_accrssory_data.size()-1!=0){
                        List<String> images=new ArrayList<>();
                        for( int i=0;i<rcv_accrssory_data.size()-1;i++){
                            images.add(rcv_accrssory_data.get(i).getImagePath());
                        }
                        showLoadingUtil("上传图片中...");
                        // The upload reply returns through onNext's final branch, which stores the
                        // resource records and calls commit. Without photos, commit is called
                        // directly.
                        UploadImageUtils.UpLoadImages(images,manager);
                    }else{
                        showLoadingUtil();
                        commit();
                    }
                }
                break;
            case R.id.area_range:
                // Until the area lookup has returned, a tap re-sends the request instead of
                // opening the popup, so the user must tap again once the list arrives.
                if(rangeDatas!=null){
                    initBuilding();
                }else {
                    rangeRecordInfoBean=new RepairTypeApiBean("15");
                    manager.doHttpDeal(rangeRecordInfoBean);
                }
                break;
            case R.id.repair_type:
                // Same fallback for the repair-type list.
                if(mrangeDatas!=null){
                    initmBuilding();
                }else {
                    repairTypeBean=new RepairTypeApiBean("14");
                    manager.doHttpDeal(repairTypeBean);
                }
                break;
        }
    }
    /**
     *回调刷新照片控件
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the photo request code. The gallery result (resultCode CODE_PHOTO with a
        // "photos" list) and the camera result (resultCode CODE_CAMERA with "imgPath") both arrive
        // under it.
        if (requestCode == Constants.CODE_PHOTO) {
            FoundFlowCSBean applyAccessoryBean = new FoundFlowCSBean();
            applyAccessoryBean.setType(1);
            if (data != null&&resultCode==Constants.CODE_PHOTO) {
                if (data.getStringArrayListExtra("photos").size()>0) {
                    // Takes the add tile off so new photos land before it; the tile is re-appended
                    // after the loop. For example, [p1, tile] plus two paths gives [p1, p2, p3,
                    // tile].
                    rcv_accrssory_data.remove(rcv_accrssory_data.size() - 1);// 移除图标
                    List<String>  paths = data.getStringArrayListExtra("photos");
                    for(String path:paths){
                        FoundFlowCSBean mapplyAccessoryBean = new FoundFlowCSBean();
                        mapplyAccessoryBean.setType(1);
                        mapplyAccessoryBean.setImagePath(path);
                        rcv_accrssory_data.add(mapplyAccessoryBean);
                        MyLog.e("zzz","图片路径==="+path);
                    }
                    rcv_accrssory.getAdapter().notifyDataSetChanged();
                    rcv_accrssory_data.add(foot);
                }
            }
            if (resultCode == Constants.CODE_CAMERA) {
                if (data!=null) {
                    String imagePath = data.getExtras().getString("imgPath");
                    // A blank camera path adds nothing and leaves the strip unchanged.
                    if (!StringUtils.isBlank(imagePath)) {
                        applyAccessoryBean.setImagePath(imagePath);
                        setPhotoData(applyAccessoryBean);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    private void commit() {
        // Loading is shown again here because the upload path reaches commit from onNext, which
        // has just hidden it.
        showLoadingUtil();
        // The type is sent as text, "2" for a repair.
        dto.setType(""+type);
        dto.setLocation(specific_location.getText().toString());
        dto.setDescription(description.getText().toString());
        dto.setMemberName(edt_name.getText().toString());
        dto.setContactTel(edt_number.getText().toString());
        repairEntity.setDto(dto);
        manager.doHttpDeal(repairEntity);

    }

    private OnePopupWindow<RepairTypeData> rangePop;
    private OnePopupWindow<RepairTypeData> mrangePop;
    private List<RepairTypeData> rangeDatas;
    private List<RepairTypeData> mrangeDatas;

    public  void  initBuilding(){
        // The popup is built on first use and afterwards only re-shown with its listener kept. The
        // list passed to setDataList is the one loaded at that moment.
        if(rangePop==null){
            rangePop=new OnePopupWindow<RepairTypeData>(this) {
                @Override
                public void setContentToView(TextView tv, List<RepairTypeData> data, int position) {
                    tv.setText(""+rangeDatas.get(position).dataName);
                }
            };
            rangePop.setDataList(rangeDatas);
            rangePop.setDataChangeListener(new OnPopDataChangeListener<RepairTypeData>() {
                @Override
                public void getData(RepairTypeData superRepairTypeData, RepairTypeData parentRepairTypeData, RepairTypeData childRepairTypeData) {
                    area_range.setText(""+superRepairTypeData.dataName);
                    // Shows the readable name and stores the code value dataValue as the district.
                    dto.setDistrict(superRepairTypeData.dataValue);
                }
            });
        }
        rangePop.show(area_range);
    }
    public  void  initmBuilding(){
        if(mrangePop==null){
            mrangePop=new OnePopupWindow<RepairTypeData>(this) {
                @Override
                public void setContentToView(TextView tv, List<RepairTypeData> data, int position) {
                    tv.setText(""+mrangeDatas.get(position).dataName);
                }
            };
            mrangePop.setDataList(mrangeDatas);
            mrangePop.setDataChangeListener(new OnPopDataChangeListener<RepairTypeData>() {
                @Override
                public void getData(RepairTypeData superRepairTypeData, RepairTypeData parentRepairTypeData, RepairTypeData childRepairTypeData) {
                    repair_type.setText(""+superRepairTypeData.dataName);
                    // Same pattern for the repair type: the name goes to the label and dataValue
                    // to the dto.
                    dto.setRepairType(superRepairTypeData.dataValue);
                }
            });
        }
        mrangePop.show(repair_type);
    }
    /**
     * Returns true only when all checks pass, despite the name. Checks run in screen order, and
     * the first failing one shows its toast and stops the rest.
     */
    private boolean checkDataIsNull() {
        boolean isValid=false;
        SimpleDateFormat formatter  = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        if (TextUtils.isEmpty(area_range.getText())) {
            MyToast.makeText("请选择区域位置");
        }else if (TextUtils.isEmpty(specific_location.getText())) {
            MyToast.makeText("请输入具体位置");
        } else if (TextUtils.isEmpty(repair_type.getText())) {
            MyToast.makeText("请选择报修类型");
        }  else if (TextUtils.isEmpty(description.getText())) {
            MyToast.makeText("请输入问题描述");
        } else if (TextUtils.isEmpty(edt_name.getText())) {
            MyToast.makeText("请输入姓名");
        }else if (TextUtils.isEmpty(edt_number.getText())) {
            MyToast.makeText("请输入联系电话");
        }else if (!isMobileNO(edt_number.getText().toString())) {
            showToast(getString(R.string.pwd_change_phone_rl));
        }else if (TextUtils.isEmpty(indoor_time.getText())) {
            MyToast.makeText("请选择预约时间");
        }else if(CompareDate.compare(formatter.format(new Date(System.currentTimeMillis())), indoor_time.getText()+" 23:59")){
            showToast("预约时间不能小于当前时间！");
        }else {
            isValid = true;
        }
        return isValid;
    }

    public boolean isMobileNO(String mobiles){
        // 11位手机号：13x、15x（除154）、180、185-189 开头
		String telRegex = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
        // Matches the whole string, so "13812345678" passes, while "1381234567" (ten digits),
        // "14812345678" and "15412345678" fail.
        Pattern p = Pattern.compile(telRegex);
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    private void setRecyclerViewAttr(LoadMoreRecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Auto load-more is turned off because the strip shows a local list, not a paged feed.
        recyclerView.setAutoLoadMoreEnable(false);
    }

    public void setPhotoData(FoundFlowCSBean applyAccessoryBean) {
        // Requires a non-empty list. The add tile is taken off, the photo appended, then the tile
        // put back so it stays last.
        rcv_accrssory_data.remove(rcv_accrssory_data.size() - 1);
        rcv_accrssory_data.add(applyAccessoryBean);
        rcv_accrssory_data.add(foot);
        rcv_accrssory.getAdapter().notifyDataSetChanged();
    }

    /**
     * 点击条目删除的实现
     */
    @Override
    public void onDelete(int position) {
        // The adapter shows rcv_accrssory_data directly, so the clicked position is the same index
        // in the list.
        rcv_accrssory_data.remove(position);
        rcv_accrssory.getAdapter().notifyDataSetChanged();
    }

    /**
     * 选择照片
     */
    public void chooseImg() {
        Intent intent = new Intent(this, UploadingPhotosChooseBox.class);
        // The global photo limit is set to 9 before launching the chooser; its result returns to
        // onActivityResult under CODE_PHOTO.
        MainApplication.maxSelectPhotoNum = 9;
        startActivityForResult(intent, Constants.CODE_PHOTO);
    }

    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();
        // The submit response is recognised first, whatever its body. It then opens the record
        // list with the same type used by the title bar.
        if(method.equals(repairEntity.getMethod())){
            MyToast.makeText("报修提交成功！");
            startActivity(RepairRecordActivity.class,type);
        }else if(result!=null){
            // Lookup replies are parsed as RepairTypeData arrays into the lists the popups read.
            // Any other non-null reply is taken as the photo upload result.
            if(method.equals(rangeRecordInfoBean.getMethod())){
                rangeDatas= JSONObject.parseArray(result, RepairTypeData.class);
            }else if(method.equals(repairTypeBean.getMethod())){
                mrangeDatas=JSONObject.parseArray(result, RepairTypeData.class);
            }else{
                List<ResourceRecordDtos> list=JsonBinder.parseJsonToList( result,ResourceRecordDtos.class);
                dto.setResourceRecordDtos(list);
                // After the uploaded resource records are attached, commit sends the repair
                // request, whose reply then matches the first branch.
                commit();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // Failures only hide the loading indicator. A failed lookup leaves its list null, so the
        // next tap on that field requests it again.
        hideLoadingUtil();
    }
}
