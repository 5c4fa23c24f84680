/*
 * Shows short toasts either through the application-wide context held by MainApplication, usable
 * where no Activity is at hand, or through a given context.
 */
package com.minerex.stellar.utils;

import android.content.Context;
import android.widget.Toast;

import com.minerex.stellar.app.MainApplication;

public class MyToast {

    /**
     * 显示消息吐丝
     * @param text    message
     */
    public static void makeText(String text) {
        Toast.makeText(MainApplication.context, text, Toast.LENGTH_SHORT).show();
    }
    public static void makeText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
