/*
 * Stand-in for the app's backend server, written for this project: life services (lifeService/life/...):
 * my vehicles, vehicle service orders, room reservations and parking cards.
 * Tables: cars {id, memberId, carNo, carType, color, ownerName, ownerTel, resourceRecordDtos, createTime},
 * carServices {id, orderNum, memberId, carId, carPosition, serviceType, amount, isPay, remark, ...},
 * roomTypes (seed) {roomType, roomTypeName, number}, roomReservations {id, roomType, roomNum, reserveStartTime,
 * reserveEndTime, lastArrivalTime, contacts, contactsTel, remark, createTime},
 * parkingCards {id, memberId, carNo, color, contacts, contactsTel, address, carType, parkingLot, cardType,
 * totalAmount, status, createTime}; parking lots and card types are dictionary types 7 and 8 (price in secondValue).
 */
package stubs.server;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class LifeRoutes implements StubServer.Handler {
    private static final String L = "lifeService/life/";
    private final StubServer s;

    LifeRoutes(StubServer s) {
        this.s = s;
        s.route("GET", L + "getCarRecordList/{memberId}/{currentPage}/{pageSize}", this, "getCarRecordList");
        s.route("POST", L + "addCarRecordService", this, "addCarRecordService");
        s.route("GET", L + "getCarRecordDetail/{carId}", this, "getCarRecordDetail");
        s.route("PUT", L + "updateCar/{carId}", this, "updateCar");
        s.route("DELETE", L + "deleteCar/{carId}", this, "deleteCar");
        s.route("POST", L + "addCarServiceRecordService", this, "addCarServiceRecordService");
        s.route("GET", L + "getRoomReservationData/{startTime}/{endTime}", this, "getRoomReservationData");
        s.route("POST", L + "addRoomReservationRecordService", this, "addRoomReservationRecord");
        s.route("POST", L + "addparkingCardRecordService", this, "addparkingCardRecordService");
        s.route("GET", L + "getParkingCardRecordDtoList/{memberId}/{currentPage}/{pageSize}", this,
                "getParkingCardRecordDtoList");
    }

    @Override
    public StubServer.Reply handle(String name, StubServer.Req r) {
        if (name.equals("getCarRecordList")) {
            return s.page(s.filter("cars", "memberId", r.var("memberId")), r);
        } else if (name.equals("addCarRecordService")) {
            JSONObject row = stored(r.json(), "car");
            need(row, "memberId", "carNo");
            s.table("cars").add(0, row);
            return s.ok(row.getString("id"));
        } else if (name.equals("getCarRecordDetail")) {
            return s.ok(car(r.var("carId")));
        } else if (name.equals("updateCar")) {
            JSONObject dto = r.json();
            need(dto, "carNo");
            car(r.var("carId")).putAll(dto);
            return s.ok(null);
        } else if (name.equals("deleteCar")) {
            s.table("cars").remove(car(r.var("carId")));
            return s.ok(null);
        } else if (name.equals("addCarServiceRecordService")) {
            JSONObject row = stored(r.json(), "cs");
            need(row, "memberId", "carId", "serviceType");
            // 金额按所选项目（字典 12 中的位置，从 1 起）的价格重算
            List<JSONObject> items = s.filter("dictionary", "type", "12");
            double amount = 0;
            for (String n : row.getString("serviceType").split(",")) {
                if (!n.isEmpty()) {
                    amount += items.get(Integer.parseInt(n) - 1).getDoubleValue("secondValue");
                }
            }
            row.put("amount", String.format("%.2f", amount));
            row.put("isPay", "0");
            row.put("orderNum", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + row.getString("id").substring(2));
            s.table("carServices").add(0, row);
            return s.ok(row.getString("orderNum"));
        } else if (name.equals("getRoomReservationData")) {
            String start = r.var("startTime");
            String end = r.var("endTime");
            if (end.compareTo(start) < 0) {
                throw new StubServer.Fail("结束时间不能小于开始时间");
            }
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject type : s.table("roomTypes")) {
                int free = free(type, start, end);
                if (free > 0) {
                    JSONObject row = type.clone();
                    row.put("number", String.valueOf(free));
                    out.add(row);
                }
            }
            return s.ok(out);
        } else if (name.equals("addRoomReservationRecord")) {
            JSONObject row = stored(r.json(), "room");
            need(row, "roomType", "roomNum", "reserveStartTime", "reserveEndTime", "contactsTel");
            JSONObject type = s.find("roomTypes", "roomType", row.getString("roomType"));
            if (type == null) {
                throw new StubServer.Fail("无此房型");
            }
            // 与已订时段重叠的预订占用房间，剩余不够即拒绝
            if (row.getIntValue("roomNum") > free(type, row.getString("reserveStartTime"), row.getString("reserveEndTime"))) {
                throw new StubServer.Fail("该时段房间已订满");
            }
            s.table("roomReservations").add(row);
            return s.ok(null);
        } else if (name.equals("addparkingCardRecordService")) {
            JSONObject row = stored(r.json(), "pc");
            need(row, "memberId", "carNo", "parkingLot", "cardType");
            JSONObject card = dict("8", row.getString("cardType"));
            dict("7", row.getString("parkingLot"));
            row.put("totalAmount", card.getString("secondValue"));
            row.put("status", "1");
            s.table("parkingCards").add(0, row);
            return s.ok(null);
        } else {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject card : s.filter("parkingCards", "memberId", r.var("memberId"))) {
                JSONObject row = card.clone();
                row.put("parkingLot", dict("7", card.getString("parkingLot")).getString("dataName"));
                row.put("cardType", dict("8", card.getString("cardType")).getString("dataName"));
                rows.add(row);
            }
            return s.page(rows, r);
        }
    }

    /** 新行：请求体加上 id 和 createTime */
    private JSONObject stored(JSONObject dto, String prefix) {
        JSONObject row = new JSONObject(true);
        row.putAll(dto);
        row.put("id", s.newId(prefix));
        row.put("createTime", s.now());
        return row;
    }

    private static void need(JSONObject row, String... fields) {
        for (String f : fields) {
            if (row.getString(f) == null || row.getString(f).isEmpty()) {
                throw new StubServer.Fail("缺少 " + f);
            }
        }
    }

    private JSONObject car(String id) {
        JSONObject car = s.find("cars", "id", id);
        if (car == null) {
            throw new StubServer.Fail("车辆不存在");
        }
        return car;
    }

    private JSONObject dict(String type, String value) {
        for (JSONObject d : s.filter("dictionary", "type", type)) {
            if (d.getString("dataValue").equals(value)) {
                return d;
            }
        }
        throw new StubServer.Fail("字典 " + type + " 中没有 " + value);
    }

    /** 房型在 [start, end]（按天，含两端）内未被订出的房间数 */
    private int free(JSONObject type, String start, String end) {
        int free = type.getIntValue("number");
        for (JSONObject b : s.filter("roomReservations", "roomType", type.getString("roomType"))) {
            if (b.getString("reserveStartTime").compareTo(end) <= 0 && start.compareTo(b.getString("reserveEndTime")) <= 0) {
                free -= b.getIntValue("roomNum");
            }
        }
        return free;
    }
}
