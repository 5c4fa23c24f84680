/*
 * Stand-in for the app's backend server, written for this project: the dictionaries by type and the districts
 * (dictionaryService/dictionary/...), from the seed tables dictionary and districts.
 * (Written on the life2 branch for its tests; the property area owns this file.)
 */
package stubs.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class PropertyRoutes implements StubServer.Handler {
    private static final String D = "dictionaryService/dictionary/";
    private final StubServer s;

    PropertyRoutes(StubServer s) {
        this.s = s;
        s.route("GET", D + "list/{type}", this, "getRangeRecordList");
        s.route("GET", D + "getDistrictList/{type}/{areaType}", this, "getDistrictList");
    }

    @Override
    public StubServer.Reply handle(String name, StubServer.Req r) {
        if (name.equals("getRangeRecordList")) {
            return s.ok(s.filter("dictionary", "type", r.var("type")));
        }
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject a : s.filter("districts", "areaType", r.var("areaType"))) {
            JSONObject d = new JSONObject(true);
            d.put("dataName", a.getString("dataName"));
            d.put("dataValue", a.getString("dataValue"));
            out.add(d);
        }
        return s.ok(out);
    }
}
