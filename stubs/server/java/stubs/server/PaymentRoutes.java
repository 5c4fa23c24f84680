/*
 * Stand-in for the app's backend server, written for this project: payment records (shopService/shops/...).
 * Table payRecords {id, memberId, serialNo, payType, payAmount, memberName, type, foreignId, payItem, payTime,
 * status}, newest first. addPayRecord answers the serialNo, which the app hands to the cashier as the order number.
 */
package stubs.server;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

class PaymentRoutes implements StubServer.Handler {
    private static final String S = "shopService/shops/";
    private final StubServer s;

    PaymentRoutes(StubServer s) {
        this.s = s;
        s.route("POST", S + "addPayRecord/{memberId}", this, "addPayRecord");
        s.route("GET", S + "payRecordList/{memberId}/{currentPage}/{pageSize}", this, "payRecordList");
        s.route("GET", S + "payRecordInfo/{payRecordId}", this, "payRecordInfo");
    }

    @Override
    public StubServer.Reply handle(String name, StubServer.Req r) {
        if (name.equals("addPayRecord")) {
            JSONObject dto = r.json();
            String id = s.newId("pay");
            JSONObject row = new JSONObject(true);
            row.put("payItem", "");
            // type: "0" 在线支付（待收银台付款）, "1" 微信, "2" 支付宝, "3" 现金（记下即已付）
            row.put("type", "0");
            row.putAll(dto);
            row.put("id", id);
            row.put("memberId", r.var("memberId"));
            row.put("serialNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id.substring(3));
            row.put("payTime", s.now());
            row.put("status", "3".equals(row.getString("type")) ? "1" : "0");
            s.table("payRecords").add(0, row);
            return s.ok(row.getString("serialNo"));
        } else if (name.equals("payRecordList")) {
            return s.page(s.filter("payRecords", "memberId", r.var("memberId")), r);
        } else {
            JSONObject row = s.find("payRecords", "id", r.var("payRecordId"));
            if (row == null) {
                throw new StubServer.Fail("支付记录不存在");
            }
            return s.ok(row);
        }
    }
}
