/*
 * Shows a paged list of house records in a recycler view, for the current user and a type taken
 * from the fragment arguments. One request bean is created in initParams and reused: refresh,
 * resume and load-more change only its current page and send it again through the same
 * HttpManager. Every reply comes back through onNext or onError, which pass parsed rows, an empty
 * list or null to notifyDataChange. Tapping a row opens HouseDetailsActivity for that row.
 */
package com.minerex.stellar.main.life;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.minerex.stellar.R;
import com.minerex.stellar.adapter.HouseAdapter;
import com.minerex.stellar.bean.HouseListBean;
import com.minerex.stellar.bean.api.SecondRecordListBean;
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

public class HouseFragment extends BaseRecycleFragment<HouseListBean> implements OnRcvRefreshListener, OnLoadMoreListener, OnRcvItemClickListener,HttpOnNextListener {

    /**
     * Single request bean shared by every fetch; after creation, only its page value is changed.
     */
    private SecondRecordListBean houseEntity;
    int style;
    int type;

    @Override
    public void initParams() {
        super.initParams();
        showLoadingUtil();
        style = 1;
        // A missing "type" argument falls back to 1; the same value goes to the adapter, the
        // request and the detail screen.
        type = getArguments().getInt("type", 1);

        emptyValue = "暂无信息";
        emptyImgRes = R.mipmap.icon_menmian_null;

        initTitle("", false);
        initAdapter(new HouseAdapter(R.layout.fragment_shop_information_item, null, type));
        houseEntity = new SecondRecordListBean(style, getUser().getId(), type, "1", "20");

        setOnRefreshListener(this);
        setOnLoadMoreListener(this);
        setOnRcvItemClickListener(this);
        manager = new HttpManager(this, (RxAppCompatActivity) getActivity());
        manager.doHttpDeal(houseEntity);
    }

    @Override
    public void getDataFromWeb(int what) {

    }

    @Override
    public void onLoadMore() {
        // The page comes from nextPage(); every other request value stays as set in initParams.
        houseEntity.setCurrentPage(nextPage());
        manager.doHttpDeal(houseEntity);
    }

    @Override
    public void onRcvRefresh() {
        houseEntity.setCurrentPage("1");
        manager.doHttpDeal(houseEntity);

    }


    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the adapter's current data, so the id is that of the row shown at
        // the tap.
        String id = adapter.getData().get(position).getId();
        // The detail screen gets both the type and the row id under "extra_key", and is started
        // for a result with Constants.REFRESH.
        new IntentUtils.Builder(getActivity(), HouseDetailsActivity.class)
                .codeInt("type", type)
                .codeStr("extra_key", id)
                .startAtyFRt(Constants.REFRESH);

    }


    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page "1" on every resume, so returning from the detail screen shows fresh rows.
        houseEntity.setCurrentPage("1");
        manager.doHttpDeal(houseEntity);
    }

    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();
        // A null result is shown as an empty list; a non-null result is parsed only when the
        // method matches this fragment's request, and is ignored otherwise.
        if (result != null) {
            if (method.equals(houseEntity.getMethod())) {
                List<HouseListBean> list = JSONObject.parseArray(result, HouseListBean.class);
                notifyDataChange(list);
            }
        } else {
            notifyDataChange(new ArrayList<HouseListBean>());
        }

    }
    @Override
    public void onError(Throwable e) {
        hideLoadingUtil();
        // The error flag is set first, then notifyDataChange gets null rather than a list.
        isErr = true;
        notifyDataChange(null);
    }
}
