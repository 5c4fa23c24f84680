/*
 * Stand-in for the app's backend server, written for this project: goods, the cart, orders and the pay
 * parameters (orderService/order/...), and shipping addresses (memberService/member/...).
 * Tables: goods (seed), carts {id, memberId, goodsId, goodsCount, createTime},
 * orders {id, memberId, orderNum, orderTime, orderStatus, orderAmount, recipient..., orderGoodsDtos, ...},
 * addresses {id, memberId, consignee, phone, district, address, postCode, isDefault},
 * prepays {prepayId, orderNum, orderAmount, channel, createTime}.
 * Order status: "0" 未完成, "1" 待付款, "2" 已付款, "3" 待收货 (set by the operator), "4" 已完成.
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

class GoodsRoutes implements StubServer.Handler {
    private static final String O = "orderService/order/";
    private static final String M = "memberService/member/";
    /** 商户在微信开放平台登记的应用 id（即应用的 Constants.WX_APP_ID）、商户号和签名密钥 */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String WX_PARTNER_ID = "1900000109";
    private static final String PAY_KEY = "stand-in-pay-key";
    private static final String ALI_APP_ID = "2016000000000000";
    private final StubServer s;

    GoodsRoutes(StubServer s) {
        this.s = s;
        s.route("GET", O + "goodsRecordList/{currentPage}/{pageSize}/{categoryId}", this, "goodsRecordList");
        s.route("GET", O + "goodsRecordDetail/{goodsRecordId}", this, "goodsRecordDetail");
        s.route("POST", O + "addShoppingCart/{memberId}", this, "addShoppingCart");
        s.route("GET", O + "getShoppingCartList/{memberId}/{currentPage}/{pageSize}", this, "getShoppingCartList");
        s.route("PUT", O + "updateGoodsCount/{shoppingCartId}", this, "updateGoodsCount");
        s.route("DELETE", O + "deleteShoppingCart/{memberId}/{shoppingCartIds}", this, "deleteShoppingCart");
        s.route("POST", O + "addOrderRecord/{memberId}", this, "addOrderRecord");
        s.route("GET", O + "getOrderRecordList/{memberId}/{orderStatus}/{currentPage}/{pageSize}", this, "getOrderRecordList");
        s.route("GET", O + "getOrderRecordDetail/{orderRecordId}", this, "getOrderRecordDetail");
        s.route("PUT", O + "confirmOrderRecord/{orderRecordId}", this, "confirmOrderRecord");
        s.route("DELETE", O + "deleteOrderRecord/{orderRecordId}", this, "deleteOrderRecord");
        s.route("POST", O + "addPay", this, "getPayWxInfos");
        s.route("POST", O + "addAliPay", this, "getPayZfbInfo");
        s.route("GET", M + "getaddressList/{memberId}", this, "getAddressList");
        s.route("POST", M + "addReceiptAddress/{memberId}", this, "addReceiptAddress");
        s.route("PUT", M + "updateAddress/{addressId}", this, "updateAddress");
        s.route("DELETE", M + "deleteAddress/{memberId}/{addressIds}", this, "deleteReceiptAddress");
    }

    @Override
    public StubServer.Reply handle(String name, StubServer.Req r) throws Exception {
        if (name.equals("goodsRecordList")) {
            return s.page(s.filter("goods", "categoryId", r.var("categoryId")), r);
        } else if (name.equals("goodsRecordDetail")) {
            return s.ok(goods(r.var("goodsRecordId")));
        } else if (name.equals("addShoppingCart")) {
            JSONObject dto = r.json();
            JSONObject g = onSale(dto.getString("goodsId"));
            int count = count(dto.getString("goodsCount"));
            // 同一会员同一商品只占一行，数量累加
            for (JSONObject row : s.filter("carts", "memberId", r.var("memberId"))) {
                if (g.getString("id").equals(row.getString("goodsId"))) {
                    row.put("goodsCount", String.valueOf(count(row.getString("goodsCount")) + count));
                    return s.ok(null);
                }
            }
            JSONObject row = new JSONObject(true);
            row.put("id", s.newId("c"));
            row.put("memberId", r.var("memberId"));
            row.put("goodsId", g.getString("id"));
            row.put("goodsCount", String.valueOf(count));
            row.put("createTime", s.now());
            s.table("carts").add(0, row);
            return s.ok(null);
        } else if (name.equals("getShoppingCartList")) {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject row : s.filter("carts", "memberId", r.var("memberId"))) {
                JSONObject g = goods(row.getString("goodsId"));
                JSONObject item = row.clone();
                item.put("goodName", g.getString("goodsName"));
                item.put("goodsPrice", g.getString("goodsPrice"));
                item.put("originPlace", g.getString("originPlace"));
                item.put("goodsIsSj", g.getString("goodsIsSj"));
                item.put("smallImg", g.getString("smallImg"));
                rows.add(item);
            }
            return s.page(rows, r);
        } else if (name.equals("updateGoodsCount")) {
            JSONObject row = s.find("carts", "id", r.var("shoppingCartId"));
            if (row == null) {
                throw new StubServer.Fail("购物车中没有该商品");
            }
            row.put("goodsCount", String.valueOf(count(r.json().getString("goodsCount"))));
            return s.ok(null);
        } else if (name.equals("deleteShoppingCart")) {
            removeCarts(r.var("memberId"), r.var("shoppingCartIds"));
            return s.ok(null);
        } else if (name.equals("addOrderRecord")) {
            return s.ok(addOrder(r.var("memberId"), r.json()));
        } else if (name.equals("getOrderRecordList")) {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject o : s.filter("orders", "memberId", r.var("memberId"))) {
                // 5 为全部订单
                if ("5".equals(r.var("orderStatus")) || r.var("orderStatus").equals(o.getString("orderStatus"))) {
                    rows.add(o);
                }
            }
            return s.page(rows, r);
        } else if (name.equals("getOrderRecordDetail")) {
            return s.ok(order(r.var("orderRecordId")));
        } else if (name.equals("confirmOrderRecord")) {
            JSONObject o = order(r.var("orderRecordId"));
            if (!"3".equals(o.getString("orderStatus"))) {
                throw new StubServer.Fail("订单不在待收货状态");
            }
            o.put("orderStatus", "4");
            return s.ok(null);
        } else if (name.equals("deleteOrderRecord")) {
            JSONObject o = order(r.var("orderRecordId"));
            // 已付款未完成的订单不能取消或删除
            if ("2".equals(o.getString("orderStatus")) || "3".equals(o.getString("orderStatus"))) {
                throw new StubServer.Fail("该订单不能删除");
            }
            s.table("orders").remove(o);
            return s.ok(null);
        } else if (name.equals("getPayWxInfos") || name.equals("getPayZfbInfo")) {
            return s.ok(pay(name.equals("getPayWxInfos"), r.json()));
        } else if (name.equals("getAddressList")) {
            // 默认地址排在最前
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject a : s.filter("addresses", "memberId", r.var("memberId"))) {
                rows.add("1".equals(a.getString("isDefault")) ? 0 : rows.size(), a);
            }
            return s.ok(rows);
        } else if (name.equals("addReceiptAddress")) {
            JSONObject a = new JSONObject(true);
            a.put("id", s.newId("a"));
            a.put("memberId", r.var("memberId"));
            setAddress(a, r.json());
            s.table("addresses").add(a);
            return s.ok(null);
        } else if (name.equals("updateAddress")) {
            JSONObject a = s.find("addresses", "id", r.var("addressId"));
            if (a == null) {
                throw new StubServer.Fail("地址不存在");
            }
            setAddress(a, r.json());
            return s.ok(null);
        } else {
            List<String> ids = Arrays.asList(r.var("addressIds").split(","));
            Iterator<JSONObject> it = s.table("addresses").iterator();
            while (it.hasNext()) {
                JSONObject a = it.next();
                if (r.var("memberId").equals(a.getString("memberId")) && ids.contains(a.getString("id"))) {
                    it.remove();
                }
            }
            return s.ok(null);
        }
    }

    private JSONObject goods(String id) {
        JSONObject g = s.find("goods", "id", id);
        if (g == null) {
            throw new StubServer.Fail("商品不存在");
        }
        return g;
    }

    private JSONObject onSale(String id) {
        JSONObject g = goods(id);
        if (!"1".equals(g.getString("goodsIsSj"))) {
            throw new StubServer.Fail("该商品已下架");
        }
        return g;
    }

    private JSONObject order(String id) {
        JSONObject o = s.find("orders", "id", id);
        if (o == null) {
            throw new StubServer.Fail("订单不存在");
        }
        return o;
    }

    /** 商品数量：至少为 1 的整数 */
    private static int count(String text) {
        int n;
        try {
            n = Integer.parseInt(text);
        } catch (Exception e) {
            n = 0;
        }
        if (n < 1) {
            throw new StubServer.Fail("商品数量至少为 1");
        }
        return n;
    }

    private void removeCarts(String memberId, String ids) {
        List<String> list = Arrays.asList(ids.split(","));
        Iterator<JSONObject> it = s.table("carts").iterator();
        while (it.hasNext()) {
            JSONObject row = it.next();
            if (memberId.equals(row.getString("memberId")) && list.contains(row.getString("id"))) {
                it.remove();
            }
        }
    }

    /** 下单：按商品现价核对金额，存订单，清掉下单用到的购物车行；返回订单号 */
    private String addOrder(String memberId, JSONObject dto) {
        JSONArray items = dto.getJSONArray("orderGoodsDtos");
        if (items == null || items.isEmpty()) {
            throw new StubServer.Fail("请选择商品");
        }
        JSONArray goodsDtos = new JSONArray();
        BigDecimal amount = BigDecimal.ZERO;
        int num = 0;
        for (int i = 0; i < items.size(); i++) {
            JSONObject g = onSale(items.getJSONObject(i).getString("goodsId"));
            int n = count(items.getJSONObject(i).getString("goodsCount"));
            JSONObject item = new JSONObject(true);
            item.put("goodsId", g.getString("id"));
            item.put("goodsName", g.getString("goodsName"));
            item.put("goodsPrice", g.getString("goodsPrice"));
            item.put("originPlace", g.getString("originPlace"));
            item.put("smallImg", g.getString("smallImg"));
            item.put("goodsCount", String.valueOf(n));
            goodsDtos.add(item);
            amount = amount.add(new BigDecimal(g.getString("goodsPrice")).multiply(new BigDecimal(n)));
            num += n;
        }
        if (amount.compareTo(money(dto.getString("orderAmount"))) != 0) {
            throw new StubServer.Fail("订单金额有误");
        }
        String id = s.newId("o");
        JSONObject o = new JSONObject(true);
        o.put("id", id);
        o.put("memberId", memberId);
        o.put("orderNum", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id.substring(1));
        o.put("orderTime", s.now());
        o.put("orderStatus", "1");
        o.put("orderAmount", amount.setScale(2).toPlainString());
        o.put("payType", dto.getString("payType") == null ? "0" : dto.getString("payType"));
        o.put("deliveryType", dto.getString("deliveryType") == null ? "0" : dto.getString("deliveryType"));
        o.put("recipientName", dto.getString("recipientName"));
        o.put("recipientTel", dto.getString("recipientTel"));
        o.put("recipientAddress", dto.getString("recipientAddress"));
        o.put("buyerRemark", dto.getString("buyerRemark") == null ? "" : dto.getString("buyerRemark"));
        o.put("orderGoodsNum", String.valueOf(num));
        o.put("logisticsCompany", "");
        o.put("waybillNum", "");
        o.put("orderGoodsDtos", goodsDtos);
        s.table("orders").add(0, o);
        if (dto.getString("shopCartIds") != null) {
            removeCarts(memberId, dto.getString("shopCartIds"));
        }
        return o.getString("orderNum");
    }

    private static BigDecimal money(String text) {
        try {
            return new BigDecimal(text.trim()).setScale(2, BigDecimal.ROUND_HALF_UP);
        } catch (Exception e) {
            throw new StubServer.Fail("金额有误");
        }
    }

    /**
     * 收银台的支付参数：orderNum 是任一区域交给收银台的单号（订单的 orderNum、支付记录的 serialNo、押金的 payId），
     * 须是服务器存过的待付款单；记下一笔预支付，回微信或支付宝的调起参数。
     */
    private Object pay(boolean wx, JSONObject dto) throws Exception {
        String no = dto.getString("orderNum");
        JSONObject bill = null;
        for (String table : s.tables().keySet()) {
            for (JSONObject row : s.table(table)) {
                if (bill == null && !table.equals("prepays") && no != null
                        && (no.equals(row.getString("orderNum")) || no.equals(row.getString("serialNo"))
                        || no.equals(row.getString("payId")))) {
                    bill = row;
                }
            }
        }
        if (bill == null) {
            throw new StubServer.Fail("订单不存在");
        }
        boolean paid = s.table("orders").contains(bill) ? !"1".equals(bill.getString("orderStatus"))
                : "1".equals(bill.getString("isPay")) || s.table("payRecords").contains(bill) && "1".equals(bill.getString("status"));
        if (paid) {
            throw new StubServer.Fail("订单不是待付款状态");
        }
        // 金额以服务器存的为准：订单 orderAmount、支付记录 payAmount、洗车单 amount、押金 deposit
        String stored = null;
        for (String key : new String[]{"orderAmount", "payAmount", "amount", "deposit"}) {
            if (stored == null) {
                stored = bill.getString(key);
            }
        }
        String amount = money(stored).toPlainString();
        if (money(dto.getString("orderAmount")).compareTo(money(stored)) != 0) {
            throw new StubServer.Fail("金额有误");
        }
        JSONObject prepay = new JSONObject(true);
        // The prepay id is a random value made here. With WeChat Pay, the prepay id comes back
        // from WeChat's unified-order call.
        prepay.put("prepayId", (wx ? "wx" : "ali") + UUID.randomUUID().toString().replace("-", ""));
        prepay.put("orderNum", no);
        prepay.put("orderAmount", amount);
        prepay.put("channel", wx ? "wx" : "zfb");
        prepay.put("createTime", s.now());
        s.table("prepays").add(prepay);
        if (wx) {
            // 微信 APP 支付的签名：参数按名字排序拼接，再拼上 key 取 MD5
            JSONObject p = new JSONObject(true);
            p.put("appid", WX_APP_ID);
            p.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            p.put("partnerid", WX_PARTNER_ID);
            p.put("prepayid", prepay.getString("prepayId"));
            p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            p.put("sign", md5("appid=" + WX_APP_ID + "&noncestr=" + p.getString("noncestr") + "&package=Sign=WXPay&partnerid="
                    + WX_PARTNER_ID + "&prepayid=" + p.getString("prepayid") + "&timestamp=" + p.getString("timestamp")
                    + "&key=" + PAY_KEY));
            return p;
        }
        // Alipay's real app-pay order string carries more fields, among them charset, sign_type,
        // timestamp, version and the order inside biz_content, and is signed with RSA or RSA2
        // using the merchant's private key. Here only four fields are joined, and the sign is an
        // MD5 of them plus the shared key.
        String order = "app_id=" + ALI_APP_ID + "&method=alipay.trade.app.pay&out_trade_no=" + no + "&total_amount=" + amount;
        JSONObject reply = new JSONObject();
        reply.put("orderStr", order + "&sign=" + md5(order + "&key=" + PAY_KEY));
        return reply;
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StubServer.UTF8))) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    /** 存地址字段；设为默认的地址取消该会员其他地址的默认 */
    private void setAddress(JSONObject a, JSONObject dto) {
        for (String key : new String[]{"consignee", "phone", "district", "address", "postCode", "isDefault"}) {
            if (dto.containsKey(key)) {
                a.put(key, dto.getString(key));
            }
        }
        if (!"1".equals(a.getString("isDefault"))) {
            a.put("isDefault", "0");
            return;
        }
        for (JSONObject other : s.filter("addresses", "memberId", a.getString("memberId"))) {
            if (other != a) {
                other.put("isDefault", "0");
            }
        }
    }
}
