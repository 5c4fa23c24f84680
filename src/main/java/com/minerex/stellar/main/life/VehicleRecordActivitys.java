/*
 * Shows the signed-in user's vehicles in a refreshable list and lets the user return one to the
 * caller, edit one, or add a new one. One request object, built once from the cached user id, is
 * reused for the first load, every refresh, load-more, resume and child-screen result. Each
 * response is passed to notifyDataChange from the base list class. A row tap ends the screen with
 * the chosen record as its result, while the edit control opens the edit screen for that row's id.
 */
package com.minerex.stellar.main.life;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.minerex.stellar.R;
import com.minerex.stellar.adapter.VehicleRecordAdp;
import com.minerex.stellar.bean.VehicleRecordDto;
import com.minerex.stellar.bean.api.VehicleRecordBean;
import com.minerex.stellar.utils.Constants;
import com.minerex.stellar.utils.JsonBinder;
import com.minerex.stellar.utils.baseui.BaseRecycleActivity;
import com.minerex.stellar.utils.network.http.HttpManager;
import com.minerex.stellar.utils.network.listener.HttpOnNextListener;
import com.minerex.stellar.utils.view.OnLoadMoreListener;
import com.minerex.stellar.utils.view.OnRcvItemChildClickListener;
import com.minerex.stellar.utils.view.OnRcvItemClickListener;
import com.minerex.stellar.utils.view.OnRcvRefreshListener;
import com.minerex.stellar.utils.view.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 车辆记录列表
 */
public class VehicleRecordActivitys extends BaseRecycleActivity<VehicleRecordDto> implements OnRcvRefreshListener, OnLoadMoreListener, OnRcvItemChildClickListener, OnRcvItemClickListener, HttpOnNextListener {

    @ViewInject(R.id.btn_submit)
    private TextView btn_submit;

    List<VehicleRecordDto> dto;
    private VehicleRecordBean requestEntity;

    @Override
    public void initParams() {
        super.initParams();
        x.view().inject(this);
        emptyImgRes = R.mipmap.icon_dingdan_null;
        emptyValue = "暂无车辆记录，请添加!";
        initSetup();
    }

    private void initSetup() {
        new TitleBuilder(this).setTitleText("车辆列表")
                .setLeftImage()
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightText("新增")
                .setRightTvOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(AddVehicleActivity.class);
                    }
                });
        // The adapter is built over the base class's data list, and the listeners are registered
        // before the first request is sent.
        initAdapter(new VehicleRecordAdp(R.layout.activity_vehicle_item, data));
        setOnRefreshListener(this);
        setOnLoadMoreListener(this);
        setOnRcvItemChildClickListener(this);
        setOnRcvItemClickListener(this);

        // onResume, onLoadMore, onRcvRefresh and onActivityResult all call
        // manager.doHttpDeal(requestEntity), so they depend on both being set here.
        manager = new HttpManager(this, this);
        // The request holds only the user id and no page number, so every later call sends exactly
        // the same request.
        requestEntity = new VehicleRecordBean(getCacheUser().getId());
        manager.doHttpDeal(requestEntity);
        showLoadingUtil();
    }

    @Override
    public void getDataFromWeb(int what) {

    }

    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();
        // Only the vehicle-list method is parsed; a response for any other method is shown as an
        // empty list.
        if (method.equals(requestEntity.getMethod())) {
            dto = JsonBinder.parseJsonToList(result, VehicleRecordDto.class);
            notifyDataChange(dto);
        } else {
            notifyDataChange(new ArrayList<VehicleRecordDto>());
        }
    }

    @Override
    public void onError(Throwable e) {
        hideLoadingUtil();
        // isErr is set before notifyDataChange(null) runs, so the base class sees the error flag
        // when it handles the null list.
        isErr = true;
        notifyDataChange(null);
    }

    @Override
    public void onLoadMore() {
        // Load-more sends the same request as the first load, because nothing here advances a
        // page.
        manager.doHttpDeal(requestEntity);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Hands the tapped vehicle back under "extra_key" with result code 103.
        // VehicleServicesActivity reads it for request code 1. VehicleRecordDto is Serializable,
        // so it can travel in the intent.
        Intent intent = new Intent();
        intent.putExtra("extra_key", adapter.getData().get(position));
        setResult(Constants.REFRESH, intent);
        finish();
    }

    /**
     * Only the record's id is passed, under "carId"; the list is requested again in onResume when
     * this screen comes back.
     */
    public void toEdit(int position) {
        Intent intent = new Intent(VehicleRecordActivitys.this, UpdateVehicleActivity.class);
        intent.putExtra("carId", adapter.getData().get(position).getId());

        startActivity(intent);
    }

    @Override
    public void onItemChildClick(View view, int position) {
        // Only the list_edit child view is handled; clicks on other child views do nothing.
        switch (view.getId()) {
            case R.id.list_edit:
                toEdit(position);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        manager.doHttpDeal(requestEntity);
    }

    @Override
    public void onRcvRefresh() {
        manager.doHttpDeal(requestEntity);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child screen that returns Constants.REFRESH triggers a reload, whatever the request
        // code was.
        if (resultCode == Constants.REFRESH) {

            manager.doHttpDeal(requestEntity);
        }
    }


}
