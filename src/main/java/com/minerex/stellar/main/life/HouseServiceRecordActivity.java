/*
 * Paged list of the current user's home-service bookings. initParams sets up the adapter and
 * listeners and sends the first request with the cached user id; refresh and load-more reuse that
 * one bean and change only its page. Replies for that bean go to notifyDataChange, and tapping a
 * row opens HouseServiceDetailsActivity for that booking.
 */
package com.minerex.stellar.main.life;

import android.content.Intent;
import android.view.View;

import com.minerex.stellar.R;
import com.minerex.stellar.adapter.HouseServiceRecordAdapter;
import com.minerex.stellar.bean.HouseServiceRecordData;
import com.minerex.stellar.bean.api.HouseServiceRecordBean;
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
 * @description: 家政服务记录页面
 */
public class HouseServiceRecordActivity extends BaseRecycleActivity<HouseServiceRecordData> implements OnRcvRefreshListener
        , OnLoadMoreListener,OnRcvItemClickListener, HttpOnNextListener{


    private HouseServiceRecordBean houseServiceRecordBean;
    /**
     * Last parsed page, kept only to be passed on to notifyDataChange.
     */
    List<HouseServiceRecordData> houseServiceRecordDatas;

    @Override
    public void initParams() {
        super.initParams();

        emptyImgRes = R.mipmap.icon_dingdan_null;
        emptyValue = "暂无家政服务记录";

        initTitle("家政服务记录");
        // The adapter is given the base class's data list.
        initAdapter(new HouseServiceRecordAdapter((R.layout.activity_house_service_record), data));

        setOnRefreshListener(this);
        setOnLoadMoreListener(this);
        setOnRcvItemClickListener(this);
        // The loading indicator is hidden again in onNext or onError.
        showLoadingUtil();
        manager = new HttpManager(this, this);
        houseServiceRecordBean = new HouseServiceRecordBean(getCacheUser().getId());
        manager.doHttpDeal(houseServiceRecordBean);
    }

    @Override
    public void getDataFromWeb(int what) {

    }

    @Override
    public void onLoadMore() {
        // The page value comes from nextPage(); the user id stays as set in initParams.
        houseServiceRecordBean.setCurrentPage(nextPage());
        manager.doHttpDeal(houseServiceRecordBean);
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(HouseServiceRecordActivity.this, HouseServiceDetailsActivity.class);
        // The row id goes under "houseKeepId", the key HouseServiceDetailsActivity reads.
        intent.putExtra("houseKeepId", adapter.getData().get(position).getId());
        startActivity(intent);
    }

    @Override
    public void onRcvRefresh() {
        // Refresh resets the page to "1"; load-more then asks for the page after the rows shown.
        houseServiceRecordBean.setCurrentPage("1");
        manager.doHttpDeal(houseServiceRecordBean);
    }

    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();
        if (method.equals(houseServiceRecordBean.getMethod())) {
            // A null result shows as an empty list; replies for other methods are ignored.
            if (result != null) {
                houseServiceRecordDatas = JsonBinder.parseJsonToList(result,HouseServiceRecordData.class);
                notifyDataChange(houseServiceRecordDatas);
            }else{
                notifyDataChange(new ArrayList<HouseServiceRecordData>());
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        hideLoadingUtil();
        // The error flag is set before notifyDataChange is called with null.
        isErr = true;
        notifyDataChange(null);
    }
}
