/*
 * Hosts two tabs in a ViewPager that list either secondhand goods or housing, chosen by the
 * "extra_key" intent extra: 2, the default, means goods, and any other value means housing. The
 * same style value sets the title text and decides whether the right-hand title button opens
 * ReleaseGoodsActivity or ReleaseHouseActivity. Page 0 always gets a fragment with type 1 and page
 * 1 one with type 2. Tab state is kept in step both ways: swiping calls changeTab to update the
 * radio buttons and underlines, and tapping a radio button moves the pager.
 */
package com.minerex.stellar.main.life;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.minerex.stellar.R;
import com.minerex.stellar.utils.baseui.BaseActivity;
import com.minerex.stellar.utils.view.TitleBuilder;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SecondhandActivity extends BaseActivity {


    @ViewInject(R.id.pager)
    ViewPager pager;
    @ViewInject(R.id.tv_left_green_line)
    TextView left_tv_line;
    @ViewInject(R.id.tv_right_green_line)
    TextView right_tv_line;
    @ViewInject(R.id.left_tv)
    RadioButton left_tv;
    @ViewInject(R.id.right_tv)
    RadioButton right_tv;

    /**
     * Fragment caches for the two pages in each mode. Only the pair matching style is ever
     * created.
     */
    SecondFragment myRelease, heRelease;
    HouseFragment hmyRelease, hheRelease;
    int type, style;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_secondhand);
        x.view().inject(this);
        // Read before initialize, because both the title and the pager adapter depend on it.
        style = getIntent().getIntExtra("extra_key", 2);

        initialize();

    }


    @Override
    public void initialize() {
        super.initialize();

        TitleBuilder titleBuilder = new TitleBuilder(this);
        titleBuilder.setTitleText(style == 2 ? "二手交易" : "房屋中介").setLeftImage().setRightText("发布").setRightTvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (style == 2) {
                    startActivity(ReleaseGoodsActivity.class);
                } else {
                    startActivity(ReleaseHouseActivity.class);
                }
            }
        }).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initSetup();

    }

    private void initSetup() {

        // changeTab runs only when the page changes, so the starting state for page 0 is set here
        // by hand.
        left_tv.setSelected(true);
        NewsPagerAdapter myAdapter = new NewsPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(myAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive while the user swipes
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
     * Position 0 selects the left tab and shows its underline, and any other position selects the
     * right tab. INVISIBLE, unlike GONE, keeps the space of the hidden underline.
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
    public void getDataFromWeb(int what) {

    }

    public class NewsPagerAdapter extends FragmentPagerAdapter {

        public NewsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the cached fragment for the page, creating it on first use. It then gives the
         * fragment a fresh Bundle whose "type" is 1 for page 0 or 2 for page 1. Each branch breaks
         * on its own, so no case falls through, and a position other than 0 or 1 returns null.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            Bundle bundle;
            switch (position) {
                case 0:
                    bundle = new Bundle();
                    bundle.putInt("type", 1);
                    if (style == 2) {
                        if (myRelease == null) {
                            myRelease = new SecondFragment();
                        }
                        myRelease.setArguments(bundle);
                        fragment = myRelease;
                        break;
                    } else {
                        if (hmyRelease == null) {
                            hmyRelease = new HouseFragment();
                        }
                        hmyRelease.setArguments(bundle);
                        fragment = hmyRelease;
                        break;
                    }

                case 1:

                    bundle = new Bundle();
                    bundle.putInt("type", 2);
                    if (style == 2) {
                        if (heRelease == null) {
                            heRelease = new SecondFragment();
                        }
                        heRelease.setArguments(bundle);
                        fragment = heRelease;
                        break;
                    } else {
                        if (hheRelease == null) {
                            hheRelease = new HouseFragment();
                        }
                        hheRelease.setArguments(bundle);
                        fragment = hheRelease;
                        break;
                    }

            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at two pages, matching the two radio buttons.
            return 2;
        }
    }

    /**
     * xUtils binds the two radio buttons to this method. Moving the pager to a different page then
     * triggers onPageSelected and changeTab.
     */
    @Event({R.id.left_tv, R.id.right_tv})
    private void eventClick(View view) {
        switch (view.getId()) {
            case R.id.left_tv:
                pager.setCurrentItem(0);
                break;
            case R.id.right_tv:
                pager.setCurrentItem(1);
                break;
        }
    }

}
