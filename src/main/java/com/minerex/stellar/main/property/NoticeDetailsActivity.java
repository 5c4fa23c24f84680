/*
 * Loads one notice by the id in the "noticeRecordId" extra and renders it in a WebView. onCreate
 * injects the views, builds the title bar, creates the HttpManager and the request bean, then
 * calls getData. Tapping the empty view calls getData again as a retry. onNext parses the JSON
 * into NoticeDetailsData, and setData builds an HTML page from the content, large image, title and
 * date. The loading indicator is hidden when the page finishes loading or the request fails, not
 * when the response arrives.
 */
package com.minerex.stellar.main.property;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.minerex.stellar.R;
import com.minerex.stellar.bean.NoticeDetailsData;
import com.minerex.stellar.bean.api.NoticeDetailsBean;
import com.minerex.stellar.utils.HtmlUtils;
import com.minerex.stellar.utils.JsonBinder;
import com.minerex.stellar.utils.MyLog;
import com.minerex.stellar.utils.ShowWebViewUtil;
import com.minerex.stellar.utils.baseui.BaseActivity;
import com.minerex.stellar.utils.network.http.HttpManager;
import com.minerex.stellar.utils.network.listener.HttpOnNextListener;
import com.minerex.stellar.utils.view.EmptyViewLayout;
import com.minerex.stellar.utils.view.TitleBuilder;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_property_notice_details)
public class NoticeDetailsActivity extends BaseActivity implements HttpOnNextListener {
    /**
     * This and the other annotated view fields stay null until x.view().inject(this) runs in
     * onCreate.
     */
    @ViewInject(R.id.empty_view)
    EmptyViewLayout emptyView;
    @ViewInject(R.id.notice_image)
    ImageView notice_image;
    @ViewInject(R.id.notice_content)
    WebView notice_content;

    NoticeDetailsData noticeDetailsDatas;
    private String noticeRecordId;
    private NoticeDetailsBean noticeDetailsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection binds the view fields and the @Event handler, and must come before initialize
        // and before any response can reach setData.
        x.view().inject(this);
        initialize();
        // The activity must be started with extras holding a String "noticeRecordId", as
        // NoticeActivity does. If there are no extras, getExtras() returns null and this line
        // throws.
        noticeRecordId = (String) getIntent().getExtras().get("noticeRecordId");
        manager = new HttpManager(this, this);
        showLoadingUtil();
        // The bean is built once, and getData reuses it for both the first load and every retry.
        noticeDetailsBean = new NoticeDetailsBean(noticeRecordId);
        getData();
    }

    @Override
    public void initialize() {
        super.initialize();
        initTitle();
    }

    private void initTitle() {
        new TitleBuilder(this)
                .setTitleText(getString(R.string.notice_details))
                .setLeftImage()
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
    }

    @Override
    public void getDataFromWeb(int what) {
    }

    /**
     * Sends the same request each time, so a retry from the empty view repeats the original query.
     */
    public void getData() {
        showLoadingUtil();
        manager.doHttpDeal(noticeDetailsBean);
    }

    @Event({R.id.empty_view})
    private void eventClick(View view) {
        switch (view.getId()) {
            // Tapping the empty view after a failure sends the request again.
            case R.id.empty_view://点击刷新
                getData();
                break;
        }
    }

    @Override
    public void onNext(String result, String method) {
        if (method.equals(noticeDetailsBean.getMethod())) {
            // A null result leaves the screen as it is.
            if (result != null) {
                noticeDetailsDatas = JsonBinder.parseJsonToObj(result, NoticeDetailsData.class);
                setData();
            }
        }
    }

    private void setData() {
        // The empty view is hidden once data has arrived.
        emptyView.setVisibility(View.GONE);
        String times = noticeDetailsDatas.getCreateTime();
        // Keeps only the text before the first space, so a value made of a date, a space and a
        // time shows only the date.
        if (!TextUtils.isEmpty(times))
            times = times.split(" ")[0];

        //内容

        ShowWebViewUtil.initWebView(notice_content);
        // setHtmlMain combines the content, image, title and trimmed time into one HTML string,
        // and HtmlUtils.setHtmlStyle wraps it before loading.
        String htmlString = ShowWebViewUtil.setHtmlMain(noticeDetailsDatas.getContent(), noticeDetailsDatas.getLargeImg(), noticeDetailsDatas.getTitle(), times);
        // With a null base URL the HTML is loaded from the string, declared as UTF-8 text/html.
        notice_content.loadDataWithBaseURL(null, HtmlUtils.setHtmlStyle(htmlString), "text/html", "utf-8", null);
        notice_content.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This is where the indicator shown in onCreate and getData is hidden after a
                // successful load.
                hideLoadingUtil();
            }
        });

        MyLog.e("htmlString", htmlString);
    }

    @Override
    public void onError(Throwable e) {
        hideLoadingUtil();
        // Switches the empty view to the network image and text, without changing its visibility
        // here.
        emptyView.setEmptyImgRes(R.mipmap.icon_network_null);
        emptyView.setEmptyValue(getString(R.string.open_net));
        showToast(e.getMessage());
    }

}
