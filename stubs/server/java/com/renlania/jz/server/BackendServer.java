// Stand-in for the app's backend: serves the paths of AllApi.java and ApiService.kt on 127.0.0.1 from in-memory state.
package com.renlania.jz.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 后台替身：start(port) 在 127.0.0.1 上起服务（port 0 取空闲端口），并把 jz.api.url 设为它的地址。
 * 路由按 AllApi / ApiService 声明的路径原样注册（去掉开头的 "/"），{x} 为路径参数。
 * 回复 {code, msg, data}：0 成功，700 未登录或 token 无效，其他 code 为拒绝，msg 为原因。
 */
public final class BackendServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static volatile BackendServer current;

    final State state;
    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();

    private BackendServer(HttpServer http, State state) {
        this.http = http;
        this.state = state;
        UserRoutes.register(this);
        HomeRoutes.register(this);
        StoreRoutes.register(this);
        SeatRoutes.register(this);
        OrderRoutes.register(this);
        MoneyRoutes.register(this);
        AaRoutes.register(this);
        SocialRoutes.register(this);
        ImRoutes.register(this);
        CarRoutes.register(this);
        http.createContext("/", this::serve);
    }

    /** Starts a server with fresh state from stubs/server/seed.json and points jz.api.url at it. */
    public static BackendServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendServer server = new BackendServer(http, State.load());
        http.start();
        current = server;
        System.setProperty("jz.api.url", server.baseUrl());
        return server;
    }

    public void stop() {
        http.stop(0);
        if (current == this) current = null;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The last SMS code the running server sent to this phone, or null. */
    public static String lastSmsCode(String phone) {
        BackendServer s = current;
        return s == null ? null : s.state.smsCode(phone);
    }

    // ---- test hooks: what outside services or the store's staff would do; never reachable over HTTP ----

    private static State live() {
        BackendServer s = current;
        if (s == null) throw new IllegalStateException("no backend stand-in is running");
        return s.state;
    }

    /** Adds n points (1 point is 1 yuan) to the user's member account at the store. */
    public static void givePoints(String userId, String storeId, double n) {
        State st = live();
        synchronized (st) {
            MoneyRoutes.addPoints(st, st.user(userId), storeId, n);
        }
    }

    /** Settles every open payment of the order (or the one payment with this trade number) as a payment service would. */
    public static void markPaid(String orderNoOrTradeNo) {
        State st = live();
        synchronized (st) {
            OrderRoutes.settle(st, orderNoOrTradeNo);
        }
    }

    /** The store takes a paid order (status 5 becomes 1). */
    public static void acceptOrder(String orderNo) {
        State st = live();
        synchronized (st) {
            OrderRoutes.accept(st, orderNo);
        }
    }

    /** The store closes a taken order as done (status 3), so it can be reviewed. */
    public static void finishOrder(String orderNo) {
        State st = live();
        synchronized (st) {
            OrderRoutes.finish(st, orderNo);
        }
    }

    /** The face service confirms the user's face check, so their next check passes. */
    public static void verifyFace(String userId) {
        State st = live();
        synchronized (st) {
            MoneyRoutes.faceDone(st, userId);
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8079);
        System.out.println("Backend stand-in on " + s.baseUrl());
    }

    // ---- router ----

    interface Handler {
        Object handle(Call c) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] segs;
        final boolean login;
        final Handler handler;

        Route(String method, String path, boolean login, Handler handler) {
            this.method = method;
            this.segs = split(path);
            this.login = login;
            this.handler = handler;
        }
    }

    /** Registers a path as declared in the app (a leading "/" is dropped); login: answer 700 without a valid token. */
    void on(String method, String path, boolean login, Handler handler) {
        routes.add(new Route(method, path, login, handler));
    }

    private static String[] split(String path) {
        return (path.startsWith("/") ? path.substring(1) : path).split("/", -1);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String[] segs = split(ex.getRequestURI().getRawPath());
            for (int i = 0; i < segs.length; i++) segs[i] = decode(segs[i]);
            for (Route r : routes) {
                Map<String, String> params = match(r, ex.getRequestMethod(), segs);
                if (params == null) continue;
                Call c = new Call(this, ex, params);
                if (r.login) c.me();
                Object data;
                synchronized (state) {
                    data = r.handler.handle(c);
                }
                if (data instanceof byte[]) {
                    send(ex, 200, c.contentType, (byte[]) data);
                } else {
                    reply(ex, 200, 0, c.msg, data);
                }
                return;
            }
            reply(ex, 404, 404, "接口不存在", null);
        } catch (Refusal r) {
            reply(ex, r.code == 404 ? 404 : 200, r.code, r.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, 500, "服务器错误", null);
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> match(Route r, String method, String[] segs) {
        if (!r.method.equals(method) || r.segs.length != segs.length) return null;
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < segs.length; i++) {
            String p = r.segs[i];
            if (p.startsWith("{") && p.endsWith("}")) params.put(p.substring(1, p.length() - 1), segs[i]);
            else if (!p.equals(segs[i])) return null;
        }
        return params;
    }

    static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange ex, int status, int code, String msg, Object data) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A refusal: answered as {code, msg} with HTTP 200. */
    static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static Refusal refuse(String msg) {
        return new Refusal(1, msg);
    }

    /** One request: its path values, query, JSON body or raw bytes, and the user its token names. */
    static final class Call {
        final State state;
        final HttpExchange ex;
        final Map<String, String> path;
        final Map<String, String> query = new HashMap<>();
        final byte[] body;
        final JsonObject user;
        private JsonObject json;
        String msg = "成功";
        String contentType = "application/octet-stream";

        Call(BackendServer server, HttpExchange ex, Map<String, String> path) throws IOException {
            this.state = server.state;
            this.ex = ex;
            this.path = path;
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String kv : q.split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) query.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
                }
            }
            body = ex.getRequestBody().readAllBytes();
            String token = ex.getRequestHeaders().getFirst("token");
            user = state.userByToken(token);
        }

        /** The signed-in user; 700 when the token is missing or unknown. */
        JsonObject me() {
            if (user == null) throw new Refusal(700, "请先登录");
            return user;
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        JsonObject json() {
            if (json == null) {
                String s = new String(body, StandardCharsets.UTF_8).trim();
                JsonElement e = s.startsWith("{") ? JsonParser.parseString(s) : null;
                json = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            }
            return json;
        }

        /** The raw body value, or null. */
        JsonElement el(String key) {
            JsonElement e = json().get(key);
            return e == null || e.isJsonNull() ? null : e;
        }

        /** A body value, else a query value, else "" (JSON null and the text "null" count as absent). */
        String str(String key) {
            JsonElement e = json().get(key);
            String v = e != null && !e.isJsonNull() ? (e.isJsonPrimitive() ? e.getAsString() : e.toString()) : query.get(key);
            return v == null || v.equals("null") ? "" : v.trim();
        }

        int num(String key, int def) {
            try {
                String v = str(key);
                return v.isEmpty() ? def : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double dbl(String key) {
            try {
                String v = str(key);
                return v.isEmpty() ? 0 : Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
