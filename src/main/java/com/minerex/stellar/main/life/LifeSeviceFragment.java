/*
 * Shows the life services screen: a three-column grid of eleven service tiles under a title bar.
 * Each tile's label and icon are taken in order from the lists built by GridViewData. A tap is
 * only acted on when a user with a non-empty id is logged in; otherwise a login prompt is shown.
 * The tapped position then chooses the screen to open, or for one tile a toast only.
 */
package com.minerex.stellar.main.life;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.minerex.stellar.R;
import com.minerex.stellar.adapter.PublicImgTextAdp;
import com.minerex.stellar.adapter.baseItem.AdapterItem;
import com.minerex.stellar.adapter.baseItem.CommonRcvAdapter;
import com.minerex.stellar.adapter.baseItem.RcvOnItemClickListener;
import com.minerex.stellar.app.MainApplication;
import com.minerex.stellar.bean.GridViewData;
import com.minerex.stellar.utils.MyToast;
import com.minerex.stellar.utils.baseui.BaseFragment;
import com.minerex.stellar.utils.view.LoadMoreRecyclerView;
import com.minerex.stellar.utils.view.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LifeSeviceFragment extends BaseFragment {

    @ViewInject(R.id.mRecylerView)
    LoadMoreRecyclerView mRecylerView;

    GridViewData gridViewData;
    CommonRcvAdapter<GridViewData> mAdapter;
    public View root;
    /**
     * Filled by initSetup, which appends eleven entries each time it runs.
     */
    List<GridViewData> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the fragment host attaches the view itself.
        root = inflater.inflate(R.layout.fragment_life_sevice, null);
        initialize();
        // detach from any previous parent before handing the view back
        ViewGroup p = (ViewGroup) root.getParent();
        if (p != null) {
            p.removeView(root);
        }
        return root;
    }

    @Override
    public void initialize() {
        super.initialize();
        // Passing root lets xUtils find the @ViewInject views inside the inflated layout; this has
        // to run before initTitle and initSetup, which use those views.
        x.view().inject(this, root);
        initTitle();
        initSetup();

    }

    private void initTitle() {
        new TitleBuilder(root).setTitleText(getString(R.string.life_sevice));
    }

    private void initSetup() {
        gridViewData = new GridViewData();

        // Builds the label and icon lists from the activity before the loop reads them by index.
        gridViewData.setDatas(getActivity());
        // Exactly 11 entries are built, one per case 0–10 in the click switch below; getDatas()
        // and getImageViews() need at least 11 items each.
        for (int i = 0; i < 11; i++) {
            list.add(new GridViewData(gridViewData.getDatas().get(i), gridViewData.getImageViews().get(i)));
        }
        mAdapter = new CommonRcvAdapter<GridViewData>(list) {
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {
                return new PublicImgTextAdp();
            }
        };

        mRecylerView.setAdapter(mAdapter);
        // Three columns means the eleven tiles fill three rows of three, plus a last row of two.
        GridLayoutManager manager = new GridLayoutManager(MainApplication.context, 3);
        mRecylerView.setLayoutManager(manager);
        // Header and load-more are both switched off, because the grid is a fixed set and never
        // pages.
        mRecylerView.setHeaderEnable(false);
        mRecylerView.setLoadingMore(false);
        mRecylerView.addOnItemTouchListener(new RcvOnItemClickListener(getActivity(), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The login state is read again on every tap rather than once, so logging in while
                // the fragment is shown takes effect right away.
                if (getUser() == null || TextUtils.isEmpty(getUser().getId())) {
                    showToast(getString(R.string.login_please));
                } else {
                    switch (position) {
                        case 0:
                            //室内维护
                            startActivity(getActivity(), IndoorMaintenanceAcvity.class);
                            break;
                        case 1:
                            //车辆服务
                            startActivity(getActivity(), VehicleServicesActivity.class);
                            break;
                        case 2:
                            //内部预定
                            startActivity(getActivity(), InternalBookingActivity.class);
                            break;
                        case 3:
                            //停车卡办理
                            startActivity(getActivity(), ParkingCardActivity.class);
                            break;
                        case 4:
                            //开单入住
                            startActivity(getActivity(), SingleHostelActivity.class);
                            break;
                        case 5:
                            //物业缴费
                            startActivity(getActivity(), PropertyPaymentActivity.class);
                            break;
                        case 6:
                            //便捷充值
                           MyToast.makeText("正在建设中，敬请期待。。。");
                            break;
                        case 7:
                            //租售信息
                            startActivity(SecondhandActivity.class, 2);
                            break;
                        case 8:
                            //医务药品
                            startActivity(getActivity(), MedicalDrugsActivity.class);
                            break;
                        case 9:
                            //周边服务
                            startActivity(HouseServiceActivity.class);
                            break;
                        case 10:
                            //二手
                            startActivity(SecondhandActivity.class, 3);
                            break;
                    }
                }

            }
        }));
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void getDataFromWeb(int what) {

    }


}
