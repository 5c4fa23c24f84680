/*
 * Rewrites HTML to fit a narrow screen: images are stretched to full width with automatic height,
 * and styled text elements get one uniform font, colour and background.
 */
package com.minerex.stellar.utils;

import android.util.Log;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Html相关
 */
public class HtmlUtils
{


    public static String setHtmlStyle(String html)
    {
        // Jsoup.parse wraps a fragment in html, head and body, so the returned string is a whole
        // document even for fragment input.
        Document d = Jsoup.parse(html);

        // Input and output are both logged at error level.
        Log.e("html1", html);


        //设置图片宽度
        Elements imgw1 = d.select("img[style]");
        // The whole existing style is replaced, dropping any other declarations; an image with
        // both style and width is changed by both passes.
        for (Element ww : imgw1)
            ww.attr("style", "width:100%;height:auto;");


        Elements imgw2 = d.select("img[width]");
        for (Element ww : imgw2)
            ww.attr("width", "100%");

        //处理高度
        Elements imgh = d.select("img[height]");
        for (Element w : imgh)
            w.attr("height", "auto");

        //处理p标签
        Elements p = d.select("p[style]");
        // Only p, font and span elements that already have a style attribute get the fixed style;
        // unstyled ones keep what they inherit.
        for (Element ww : p)
            ww.attr("style", "font-size:16px;color:#252525;font-family:'microsoft yahei', 宋体, arial;text-align:justify;background-color:#FFFFFF;");


        Elements font = d.select("font[style]");
        for (Element ww : font)
            ww.attr("style", "font-size:16px;color:#252525;font-family:'microsoft yahei', 宋体, arial;text-align:justify;background-color:#FFFFFF;");


        Elements span = d.select("span[style]");
        for (Element ww : span)
            ww.attr("style", "font-size:16px;color:#252525;font-family:'microsoft yahei', 宋体, arial;text-align:justify;background-color:#FFFFFF;");

        html = d.toString();
        Log.e("html", html);
        return html;
    }

}
