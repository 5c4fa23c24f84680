/*
 * Shows a paged list of notices and opens a detail screen for the tapped entry. initParams sets
 * the empty state, adapter and listeners, then sends the first request for 20 notices through
 * HttpManager. Refresh and load-more resend that same request with a different page. Responses
 * arrive in onNext, which checks the method name, parses the JSON into NoticeData and passes the
 * list to notifyDataChange. onError sets isErr and passes null instead.
 */
package com.minerex.stellar.main.property;

import android.view.View;

import com.minerex.stellar.R;
import com.minerex.stellar.adapter.PublicNoticeAdapter;
import com.minerex.stellar.bean.NoticeData;
import com.minerex.stellar.bean.api.NoticeBean;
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

//公告页面

public class NoticeActivity extends BaseRecycleActivity<NoticeData> implements OnRcvRefreshListener, OnLoadMoreListener, OnRcvItemClickListener, HttpOnNextListener {

    /**
     * Holds the id of the most recently tapped notice, which is passed to the detail screen as the
     * "noticeRecordId" extra.
     */
    private String noticeRecordId;
    List<NoticeData> noticeDatas;
    private NoticeBean noticeBean;
    private int currentPage = 1;
    private int type = 1;

    @Override
    public void initParams() {
        super.initParams();
        emptyImgRes = R.mipmap.icon_dingdan_null;
        emptyValue = "暂无记录";
        initTitle("公告");
        initAdapter(new PublicNoticeAdapter(R.layout.activity_property_notice_item, data));
        setOnRefreshListener(this);
        setOnLoadMoreListener(this);
        setOnRcvItemClickListener(this);
        manager = new HttpManager(this, this);
        showLoadingUtil();
        // One request bean serves the first load, refresh and load-more, which only change its
        // page, starting at page 1.
        noticeBean = new NoticeBean(type, currentPage, 20);
        manager.doHttpDeal(noticeBean);
    }


    @Override
    public void getDataFromWeb(int what) {

    }

    @Override
    public void onLoadMore() {
        // The page number comes from the base class's nextPage(), and the request keeps its type
        // and page size of 20.
        noticeBean.setCurrentPage(nextPage());
        manager.doHttpDeal(noticeBean);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes into the adapter's own data, so the id belongs to the row that was
        // tapped.
        noticeRecordId = adapter.getData().get(position).getId();
        new IntentUtils.Builder(this, NoticeDetailsActivity.class)
                .codeStr("noticeRecordId", noticeRecordId).startAty();
    }


    @Override
    public void onRcvRefresh() {
        // Refresh goes back to the first page.
        noticeBean.setCurrentPage("1");
        manager.doHttpDeal(noticeBean);
    }


    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();
        // Compares the method name so that responses to other requests on this listener are
        // ignored.
        if (method.equals(noticeBean.getMethod())) {
            if (result != null) {
                noticeDatas = JsonBinder.parseJsonToList(result, NoticeData.class);
                notifyDataChange(noticeDatas);
            } else {
                // A null result is passed on as an empty list, unlike onError, which passes null
                // with isErr set.
                notifyDataChange(new ArrayList<NoticeData>());
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        hideLoadingUtil();
        // The flag is set before notifyDataChange(null) runs, so it is already true during that
        // call.
        isErr = true;
        notifyDataChange(null);
        showToast(e.getMessage());
    }

}
