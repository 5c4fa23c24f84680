/*
 * Shows a paged list of shop records fetched over HTTP and opens a detail screen for a tapped
 * record. One request entity is reused for every call: initParams asks for page "1",
 * pull-to-refresh puts the page back to "1", and load-more sets the page from nextPage(). Every
 * reply ends in onNext, which parses a JSON array and hands it to notifyDataChange. onError sets
 * isErr and passes null, so only the empty view shows.
 */
package com.minerex.stellar.main.shopfacade;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.minerex.stellar.R;
import com.minerex.stellar.adapter.ShopInformationAdapter;
import com.minerex.stellar.bean.ShopsRecordListBean;
import com.minerex.stellar.bean.api.ShopsRecordListBeanP;
import com.minerex.stellar.utils.Constants;
import com.minerex.stellar.utils.IntentUtils;
import com.minerex.stellar.utils.baseui.BaseRecycleFragment;
import com.minerex.stellar.utils.network.http.HttpManager;
import com.minerex.stellar.utils.network.listener.HttpOnNextListener;
import com.minerex.stellar.utils.view.OnLoadMoreListener;
import com.minerex.stellar.utils.view.OnRcvItemClickListener;
import com.minerex.stellar.utils.view.OnRcvRefreshListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class InformationFragment extends BaseRecycleFragment<ShopsRecordListBean> implements OnRcvRefreshListener, OnLoadMoreListener, OnRcvItemClickListener, HttpOnNextListener {

    /**
     * Created in initParams and then changed by the refresh and load-more handlers, which only set
     * its current page before sending it again.
     */
    private ShopsRecordListBeanP requestEntity;

    public InformationFragment() {
    }

    @Override
    public void initParams() {
        super.initParams();

        showLoadingUtil();

        emptyValue = "暂无商铺信息";
        emptyImgRes = R.mipmap.icon_menmian_null;
        initTitle("", false);
        // The adapter starts with no data, and rows arrive through notifyDataChange once the first
        // reply is parsed.
        initAdapter(new ShopInformationAdapter(R.layout.fragment_shop_information_item, null));

        setOnRefreshListener(this);
        setOnLoadMoreListener(this);
        setOnRcvItemClickListener(this);
        // The hosting activity is cast to RxAppCompatActivity, so the fragment must be attached to
        // such an activity before initParams runs, or the cast throws.
        manager = new HttpManager(this, ((RxAppCompatActivity) getActivity()));
        requestEntity = new ShopsRecordListBeanP("1", "20");
        manager.doHttpDeal(requestEntity);
    }

    @Override
    public void getDataFromWeb(int what) {

    }

    @Override
    public void onLoadMore() {
        requestEntity.setCurrentPage(nextPage());
        manager.doHttpDeal(requestEntity);
    }

    @Override
    public void onRcvRefresh() {
        requestEntity.setCurrentPage("1");
        manager.doHttpDeal(requestEntity);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The tapped row's id is handed to the builder under "extra_key" for
        // InformationDetailsActivity.
        String id = adapter.getData().get(position).getId();
        new IntentUtils.Builder(getActivity(), InformationDetailsActivity.class)
                .codeStr("extra_key",id)
                .startAtyFRt(Constants.REFRESH);
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();
        if (result != null) {
            List<ShopsRecordListBean> shops = JSONObject.parseArray(result, ShopsRecordListBean.class);
            notifyDataChange(shops);
        } else {
            // A null reply is shown as an empty page rather than an error, and isErr is left as it
            // was.
            notifyDataChange(new ArrayList<>());
        }
    }

    @Override
    public void onError(Throwable e) {
        /**只显示空界面*/
        hideLoadingUtil();
        isErr = true;
        notifyDataChange(null);
    }
}
