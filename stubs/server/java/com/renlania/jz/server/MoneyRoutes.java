// Stand-in for the app's backend: coupons, VIP cards and points, the fund password, real-name and official certification, phone change.
package com.renlania.jz.server;

import static com.renlania.jz.server.BackendServer.refuse;
import static com.renlania.jz.server.State.d;
import static com.renlania.jz.server.State.i;
import static com.renlania.jz.server.State.o;
import static com.renlania.jz.server.State.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

/**
 * 钱与身份：优惠券（category 1 抵扣券、2 满减券、3 礼券；source 0 门店、1 平台），会员卡与门店积分（1 积分抵 1 元），
 * 资金密码（已设置时须先短信验证），人脸实名（人脸服务由测试钩子 verifyFace 代替），官方认证申请，换绑手机。
 */
final class MoneyRoutes {
    /** A phone checked by SMS may change the fund password within this time. */
    static final long VERIFIED_MS = 10 * 60 * 1000;

    private MoneyRoutes() {
    }

    static void register(BackendServer s) {
        State st = s.state;
        s.on("POST", "app/103/coupon/list", true, c -> {
            int category = c.num("category", 0), type = c.num("couponType", 0);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject cp : mineSorted(st, c.me())) {
                if (category != 0 && i(cp, "category") != category) continue;
                boolean used = i(cp, "isUsed") == 1, over = expired(cp);
                if (type == 1 && (used || over) || type == 2 && !used || type == 3 && (used || !over)) continue;
                items.add(coupon(st, cp, true));
            }
            return State.page(items, c.num("pageNo", 1), c.num("pageSize", 10));
        });
        s.on("POST", "app/103/coupon/orderCouponList", true, c -> {
            String sid = c.str("storeId");
            SeatRoutes.store(st, sid);
            double subtotal = 0;
            for (JsonObject line : OrderRoutes.lines(st, c.me(), sid, "")) subtotal += d(OrderRoutes.cartItem(st, line), "totalPresentPrice");
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject cp : mineSorted(st, c.me())) {
                if (fits(st, cp, sid, Double.MAX_VALUE)) items.add(coupon(st, cp, subtotal >= d(cp, "contentMoney")));
            }
            return State.page(items, Math.max(c.num("pageNo", 1), 1), c.num("pageSize", 0) > 0 ? c.num("pageSize", 0) : 50);
        });
        s.on("DELETE", "app/103/coupon/{id}/del", true, c -> {
            JsonObject cp = st.find("coupons", "id", c.path.get("id"));
            if (cp == null || !s(cp, "userId").equals(s(c.me(), "id"))) throw refuse("优惠券不存在");
            if (held(st, cp)) throw refuse("该优惠券正用于待支付的订单");
            st.remove("coupons", cp);
            c.msg = "删除成功";
            return c.msg;
        });

        s.on("GET", "app/103/vipCard/vipShow", false, c -> st.db.getAsJsonObject("vipRules").deepCopy());
        s.on("GET", "app/103/vipCard/notBuyVip/{storeId}", false, c -> {
            JsonObject store = SeatRoutes.store(st, c.path.get("storeId"));
            JsonArray list = new JsonArray();
            String picture = "";
            for (JsonObject card : State.objects(store.getAsJsonArray("vipCards"))) {
                if (picture.isEmpty()) picture = s(card, "listPicture");
                if (c.user != null && hasCard(c.user, s(card, "id"))) continue;
                list.add(o("id", s(card, "id"), "listPicture", s(card, "listPicture"), "name", s(card, "name"),
                        "originalPrice", i(card, "originalPrice"), "presentPrice", d(card, "presentPrice"), "synopsis", s(card, "synopsis"),
                        "type", i(card, "type")));
            }
            return o("storeId", s(store, "storeId"), "storeName", s(store, "name"), "vipList", list, "vipPicture", picture.isEmpty() ? s(store, "logo") : picture);
        });
        s.on("POST", "app/103/vipCard/myVipCard", false, c -> {
            int type = c.num("type", 0);
            String sid = c.str("storeId");
            JsonObject me = type == 1 ? c.me() : c.user;
            JsonArray out = new JsonArray();
            for (JsonObject store : st.list("stores")) {
                if (!sid.isEmpty() && !s(store, "storeId").equals(sid)) continue;
                for (JsonObject card : State.objects(store.getAsJsonArray("vipCards"))) {
                    boolean owned = me != null && hasCard(me, s(card, "id"));
                    if (owned != (type == 1)) continue;
                    out.add(o("havePoints", SeatRoutes.fmt(points(me, s(store, "storeId"))), "id", s(card, "id"), "storeId", s(store, "storeId"),
                            "listPicture", s(card, "listPicture"), "storeName", s(store, "name"), "name", s(card, "name"),
                            "originalPrice", d(card, "originalPrice"), "presentPrice", d(card, "presentPrice"), "synopsis", s(card, "synopsis"),
                            "logo", s(store, "logo"), "type", i(card, "type")));
                }
            }
            return out;
        });
        s.on("POST", "app/103/vipCard/mycard", true, c -> {
            JsonArray out = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonObject held : State.objects(c.me().getAsJsonArray("cards"))) {
                if (seen.contains(s(held, "storeId"))) continue;
                seen.add(s(held, "storeId"));
                JsonObject store = st.find("stores", "storeId", s(held, "storeId"));
                JsonObject card = OrderRoutes.goods(store, s(held, "cardId"));
                out.add(o("storeId", s(store, "storeId"), "storeName", s(store, "name"), "logo", s(store, "logo"),
                        "vipPicture", s(card, "picture"), "vipPoints", points(c.me(), s(store, "storeId"))));
            }
            return out;
        });
        s.on("GET", "app/103/store/getVipPoint/{storeId}", true, c -> {
            JsonObject store = SeatRoutes.store(st, c.path.get("storeId"));
            boolean vip = false;
            for (JsonObject held : State.objects(c.me().getAsJsonArray("cards"))) vip |= s(held, "storeId").equals(s(store, "storeId"));
            int id;
            try {
                id = Integer.parseInt(s(store, "storeId"));
            } catch (NumberFormatException e) {
                id = 0;
            }
            return o("isCapitalPassword", !s(c.me(), "capitalPassword").isEmpty(), "storeId", id,
                    "vipPoint", points(c.me(), s(store, "storeId")), "haveVip", vip);
        });

        // ---- fund password ----
        s.on("POST", "app/103/user/isPassword", true, c -> !s(c.me(), "capitalPassword").isEmpty());
        s.on("GET", "app/103/user/updateCapitalPasswordSmsCode", true, c -> {
            st.sendSms(s(c.me(), "phone"));
            c.msg = "验证码已发送";
            return null;
        });
        s.on("POST", "app/103/user/setCapitalPassword", true, c -> {
            JsonObject me = c.me();
            String pwd = c.str("capitalPassword"), phone = s(me, "phone");
            if (!pwd.matches("\\d{6}")) throw refuse("资金密码须为6位数字");
            if (!c.str("phone").isEmpty() && !c.str("phone").equals(phone)) throw refuse("手机号与当前账号不符");
            if (!s(me, "capitalPassword").isEmpty()) {
                Long at = st.verified.get(phone);
                if (at == null || System.currentTimeMillis() - at > VERIFIED_MS) throw refuse("请先完成短信验证");
                st.verified.remove(phone);
            }
            me.addProperty("capitalPassword", hash(s(me, "id"), pwd));
            c.msg = "资金密码设置成功";
            return c.msg;
        });

        // ---- real name ----
        s.on("GET", "app/103/user/verifaceToken", true, c -> {
            JsonObject me = c.me();
            if (i(me, "isAuthFace") == 1) throw refuse("您已完成实名认证");
            String token = UUID.randomUUID().toString().replace("-", "");
            me.addProperty("faceToken", token);
            return token;
        });
        s.on("GET", "app/103/user/checkVeriface", true, c -> {
            JsonObject me = c.me();
            if (i(me, "isAuthFace") == 1) return "已实名认证";
            if (s(me, "faceToken").isEmpty()) throw refuse("请先发起人脸认证");
            if (!me.has("faceDone") || !me.get("faceDone").getAsBoolean()) throw refuse("人脸认证未完成，请重试");
            me.addProperty("isAuthFace", 1);
            me.addProperty("faceToken", "");
            c.msg = "实名认证成功";
            return c.msg;
        });
        s.on("GET", "app/103/certification/certificationStatu", false, c -> st.arr("certificationTypes").deepCopy());
        s.on("POST", "app/103/certification/save", true, c -> {
            JsonObject me = c.me();
            JsonObject type = st.find("certificationTypes", "id", c.str("certificationType"));
            if (type == null) throw refuse("请选择认证类型");
            if (c.str("realName").isEmpty()) throw refuse("请填写真实姓名");
            if (!c.str("phone").matches("1[3-9]\\d{9}")) throw refuse("手机格式不合法");
            if (c.str("synopsis").isEmpty()) throw refuse("请填写简介");
            if (!s(me, "certificationName").isEmpty()) throw refuse("您已完成官方认证");
            for (JsonObject a : st.all("certifications", "userId", s(me, "id"))) if (i(a, "status") == 0) throw refuse("您的认证申请正在审核中");
            st.arr("certifications").add(o("id", st.newId(), "userId", s(me, "id"), "certificationType", s(type, "id"),
                    "certificationName", s(type, "typeName"), "realName", c.str("realName"), "phone", c.str("phone"),
                    "synopsis", c.str("synopsis"), "status", 0, "createTime", State.now()));
            c.msg = "申请已提交，请等待审核";
            return null;
        });

        // ---- phone change ----
        s.on("GET", "app/103/user/updatePhoneSmsCode/{phone}", true, c -> {
            String phone = c.path.get("phone");
            checkNewPhone(st, c.me(), phone);
            st.sendSms(phone);
            c.msg = "验证码已发送";
            return null;
        });
        s.on("POST", "app/103/user/updatePhone", true, c -> {
            String phone = c.str("updatePhone");
            checkNewPhone(st, c.me(), phone);
            String why = st.checkSms(phone, c.str("code"), true);
            if (why != null) throw refuse(why);
            c.me().addProperty("phone", phone);
            c.msg = "手机号已更换";
            return null;
        });
    }

    private static void checkNewPhone(State st, JsonObject me, String phone) {
        if (!phone.matches("1\\d{10}")) throw refuse("手机号格式不正确");
        if (phone.equals(s(me, "phone"))) throw refuse("新手机号不能与当前手机号相同");
        if (st.find("users", "phone", phone) != null) throw refuse("该手机号已被注册");
    }

    // ---- coupons ----

    private static List<JsonObject> mineSorted(State st, JsonObject me) {
        List<JsonObject> l = st.all("coupons", "userId", s(me, "id"));
        l.sort(Comparator.comparing((JsonObject x) -> s(x, "createTime")).reversed());
        return l;
    }

    static String end(JsonObject cp) {
        String t = s(cp, "useEndTime");
        return t.length() == 10 ? t + " 23:59:59" : t;
    }

    static boolean expired(JsonObject cp) {
        return end(cp).compareTo(State.now()) < 0;
    }

    /** Held by an order that is still waiting for payment. */
    static boolean held(State st, JsonObject cp) {
        JsonObject order = st.find("orders", "orderNo", s(cp, "orderNo"));
        return order != null && i(order, "status") == 2;
    }

    /** Unused, in date, free, for this store (or every store) and reached by the amount. */
    static boolean fits(State st, JsonObject cp, String storeId, double amount) {
        return i(cp, "isUsed") == 0 && !expired(cp) && !held(st, cp) && (s(cp, "storeId").isEmpty() || s(cp, "storeId").equals(storeId))
                && amount >= d(cp, "contentMoney");
    }

    static List<JsonObject> usable(State st, JsonObject me, String storeId, double amount) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject cp : st.all("coupons", "userId", s(me, "id"))) if (fits(st, cp, storeId, amount)) l.add(cp);
        return l;
    }

    private static JsonObject coupon(State st, JsonObject cp, boolean canChose) {
        JsonObject store = st.find("stores", "storeId", s(cp, "storeId"));
        return o("category", i(cp, "category"), "contentMoney", i(cp, "contentMoney"), "createTime", s(cp, "createTime"),
                "details", s(cp, "details"), "discountMoney", i(cp, "discountMoney"), "id", s(cp, "id"), "isUsed", i(cp, "isUsed"),
                "source", i(cp, "source"), "storeLogo", store == null ? "" : s(store, "logo"),
                "storeName", store == null ? "全平台通用" : s(store, "name"), "useEndTime", end(cp), "useTime", s(cp, "useTime"),
                "isCanChose", canChose, "isSelect", false);
    }

    // ---- cards and points ----

    static boolean hasCard(JsonObject user, String cardId) {
        for (JsonObject held : State.objects(user.getAsJsonArray("cards"))) if (s(held, "cardId").equals(cardId)) return true;
        return false;
    }

    /** A bought card: the user holds it and gets ten points per yuan paid at its store. */
    static void grantCard(State st, JsonObject user, String storeId, String cardId) {
        if (hasCard(user, cardId)) return;
        if (!user.has("cards")) user.add("cards", new JsonArray());
        user.getAsJsonArray("cards").add(o("cardId", cardId, "storeId", storeId, "time", State.now()));
        JsonObject card = OrderRoutes.goods(st.find("stores", "storeId", storeId), cardId);
        addPoints(st, user, storeId, d(card, "presentPrice") * 10);
    }

    static double points(JsonObject user, String storeId) {
        JsonObject p = user == null ? null : user.getAsJsonObject("points");
        return p != null && p.has(storeId) ? p.get(storeId).getAsDouble() : 0;
    }

    static void addPoints(State st, JsonObject user, String storeId, double n) {
        if (user == null) throw new IllegalArgumentException("no such user");
        if (st.find("stores", "storeId", storeId) == null) throw new IllegalArgumentException("no such store: " + storeId);
        if (!user.has("points")) user.add("points", new JsonObject());
        user.getAsJsonObject("points").addProperty(storeId, State.money(points(user, storeId) + n));
    }

    static String hash(String salt, String pwd) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest((salt + ":" + pwd).getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void checkPassword(JsonObject me, String pwd) {
        if (s(me, "capitalPassword").isEmpty()) throw refuse("请先设置资金密码");
        if (!hash(s(me, "id"), pwd).equals(s(me, "capitalPassword"))) throw refuse("资金密码错误");
    }

    /** The face service's answer for the user's face check (test hook); the next check passes. */
    static void faceDone(State st, String userId) {
        JsonObject u = st.user(userId);
        if (u == null || s(u, "faceToken").isEmpty()) throw new IllegalArgumentException("no face check started for " + userId);
        u.addProperty("faceDone", true);
    }
}
