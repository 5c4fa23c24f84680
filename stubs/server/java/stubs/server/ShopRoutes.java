/*
 * Stand-in for the app's backend server, written for this project: the shop front (shopService/shops/...).
 * Shops come from the seed (status "1" idle, "2" leased). Table shopApplications {id, shopsRecordId, phone,
 * memberName, deposit, payId, status, createTime}: one row per pre-lease application, status "0" until the
 * deposit is paid. Bills come from the seed table lifeExpenses {id, shopsId, type, ..., isPay}.
 */
package stubs.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class ShopRoutes implements StubServer.Handler {
    private static final String S = "shopService/shops/";
    private final StubServer s;

    ShopRoutes(StubServer s) {
        this.s = s;
        s.route("GET", S + "shopsRecordList/{currentPage}/{pageSize}", this, "shopsRecordList");
        s.route("GET", S + "shopsRecordInfo/{shopsRecordId}", this, "getShopsRecordInfo");
        s.route("PUT", S + "updateShopsRecord/{shopsRecordId}", this, "updateShopsRecord");
        s.route("GET", S + "getShopsRecordList/{district}/{status}", this, "getShopRecordList");
        s.route("GET", S + "getLifeExpenseInfo/{shopsRecordId}/{type}", this, "getPayRecord");
    }

    @Override
    public StubServer.Reply handle(String name, StubServer.Req r) {
        if (name.equals("shopsRecordList")) {
            // 招租中的商铺
            return s.page(s.filter("shops", "status", "1"), r);
        } else if (name.equals("getShopsRecordInfo")) {
            return s.ok(shop(r.var("shopsRecordId")));
        } else if (name.equals("updateShopsRecord")) {
            JSONObject shop = shop(r.var("shopsRecordId"));
            if (!"1".equals(shop.getString("status"))) {
                throw new StubServer.Fail("该商铺已出租");
            }
            JSONObject dto = r.json();
            String phone = dto.getString("phone");
            String memberName = dto.getString("memberName");
            if (phone == null || !phone.matches("1\\d{10}") || memberName == null || memberName.trim().isEmpty()) {
                throw new StubServer.Fail("请填写姓名和正确的手机号");
            }
            JSONObject row = new JSONObject(true);
            row.put("id", s.newId("sa"));
            row.put("shopsRecordId", shop.getString("id"));
            row.put("phone", phone);
            row.put("memberName", memberName);
            row.put("deposit", shop.getString("deposit"));
            row.put("payId", s.newId("dep"));
            row.put("status", "0");
            row.put("createTime", s.now());
            s.table("shopApplications").add(row);
            return s.ok(row.getString("payId"));
        } else if (name.equals("getShopRecordList")) {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject shop : s.filter("shops", "district", r.var("district"))) {
                if (r.var("status").equals(shop.getString("status"))) {
                    out.add(shop);
                }
            }
            return s.ok(out);
        } else {
            // 该商铺该类型最近一笔未缴的账单，没有为 null
            JSONObject bill = null;
            for (JSONObject row : s.filter("lifeExpenses", "shopsId", r.var("shopsRecordId"))) {
                if (r.var("type").equals(row.getString("type")) && !"1".equals(row.getString("isPay"))) {
                    bill = row;
                }
            }
            return s.ok(bill);
        }
    }

    private JSONObject shop(String id) {
        JSONObject shop = s.find("shops", "id", id);
        if (shop == null) {
            throw new StubServer.Fail("商铺不存在");
        }
        return shop;
    }
}
