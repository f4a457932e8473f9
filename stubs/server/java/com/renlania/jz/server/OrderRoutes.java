// Stand-in for the app's backend: goods, cart, settlement, orders, payment signs, reviews and stored drinks.
package com.renlania.jz.server;

import static com.renlania.jz.server.BackendServer.refuse;
import static com.renlania.jz.server.State.d;
import static com.renlania.jz.server.State.i;
import static com.renlania.jz.server.State.money;
import static com.renlania.jz.server.State.o;
import static com.renlania.jz.server.State.s;
import static com.renlania.jz.server.State.strs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 商品、购物车、结算与订单：订单状态 status 1 商家已接单，2 待支付，3 已完成，4 已关闭，5 待商家接单；
 * 订单类型 orderType 0 订桌，1 AA拼单，2 抢座，3 会员卡。支付方式 payWay 1 微信，0 支付宝，2 积分。
 * 微信与支付宝只返回交给其 SDK 的签名串：这里没有支付服务，订单保持未支付，直到测试调用 BackendServer.markPaid。
 */
final class OrderRoutes {
    /** An unpaid order closes after this many minutes. */
    static final long PAY_MINUTES = 15;
    /**
     * KEY is filled once with random bytes when the class loads, and hmac signs with it. A
     * signature made here is therefore good only for this running process, and no WeChat or Alipay
     * SDK or service can verify it. A real merchant backend signs with the merchant key that the
     * payment provider issued.
     */
    private static final byte[] KEY = new byte[32];

    static {
        new SecureRandom().nextBytes(KEY);
    }

    private OrderRoutes() {
    }

    static void register(BackendServer s) {
        State st = s.state;
        BackendServer.Handler list = c -> {
            JsonObject store = SeatRoutes.store(st, c.path.get("storeId"));
            Map<String, JsonObject> classes = new LinkedHashMap<>();
            List<JsonObject> all = State.objects(store.getAsJsonArray("goods"));
            for (JsonObject g : all) {
                if (i(g, "recommend") == 1) addTo(classes, "hot", "热销", 1).getAsJsonArray("goodsList").add(goodsItem(st, store, g, c.user));
            }
            for (JsonObject g : all) if (i(g, "recommend") != 1) addTo(classes, s(g, "typeId"), s(g, "typeName"), 0).getAsJsonArray("goodsList").add(goodsItem(st, store, g, c.user));
            for (JsonObject card : State.objects(store.getAsJsonArray("vipCards"))) {
                addTo(classes, "vip", "会员卡", 11).getAsJsonArray("goodsList").add(goodsItem(st, store, cardGoods(card), c.user));
            }
            if (classes.isEmpty()) throw refuse("当前店铺未添加商品");
            JsonArray goods = new JsonArray();
            for (JsonObject k : classes.values()) {
                int n = 0;
                for (JsonElement g : k.getAsJsonArray("goodsList")) n += i(g.getAsJsonObject(), "number");
                k.addProperty("number", n);
                goods.add(k);
            }
            double necessary = 0;
            JsonObject room = SeatRoutes.room(st, c.path.get("ktvRoomId"));
            if (room != null && s(room, "storeId").equals(s(store, "storeId"))) {
                for (JsonObject line : necessaryLines(store, room)) necessary += d(line, "activityPrice") * i(line, "quantity");
            }
            return o("adUrl", State.array(strs(store, "pictures")), "goods", goods, "logo", s(store, "logo"), "name", s(store, "name"),
                    "storeId", s(store, "storeId"), "synopsis", s(store, "goodsStoreSynopsis"), "discounts", i(store, "discount"),
                    "userCollectionFlag", c.user != null && State.has(c.user, "collect", s(store, "storeId")), "necessaryPrice", money(necessary));
        };
        s.on("GET", "app/103/store/storeGoodsList/{storeId}/{ktvRoomId}/{refreshCode}", false, list);
        s.on("GET", "app/103/store/storeGoodsList/{storeId}/{ktvRoomId}", false, list);
        s.on("GET", "app/103/store/getGoodsInfo/{storeId}/{goodsId}", false, c -> {
            JsonObject store = SeatRoutes.store(st, c.path.get("storeId"));
            JsonObject g = goods(store, c.path.get("goodsId"));
            if (g == null) throw refuse("商品不存在或已下架");
            JsonObject item = goodsItem(st, store, g, c.user);
            JsonArray parts = new JsonArray();
            for (JsonObject p : State.objects(g.getAsJsonArray("setMeal"))) {
                JsonObject pg = goods(store, s(p, "goodsId"));
                parts.add(o("goodsId", s(p, "goodsId"), "goodsName", s(pg, "name"), "number", i(p, "number"),
                        "setMealGoodsId", s(g, "goodsId") + "-" + s(p, "goodsId"), "setMealId", s(g, "goodsId")));
            }
            for (String k : new String[]{"area", "year"}) item.addProperty(k, s(g, k));
            item.addProperty("infoPicture", s(g, "picture"));
            item.addProperty("recommendAdPicture", "");
            item.addProperty("recommendAdStatus", 0);
            item.addProperty("recommendPicture", s(g, "picture"));
            item.addProperty("recommendPictureSort", 0);
            item.addProperty("recommendStatus", i(g, "recommend"));
            item.add("setMealGoodsList", parts);
            return item;
        });

        // ---- cart ----
        s.on("POST", "app/103/cart/save", true, c -> {
            JsonObject me = c.me();
            JsonObject store = SeatRoutes.store(st, c.str("storeId"));
            JsonObject g = goods(store, c.str("goodsId"));
            if (g == null) throw refuse("商品不存在或已下架");
            JsonObject sku = sku(g, c.str("skuCode"));
            if (sku == null) throw refuse("规格不存在");
            if (i(sku, "sellOut") == 1) throw refuse("该商品已售罄");
            int n = Math.max(c.num("number", 1), 1);
            JsonObject line = cartLine(st, me, s(store, "storeId"), s(g, "goodsId"), s(sku, "skuCode"));
            if (i(g, "type") == 11) {
                if (MoneyRoutes.hasCard(me, s(g, "goodsId"))) throw refuse("您已拥有该会员卡");
                if (line != null || n > 1) throw refuse("会员卡每次限购一张");
            }
            if (line == null) {
                line = o("id", st.newId(), "userId", s(me, "id"), "storeId", s(store, "storeId"), "goodsId", s(g, "goodsId"),
                        "skuCode", s(sku, "skuCode"), "number", 0, "createTime", State.now());
                st.arr("carts").add(line);
            }
            line.addProperty("number", i(line, "number") + n);
            c.msg = "已加入购物车";
            return null;
        });
        s.on("POST", "app/103/cart/reduce", true, c -> {
            JsonObject store = SeatRoutes.store(st, c.str("storeId"));
            JsonObject g = goods(store, c.str("goodsId"));
            JsonObject sku = g == null ? null : sku(g, c.str("skuCode"));
            JsonObject line = sku == null ? null : cartLine(st, c.me(), s(store, "storeId"), s(g, "goodsId"), s(sku, "skuCode"));
            if (line == null) throw refuse("购物车中没有该商品");
            int n = i(line, "number") - Math.max(c.num("number", 1), 1);
            if (n <= 0) st.remove("carts", line);
            else line.addProperty("number", n);
            return null;
        });
        s.on("GET", "app/103/cart/listByUser/{storeId}", true, c -> {
            JsonArray out = new JsonArray();
            List<JsonObject> lines = lines(st, c.me(), c.path.get("storeId"), "");
            for (int k = lines.size() - 1; k >= 0; k--) {
                JsonObject item = cartItem(st, lines.get(k));
                if (item != null) out.add(item);
            }
            return out;
        });
        s.on("POST", "app/103/cart/deleteByIds", true, c -> {
            List<String> ids = State.ids(c.str("ids"));
            if (ids.isEmpty()) throw refuse("请选择要删除的商品");
            for (JsonObject line : new ArrayList<>(st.all("carts", "userId", s(c.me(), "id")))) if (ids.contains(s(line, "id"))) st.remove("carts", line);
            c.msg = "删除成功";
            return null;
        });
        s.on("DELETE", "app/103/cart/empty/{storeId}", true, c -> {
            for (JsonObject line : lines(st, c.me(), c.path.get("storeId"), "")) st.remove("carts", line);
            c.msg = "购物车已清空";
            return null;
        });

        // ---- settlement and orders ----
        s.on("POST", "app/103/pay/settlementOrderInfo", true, c -> settlement(st, c, c.str("storeId"), c.str("ids"), c.str("seatCode"), c.str("period"),
                c.str("presetDate"), c.num("field", 0)));
        s.on("GET", "app/103/pay/settlementOrderInfo/{storeId}", true, c -> settlement(st, c, c.path.get("storeId"), "", "", "", "", 0));
        s.on("POST", "app/103/pay/create/order", true, c -> createBean(create(st, c)));
        s.on("POST", "app/103/pay/unified/order", true, c -> {
            JsonObject order = mine(st, c, c.str("orderNo"), true);
            if (!c.str("contactTel").isEmpty()) {
                if (!c.str("contactTel").matches("1[3-9]\\d{9}")) throw refuse("手机格式不合法");
                order.addProperty("contactTel", c.str("contactTel"));
            }
            for (String k : new String[]{"contactName", "remarks"}) if (!c.str(k).isEmpty()) order.addProperty(k, c.str(k));
            return pay(st, c, order, c.num("payWay", -1), c.str("capitalPassword"));
        });
        s.on("POST", "app/103/pay/confirm/order", true, c -> {
            JsonObject order = mine(st, c, c.str("orderNo"), false);
            if (i(order, "status") != 2) throw refuse("订单不是待支付状态");
            if (d(order, "payableAmount") > 0) throw refuse("订单需要支付，请选择支付方式");
            JsonObject p = payment(st, order, "order", 0, c.me());
            complete(st, p, -1);
            c.msg = "下单成功";
            return c.msg;
        });
        s.on("POST", "app/103/pay/continuePay", true, c -> {
            JsonObject p = st.find("payments", "outTradeNo", c.str("outTradeNo"));
            if (p == null || !s(p, "userId").equals(s(c.me(), "id"))) throw refuse("支付单不存在");
            if (i(p, "paid") == 1) throw refuse("该订单已支付");
            JsonObject order = st.find("orders", "orderNo", s(p, "orderNo"));
            expire(st);
            if (s(p, "kind").equals("order") || s(p, "kind").equals("aa")) return pay(st, c, order, c.num("payWay", -1), c.str("capitalPassword"));
            return signOrPoints(st, c, order, p, c.num("payWay", -1), c.str("capitalPassword"));
        });
        s.on("POST", "app/103/pay/unified/add/goods", true, c -> {
            JsonObject order = mine(st, c, c.str("orderNo"), false);
            if (i(order, "status") != 1 && i(order, "status") != 5) throw refuse("只有进行中的订单可以追加商品");
            List<JsonObject> lines = lines(st, c.me(), s(order, "storeId"), "");
            JsonArray goods = new JsonArray();
            List<String> ids = new ArrayList<>();
            double total = 0;
            for (JsonObject line : lines) {
                JsonObject g = orderLine(st, line, "追加");
                if (g == null || i(g, "type") == 11) continue;
                goods.add(g);
                ids.add(s(line, "id"));
                total += d(g, "activityPrice") * i(g, "quantity");
            }
            if (goods.size() == 0) throw refuse("请先选择商品");
            JsonObject p = payment(st, order, "append", money(total), c.me());
            p.add("goods", goods);
            p.add("cartIds", State.array(ids));
            return signOrPoints(st, c, order, p, c.num("payWay", -1), c.str("capitalPassword"));
        });
        s.on("GET", "app/103/pay/occupyseatList", true, c -> {
            JsonObject seat = st.db.getAsJsonObject("occupySeat");
            return o("occupyDesc", s(seat, "desc"), "occupyseatpricedtos", seat.getAsJsonArray("prices").deepCopy());
        });
        s.on("POST", "app/103/pay/unified/add/occupyseat", true, c -> {
            JsonObject order = mine(st, c, c.str("orderNo"), false);
            if ((i(order, "status") != 1 && i(order, "status") != 5) || i(order, "orderType") != 0) throw refuse("只有进行中的订桌订单可以占座");
            JsonObject option = null;
            for (JsonObject x : State.objects(st.db.getAsJsonObject("occupySeat").getAsJsonArray("prices"))) if (s(x, "id").equals(c.str("id"))) option = x;
            if (option == null) throw refuse("请选择占座时长");
            if (c.num("payWay", -1) == 2) throw refuse("占座不支持积分支付");
            JsonObject p = payment(st, order, "occupy", d(option, "price"), c.me());
            p.addProperty("minutes", i(option, "minutes"));
            return signOrPoints(st, c, order, p, c.num("payWay", -1), "");
        });
        s.on("POST", "app/103/pay/purchaseVipCard", true, c -> {
            JsonObject store = SeatRoutes.store(st, c.str("storeId"));
            JsonObject card = null;
            for (JsonObject x : State.objects(store.getAsJsonArray("vipCards"))) if (s(x, "id").equals(c.str("goodsId"))) card = x;
            if (card == null) throw refuse("会员卡不存在");
            if (MoneyRoutes.hasCard(c.me(), s(card, "id"))) throw refuse("您已拥有该会员卡");
            if (c.num("payWay", -1) == 2) throw refuse("会员卡不支持积分购买");
            expire(st);
            JsonObject order = newOrder(st, c.me(), store, 3);
            JsonObject line = goodsLine(cardGoods(card), null, 1, "会员卡");
            order.getAsJsonArray("goods").add(line);
            order.addProperty("seatCode", s(card, "name"));
            amounts(order, 0, "", "");
            st.arr("orders").add(order);
            return pay(st, c, order, c.num("payWay", -1), "");
        });
        s.on("GET", "app/103/pay/cancel/orderCheck/{orderNo}", true, c -> {
            JsonObject order = mine(st, c, c.path.get("orderNo"), false);
            cancellable(order);
            c.msg = "可以取消";
            return i(order, "status") == 2 ? "确定取消该订单吗？" : "订单已支付，取消后将原路退款，确定取消吗？";
        });
        s.on("POST", "app/103/pay/cancel/order", true, c -> {
            JsonObject order = mine(st, c, c.str("orderNo"), false);
            cancellable(order);
            boolean paid = i(order, "paid") == 1;
            if (paid) refund(st, order);
            close(st, order, paid ? "用户取消订单，已退款" : "用户取消订单");
            c.msg = paid ? "订单已取消，款项将原路退回" : "订单已取消";
            return c.msg;
        });
        s.on("POST", "app/103/order/list", true, c -> {
            expire(st);
            int type = c.num("type", 0);
            String name = c.str("storeName");
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject order : orders(st, c.me())) {
                int status = i(order, "status");
                if (type != 0 && status != type && !(type == 1 && status == 5)) continue;
                if (!name.isEmpty() && !s(SeatRoutes.store(st, s(order, "storeId")), "name").contains(name)) continue;
                items.add(listItem(st, order));
            }
            return State.page(items, c.num("pageNo", 1), c.num("pageSize", 10));
        });
        s.on("POST", "app/103/order/listCount", true, c -> {
            expire(st);
            int[] n = new int[6];
            for (JsonObject order : orders(st, c.me())) n[i(order, "status") == 5 ? 1 : i(order, "status")]++;
            JsonArray out = new JsonArray();
            for (int k = 1; k <= 4; k++) out.add(o("status", k, "count", n[k]));
            return out;
        });
        s.on("GET", "app/103/order/{orderNo}/info", true, c -> {
            expire(st);
            JsonObject order = st.find("orders", "orderNo", c.path.get("orderNo"));
            if (order == null || i(order, "deleted") == 1 || !(s(order, "userId").equals(s(c.me(), "id")) || AaRoutes.memberOf(st, order, c.me()))) {
                throw refuse("订单不存在");
            }
            return detail(st, order, c.me(), true);
        });
        s.on("GET", "app/103/order/{orderNo}/shareInfo", false, c -> {
            expire(st);
            JsonObject order = st.find("orders", "orderNo", c.path.get("orderNo"));
            if (order == null || i(order, "deleted") == 1) throw refuse("订单不存在");
            return detail(st, order, c.user, false);
        });
        s.on("DELETE", "app/103/order/{orderNo}/del", true, c -> {
            expire(st);
            JsonObject order = mine(st, c, c.path.get("orderNo"), false);
            if (i(order, "status") != 3 && i(order, "status") != 4) throw refuse("只能删除已完成或已关闭的订单");
            order.addProperty("deleted", 1);
            c.msg = "删除成功";
            return null;
        });
        s.on("GET", "app/103/order/reminder/{id}", true, c -> {
            JsonObject order = mine(st, c, c.path.get("id"), false);
            if (i(order, "status") != 5) throw refuse("只有待商家接单的订单可以催单");
            long last = order.has("remindAt") ? order.get("remindAt").getAsLong() : 0;
            if (System.currentTimeMillis() - last < 5 * 60 * 1000) throw refuse("已催过单，请5分钟后再试");
            order.addProperty("remindAt", System.currentTimeMillis());
            c.msg = "已提醒商家尽快接单";
            return c.msg;
        });
        s.on("POST", "app/103/order/inventoryWine", true, c -> {
            String name = c.str("storeName");
            Map<String, List<JsonObject>> byStore = new LinkedHashMap<>();
            double asset = 0;
            List<JsonObject> wines = st.all("wines", "userId", s(c.me(), "id"));
            wines.sort(Comparator.comparing((JsonObject w) -> s(w, "createTime")).reversed());
            for (JsonObject w : wines) {
                if (daysLeft(w) < 0) continue;
                JsonObject store = st.find("stores", "storeId", s(w, "storeId"));
                if (!name.isEmpty() && !s(store, "name").contains(name)) continue;
                byStore.computeIfAbsent(s(w, "storeId"), k -> new ArrayList<>()).add(w);
                for (JsonObject g : State.objects(w.getAsJsonArray("goods"))) asset += d(g, "activityPrice") * i(g, "quantity");
            }
            List<JsonObject> items = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> e : byStore.entrySet()) {
                JsonArray times = new JsonArray();
                double sum = 0;
                for (JsonObject w : e.getValue()) {
                    JsonArray goods = new JsonArray();
                    for (JsonObject g : State.objects(w.getAsJsonArray("goods"))) {
                        goods.add(o("goodsName", s(g, "goodsName"), "numStr", "x" + i(g, "quantity"), "picture", s(g, "goodsPicture")));
                        sum += d(g, "activityPrice") * i(g, "quantity");
                    }
                    times.add(o("appInventoryWineGoodsItems", goods, "timeRemaining", daysLeft(w), "timeStr", s(w, "createTime").substring(0, 10)));
                }
                JsonObject store = st.find("stores", "storeId", e.getKey());
                items.add(o("storeId", e.getKey(), "storeName", s(store, "name"), "cumulate", SeatRoutes.fmt(money(sum)), "appInventoryWineTimeItems", times));
            }
            return o("asset", SeatRoutes.fmt(money(asset)), "inventoryWineItemList", State.page(items, c.num("pageNo", 1), c.num("pageSize", 10)));
        });
        s.on("PUT", "app/103/order/applyWine/{orderNo}", true, c -> {
            JsonObject order = mine(st, c, c.path.get("orderNo"), false);
            int w = wineState(order);
            if (w == 2) throw refuse("该订单已存酒");
            if (w != 1) throw refuse("该订单暂不能存酒");
            JsonArray goods = new JsonArray();
            for (JsonObject g : State.objects(order.getAsJsonArray("goods"))) if (i(g, "type") != 11) goods.add(g.deepCopy());
            st.arr("wines").add(o("id", st.newId(), "userId", s(c.me(), "id"), "storeId", s(order, "storeId"), "orderNo", s(order, "orderNo"),
                    "goods", goods, "createTime", State.now(), "days", 30));
            order.addProperty("wine", 2);
            c.msg = "已申请存酒，请在门店确认";
            return null;
        });

        // ---- reviews ----
        s.on("POST", "app/103//evaluation/apiList", false, c -> {
            JsonObject l = st.db.getAsJsonObject("evaluationLabels");
            return o("apply", i(l, "apply"), "aveRange", "", "aveRangeList", new JsonArray(), "id", s(l, "id"),
                    "pag", String.join(",", strs(l, "labels")), "pagList", l.getAsJsonArray("labels").deepCopy());
        });
        s.on("POST", "app/103/appraise/save", true, c -> {
            JsonObject order = mine(st, c, c.str("orderNo"), false);
            if (i(order, "status") != 3) throw refuse("订单完成后才能评价");
            if (i(order, "isComment") == 1) throw refuse("该订单已评价");
            int level = c.num("appraiseLevel", 0);
            if (level < 1 || level > 5) throw refuse("请为本次消费打分");
            if (c.str("content").isEmpty()) throw refuse("请填写评价内容");
            List<String> pics = State.ids(c.str("appraisePicture"));
            st.arr("appraises").add(o("id", st.newId(), "storeId", s(order, "storeId"), "orderNo", s(order, "orderNo"), "orderId", s(order, "orderNo"),
                    "userId", s(c.me(), "id"), "appraiseLevel", level, "content", c.str("content"), "isAnonymous", c.num("isAnonymous", 0),
                    "labels", String.join(",", State.ids(c.str("labels"))), "appraisePicture", String.join(",", pics),
                    "appraiseType", c.num("appraiseType", 1), "isShow", c.num("isShow", 0), "status", level >= 4 ? 3 : level >= 2 ? 2 : 1,
                    "reply", "", "createTime", State.now(), "likeUserIds", new JsonArray(), "comments", new JsonArray()));
            order.addProperty("isComment", 1);
            c.msg = "评价成功";
            return null;
        });
        s.on("POST", "app/103/appraise/fabulous", true, c -> {
            JsonObject a = st.find("appraises", "id", c.str("appraiseId"));
            if (a == null) throw refuse("评价不存在");
            boolean on = State.toggle(a, "likeUserIds", s(c.me(), "id"));
            c.msg = on ? "点赞成功" : "已取消点赞";
            return null;
        });
        s.on("POST", "app/103/appraise/fabulousComment", true, c -> {
            JsonObject found = null;
            for (JsonObject a : st.list("appraises")) {
                for (JsonObject x : State.objects(a.getAsJsonArray("comments"))) if (s(x, "id").equals(c.str("appraiseCommentId"))) found = x;
            }
            if (found == null) throw refuse("评论不存在");
            boolean on = State.toggle(found, "likeUserIds", s(c.me(), "id"));
            c.msg = on ? "点赞成功" : "已取消点赞";
            return null;
        });
        s.on("POST", "app/103/appraise/saveComment", true, c -> {
            JsonObject a = st.find("appraises", "id", c.str("appraiseId"));
            if (a == null) throw refuse("评价不存在");
            if (c.str("comment").isEmpty()) throw refuse("请输入回复内容");
            if (!a.has("comments")) a.add("comments", new JsonArray());
            a.getAsJsonArray("comments").add(o("id", st.newId(), "appraiseId", s(a, "id"), "userId", s(c.me(), "id"),
                    "master", c.str("master").isEmpty() ? s(a, "userId") : c.str("master"), "comment", c.str("comment"),
                    "parentsId", "", "createTime", State.now(), "likeUserIds", new JsonArray()));
            c.msg = "回复成功";
            return null;
        });
    }

    // ---- goods ----

    private static JsonObject addTo(Map<String, JsonObject> classes, String key, String name, int type) {
        return classes.computeIfAbsent(key, k -> o("goodsList", new JsonArray(), "number", 0, "type", type, "typeName", name));
    }

    /** A VIP card sold in the store, shaped as goods of type 11. */
    static JsonObject cardGoods(JsonObject card) {
        return o("goodsId", s(card, "id"), "typeId", "vip", "typeName", "会员卡", "name", s(card, "name"), "type", 11,
                "originalPrice", d(card, "originalPrice"), "presentPrice", d(card, "presentPrice"), "picture", s(card, "listPicture"),
                "synopsis", s(card, "synopsis"), "recommend", 0);
    }

    /** The store's goods (or VIP card as goods) with that id, or null. */
    static JsonObject goods(JsonObject store, String goodsId) {
        if (store == null) return null;
        for (JsonObject g : State.objects(store.getAsJsonArray("goods"))) if (s(g, "goodsId").equals(goodsId)) return g;
        for (JsonObject card : State.objects(store.getAsJsonArray("vipCards"))) if (s(card, "id").equals(goodsId)) return cardGoods(card);
        return null;
    }

    static List<JsonObject> skus(JsonObject g) {
        List<JsonObject> l = State.objects(g.getAsJsonArray("skus"));
        if (l.isEmpty()) {
            l.add(o("skuCode", s(g, "goodsId") + "-1", "specName", i(g, "type") == 11 ? "会员卡" : "标准",
                    "originalPrice", d(g, "originalPrice"), "presentPrice", d(g, "presentPrice")));
        }
        return l;
    }

    /** The goods' spec with that code; the first one when the code is empty. */
    static JsonObject sku(JsonObject g, String code) {
        for (JsonObject k : skus(g)) if (code.isEmpty() || s(k, "skuCode").equals(code)) return k;
        return null;
    }

    static JsonObject cartLine(State st, JsonObject user, String storeId, String goodsId, String skuCode) {
        for (JsonObject l : st.all("carts", "userId", s(user, "id"))) {
            if (s(l, "storeId").equals(storeId) && s(l, "goodsId").equals(goodsId) && s(l, "skuCode").equals(skuCode)) return l;
        }
        return null;
    }

    static JsonObject goodsItem(State st, JsonObject store, JsonObject g, JsonObject user) {
        JsonArray skus = new JsonArray();
        int total = 0;
        for (JsonObject k : skus(g)) {
            JsonObject line = user == null ? null : cartLine(st, user, s(store, "storeId"), s(g, "goodsId"), s(k, "skuCode"));
            int n = line == null ? 0 : i(line, "number");
            total += n;
            skus.add(o("goodsId", s(g, "goodsId"), "number", n, "originalPrice", d(k, "originalPrice"), "presentPrice", d(k, "presentPrice"),
                    "statisticalPrice", d(k, "presentPrice"), "skuCode", s(k, "skuCode"), "skuId", s(k, "skuCode"), "specName", s(k, "specName"),
                    "storeId", s(store, "storeId"), "sellOut", i(k, "sellOut"), "necessaryNum", 0));
        }
        double parts = 0;
        for (JsonObject p : State.objects(g.getAsJsonArray("setMeal"))) parts += d(goods(store, s(p, "goodsId")), "presentPrice") * i(p, "number");
        return o("category", i(g, "type"), "goodsId", s(g, "goodsId"), "goodsSort", 0, "listPicture", s(g, "picture"), "name", s(g, "name"),
                "number", total, "originalPrice", d(g, "originalPrice"), "presentPrice", d(g, "presentPrice"), "skuList", skus,
                "storeId", s(store, "storeId"), "synopsis", s(g, "synopsis"), "type", i(g, "type"),
                "isFold", parts > d(g, "presentPrice") ? 1 : 0, "statisticalPrice", d(g, "presentPrice"), "putAway", 1);
    }

    /** The user's cart lines at the store; only those named in ids when ids is not empty. */
    static List<JsonObject> lines(State st, JsonObject user, String storeId, String ids) {
        List<String> want = State.ids(ids);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject line : st.all("carts", "userId", s(user, "id"))) {
            if (s(line, "storeId").equals(storeId) && (want.isEmpty() || want.contains(s(line, "id")))) l.add(line);
        }
        return l;
    }

    static JsonObject cartItem(State st, JsonObject line) {
        JsonObject store = st.find("stores", "storeId", s(line, "storeId"));
        JsonObject g = goods(store, s(line, "goodsId"));
        JsonObject k = g == null ? null : sku(g, s(line, "skuCode"));
        if (k == null) return null;
        int n = i(line, "number");
        return o("goodsId", s(g, "goodsId"), "goodsName", s(g, "name"), "goodsType", i(g, "type"), "id", s(line, "id"),
                "listPicture", s(g, "picture"), "number", n, "originalPrice", d(k, "originalPrice"), "presentPrice", d(k, "presentPrice"),
                "skuCode", s(k, "skuCode"), "specName", s(k, "specName"), "storeId", s(line, "storeId"), "synopsis", s(g, "synopsis"),
                "totalOriginalPrice", money(d(k, "originalPrice") * n), "totalPresentPrice", money(d(k, "presentPrice") * n),
                "userId", s(line, "userId"), "isSelect", false, "isDeleteSelect", false);
    }

    static JsonObject goodsLine(JsonObject g, JsonObject sku, int n, String group) {
        JsonObject k = sku == null ? sku(g, "") : sku;
        return o("goodsId", s(g, "goodsId"), "goodsName", s(g, "name"), "goodsPicture", s(g, "picture"), "synopsis", s(g, "synopsis"),
                "skuCode", s(k, "skuCode"), "specName", s(k, "specName"), "quantity", n, "activityPrice", d(k, "presentPrice"),
                "originalPrice", d(k, "originalPrice"), "type", i(g, "type"), "group", group, "createTime", State.now());
    }

    /** A cart line as an order line, or null when its goods are gone. */
    static JsonObject orderLine(State st, JsonObject line, String group) {
        JsonObject g = goods(st.find("stores", "storeId", s(line, "storeId")), s(line, "goodsId"));
        JsonObject k = g == null ? null : sku(g, s(line, "skuCode"));
        return k == null ? null : goodsLine(g, k, i(line, "number"), group);
    }

    /** The goods every booking of the KTV room includes. */
    static List<JsonObject> necessaryLines(JsonObject store, JsonObject room) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : room.getAsJsonArray("ncsGoods")) {
            JsonObject g = goods(store, e.getAsJsonArray().get(0).getAsString());
            if (g != null) l.add(goodsLine(g, null, e.getAsJsonArray().get(1).getAsInt(), "必选套餐"));
        }
        return l;
    }

    // ---- settlement ----

    /** What is booked: seat or room, the minimum spend, capacity, latest arrival and snacks. */
    private static JsonObject place(State st, JsonObject store, String seatCode, String period, String presetDate, int field, boolean check) {
        JsonObject p = o("minConsumption", 0.0, "numberOfPeople", 0, "latest", "", "snacks", new JsonArray(), "seatCode", seatCode, "ktvRoomId", "", "period", "");
        if (seatCode.isEmpty()) return p;
        LocalDate day = SeatRoutes.date(presetDate);
        if (i(store, "storeLocation") == 3) {
            JsonObject room = SeatRoutes.room(st, seatCode);
            if (room == null || !s(room, "storeId").equals(s(store, "storeId"))) throw refuse("包间不存在");
            JsonArray slot = SeatRoutes.slot(room, period);
            if (slot == null) throw refuse("请选择包间时段");
            if (check && !SeatRoutes.free(st, room, day, slot, field)) throw refuse("该时段的包间已订满");
            p.addProperty("minConsumption", slot.get(4).getAsDouble());
            p.addProperty("numberOfPeople", i(room, "capacity"));
            p.addProperty("latest", slot.get(3).getAsString());
            p.addProperty("seatCode", s(room, "roomTypeName"));
            p.addProperty("ktvRoomId", s(room, "roomTypeId"));
            p.addProperty("period", period);
            for (String n : strs(room, "snacks")) p.getAsJsonArray("snacks").add(o("name", n, "num", 1));
            return p;
        }
        JsonObject map = SeatRoutes.seatMap(st, s(store, "storeId"));
        JsonObject seat = map == null ? null : SeatRoutes.seatOf(map, seatCode);
        if (seat == null) throw refuse("座位不存在");
        if (check && SeatRoutes.attribute(st, store, map, seat, day, field) != 2) throw refuse("该座位已被预订或暂不可订");
        p.addProperty("minConsumption", SeatRoutes.price(seat, day));
        p.addProperty("numberOfPeople", i(seat, "people"));
        p.addProperty("latest", s(map, "latest"));
        for (String n : strs(map, "snacks")) p.getAsJsonArray("snacks").add(o("name", n, "num", 1));
        return p;
    }

    private static JsonObject settlement(State st, BackendServer.Call c, String storeId, String ids, String seatCode, String period,
                                         String presetDate, int field) {
        JsonObject store = SeatRoutes.store(st, storeId);
        JsonObject place = place(st, store, seatCode, period, presetDate, field, false);
        JsonArray cart = new JsonArray();
        double subtotal = 0;
        for (JsonObject line : lines(st, c.me(), storeId, ids)) {
            JsonObject item = cartItem(st, line);
            if (item == null) continue;
            cart.add(item);
            subtotal += d(item, "totalPresentPrice");
        }
        JsonObject room = SeatRoutes.room(st, s(place, "ktvRoomId"));
        if (room != null) {
            for (JsonObject g : necessaryLines(store, room)) {
                double t = d(g, "activityPrice") * i(g, "quantity");
                cart.add(o("goodsId", s(g, "goodsId"), "goodsName", s(g, "goodsName"), "goodsType", i(g, "type"), "id", "",
                        "listPicture", s(g, "goodsPicture"), "number", i(g, "quantity"), "originalPrice", d(g, "originalPrice"),
                        "presentPrice", d(g, "activityPrice"), "skuCode", s(g, "skuCode"), "specName", s(g, "specName"), "storeId", storeId,
                        "synopsis", "必选套餐", "totalOriginalPrice", money(d(g, "originalPrice") * i(g, "quantity")), "totalPresentPrice", money(t),
                        "userId", s(c.me(), "id"), "isSelect", false, "isDeleteSelect", false));
                subtotal += t;
            }
        }
        double best = 0;
        for (JsonObject cp : MoneyRoutes.usable(st, c.me(), storeId, subtotal)) if (i(cp, "source") == 0) best = Math.max(best, d(cp, "discountMoney"));
        String[] ll = s(store, "lonlat").split(",");
        return o("endTime", s(store, "endTime"), "lat", Double.parseDouble(ll[1]), "lon", Double.parseDouble(ll[0]),
                "minConsumption", d(place, "minConsumption"), "numberOfPeople", String.valueOf(i(place, "numberOfPeople")),
                "seatCode", s(place, "seatCode"), "seatLatestReservationTime", s(place, "latest"), "shopCartList", cart,
                "snacksList", place.get("snacks"), "specialOffers", SeatRoutes.fmt(best), "startTime", s(store, "startTime"),
                "storeGoodRate", StoreRoutes.applauseRate(st, store), "storeId", storeId, "storeLogo", s(store, "logo"),
                "storeName", s(store, "name"), "storeScore", StoreRoutes.score(st, store), "storeSynopsis", s(store, "synopsis"),
                "subtotal", String.format("%.2f", money(subtotal)), "trustAddress", s(store, "trustAddress"),
                "distance", State.kmText(State.km(d(c.me(), "lat"), d(c.me(), "lon"), s(store, "lonlat"))),
                "customerServicePhoneList", State.array(strs(store, "phones")));
    }

    // ---- orders ----

    static JsonObject newOrder(State st, JsonObject user, JsonObject store, int orderType) {
        long now = System.currentTimeMillis();
        return o("orderNo", "JZ" + st.newId(), "userId", s(user, "id"), "storeId", s(store, "storeId"), "orderType", orderType,
                "storeLocation", i(store, "storeLocation"), "status", 2, "paid", 0, "createTime", State.now(), "closedAt", now + PAY_MINUTES * 60000,
                "presetDate", "", "seatCode", "", "ktvRoomId", "", "period", "", "field", 0, "contactName", s(user, "name"),
                "contactTel", s(user, "phone"), "remarks", "", "goods", new JsonArray(), "minAmount", 0, "seatCapacity", 0, "retentionTime", "",
                "closedReason", "", "outTradeNo", "", "smsCode", "", "couponIds", new JsonArray(), "roomNo", "", "wine", 0, "haveStation", 0,
                "occupyMinutes", 0, "isComment", 0, "deleted", 0);
    }

    /** Fills the money fields from the goods and the coupon discount. */
    static void amounts(JsonObject order, double coupon, String appDetails, String storeDetails) {
        double total = 0, special = 0;
        for (JsonObject g : State.objects(order.getAsJsonArray("goods"))) {
            total += d(g, "activityPrice") * i(g, "quantity");
            special += (d(g, "originalPrice") - d(g, "activityPrice")) * i(g, "quantity");
        }
        order.addProperty("orderAmount", money(total));
        order.addProperty("discountFee", money(special));
        order.addProperty("couponAmount", money(coupon));
        order.addProperty("payableAmount", money(Math.max(total - coupon, 0)));
        order.addProperty("appDetails", appDetails);
        order.addProperty("storeDetails", storeDetails);
    }

    private static JsonObject create(State st, BackendServer.Call c) {
        expire(st);
        JsonObject me = c.me();
        JsonObject store = SeatRoutes.store(st, c.str("storeId"));
        int type = c.num("orderType", 0);
        if (type == 3) throw refuse("会员卡请在会员卡页面购买");
        if (type == 1) return AaRoutes.placeOrder(st, me, AaRoutes.collage(st, c.str("roomNo")));
        String tel = c.str("contactTel");
        if (!tel.isEmpty() && !tel.matches("1[3-9]\\d{9}")) throw refuse("手机格式不合法");
        JsonObject order = newOrder(st, me, store, type);
        JsonObject queue = null;
        if (type == 2) {
            queue = SeatRoutes.mine(st, me, s(store, "storeId"), 2);
            if (queue == null) throw refuse("请先抢座");
            JsonObject old = st.find("orders", "orderNo", s(queue, "orderNo"));
            if (old != null && i(old, "status") != 4) throw refuse("订单进行中，请勿重复下单");
            order.addProperty("presetDate", State.today().format(State.DAY));
        } else {
            String seat = c.str("ktvRoomId").isEmpty() ? c.str("seatCode") : c.str("ktvRoomId");
            if (seat.isEmpty()) throw refuse(i(store, "storeLocation") == 3 ? "请选择包间" : "请选择座位");
            int field = c.num("field", 0);
            JsonObject place = place(st, store, seat, c.str("period"), c.str("presetDate"), field, true);
            for (String k : new String[]{"seatCode", "ktvRoomId", "period"}) order.addProperty(k, s(place, k));
            order.addProperty("presetDate", c.str("presetDate"));
            order.addProperty("field", field);
            order.addProperty("minAmount", d(place, "minConsumption"));
            order.addProperty("seatCapacity", i(place, "numberOfPeople"));
            order.addProperty("retentionTime", s(place, "latest"));
            order.add("snacks", place.get("snacks"));
            JsonObject room = SeatRoutes.room(st, s(place, "ktvRoomId"));
            if (room != null) for (JsonObject g : necessaryLines(store, room)) order.getAsJsonArray("goods").add(g);
        }
        List<JsonObject> used = lines(st, me, s(store, "storeId"), c.str("cartIds"));
        for (JsonObject line : used) {
            JsonObject g = orderLine(st, line, "首次下单");
            if (g != null) order.getAsJsonArray("goods").add(g);
        }
        if (order.getAsJsonArray("goods").size() == 0) throw refuse("请先选择商品");
        amounts(order, 0, "", "");
        applyCoupons(st, me, order, c.str("userCouponIds"));
        if (type == 2) {
            double least = d(SeatRoutes.seatMap(st, s(store, "storeId")), "vieMoney");
            if (d(order, "orderAmount") < least) throw refuse("抢座需点满¥" + SeatRoutes.fmt(least) + "的酒水");
        } else if (d(order, "payableAmount") < d(order, "minAmount")) {
            throw refuse("对不起，您选购的商品总额不满足最低消费¥" + SeatRoutes.fmt(d(order, "minAmount")));
        }
        for (String k : new String[]{"contactName", "remarks"}) if (!c.str(k).isEmpty()) order.addProperty(k, c.str(k));
        if (!tel.isEmpty()) order.addProperty("contactTel", tel);
        for (JsonObject line : used) st.remove("carts", line);
        for (JsonElement id : order.getAsJsonArray("couponIds")) st.find("coupons", "id", id.getAsString()).addProperty("orderNo", s(order, "orderNo"));
        if (queue != null) queue.addProperty("orderNo", s(order, "orderNo"));
        st.arr("orders").add(order);
        c.msg = "下单成功";
        return order;
    }

    /** Checks the chosen coupons (at most one per source) against the order and takes their discount. */
    private static void applyCoupons(State st, JsonObject me, JsonObject order, String ids) {
        double cut = 0;
        StringBuilder app = new StringBuilder(), shop = new StringBuilder();
        boolean[] source = new boolean[2];
        JsonArray held = new JsonArray();
        for (String id : State.ids(ids)) {
            JsonObject cp = st.find("coupons", "id", id);
            if (cp == null || !s(cp, "userId").equals(s(me, "id"))) throw refuse("优惠券不存在");
            if (!MoneyRoutes.fits(st, cp, s(order, "storeId"), d(order, "orderAmount"))) throw refuse("优惠券" + s(cp, "details") + "不满足使用条件");
            int src = i(cp, "source") == 0 ? 0 : 1;
            if (source[src]) throw refuse("同类优惠券每单只能用一张");
            source[src] = true;
            if (i(cp, "category") != 3) cut += d(cp, "discountMoney");
            String text = i(cp, "category") == 3 ? s(cp, "details") : "-¥" + SeatRoutes.fmt(d(cp, "discountMoney"));
            (src == 0 ? shop : app).append(text);
            held.add(id);
        }
        order.add("couponIds", held);
        amounts(order, cut, app.toString(), shop.toString());
    }

    static JsonObject createBean(JsonObject order) {
        return o("changeSeatTime", "", "closed", i(order, "status") == 4 ? 1 : 0, "closedReason", s(order, "closedReason"),
                "couponAmount", s(order, "couponAmount"), "createBy", s(order, "userId"), "createTime", s(order, "createTime"),
                "discountFee", s(order, "discountFee"), "id", s(order, "orderNo"), "minAmount", s(order, "minAmount"),
                "orderAmount", s(order, "orderAmount"), "orderNo", s(order, "orderNo"), "orderSource", 0, "orderType", i(order, "orderType"),
                "paid", s(order, "paid"), "paidAmount", order.has("paidAmount") ? s(order, "paidAmount") : "0", "paidTime", s(order, "paidTime"),
                "payableAmount", s(order, "payableAmount"), "presetDate", s(order, "presetDate"), "refunded", i(order, "refunded"),
                "refundedAmount", order.has("refundedAmount") ? s(order, "refundedAmount") : "0", "refundedTime", s(order, "refundedTime"),
                "remarks", s(order, "remarks"), "retentionTime", s(order, "retentionTime"), "seatCapacity", s(order, "seatCapacity"),
                "seatCode", s(order, "seatCode"), "started", 0, "startedTime", "", "status", i(order, "status"), "storeId", s(order, "storeId"),
                "storeLog", "", "storeName", "");
    }

    /** The signed-in user's own order; open asks for one that is still unpaid. */
    private static JsonObject mine(State st, BackendServer.Call c, String orderNo, boolean open) {
        expire(st);
        JsonObject order = st.find("orders", "orderNo", orderNo);
        boolean member = order != null && open && AaRoutes.memberOf(st, order, c.me());
        if (order == null || i(order, "deleted") == 1 || !(s(order, "userId").equals(s(c.me(), "id")) || member)) throw refuse("订单不存在");
        if (open && i(order, "status") == 4) throw refuse("订单已关闭：" + s(order, "closedReason"));
        if (open && i(order, "status") != 2) throw refuse("该订单已支付");
        return order;
    }

    static List<JsonObject> orders(State st, JsonObject user) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject order : st.list("orders")) {
            if (i(order, "deleted") == 0 && (s(order, "userId").equals(s(user, "id")) || AaRoutes.memberOf(st, order, user))) l.add(order);
        }
        l.sort(Comparator.comparing((JsonObject x) -> s(x, "createTime")).reversed());
        return l;
    }

    private static void cancellable(JsonObject order) {
        int status = i(order, "status"), type = i(order, "orderType");
        if (status == 3 || status == 4) throw refuse("订单已完成或已关闭，不能取消");
        if (status != 2 && (type == 1 || type == 2)) throw refuse("拼单和抢座订单支付后不能取消");
        if (status != 2 && type == 3) throw refuse("会员卡购买后不能取消");
    }

    /** Closes all unpaid orders whose time to pay has run out. */
    static void expire(State st) {
        long now = System.currentTimeMillis();
        for (JsonObject order : st.list("orders")) {
            if (i(order, "status") == 2 && order.get("closedAt").getAsLong() < now) close(st, order, "订单超时未支付");
        }
    }

    static void close(State st, JsonObject order, String reason) {
        order.addProperty("status", 4);
        order.addProperty("closedReason", reason);
        for (JsonObject cp : st.all("coupons", "orderNo", s(order, "orderNo"))) if (i(cp, "isUsed") == 0) cp.addProperty("orderNo", "");
        for (JsonObject p : st.all("payments", "orderNo", s(order, "orderNo"))) if (i(p, "paid") == 0) p.addProperty("paid", -1);
        AaRoutes.orderClosed(st, order);
    }

    private static void refund(State st, JsonObject order) {
        double back = 0;
        for (JsonObject p : st.all("payments", "orderNo", s(order, "orderNo"))) {
            if (i(p, "paid") != 1) continue;
            back += d(p, "amount");
            if (i(p, "payWay") == 2) MoneyRoutes.addPoints(st, st.user(s(p, "userId")), s(order, "storeId"), d(p, "amount"));
        }
        order.addProperty("refunded", 1);
        order.addProperty("refundedAmount", money(back));
        order.addProperty("refundedTime", State.now());
    }

    // ---- payment ----

    /** The pending payment of this kind for the order and payer, or a new one. */
    static JsonObject payment(State st, JsonObject order, String kind, double amount, JsonObject payer) {
        for (JsonObject p : st.all("payments", "orderNo", s(order, "orderNo"))) {
            if (i(p, "paid") == 0 && s(p, "kind").equals(kind) && s(p, "userId").equals(s(payer, "id"))) {
                p.addProperty("amount", amount);
                return p;
            }
        }
        JsonObject p = o("outTradeNo", "T" + st.newId(), "orderNo", s(order, "orderNo"), "userId", s(payer, "id"), "kind", kind,
                "amount", amount, "payWay", -1, "paid", 0, "createTime", State.now());
        st.arr("payments").add(p);
        return p;
    }

    /** Pays the order (an AA member pays only their share) by points, or returns what the WeChat or Alipay SDK is handed. */
    private static String pay(State st, BackendServer.Call c, JsonObject order, int payWay, String password) {
        JsonObject me = c.me();
        if (i(order, "orderType") == 1) {
            double share = AaRoutes.share(st, order, me);
            if (share <= 0) throw refuse("您在本次拼单中无需支付或已支付");
            return signOrPoints(st, c, order, payment(st, order, "aa", share, me), payWay, password);
        }
        if (!s(order, "userId").equals(s(me, "id"))) throw refuse("订单不存在");
        JsonObject p = payment(st, order, "order", d(order, "payableAmount"), me);
        order.addProperty("outTradeNo", s(p, "outTradeNo"));
        return signOrPoints(st, c, order, p, payWay, password);
    }

    private static String signOrPoints(State st, BackendServer.Call c, JsonObject order, JsonObject p, int payWay, String password) {
        if (payWay == 2) {
            JsonObject me = c.me();
            MoneyRoutes.checkPassword(me, password);
            double have = MoneyRoutes.points(me, s(order, "storeId"));
            if (have < d(p, "amount")) throw refuse("积分不足，当前可用" + SeatRoutes.fmt(have));
            MoneyRoutes.addPoints(st, me, s(order, "storeId"), -d(p, "amount"));
            complete(st, p, 2);
            c.msg = "支付成功";
            return c.msg;
        }
        if (payWay != 0 && payWay != 1) throw refuse("不支持的支付方式");
        p.addProperty("payWay", payWay);
        c.msg = "请在" + (payWay == 1 ? "微信" : "支付宝") + "中完成支付";
        return sign(p, payWay, s(SeatRoutes.store(st, s(order, "storeId")), "name"));
    }

    /** The order string the Alipay SDK takes (payWay 0), or the WeChat PayReq fields as JSON (payWay 1). */
    static String sign(JsonObject p, int payWay, String subject) {
        String no = s(p, "outTradeNo"), amount = String.format("%.2f", d(p, "amount"));
        String nonce = Long.toHexString(new SecureRandom().nextLong());
        long ts = System.currentTimeMillis() / 1000;
        if (payWay == 1) {
            // This prepay id is built from the trade number, and WeChat's unified-order API is
            // never called. A real backend gets the prepay id back from that API.
            String prepay = "wx" + no;
            // WeChat signs the PayReq fields with the merchant's API key. This stub signs them
            // with hmac and the process-random KEY, so the result only has the field layout that
            // WXPay expects and will not pass a real payment.
            String base = "appid=wx-standin&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000109&prepayid=" + prepay + "&timestamp=" + ts;
            return BackendServer.GSON.toJson(o("appid", "wx-standin", "partnerid", "1900000109", "prepayid", prepay, "noncestr", nonce,
                    "timestamp", String.valueOf(ts), "package", "Sign=WXPay", "sign", hmac(base)));
        }
        String biz = BackendServer.GSON.toJson(o("out_trade_no", no, "total_amount", amount, "subject", subject, "product_code", "QUICK_MSECURITY_PAY"));
        // An Alipay app-pay order string is signed by the merchant with RSA2, and sign_type says
        // so. This stub writes HMAC-SHA256 as the sign_type, signs with the random KEY, and leaves
        // the values (including the raw biz_content JSON) unencoded. The string only has the shape
        // that the Alipay SDK takes.
        String base = "app_id=standin&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=HMAC-SHA256&timestamp="
                + State.now() + "&version=1.0";
        return base + "&sign=" + hmac(base);
    }

    private static String hmac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
            StringBuilder b = new StringBuilder();
            for (byte x : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02X", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Settles open payments by trade number, or all open payments of an order (test hook). */
    static void settle(State st, String no) {
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject p : st.list("payments")) if (i(p, "paid") == 0 && (s(p, "outTradeNo").equals(no) || s(p, "orderNo").equals(no))) open.add(p);
        if (open.isEmpty()) throw new IllegalArgumentException("no open payment for " + no);
        for (JsonObject p : open) complete(st, p, i(p, "payWay"));
    }

    /** What a finished payment does to its order. */
    static void complete(State st, JsonObject p, int payWay) {
        JsonObject order = st.find("orders", "orderNo", s(p, "orderNo"));
        p.addProperty("paid", 1);
        p.addProperty("payWay", payWay);
        p.addProperty("paidTime", State.now());
        switch (s(p, "kind")) {
            case "append":
                for (JsonElement g : p.getAsJsonArray("goods")) order.getAsJsonArray("goods").add(g);
                for (JsonElement id : p.getAsJsonArray("cartIds")) {
                    JsonObject line = st.find("carts", "id", id.getAsString());
                    if (line != null) st.remove("carts", line);
                }
                amounts(order, d(order, "couponAmount"), s(order, "appDetails"), s(order, "storeDetails"));
                order.addProperty("paidAmount", money(d(order, "paidAmount") + d(p, "amount")));
                break;
            case "occupy":
                order.addProperty("haveStation", 1);
                order.addProperty("occupyMinutes", i(order, "occupyMinutes") + i(p, "minutes"));
                break;
            case "aa":
                if (AaRoutes.sharesPaid(st, order)) paid(st, order, payWay);
                break;
            default:
                paid(st, order, payWay);
        }
    }

    private static void paid(State st, JsonObject order, int payWay) {
        double sum = 0;
        for (JsonObject p : st.all("payments", "orderNo", s(order, "orderNo"))) if (i(p, "paid") == 1 && !s(p, "kind").equals("append")) sum += d(p, "amount");
        order.addProperty("paid", 1);
        order.addProperty("paidAmount", money(sum));
        order.addProperty("paidTime", State.now());
        order.addProperty("isIntegral", payWay == 2 ? 1 : 0);
        order.addProperty("smsCode", String.format("%06d", st.random.nextInt(1000000)));
        order.addProperty("status", i(order, "orderType") == 3 ? 3 : 5);
        if (i(order, "orderType") == 3) order.addProperty("closedReason", "购卡成功");
        for (JsonElement id : order.getAsJsonArray("couponIds")) {
            JsonObject cp = st.find("coupons", "id", id.getAsString());
            cp.addProperty("isUsed", 1);
            cp.addProperty("useTime", State.now());
        }
        JsonObject buyer = st.user(s(order, "userId"));
        for (JsonObject g : State.objects(order.getAsJsonArray("goods"))) if (i(g, "type") == 11) MoneyRoutes.grantCard(st, buyer, s(order, "storeId"), s(g, "goodsId"));
    }

    /** The store takes a paid order (test hook). */
    static void accept(State st, String orderNo) {
        JsonObject order = st.find("orders", "orderNo", orderNo);
        if (order == null || i(order, "status") != 5) throw new IllegalArgumentException("no paid order waiting: " + orderNo);
        order.addProperty("status", 1);
        order.addProperty("takeTime", State.now());
    }

    /** The store closes a taken order as done (test hook). */
    static void finish(State st, String orderNo) {
        JsonObject order = st.find("orders", "orderNo", orderNo);
        if (order == null || (i(order, "status") != 1 && i(order, "status") != 5)) throw new IllegalArgumentException("no order in progress: " + orderNo);
        order.addProperty("status", 3);
        order.addProperty("closedReason", "交易成功");
    }

    // ---- shapes ----

    /** 0 no stored drinks possible, 1 may apply, 2 applied. */
    private static int wineState(JsonObject order) {
        if (i(order, "wine") == 2) return 2;
        boolean drinks = false;
        for (JsonObject g : State.objects(order.getAsJsonArray("goods"))) drinks |= i(g, "type") != 11;
        return drinks && (i(order, "status") == 1 || i(order, "status") == 3) && i(order, "orderType") != 3 ? 1 : 0;
    }

    private static long daysLeft(JsonObject wine) {
        LocalDate from = LocalDate.parse(s(wine, "createTime").substring(0, 10), State.DAY);
        return i(wine, "days") - ChronoUnit.DAYS.between(from, State.today());
    }

    static JsonObject listItem(State st, JsonObject order) {
        JsonArray goods = new JsonArray();
        for (JsonObject g : State.objects(order.getAsJsonArray("goods"))) {
            goods.add(o("goodsPicture", s(g, "goodsPicture"), "goodsName", s(g, "goodsName"), "quantity", i(g, "quantity"), "synopsis", s(g, "synopsis"),
                    "activityPrice", d(g, "activityPrice")));
        }
        return o("orderNo", s(order, "orderNo"), "orderStatus", i(order, "status"), "storeId", s(order, "storeId"),
                "storeName", s(st.find("stores", "storeId", s(order, "storeId")), "name"), "payableAmount", d(order, "payableAmount"),
                "discountFee", d(order, "discountFee"), "orderAmount", d(order, "orderAmount"), "couponAmount", d(order, "couponAmount"),
                "closedReason", s(order, "closedReason"), "endTime", i(order, "status") == 2 ? s(order, "closedAt") : "",
                "goodsList", goods, "isComment", i(order, "isComment") == 1);
    }

    static JsonObject detail(State st, JsonObject order, JsonObject viewer, boolean full) {
        JsonObject store = st.find("stores", "storeId", s(order, "storeId"));
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        StringBuilder names = new StringBuilder();
        for (JsonObject g : State.objects(order.getAsJsonArray("goods"))) {
            groups.computeIfAbsent(s(g, "group"), k -> new JsonArray()).add(o("goodsId", s(g, "goodsId"), "groupName", s(g, "group"),
                    "activityPrice", d(g, "activityPrice"), "goodsName", s(g, "goodsName"), "goodsPicture", s(g, "goodsPicture"),
                    "createTime", s(g, "createTime"), "originalPrice", d(g, "originalPrice"), "quantity", i(g, "quantity"),
                    "synopsis", s(g, "specName"), "type", i(g, "type")));
            names.append(names.length() == 0 ? "" : "、").append(s(g, "goodsName")).append("x").append(i(g, "quantity"));
        }
        JsonArray grouped = new JsonArray();
        groups.forEach((k, v) -> grouped.add(o("goodsList", v, "groupName", k)));
        String[] ll = s(store, "lonlat").split(",");
        long arrival = 0;
        if (!s(order, "presetDate").isEmpty() && !s(order, "retentionTime").isEmpty()) {
            arrival = SeatRoutes.at(LocalDate.parse(s(order, "presetDate"), State.DAY), s(order, "retentionTime"))
                    .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        }
        long period;
        try {
            period = Long.parseLong(s(order, "period"));
        } catch (NumberFormatException e) {
            period = 0;
        }
        return o("closedReason", s(order, "closedReason"), "contactName", full ? s(order, "contactName") : "",
                "contactTel", full ? s(order, "contactTel") : "", "createTime", s(order, "createTime"), "details", names.toString(),
                "storeDetails", s(order, "storeDetails"), "appDetails", s(order, "appDetails"), "discountFee", d(order, "discountFee"),
                "endTime", s(store, "endTime"), "goodsList", new JsonArray(), "snacksList", order.has("snacks") ? order.get("snacks") : new JsonArray(),
                "haveStationStatus", i(order, "haveStation"), "isIntegral", i(order, "isIntegral"), "lat", Double.parseDouble(ll[1]),
                "lon", Double.parseDouble(ll[0]), "minAmount", d(order, "minAmount"), "occupySeatTime", i(order, "occupyMinutes"),
                "orderAmount", d(order, "orderAmount"), "orderClosedTime", s(order, "closedAt"), "orderNo", s(order, "orderNo"),
                "outTradeNo", full ? s(order, "outTradeNo") : "", "orderStatus", i(order, "status"), "orderType", i(order, "orderType"),
                "storeLocation", i(order, "storeLocation"), "paid", i(order, "paid"), "paidTime", s(order, "paidTime"),
                "arrivalTime", arrival == 0 ? "" : String.valueOf(arrival), "period", period, "pid", "", "remarks", s(order, "remarks"),
                "retentionTime", s(order, "retentionTime"), "seatCapacity", i(order, "seatCapacity"), "seatCode", s(order, "seatCode"),
                "smsCode", full ? s(order, "smsCode") : "", "startTime", s(store, "startTime"), "status", 0,
                "storeGoodRate", String.valueOf(StoreRoutes.applauseRate(st, store)), "storeId", s(store, "storeId"), "storeLogo", s(store, "logo"),
                "storeName", s(store, "name"), "storeScore", StoreRoutes.score(st, store), "storeSynopsis", s(store, "synopsis"),
                "takeTime", s(order, "takeTime"), "subtotal", d(order, "payableAmount"), "groupGoods", grouped,
                "trustAddress", s(store, "trustAddress"),
                "distance", State.kmText(State.km(d(viewer, "lat"), d(viewer, "lon"), s(store, "lonlat"))),
                "customerServicePhoneList", State.array(strs(store, "phones")), "isApplyWine", wineState(order),
                "presetDate", s(order, "presetDate"));
    }

    /** A store review as the app shows it (StoreCommentItem), with the viewer's likes. */
    static JsonObject appraise(State st, JsonObject a, JsonObject viewer) {
        JsonObject u = st.user(s(a, "userId"));
        JsonObject store = st.find("stores", "storeId", s(a, "storeId"));
        boolean anon = i(a, "isAnonymous") == 1;
        String vid = viewer == null ? "" : s(viewer, "id");
        JsonArray comments = new JsonArray();
        for (JsonObject x : State.objects(a.getAsJsonArray("comments"))) {
            JsonObject cu = st.user(s(x, "userId"));
            comments.add(o("appraiseId", s(a, "id"), "childList", new JsonArray(), "comment", s(x, "comment"), "createTime", s(x, "createTime"),
                    "fabulous", strs(x, "likeUserIds").size(), "fabulousType", strs(x, "likeUserIds").contains(vid) ? 1 : 0, "id", s(x, "id"),
                    "master", s(x, "master"), "parentsId", s(x, "parentsId"), "userId", s(x, "userId"), "userLogo", s(cu, "headPortrait"),
                    "userName", s(cu, "name"), "wealthLevel", i(cu, "wealthLevel")));
        }
        List<String> pics = State.ids(s(a, "appraisePicture"));
        return o("isOpenAll", false, "appraiseLevel", i(a, "appraiseLevel"), "appraisePicture", s(a, "appraisePicture"),
                "appraisePictureList", State.array(pics), "appraiseType", i(a, "appraiseType"), "certificationName", s(u, "certificationName"),
                "commentAllDTOList", comments, "content", s(a, "content"), "createTime", s(a, "createTime"),
                "fabulous", strs(a, "likeUserIds").size(), "fabulousType", strs(a, "likeUserIds").contains(vid) ? 1 : 0,
                "headPortrait", anon ? "" : s(u, "headPortrait"), "id", s(a, "id"), "isAnonymous", i(a, "isAnonymous"), "isShow", i(a, "isShow"),
                "labels", s(a, "labels"), "orderId", s(a, "orderId"), "orderNo", s(a, "orderNo"), "reply", s(a, "reply"), "status", i(a, "status"),
                "storeId", s(a, "storeId"), "storeLog", s(store, "logo"), "storeName", s(store, "name"), "userId", s(a, "userId"),
                "userName", anon ? "匿名用户" : s(u, "name"), "wealthLevel", anon ? 0 : i(u, "wealthLevel"));
    }
}
