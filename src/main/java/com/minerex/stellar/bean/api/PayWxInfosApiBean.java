/*
 * Requests payment parameters for an order. It builds a small JSON object of amount and order
 * number by hand, then posts it to getPayWxInfos when type is 0 and to getPayZfbInfo otherwise.
 */
package com.minerex.stellar.bean.api;

import com.minerex.stellar.utils.network.http.HttpService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class PayWxInfosApiBean extends ApiBean {
    private String orderAmount; //金额
    private int type=0; //0  微信支付  1  支付宝支付
    private String orderNum; //商户单号

    public PayWxInfosApiBean(String orderAmount, String orderNum,int type) {
        initSet("PayWxInfosApiBean");
        this.orderAmount=orderAmount;
        this.orderNum=orderNum;
        this.type=type;
    }

    @Override
    public Observable getObservable(HttpService methods) {
        Observable<String> wxInfos = null;

        // For amount 10.00 and order number A1, the result is
        // {"orderAmount":"10.00","orderNum":"A1"}; both values are sent as JSON strings.
        StringBuilder ps = new StringBuilder();
        ps.append("{");
        ps.append("\"").append("orderAmount").append("\":\"").append(orderAmount).append("\",");
        ps.append("\"").append("orderNum").append("\":\"").append(orderNum).append("\"");
        ps.append("}");

        String  param =ps.toString();

        // Any type other than 0, not just 1, goes to the second endpoint.
        if (type==0){
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), param);
            wxInfos = methods.getPayWxInfos(body);
        }else{
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), param);
            wxInfos = methods.getPayZfbInfo(body);
        }

        return wxInfos;
    }
}
