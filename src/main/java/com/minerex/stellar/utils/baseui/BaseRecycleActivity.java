/*
 * Base for list screens: a RecyclerView inside a SwipeRefreshLayout, driven by a QuickAdapter that
 * the subclass supplies through initAdapter after onCreate. A pull-down calls onRefresh and
 * reaching the end of the list calls onLoadMoreRequested. Each records the mode, blocks the other
 * gesture and calls the listener the subclass registered. The subclass fetches and passes the
 * result to notifyDataChange, where null means the request failed. The recorded mode decides
 * whether the list is replaced or extended, and nextPage gives the page to ask for when extending.
 */
package com.minerex.stellar.utils.baseui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.minerex.stellar.R;
import com.minerex.stellar.adapter.QuickAdapter;
import com.minerex.stellar.main.mystellar.ShopCartListActivity;
import com.minerex.stellar.utils.view.EmptyViewLayout;
import com.minerex.stellar.utils.view.OnLoadMoreListener;
import com.minerex.stellar.utils.view.OnRcvItemChildClickListener;
import com.minerex.stellar.utils.view.OnRcvItemClickListener;
import com.minerex.stellar.utils.view.OnRcvRefreshListener;
import com.minerex.stellar.utils.view.TitleBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecycleActivity<T> extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private int mCurrentCounter = 0;
    /**
     * Rows per page: a result shorter than this is taken as the last page, and nextPage divides by
     * it.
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
     * Set by the gesture that started the current request and read by notifyDataChange; it starts
     * as RERRESH, so a first load made before any gesture replaces the list.
     */
    private RefreshMode refreshMode = RefreshMode.RERRESH; // 自定义变量，代表刷新模式
    /**
     * Cleared by each load-more request and by each list that a refresh delivers.
     */
    public boolean isErr;//判断请求数据异常
    public RecyclerView mRecyclerView;
    public QuickAdapter<T> adapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Mirrors the adapter's rows: a refresh replaces its contents and a load-more appends to it.
     */
    public List<T> data = new ArrayList<>();

    private OnRcvItemClickListener onRcvItemClickListener;//条目点击监听
    private OnRcvItemChildClickListener onRcvItemChildClickListener;//条目子点击监听
    private OnRcvRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;

    /**
     * Text and image for the empty view when a refresh returns an empty list; they are protected
     * so subclasses can set them before a refresh completes.
     */
    protected String emptyValue = "";
    protected int emptyImgRes = 0;
    protected EmptyViewLayout emptyViewLayout;// 空布局

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout supplies rv_list and swipeLayout, so it must be set before the lookups below.
        setContentView(R.layout.public_activity_recycle);
        super.initialize();
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Runs last, once the views exist; an override should call super, since notifyDataChange
        // hands emptyViewLayout to the adapter.
        initParams();
    }

    public void initParams() {
        emptyViewLayout = new EmptyViewLayout(BaseRecycleActivity.this);

    }

    /**
     * The back arrow finishes through the overridden finish and the right text opens className.
     * The cart icon opens ShopCartListActivity only for a cached user with a non-empty id;
     * otherwise a login toast shows.
     */
    public void initTitle(String title, String rightStr, final Class<? extends Activity> className) {
        new TitleBuilder(this).setLeftImage()
                .setTitleText(title).setRightText(rightStr)
                .setLeftOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).setRightTvOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        startActivity(className);
                    }
                }).setRightIvOnClickListener(R.mipmap.nav_shoppingcart, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getCacheUser() != null && !TextUtils.isEmpty(getCacheUser().getId())) {
                            startActivity(ShopCartListActivity.class);
                        } else {
                            showToast(getString(R.string.login_please));
                        }
                    }
                });
    }

    public void initTitle(String title) {
        new TitleBuilder(this).setLeftImage()
                .setTitleText(title).setLeftOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    /**
     * 添加头部View
     */
    private void addHeadView(int layoutResourceId) {
        View headView = getLayoutInflater().inflate(layoutResourceId, (ViewGroup) mRecyclerView.getParent(), false);
        adapter.addHeaderView(headView);
    }

    public void notifyDataChange(List<T> list) {
        // 数据刷新
        mSwipeRefreshLayout.setRefreshing(false);
        // Example: a refresh returning 12 rows replaces the list, turns load-more back on, then
        // ends it because 12 is under 20; a full 20 leaves load-more open for the next page.
        if (refreshMode == RefreshMode.RERRESH) { // 刷新
            // On failure the rows already shown stay, and only the empty view is set to the
            // network message. Load-more, turned off by onRefresh, stays off until a refresh
            // delivers a list.
            if (list == null) { // 网络失败
                adapter.setEmptyView(emptyViewLayout);
                emptyViewLayout.setEmptyValue(getString(R.string.network_list));
                emptyViewLayout.setEmptyImgRes(R.mipmap.icon_network_null);
            } else {
                // The empty view is attached before setNewData, carrying the subclass's text and
                // image.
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
            // A failed page adds nothing and marks load-more failed; pull-to-refresh, blocked by
            // onLoadMoreRequested, is allowed again.
            if (list == null) {// 加载，返回为null
                adapter.loadMoreFail();
                mSwipeRefreshLayout.setEnabled(true); // 允许下拉刷新
            } else {
                // A short page is the last one: 20 rows shown plus 7 returned gives 27 rows, and
                // load-more ends.
                if (list.size() < PAGE_SIZE) {
                    data.addAll(list);
                    adapter.addData(list);
                    mCurrentCounter = adapter.getData().size(); // 当前条目
                    adapter.loadMoreEnd();
                } else {
                    // A full page while isErr is set is dropped: nothing is appended, a toast
                    // shows, and load-more fails. Each load-more request clears the flag first,
                    // so a failure before it does not drop this page.
                    if (!isErr) { // 加载，没有失败
                        data.addAll(list);
                        adapter.addData(list);
                        isErr = false;
                        mCurrentCounter = adapter.getData().size(); // 当前条目
                        adapter.loadMoreComplete();
                    } else {// 加载，失败
                        Toast.makeText(this, R.string.network_err, Toast.LENGTH_LONG).show();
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
        // Integer division: 40 rows give page 3, and an empty list gives page 1.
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
        // Pull-to-refresh is blocked while a page loads, and the mode is set before the listener
        // runs, so its result is appended even if it is delivered before this method returns.
        mSwipeRefreshLayout.setEnabled(false);// 禁止下拉刷新
        refreshMode = RefreshMode.LOADMORE;
        isErr = false;
        if (onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onRefresh() {
        // Load-more is off during a refresh, so no page is appended to a list about to be
        // replaced; notifyDataChange turns it back on.
        adapter.setEnableLoadMore(false); // 禁止上拉加载
        refreshMode = RefreshMode.RERRESH;
        if (onRefreshListener != null) {
            onRefreshListener.onRcvRefresh();
        }
    }

    /**
     * Needs mRecyclerView, so call it after onCreate; registering this class as the load-more
     * callback routes end-of-list events to onLoadMoreRequested.
     */
    public void initAdapter(QuickAdapter<T> adapter) {
        this.adapter = adapter;
        this.adapter.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(this.adapter);
        mCurrentCounter = this.adapter.getData().size();
    }

    public void setOnRcvItemClickListener(final OnRcvItemClickListener onRcvItemClickListener) {
        this.onRcvItemClickListener = onRcvItemClickListener;
        // Each call adds another touch listener, so calling it twice delivers each click to both;
        // the library's adapter argument is dropped, and only view and position are passed on.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                onRcvItemClickListener.onItemClick(view, position);
            }
        });
    }

    public void setOnRcvItemChildClickListener(final OnRcvItemChildClickListener onRcvItemChildClickListener) {
        this.onRcvItemChildClickListener = onRcvItemChildClickListener;
        // Works the same way as setOnRcvItemClickListener, for clicks on child views inside an
        // item.
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                onRcvItemChildClickListener.onItemChildClick(view, position);
            }
        });
    }


}
