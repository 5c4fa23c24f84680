/*
 * Base for the app's activities: it tints the status bar, checks the network before a load, shows
 * and hides one lazily built loading dialog, and wraps intents, the soft keyboard and toasts. A
 * load goes refreshData, then downLoad, which may show the dialog, then the subclass's
 * getDataFromWeb. With no connection it hides the dialog and calls netError instead. The dialog is
 * shared state: the show methods create it on first use and reuse it, and finish checks it.
 */
package com.minerex.stellar.utils.baseui;

import android.content.Intent;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.minerex.stellar.R;
import com.minerex.stellar.bean.UserInfoBean;
import com.minerex.stellar.utils.BaseSetup;
import com.minerex.stellar.utils.Constants;
import com.minerex.stellar.utils.LoadingUtil;
import com.minerex.stellar.utils.NetworkUtil;
import com.minerex.stellar.utils.SystemBarTextColorChange;
import com.minerex.stellar.utils.SystemBarTintManager;
import com.minerex.stellar.utils.db.DbUtils;
import com.minerex.stellar.utils.network.http.HttpManager;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public abstract class BaseActivity extends RxAppCompatActivity {

    public HttpManager manager;// 网络请求管理器

    private LoadingUtil loadingUtil;// 加载框

    /**
     * 网络错误时页面展示
     */
    public void netError() {
    }

    /**
     * 加载数据
     */
    public abstract void getDataFromWeb(int flag);

    /**
     * BaseRecycleActivity calls this right after setContentView; it tints the status bar with
     * colorPrimaryDark, then hands the activity to SystemBarTextColorChange.
     */
    public void initialize() {
        setTranslucentStatus(R.color.colorPrimaryDark);
        SystemBarTextColorChange.changeBarTextColor(this);
    }

    /**
     * 更新数据
     */
    public void refreshData(int flag, boolean isPro) {
        // With no connection no request is made: the dialog is hidden in case it is showing,
        // netError lets the subclass show its offline state, and NetworkUtil.setNetworkMethod
        // receives this activity.
        if (isNetwork()) {
            downLoad(flag, isPro);
        } else {
            hideLoadingUtil();
            netError();
            NetworkUtil.setNetworkMethod(BaseActivity.this);
        }
    }

    /**
     * 下载数据
     */
    public void downLoad(int flag, boolean isPro) {
        // isPro only decides whether the dialog shows; getDataFromWeb runs either way, and nothing
        // in this method hides the dialog again.
        if (isPro) {
            showLoadingUtil();
        }
        getDataFromWeb(flag);
    }


    /**
     * 设置沉浸式状态栏
     */
    public void setTranslucentStatus(int colorId) {
        /** 判断当前版本在4.4以上 */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19 and up, the translucent-status flag is OR-ed into the window's current
            // attributes and written back, so the other flags are kept; the tint manager below
            // runs on every version.
            Window win = getWindow();
            /** 获取当前窗体 */
            WindowManager.LayoutParams winParams = win.getAttributes();
            /** 设置属性 */
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
            /** 结果附加到当前window中 */
            win.setAttributes(winParams);
        }

        /** 创建一个setTintManager */
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        /** 设置可用 */
        tintManager.setStatusBarTintEnabled(true);
        /** 设置颜色 */
        tintManager.setStatusBarTintResource(colorId);
    }

    /**
     * Activity跳转
     */
    public void startActivity(Class<?> clz) {
        Intent intent = new Intent(BaseActivity.this, clz);
        startActivity(intent);

    }

    /**
     * 带请求码的Activity跳转
     */
    public void startActivityForResult(Class<?> clz, int requestCode) {
        Intent intent = new Intent(BaseActivity.this, clz);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 判断是否有网络连接
     */
    public boolean isNetwork() {
        return NetworkUtil.isConn(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs for touches that no view consumed, handing the activity to
        // BaseSetup.clickHideKeyboard before the default handling supplies the return value.
        BaseSetup.clickHideKeyboard(BaseActivity.this);
        return super.onTouchEvent(event);
    }

    /**
     * 获取焦点
     */
    public void getFocus(EditText edt) {
        // The field is focused and emptied before the keyboard is forced up, so typing starts in a
        // blank field.
        edt.requestFocus();
        edt.setText("");
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(edt, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 隐藏软键盘
     */
    public void hide() {
        InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View currentFocus = getCurrentFocus();
        // The window token comes from the focused view, so with nothing focused the call is
        // skipped.
        if (currentFocus != null) {
            m.hideSoftInputFromWindow(currentFocus
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);// 隐藏软键盘
        }
    }

    /**
     * 显示加载对话框
     */
    public void showLoadingUtil() {
        // No dialog is shown on an activity that is finishing; otherwise the single LoadingUtil is
        // built on first use and shown.
        if (!this.isFinishing()) {
            initializeLoadingUtil();
            loadingUtil.show();
        }
    }

    /**
     * 显示加载框文本
     */
    public void showLoadingUtil(String text) {
        if (!this.isFinishing()) {
            initializeLoadingUtil();
            loadingUtil.show(text);
        }
    }

    /**
     * 隐藏加载对话框
     */
    public void hideLoadingUtil() {
        // Does nothing when no dialog was ever built or it is not showing, so callers may call it
        // unconditionally.
        if (loadingUtil != null && isShowLoadingUtil()) {
            loadingUtil.hide();
        }
    }


    /**
     * Toast弹框
     */
    public void showToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    public void sleep(long millis) {
        try {
            // Blocks the calling thread; an interrupt ends the wait early and is only printed.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否显示加载框
     */
    public boolean isShowLoadingUtil() {
        return loadingUtil != null && loadingUtil.isShowing();
    }

    /**
     * 初始化加载框
     */
    private void initializeLoadingUtil() {
        if (loadingUtil == null) {
            loadingUtil = new LoadingUtil(this);
        }
    }


    public void startActivity(Class<?> cls, int value) {
        Intent intent = new Intent(this, cls);
        // The int travels under Constants.EXTRA_KEY, so the target activity reads it back with
        // that key.
        intent.putExtra(Constants.EXTRA_KEY, value);
        startActivity(intent);
    }

    @Override
    public void finish() {
        // While the loading dialog shows, finish only hides it and the activity stays open; a
        // later call finishes it. The back arrows set up by initTitle go through here too.
        if (isShowLoadingUtil()) {
            hideLoadingUtil();
        } else {
            super.finish();
        }
    }


    /**
     * May return null. Callers check for null and an empty id before treating the user as logged
     * in. Named as DbUtils names it: an activity cannot call it getUser like BaseFragment does,
     * since Context has a getUser() of its own.
     */
    public UserInfoBean getCacheUser() {
        return DbUtils.getInstance().getCacheUser();
    }
}
