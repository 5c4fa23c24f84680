/*
 * Holds an activity and an enable flag; setStatusBarTintEnabled(true) must be called before
 * setStatusBarTintResource, which otherwise does nothing.
 */
package com.minerex.stellar.utils;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏着色的简化版：5.0 起直接设置状态栏颜色（去掉透明状态栏标志，内容不再画到状态栏下面），
 * 更早的版本不做处理。
 */
public class SystemBarTintManager {

    private Activity activity;
    private boolean tintEnabled;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        this.tintEnabled = enabled;
    }

    /**
     * 用颜色资源给状态栏着色
     */
    public void setStatusBarTintResource(int colorRes) {
        // The status bar colour API exists only from 5.0, so older devices are left untouched.
        if (!tintEnabled || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The status bar colour is only drawn when the window draws system bar backgrounds and is
        // not translucent, hence both flag changes before setting it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }
}
