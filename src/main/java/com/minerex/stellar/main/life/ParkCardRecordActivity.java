/*
 * Pages through the current user's parking card records. initParams sets up the empty state,
 * adapter and listeners, then posts the first ParkCardRecordBean request. Pull-to-refresh and a
 * return from the details screen with REFRESH both reset the page to "1", while load-more asks the
 * base class for nextPage(). Each response for that bean is parsed into a list and handed to
 * notifyDataChange. Tapping an item opens ParkCardDetailsActivity for a result.
 */
package com.minerex.stellar.main.life;

import android.content.Intent;
import android.view.View;

import com.minerex.stellar.R;
import com.minerex.stellar.adapter.ParkCardRecordAdapter;
import com.minerex.stellar.bean.ParkCardRecordData;
import com.minerex.stellar.bean.api.ParkCardRecordBean;
import com.minerex.stellar.utils.Constants;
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
 * 停车卡记录.
 */

public class ParkCardRecordActivity extends BaseRecycleActivity<ParkCardRecordData> implements OnRcvRefreshListener, OnLoadMoreListener, OnRcvItemClickListener, HttpOnNextListener {
    /**
     * One request object is reused for the first load, refreshes and load-more, so the page set on
     * it decides which page the next request fetches.
     */
    private ParkCardRecordBean parkCardRecordBean;
    /**
     * Holds only the most recently parsed page, not the whole list.
     */
    List<ParkCardRecordData> parkCardRecordDatas;

    @Override
    public void initParams() {
        super.initParams();

        emptyImgRes = R.mipmap.icon_dingdan_null;
        emptyValue = "暂无停车卡办理记录";

        initTitle(getString(R.string.parking_card_record));
        // data is the list owned by the base class, and the adapter is built on it.
        initAdapter(new ParkCardRecordAdapter(R.layout.activity_life_park_record_item, data));
        setOnRefreshListener(this);
        setOnLoadMoreListener(this);
        setOnRcvItemClickListener(this);

        // Shows the loader before the first request; onNext or onError hides it.
        this.showLoadingUtil();
        manager = new HttpManager(this, this);
        parkCardRecordBean = new ParkCardRecordBean(getCacheUser().getId());
        manager.doHttpDeal(parkCardRecordBean);
    }

    @Override
    public void getDataFromWeb(int what) {

    }

    @Override
    public void onLoadMore() {
        // The page is set as a string from nextPage() just before the same bean is sent again.
        parkCardRecordBean.setCurrentPage(nextPage());
        manager.doHttpDeal(parkCardRecordBean);
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, ParkCardDetailsActivity.class);
        // The key must match the one the details screen reads. Each list item is Serializable,
        // so it can travel in the intent.
        intent.putExtra("parkCardRecordDatas", adapter.getData().get(position));
        startActivityForResult(intent,Constants.REFRESH);
    }

    @Override
    public void onRcvRefresh() {
        parkCardRecordBean.setCurrentPage("1");
        manager.doHttpDeal(parkCardRecordBean);
    }

    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();

        if (method.equals(parkCardRecordBean.getMethod())) {
            // A null body becomes an empty list so that the normal empty state shows. Null is
            // passed to notifyDataChange only by onError, together with isErr.
            if (result != null) {
                parkCardRecordDatas = JsonBinder.parseJsonToList(result, ParkCardRecordData.class);
                notifyDataChange(parkCardRecordDatas);
            } else {
                notifyDataChange(new ArrayList<ParkCardRecordData>());
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        hideLoadingUtil();
        // Flags the failure for the base class before notifyDataChange gets null.
        isErr = true;
        notifyDataChange(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == Constants.REFRESH && resultCode == Constants.REFRESH){
            this.showLoadingUtil();
            // After a payment the list is requested again starting from page "1".
            parkCardRecordBean.setCurrentPage("1");
            manager.doHttpDeal(parkCardRecordBean);
        }
    }
}
