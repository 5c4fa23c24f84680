/*
 * Stand-in for the app's backend server, written for this project: the property centre
 * (stellarService/stellar/...: notices, repairs and their comments, praises and complaints) and the
 * dictionary lists every area reads (dictionaryService/dictionary/...).
 * Tables: notices, dictionary, districts (seed); repairs {id, memberId, type, district, districtName,
 * repairType, repairTypeName, location, description, memberName, contactTel, appointTime, status
 * ("0" 提交, "1" 派工, "2" 完成), maintainer, maintenancePhone, comment, resourceRecordDtos, createTime};
 * complaints {id, memberId, type (1 投诉, 2 表扬), complaintType, content, remark, operateStatus,
 * resourceRecordDtos, createTime, operateTime}. New records come first.
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class PropertyRoutes implements StubServer.Handler {
    private static final String S = "stellarService/stellar/";
    private static final String D = "dictionaryService/dictionary/";
    private final StubServer s;

    PropertyRoutes(StubServer s) {
        this.s = s;
        s.route("GET", S + "noticeRecordList/{type}/{currentPage}/{pageSize}", this, "noticeRecordList");
        s.route("GET", S + "noticeRecordDtoDetail/{noticeRecordId}", this, "noticeRecordDtoDetail");
        s.route("GET", D + "list/{type}", this, "getRangeRecordList");
        s.route("GET", D + "getDistrictList/{type}/{areaType}", this, "getDistrictList");
        s.route("POST", S + "addRepairRecord/{memberId}", this, "addRepairRecord");
        s.route("GET", S + "repairRecordList/{memberId}/{type}/{currentPage}/{pageSize}", this, "repairRecordList");
        s.route("GET", S + "repairRecordDetail/{repairRecordId}", this, "repairRecordDetail");
        s.route("PUT", S + "addComment/{repairRecordId}", this, "addComment");
        s.route("POST", S + "addComplaintRecord/{memberId}", this, "addComplaintRecord");
        s.route("GET", S + "complaintRecordList/{memberId}/{type}/{currentPage}/{pageSize}", this, "complaintRecordList");
        s.route("GET", S + "complaintRecordDetail/{complaintRecordId}", this, "complaintRecordDetail");
    }

    @Override
    public StubServer.Reply handle(String name, StubServer.Req r) {
        if (name.equals("noticeRecordList")) {
            return s.page(s.filter("notices", "type", r.var("type")), r);
        } else if (name.equals("noticeRecordDtoDetail")) {
            return s.ok(row("notices", r.var("noticeRecordId"), "公告不存在"));
        } else if (name.equals("getRangeRecordList")) {
            return s.ok(s.filter("dictionary", "type", r.var("type")));
        } else if (name.equals("getDistrictList")) {
            // 小区列表（不带楼栋），按 areaType：1 公寓，2 物业
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject d : s.filter("districts", "areaType", r.var("areaType"))) {
                JSONObject item = d.clone();
                item.remove("buildings");
                out.add(item);
            }
            return s.ok(out);
        } else if (name.equals("addRepairRecord")) {
            JSONObject row = record("rp", r);
            // 公共报修（type 1）用字典 1 区域、2 类型；户内维修（type 2）用 15、14
            boolean indoor = "2".equals(row.getString("type"));
            row.put("districtName", dataName(indoor ? "15" : "1", row.getString("district")));
            row.put("repairTypeName", dataName(indoor ? "14" : "2", row.getString("repairType")));
            row.put("status", "0");
            row.put("maintainer", "");
            row.put("maintenancePhone", "");
            row.put("comment", "");
            s.table("repairs").add(0, row);
            // 回复带新记录的 id
            return s.ok(row.getString("id"));
        } else if (name.equals("repairRecordList")) {
            return s.page(mine("repairs", r), r);
        } else if (name.equals("repairRecordDetail")) {
            return s.ok(row("repairs", r.var("repairRecordId"), "报修记录不存在"));
        } else if (name.equals("addComment")) {
            JSONObject repair = row("repairs", r.var("repairRecordId"), "报修记录不存在");
            String comment = r.json().getString("comment");
            repair.put("comment", comment == null ? "" : comment);
            return s.ok(null);
        } else if (name.equals("addComplaintRecord")) {
            JSONObject row = record("cp", r);
            row.put("remark", "");
            row.put("operateStatus", "0");
            row.put("operateTime", "");
            s.table("complaints").add(0, row);
            return s.ok(null);
        } else if (name.equals("complaintRecordList")) {
            return s.page(mine("complaints", r), r);
        } else {
            return s.ok(row("complaints", r.var("complaintRecordId"), "记录不存在"));
        }
    }

    /** 新记录：请求体加上 id、会员、创建时间，图片列表缺省为空 */
    private JSONObject record(String prefix, StubServer.Req r) {
        JSONObject row = new JSONObject(true);
        row.put("resourceRecordDtos", new JSONArray());
        row.putAll(r.json());
        row.put("id", s.newId(prefix));
        row.put("memberId", r.var("memberId"));
        row.put("createTime", s.now());
        return row;
    }

    /** 该会员该类型的记录 */
    private List<JSONObject> mine(String table, StubServer.Req r) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject row : s.filter(table, "memberId", r.var("memberId"))) {
            if (r.var("type").equals(row.getString("type"))) {
                out.add(row);
            }
        }
        return out;
    }

    private JSONObject row(String table, String id, String missing) {
        JSONObject row = s.find(table, "id", id);
        if (row == null) {
            throw new StubServer.Fail(missing);
        }
        return row;
    }

    private String dataName(String type, String value) {
        for (JSONObject d : s.filter("dictionary", "type", type)) {
            if (d.getString("dataValue").equals(value)) {
                return d.getString("dataName");
            }
        }
        return "";
    }
}
