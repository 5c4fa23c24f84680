/*
 * Shows a fixed shopping web page in a WebView under a title bar whose back button closes the
 * screen.
 */
package com.minerex.stellar.main.life;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.minerex.stellar.R;
import com.minerex.stellar.utils.baseui.BaseActivity;
import com.minerex.stellar.utils.view.TitleBuilder;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_life_home_buy)
public class HomeBuyActivity extends BaseActivity {
    @ViewInject(R.id.home_web)//web页面
            WebView home_web;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        new TitleBuilder(HomeBuyActivity.this)
                .setTitleText("家电团购")
                .setLeftImage()
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        WebSettings webSettings = home_web.getSettings();
        // Turns on JavaScript, file access and built-in zoom for the loaded page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        // The start page loads before the client is set; links followed after that go through
        // webViewClient.
        home_web.loadUrl("https://www.suning.com");
//链接在当前 WebView 内打开，不跳转浏览器
        home_web.setWebViewClient(new webViewClient());
    }

    @Override
    public void getDataFromWeb(int what) {

    }

    /**
     * Loads each followed link in the same view and returns true, so the system does not pass the
     * link to another app.
     */
    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
