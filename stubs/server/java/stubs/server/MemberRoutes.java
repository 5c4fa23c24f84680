/*
 * Stand-in for the app's backend server, written for this project: the member area
 * (memberService/member/...): login, SMS codes, register, passwords, member info, feedback, system messages.
 * Tables: members {id, phone, password, memberName, sex, birthday, headUrl}, sms {phone, type, code, state},
 * feedback {id, content, phone, resourceRecordDtos, createTime}; messages come from the seed.
 */
package stubs.server;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Random;

class MemberRoutes implements StubServer.Handler {
    private static final String M = "memberService/member/";
    private final StubServer s;
    private final Random random = new Random();

    MemberRoutes(StubServer s) {
        this.s = s;
        s.route("GET", M + "login/{phone}/{password}", this, "login");
        s.route("POST", M + "sendSMS/{phone}/{type}", this, "sendSMS");
        s.route("PUT", M + "validateCode/{phone}/{code}", this, "validateCode");
        s.route("POST", M + "register/{phone}/{password}", this, "register");
        s.route("PUT", M + "updatePass/{phone}/{newpass}", this, "updatePass");
        s.route("PUT", M + "modifyPassword/{memberId}/{oldPassword}/{newPassword}", this, "modifyPassword");
        s.route("PUT", M + "updateMember/{memberId}", this, "updateMember");
        s.route("POST", M + "addFeedback", this, "addFeedback");
        s.route("GET", M + "getMessageList/{currentPage}/{pageSize}", this, "getMessageList");
    }

    @Override
    public StubServer.Reply handle(String name, StubServer.Req r) {
        if (name.equals("login")) {
            JSONObject m = s.find("members", "phone", r.var("phone"));
            if (m == null || !m.getString("password").equals(r.var("password"))) {
                throw new StubServer.Fail("手机号或密码错误");
            }
            JSONObject user = m.clone();
            user.remove("password");
            return s.ok(user);
        } else if (name.equals("sendSMS")) {
            String code = String.format("%06d", random.nextInt(1000000));
            JSONObject row = new JSONObject(true);
            row.put("phone", r.var("phone"));
            row.put("type", r.var("type"));
            row.put("code", code);
            row.put("state", "sent");
            s.table("sms").add(row);
            System.out.println("SMS " + r.var("phone") + " " + code);
            return s.ok(null);
        } else if (name.equals("validateCode")) {
            // 该手机号最近发出的码
            JSONObject last = null;
            for (JSONObject row : s.filter("sms", "phone", r.var("phone"))) {
                last = row;
            }
            if (last == null || !"sent".equals(last.getString("state")) || !last.getString("code").equals(r.var("code"))) {
                throw new StubServer.Fail("验证码错误");
            }
            last.put("state", "valid");
            return s.ok(null);
        } else if (name.equals("register")) {
            String phone = r.var("phone");
            if (s.find("members", "phone", phone) != null) {
                throw new StubServer.Fail("该手机号已注册");
            }
            useValidCode(phone, "1");
            JSONObject m = new JSONObject(true);
            m.put("id", s.newId("m"));
            m.put("phone", phone);
            m.put("password", r.var("password"));
            m.put("memberName", "");
            m.put("sex", "1");
            m.put("birthday", "");
            m.put("headUrl", "");
            s.table("members").add(m);
            return s.ok(null);
        } else if (name.equals("updatePass")) {
            JSONObject m = s.find("members", "phone", r.var("phone"));
            if (m == null) {
                throw new StubServer.Fail("该手机号未注册");
            }
            useValidCode(r.var("phone"), "2");
            m.put("password", r.var("newpass"));
            return s.ok(null);
        } else if (name.equals("modifyPassword")) {
            JSONObject m = member(r.var("memberId"));
            if (!m.getString("password").equals(r.var("oldPassword"))) {
                throw new StubServer.Fail("原密码错误");
            }
            m.put("password", r.var("newPassword"));
            return s.ok(null);
        } else if (name.equals("updateMember")) {
            JSONObject m = member(r.var("memberId"));
            JSONObject dto = r.json();
            for (String key : new String[]{"memberName", "birthday", "sex", "headUrl"}) {
                if (dto.getString(key) != null) {
                    m.put(key, dto.getString(key));
                }
            }
            return s.ok(null);
        } else if (name.equals("addFeedback")) {
            JSONObject dto = r.json();
            if (dto.getString("content") == null || dto.getString("content").isEmpty()) {
                throw new StubServer.Fail("请填写反馈内容");
            }
            JSONObject row = new JSONObject(true);
            row.putAll(dto);
            row.put("id", s.newId("fb"));
            row.put("createTime", s.now());
            s.table("feedback").add(row);
            return s.ok(null);
        } else {
            return s.page(s.table("messages"), r);
        }
    }

    private JSONObject member(String id) {
        JSONObject m = s.find("members", "id", id);
        if (m == null) {
            throw new StubServer.Fail("用户不存在");
        }
        return m;
    }

    /** 注册（类型 1）和找回密码（类型 2）要求该手机号有一个校验过的该类型验证码，用后作废 */
    private void useValidCode(String phone, String type) {
        List<JSONObject> rows = s.filter("sms", "phone", phone);
        for (JSONObject row : rows) {
            if (type.equals(row.getString("type")) && "valid".equals(row.getString("state"))) {
                row.put("state", "used");
                return;
            }
        }
        throw new StubServer.Fail("请先验证短信验证码");
    }
}
