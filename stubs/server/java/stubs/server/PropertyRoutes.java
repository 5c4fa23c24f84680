/*
 * Stand-in for the app's backend server, written for this project: dictionaries by type and repair records
 * (public repairs type 1, indoor repairs type 2) of stellarService/stellar/...
 * Tables: dictionary (seed) {type, dataName, dataValue, secondValue}, repairRecords {id, memberId, type, district,
 * repairType, location, description, memberName, contactTel, appointTime, resourceRecordDtos, status ("0" submitted,
 * "1" dispatched, "2" done; set by the operator), maintainer, maintenancePhone, comment, createTime}.
 * Area and repair-type names come from dictionaries 1 and 2 (public) or 15 and 14 (indoor).
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class PropertyRoutes implements StubServer.Handler {
    private static final String P = "stellarService/stellar/";
    private final StubServer s;

    PropertyRoutes(StubServer s) {
        this.s = s;
        s.route("GET", "dictionaryService/dictionary/list/{type}", this, "dictionary");
        s.route("POST", P + "addRepairRecord/{memberId}", this, "addRepairRecord");
        s.route("GET", P + "repairRecordList/{memberId}/{type}/{currentPage}/{pageSize}", this, "repairRecordList");
        s.route("GET", P + "repairRecordDetail/{repairRecordId}", this, "repairRecordDetail");
        s.route("PUT", P + "addComment/{repairRecordId}", this, "addComment");
    }

    @Override
    public StubServer.Reply handle(String name, StubServer.Req r) {
        if (name.equals("dictionary")) {
            return s.ok(s.filter("dictionary", "type", r.var("type")));
        } else if (name.equals("addRepairRecord")) {
            JSONObject row = new JSONObject(true);
            row.put("id", s.newId("r"));
            row.putAll(r.json());
            row.put("memberId", r.var("memberId"));
            row.put("status", "0");
            row.put("createTime", s.now());
            if (row.get("resourceRecordDtos") == null) {
                row.put("resourceRecordDtos", new JSONArray());
            }
            s.table("repairRecords").add(0, row);
            // 报修页把任何非空回复当作上传结果而再次提交，故不回 id
            return s.ok(null);
        } else if (name.equals("repairRecordList")) {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject row : s.filter("repairRecords", "memberId", r.var("memberId"))) {
                if (r.var("type").equals(row.getString("type"))) {
                    rows.add(named(row));
                }
            }
            return s.page(rows, r);
        } else if (name.equals("repairRecordDetail")) {
            return s.ok(named(repair(r.var("repairRecordId"))));
        } else {
            JSONObject row = repair(r.var("repairRecordId"));
            if ("0".equals(row.getString("status")) || "1".equals(row.getString("status"))) {
                throw new StubServer.Fail("维修未完成，不能评价");
            }
            row.put("comment", r.json().getString("comment"));
            return s.ok(null);
        }
    }

    private JSONObject repair(String id) {
        JSONObject row = s.find("repairRecords", "id", id);
        if (row == null) {
            throw new StubServer.Fail("报修记录不存在");
        }
        return row;
    }

    /** 记录的副本，加上区域名和报修类型名 */
    private JSONObject named(JSONObject row) {
        boolean indoor = "2".equals(row.getString("type"));
        JSONObject out = row.clone();
        out.put("districtName", name(indoor ? "15" : "1", row.getString("district")));
        out.put("repairTypeName", name(indoor ? "14" : "2", row.getString("repairType")));
        return out;
    }

    private String name(String type, String value) {
        for (JSONObject d : s.filter("dictionary", "type", type)) {
            if (d.getString("dataValue").equals(value)) {
                return d.getString("dataName");
            }
        }
        return "";
    }
}
