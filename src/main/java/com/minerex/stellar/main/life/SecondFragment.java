/*
 * Lists secondhand records page by page in the recycler that BaseRecycleFragment sets up, filtered
 * by the "type" argument the host screen passes in. One SecondRecordListBean is built in
 * initParams and reused for every call. Refresh, load-more and onResume change only its current
 * page before sending it again. Each reply is parsed into RecordListBean items and handed to
 * notifyDataChange, and tapping an item opens SecondDetailsActivity for that item's id.
 */
package com.minerex.stellar.main.life;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.minerex.stellar.R;
import com.minerex.stellar.adapter.SecondAdapter;
import com.minerex.stellar.bean.RecordListBean;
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

public class SecondFragment extends BaseRecycleFragment<RecordListBean> implements OnRcvRefreshListener,
        OnLoadMoreListener, OnRcvItemClickListener, HttpOnNextListener {

    int style;
    int type;
    private SecondRecordListBean requestEntity;

    @Override
    public void initParams() {
        super.initParams();
        showLoadingUtil();
        style = 2;
        // Defaults to 1. SecondhandActivity gives 1 to its first tab and 2 to its second, and this
        // value goes to the adapter, the request and the detail screen.
        type = getArguments().getInt("type", 1);
        emptyValue = "暂无信息";
        emptyImgRes = R.mipmap.icon_menmian_null;
        initTitle("", false);
        initAdapter(new SecondAdapter(R.layout.fragment_shop_information_item, null, type));
        // Built once with style 2, the user's id, the type and two string values. After this,
        // setCurrentPage is the only change made to it.
        requestEntity = new SecondRecordListBean(style, getUser().getId(), type, "1", "20");
        setOnRefreshListener(this);
        setOnLoadMoreListener(this);
        setOnRcvItemClickListener(this);
        // The host activity is cast to RxAppCompatActivity, so this fragment must be placed in
        // such an activity.
        manager = new HttpManager(this, (RxAppCompatActivity) getActivity());
        manager.doHttpDeal(requestEntity);
    }

    @Override
    public void getDataFromWeb(int what) {

    }

    @Override
    public void onLoadMore() {
        // nextPage() comes from the base fragment and supplies the page number to request next.
        requestEntity.setCurrentPage(nextPage());
        manager.doHttpDeal(requestEntity);
    }

    @Override
    public void onRcvRefresh() {
        // Refresh and onResume both go back to page "1".
        requestEntity.setCurrentPage("1");
        manager.doHttpDeal(requestEntity);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the adapter's current data. The item's id and this tab's type go to
        // the detail screen, which is started with Constants.REFRESH as the request code.
        String id = adapter.getData().get(position).getId();
        new IntentUtils.Builder(getActivity(), SecondDetailsActivity.class)
                .codeInt("type", type)
                .codeStr("extra_key", id).startAtyFRt(Constants.REFRESH);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();

        requestEntity.setCurrentPage("1");
        manager.doHttpDeal(requestEntity);
    }

    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();
        // A null reply is shown as an empty list. A non-null reply is parsed only when its method
        // matches the list request.
        if (result != null) {
            if (method.equals(requestEntity.getMethod())) {
                List<RecordListBean> list = JSONObject.parseArray(result,
                        RecordListBean.class);
                notifyDataChange(list);
            }
        } else {
            notifyDataChange(new ArrayList<RecordListBean>());
        }
    }

    @Override
    public void onError(Throwable e) {
        hideLoadingUtil();
        // Sets isErr, then passes a null list to notifyDataChange; this is how an error reaches
        // the base fragment.
        isErr = true;
        notifyDataChange(null);
    }
}
