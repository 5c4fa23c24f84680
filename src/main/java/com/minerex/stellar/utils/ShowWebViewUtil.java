/*
 * Builds complete HTML pages for a WebView and configures WebView settings. Both setHtmlMain
 * overloads wrap content between a shared head, which opens a styled paragraph, and a footer that
 * closes it. Plain text parts are HTML-escaped, while the body markup is cleaned against a tag
 * whitelist before insertion. initWebView is separate and only prepares the view that will display
 * such a page.
 */
package com.minerex.stellar.utils;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.jsoup.Jsoup;
import org.jsoup.safety.Whitelist;

public class ShowWebViewUtil {
	/**
	 * Opens the page and a styled paragraph that htmlFoot closes, so all inserted content sits
	 * inside that paragraph.
	 */
	private static String htmlHead = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" "
	        + "\"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">"
	        + "<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><meta http-equiv=\"Content-Type\" content=\"text/html; "
	        + "charset=utf-8\" />\n"
	        + "<style type=\"text/css\">\n"
	        + "div{text-align:right} "
	        + "</style>\n"
	        + "</head><body><p style=\"font-size:17px;color:#404040;text-align:justify;background-color:#FFFFFF; "
	        + " line-height:26px\">";
	private static String htmlFoot = "</p></body></html>";

	private static String escapeText(String text)
	{
		// htmlEncode turns characters such as <, > and quotes into entities, so url, title and
		// times show as text and cannot close the attribute or tag they sit in.
		return text == null ? null : TextUtils.htmlEncode(text);
	}

	private static String filterMarkup(String html)
	{
		if (html == null)
			return null;
		// Jsoup's relaxed list plus font with color, face and size, and style on every tag; other
		// tags and attributes are removed, and relative links are kept because the input has no
		// base URI.
		Whitelist whitelist = Whitelist.relaxed()
				.addTags("font")
				.addAttributes("font", "color", "face", "size")
				.addAttributes(":all", "style")
				.preserveRelativeLinks(true);
		return Jsoup.clean(html, whitelist);
	}
	// 设置网页内容
	public static String setHtmlMain(String htmlMain,String url,String title,String times)
	{
	    // A null argument appears as the literal text null, since the helpers return null and
	    // string concatenation prints it.
	    String pages = htmlHead
	            +"<img src=\""+escapeText(url)+"\" height=\"auto\" width=\"100%\" \"><br/>"
	            +"<h3 style=\"font-size:18px;text-align:center;font-size:19px;\"\">"
	            +escapeText(title)+ "</h3>"
	            + filterMarkup(htmlMain)
	            + "<br/>"
	            +"<p>"+escapeText(times)+"</p>";
	    return pages + htmlFoot;
	}

    // 设置网页内容
    public static String setHtmlMain(String htmlMain)
    {
        String pages = htmlHead
                + "<h3>"+filterMarkup(htmlMain)+"</h3>";
        return pages + htmlFoot;
    }

	/**
	 * Settings apply to the given view only and take effect for content loaded afterwards;
	 * JavaScript and DOM storage are on, zoom and scrollbars off.
	 */
	public static void initWebView(WebView mWebView)
	{
		mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		mWebView.getSettings().setJavaScriptEnabled(true); // 支持js
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWebView.setVerticalScrollbarOverlay(false);
		mWebView.setScrollbarFadingEnabled(false);
		mWebView.getSettings().setSupportZoom(false);
		mWebView.getSettings().setBuiltInZoomControls(false);
		mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
		mWebView.getSettings().setAllowFileAccess(true);// 设置可以访问文件
		// 不使用缓存，始终从网络加载
		mWebView.getSettings().setCacheMode(
		        WebSettings.LOAD_NO_CACHE);
		mWebView.getSettings().setAppCacheEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setDatabaseEnabled(true);

		mWebView.getSettings().setLayoutAlgorithm(
		        WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// Transparent, so the parent's background shows through.
		mWebView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
		mWebView.setVisibility(View.VISIBLE);
	}
}
