/*
 * Holds data for a service grid in one of two forms: one cell's text and icon, given through the
 * two-argument constructor, or, after setDatas, parallel lists of labels from a string array and
 * matching icon ids.
 */
package com.minerex.stellar.bean;

import android.content.Context;

import com.minerex.stellar.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GridViewData {
    List<String> datas = new ArrayList<>();
    List<Integer> imageViews = new ArrayList<>();
    String mtext;
    int mdrawable;

    public GridViewData() {

    }

    public GridViewData(String text, int drawable) {
        this.mtext = text;
        this.mdrawable = drawable;
    }

    /**
     * Kept after setDatas; only that method reads it.
     */
    Context context;
    /**
     * Each call appends 11 icon ids without clearing the list, so calling it twice leaves 22.
     * datas and imageViews pair by index, so this icon order must follow R.array.life_gird_item.
     */
    public void setDatas(Context mcontext){
        this.context =mcontext;
        String[] data=context.getResources().getStringArray(R.array.life_gird_item);
        // Arrays.asList gives a fixed-size list over the array, so adding to or removing from
        // getDatas() afterwards throws UnsupportedOperationException.
        datas= Arrays.asList(data);
        imageViews.add(R.mipmap.fuwu_huneiweixiu);
        imageViews.add(R.mipmap.fuwu_cheliang);
        imageViews.add(R.mipmap.fuwu_dingfang);
        imageViews.add(R.mipmap.fuwu_tingcheka);
        imageViews.add(R.mipmap.fuwu_danshen);
        imageViews.add(R.mipmap.fuwu_wuyejiaofei);
        imageViews.add(R.mipmap.fuwu_tuangou);
        imageViews.add(R.mipmap.fuwu_ershou);
        imageViews.add(R.mipmap.fuwu_yiwu);
        imageViews.add(R.mipmap.fuwu_jiazheng);
        imageViews.add(R.mipmap.fuwu_zhongjie);

    }
    public List<String> getDatas(){
        return datas;
    }
    public List<Integer> getImageViews(){
        return imageViews;
    }

    public String getMtext() {
        return mtext;
    }

    /**
     * Autoboxes the int field; with the no-argument constructor it returns 0.
     */
    public Integer getMdrawable() {
        return mdrawable;
    }
}
