/*
 * Configures an upload against BaseApi.SERVER and sends its list of multipart parts through
 * fileUpload. Unlike the ApiBean subclasses, it extends BaseApi directly and sets the progress,
 * cancel, cache and timing options itself in the constructor.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.Api.BaseApi;
import com.minerex.stellar.utils.network.http.HttpService;

import java.util.List;

import okhttp3.MultipartBody;

import rx.Observable;

public class UpLoadBean extends BaseApi {
    public static final String METHOD = "UpLoad";


    List<MultipartBody.Part> list;

    public MultipartBody.Part getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(MultipartBody.Part requestBody) {
        this.requestBody = requestBody;
    }

    private MultipartBody.Part requestBody;

    public UpLoadBean(List<MultipartBody.Part> list) {
        super();
        setShowProgress(false);
        setCancel(true);
        setCache(false);
        this.setMethod(METHOD);
        setCookieNetWorkTime(60);
        setBaseUrl(BaseApi.SERVER);
        // 24 * 60 * 60 evaluates to 86400 for the no-network setting, against 60 for the network
        // one.
        setCookieNoNetWorkTime(24 * 60 * 60);
        this.list = list;
    }

    public List<MultipartBody.Part> getList() {
        return list;
    }

    public void setList(List<MultipartBody.Part> list) {
        this.list = list;
    }

    @Override
    public Observable getObservable(HttpService methods) {

        return methods.fileUpload(getList());
    }
}
