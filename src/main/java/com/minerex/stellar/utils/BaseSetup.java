/*
 * Hides the soft keyboard of the given activity's focused view, for use when the user taps outside
 * an input.
 */
package com.minerex.stellar.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 界面通用设置
 */
public class BaseSetup {

    /**
     * 点击空白处收起软键盘
     */
    public static void clickHideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, and nothing is done.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
