/*
 * Reads the raw city resource with a pull parser and builds a province, city, district tree,
 * nesting each element under the last one opened above it by the order of start tags alone; end
 * tags are never examined. The tree is published to the static fields only after a full parse, so
 * callers check isLoad before reading areaInfoLists.
 */
package com.minerex.stellar.utils;

import android.content.Context;
import android.util.Xml;

import com.minerex.stellar.R;
import com.minerex.stellar.bean.AreaInfoBean;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 解析 res/raw/city.xml（province > city > district，名称在 name 属性里）为三级 AreaInfoBean 列表。
 */
public class CityXMLParser {

    /*省列表，每个省的 childArea 是市，市的 childArea 是区*/
    public static List<AreaInfoBean> areaInfoLists = new ArrayList<>();
    /*是否已解析完成*/
    public static boolean isLoad = false;

    /**
     * Builds into a local list so that a parse that throws leaves the earlier areaInfoLists and
     * isLoad as they were.
     */
    public static void doParse(Context context) throws XmlPullParserException, IOException {
        List<AreaInfoBean> provinces = new ArrayList<>();
        AreaInfoBean province = null;
        AreaInfoBean city = null;
        InputStream in = context.getResources().openRawResource(R.raw.city);
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if ("province".equals(tag)) {
                        // If the element has no name attribute, the area's name is null.
                        province = newArea(parser.getAttributeValue(null, "name"));
                        provinces.add(province);
                    } else if ("city".equals(tag) && province != null) {
                        city = newArea(parser.getAttributeValue(null, "name"));
                        province.getChildArea().add(city);
                    } else if ("district".equals(tag) && city != null) {
                        city.getChildArea().add(newArea(parser.getAttributeValue(null, "name")));
                    }
                }
                event = parser.next();
            }
        } finally {
            // The stream is closed whether parsing succeeds or throws.
            in.close();
        }
        // A successful parse replaces the whole list, so calling doParse again gives a fresh tree
        // rather than a duplicated one.
        areaInfoLists = provinces;
        isLoad = true;
    }

    private static AreaInfoBean newArea(String name) {
        AreaInfoBean area = new AreaInfoBean();
        area.setAreaName(name);
        area.setChildArea(new ArrayList<AreaInfoBean>());
        return area;
    }
}
