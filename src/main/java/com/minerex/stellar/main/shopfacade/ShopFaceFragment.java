/*
 * Hosts two swipeable pages under a two-tab header. Page 0 is an InformationFragment given the
 * argument type 1, and page 1 is a LeasePayFragment. Tapping a tab marks it selected and moves the
 * pager. A page change, from a swipe or a tap, calls changeTab, which sets the tab selection and
 * shows the green line under the current tab. The adapter keeps each page fragment in a field, so
 * later getItem calls return the same instance.
 */
package com.minerex.stellar.main.shopfacade;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minerex.stellar.R;
import com.minerex.stellar.utils.baseui.BaseFragment;
import com.minerex.stellar.utils.view.TitleBuilder;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ShopFaceFragment extends BaseFragment {
    public View root;
    @ViewInject(R.id.pager)
    ViewPager pager;

    @ViewInject(R.id.left_tv)
    TextView left_tv;

    @ViewInject(R.id.right_tv)
    TextView right_tv;

    @ViewInject(R.id.tv_left_green_line)
    TextView left_tv_line;

    @ViewInject(R.id.tv_right_green_line)
    TextView right_tv_line;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_shop_face, null);
        initialize();
        // Before the view is returned, any parent is removed so the fragment framework can attach
        // it itself. A view inflated with a null parent normally has none.
        ViewGroup p = (ViewGroup) root.getParent();
        if (p != null) {
            p.removeView(root);
        }

        return root;
    }

    @Override
    public void initialize() {
        super.initialize();
        x.view().inject(this, root);

        initTitle();

        initSetup();
    }

    private void initTitle() {
        // The title builder is given root, so it finds the title bar inside this fragment's own
        // layout.
        new TitleBuilder(root).setTitleText(getString(R.string.shop_face));
    }

    private void initSetup() {
        // The initial state selects the left tab to match page 0, the pager's default page.
        left_tv.setSelected(true);
        // The child fragment manager ties the page fragments to this fragment rather than to the
        // activity.
        NewsPagerAdapter myAdapter = new NewsPagerAdapter(getChildFragmentManager());
        pager.setAdapter(myAdapter);
        // With only two pages, this limit keeps both page fragments alive while the user switches
        // between them.
        pager.setOffscreenPageLimit(2);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                changeTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * The x.view().inject call in initialize registers this handler for clicks on both tab views.
     */
    @Event({R.id.left_tv, R.id.right_tv})
    private void eventClick(View view) {
        switch (view.getId()) {

            case R.id.left_tv:
                left_tv.setSelected(true);
                right_tv.setSelected(false);
                // When this changes the page, onPageSelected calls changeTab, which also moves the
                // green line.
                pager.setCurrentItem(0);
                break;
            case R.id.right_tv:
                left_tv.setSelected(false);
                right_tv.setSelected(true);
                pager.setCurrentItem(1);
                break;
            default:

                break;
        }
    }

    InformationFragment informationFrg;
    LeasePayFragment leasePayFrg;

    public class NewsPagerAdapter extends FragmentPagerAdapter {

        public NewsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;

            Bundle bundle;
            switch (position) {
                case 0: {
                    if (informationFrg == null) {
                        informationFrg = new InformationFragment();
                    }
                    bundle = new Bundle();
                    // The page-0 fragment receives the int argument "type" set to 1 each time the
                    // adapter asks for it.
                    bundle.putInt("type",1);
                    informationFrg.setArguments(bundle);
                    fragment = informationFrg;
                    break;
                }
                case 1: {
                    if (leasePayFrg == null) {
                        leasePayFrg = new LeasePayFragment();
                    }
                    fragment = leasePayFrg;
                    break;
                }
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // This count must match the cases in getItem, because any other position would return
            // a null fragment.
            return 2;
        }

    }

    /**
     * Position 0 selects the left tab, and every other position selects the right. For example,
     * position 1 selects right_tv and shows only the right line. INVISIBLE keeps the hidden line's
     * space, so the tabs do not shift.
     */
    public void changeTab(int position) {
        if (position == 0) {
            left_tv.setSelected(true);
            right_tv.setSelected(false);
            left_tv_line.setVisibility(View.VISIBLE);
            right_tv_line.setVisibility(View.INVISIBLE);
        } else {
            left_tv.setSelected(false);
            right_tv.setSelected(true);
            left_tv_line.setVisibility(View.INVISIBLE);
            right_tv_line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getDataFromWeb(int requestCode) {

    }

    @Override
    protected void lazyLoad() {
    }
}
