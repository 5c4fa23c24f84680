/*
 * Lists goods from one fixed category in a paged list, with pull-to-refresh and load-more. One
 * request bean is reused for every call, and only its page number changes. Each response is parsed
 * and handed to the base class through notifyDataChange. Tapping an item opens
 * QualityLifeDetailsActivity with that item's id. The title bar's cart icon opens the shopping
 * cart only for a logged-in user.
 */
package com.minerex.stellar.main.qualitylife;

import android.text.TextUtils;
import android.view.View;

import com.minerex.stellar.R;
import com.minerex.stellar.adapter.QualityLifeAdapter;
import com.minerex.stellar.bean.QualityLifeData;
import com.minerex.stellar.bean.api.QualityLifeBean;
import com.minerex.stellar.main.mystellar.ShopCartListActivity;
import com.minerex.stellar.utils.IntentUtils;
import com.minerex.stellar.utils.JsonBinder;
import com.minerex.stellar.utils.baseui.BaseRecycleFragment;
import com.minerex.stellar.utils.network.http.HttpManager;
import com.minerex.stellar.utils.network.listener.HttpOnNextListener;
import com.minerex.stellar.utils.view.OnLoadMoreListener;
import com.minerex.stellar.utils.view.OnRcvItemClickListener;
import com.minerex.stellar.utils.view.OnRcvRefreshListener;
import com.minerex.stellar.utils.view.TitleBuilder;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

public class QualityLifeFragment extends BaseRecycleFragment<QualityLifeData> implements
        OnRcvRefreshListener, OnLoadMoreListener, OnRcvItemClickListener,HttpOnNextListener {

    private String categoryId;

    @Override
    public void initParams() {
        super.initParams();
        // Text and image the base class shows when the list is empty.
        emptyValue = "暂无商品信息";
        emptyImgRes = R.mipmap.icon_shangpin_null;
        new TitleBuilder(root,true).setTitleText(getString(R.string.quality_life))
                .setRightIvOnClickListener(R.mipmap.nav_shoppingcart, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getUser() == null || TextUtils.isEmpty(getUser().getId()))
                            showToast(getString(R.string.login_please));
                        else
                            startActivity(ShopCartListActivity.class);
                    }
                });
        initAdapter(new QualityLifeAdapter(R.layout.fragment_shop_information_item, data));
        setOnRefreshListener(this);
        setOnLoadMoreListener(this);
        setOnRcvItemClickListener(this);

        categoryId = "f2b7836d596ddb0801596ddef02a0001";//优品生活ID
        showLoadingUtil();
        // This fragment is the response listener; the hosting activity is cast for the manager.
        manager = new HttpManager(this, (RxAppCompatActivity) getActivity());
        qualityLifeBean = new QualityLifeBean(categoryId);
        manager.doHttpDeal(qualityLifeBean);
    }

    @Override
    public void onLoadMore() {
        // Reuses the same bean, so the category stays fixed and only the page moves forward.
        qualityLifeBean.setCurrentPage(nextPage());
        manager.doHttpDeal(qualityLifeBean);
    }

    @Override
    public void onRcvRefresh() {
        // Refresh starts again from page 1.
        qualityLifeBean.setCurrentPage("1");
        manager.doHttpDeal(qualityLifeBean);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The id is read from the adapter's current data at the tapped position.
        goodsRecordId = adapter.getData().get(position).getId();
        new IntentUtils.Builder(getActivity(), QualityLifeDetailsActivity.class)
                .codeStr("goodsRecordId", goodsRecordId)
                .startAty();
    }

    String goodsRecordId;

    QualityLifeBean qualityLifeBean;

    List<QualityLifeData> qualityLifeData;

    /**
     * 接口返回
     *
     * @param result
     * @param method
     */
    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();
        // Every request uses this single bean, so a matching method name marks a list response.
        if (method.equals(qualityLifeBean.getMethod())) {
            qualityLifeData = JsonBinder.parseJsonToList(result, QualityLifeData.class);
            notifyDataChange(qualityLifeData);
        }
    }

    /**
     * 接口错误返回
     *
     * @param e
     */
    @Override
    public void onError(Throwable e) {
        hideLoadingUtil();
        // The error flag is set before null data is passed, so the base class can tell a failure
        // from an empty page.
        isErr = true;
        notifyDataChange(null);
    }
}
