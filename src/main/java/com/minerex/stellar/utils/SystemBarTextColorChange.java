/*
 * Turns the status bar icons and text dark on Android 6.0 and later and leaves older versions
 * alone.
 */
package com.minerex.stellar.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏文字颜色
 */
public class SystemBarTextColorChange {

    /**
     * 6.0 起把状态栏图标和文字改为深色（状态栏底色较浅）
     */
    public static void changeBarTextColor(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // OR-ing keeps the visibility flags already set on the decor view.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
