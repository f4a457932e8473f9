// Stand-in for the app's backend: AA collages (split bills) and their temporary group chats.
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

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * AA 拼单：发起（须实名，否则 900）即建临时群（isTemp 1，群号即 roomNo）；他人参与（须实名）入群；
 * 群主“发起拼单”（im/sendPing）由自己购物车的酒水生成 AA 订单，并在群里发拼单消息；成员同意（pingStatus 2）或拒绝（1）（im/joinOrder）；
 * 付款份额按拼单类型在同意的成员间分摊（0 均摊，1 发起人请客，2 女士分摊，3 男士分摊），第一笔付款后份额固定；
 * 群主 im/sendPay 后拼单结束不再加人，群里收到付款的拼单消息。份额全部付清时订单成为已支付。
 */
final class AaRoutes {
    /**
     * Indexed by collageType, so index 2 gives "女孩包场"; create refuses types outside 0..3, which
     * keeps created collages inside the array, but seeded collages are not checked.
     */
    static final String[] TYPES = {"均摊", "我请客", "女孩包场", "男孩包场"};
    /** The IM message type the app registers for AA messages (AACollageMessage). */
    static final String AA_MESSAGE = "JZ:MessageAACollage";

    private AaRoutes() {
    }

    /**
     * First fills in the derived fields of the seeded collages, then binds each route handler;
     * every handler shares the same State st, so the collages, orders, carts and payments they
     * change are the same objects across requests.
     */
    static void register(BackendServer s) {
        State st = s.state;
        for (JsonObject col : st.list("collages")) {
            // Seed dates are day offsets: presetDay becomes presetTime, which is the collage's presetDate.
            if (col.has("presetTime")) col.add("presetDate", col.remove("presetTime"));
            // What follows from the seat and the day is worked out, as create does.
            JsonObject map = SeatRoutes.seatMap(st, s(col, "storeId"));
            JsonObject seat = map == null ? null : SeatRoutes.seatOf(map, s(col, "seatCode"));
            // A seed whose seat is not found in its store's seat map, or that already has
            // minConsumption, keeps its fields as given.
            if (seat == null || col.has("minConsumption")) continue;
            // presetDate must match State.DAY or parse throws while the routes are being
            // registered.
            LocalDate day = LocalDate.parse(s(col, "presetDate"), State.DAY);
            JsonObject store = st.find("stores", "storeId", s(col, "storeId"));
            // ISO day of week: Monday gives 1 and Sunday gives 7.
            col.addProperty("weekIndex", day.getDayOfWeek().getValue());
            col.addProperty("seatCapacity", i(seat, "people"));
            col.addProperty("minConsumption", SeatRoutes.price(seat, day));
            col.addProperty("latest", s(map, "latest"));
            col.addProperty("timeStr", s(store, "startTime") + "-" + s(store, "endTime"));
        }
        s.on("POST", "app/103/aaCollage/create", true, c -> {
            // Refuses with code 900 unless the caller has passed face verification.
            JsonObject me = verified(c);
            OrderRoutes.expire(st);
            JsonObject store = SeatRoutes.store(st, c.str("storeId"));
            LocalDate day = SeatRoutes.date(c.str("presetDate"));
            int type = c.num("collageType", 0), drinks = c.num("drinksType", 0);
            // Only the split type is range-checked; drinksType is stored as sent.
            if (type < 0 || type > 3) throw refuse("请选择拼单方式");
            // id stays empty until the group exists, and orderNo and ping stay empty until the
            // creator places the order; userIds starts with the creator alone.
            JsonObject col = o("id", "", "storeId", s(store, "storeId"), "storeLocation", i(store, "storeLocation"), "presetDate", day.format(State.DAY),
                    "weekIndex", day.getDayOfWeek().getValue(), "collageType", type, "drinksType", drinks, "creatorId", s(me, "id"),
                    "userIds", State.array(List.of(s(me, "id"))), "ping", new JsonObject(), "orderNo", "", "finished", false, "dismissed", false,
                    "createTime", State.now(), "field", c.num("field", 0), "period", "");
            // storeLocation 3 books a room by time slot rather than a seat from the seat map. The
            // slot array is read by position: 1 start, 2 end, 3 latest hold time, 4 minimum spend,
            // so a slot [x, "20:00", "02:00", "21:00", 888] gives timeStr "20:00-02:00", latest
            // "21:00" and minConsumption 888.
            if (i(store, "storeLocation") == 3) {
                JsonObject room = SeatRoutes.room(st, c.str("ktvRoomId"));
                if (room == null || !s(room, "storeId").equals(s(store, "storeId"))) throw refuse("包间不存在");
                if (i(room, "aa") != 1) throw refuse("该包间不支持AA拼单");
                JsonArray slot = SeatRoutes.slot(room, c.str("period"));
                if (slot == null) throw refuse("请选择包间时段");
                if (!SeatRoutes.free(st, room, day, slot, c.num("field", 0))) throw refuse("该时段的包间已订满");
                // For rooms, seatCode holds the room type id and roomName its type name;
                // placeOrder later relies on seatCode being the room id when storeLocation is 3.
                for (Object[] kv : new Object[][]{{"seatCode", s(room, "roomTypeId")}, {"roomName", s(room, "roomTypeName")}, {"period", c.str("period")},
                        {"seatCapacity", i(room, "capacity")}, {"minConsumption", slot.get(4).getAsDouble()}, {"latest", slot.get(3).getAsString()},
                        {"timeStr", slot.get(1).getAsString() + "-" + slot.get(2).getAsString()}}) State.put(col, (String) kv[0], kv[1]);
            } else {
                JsonObject map = SeatRoutes.seatMap(st, s(store, "storeId"));
                JsonObject seat = map == null ? null : SeatRoutes.seatOf(map, c.str("seatCode"));
                if (seat == null) throw refuse("座位不存在");
                // 2 is the only seat attribute accepted; any other value refuses.
                if (SeatRoutes.attribute(st, store, map, seat, day, c.num("field", 0)) != 2) throw refuse("该座位已被预订或正在拼单");
                for (Object[] kv : new Object[][]{{"seatCode", s(seat, "code")}, {"roomName", s(seat, "code")}, {"seatCapacity", i(seat, "people")},
                        {"minConsumption", SeatRoutes.price(seat, day)}, {"latest", s(map, "latest")},
                        {"timeStr", s(store, "startTime") + "-" + s(store, "endTime")}}) State.put(col, (String) kv[0], kv[1]);
            }
            // A store "X" with roomName "A8" gives the name "X·A8拼单".
            String name = s(store, "name") + "·" + s(col, "roomName") + "拼单";
            // The group id becomes the collage id, so one roomNo finds both the collage and its
            // chat.
            JsonObject g = ImRoutes.newGroup(st, me, name, s(store, "logo"), 1, List.of());
            col.addProperty("id", s(g, "id"));
            col.addProperty("name", name);
            // The collage is stored only after every check and the group creation have passed, so
            // a refusal leaves no half-built collage behind.
            st.arr("collages").add(col);
            c.msg = "拼单已发起";
            return ImRoutes.info(st, g);
        });
        s.on("POST", "app/103/aaCollage/participation", true, c -> {
            JsonObject me = verified(c);
            JsonObject col = find(st, c);
            if (col == null) throw refuse("拼单不存在或已结束");
            // A caller already in the list skips all checks and just gets the group info, so
            // joining twice is harmless.
            if (!strs(col, "userIds").contains(s(me, "id"))) {
                if (col.get("finished").getAsBoolean()) throw refuse("拼单已结束，无法加入");
                // The creator counts toward the capacity: with seatCapacity 4 and four ids already
                // listed, a fifth is refused.
                if (strs(col, "userIds").size() >= i(col, "seatCapacity")) throw refuse("拼单人数已满");
                col.getAsJsonArray("userIds").add(s(me, "id"));
                // Once an order exists, a newcomer starts as undecided (0); before that,
                // placeOrder fills in ping for everyone.
                if (!s(col, "orderNo").isEmpty()) col.getAsJsonObject("ping").addProperty(s(me, "id"), 0);
                ImRoutes.addMember(ImRoutes.group(st, s(col, "id")), s(me, "id"));
            }
            c.msg = "已加入拼单";
            return ImRoutes.info(st, ImRoutes.group(st, s(col, "id")));
        });
        // Open to anonymous callers: stores matching storeName, then their active and unfinished
        // collages, paged with page 1 and size 10 by default.
        s.on("POST", "app/103/aaCollage/list", false, c -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject store : StoreRoutes.search(st, c, c.str("storeName"))) {
                for (JsonObject col : st.all("collages", "storeId", s(store, "storeId"))) {
                    if (active(st, col) && !col.get("finished").getAsBoolean()) items.add(listItem(st, col, store));
                }
            }
            return State.page(items, c.num("pageNo", 1), c.num("pageSize", 10));
        });
        // collage refuses unknown and dismissed collages but, unlike find, does not check active,
        // so past collages still show details.
        s.on("POST", "app/103/aaCollage/details", false, c -> detail(st, collage(st, c.str("roomNo"))));
        s.on("GET", "app/103/aaCollage/details/{roomNo}", false, c -> detail(st, collage(st, c.path.get("roomNo"))));
        // Needs a signed-in caller but not membership of the collage.
        s.on("GET", "app/103/aaCollage/imOrderDetails/{roomNo}", true, c -> goodsList(st, collage(st, c.path.get("roomNo")), null));
        // With no collage found, builds a blank one from the store part of storeIdAndSeatCode so
        // goodsList shows the caller's cart at that store; an anonymous caller gets an empty
        // creatorId and thus no goods and a total of "0.00".
        s.on("POST", "app/103/aaCollage/goods", false, c -> {
            JsonObject col = find(st, c);
            if (col != null) return goodsList(st, col, null);
            JsonObject store = SeatRoutes.store(st, c.str("storeIdAndSeatCode").split(",")[0]);
            JsonObject blank = o("storeId", s(store, "storeId"), "storeLocation", i(store, "storeLocation"), "presetDate", c.str("presetDate"),
                    "seatCode", c.str("roomNo"), "creatorId", c.user == null ? "" : s(c.user, "id"), "orderNo", "", "id", "", "collageType", 0);
            return goodsList(st, blank, store);
        });
        // Gives an empty array when no collage matches; isGroup 1 marks the creator.
        s.on("POST", "/app/aaCollage/users", false, c -> {
            JsonObject col = find(st, c);
            JsonArray out = new JsonArray();
            if (col != null) {
                for (String id : strs(col, "userIds")) {
                    JsonObject u = st.user(id);
                    out.add(o("headPortrait", s(u, "headPortrait"), "isGroup", id.equals(s(col, "creatorId")) ? 1 : 0, "nickname", s(u, "name")));
                }
            }
            return out;
        });

        // ---- inside the temporary group ----
        s.on("POST", "app/103/im/sendPing", true, c -> {
            JsonObject col = member(st, c);
            // placeOrder repeats this creator check; this one refuses before anything else runs.
            if (!s(col, "creatorId").equals(s(c.me(), "id"))) throw refuse("只有发起人可以发起拼单");
            // Returns the existing order when one is still open, so pinging again only re-sends
            // the message. The message goes out only after the order succeeds, so a refused order
            // posts nothing.
            placeOrder(st, c.me(), col);
            ImRoutes.send(st, ImRoutes.group(st, s(col, "id")), s(c.me(), "id"), AA_MESSAGE, s(c.me(), "name") + "发起了拼单，点击确认是否参与");
            c.msg = "已发起拼单，等待成员确认";
            return null;
        });
        s.on("POST", "app/103/im/joinOrder", true, c -> {
            JsonObject col = member(st, c);
            // The checks run in a fixed order: order placed, shares not yet frozen, a valid
            // answer, caller not the creator.
            if (s(col, "orderNo").isEmpty()) throw refuse("发起人尚未发起拼单");
            if (col.has("shares")) throw refuse("拼单已开始付款");
            int v = c.num("pingStatus", 0);
            if (v != 1 && v != 2) throw refuse("请选择同意或拒绝");
            if (s(col, "creatorId").equals(s(c.me(), "id"))) throw refuse("发起人无需确认");
            // A later answer overwrites an earlier one, so a member can change their mind until
            // sendPay or a first payment freezes the shares.
            col.getAsJsonObject("ping").addProperty(s(c.me(), "id"), v);
            c.msg = v == 2 ? "已同意拼单" : "已拒绝拼单";
            return null;
        });
        s.on("POST", "app/103/im/getAllAgreeStatus", true, c -> {
            JsonObject col = member(st, c);
            JsonArray users = new JsonArray();
            int agree = 0;
            for (String id : strs(col, "userIds")) {
                JsonObject u = st.user(id);
                int ping = ping(col, id);
                // The creator counts once an order exists, because ping reports 2 for them; a
                // creator plus one agreeing member out of four gives agreeNumb 2.
                if (ping == 2) agree++;
                users.add(o("headPortrait", s(u, "headPortrait"), "isGroup", id.equals(s(col, "creatorId")) ? 1 : 0, "isPing", ping,
                        "nickname", s(u, "name"), "sex", i(u, "sex"), "userId", id));
            }
            return o("agreeNumb", agree, "roomNo", s(col, "id"), "users", users);
        });
        s.on("POST", "app/103/im/getOrderInfo", true, c -> {
            JsonObject col = member(st, c);
            JsonObject list = goodsList(st, col, null);
            JsonArray carts = new JsonArray();
            for (JsonElement e : list.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                // Each line total is price times number, for example presentPrice 88 and number 2
                // give 176.
                carts.add(o("goodsId", s(g, "goodsId"), "goodsName", s(g, "goodsName"), "goodsType", 0, "id", s(g, "id"), "listPicture", s(g, "listPicture"),
                        "number", d(g, "number"), "originalPrice", d(g, "originalPrice"), "presentPrice", d(g, "presentPrice"), "skuCode", s(g, "skuCode"),
                        "specName", s(g, "specName"), "storeId", s(col, "storeId"), "synopsis", s(g, "synopsis"),
                        "totalOriginalPrice", money(d(g, "originalPrice") * d(g, "number")), "totalPresentPrice", money(d(g, "presentPrice") * d(g, "number"))));
            }
            JsonObject g = ImRoutes.group(st, s(col, "id"));
            // endTime is deadline's epoch milliseconds written as a string.
            return o("collageType", i(col, "collageType"), "createBy", s(col, "creatorId"), "endTime", String.valueOf(deadline(col)),
                    "imgUrl", s(g, "avatar"), "isTemp", 1, "minConsumption", d(col, "minConsumption"), "name", s(g, "name"),
                    "orderAmount", Double.parseDouble(s(list, "total")), "period", s(col, "period"), "presetDate", s(col, "presetDate"),
                    "roomNo", s(col, "id"), "seatCode", s(col, "roomName"), "seatLatestReservationTime", s(col, "latest"), "shopCarts", carts,
                    "storeId", s(col, "storeId"), "storeLocation", i(col, "storeLocation"));
        });
        s.on("POST", "app/103/im/getPayInfo", true, c -> {
            OrderRoutes.expire(st);
            JsonObject col = member(st, c);
            JsonObject order = st.find("orders", "orderNo", s(col, "orderNo"));
            boolean open = order != null && i(order, "status") == 2;
            // Unlike share, this does not freeze the shares, so until sendPay or a first payment
            // the amount follows the current agreements.
            Map<String, Double> shares = shares(st, col, order);
            // The caller owes their share minus what they have already paid, never below zero, and
            // only while the order is still awaiting payment (status 2); otherwise payAmount is 0
            // and orderNo is empty.
            double mine = open ? Math.max(shares.getOrDefault(s(c.me(), "id"), 0.0) - paidBy(st, order, s(c.me(), "id")), 0) : 0;
            int agree = 0;
            for (String id : strs(col, "userIds")) if (ping(col, id) == 2) agree++;
            double amount = order == null ? 0 : d(order, "payableAmount");
            return o("agreeNumb", agree, "collageType", i(col, "collageType"), "minConsumption", d(col, "minConsumption"), "orderAmount", amount,
                    "orderNo", open ? s(order, "orderNo") : "", "payAmount", money(mine), "period", s(col, "period"), "presetDate", s(col, "presetDate"),
                    "roomNo", s(col, "id"), "seatCode", s(col, "seatCode"), "storeId", s(col, "storeId"),
                    "perCapitaConsumption", money(amount / Math.max(agree, 1)));
        });
        s.on("POST", "app/103/im/sendPay", true, c -> {
            JsonObject col = member(st, c);
            if (!s(col, "creatorId").equals(s(c.me(), "id"))) throw refuse("只有发起人可以通知付款");
            JsonObject order = st.find("orders", "orderNo", s(col, "orderNo"));
            if (order == null || i(order, "status") != 2) throw refuse("没有待付款的拼单订单");
            // Shares are fixed before finished is set, so members who agreed by now are the only
            // payers; finished also stops new joiners and drops the collage from the list.
            freeze(st, col, order);
            col.addProperty("finished", true);
            ImRoutes.send(st, ImRoutes.group(st, s(col, "id")), s(c.me(), "id"), AA_MESSAGE, "拼单已确认，点击支付你的份额");
            c.msg = "已通知成员付款";
            return null;
        });
    }

    // ---- lookups ----

    private static JsonObject verified(BackendServer.Call c) {
        JsonObject me = c.me();
        // Uses the Refusal constructor directly to carry code 900 instead of refuse's default.
        if (i(me, "isAuthFace") != 1) throw new BackendServer.Refusal(900, "享受AA拼单前请先实名认证");
        return me;
    }

    static JsonObject collage(State st, String roomNo) {
        JsonObject col = st.find("collages", "id", roomNo);
        if (col == null || col.get("dismissed").getAsBoolean()) throw refuse("拼单不存在");
        return col;
    }

    /** The collage a request names: by roomNo, else by "storeId,seatCode" and the date. */
    private static JsonObject find(State st, BackendServer.Call c) {
        JsonObject col = st.find("collages", "id", c.str("roomNo"));
        // Lookup order: a roomNo naming an active collage, else the store and seat for the date
        // via collageOn, else the second part treated as a collage id. "s1,A3" tries collageOn(s1,
        // A3, date) and then a collage whose id is "A3".
        if (col != null && active(st, col)) return col;
        String[] ss = c.str("storeIdAndSeatCode").split(",");
        // With fewer than two comma-separated parts there is nothing further to try.
        if (ss.length < 2) return null;
        JsonObject on = SeatRoutes.collageOn(st, ss[0], ss[1], c.str("presetDate"));
        if (on != null) return on;
        col = st.find("collages", "id", ss[1]);
        return col != null && active(st, col) ? col : null;
    }

    /** The collage of the group the signed-in user belongs to. */
    private static JsonObject member(State st, BackendServer.Call c) {
        JsonObject col = collage(st, c.str("roomNo"));
        if (!strs(col, "userIds").contains(s(c.me(), "id"))) throw refuse("您不在该拼单中");
        return col;
    }

    /** Still gathering or paying: not dismissed, not past its date, and its order (if any) not closed. */
    static boolean active(State st, JsonObject col) {
        // Compares the formatted dates as strings, which orders them by day only while State.DAY
        // is a fixed-width, year-first pattern; a collage dated today still counts.
        if (col.get("dismissed").getAsBoolean() || s(col, "presetDate").compareTo(State.today().format(State.DAY)) < 0) return false;
        JsonObject order = st.find("orders", "orderNo", s(col, "orderNo"));
        return order == null || i(order, "status") != 4;
    }

    static boolean memberOf(State st, JsonObject order, JsonObject user) {
        // Only orders of type 1 link to a collage, through their roomNo; a null user is never a
        // member.
        if (i(order, "orderType") != 1 || user == null) return false;
        JsonObject col = st.find("collages", "id", s(order, "roomNo"));
        return col != null && strs(col, "userIds").contains(s(user, "id"));
    }

    /** 0 not chosen yet, 1 refused, 2 agreed (as AACollageUserInfoAdapter shows isPing); the creator agrees by ordering. */
    static int ping(JsonObject col, String userId) {
        // The creator is never stored in ping (placeOrder leaves them out), so they are reported
        // as agreed as soon as an order exists; a member with no entry reads 0.
        if (userId.equals(s(col, "creatorId")) && !s(col, "orderNo").isEmpty()) return 2;
        JsonObject p = col.getAsJsonObject("ping");
        return p != null && p.has(userId) ? p.get(userId).getAsInt() : 0;
    }

    /** Milliseconds at which the booked seat or room stops being held. */
    static long deadline(JsonObject col) {
        // The stored date combined with the latest hold time, in the system default zone; a date
        // with latest "23:00" gives 23:00 local time on that day.
        return SeatRoutes.at(LocalDate.parse(s(col, "presetDate"), State.DAY), s(col, "latest")).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    // ---- order and shares ----

    /** The creator's order for the collage: the drinks in the creator's cart, or the minimum spend paid ahead when drinks are chosen in store. */
    static JsonObject placeOrder(State st, JsonObject me, JsonObject col) {
        if (!s(col, "creatorId").equals(s(me, "id"))) throw refuse("只有发起人可以下单");
        OrderRoutes.expire(st);
        JsonObject old = st.find("orders", "orderNo", s(col, "orderNo"));
        // An order that is not closed is returned as is, so no second order is made while one is
        // open.
        if (old != null && i(old, "status") != 4) return old;
        JsonObject store = SeatRoutes.store(st, s(col, "storeId"));
        JsonObject order = OrderRoutes.newOrder(st, me, store, 1);
        for (String k : new String[]{"presetDate", "period", "field"}) order.add(k, col.get(k));
        order.addProperty("seatCode", s(col, "roomName"));
        order.addProperty("ktvRoomId", i(col, "storeLocation") == 3 ? s(col, "seatCode") : "");
        // seatCode is first set to roomName and, for seats, overwritten with the seat code; for
        // rooms the order keeps the room type name as seatCode and the room id as ktvRoomId.
        if (i(col, "storeLocation") != 3) order.addProperty("seatCode", s(col, "seatCode"));
        order.addProperty("minAmount", d(col, "minConsumption"));
        order.addProperty("seatCapacity", i(col, "seatCapacity"));
        order.addProperty("retentionTime", s(col, "latest"));
        order.addProperty("roomNo", s(col, "id"));
        // The order closes at the later of the hold deadline and PAY_MINUTES from now, so a
        // deadline already passed still leaves the full payment window.
        order.addProperty("closedAt", Math.max(deadline(col), System.currentTimeMillis() + OrderRoutes.PAY_MINUTES * 60000));
        List<JsonObject> lines = OrderRoutes.lines(st, me, s(col, "storeId"), "");
        JsonObject room = SeatRoutes.room(st, i(col, "storeLocation") == 3 ? s(col, "seatCode") : "");
        // The room's required lines go in ahead of the cart drinks.
        if (room != null) for (JsonObject g : OrderRoutes.necessaryLines(store, room)) order.getAsJsonArray("goods").add(g);
        for (JsonObject line : lines) {
            JsonObject g = OrderRoutes.orderLine(st, line, "拼单酒水");
            // Cart lines that orderLine rejects (null) or that have type 11 are left out of the
            // order.
            if (g != null && i(g, "type") != 11) order.getAsJsonArray("goods").add(g);
        }
        OrderRoutes.amounts(order, 0, "", "");
        // Below the minimum spend, drinksType 1 adds a prepay line for the gap and any other type
        // refuses: minimum 1000 with drinks worth 640 adds a 360 line, and amounts runs again to
        // include it.
        if (d(order, "orderAmount") < d(col, "minConsumption")) {
            if (i(col, "drinksType") != 1) throw refuse("拼单酒水未达到最低消费¥" + SeatRoutes.fmt(d(col, "minConsumption")));
            order.getAsJsonArray("goods").add(o("goodsId", "", "goodsName", "最低消费预付（到店选酒）", "goodsPicture", "", "synopsis", "",
                    "skuCode", "", "specName", "", "quantity", 1, "activityPrice", money(d(col, "minConsumption") - d(order, "orderAmount")),
                    "originalPrice", money(d(col, "minConsumption") - d(order, "orderAmount")), "type", 0, "group", "拼单酒水", "createTime", State.now()));
            OrderRoutes.amounts(order, 0, "", "");
        }
        // The cart is emptied and the order stored only after every refusal point, so a refused
        // attempt leaves the cart and the collage untouched.
        for (JsonObject line : lines) st.remove("carts", line);
        st.arr("orders").add(order);
        col.addProperty("orderNo", s(order, "orderNo"));
        JsonObject ping = new JsonObject();
        // Every member except the creator starts undecided, which wipes answers given for an
        // earlier, closed order.
        for (String id : strs(col, "userIds")) if (!id.equals(s(me, "id"))) ping.addProperty(id, 0);
        col.add("ping", ping);
        return order;
    }

    /** Who pays how much: fixed once set, otherwise computed from who agreed. */
    static Map<String, Double> shares(State st, JsonObject col, JsonObject order) {
        Map<String, Double> m = new LinkedHashMap<>();
        if (col.has("shares")) {
            for (Map.Entry<String, JsonElement> e : col.getAsJsonObject("shares").entrySet()) m.put(e.getKey(), e.getValue().getAsDouble());
            return m;
        }
        // With no order there is nobody to charge, so the map is empty.
        if (order == null) return m;
        int type = i(col, "collageType");
        List<String> payers = new ArrayList<>();
        for (String id : strs(col, "userIds")) {
            if (ping(col, id) != 2) continue;
            int sex = i(st.user(id), "sex");
            // && binds tighter than ||, so this reads: type 0, or type 2 with sex 2, or type 3
            // with sex 1. Type 1 adds nobody here and falls to the creator alone below.
            if (type == 0 || type == 2 && sex == 2 || type == 3 && sex == 1) payers.add(id);
        }
        if (payers.isEmpty()) payers.add(s(col, "creatorId"));
        // Each share is rounded down to the cent: 100 among 3 payers gives 33.33 each.
        double total = d(order, "payableAmount"), each = Math.floor(total / payers.size() * 100) / 100;
        for (String id : payers) m.put(id, each);
        String first = payers.contains(s(col, "creatorId")) ? s(col, "creatorId") : payers.get(0);
        // The rounding remainder goes to the creator when paying, else to the first payer: 33.33 +
        // 100 - 99.99 gives 33.34, passed through money.
        m.put(first, money(each + total - each * payers.size()));
        return m;
    }

    private static void freeze(State st, JsonObject col, JsonObject order) {
        // Freezing happens once; afterwards shares reads the stored map and ignores later changes
        // to ping or userIds.
        if (col.has("shares")) return;
        JsonObject f = new JsonObject();
        shares(st, col, order).forEach(f::addProperty);
        col.add("shares", f);
    }

    private static double paidBy(State st, JsonObject order, String userId) {
        double n = 0;
        if (order == null) return 0;
        for (JsonObject p : st.all("payments", "orderNo", s(order, "orderNo"))) {
            // Only payments marked paid, of kind "aa", made by this user count.
            if (i(p, "paid") == 1 && s(p, "kind").equals("aa") && s(p, "userId").equals(userId)) n += d(p, "amount");
        }
        return n;
    }

    /** What the user still owes; the shares are fixed from here on. */
    static double share(State st, JsonObject order, JsonObject user) {
        JsonObject col = st.find("collages", "id", s(order, "roomNo"));
        if (col == null) return 0;
        // The first lookup fixes the shares as a side effect. A share of 33.34 with 20 already
        // paid leaves 13.34 owed; overpaying gives 0.
        freeze(st, col, order);
        return money(Math.max(shares(st, col, order).getOrDefault(s(user, "id"), 0.0) - paidBy(st, order, s(user, "id")), 0));
    }

    static boolean sharesPaid(State st, JsonObject order) {
        JsonObject col = st.find("collages", "id", s(order, "roomNo"));
        if (col == null) return true;
        // The 0.001 allowance keeps floating-point sums such as 33.339999 from counting as short
        // of 33.34.
        for (Map.Entry<String, Double> e : shares(st, col, order).entrySet()) if (paidBy(st, order, e.getKey()) + 0.001 < e.getValue()) return false;
        // A fully paid collage is marked finished here as well, closing it to new members.
        col.addProperty("finished", true);
        return true;
    }

    /** A closed AA order frees its collage to order again. */
    static void orderClosed(State st, JsonObject order) {
        if (i(order, "orderType") != 1) return;
        JsonObject col = st.find("collages", "id", s(order, "roomNo"));
        // Only acts when the collage still points at this order, so closing an older order does
        // not reset a newer one.
        if (col == null || !s(col, "orderNo").equals(s(order, "orderNo"))) return;
        // Clearing orderNo, shares, ping and finished lets the creator send a new ping and lets
        // members join again.
        col.addProperty("orderNo", "");
        col.remove("shares");
        col.add("ping", new JsonObject());
        col.addProperty("finished", false);
    }

    /** Whether the collage may still be left or dismissed: nobody has paid a share. */
    static boolean anyPaid(State st, JsonObject col) {
        JsonObject order = st.find("orders", "orderNo", s(col, "orderNo"));
        if (order == null) return false;
        // Any paid payment on the order counts, whatever its kind.
        for (JsonObject p : st.all("payments", "orderNo", s(order, "orderNo"))) if (i(p, "paid") == 1) return true;
        return false;
    }

    static void dismiss(State st, JsonObject col) {
        if (anyPaid(st, col)) throw refuse("已有成员付款，无法解散");
        JsonObject order = st.find("orders", "orderNo", s(col, "orderNo"));
        // An order still awaiting payment is closed before the collage is marked dismissed.
        if (order != null && i(order, "status") == 2) OrderRoutes.close(st, order, "拼单已解散");
        col.addProperty("dismissed", true);
    }

    static void leave(State st, JsonObject col, String userId) {
        JsonObject order = st.find("orders", "orderNo", s(col, "orderNo"));
        if (paidBy(st, order, userId) > 0) throw refuse("您已付款，无法退出拼单");
        // A member who already holds a frozen share cannot leave even before paying, since their
        // share would go unpaid.
        if (col.has("shares") && col.getAsJsonObject("shares").has(userId)) throw refuse("拼单已开始付款，无法退出");
        // Removes the caller's id from the member list and drops their answer.
        col.getAsJsonArray("userIds").remove(new com.google.gson.JsonPrimitive(userId));
        col.getAsJsonObject("ping").remove(userId);
    }

    // ---- shapes ----

    private static JsonObject listItem(State st, JsonObject col, JsonObject store) {
        JsonObject creator = st.user(s(col, "creatorId"));
        // endTime is deadline's milliseconds, and the per-head figure splits the minimum spend
        // over the seats: 1200 over 6 seats gives 200. roomName here is the group name, not the
        // room.
        return o("endTime", deadline(col), "collageType", i(col, "collageType"), "headPortrait", s(creator, "headPortrait"),
                "number", strs(col, "userIds").size(), "perCapitaConsumption", money(d(col, "minConsumption") / Math.max(i(col, "seatCapacity"), 1)),
                "roomNo", s(col, "id"), "seatCapacity", i(col, "seatCapacity"), "seatCode", s(col, "seatCode"), "storeId", s(store, "storeId"),
                "storeLocation", i(store, "storeLocation"), "storeLogo", s(store, "logo"), "storeName", s(store, "name"),
                "roomName", s(col, "name"), "presetDate", s(col, "presetDate"), "userIds", String.join(",", strs(col, "userIds")),
                "isBrand", i(store, "isBrand"));
    }

    private static JsonObject detail(State st, JsonObject col) {
        JsonObject store = SeatRoutes.store(st, s(col, "storeId"));
        LocalDate day = LocalDate.parse(s(col, "presetDate"), State.DAY);
        JsonArray users = new JsonArray();
        for (String id : strs(col, "userIds")) {
            JsonObject u = st.user(id);
            users.add(o("headPortrait", s(u, "headPortrait"), "isGroup", id.equals(s(col, "creatorId")) ? 1 : 0, "nickname", s(u, "name")));
        }
        // The note reads like "均摊，6人桌，3人已加入" for type 0, six seats and three members. The greedy
        // regexes split timeStr: "20:00-02:00" gives startTime "20:00" and endTime "02:00".
        JsonObject out = o("collageType", i(col, "collageType"), "drinksType", i(col, "drinksType"), "latestTime", s(col, "latest"),
                "minPrice", d(col, "minConsumption"), "minPriceFixed", d(col, "minConsumption"),
                "note", TYPES[i(col, "collageType")] + "，" + s(col, "seatCapacity") + "人桌，" + strs(col, "userIds").size() + "人已加入",
                "numberOfPeople", i(col, "seatCapacity"), "perCapitaConsumption", money(d(col, "minConsumption") / Math.max(i(col, "seatCapacity"), 1)),
                "period", s(col, "period"), "reserveDay", s(col, "presetDate"), "storeName", s(store, "name"), "storeLogo", s(store, "logo"),
                "roomName", s(col, "roomName"), "seatCode", s(col, "seatCode"), "storeId", s(store, "storeId"), "storeLocation", i(store, "storeLocation"),
                "usersDTOS", users, "weekIndex", i(col, "weekIndex"), "endTime", s(col, "timeStr").replaceAll(".*-", ""),
                "startTime", s(col, "timeStr").replaceAll("-.*", ""), "haveSwimming", 0, "haveTableTennis", 0);
        // Rooms describe their features and send empty seat, floor and scene lists.
        if (i(store, "storeLocation") == 3) {
            JsonObject room = SeatRoutes.room(st, s(col, "seatCode"));
            for (Object[] kv : new Object[][]{{"haveToilet", i(room, "toilet")}, {"haveDiningTable", i(room, "dining")}, {"haveMahjong", i(room, "mahjong")},
                    {"roomDetail", s(room, "roomDetail")}, {"sketchMap", s(room, "sketchMap")}, {"layoutPicture", s(room, "listPicture")},
                    {"snacks", String.join(",", strs(room, "snacks"))}, {"floor", ""}, {"storeSeatList", new JsonArray()},
                    {"storeSeatFloorDTOS", new JsonArray()}, {"storeFieldsDTOS", new JsonArray()}}) State.put(out, (String) kv[0], kv[1]);
            return out;
        }
        JsonObject map = SeatRoutes.seatMap(st, s(store, "storeId"));
        JsonObject seat = SeatRoutes.seatOf(map, s(col, "seatCode"));
        JsonArray seats = new JsonArray();
        for (JsonObject x : State.objects(map.getAsJsonArray("seats"))) {
            // Only seats on the same floor as the collage's seat are listed, each shown for the
            // collage's day and field.
            if (s(x, "floor").equals(s(seat, "floor"))) seats.add(SeatRoutes.seat(st, store, map, x, day, i(col, "field")));
        }
        JsonArray scenes = new JsonArray();
        for (JsonElement e : SeatRoutes.scenes(map, day, i(col, "field"))) {
            JsonObject f = e.getAsJsonObject();
            // The scene matching the collage's field is marked isSelected 1.
            if (i(f, "field") == i(col, "field")) f.addProperty("isSelected", 1);
            scenes.add(f);
        }
        for (Object[] kv : new Object[][]{{"haveToilet", 0}, {"haveDiningTable", 0}, {"haveMahjong", 0}, {"roomDetail", ""},
                {"sketchMap", s(map, "layoutPicture")}, {"layoutPicture", s(map, "layoutPicture")}, {"snacks", String.join(",", strs(map, "snacks"))},
                {"floor", s(seat, "floor")}, {"storeSeatList", seats}, {"storeSeatFloorDTOS", SeatRoutes.floors(map)},
                {"storeFieldsDTOS", scenes}}) State.put(out, (String) kv[0], kv[1]);
        return out;
    }

    /** The collage's drinks: its order's goods once ordered, else the creator's cart at the store. */
    private static JsonObject goodsList(State st, JsonObject col, JsonObject storeOrNull) {
        JsonObject store = storeOrNull != null ? storeOrNull : SeatRoutes.store(st, s(col, "storeId"));
        JsonObject order = st.find("orders", "orderNo", s(col, "orderNo"));
        JsonArray goods = new JsonArray();
        double total = 0;
        // A closed order (status 4) is ignored and the creator's current cart is shown instead, as
        // before ordering.
        if (order != null && i(order, "status") != 4) {
            for (JsonObject g : State.objects(order.getAsJsonArray("goods"))) {
                goods.add(o("goodsName", s(g, "goodsName"), "id", s(g, "goodsId"), "goodsId", s(g, "goodsId"), "listPicture", s(g, "goodsPicture"),
                        "number", i(g, "quantity"), "originalPrice", d(g, "originalPrice"), "presentPrice", d(g, "activityPrice"),
                        "synopsis", s(g, "synopsis"), "skuCode", s(g, "skuCode"), "specName", s(g, "specName")));
                total += d(g, "activityPrice") * i(g, "quantity");
            }
        } else if (!s(col, "creatorId").isEmpty()) {
            for (JsonObject line : OrderRoutes.lines(st, st.user(s(col, "creatorId")), s(store, "storeId"), "")) {
                JsonObject item = OrderRoutes.cartItem(st, line);
                if (item == null) continue;
                goods.add(o("goodsName", s(item, "goodsName"), "id", s(item, "id"), "goodsId", s(item, "goodsId"), "listPicture", s(item, "listPicture"),
                        "number", i(item, "number"), "originalPrice", d(item, "originalPrice"), "presentPrice", d(item, "presentPrice"),
                        "synopsis", s(item, "synopsis"), "skuCode", s(item, "skuCode"), "specName", s(item, "specName")));
                // Cart items add their totalPresentPrice, while order lines add activityPrice
                // times quantity.
                total += d(item, "totalPresentPrice");
            }
        }
        // total is a string with two decimals, which getOrderInfo parses back into a number.
        return o("collageType", i(col, "collageType"), "endTime", s(col, "timeStr").replaceAll(".*-", ""), "goods", goods,
                "latestTime", s(col, "latest"), "minPrice", d(col, "minConsumption"), "presetDate", s(col, "presetDate"),
                "seatCode", s(col, "seatCode"), "startTime", s(col, "timeStr").replaceAll("-.*", ""), "storeId", s(store, "storeId"),
                "storeLocation", i(store, "storeLocation"), "storeLogo", s(store, "logo"), "storeName", s(store, "name"),
                "total", String.format("%.2f", money(total)), "roomNo", s(col, "id"));
    }
}
