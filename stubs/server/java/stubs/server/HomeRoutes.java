/*
 * Stand-in for the app's backend server, written for this project: single-apartment rent and the property fee
 * (lifeService/life/...), the second-hand market, house listings and housekeeping (newFunctionservice/newFunction/...).
 * Apartments and property doors come from the seed table districts (buildings, doors, tenants).
 * Tables: secHands {id, submitterId, status, productName, price, description, userName, userTel, smallImg,
 * resourceRecordDtos, createTime}, houses {same with shopName, address, size, rent}, houseKeeps {id, submitterId,
 * serveType, serveTypeName, appointmentTime, userName, userTel, address, createTime}; fee bills go to payRecords.
 * status of an item or listing: "0" under review (as published), "1" approved (shown to all), "2" taken down.
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

class HomeRoutes implements StubServer.Handler {
    private static final String L = "lifeService/life/";
    private static final String N = "newFunctionservice/newFunction/";
    private final StubServer s;

    HomeRoutes(StubServer s) {
        this.s = s;
        s.route("GET", L + "getSingleHostelList/{district}/{type}", this, "getSingleHostelList");
        s.route("GET", L + "getSingleHostelRecordDto/{hostelId}/{singleRentalId}/{type}", this, "getSingleHostelRecordDto");
        s.route("GET", L + "getPropertyRecordDto/{areaId}/{buildingId}/{number}", this, "getPropertyRecordDto");
        s.route("POST", L + "addPropertyFeeRecord", this, "addPropertyFeeRecord");
        s.route("GET", N + "secHandTransList/{submitterId}/{type}/{currentPage}/{pageSize}", this, "secHands.list");
        s.route("GET", N + "secHandTransDetail/{id}", this, "secHands.detail");
        s.route("POST", N + "addSecHandTrans", this, "secHands.add");
        s.route("PUT", N + "updateSecHand/{id}", this, "secHands.update");
        s.route("DELETE", N + "deleteSecHand/{submitterId}/{ids}", this, "secHands.delete");
        s.route("GET", N + "housInterList/{submitterId}/{type}/{currentPage}/{pageSize}", this, "houses.list");
        s.route("GET", N + "housInterDetail/{id}", this, "houses.detail");
        s.route("POST", N + "addHousInter", this, "houses.add");
        s.route("PUT", N + "updateHousInter/{id}", this, "houses.update");
        s.route("DELETE", N + "deleteHousInter/{submitterId}/{ids}", this, "houses.delete");
        s.route("POST", N + "addHouseKeep", this, "addHouseKeep");
        s.route("GET", N + "houseKeepList/{submitterId}/{currentPage}/{pageSize}", this, "houseKeepList");
        s.route("GET", N + "houseKeepDetail/{houseKeepId}", this, "houseKeepDetail");
    }

    @Override
    public StubServer.Reply handle(String name, StubServer.Req r) {
        if (name.equals("getSingleHostelList")) {
            // type 1: 单身公寓的楼栋、门牌和租客；type 2: 物业的楼栋、门牌和住户手机
            boolean hostel = "1".equals(r.var("type"));
            JSONArray out = new JSONArray();
            for (JSONObject b : buildings(r.var("district"), r.var("type"))) {
                JSONArray doors = new JSONArray();
                for (Object o : b.getJSONArray("doors")) {
                    JSONObject d = (JSONObject) o;
                    JSONObject door = new JSONObject(true);
                    door.put("id", d.getString("id"));
                    door.put("number", d.getString("number"));
                    if (hostel) {
                        door.put("hostelRentalRecordDtos", d.getJSONArray("tenants"));
                    } else {
                        JSONObject p = new JSONObject();
                        p.put("phone", d.getString("phone"));
                        door.put("propertyRecordDto", p);
                    }
                    doors.add(door);
                }
                JSONObject row = new JSONObject(true);
                row.put("floor", b.getString("floor"));
                row.put("singleHostelNumberDtos", doors);
                out.add(row);
            }
            return s.ok(out);
        } else if (name.equals("getSingleHostelRecordDto")) {
            JSONObject door = door(r.var("hostelId"));
            JSONObject tenant = null;
            for (Object o : door.getJSONArray("tenants")) {
                if (r.var("singleRentalId").equals(((JSONObject) o).getString("id"))) {
                    tenant = (JSONObject) o;
                }
            }
            if (tenant == null) {
                throw new StubServer.Fail("无此租客信息");
            }
            JSONObject dto = new JSONObject(true);
            dto.put("id", door.getString("id"));
            dto.put("hostid", tenant.getString("id"));
            dto.put("totalMonth", door.getString("totalMonth"));
            dto.put("hostelRentalRecordDtos", new JSONArray(Arrays.<Object>asList(tenant)));
            return s.ok(dto);
        } else if (name.equals("getPropertyRecordDto")) {
            for (JSONObject b : buildings(r.var("areaId"), "2")) {
                for (Object o : b.getJSONArray("doors")) {
                    JSONObject d = (JSONObject) o;
                    if (b.getString("floor").equals(r.var("buildingId")) && d.getString("number").equals(r.var("number"))) {
                        return s.ok(propertyRecord(d));
                    }
                }
            }
            return s.ok(null);
        } else if (name.equals("addPropertyFeeRecord")) {
            // 账单金额按该户的物业费（月费 × 12）计算，不取客户端的金额
            JSONObject dto = r.json();
            JSONObject fee = propertyRecord(door(dto.getString("foreignId")));
            String id = s.newId("pay");
            JSONObject row = new JSONObject(true);
            row.put("id", id);
            row.put("payItem", "物业费");
            row.put("type", "0");
            row.put("payType", "7");
            row.put("payAmount", fee.getString("annualRent"));
            row.put("memberName", dto.getString("memberName"));
            row.put("foreignId", dto.getString("foreignId"));
            row.put("memberId", dto.getString("memberId"));
            row.put("serialNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id.substring(3));
            row.put("payTime", s.now());
            row.put("status", "0");
            s.table("payRecords").add(0, row);
            return s.ok(row.getString("serialNo"));
        } else if (name.equals("addHouseKeep")) {
            JSONObject dto = r.json();
            JSONObject type = null;
            for (JSONObject d : s.filter("dictionary", "type", "16")) {
                if (d.getString("dataValue").equals(dto.getString("serveType"))) {
                    type = d;
                }
            }
            if (type == null || s.find("members", "id", dto.getString("submitterId")) == null) {
                throw new StubServer.Fail("参数错误");
            }
            JSONObject row = new JSONObject(true);
            row.put("id", s.newId("hk"));
            row.putAll(dto);
            row.put("serveTypeName", type.getString("dataName"));
            row.put("createTime", s.now());
            s.table("houseKeeps").add(0, row);
            return s.ok(null);
        } else if (name.equals("houseKeepList")) {
            return s.page(s.filter("houseKeeps", "submitterId", r.var("submitterId")), r);
        } else if (name.equals("houseKeepDetail")) {
            return s.ok(row("houseKeeps", r.var("houseKeepId")));
        }
        // 二手商品（secHands）和房屋信息（houses）同样处理
        String table = name.substring(0, name.indexOf('.'));
        String op = name.substring(table.length() + 1);
        if (op.equals("list")) {
            // type 1 是所有人已审核的，type 2 是自己发布的（各种状态）
            boolean mine = "2".equals(r.var("type"));
            List<JSONObject> rows = mine ? s.filter(table, "submitterId", r.var("submitterId"))
                    : s.filter(table, "status", "1");
            return s.page(rows, r);
        } else if (op.equals("detail")) {
            return s.ok(row(table, r.var("id")));
        } else if (op.equals("add")) {
            JSONObject dto = r.json();
            if (s.find("members", "id", dto.getString("submitterId")) == null) {
                throw new StubServer.Fail("用户不存在");
            }
            JSONObject row = new JSONObject(true);
            JSONArray given = (JSONArray) dto.remove("resourceRecordDtos");
            row.putAll(dto);
            row.put("id", s.newId(table.equals("houses") ? "hi" : "sh"));
            row.put("status", "0");
            row.put("resourceRecordDtos", new JSONArray());
            row.put("createTime", s.now());
            photos(row, given);
            s.table(table).add(0, row);
            return s.ok(null);
        } else if (op.equals("update")) {
            JSONObject row = row(table, r.var("id"));
            JSONObject dto = r.json();
            if (!row.getString("submitterId").equals(dto.getString("submitterId"))) {
                throw new StubServer.Fail("只能修改自己发布的信息");
            }
            JSONArray changes = (JSONArray) dto.remove("resourceRecordDtos");
            dto.remove("id");
            dto.remove("status");
            row.putAll(dto);
            photos(row, changes);
            return s.ok(null);
        } else {
            List<String> ids = Arrays.asList(r.var("ids").split(","));
            List<JSONObject> mine = new ArrayList<JSONObject>();
            for (JSONObject row : s.filter(table, "submitterId", r.var("submitterId"))) {
                if (ids.contains(row.getString("id"))) {
                    mine.add(row);
                }
            }
            if (mine.size() != ids.size()) {
                throw new StubServer.Fail("只能删除自己发布的信息");
            }
            s.table(table).removeAll(mine);
            return s.ok(null);
        }
    }

    /** 图片的改动：带 deleteStatus "1" 的删去，其余为新上传的，加在后面；首张作列表小图 */
    private static void photos(JSONObject row, JSONArray changes) {
        JSONArray photos = row.getJSONArray("resourceRecordDtos");
        for (Object o : changes == null ? new JSONArray() : changes) {
            JSONObject p = (JSONObject) o;
            for (Iterator<Object> it = photos.iterator(); it.hasNext(); ) {
                if (((JSONObject) it.next()).getString("id").equals(p.getString("id"))) {
                    it.remove();
                }
            }
            if (!"1".equals(p.getString("deleteStatus"))) {
                JSONObject photo = new JSONObject(true);
                photo.put("id", p.getString("id"));
                photo.put("url", p.getString("url"));
                photos.add(photo);
            }
        }
        row.put("smallImg", photos.isEmpty() ? "" : photos.getJSONObject(0).getString("url"));
    }

    private JSONObject row(String table, String id) {
        JSONObject row = s.find(table, "id", id);
        if (row == null) {
            throw new StubServer.Fail("信息不存在");
        }
        return row;
    }

    /** 小区 dataValue 的楼栋（areaType 1 公寓，2 物业） */
    private List<JSONObject> buildings(String district, String areaType) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject a : s.filter("districts", "dataValue", district)) {
            if (a.getString("areaType").equals(areaType)) {
                for (Object b : a.getJSONArray("buildings")) {
                    out.add((JSONObject) b);
                }
            }
        }
        return out;
    }

    /** 任一小区中 id 为 id 的门牌 */
    private JSONObject door(String id) {
        for (JSONObject a : s.table("districts")) {
            for (Object b : a.getJSONArray("buildings")) {
                for (Object d : ((JSONObject) b).getJSONArray("doors")) {
                    if (((JSONObject) d).getString("id").equals(id)) {
                        return (JSONObject) d;
                    }
                }
            }
        }
        throw new StubServer.Fail("无此住户信息");
    }

    /** 一户的物业费：月费来自住户资料，年费为 12 个月 */
    private static JSONObject propertyRecord(JSONObject d) {
        if (d.getString("monthRent") == null) {
            throw new StubServer.Fail("无此住户信息");
        }
        JSONObject dto = new JSONObject(true);
        for (String key : new String[]{"id", "memberName", "phone", "size", "monthRent"}) {
            dto.put(key, d.getString(key));
        }
        dto.put("annualRent", new BigDecimal(d.getString("monthRent")).multiply(new BigDecimal(12)).setScale(2).toPlainString());
        return dto;
    }
}
