/*
 * Receives a request's result string and method name, or its error.
 */
package com.minerex.stellar.utils.network.listener;

/**
 * 请求回来监听接口
 */
public interface HttpOnNextListener {
    void onNext(String result, String method);

    void onError(Throwable e);
}
