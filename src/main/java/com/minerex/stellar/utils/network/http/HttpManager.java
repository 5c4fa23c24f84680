/*
 * Runs a request bean's Retrofit observable on an IO thread, turns each response into text and
 * strips the server's success/data envelope, then delivers the result or a readable error to the
 * listener on the main thread. doHttpDeal builds a Retrofit per base URL through getRetrofit,
 * chains toText and unwrap in a flatMap, rewrites network errors with readable, and ties the
 * subscription to the activity lifecycle and an optional loading dialog. The Retrofit cache and
 * the single OkHttpClient are static and shared by every instance. Listener and activity are per
 * instance.
 */
package com.minerex.stellar.utils.network.http;

import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.minerex.stellar.utils.LoadingUtil;
import com.minerex.stellar.utils.network.Api.BaseApi;
import com.minerex.stellar.utils.network.listener.HttpOnNextListener;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 网络请求管理：执行请求 bean，拆开服务器的外层 {success, message, count, curCount, data}，
 * 在主线程把 data 交给监听者。每次 doHttpDeal 互不影响，可同时进行多个请求。
 */
public class HttpManager {
    /*每个 baseUrl 一个 Retrofit*/
    private static final Map<String, Retrofit> RETROFITS = new HashMap<>();
    /**
     * Created lazily inside getRetrofit and handed to every cached Retrofit, so all base URLs
     * share one client and its connection pool.
     */
    private static OkHttpClient client;

    private HttpOnNextListener onNextListener;
    /**
     * Used for the loading dialog, the finishing check and lifecycle binding, so it must be the
     * page that owns the request.
     */
    private RxAppCompatActivity appCompatActivity;

    public HttpManager(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        this.onNextListener = onNextListener;
        this.appCompatActivity = appCompatActivity;
    }

    /**
     * 处理 http 请求：成功时 onNext(data, api.getMethod())，失败（含 success:false）时 onError。
     */
    public void doHttpDeal(final BaseApi api) {
        Observable<String> observable;
        // Anything thrown while building the call becomes an error observable, so the listener
        // still hears of it through onError instead of the exception reaching the caller.
        try {
            HttpService service = getRetrofit(api.getBaseUrl()).create(HttpService.class);
            Observable<Object> source = api.getObservable(service);
            // Each emitted body is read to text and unwrapped. An IOException from reading the
            // body is turned into an error item. A RuntimeException from unwrap (success:false) is
            // thrown inside the function, and RxJava routes it to onError as well.
            observable = source.flatMap(new Func1<Object, Observable<String>>() {
                @Override
                public Observable<String> call(Object o) {
                    try {
                        return Observable.just(unwrap(toText(o)));
                    } catch (IOException e) {
                        return Observable.error(e);
                    }
                }
            });
        } catch (Throwable e) {
            // 例如 bean 在 getObservable 里序列化 dto 出错
            observable = Observable.error(e);
        }

        // The dialog is built only when the bean asks for progress and the page is not closing.
        // Otherwise loading stays null and every later step skips it.
        final LoadingUtil loading = api.isShowProgress() && !appCompatActivity.isFinishing()
                ? new LoadingUtil(appCompatActivity) : null;

        // The chain is subscribed at once. Work runs on the IO scheduler and results are observed
        // on the main thread. bindUntilEvent(DESTROY) ends the stream when the activity is
        // destroyed, so the listener is not called on a dead page.
        final Subscription subscription = observable
                .onErrorResumeNext(new Func1<Throwable, Observable<String>>() {
                    @Override
                    public Observable<String> call(Throwable e) {
                        return Observable.error(readable(e));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(appCompatActivity.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String result) {
                        // The dialog is left open here. It is closed in onCompleted, which follows
                        // the single result.
                        onNextListener.onNext(result, api.getMethod());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is dismissed before the listener runs, so the listener may
                        // show its own UI without the spinner on top.
                        dismiss(loading);
                        onNextListener.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        dismiss(loading);
                    }
                });

        // Configured after subscribe because the cancel listener needs the subscription.
        // Cancelling unsubscribes, so neither onNext nor onError reaches the listener.
        if (loading != null) {
            loading.setCancelable(api.isCancel());
            loading.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    subscription.unsubscribe();
                }
            });
            // The dialog is shown only while the subscription is still live.
            if (!subscription.isUnsubscribed()) {
                loading.show();
            }
        }
    }

    /**
     * Accepts null because loading is null whenever progress was not requested.
     */
    private static void dismiss(LoadingUtil loading) {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    /**
     * Synchronized because it reads and fills a plain HashMap and the lazy client.
     */
    private static synchronized Retrofit getRetrofit(String baseUrl) {
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        Retrofit retrofit = RETROFITS.get(baseUrl);
        if (retrofit == null) {
            if (client == null) {
                client = new OkHttpClient();
            }
            retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(baseUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            RETROFITS.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    /**
     * 返回体转为文本：String 原样，ResponseBody（上传、下载）读出全部内容
     */
    private static String toText(Object o) throws IOException {
        // Upload and download calls return a ResponseBody. string() reads the whole body into
        // memory and closes it.
        if (o instanceof ResponseBody) {
            return ((ResponseBody) o).string();
        }
        // Scalar responses are already strings, so toString returns them unchanged.
        return o == null ? null : o.toString();
    }

    /**
     * 拆外层：success 为 true 返回 data 的文本（数组/对象为 JSON 文本，字符串原样，没有为 null）；
     * success 为 false 抛出带服务器 message 的异常；其他形式（数组、纯文本）原样返回。
     */
    static String unwrap(String body) {
        // A null body passes through as a null result.
        if (body == null) {
            return null;
        }
        Object parsed;
        try {
            // OrderedField keeps the server's key order, so a data object re-serialised below
            // keeps its fields in the same order.
            parsed = JSON.parse(body, Feature.OrderedField);
        } catch (Exception e) {
            return body;
        }
        // Bodies without an envelope are passed on untouched. For example, "[1,2]" and a
        // plain-text body come back exactly as received.
        if (!(parsed instanceof JSONObject) || !((JSONObject) parsed).containsKey("success")) {
            return body;
        }
        JSONObject envelope = (JSONObject) parsed;
        // A missing or null value counts as false. For example, {"success":null} throws, and so
        // does {"success":false,"message":"x"}, whose message becomes "x".
        if (!envelope.getBooleanValue("success")) {
            String message = envelope.getString("message");
            throw new RuntimeException(message != null ? message : "请求失败");
        }
        // With success true: {"success":true,"data":"abc"} gives "abc", {"success":true} gives
        // null, and {"success":true,"data":{"b":1,"a":2}} gives {"b":1,"a":2}.
        Object data = envelope.get("data");
        if (data == null) {
            return null;
        }
        if (data instanceof String) {
            return (String) data;
        }
        // DisableCircularReferenceDetect writes repeated objects in full instead of as "$ref"
        // markers, so the listener gets plain JSON.
        return JSON.toJSONString(data, SerializerFeature.DisableCircularReferenceDetect);
    }

    /**
     * 网络错误换成可读的提示，原异常作为 cause 保留
     */
    private static Throwable readable(Throwable e) {
        // Tested before the general IOException branch because SocketTimeoutException is itself an
        // IOException and would otherwise get the generic message.
        if (e instanceof SocketTimeoutException) {
            return new IOException("网络连接超时，请稍后再试", e);
        }
        if (e instanceof IOException) {
            return new IOException("网络连接失败，请检查网络", e);
        }
        // Everything that is not an IOException is returned unchanged, including the
        // server-message RuntimeException from unwrap, so its text reaches the listener.
        return e;
    }
}
