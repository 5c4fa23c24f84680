/*
 * Shows the "my" home tab: a user header that switches between the signed-in name and avatar and a
 * login button, a row of order and cart shortcuts, and a fixed vertical menu of five function
 * rows, each carrying a target activity. onCreateView inflates the layout, sets the title and
 * calls initialize, which injects the views with xUtils, wires the adapter to mDatas and fills it.
 * onResume then refreshes the header from getUser() and rebuilds the menu. Taps on the shortcuts
 * go through eventClick, which lets only the login button through while no user with an id is
 * present.
 */
package com.minerex.stellar.main.mystellar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minerex.stellar.R;
import com.minerex.stellar.adapter.MyStellarAdp;
import com.minerex.stellar.adapter.baseItem.AdapterItem;
import com.minerex.stellar.adapter.baseItem.CommonRcvAdapter;
import com.minerex.stellar.app.MainApplication;
import com.minerex.stellar.bean.UserFunctionBean;
import com.minerex.stellar.utils.IntentUtils;
import com.minerex.stellar.utils.MyLog;
import com.minerex.stellar.utils.baseui.BaseFragment;
import com.minerex.stellar.utils.view.LoadMoreRecyclerView;
import com.minerex.stellar.utils.view.RoundImageView;
import com.minerex.stellar.utils.view.TitleBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 首页我的
 */

public class MyStellarFragment extends BaseFragment {
    /**
     * Inflated once per onCreateView; initialize injects views from it, so it must be set before
     * initialize runs.
     */
    public View root;
    /**
     * Assigned only after initialize has run, so code reached from initialize uses getActivity()
     * instead.
     */
    public Activity context;
    /**
     * Backing list shared with mAdapter; getListData clears and refills it in place, so the
     * adapter keeps the same list object.
     */
    List<UserFunctionBean> mDatas = new ArrayList<>();
    @ViewInject(R.id.mRecylerView)
    LoadMoreRecyclerView mRecylerView;
    @ViewInject(R.id.ll_user)
    LinearLayout ll_user;
    @ViewInject(R.id.img_user)
    RoundImageView img_user;
    @ViewInject(R.id.tv_user_name)
    TextView tv_user_name;
    @ViewInject(R.id.login_btn)
    private Button login;
    CommonRcvAdapter<UserFunctionBean> mAdapter;
    @ViewInject(R.id.tv_qoods)
    TextView tvqoods;
    @ViewInject(R.id.tv_ordere)
    TextView tvordere;
    @ViewInject(R.id.tv_receipt)
    TextView tvreceipt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_my_stellar, null);
        initTitle();
        initialize();
        context = getActivity();
        // A view returned from onCreateView must have no parent, so root is detached if one is
        // already set.
        ViewGroup p = (ViewGroup) root.getParent();
        if (p != null) {
            p.removeView(root);
        }
        return root;
    }

    private void initTitle() {

        new TitleBuilder(root).setTitleText(getString(R.string.my_star_wdxm));
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void initialize() {
        super.initialize();
        x.view().inject(this, root);
        // createItem ignores the view type, so every row uses the same item view, built with the
        // activity and the user as they are when the row is created.
        mAdapter = new CommonRcvAdapter<UserFunctionBean>(mDatas) {
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {
                return new MyStellarAdp(getActivity(),getUser());
            }
        };
        mRecylerView.setAdapter(mAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(MainApplication.context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecylerView.setLayoutManager(manager);
        // Header and load-more are switched off, because the menu is filled locally in one go with
        // no paging.
        mRecylerView.setHeaderEnable(false);
        mRecylerView.setLoadingMore(false);
        getListData();

    }

    public void getListData() {
        // Clearing first keeps the five rows from being added again on each onResume call.
        mDatas.clear();
            mDatas.add(new UserFunctionBean(getString(R.string.my_star_grxx), R.mipmap.me_xinxi,getString(R.string.my_star_xx), MyPersonalInformationActivity.class));
            mDatas.add(new UserFunctionBean(getString(R.string.my_star_zfjl), R.mipmap.me_jilu,"", MyPaymentRecordActivity.class));
            mDatas.add(new UserFunctionBean(getString(R.string.my_star_xtxx), R.mipmap.me_xiaoxi, "",MySystemMessageActivity.class));
            mDatas.add(new UserFunctionBean(getString(R.string.my_star_xtsz), R.mipmap.me_setting, "",MySystemSettingActivity.class));
            mDatas.add(new UserFunctionBean(getString(R.string.my_star_yjfk), R.mipmap.me_yijian, "",MyFeedbackActivity.class));
        mAdapter.notifyDataSetChanged();
    }

    @Event({R.id.login_btn, R.id.tv_shopcart,R.id.tv_ordere,R.id.tv_qoods,R.id.tv_receipt})
    private void eventClick(View view) {
        // The login button is tested first so that it works while signed out. Every other target
        // needs a user with a non-empty id; otherwise a login prompt toast is shown.
        if (view.getId() == R.id.login_btn || (getUser()!=null && !TextUtils.isEmpty(getUser().getId()))) {
            switch (view.getId()){
                case R.id.login_btn:
                    Intent intent = new Intent(getActivity(), MySignInRegisterActivity.class);
                    // Started through the activity rather than the fragment, so the result for
                    // request code 1 is delivered to the activity's onActivityResult.
                    getActivity().startActivityForResult(intent,1);
                    break;
                case R.id.tv_shopcart:  //购物车
                    startActivity(ShopCartListActivity.class);
                    break;
                case R.id.tv_ordere:    //全部订单
                    new IntentUtils.Builder(getActivity(), MyOrderListActivity.class)
                            .codeInt("orderStatus", 5)
                            .startAty();
                    break;
                case R.id.tv_qoods:     //代发货
                    new IntentUtils.Builder(getActivity(), MyOrderListActivity.class)
                            .codeInt("orderStatus", 2)
                            .startAty();
                    break;
                case R.id.tv_receipt:   //代收货
                    new IntentUtils.Builder(getActivity(), MyOrderListActivity.class)
                            .codeInt("orderStatus",3)
                            .startAty();
                    break;
            }
        } else
            showToast(getString(R.string.login_please));
    }

    @Override
    public void getDataFromWeb(int what) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so signing in or out elsewhere shows up when the tab comes back.
        if (getUser()!= null){
            ll_user.setVisibility(View.VISIBLE);
            // Falls back to the phone number when the member name is the empty string.
            tv_user_name.setText(getUser().getMemberName().equals("")?getUser().getPhone():getUser().getMemberName());
            // The avatar is decoded as a bitmap and set directly on the round image view from the
            // Glide target callback.
            Glide.with(getActivity()).load(getUser().getHeadUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    img_user.setImageBitmap(resource);
                }
            });
            MyLog.e("user",getUser().toString());
            login.setVisibility(View.GONE);
        }else {
            ll_user.setVisibility(View.GONE);
            login.setVisibility(View.VISIBLE);
        }
        getListData();
    }
}
