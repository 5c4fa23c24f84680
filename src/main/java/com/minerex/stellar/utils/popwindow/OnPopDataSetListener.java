/*
 * Hooks a picker subclass implements to render rows and rebuild wheels on selection.
 */
package com.minerex.stellar.utils.popwindow;

import android.widget.TextView;

import java.util.List;

public interface OnPopDataSetListener<T> {
    void setContentToView(TextView tv,List<T> data,int position);
    void initParentWheel(List<T> dataList,int position);
    void initChildWheel(List<T> parentDataList,int position);
}
