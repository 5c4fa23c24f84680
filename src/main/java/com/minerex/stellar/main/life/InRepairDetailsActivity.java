/*
 * Shows one repair record, fetched by the id in the launching intent, and lets the user comment on
 * it or pay for it. Every request goes through one HttpManager that has this activity as its
 * listener, and onNext routes each reply by comparing its method string with the request beans.
 * setData fills the text views and uses the record status to pick the state image and which action
 * areas to show. It also rebuilds the horizontal image list. The comment and payment dialogs come
 * from AbDialogUtil, whose shared edit field and dialog are read after submit and dismissed once
 * the reply arrives.
 */
package com.minerex.stellar.main.life;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minerex.stellar.R;
import com.minerex.stellar.adapter.PublicCameraAdapter;
import com.minerex.stellar.adapter.baseItem.AdapterItem;
import com.minerex.stellar.adapter.baseItem.CommonRcvAdapter;
import com.minerex.stellar.adapter.baseItem.RcvOnItemClickListener;
import com.minerex.stellar.bean.AddCommentDto;
import com.minerex.stellar.bean.FoundFlowCSBean;
import com.minerex.stellar.bean.PayRecordDto;
import com.minerex.stellar.bean.RepairDetailsData;
import com.minerex.stellar.bean.api.AddCommentBean;
import com.minerex.stellar.bean.api.PayRecordBean;
import com.minerex.stellar.bean.api.RepairDetailsBean;
import com.minerex.stellar.main.PhotoActivity;
import com.minerex.stellar.main.shopfacade.CashierDeskActivity;
import com.minerex.stellar.utils.AbDialogUtil;
import com.minerex.stellar.utils.Constants;
import com.minerex.stellar.utils.JsonBinder;
import com.minerex.stellar.utils.baseui.BaseActivity;
import com.minerex.stellar.utils.network.http.HttpManager;
import com.minerex.stellar.utils.network.listener.HttpOnNextListener;
import com.minerex.stellar.utils.view.EmptyViewLayout;
import com.minerex.stellar.utils.view.LoadMoreRecyclerView;
import com.minerex.stellar.utils.view.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 户内维修详情
 */
@ContentView(R.layout.activity_life_repair_details)
public class InRepairDetailsActivity extends BaseActivity implements HttpOnNextListener {
    @ViewInject(R.id.empty_view)
    EmptyViewLayout emptyView;
    @ViewInject(R.id.bottom_pay)
    LinearLayout bottom_pay;
    @ViewInject(R.id.appraise)
    TextView appraise;
    @ViewInject(R.id.imag_state)
    ImageView imag_state;
    @ViewInject(R.id.area_range)
    TextView area_range;
    @ViewInject(R.id.specific_location)
    TextView specific_location;
    @ViewInject(R.id.repair_type)
    TextView repair_type;
    @ViewInject(R.id.description)
    TextView description;
    @ViewInject(R.id.edt_name)
    TextView edt_name;
    @ViewInject(R.id.edt_number)
    TextView edt_number;
    @ViewInject(R.id.time)
    TextView time;
    @ViewInject(R.id.edt_wname)
    TextView edt_wname;
    @ViewInject(R.id.edt_wnumber)
    TextView edt_wnumber;
    @ViewInject(R.id.my_commet)
    TextView my_commet;
    @ViewInject(R.id.comment)
    TextView comment;
    @ViewInject(R.id.rcv_accrssory)
    LoadMoreRecyclerView rcv_accrssory;
    String repairRecordId;
    CommonRcvAdapter rcv_adapter;
    /**
     * Backing list owned by rcv_adapter; getData empties it and setData appends one entry per
     * resource record, so the two must stay paired or images would be listed twice.
     */
    private List<FoundFlowCSBean> rcv_accrssory_data = new ArrayList<FoundFlowCSBean>();
    RepairDetailsBean repairDetailsBean;
    RepairDetailsData repairDetailsData;
    AddCommentBean addCommentBean;
    /**
     * Reused for every sum payment: created once in onCreate and overwritten field by field in
     * payDialog, with its type set to "3" by the sum click before the dialog opens.
     */
    PayRecordDto dto;
    /**
     * Rebuilt for each cashier desk payment, unlike dto, and handed to payApi.
     */
    private PayRecordDto payRecordDto;
    PayRecordBean payRecordBean;
    private PayRecordBean payApi;
    /**
     * Written in payDialog's submit and read later in onNext, so it holds the mode of the most
     * recent payment request.
     */
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the content layout and every @ViewInject field; it must run before initialize,
        // which configures rcv_accrssory.
        x.view().inject(this);
        initialize();
        // The launching intent must carry extras holding this key as a String, since the extras
        // are read without a check.
        repairRecordId = (String) getIntent().getExtras().get("repairRecordId");
        // Must be assigned before getData, which sends through it; passing this as listener routes
        // all replies to onNext and onError.
        manager = new HttpManager(this, this);
        showLoadingUtil();
        // Built before getData because getData sends it and onNext compares every reply's method
        // against it.
        repairDetailsBean = new RepairDetailsBean(repairRecordId);
        getData();
        dto = new PayRecordDto();
        payRecordBean = new PayRecordBean(getCacheUser().getId());
        // Two PayRecordBean instances are kept: payRecordBean is sent by pay for the sum path, and
        // payApi is sent directly for the cashier desk path.
        payApi = new PayRecordBean(getCacheUser().getId());
    }

    /**
     * 初始化界面
     */
    @Override
    public void initialize() {
        super.initialize();
        initTitle();
        setRecycleViewAdapter();
    }

    private void initTitle() {
        new TitleBuilder(this).setTitleText("户内维修详情").setLeftImage()
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
    }

    public void getData() {
        // Clears the image list before refetching, because setData only appends; without this each
        // reload would duplicate the thumbnails.
        rcv_accrssory_data.clear();
        showLoadingUtil();
        manager.doHttpDeal(repairDetailsBean);
    }

    @Override
    public void getDataFromWeb(int result) {

    }

    /**
     * 添加adapter
     */
    private void setRecycleViewAdapter() {
        setRecyclerViewAttr(rcv_accrssory);
        // createItem ignores the type argument, so every row is drawn by PublicCameraAdapter.
        rcv_adapter = new CommonRcvAdapter<FoundFlowCSBean>(rcv_accrssory_data) {
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {
                return new PublicCameraAdapter(InRepairDetailsActivity.this);
            }
        };
        rcv_accrssory.setAdapter(rcv_adapter);
        rcv_accrssory.addOnItemTouchListener(new RcvOnItemClickListener(this, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // On a tap, all image paths are collected in list order and the tapped index is
                // passed along, so the viewer opens at that image; tapping index 2 of 4 sends
                // position 2 with all four paths.
                if (rcv_accrssory_data.size() > 0) {
                    ArrayList<String> imgPaths = new ArrayList<String>();
                    for (int i = 0; i < rcv_accrssory_data.size(); i++) {
                        imgPaths.add(rcv_accrssory_data.get(i).getImagePath());
                    }
                    Intent intent = new Intent(InRepairDetailsActivity.this, PhotoActivity.class);
                    intent.putExtra("position", position);
                    intent.putStringArrayListExtra("list", imgPaths);
                    startActivity(intent);
                }
            }

        }));
    }

    private void setRecyclerViewAttr(LoadMoreRecyclerView rcv_accrssory) {
        rcv_accrssory.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_accrssory.setLayoutManager(linearLayoutManager);
        // Automatic loading of more items is turned off because one details reply carries the
        // whole image list.
        rcv_accrssory.setAutoLoadMoreEnable(false);
    }

    /**
     * xUtils binds clicks on these four views to this private method by id.
     */
    @Event({R.id.appraise, R.id.sum, R.id.line_pay, R.id.empty_view})
    private void eventClick(View view) {
        switch (view.getId()) {
            case R.id.appraise:
                AbDialogUtil.showmCommentDialog(this, R.layout.comment_dialog_layout, new AbDialogUtil.AbDialogOnClickListener() {

                    @Override
                    public void onSubmit() {
                        commit();
                    }

                    @Override
                    public void onCancel() {
                        AbDialogUtil.dlg.dismiss();
                    }
                });
                break;
            // The sum path marks dto as type "3" here, before the dialog opens; the line_pay path
            // builds its own dto on submit instead.
            case R.id.sum:
                dto.setType("3");
                payDialog(0);
                break;
            case R.id.line_pay:
                payDialog(1);
                break;
            // The empty view acts as a retry button after onError.
            case R.id.empty_view:
                getData();
                break;
        }
    }

    /**
     * 添加评论
     */
    private void commit() {
        // The comment text is read from the edit field that AbDialogUtil exposes statically for
        // the open dialog; the dialog is closed only in onNext after the server answers.
        String s = AbDialogUtil.edt_comment.getText().toString();
        AddCommentDto commentDto = new AddCommentDto();
        commentDto.setComment(s);
        addCommentBean = new AddCommentBean(repairRecordId, commentDto);
        showLoadingUtil();
        manager.doHttpDeal(addCommentBean);
    }

    /**
     * 支付dialog
     */
    public void payDialog(int mode) {
        AbDialogUtil.showmCommentDialog(this, R.layout.pay_dialog_layout,
                new AbDialogUtil.AbDialogOnClickListener() {

                    @Override
                    public void onSubmit() {
                        if (mode == 1) {
                            type = 0;
                            showLoadingUtil();
                            // Amount comes from the dialog field and member name from the cached
                            // user; the foreign id needs repairDetailsData, which exists only
                            // after the details reply has arrived.
                            payRecordDto = new PayRecordDto("9", AbDialogUtil.edt_comment.getText().toString(), getCacheUser().getMemberName(), "0", repairDetailsData.getId());
                            payApi.setDto(payRecordDto);
                            manager.doHttpDeal(payApi);
                        } else {
                            type = 3;
                            String sum = AbDialogUtil.edt_comment.getText().toString();
                            dto.setPayAmount(sum);
                            // This path takes the member name from the text shown on screen rather
                            // than from the cached user.
                            dto.setMemberName(edt_name.getText().toString());
                            dto.setPayType("9");
                            dto.setForeignId(repairDetailsData.getId());
                            dto.setMemberId(getCacheUser().getId());
                            payRecordBean.setDto(dto);
                            pay();
                        }
                    }

                    @Override
                    public void onCancel() {
                        AbDialogUtil.dlg.dismiss();
                    }
                });
    }

    public void toCashierDesk(String payId) {
        Intent intent = new Intent(this, CashierDeskActivity.class);
        // Runs before onNext dismisses the dialog, so the amount passed on is the one just typed;
        // the payment id is the raw reply string handed in by onNext.
        intent.putExtra("extra_sum", AbDialogUtil.edt_comment.getText().toString());
        intent.putExtra("extra_payid", payId);
        intent.putExtra("extra_key", 9);
        // The result comes back in onActivityResult under the same Constants.REFRESH request code.
        startActivityForResult(intent, Constants.REFRESH);
    }

    public void pay() {
        showLoadingUtil();
        manager.doHttpDeal(payRecordBean);
    }

    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();
        if (method.equals(repairDetailsBean.getMethod())) {
            if (result != null) {
                repairDetailsData = JsonBinder.parseJsonToObj(result, RepairDetailsData.class);
                setData();
            }
        } else if (method.equals(payApi.getMethod())) {
            // Both payment paths answer on this branch; type, set in payDialog, tells them
            // apart: 3 for the direct sum payment, 0 for the cashier desk flow.
            if (type == 3) {
                showToast("支付成功");
                getData();
            } else {
                toCashierDesk(result);
            }
            // Dismissed only after the reply is handled, so the dialog's field is still readable
            // by toCashierDesk.
            AbDialogUtil.dlg.dismiss();
        } else if (method.equals(addCommentBean.getMethod())) {
            showToast("评论成功！");
            getData();
            AbDialogUtil.dlg.dismiss();
        }
    }

    @Override
    public void onError(Throwable e) {
        hideLoadingUtil();
        // Turns the empty view into a network error state; tapping it calls getData again.
        emptyView.setEmptyImgRes(R.mipmap.icon_network_null);
        emptyView.setEmptyValue(getString(R.string.open_net));
    }

    private void setData() {
        // Hides the empty or error view once data has arrived.
        emptyView.setVisibility(View.GONE);
        area_range.setText(repairDetailsData.getDistrictName());
        specific_location.setText(repairDetailsData.getLocation());
        repair_type.setText(repairDetailsData.getRepairTypeName());
        description.setText(repairDetailsData.getDescription());
        edt_name.setText(repairDetailsData.getMemberName());
        edt_number.setText(repairDetailsData.getContactTel());
        time.setText(repairDetailsData.getAppointTime());
        edt_wname.setText(repairDetailsData.getMaintainer());
        edt_wnumber.setText(repairDetailsData.getMaintenancePhone());
        // TextUtils.isEmpty treats null and "" alike, so a missing comment shows the placeholder
        // text.
        if (!TextUtils.isEmpty(repairDetailsData.getComment())) {
            comment.setText(repairDetailsData.getComment());
        } else {
            comment.setText("暂无评论！");
        }

        // Status "0" shows only the first state image, "1" also reveals the payment bar, and any
        // other value is treated as finished: the rating button and comment section appear and the
        // payment bar is hidden.
        if (repairDetailsData.getStatus().equals("0")) {
            imag_state.setImageResource(R.mipmap.state_tijiao);
        } else if (repairDetailsData.getStatus().equals("1")) {
            imag_state.setImageResource(R.mipmap.state_paigong);
            bottom_pay.setVisibility(View.VISIBLE);
        } else {
            imag_state.setImageResource(R.mipmap.state_wancheng);
            appraise.setVisibility(View.VISIBLE);
            my_commet.setVisibility(View.VISIBLE);
            comment.setVisibility(View.VISIBLE);
            bottom_pay.setVisibility(View.GONE);
        }
        // Each resource record becomes one thumbnail entry with type 1 and isDelete 1; three
        // records give three images in the horizontal list.
        for (int k = 0; k < repairDetailsData.getResourceRecordDtos().size(); k++) {
            FoundFlowCSBean mapplyAccessoryBean = new FoundFlowCSBean();
            mapplyAccessoryBean.setType(1);
            mapplyAccessoryBean.setIsDelete(1);
            mapplyAccessoryBean.setImagePath(repairDetailsData.getResourceRecordDtos().get(k).getUrl());
            rcv_accrssory_data.add(mapplyAccessoryBean);
        }
        rcv_accrssory.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a refresh result from the cashier desk counts as a finished payment; it is passed
        // on to the caller with the same code before this screen closes.
        if (requestCode == Constants.REFRESH && resultCode == Constants.REFRESH) {
            //支付成功
            setResult(Constants.REFRESH);
            finish();
        }
    }

}
