/*
 * Stand-in for the app's backend server, written for this project (not the real server).
 * A small HTTP server on 127.0.0.1 that serves the paths of HttpService from in-memory tables.
 * Each area registers its routes from its own class (MemberRoutes, FileRoutes, PaymentRoutes, ...).
 * Replies use the envelope of bean/OrderListBean: {success, message, count, curCount, data}.
 * Tables start from the seed (resource "/seed.json") on every start(); tests read them through table(name).
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class StubServer {
    public static final Charset UTF8 = Charset.forName("UTF-8");
    public static final Charset ISO = Charset.forName("ISO-8859-1");

    /** 一个区域的路由处理：按注册时给的名字（HttpService 的方法名）分派 */
    public interface Handler {
        Reply handle(String name, Req r) throws Exception;
    }

    /** 请求：方法、路径、{var} 的值、请求头和请求体 */
    public static class Req {
        public String method;
        public String path;
        public Map<String, String> vars = new HashMap<String, String>();
        public Headers headers;
        public byte[] body;

        public String var(String name) {
            return vars.get(name);
        }

        public String header(String name) {
            return headers.getFirst(name);
        }

        /** JSON 请求体，空体为空对象 */
        public JSONObject json() {
            String s = new String(body, UTF8).trim();
            return s.isEmpty() ? new JSONObject() : JSON.parseObject(s, Feature.OrderedField);
        }
    }

    /** 回复：状态码、类型、内容和附加头 */
    public static class Reply {
        public int status;
        public String type;
        public byte[] body;
        public Map<String, String> headers = new HashMap<String, String>();

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** 拒绝请求：回复 success false 和这条消息 */
    public static class Fail extends RuntimeException {
        public Fail(String message) {
            super(message);
        }
    }

    private static class Route {
        String method;
        String[] parts;
        Handler handler;
        String name;
    }

    private final List<Route> routes = new ArrayList<Route>();
    private final Map<String, List<JSONObject>> tables = new LinkedHashMap<String, List<JSONObject>>();
    /** 上传和种子里的文件内容，按文件名（即 url 的最后一段） */
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final AtomicInteger ids = new AtomicInteger(100);
    private HttpServer http;
    private String baseUrl;

    /** 版本文件里的版本号（应用自己的 versionCode 是 1，相同即无更新）和安装包地址（null 为本服务器的 android/stellar.apk） */
    public volatile int version = 1;
    public volatile String apkUrl;
    /** android/stellar.apk 的内容 */
    public volatile byte[] apk = "stand-in apk".getBytes(UTF8);
    /** 这些名字的路由答 503（测试用来模拟网络失败） */
    public final Set<String> down = Collections.synchronizedSet(new HashSet<String>());

    public StubServer() {
        new MemberRoutes(this);
        new FileRoutes(this);
        new PaymentRoutes(this);
        new ShopRoutes(this);
        new PropertyRoutes(this);
        new GoodsRoutes(this);
        new LifeRoutes(this);
        new HomeRoutes(this);
    }

    /** 在 127.0.0.1 的 port 上启动（0 为任一空闲端口），表格重新从种子开始；返回基础地址 */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        loadSeed();
        http.start();
        return baseUrl;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** 例如 http://127.0.0.1:8080（无结尾斜杠） */
    public String getBaseUrl() {
        return baseUrl;
    }

    /** 名为 name 的表（没有就建一个空表）；测试可读它看服务器存了什么 */
    public synchronized List<JSONObject> table(String name) {
        List<JSONObject> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<JSONObject>();
            tables.put(name, t);
        }
        return t;
    }

    public Map<String, List<JSONObject>> tables() {
        return tables;
    }

    public Map<String, byte[]> files() {
        return files;
    }

    /** 表中 field 等于 value 的第一行，没有为 null */
    public JSONObject find(String table, String field, String value) {
        for (JSONObject row : table(table)) {
            if (value != null && value.equals(row.getString(field))) {
                return row;
            }
        }
        return null;
    }

    /** 表中 field 等于 value 的所有行 */
    public List<JSONObject> filter(String table, String field, String value) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject row : table(table)) {
            if (value != null && value.equals(row.getString(field))) {
                out.add(row);
            }
        }
        return out;
    }

    public String newId(String prefix) {
        return prefix + ids.incrementAndGet();
    }

    public String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** 注册一条路由；pattern 是 HttpService 里的相对路径，{x} 段取值放进 Req.vars */
    public void route(String method, String pattern, Handler handler, String name) {
        Route r = new Route();
        r.method = method;
        r.parts = pattern.split("/");
        r.handler = handler;
        r.name = name;
        routes.add(r);
    }

    /** 成功回复，data 为列表时 count 和 curCount 是它的行数 */
    public Reply ok(Object data) {
        int n = data == null ? 0 : data instanceof List ? ((List) data).size() : 1;
        return envelope(true, "", n, n, data);
    }

    /** 分页回复：currentPage 从 1 起（0 也当第 1 页），pageSize 缺省 20；count 为总数 */
    public Reply page(List<JSONObject> rows, Req r) {
        int page = Math.max(1, toInt(r.var("currentPage"), 1));
        int size = toInt(r.var("pageSize"), 20);
        if (size <= 0) {
            size = 20;
        }
        int from = Math.min(rows.size(), (page - 1) * size);
        int to = Math.min(rows.size(), from + size);
        JSONArray data = new JSONArray(new ArrayList<Object>(rows.subList(from, to)));
        return envelope(true, "", rows.size(), data.size(), data);
    }

    public Reply fail(String message) {
        return envelope(false, message, 0, 0, null);
    }

    private Reply envelope(boolean success, String message, int count, int curCount, Object data) {
        JSONObject env = new JSONObject(true);
        env.put("success", success);
        env.put("message", message);
        env.put("count", count);
        env.put("curCount", curCount);
        env.put("data", data);
        byte[] body = JSON.toJSONString(env, SerializerFeature.WriteMapNullValue).getBytes(UTF8);
        return new Reply(200, "application/json; charset=utf-8", body);
    }

    private static int toInt(String s, int dflt) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return dflt;
        }
    }

    /** 读种子：顶层的数组成为表（字符串里的 ${base} 换成基础地址），files 表的 base64 内容放进文件 */
    private synchronized void loadSeed() throws IOException {
        tables.clear();
        files.clear();
        InputStream in = StubServer.class.getResourceAsStream("/seed.json");
        if (in == null) {
            throw new IOException("seed.json not on the class path");
        }
        String text = new String(readAll(in), UTF8).replace("${base}", baseUrl);
        JSONObject seed = JSON.parseObject(text, Feature.OrderedField);
        for (String key : seed.keySet()) {
            if (seed.get(key) instanceof JSONArray) {
                List<JSONObject> rows = table(key);
                for (Object o : seed.getJSONArray(key)) {
                    rows.add((JSONObject) o);
                }
            }
        }
        for (JSONObject f : table("files")) {
            files.put(f.getString("name"), Base64.getDecoder().decode(f.getString("base64")));
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        r.headers = ex.getRequestHeaders();
        r.body = readAll(ex.getRequestBody());
        Reply reply;
        Route route = match(r);
        if (route != null && down.contains(route.name)) {
            reply = fail("down: " + route.name);
            reply.status = 503;
        } else if (route == null) {
            reply = fail("no such path: " + r.method + " /" + r.path);
            reply.status = 404;
        } else {
            try {
                synchronized (this) {
                    reply = route.handler.handle(route.name, r);
                }
            } catch (Fail f) {
                reply = fail(f.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                reply = fail("server error: " + e);
                reply.status = 500;
            }
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        OutputStream out = ex.getResponseBody();
        out.write(reply.body);
        out.close();
    }

    private Route match(Req r) {
        String[] parts = r.path.split("/");
        for (Route route : routes) {
            if (!route.method.equals(r.method) || route.parts.length != parts.length) {
                continue;
            }
            Map<String, String> vars = new HashMap<String, String>();
            boolean same = true;
            for (int i = 0; i < parts.length && same; i++) {
                String p = route.parts[i];
                if (p.startsWith("{") && p.endsWith("}")) {
                    vars.put(p.substring(1, p.length() - 1), parts[i]);
                } else {
                    same = p.equals(parts[i]);
                }
            }
            if (same) {
                r.vars = vars;
                return route;
            }
        }
        return null;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** 独立运行：java stubs.server.StubServer [port]（缺省 8080），打印基础地址 */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = new StubServer();
        System.out.println(s.start(port));
    }
}
