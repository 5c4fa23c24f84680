/*
 * Lists the goods of one fixed category as a paged list with pull to refresh and load more.
 * initParams sets up the adapter, the listeners and the empty state, then sends the first request.
 * Refresh and load-more reuse that same request bean and only change its page. Each reply is
 * parsed and given to the base class's notifyDataChange. Tapping a row opens the detail screen
 * with that row's id.
 */
package com.minerex.stellar.main.life;

import android.view.View;

import com.minerex.stellar.R;
import com.minerex.stellar.adapter.QualityLifeAdapter;
import com.minerex.stellar.bean.QualityLifeData;
import com.minerex.stellar.bean.api.QualityLifeBean;
import com.minerex.stellar.main.mystellar.ShopCartListActivity;
import com.minerex.stellar.main.qualitylife.QualityLifeDetailsActivity;
import com.minerex.stellar.utils.IntentUtils;
import com.minerex.stellar.utils.JsonBinder;
import com.minerex.stellar.utils.baseui.BaseRecycleActivity;
import com.minerex.stellar.utils.network.http.HttpManager;
import com.minerex.stellar.utils.network.listener.HttpOnNextListener;
import com.minerex.stellar.utils.view.OnLoadMoreListener;
import com.minerex.stellar.utils.view.OnRcvItemClickListener;
import com.minerex.stellar.utils.view.OnRcvRefreshListener;

import java.util.List;

//医务药品
public class MedicalDrugsActivity extends BaseRecycleActivity<QualityLifeData> implements OnRcvRefreshListener, OnLoadMoreListener, OnRcvItemClickListener, HttpOnNextListener {

    /**
     * A fixed category id that is sent with every request.
     */
    private String categoryId;
    String goodsRecordId;
    QualityLifeBean qualityLifeBean;
    List<QualityLifeData> qualityLifeData;

    @Override
    public void initParams() {
        super.initParams();
        // The text and image shown when the list has no items.
        emptyValue = "暂无药品信息";
        emptyImgRes = R.mipmap.icon_shangpin_null;
        initTitle("医务药品", null, ShopCartListActivity.class);
        // The adapter is bound to the base class's data list, which holds the rows it displays.
        initAdapter(new QualityLifeAdapter(R.layout.fragment_shop_information_item, data));
        setOnRefreshListener(this);
        setOnLoadMoreListener(this);
        setOnRcvItemClickListener(this);

        //商品类型id（写死）
        categoryId = "f2b7836d596ddb0801596ddf1b410002";


        // The first page is requested as soon as the screen is set up; onNext or onError hides the
        // loading indicator.
        showLoadingUtil();
        manager = new HttpManager(this, this);
        qualityLifeBean = new QualityLifeBean(categoryId);
        manager.doHttpDeal(qualityLifeBean);
    }

    @Override
    public void onLoadMore() {
        // The page number comes from the base class's nextPage, while the category on the bean
        // stays the same.
        qualityLifeBean.setCurrentPage(nextPage());
        manager.doHttpDeal(qualityLifeBean);
    }

    @Override
    public void onRcvRefresh() {
        // Refresh restarts from the first page, "1".
        qualityLifeBean.setCurrentPage("1");
        manager.doHttpDeal(qualityLifeBean);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position is looked up in the adapter's rows, which hold every page loaded so far.
        goodsRecordId = adapter.getData().get(position).getId();
        new IntentUtils.Builder(this, QualityLifeDetailsActivity.class)
                .codeStr("goodsRecordId", goodsRecordId).startAty();
    }

    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();
        if (method.equals(qualityLifeBean.getMethod())) {
            qualityLifeData = JsonBinder.parseJsonToList(result, QualityLifeData.class);
            // Only the page just parsed is passed on to the base class.
            notifyDataChange(qualityLifeData);
        }
    }

    @Override
    public void onError(Throwable e) {
        hideLoadingUtil();
        // Marks the failure for the base class before passing it null in place of any rows.
        isErr = true;
        notifyDataChange(null);
    }

    @Override
    public void getDataFromWeb(int what) {

    }
}
