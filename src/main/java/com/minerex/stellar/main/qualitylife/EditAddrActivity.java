/*
 * Lets the user add a new shipping address, or edit or delete an existing one, as chosen by the
 * boolean "isFromCenter" extra. In edit mode the address arrives as a serialized ShppingAddrBean
 * inside the "extra_key" bundle and fills the form. The region field is picked from a three-level
 * wheel popup fed by the city list that CityXMLParser loads. Submitting runs commit(), which
 * checks the form and stores it in the shared dto field; only then is an add or update request
 * built, while delete builds its own request. A successful response sets result Constants.REFRESH
 * and closes the screen, and an error keeps it open.
 */
package com.minerex.stellar.main.qualitylife;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.minerex.stellar.R;
import com.minerex.stellar.bean.AreaInfoBean;
import com.minerex.stellar.bean.DeleteAddressRecordDto;
import com.minerex.stellar.bean.ReceiptAddressRecordDto;
import com.minerex.stellar.bean.ShppingAddrBean;
import com.minerex.stellar.bean.api.AddAdressBean;
import com.minerex.stellar.bean.api.DeleteAdressBean;
import com.minerex.stellar.bean.api.UpdateAdressBean;
import com.minerex.stellar.utils.AbDialogUtil;
import com.minerex.stellar.utils.CheckPhoneUtils;
import com.minerex.stellar.utils.CityXMLParser;
import com.minerex.stellar.utils.Constants;
import com.minerex.stellar.utils.MyLog;
import com.minerex.stellar.utils.baseui.BaseActivity;
import com.minerex.stellar.utils.network.http.HttpManager;
import com.minerex.stellar.utils.network.listener.HttpOnNextListener;
import com.minerex.stellar.utils.popwindow.OnPopDataChangeListener;
import com.minerex.stellar.utils.view.ThreePopupWindow;
import com.minerex.stellar.utils.view.TitleBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 *
 * Describe:修改和添加地址
 */
public class EditAddrActivity extends BaseActivity implements HttpOnNextListener {


    @ViewInject(R.id.attr_code)
    private EditText attr_code;
    @ViewInject(R.id.list_username)
    private EditText list_username;
    @ViewInject(R.id.list_phone)
    private EditText list_phone;
    @ViewInject(R.id.list_area)
    private TextView list_area; // 地区
    @ViewInject(R.id.list_detail)
    private EditText list_detail;
    @ViewInject(R.id.btn_submit)
    private TextView saveAddr; // 提交
    @ViewInject(R.id.delete_address)
    private TextView delete_address; // 删除
    @ViewInject(R.id.set_default)
    private CheckBox isSetDefaultTv; //是否设为默认

    /**
     * Null when adding; in edit mode both update and delete need its id.
     */
    private ShppingAddrBean addrBean; //编辑的地址
    private boolean isEdit; // 是否是编辑状态


    private String memberId;//会员id

    /**
     * Each request bean stays null until its action is first sent, and onNext relies on that to
     * tell the responses apart.
     */
    private AddAdressBean addAddrRequestBean;//新增地址
    private DeleteAdressBean deleteAdressBean;//删除地址
    private UpdateAdressBean updateAdressBean;//修改地址

    /**
     * Filled by commit() from the form and read right after by submit() or addAddr(); it keeps the
     * old values until commit() succeeds again.
     */
    ReceiptAddressRecordDto dto;
    DeleteAddressRecordDto deletedto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_addr);
        x.view().inject(this);
        initialize();
    }


    @Override
    public void initialize() {
        super.initialize();
        initParam();
        initTitle();
    }

    /**
     * Fills CityXMLParser's static area list. Parse failures are only logged, so the list stays
     * unloaded and the next tap on the region field tries again.
     */
    private void initAreaData() {

        //        解析xml城市文件
        try {
            CityXMLParser.doParse(this);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            MyLog.e("CityXMLParser", e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            MyLog.e("CityXMLParser", e.getMessage());
        }
    }

    public void initTitle() {
        // isEdit must already be set, which is why initialize() calls initParam() before this.
        new TitleBuilder(this).setTitleText(getString(isEdit ? R.string.edit_attr : R.string.add_attr))
                .setLeftImage()
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
    }

    public void initParam() {
        //        初始逻辑
        Intent intent = getIntent();

        // Without the flag the screen is in add mode, so the form fields stay empty and addrBean
        // stays null.
        isEdit = intent.getBooleanExtra("isFromCenter", false);
        manager = new HttpManager(this, this);
        if (isEdit) {
            delete_address.setVisibility(View.VISIBLE);
            Bundle bundle = intent.getBundleExtra("extra_key");
            if (null != bundle) {
                addrBean = (ShppingAddrBean) bundle.getSerializable("extra_key");
                if (addrBean != null) {
                    list_username.setText("" + addrBean.getConsignee());
                    list_phone.setText("" + addrBean.getPhone());
                    list_area.setText(addrBean.getDistrict());
                    list_detail.setText("" + addrBean.getAddress());
                    attr_code.setText("" + addrBean.getPostCode());
                    // A default address shows the box checked and disabled, so the user cannot
                    // clear the default flag here; a non-default one stays unchecked and can still
                    // be set.
                    if (addrBean.getIsDefault().equals("1")) {
                        isSetDefaultTv.setChecked(true);
                        isSetDefaultTv.setEnabled(false);
                    }
                }
            }
        }
        saveAddr.setText(getString(isEdit ? R.string.save : R.string.add));
    }

    private ThreePopupWindow area;

    @Event({R.id.btn_submit, R.id.list_area, R.id.delete_address})
    private void eventOnClick(View v) {
        switch (v.getId()) {
            case R.id.list_area://选择地址
                hide();
                //初始化地址列表
                List<AreaInfoBean> mDatas = CityXMLParser.areaInfoLists;
                // When the city data is not loaded yet, this tap only parses it and shows nothing,
                // and the popup opens on a later tap. The popup is built once and reused, so it
                // keeps the last selections.
                if (CityXMLParser.isLoad) {
                    if (area == null) {
                        area = new ThreePopupWindow<AreaInfoBean>(this) {
                            @Override
                            public void initParentWheel(List<AreaInfoBean> list, int selectedPosition) {
                                // Each wheel shows the children of the item selected in the level
                                // above. An empty list or an item with no children gives an empty
                                // wheel instead of an exception; for example, choosing a province
                                // passes its child cities to the middle wheel.
                                List cities =
                                        list.size() > 0 && null != list.get(selectedPosition).getChildArea() ?
                                                list.get(selectedPosition).getChildArea() : new ArrayList();
                                EditAddrActivity.this.area.initParentWheel(cities);
                            }

                            @Override
                            public void initChildWheel(List<AreaInfoBean> list, int selectedPosition) {
                                List districts =
                                        list.size() > 0 && null != list.get(selectedPosition).getChildArea() ?
                                                list.get(selectedPosition).getChildArea() : new ArrayList();
                                EditAddrActivity.this.area.initChildWheel(districts);
                            }


                            @Override
                            public void setContentToView(TextView view, List<AreaInfoBean> list, int selectedPosition) {
                                view.setText(list.get(selectedPosition).getAreaName());
                            }
                        };
                        area.setDataList(mDatas);
                        area.setDataChangeListener(new OnPopDataChangeListener<AreaInfoBean>() {
                            @Override
                            public void getData(AreaInfoBean s, AreaInfoBean p, AreaInfoBean c) {
                                // Names are joined with no separator, and the third level is left
                                // out when there is none, so province A, city B and no district
                                // give "AB".
                                String content = s.getAreaName() + p.getAreaName() + (c == null ? "" : c.getAreaName());
                                list_area.setText(content);
                            }
                        });
                    }
                    area.show(list_area);
                } else {
                    initAreaData();
                }
                break;
            case R.id.btn_submit:
                if (isEdit) {
                    submit(); // 修改地址
                } else addAddr(); // 添加地址
                break;
            case R.id.delete_address://删除当前地址
                // Deletion happens only after the confirm dialog's submit; cancel just closes the
                // dialog.
                AbDialogUtil.showmAlertDialog(this, R.layout.call_up_dialog_layout, "", "您确定删除?", 0,
                        new AbDialogUtil.AbDialogOnClickListener() {
                            @Override
                            public void onSubmit() {
                                delete();

                            }

                            @Override
                            public void onCancel() {
                                AbDialogUtil.dlg.dismiss();
                            }
                        });
                break;
        }
    }

    //    修改地址
    public void submit() {
        // Update needs both a valid form and the id of the address being edited.
        if (commit()) {
            showLoadingUtil();
            updateAdressBean = new UpdateAdressBean(addrBean.getId(), dto);
            manager.doHttpDeal(updateAdressBean);
        }

    }

    @Override
    public void getDataFromWeb(int what) {

    }

    /**
     * The checks run in a fixed order and stop at the first failure with one toast: consignee,
     * phone present, phone format, region, street detail, postal code. Only when all pass is dto
     * rebuilt, with the default flag "1" when checked and "0" otherwise.
     */
    private boolean commit() {
        String userName = list_username.getText().toString();
        String mobile = list_phone.getText().toString();
        String area = list_area.getText().toString();
        String addrDetail = list_detail.getText().toString();
        String codeZip = attr_code.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            showToast("收货人不能为空!");
            return false;
        }
        if (TextUtils.isEmpty(mobile)) {
            showToast("手机号码不能为空!");
            return false;
        }
        if (!CheckPhoneUtils.isMobileNO(mobile)) {
            showToast(getString(R.string.pwd_change_phone_rl));
            return false;
        }
        if (TextUtils.isEmpty(area)) {
            showToast("收货地址不能为空!");
            return false;
        }

        if (TextUtils.isEmpty(addrDetail)) {
            showToast("详情地址不能为空!");
            return false;
        }

        if (TextUtils.isEmpty(codeZip)) {
            showToast("邮编不能为空!");
            return false;
        }
        dto = new ReceiptAddressRecordDto(userName, mobile, area, addrDetail, codeZip, isSetDefaultTv.isChecked() ? "1" : "0");
        return true;
    }

    /**
     * 提交新增地址请求
     */
    public void addAddr() {
        if (commit()) {
            showLoadingUtil();
            // New addresses are tied to the cached user's id together with the form data in dto.
            addAddrRequestBean = new AddAdressBean(getCacheUser().getId(), dto);
            manager.doHttpDeal(addAddrRequestBean);
        }
    }

    private void delete() {
        showLoadingUtil();
        // Needs addrBean, which only edit mode loads.
        deleteAdressBean = new DeleteAdressBean(getCacheUser().getId(), addrBean.getId());
        manager.doHttpDeal(deleteAdressBean);
    }

    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();

        // The response is matched against each request sent so far, in the order add, delete,
        // update, only to choose the toast. The result and finish below run for every successful
        // response, whatever its method.
        if (null != addAddrRequestBean && method.equals(addAddrRequestBean.getMethod())) {
            showToast("新增成功");
        } else if (deleteAdressBean != null && method.equals(deleteAdressBean.getMethod())) {
            showToast("删除成功");
        }else if(updateAdressBean != null && method.equals(updateAdressBean.getMethod())){
            showToast("修改成功!");
        }

        // Callers that opened this screen for a result and check for Constants.REFRESH can reload
        // their address list.
        setResult(Constants.REFRESH);
        finish();
    }

    @Override
    public void onError(Throwable e) {
        hideLoadingUtil();
        // The screen stays open with the form intact, so the user can send the request again.
        showToast("网络异常，请稍后再试!");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyLog.v("Edit", "onResume");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a loading indicator that is still showing if the screen is destroyed while a
        // request is pending.
        hideLoadingUtil();
        MyLog.v("Edit", "onDestory");
    }
}
