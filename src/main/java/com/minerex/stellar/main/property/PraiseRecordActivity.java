/*
 * Lists the current member's complaint or praise records page by page, and opens
 * PraiseDetailsActivity for a tapped row. initParams reads the type (1 complaint, 2 praise), sets
 * the empty-state text and the title, and wires the adapter and the refresh, load-more and click
 * listeners. It then sends the first request. Refresh and load-more both reuse one
 * PraiseRecordBean and change only its page number. Every response goes to notifyDataChange in
 * BaseRecycleActivity.
 */
package com.minerex.stellar.main.property;

import android.view.View;

import com.minerex.stellar.R;
import com.minerex.stellar.adapter.PublicRecordAdapter;
import com.minerex.stellar.bean.PraiseRecordData;
import com.minerex.stellar.bean.api.PraiseRecordBean;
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
 * 表扬记录界面
 */

public class PraiseRecordActivity extends BaseRecycleActivity<PraiseRecordData> implements OnRcvRefreshListener, OnLoadMoreListener, OnRcvItemClickListener, HttpOnNextListener {

    private String memberId;
    private int type;// 投诉/表扬类型(1投诉 2表扬)
    private String complaintRecordId;// 投诉/表扬记录Id
    private PraiseRecordBean praiseRecordBean;
    private List<PraiseRecordData> praiseRecordData;


    @Override
    public void initParams() {
        super.initParams();
        emptyImgRes = R.mipmap.icon_dingdan_null;
        // Type comes from "extra_key". Values other than 1 and 2 leave emptyValue and the title
        // unset.
        type = (int) getIntent().getExtras().get("extra_key");
        if (type == 1) {
            emptyValue = "暂无投诉记录";
            initTitle(getString(R.string.compaint_record));
        } else if (type == 2) {
            emptyValue = "暂无表扬记录";
            initTitle(getString(R.string.praise_record));
        }
        // data is the list held by BaseRecycleActivity, so the adapter and notifyDataChange work
        // on the same rows.
        initAdapter(new PublicRecordAdapter(R.layout.activity_property_praise_record_item, data));
        setOnRefreshListener(this);
        setOnLoadMoreListener(this);
        setOnRcvItemClickListener(this);
        // getCacheUser must return a stored user here, because its id is sent with every request.
        memberId = getCacheUser().getId();
        manager = new HttpManager(this, this);
        showLoadingUtil();
        // One bean serves every request; onRcvRefresh and onLoadMore only change its current page.
        praiseRecordBean = new PraiseRecordBean(memberId, type);
        manager.doHttpDeal(praiseRecordBean);
    }

    @Override
    public void getDataFromWeb(int mRefreshFlag) {
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // nextPage() from the base class supplies the page that follows the rows already loaded.
        praiseRecordBean.setCurrentPage(nextPage());
        manager.doHttpDeal(praiseRecordBean);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Reads the record id from the tapped row and passes it as "complaintRecordId", with the
        // type under "type". Those are the keys PraiseDetailsActivity.onCreate reads.
        complaintRecordId = adapter.getData().get(position).getId();
        new IntentUtils
                .Builder(PraiseRecordActivity.this, PraiseDetailsActivity.class)
                .codeInt("type", type)
                .codeStr("complaintRecordId", complaintRecordId)
                .startAty();
    }

    @Override
    public void onRcvRefresh() {
        praiseRecordBean.setCurrentPage("1");
        manager.doHttpDeal(praiseRecordBean);
    }

    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();
        if (method.equals(praiseRecordBean.getMethod())) {
            if (result != null) {
                praiseRecordData = JsonBinder.parseJsonToList(result, PraiseRecordData.class);
                notifyDataChange(praiseRecordData);
            } else {
                // A null result becomes an empty list, not null, so only onError reports a
                // failure.
                notifyDataChange(new ArrayList<PraiseRecordData>());
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        hideLoadingUtil();
        // Sets isErr before passing null, which tells this call apart from an empty result.
        isErr = true;
        notifyDataChange(null);
    }

}
