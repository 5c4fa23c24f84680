/*
 * Base of each request bean: a subclass supplies getObservable for the shared HttpService, and the
 * fields here are options HttpManager reads when it runs the request. method is handed back
 * unchanged with the reply, so a screen issuing several requests can tell which one answered.
 */
package com.minerex.stellar.utils.network.Api;

import com.minerex.stellar.utils.network.http.HttpService;

import rx.Observable;

/**
 * 请求基础类：每个请求 bean 给出自己的 Observable 和请求选项，HttpManager 负责执行。
 */
public abstract class BaseApi {
    /**
     * 服务器地址，全应用唯一的设置（UpLoadBean、DbUtils 图片前缀、HttpService.apkUpdate 都用它）。
     * 可用系统属性 stellar.server 覆盖，例如测试时指向本机的模拟服务器。
     */
    public static final String SERVER = System.getProperty("stellar.server", "http://203.0.113.5:8080");

    /*方法名，回调 onNext 时原样带回*/
    private String method;
    /*是否由 HttpManager 显示加载框*/
    private boolean showProgress = false;
    /*加载框能否取消（取消即退订）*/
    private boolean cancel;
    /*是否缓存（保存但不使用）*/
    private boolean cache;
    /*基础 url*/
    private String baseUrl = SERVER;
    /*有网时缓存时间（保存但不使用）*/
    private int cookieNetWorkTime;
    /*无网时缓存时间（保存但不使用）*/
    private int cookieNoNetWorkTime;

    /**
     * 设置参数
     */
    public abstract Observable getObservable(HttpService methods);

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    /**
     * Defaults to false, so no loading dialog is shown unless a request asks for one.
     */
    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public boolean isCancel() {
        return cancel;
    }

    /**
     * Only matters when showProgress is true, since it governs the loading dialog.
     */
    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public boolean isCache() {
        return cache;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Overrides SERVER for this request alone; other requests keep the shared default.
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public int getCookieNetWorkTime() {
        return cookieNetWorkTime;
    }

    public void setCookieNetWorkTime(int cookieNetWorkTime) {
        this.cookieNetWorkTime = cookieNetWorkTime;
    }

    public int getCookieNoNetWorkTime() {
        return cookieNoNetWorkTime;
    }

    public void setCookieNoNetWorkTime(int cookieNoNetWorkTime) {
        this.cookieNoNetWorkTime = cookieNoNetWorkTime;
    }
}
