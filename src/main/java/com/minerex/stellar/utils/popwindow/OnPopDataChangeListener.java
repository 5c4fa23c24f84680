/*
 * Delivers up to three selected wheel values when a picker is confirmed.
 */
package com.minerex.stellar.utils.popwindow;

public interface OnPopDataChangeListener<T> {
    void getData(T data1, T data2, T data3);
}
