/*
 * Fragment form of the list base: onCreateView inflates the list layout and wires pull-to-refresh,
 * onActivityCreated then builds the empty view, and the subclass attaches its QuickAdapter with
 * initAdapter. Refresh and load-more gestures record a mode and call the registered listeners. The
 * fetched result comes back through notifyDataChange, which replaces the list on refresh and
 * appends on load-more, treating null as failure. The load-more listener is called after a short
 * delay, and getDataFromWeb and lazyLoad do nothing here.
 */
package com.minerex.stellar.utils.baseui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.minerex.stellar.R;
import com.minerex.stellar.adapter.QuickAdapter;
import com.minerex.stellar.utils.network.http.HttpManager;
import com.minerex.stellar.utils.view.EmptyViewLayout;
import com.minerex.stellar.utils.view.OnLoadMoreListener;
import com.minerex.stellar.utils.view.OnRcvItemClickListener;
import com.minerex.stellar.utils.view.OnRcvRefreshListener;
import com.minerex.stellar.utils.view.TitleBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class BaseRecycleFragment<T> extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Inflated view, kept so initTitle can hand it to TitleBuilder.
     */
    public View root;
    public HttpManager manager;//网络请求管理器

    private int mCurrentCounter = 0;
    /**
     * Rows per page; a shorter result is treated as the last page.
     */
    private static final int PAGE_SIZE = 20;
    private static final int TOTAL_COUNTER = 18;

    /**
     * 刷新方式
     */
    public enum RefreshMode {
        RERRESH, LOADMORE
    }

    /**
     * Set by whichever gesture started the current request; notifyDataChange reads it to choose
     * between replacing and appending.
     */
    private RefreshMode refreshMode = RefreshMode.RERRESH; // 自定义变量，代表刷新模式
    public boolean isErr;//判断请求数据异常
    public RecyclerView mRecyclerView;
    protected QuickAdapter<T> adapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    public List<T> data = new ArrayList<>();

    private OnRcvItemClickListener onRcvItemClickListener;//条目点击监听
    private OnRcvRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;

    /**
     * Text and image shown in the empty view when a refresh returns no rows.
     */
    protected String emptyValue = "";
    protected int emptyImgRes = 0;
    public EmptyViewLayout emptyViewLayout;// 空布局

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters declared on the root of
        // public_fragment_recycle are not applied against the container.
        root = inflater.inflate(R.layout.public_fragment_recycle, null);
        mRecyclerView = (RecyclerView) root.findViewById(R.id.rv_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipeLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the views exist; an override should call super, since
        // notifyDataChange hands emptyViewLayout to the adapter.
        initParams();

    }

    public void initParams() {
        emptyViewLayout = new EmptyViewLayout(getActivity());

    }

    /**
     * Does nothing here; data arrives through notifyDataChange from whatever the registered
     * listeners start.
     */
    @Override
    public void getDataFromWeb(int type) {

    }

    @Override
    protected void lazyLoad() {

    }

    public void initTitle(String title, boolean isBack) {
        // isBack is passed straight to TitleBuilder along with root; only the title text is set.
        new TitleBuilder(root, isBack).setTitleText(title);
    }

    /**
     * 添加头部View
     */
    private void addHeadView(int layoutResourceId) {
        View headView = getActivity().getLayoutInflater().inflate(layoutResourceId, (ViewGroup) mRecyclerView.getParent(), false);
        adapter.addHeaderView(headView);
    }

    public void notifyDataChange(List<T> list) {
        mSwipeRefreshLayout.setRefreshing(false);
        // Example: a refresh of 20 rows keeps load-more open, one of 5 ends it, and null leaves
        // the shown rows in place behind the network empty view.
        if (refreshMode == RefreshMode.RERRESH) { // 刷新
            if (list == null) { // 网络失败
                adapter.setEmptyView(emptyViewLayout);
                emptyViewLayout.setEmptyValue(getString(R.string.network_list));
                emptyViewLayout.setEmptyImgRes(R.mipmap.icon_network_null);
            } else {
                if (list.size() <= 0) {// 是否有数据
                    adapter.setEmptyView(emptyViewLayout);
                    emptyViewLayout.setEmptyValue(emptyValue);
                    emptyViewLayout.setEmptyImgRes(emptyImgRes);
                }
                data.clear();
                data.addAll(list);
                adapter.setNewData(list);
                isErr = false;
                mCurrentCounter = PAGE_SIZE; // 当前条目，刷新变成PAGE_SIZE
                adapter.setEnableLoadMore(true);
                if (list.size() < PAGE_SIZE) {
                    adapter.loadMoreEnd();
                }
            }
        } else { // 加载
            // A failed page appends nothing; pull-to-refresh, disabled when load-more began, is
            // allowed again.
            if (list == null) {// 加载，返回为null
                adapter.loadMoreFail();
                mSwipeRefreshLayout.setEnabled(true); // 允许下拉刷新
            } else {
                // Example: 40 rows shown plus 11 returned gives 51 rows, and load-more ends.
                if (list.size() < PAGE_SIZE) {
                    data.addAll(list);
                    adapter.addData(list);
                    mCurrentCounter = adapter.getData().size(); // 当前条目
                    adapter.loadMoreEnd();
                } else {
                    // While isErr is set, a full page is not appended: a toast shows and load-more
                    // fails. Each load-more request clears the flag first, so a failure before it
                    // does not drop this page.
                    if (!isErr) { // 加载，没有失败
                        data.addAll(list);
                        adapter.addData(list);
                        isErr = false;
                        mCurrentCounter = adapter.getData().size(); // 当前条目
                        adapter.loadMoreComplete();
                    } else {// 加载，失败
                        Toast.makeText(getActivity(), R.string.network_err, Toast.LENGTH_LONG).show();
                        adapter.loadMoreFail();
                    }
                }
                // Pull-to-refresh returns after a page, as after a failed load above.
                mSwipeRefreshLayout.setEnabled(true); // 允许下拉刷新
            }
        }
    }

    /**
     * The page for a load-more: the one after the rows shown (PAGE_SIZE a page), so a page whose load
     * failed is asked for again rather than skipped.
     */
    protected String nextPage() {
        // Integer division: 20 rows give page 2, and so do 39.
        return String.valueOf(adapter.getData().size() / PAGE_SIZE + 1);
    }

    /**
     * 设置下拉刷新的监听
     */
    public void setOnRefreshListener(OnRcvRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * 设置加载更多的监听
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is blocked and the mode set at once, but the listener call is posted
        // through the RecyclerView to run 100 ms later on the main thread.
        mSwipeRefreshLayout.setEnabled(false);// 禁止下拉刷新
        refreshMode = RefreshMode.LOADMORE;
        isErr = false;
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (onLoadMoreListener != null) {
                    onLoadMoreListener.onLoadMore();
                }
            }
        }, 100);


    }

    @Override
    public void onRefresh() {
        // Load-more stays off until notifyDataChange receives a refreshed list.
        adapter.setEnableLoadMore(false); // 禁止上拉加载
        refreshMode = RefreshMode.RERRESH;
        if (onRefreshListener != null) {
            onRefreshListener.onRcvRefresh();
        }
    }

    /**
     * Call this after onCreateView, which sets mRecyclerView; this class becomes the adapter's
     * load-more callback.
     */
    public void initAdapter(QuickAdapter<T> adapter) {
        this.adapter = adapter;
        this.adapter.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(this.adapter);
        mCurrentCounter = this.adapter.getData().size();
    }

    public void setOnRcvItemClickListener(final OnRcvItemClickListener onRcvItemClickListener) {
        this.onRcvItemClickListener = onRcvItemClickListener;
        // Each call adds another touch listener; the click is passed on as view and position only.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                onRcvItemClickListener.onItemClick(view, position);
            }
        });
    }

}
