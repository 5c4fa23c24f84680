/*
 * Shows a paged list of repair records for the cached user: public repairs when the type is 1,
 * in-home repairs for any other type. Tapping a row opens a detail screen. One RepairRecordBean,
 * built in initParams, is reused for every fetch. The first load, refresh, returning to the screen
 * and load-more each set its page and send it again through the same HttpManager. Responses arrive
 * in onNext, which parses the JSON array into RepairDetailsData rows for the base list; an error
 * sets isErr and passes null instead.
 */
package com.minerex.stellar.main.property;

import android.content.Intent;
import android.view.View;

import com.minerex.stellar.R;
import com.minerex.stellar.adapter.RepairRecordAdapter;
import com.minerex.stellar.bean.RepairDetailsData;
import com.minerex.stellar.bean.api.RepairRecordBean;
import com.minerex.stellar.main.life.InRepairDetailsActivity;
import com.minerex.stellar.utils.Constants;
import com.minerex.stellar.utils.IntentUtils;
import com.minerex.stellar.utils.JsonBinder;
import com.minerex.stellar.utils.baseui.BaseRecycleActivity;
import com.minerex.stellar.utils.network.http.HttpManager;
import com.minerex.stellar.utils.network.listener.HttpOnNextListener;
import com.minerex.stellar.utils.view.OnLoadMoreListener;
import com.minerex.stellar.utils.view.OnRcvItemClickListener;
import com.minerex.stellar.utils.view.OnRcvRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:报修记录
 */
public class RepairRecordActivity extends BaseRecycleActivity<RepairDetailsData> implements OnRcvRefreshListener, OnLoadMoreListener, OnRcvItemClickListener, HttpOnNextListener {

    private String repairRecordId;
    private RepairRecordBean repairRecordBean;
    private int type;

    @Override
    public void initParams() {
        super.initParams();
        emptyImgRes = R.mipmap.icon_dingdan_null;
        emptyValue = "暂无报修记录";
        // The type comes from the "extra_key" extra and sets the title. It also picks the detail
        // screen and is sent to the server as a string, so 1 becomes "1".
        type = (int)getIntent().getExtras().get("extra_key");
        if(type == 1){
            initTitle("公共报修记录");
        }else{
            initTitle("户内维修记录");
        }
        initAdapter(new RepairRecordAdapter(R.layout.activity_property_repair_record_item, data));
        setOnRefreshListener(this);
        setOnLoadMoreListener(this);
        setOnRcvItemClickListener(this);

        showLoadingUtil();
        manager = new HttpManager(this, this);
        repairRecordBean = new RepairRecordBean(getCacheUser().getId(), type+"");
        manager.doHttpDeal(repairRecordBean);
    }

    @Override
    protected void onResume() {
        // onResume also runs right after the first start, so a first visit sends the request built
        // in initParams and then this page-1 request.
        super.onResume();
        //每次返回界面  刷新数据
        repairRecordBean.setCurrentPage("1");
        manager.doHttpDeal(repairRecordBean);
    }

    @Override
    public void getDataFromWeb(int what) {

    }

    @Override
    public void onLoadMore() {
        // nextPage() from the base list supplies the page number; only the page changes, because
        // the same bean is reused for every request.
        repairRecordBean.setCurrentPage(nextPage());
        manager.doHttpDeal(repairRecordBean);
    }

    @Override
    public void onItemClick(View v, int position) {
        repairRecordId = adapter.getData().get(position).getId();
        // Only in-home records are opened for a result with Constants.REFRESH, so only that detail
        // screen can trigger the reload in onActivityResult; public records open without asking
        // for a result.
        if(type==1){
            new IntentUtils.Builder(RepairRecordActivity.this, RepairDetailsActivity.class)
                    .codeStr("repairRecordId", repairRecordId)
                    .startAty();
        }else{
            /*在此跳转为不同的报修维护详情的页面*/
            new IntentUtils.Builder(RepairRecordActivity.this, InRepairDetailsActivity.class)
                    .codeStr("repairRecordId", repairRecordId)
                    .startAtyFRt(Constants.REFRESH);
        }
    }

    @Override
    public void onRcvRefresh() {
        repairRecordBean.setCurrentPage("1");
        manager.doHttpDeal(repairRecordBean);
    }

    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();
        // Only responses whose method matches the list request are handled. A null body becomes an
        // empty list, while the null case goes through onError.
        if (method.equals(repairRecordBean.getMethod())) {
            if (null != result) {
                List<RepairDetailsData> repairRecordDatas = JsonBinder.parseJsonToList(result, RepairDetailsData.class);
                notifyDataChange(repairRecordDatas);
            } else {
                notifyDataChange(new ArrayList<RepairDetailsData>());
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        hideLoadingUtil();
        isErr = true;
        notifyDataChange(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the request code and the result code must be 103. The list then reloads from page 1
        // with the loading indicator shown.
        if(requestCode == Constants.REFRESH &&
                resultCode == Constants.REFRESH){
            showLoadingUtil();
            repairRecordBean.setCurrentPage("1");
            manager.doHttpDeal(repairRecordBean);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
