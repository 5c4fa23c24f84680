/*
 * Main screen: a FragmentTabHost with five tabs, each shown by one fragment class. When a network
 * is present it checks for an app update; on Android 6.0 and above, read/write permission is
 * requested first, and onPermissionGranted continues the flow by request code. The back key needs
 * two presses within two seconds to finish the activity.
 */
package com.minerex.stellar.main;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.minerex.stellar.R;
import com.minerex.stellar.app.MainApplication;
import com.minerex.stellar.main.life.LifeSeviceFragment;
import com.minerex.stellar.main.mystellar.MyStellarFragment;
import com.minerex.stellar.main.property.PropertyFragment;
import com.minerex.stellar.main.qualitylife.QualityLifeFragment;
import com.minerex.stellar.main.shopfacade.ShopFaceFragment;
import com.minerex.stellar.utils.baseui.BaseActivity;
import com.minerex.stellar.utils.permission.EasyPermission;
import com.minerex.stellar.utils.permission.PermissionUtils;
import com.minerex.stellar.utils.update.UpdateManager;
import com.minerex.stellar.utils.view.FragmentTabHost;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * MainActivity
 */
public class MainActivity extends BaseActivity implements EasyPermission.PermissionCallback {

    private TextView[] mTabs;
    private int index;
    private int currentTabIndex;
    private PropertyFragment propertyFrg; //物业中心
    private ShopFaceFragment shopFaceFrg; //生活超市
    private LifeSeviceFragment lifeSeviceFrg; //生活缴费
    private QualityLifeFragment qualityLifeFrg; //品质生活
    private MyStellarFragment myStellarFrg; //我的聚悦
    private View view;
    private Fragment[] fragments;
    private UpdateManager updateManager;

    private String currentTabName; //当前页面
    /**
     * Static, so the pending-exit flag is shared by every instance; a Timer clears it two seconds
     * after the first back press.
     */
    private static Boolean isExit = false;

    FragmentTabHost tabHost;
    private String[] strRes;
    /**
     * Icons are matched to tabs by index, so their order must follow the app_tab string array and
     * fragList.
     */
    private int[] imgRes = {R.drawable.main_tab_property,
            R.drawable.main_tab_shop,
            R.drawable.main_tab_life,
            R.drawable.main_tab_quality,
            R.drawable.main_tab_my};

    /**
     * Tab i uses fragment class fragList[i], title strRes[i] and icon imgRes[i]; the loop in
     * initTab runs over all five.
     */
    private Class fragList[] = {PropertyFragment.class, ShopFaceFragment.class, LifeSeviceFragment.class,
            QualityLifeFragment.class, MyStellarFragment.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initialize();
        MainApplication.activityMap.put("MainActivity", this);
    }

    @Override
    public void initialize() {
        super.initialize();
        initTabHost();
        initTab();
        // Below Marshmallow the update check starts at once; otherwise request code 1 is sent, and
        // onPermissionGranted calls updateApk once permission is granted.
        if(isNetwork()){
            //如果是在6.0之上则需获取对应的权限
            if (!PermissionUtils.isOverMarshmallow()){
                updateApk();
            }
            else {
                //获取读写权限
                PermissionUtils.readAndWrite(this,1);
            }
        }
    }

    private void updateApk(){
        // Kept in a field so that onPermissionGranted can reach the same manager for request code
        // 2.
        final UpdateManager manager = updateManager = new UpdateManager(this,false,false);
        manager.checkUpdate();
        //更新确定按钮监听
        manager.setOnUpClickListener(new UpdateManager.OnUpClickListener() {
            @Override
            public void onUpClick(DialogInterface dialog) {
                //如果是在6.0之上则需获取对应的权限
                if (!PermissionUtils.isOverMarshmallow()){
                    dialog.dismiss();
                    manager.showDownloadDialog();
                }
                else {
                    //获取读写权限，允许后开始下载
                    PermissionUtils.readAndWrite(MainActivity.this,2);
                }
            }
        });
    }


    @Override
    public void getDataFromWeb(int what) {
    }

    public void initTabHost() {
        tabHost = (FragmentTabHost) findViewById(R.id.tab_host);
        // The tab titles also serve as tab tags, and initFragment uses those tags to look up
        // fragments, so the array needs at least five entries.
        strRes = getResources().getStringArray(R.array.app_tab);
    }

    private void initTab() {
        tabHost.setup(this, getSupportFragmentManager(), R.id.fragment_container);
        tabHost.getTabWidget().setDividerDrawable(android.R.color.transparent);
        // The tab host creates a tab's fragment when it is first shown, so the lookup runs again
        // on every change to pick up fragments added since.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                initFragment();
                currentTabName = tabId;
            }
        });
        for (int i = 0, length = fragList.length; i < length; i++) {
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(strRes[i]).setIndicator(getTabItem(i));
            tabHost.addTab(tabSpec, fragList[i], null);
        }
        // Posted to the decor view so the first lookup runs after the tab host has attached its
        // initial fragment.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                initFragment();
            }
        });
    }

    private View getTabItem(int index) {
        View view = LayoutInflater.from(this).inflate(R.layout.tab_item, null);
        TextView tv = (TextView) view.findViewById(R.id.tab_tv);
        ImageView img = (ImageView) view.findViewById(R.id.tab_img);
        tv.setText(strRes[index]);
        img.setImageResource(imgRes[index]);
        return view;
    }

    /**
     * Caches each tab's fragment found by its tag. A fragment not yet created stays null and is
     * looked up again on the next call.
     */
    private void initFragment() {
        if (propertyFrg == null) {
            propertyFrg = (PropertyFragment) getSupportFragmentManager().findFragmentByTag(strRes[0]);
        }
        if (shopFaceFrg == null) {
            shopFaceFrg = (ShopFaceFragment) getSupportFragmentManager().findFragmentByTag(strRes[1]);
        }
        if (lifeSeviceFrg == null) {
            lifeSeviceFrg = (LifeSeviceFragment) getSupportFragmentManager().findFragmentByTag(strRes[2]);
        }
        if (qualityLifeFrg == null) {
            qualityLifeFrg = (QualityLifeFragment) getSupportFragmentManager().findFragmentByTag(strRes[3]);
        }
        if (myStellarFrg == null) {
            myStellarFrg = (MyStellarFragment) getSupportFragmentManager().findFragmentByTag(strRes[4]);
        }
    }

    /**
     * Hides the current fragment, adds the target on its first display, then shows it; when index
     * equals the current tab, only the selected flags are set again.
     */
    public void setChooseTabItem(int index) {
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fragment_container, fragments[index]);
            }
            trx.show(fragments[index]).commit();
        }
        mTabs[currentTabIndex].setSelected(false);
        mTabs[index].setSelected(true);
        currentTabIndex = index;
    }

    /**
     * 设置返回键
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so the system never finishes the activity on its own;
        // other keys go to the superclass.
        boolean isOnKeyDown = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //应用退出按钮
            exitBy2Click();
            isOnKeyDown = true;
        } else {
            isOnKeyDown = super.onKeyDown(keyCode, event);
        }
        return isOnKeyDown;
    }

    /**
     * 应用退出方法
     */
    private void exitBy2Click() {
        // First press: sets isExit, shows a hint and starts a 2000 ms timer that clears it. A
        // second press before then finishes the activity; after it, the cycle starts over.
        Timer tExit = null;
        if (isExit == false) {
            isExit = true; // 准备退出
            showToast("再按一次退出应用!");
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000); // 2秒后取消退出状态
        } else {
            //退出程序
            finish();
        }
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        // Code 1 comes from initialize and starts the update check; code 2 comes from the update
        // dialog's confirm button and opens the download dialog.
        if (requestCode == 1){
            updateApk();
        } else if (requestCode == 2) {
            updateManager.showDownloadDialog();
        }
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        // The same hint is shown for a denial of either request code, and the update flow stops
        // there.
        showToast(getString(R.string.rationale_ask_again));
    }
}
