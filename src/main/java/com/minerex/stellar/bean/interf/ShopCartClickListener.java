package com.minerex.stellar.bean.interf;

import android.view.View;
import android.widget.CheckBox;

/**
 * 购物车列表，点击事件接口
 */
public interface ShopCartClickListener
{
    /**
     * 购物车 列表项 的单击
     */
    void onViewClick(View v, int position);

    /**
     * 购物车项的选择
     */
    void onCheckClick(CheckBox view, int position);
}
