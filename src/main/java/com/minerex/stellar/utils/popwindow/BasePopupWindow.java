/*
 * Base for full-screen popups: inflates the given layout as content, loads the divider drawable
 * that subclasses apply to wheel selections, and sets the animation style. Subclasses read v,
 * lineBg and mContext once super() returns.
 */
package com.minerex.stellar.utils.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.minerex.stellar.R;

public class BasePopupWindow extends PopupWindow {
    protected View v;
    protected Drawable lineBg;
    protected Context mContext;


    public BasePopupWindow(Activity mContext, int layout) {
        super(mContext);
        this.mContext = mContext;
        v = mContext.getLayoutInflater().inflate(layout, null);
        setContentView(v);
        lineBg = mContext.getResources().getDrawable(R.drawable.pop_divider_dark_gradient_horizontal);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.pick_up_date_popup_window_style);
        // A non-null background together with outside-touchable lets touches outside the content
        // dismiss the popup.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
    }
}
