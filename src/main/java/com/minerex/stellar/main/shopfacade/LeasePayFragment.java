/*
 * Shows a fixed list of three rows, each built by ShopLeasePayAdp, in a vertical list with its
 * header and load-more turned off. onCreateView inflates the layout into root and then calls
 * initialize, which injects the views from root, so the inflate has to happen first. Tapping a row
 * shows the same under-construction message to a logged-in user and a login prompt to anyone else.
 * getDataFromWeb and lazyLoad are empty, so nothing is fetched.
 */
package com.minerex.stellar.main.shopfacade;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.minerex.stellar.R;
import com.minerex.stellar.adapter.ShopLeasePayAdp;
import com.minerex.stellar.adapter.baseItem.AdapterItem;
import com.minerex.stellar.adapter.baseItem.CommonRcvAdapter;
import com.minerex.stellar.adapter.baseItem.RcvOnItemClickListener;
import com.minerex.stellar.app.MainApplication;
import com.minerex.stellar.utils.MyToast;
import com.minerex.stellar.utils.baseui.BaseFragment;
import com.minerex.stellar.utils.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LeasePayFragment extends BaseFragment {

    @ViewInject(R.id.mRecylerView)
    LoadMoreRecyclerView mRecylerView;
    CommonRcvAdapter<String> mAdapter;
    List<String> mDatas = new ArrayList<>();

    public View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // root is kept in a field because initialize injects views from it. It is inflated with no
        // parent and handed back to the fragment framework to attach.
        root = inflater.inflate(R.layout.fragment_shop_leasepay, null);
        initialize();

        return root;
    }

    @Override
    public void initialize() {
        super.initialize();
        // This fills the @ViewInject field mRecylerView from root, so it must run before the
        // adapter and layout manager are set below.
        x.view().inject(this, root);


        // The adapter makes one row per list entry, so these three entries give a fixed list of
        // three rows. The list is emptied first, as each new view of this fragment comes here.
        mDatas.clear();
        mDatas.add("");
        mDatas.add("");
        mDatas.add("");


        // createItem ignores the type argument, so every row gets the same kind of item view.
        mAdapter = new CommonRcvAdapter<String>(mDatas) {
            @NonNull
            @Override
            public AdapterItem createItem(Object type) { // 创建ItemView
                return new ShopLeasePayAdp(getActivity());
            }
        };

        mRecylerView.setAdapter(mAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(MainApplication.context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecylerView.setLayoutManager(manager);
        // The list never grows beyond its three rows, so both the header and the load-more footer
        // are switched off.
        mRecylerView.setHeaderEnable(false);
        mRecylerView.setLoadingMore(false);

        //添加ItemView点击监听器
        mRecylerView.addOnItemTouchListener(new RcvOnItemClickListener(getActivity(), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A user counts as logged in only if getUser returns a non-null user whose id is
                // non-empty. Otherwise the login prompt is shown and no row action runs.
                if (getUser() != null && !TextUtils.isEmpty(getUser().getId())) {
                    // Each branch shows the same message, so the row's id changes nothing the user
                    // sees.
                    switch ((int)id){
                        case 0:
                            MyToast.makeText("正在建设中，敬请期待。。。");
                            break;
                        case 1:
                            MyToast.makeText("正在建设中，敬请期待。。。");
                            break;
                        default:
                            MyToast.makeText("正在建设中，敬请期待。。。");
                            break;
                    }

                } else {
                    showToast(getString(R.string.login_please));
                }
            }
        }));
    }

    @Override
    public void getDataFromWeb(int requestCode) {

    }

    @Override
    protected void lazyLoad() {
    }
}
