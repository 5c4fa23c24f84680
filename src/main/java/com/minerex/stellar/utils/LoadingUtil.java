/*
 * A modal loading dialog: a square view 35% of the screen width holding a spinner and a text. Its
 * content is set in onCreate, which the platform runs on the first show; show(String) changes the
 * text afterwards, and hide dismisses the dialog and resets the text for the next plain show.
 * Pressing back closes both the dialog and the Activity it belongs to.
 */
package com.minerex.stellar.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minerex.stellar.R;
import com.wang.avi.AVLoadingIndicatorView;

public class LoadingUtil extends Dialog {

    private Activity context;//上下文
    private View view;
    private ViewGroup.LayoutParams params;
    private TextView loadingText;
    private AVLoadingIndicatorView progress;//加载旋转球
    private int width;

    public LoadingUtil(Activity context, LayoutInflater inflater, DisplayMetrics display) {
        super(context, R.style.loading_util);
        this.context = context;
        // Both constructors size it the same way: 0.35 × 1080 px gives 378 px, used for both width
        // and height.
        width = (int) (0.35 * display.widthPixels);
        view = inflater.inflate(R.layout.public_loading_util, null);
        loadingText = (TextView) view.findViewById(R.id.loading_text);
        progress = (AVLoadingIndicatorView) view.findViewById(R.id.progressbar);
        params = new ViewGroup.LayoutParams(width, width);
    }
    public LoadingUtil(Activity context) {
        super(context, R.style.loading_util);
        this.context = context;
        view = context.getLayoutInflater().inflate(R.layout.public_loading_util, null);
        loadingText=(TextView)view.findViewById(R.id.loading_text);
        progress=(AVLoadingIndicatorView)view.findViewById(R.id.progressbar);
        width= (int)(0.35*context.getResources().getDisplayMetrics().widthPixels);
        params = new ViewGroup.LayoutParams(width, width);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view, params);
        // Runs once per dialog at the first show, so later texts come from show(String) and hide.
        loadingText.setText("正在加载");
        // Touches outside leave it open; back closes it through onKeyDown.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            // Finishing the Activity means back while loading leaves the screen, not just the
            // dialog.
            context.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show() {
        super.show();
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        loadingText.setText("正在加载");
        // Calls dismiss, not Dialog.hide, so the window is removed; the text is reset first so a
        // later plain show displays the default.
        super.dismiss();
    }

    public void show(String info) {
        show();
        progress.setVisibility(View.VISIBLE);
        // The text is set after show() so the default that onCreate sets on the first show does
        // not overwrite it.
        loadingText.setText(info);
    }
}
