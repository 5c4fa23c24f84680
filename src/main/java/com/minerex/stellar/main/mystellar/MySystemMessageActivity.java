/*
 * Lists system messages in a paged, pull-to-refresh list built on BaseRecycleActivity. initParams
 * sets the empty state, title, adapter and listeners, then sends page 1 of 20 through HttpManager.
 * Refresh and load-more resend the same request object with a changed page. Responses come back in
 * onNext or onError, which pass the parsed page, an empty list or null to notifyDataChange.
 */
package com.minerex.stellar.main.mystellar;

import com.minerex.stellar.R;
import com.minerex.stellar.adapter.baseItem.MySystemMessageAdapter;
import com.minerex.stellar.bean.SystemMessageDto;
import com.minerex.stellar.bean.api.SystemMessageBean;
import com.minerex.stellar.utils.JsonBinder;
import com.minerex.stellar.utils.baseui.BaseRecycleActivity;
import com.minerex.stellar.utils.network.http.HttpManager;
import com.minerex.stellar.utils.network.listener.HttpOnNextListener;
import com.minerex.stellar.utils.view.OnLoadMoreListener;
import com.minerex.stellar.utils.view.OnRcvRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MySystemMessageActivity extends BaseRecycleActivity<SystemMessageDto> implements OnRcvRefreshListener
        ,OnLoadMoreListener,HttpOnNextListener{


    /**
     * Holds the last page parsed in onNext.
     */
    List<SystemMessageDto> messageDto;
    /**
     * One request object is reused for every call, so its method name also identifies responses in
     * onNext.
     */
    private SystemMessageBean systemMessageBean;
    private int currentPage=1;


    @Override
    public void initParams() {
        super.initParams();

        emptyValue = "暂无系统消息";
        emptyImgRes = R.mipmap.icon_dingdan_null;
        initTitle("系统消息");

        initAdapter(new MySystemMessageAdapter(R.layout.fragment_my_message,data));
        setOnRefreshListener(this);
        setOnLoadMoreListener(this);

        showLoadingUtil();
        manager=new HttpManager(MySystemMessageActivity.this, this);
         systemMessageBean = new SystemMessageBean(currentPage, 20);
         manager.doHttpDeal(systemMessageBean);

    }

    @Override
    public void getDataFromWeb(int what) {

    }

    @Override
    public void onLoadMore() {
        // nextPage() from the base class chooses the page number, while the page size of 20 stays
        // as set in initParams.
        systemMessageBean.setCurrentPage(nextPage());
        manager.doHttpDeal(systemMessageBean);
    }

    @Override
    public void onRcvRefresh() {
        systemMessageBean.setCurrentPage("1");
        manager.doHttpDeal(systemMessageBean);
    }




    @Override
    public void onNext(String result, String method) {
        // Responses for other methods are ignored. A null result is passed on as an empty list, so
        // the list still settles and loading is hidden.
        if (method.equals(systemMessageBean.getMethod())) {
            if (result!=null){
                messageDto = JsonBinder.parseJsonToList(result, SystemMessageDto.class);
                notifyDataChange(messageDto);
            }else
                notifyDataChange(new ArrayList<SystemMessageDto>());
            hideLoadingUtil();
        }
    }

    @Override
    public void onError(Throwable e) {
        hideLoadingUtil();
        // On failure the list is handed null, so a failed load-more can be asked for again, and the
        // error message is shown as a toast.
        notifyDataChange(null);
        showToast(e.getMessage());
    }

}
