// Stand-in for the app's backend: seat maps, KTV rooms, the booking check, queue numbers and seat grabbing.
package com.renlania.jz.server;

import static com.renlania.jz.server.BackendServer.refuse;
import static com.renlania.jz.server.State.d;
import static com.renlania.jz.server.State.i;
import static com.renlania.jz.server.State.o;
import static com.renlania.jz.server.State.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

/**
 * 座位与包间：座位图（楼层、场次、座位状态与一周价格）、KTV 包间与时段、下单前检查、排号与抢座。
 * 座位状态 seatAttribute：0 非座位，1 不可选，2 可选，3 已预订未支付，4 已售，5 拼单中。
 */
final class SeatRoutes {
    static final String[] KIND = {"无要求", "卡座", "散台", "角落位"};
    /** Minutes one table waits on average in a queue. */
    static final int WAIT_MINUTES = 15;

    private SeatRoutes() {
    }

    static void register(BackendServer s) {
        State st = s.state;
        s.on("POST", "app/103/store/storeSeatLayout", false, c -> {
            OrderRoutes.expire(st);
            JsonObject store = store(st, c.str("storeId"));
            JsonObject map = seatMap(st, s(store, "storeId"));
            if (map == null) throw refuse("该门店暂未开放选座");
            LocalDate day = dayOfWeek(c.num("weekIndex", 0));
            List<String> people = new ArrayList<>();
            for (JsonElement e : State.arrOf(c.el("numbers"))) people.add(e.getAsString());
            JsonArray floors = floors(map);
            String floor = c.str("floor");
            if (floor.isEmpty() || !floorNames(map).contains(floor)) floor = s(floors.get(0).getAsJsonObject(), "floor");
            JsonArray scenes = scenes(map, day, c.num("field", 0));
            int field = selected(scenes);
            JsonArray seats = new JsonArray();
            TreeSet<Integer> sizes = new TreeSet<>();
            double min = Double.MAX_VALUE;
            for (JsonObject seat : State.objects(map.getAsJsonArray("seats"))) {
                if (!s(seat, "floor").equals(floor)) continue;
                JsonObject out = seat(st, store, map, seat, day, field);
                if (!isCell(seat)) {
                    sizes.add(i(seat, "people"));
                    if (!people.isEmpty() && !people.contains(i(seat, "people") + "人") && i(out, "seatAttribute") == 2) {
                        out.addProperty("seatAttribute", 1);
                    }
                    min = Math.min(min, price(seat, day));
                }
                seats.add(out);
            }
            List<String> sizeText = new ArrayList<>();
            for (int n : sizes) sizeText.add(n + "人");
            double minPrice = min == Double.MAX_VALUE ? 0 : min;
            String latest = s(map, "latest");
            return o("layoutPicture", s(map, "layoutPicture"), "minPrice", minPrice,
                    "perCapitaConsumption", d(store, "perCapitaConsumption"), "storeId", s(store, "storeId"),
                    "storeLocation", i(store, "storeLocation"), "storeSeatList", seats,
                    "tableReservationNotes", s(store, "tableReservationNotes"), "storeSeatFloorDTOS", floors,
                    "storeFieldsDTOS", scenes, "orderHint", "座位保留至" + latest + "，逾时未到店将释放座位",
                    "orderHintSecond", day.format(State.DAY) + "最低消费¥" + fmt(minPrice) + "起",
                    "orderHintColors", State.array(List.of(latest, "¥" + fmt(minPrice))), "numberOfPeoples", sizeText,
                    "field", field);
        });
        s.on("GET", "app/103/store/ktvReserve/{storeId}/{date}/{roomAttribute}", false, c -> {
            OrderRoutes.expire(st);
            JsonObject store = store(st, c.path.get("storeId"));
            LocalDate day = date(c.path.get("date"));
            boolean aa = "2".equals(c.path.get("roomAttribute"));
            JsonArray list = new JsonArray();
            double min = Double.MAX_VALUE;
            for (JsonObject room : st.all("ktvRooms", "storeId", s(store, "storeId"))) {
                if (aa && i(room, "aa") != 1) continue;
                JsonObject r = ktvRoom(st, store, room, day);
                min = Math.min(min, d(r, "minConsumption"));
                list.add(r);
            }
            if (list.size() == 0 && st.all("ktvRooms", "storeId", s(store, "storeId")).isEmpty()) throw refuse("该门店没有包间");
            return o("ktvReservationNotes", s(store, "tableReservationNotes"), "ktvRoomList", list,
                    "minConsumption", min == Double.MAX_VALUE ? 0 : min);
        });
        s.on("POST", "app/103//store/storeCreateOrderCheck", false, c -> {
            OrderRoutes.expire(st);
            JsonObject store = store(st, c.str("storeId"));
            JsonObject map = seatMap(st, s(store, "storeId"));
            LocalDate day = date(c.str("presetDate"));
            JsonObject seat = map == null ? null : seatOf(map, c.str("seatCode"));
            if (seat == null) throw refuse("座位不存在");
            int field = c.num("field", 0);
            if (field == 0) field = selected(scenes(map, day, 0));
            int a = i(seat(st, store, map, seat, day, field), "seatAttribute");
            String why = a == 3 || a == 4 ? "该座位已被预订，请选择其他座位" : a == 5 ? "该座位正在拼单中，可直接参与拼单"
                    : a == 1 ? (late(day, s(map, "latest")) ? "已过该座位今日的最晚保留时间" : "该座位暂不开放预订") : null;
            if (why != null) return o("isClose", 1, "msg", why);
            if (day.equals(State.today()) && !open(store)) {
                return o("isClose", 2, "msg", "门店尚未营业（营业时间" + s(store, "startTime") + "~" + s(store, "endTime") + "），请在营业时间内到店，确定预订吗？");
            }
            return o("isClose", 0, "msg", "可以预订");
        });

        // ---- queue numbers (kind 1) and seat grabbing (kind 2) ----
        BackendServer.Handler index = c -> {
            OrderRoutes.expire(st);
            JsonObject store = store(st, c.path.containsKey("storeId") ? c.path.get("storeId") : "1308703933015228418");
            String sid = s(store, "storeId");
            JsonObject map = seatMap(st, sid);
            JsonObject ly = c.user == null ? null : mine(st, c.user, sid, 1);
            JsonObject vie = c.user == null ? null : mine(st, c.user, sid, 2);
            JsonObject order = vie == null ? null : st.find("orders", "orderNo", s(vie, "orderNo"));
            int lySize = waiting(st, sid, 1).size(), vieSize = waiting(st, sid, 2).size();
            boolean busy = order != null && i(order, "status") != 3 && i(order, "status") != 4;
            double money = map == null ? 0 : d(map, "vieMoney");
            return o("lyDuration", String.valueOf(lySize * WAIT_MINUTES), "lySize", lySize,
                    "vieDuration", String.valueOf(vieSize * WAIT_MINUTES), "vieSize", vieSize,
                    "isLy", ly != null, "isVie", vie != null, "orderNo", order == null ? "" : s(order, "orderNo"),
                    "isPaid", order != null && i(order, "paid") == 1 ? 1 : 0, "isOpen", open(store), "canVie", !busy,
                    "money", money, "lyExplain", "排号免费，叫号后请在10分钟内到店，过号需重新排号",
                    "vieExplain", "抢座需先点满¥" + fmt(money) + "的酒水并支付，有空位时按支付顺序安排");
        };
        s.on("GET", "app/103/ly/lyIndex/1308703933015228418", false, index);
        s.on("GET", "app/103/ly/lyIndex/{storeId}", false, index);
        s.on("POST", "app/103/ly/save", true, c -> {
            enqueue(st, c, 1);
            c.msg = "排号成功";
            return null;
        });
        s.on("POST", "app/103/viefor/save", true, c -> {
            enqueue(st, c, 2);
            c.msg = "抢座成功，请选择酒水并支付";
            return null;
        });
        s.on("GET", "app/103/ly/lyInfo/{storeId}", true, c -> info(st, c, 1));
        s.on("GET", "/app/viefor/info/{storeId}", true, c -> info(st, c, 2));
        s.on("GET", "/app/viefor/vieSeatInfo/{storeId}", true, c -> {
            JsonObject store = store(st, c.path.get("storeId"));
            JsonObject last = null;
            for (JsonObject q : st.all("queues", "userId", s(c.me(), "id"))) if (s(q, "storeId").equals(s(store, "storeId"))) last = q;
            return o("contactTel", last == null ? s(c.me(), "phone") : s(last, "contactTel"), "queueSource", 0,
                    "remarks", last == null ? "" : s(last, "remarks"), "seatCapacity", last == null ? 2 : i(last, "seatCapacity"),
                    "seatType", last == null ? 0 : i(last, "seatType"), "storeId", s(store, "storeId"));
        });
        s.on("GET", "app/103/ly/cancelLy/{id}", true, c -> {
            JsonObject q = own(st, c, c.path.get("id"));
            if (i(q, "kind") != 1) throw refuse("抢座不能取消排号");
            if (i(q, "state") != 0) throw refuse("该排号已结束");
            q.addProperty("state", 2);
            c.msg = "已取消排号";
            return null;
        });
        BackendServer.Handler notify = c -> {
            JsonObject q = own(st, c, c.path.get("id"));
            int type = Integer.parseInt(c.path.get("notifyType"));
            if (type != 1 && type != 2) throw refuse("通知设置只能是开启或关闭");
            q.addProperty("notifyType", type);
            c.msg = type == 1 ? "已开启叫号通知" : "已关闭叫号通知";
            return null;
        };
        s.on("GET", "app/103/ly/updateNotify/{id}/{notifyType}", true, notify);
        s.on("GET", "/app/viefor/updateNotify/{id}/{notifyType}", true, notify);
    }

    // ---- stores, maps and dates ----

    static JsonObject store(State st, String id) {
        JsonObject store = st.find("stores", "storeId", id);
        if (store == null) throw refuse("门店不存在");
        return store;
    }

    static JsonObject seatMap(State st, String storeId) {
        return st.find("seatMaps", "storeId", storeId);
    }

    /** A bookable seat of the map by code (stages and bars are cells, not seats). */
    static JsonObject seatOf(JsonObject map, String code) {
        for (JsonObject seat : State.objects(map.getAsJsonArray("seats"))) if (!isCell(seat) && s(seat, "code").equals(code)) return seat;
        return null;
    }

    static boolean isCell(JsonObject seat) {
        return i(seat, "seatType") >= 3;
    }

    static String fmt(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.2f", v);
    }

    /** The date within the coming week that falls on weekIndex (1 Monday … 7 Sunday); today when 0. */
    static LocalDate dayOfWeek(int weekIndex) {
        LocalDate d = State.today();
        if (weekIndex < 1 || weekIndex > 7) return d;
        while (d.getDayOfWeek().getValue() != weekIndex) d = d.plusDays(1);
        return d;
    }

    /** A yyyy-MM-dd date within the coming week (today and the six days after). */
    static LocalDate date(String text) {
        LocalDate d;
        try {
            d = LocalDate.parse(text, State.DAY);
        } catch (RuntimeException e) {
            throw refuse("日期格式应为yyyy-MM-dd");
        }
        if (d.isBefore(State.today()) || d.isAfter(State.today().plusDays(6))) throw refuse("只能预订今天起7天内的日期");
        return d;
    }

    /** A night's clock time on day d: times before noon belong to the small hours after it. */
    static LocalDateTime at(LocalDate d, String hhmm) {
        LocalTime t = LocalTime.parse(hhmm.equals("24:00") ? "23:59" : hhmm);
        return t.isBefore(LocalTime.NOON) ? d.plusDays(1).atTime(t) : d.atTime(t);
    }

    static boolean late(LocalDate d, String hhmm) {
        return !hhmm.isEmpty() && LocalDateTime.now().isAfter(at(d, hhmm));
    }

    /** Whether the store is within its opening hours now (hours may run past midnight). */
    static boolean open(JsonObject store) {
        LocalTime now = LocalTime.now(), a = LocalTime.parse(s(store, "startTime")), b = LocalTime.parse(s(store, "endTime"));
        return b.isAfter(a) ? !now.isBefore(a) && now.isBefore(b) : !now.isBefore(a) || now.isBefore(b);
    }

    static double price(JsonObject seat, LocalDate d) {
        return seat.getAsJsonArray("prices").get(d.getDayOfWeek().getValue() - 1).getAsDouble();
    }

    static List<String> floorNames(JsonObject map) {
        List<String> l = new ArrayList<>();
        for (JsonObject seat : State.objects(map.getAsJsonArray("seats"))) if (!l.contains(s(seat, "floor"))) l.add(s(seat, "floor"));
        return l;
    }

    /** Floors, the highest floorPower first. */
    static JsonArray floors(JsonObject map) {
        List<JsonObject> l = new ArrayList<>();
        JsonObject power = map.getAsJsonObject("floorPower");
        for (String f : floorNames(map)) l.add(o("floor", f, "floorPower", power != null && power.has(f) ? power.get(f).getAsInt() : 0));
        l.sort(Comparator.comparingInt((JsonObject f) -> i(f, "floorPower")).reversed());
        return State.array(l);
    }

    /** The store's sessions for the day; one that has begun is not bookable (option 2). want 0 picks the first bookable. */
    static JsonArray scenes(JsonObject map, LocalDate day, int want) {
        JsonArray out = new JsonArray();
        if (map == null || !map.has("fields")) return out;
        boolean chosen = false;
        for (JsonObject f : State.objects(map.getAsJsonArray("fields"))) {
            String start = s(f, "timeSlot").split("-")[0];
            int option = late(day, start) ? 2 : 0;
            boolean sel = !chosen && option == 0 && (want == 0 || want == i(f, "field"));
            chosen |= sel;
            out.add(o("field", i(f, "field"), "name", s(f, "name"), "option", option, "isSelected", sel ? 1 : 0, "timeSlot", s(f, "timeSlot")));
        }
        return out;
    }

    static int selected(JsonArray scenes) {
        for (JsonElement e : scenes) if (i(e.getAsJsonObject(), "isSelected") == 1) return i(e.getAsJsonObject(), "field");
        return 0;
    }

    // ---- seats ----

    /** The order that holds the seat (or KTV room slot) on the day, if any. */
    static JsonObject holder(State st, String storeId, String seatCode, String day, int field) {
        for (JsonObject o : st.list("orders")) {
            if (!s(o, "storeId").equals(storeId) || !s(o, "seatCode").equals(seatCode) || !s(o, "presetDate").equals(day)) continue;
            if (i(o, "status") == 4 || (field != 0 && i(o, "field") != 0 && i(o, "field") != field)) continue;
            return o;
        }
        return null;
    }

    /** An AA collage gathering on the seat that day and not closed. */
    static JsonObject collageOn(State st, String storeId, String seatCode, String day) {
        for (JsonObject col : st.list("collages")) {
            if (s(col, "storeId").equals(storeId) && s(col, "seatCode").equals(seatCode) && s(col, "presetDate").equals(day)
                    && AaRoutes.active(st, col)) return col;
        }
        return null;
    }

    static int attribute(State st, JsonObject store, JsonObject map, JsonObject seat, LocalDate day, int field) {
        if (isCell(seat)) return 0;
        String sid = s(store, "storeId"), code = s(seat, "code"), date = day.format(State.DAY);
        JsonObject col = collageOn(st, sid, code, date);
        JsonObject held = holder(st, sid, code, date, field);
        if (col != null && (held == null || s(held, "orderNo").equals(s(col, "orderNo")))) return 5;
        if (held != null) return i(held, "paid") == 1 ? 4 : 3;
        if (i(seat, "hold") == 1 || late(day, s(map, "latest"))) return 1;
        return 2;
    }

    static JsonObject seat(State st, JsonObject store, JsonObject map, JsonObject seat, LocalDate day, int field) {
        String sid = s(store, "storeId"), code = s(seat, "code");
        JsonArray week = new JsonArray();
        JsonArray prices = seat.has("prices") ? seat.getAsJsonArray("prices") : new JsonArray();
        int first = day.getDayOfWeek().getValue();
        for (int k = 0; k < prices.size(); k++) {
            int w = (first - 1 + k) % 7 + 1;
            double p = prices.get(w - 1).getAsDouble();
            week.add(o("id", sid + "-" + code + "-" + w, "price", p, "seatCode", code, "storeId", sid, "weekIndex", w,
                    "perCapitaConsumption", State.money(p / Math.max(i(seat, "people"), 1))));
        }
        JsonArray snacks = new JsonArray();
        for (JsonElement n : map.has("snacks") ? map.getAsJsonArray("snacks") : new JsonArray()) snacks.add(o("name", n.getAsString(), "num", 1));
        int kind = i(seat, "kind");
        JsonObject power = map.getAsJsonObject("floorPower");
        return o("haveToilet", 0, "id", sid + "-" + code, "mahjong", "0", "minConsumption", prices.size() == 0 ? 0 : price(seat, day),
                "numberOfPeople", i(seat, "people"), "seatAttribute", attribute(st, store, map, seat, day, field), "seatCode", code,
                "seatColumn", i(seat, "col"), "seatLatestReservationTime", s(map, "latest"), "seatRow", i(seat, "row"),
                "seatType", isCell(seat) ? i(seat, "seatType") : 1, "sketchMap", s(map, "layoutPicture"),
                "snacks", String.join(",", State.strs(map, "snacks")), "snacksList", snacks, "softHardStatus", kind,
                "softHardStatusStr", kind > 0 && kind < KIND.length ? KIND[kind] : "", "weekPriceList", week,
                "floor", s(seat, "floor"), "floorPower", power != null && power.has(s(seat, "floor")) ? power.get(s(seat, "floor")).getAsInt() : 0);
    }

    // ---- KTV rooms ----

    static JsonObject room(State st, String roomId) {
        return st.find("ktvRooms", "roomTypeId", roomId);
    }

    /** A time slot of the room: [id, start, end, latest, minConsumption]. */
    static JsonArray slot(JsonObject room, String id) {
        for (JsonElement e : room.getAsJsonArray("times")) if (e.getAsJsonArray().get(0).getAsString().equals(id)) return e.getAsJsonArray();
        return null;
    }

    /** The scenes the slot is split into ({field, name, timeSlot}); none when it is booked whole. */
    static List<JsonObject> fields(JsonObject room, String period) {
        JsonObject f = room.getAsJsonObject("fields");
        return State.objects(f == null ? null : f.getAsJsonArray(period));
    }

    /** Rooms of this type taken for the slot (and scene, unless field is 0) that day, by orders and by open AA collages without an order. */
    static int booked(State st, JsonObject room, String day, String period, int field) {
        int n = 0;
        for (JsonObject o : st.list("orders")) {
            if (s(o, "ktvRoomId").equals(s(room, "roomTypeId")) && s(o, "presetDate").equals(day) && s(o, "period").equals(period)
                    && i(o, "status") != 4 && (field == 0 || i(o, "field") == 0 || i(o, "field") == field)) n++;
        }
        for (JsonObject col : st.list("collages")) {
            if (s(col, "seatCode").equals(s(room, "roomTypeId")) && s(col, "presetDate").equals(day) && s(col, "period").equals(period)
                    && s(col, "orderNo").isEmpty() && AaRoutes.active(st, col) && (field == 0 || i(col, "field") == 0 || i(col, "field") == field)) n++;
        }
        return n;
    }

    static boolean free(State st, JsonObject room, LocalDate day, JsonArray slot) {
        return free(st, room, day, slot, 0);
    }

    /** Whether a room is left for the slot's scene (for field 0: for the slot, or for any of its scenes) and the latest time has not passed. */
    static boolean free(State st, JsonObject room, LocalDate day, JsonArray slot, int field) {
        String date = day.format(State.DAY), period = slot.get(0).getAsString();
        boolean left = booked(st, room, date, period, field) < i(room, "roomNumber");
        if (field == 0) for (JsonObject f : fields(room, period)) left |= booked(st, room, date, period, i(f, "field")) < i(room, "roomNumber");
        return left && !late(day, slot.get(3).getAsString());
    }

    static JsonObject ktvRoom(State st, JsonObject store, JsonObject room, LocalDate day) {
        JsonArray times = new JsonArray();
        int surplus = 0;
        double min = Double.MAX_VALUE;
        int cap = Math.max(i(room, "capacity"), 1);
        for (JsonElement e : room.getAsJsonArray("times")) {
            JsonArray t = e.getAsJsonArray();
            double m = t.get(4).getAsDouble();
            min = Math.min(min, m);
            surplus = Math.max(surplus, i(room, "roomNumber") - booked(st, room, day.format(State.DAY), t.get(0).getAsString(), 0));
            // ktvFieldStatus: 1 the slot can't be booked, 2 a free scene is picked from ktvFieldsDTOS, 0 booked whole
            JsonArray scenes = new JsonArray();
            for (JsonObject f : fields(room, t.get(0).getAsString())) {
                if (free(st, room, day, t, i(f, "field"))) scenes.add(o("field", i(f, "field"), "isSelected", 0, "name", s(f, "name"), "timeSlot", s(f, "timeSlot")));
            }
            boolean open = free(st, room, day, t);
            times.add(o("endTime", t.get(2).getAsString(), "latestTime", t.get(3).getAsString(), "minConsumption", m,
                    "perCapitaConsumption", State.money(m / cap), "reserveFlag", !open, "roomId", s(room, "roomTypeId"),
                    "roomTimeId", t.get(0).getAsString(), "startTime", t.get(1).getAsString(), "ktvFieldStatus", !open ? 1 : scenes.size() > 0 ? 2 : 0,
                    "ktvFieldsDTOS", scenes));
        }
        JsonArray snacks = new JsonArray();
        for (String n : State.strs(room, "snacks")) snacks.add(o("name", n, "num", 1));
        JsonArray ncs = new JsonArray();
        for (JsonElement e : room.getAsJsonArray("ncsGoods")) {
            JsonObject g = OrderRoutes.goods(store, e.getAsJsonArray().get(0).getAsString());
            ncs.add(o("goodsId", s(g, "goodsId"), "goodsName", s(g, "name"), "number", e.getAsJsonArray().get(1).getAsInt()));
        }
        return o("capacity", i(room, "capacity"), "haveToilet", i(room, "toilet"), "haveDiningTable", i(room, "dining"),
                "haveSwimming", 0, "haveMahjong", i(room, "mahjong"), "haveTableTennis", 0, "listPicture", s(room, "listPicture"),
                "minConsumption", min == Double.MAX_VALUE ? 0 : min, "perCapitaConsumption", State.money((min == Double.MAX_VALUE ? 0 : min) / cap),
                "roomAttribute", i(room, "aa") == 1 ? 2 : 1, "roomId", s(room, "roomTypeId"), "roomNumber", i(room, "roomNumber"),
                "roomTimeIntervalList", times, "roomTypeId", s(room, "roomTypeId"), "roomTypeName", s(room, "roomTypeName"),
                "sketchMap", s(room, "sketchMap"), "snacks", String.join(",", State.strs(room, "snacks")), "snacksList", snacks,
                "storeId", s(store, "storeId"), "surplusNumber", surplus, "roomDetail", s(room, "roomDetail"), "ncsGoodsList", ncs,
                "fee", d(room, "fee"));
    }

    // ---- queue ----

    /** Entries of the kind still waiting at the store, first come first. */
    static List<JsonObject> waiting(State st, String storeId, int kind) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject q : st.all("queues", "storeId", storeId)) {
            if (i(q, "kind") != kind || i(q, "state") != 0) continue;
            if (kind == 2) {
                JsonObject order = st.find("orders", "orderNo", s(q, "orderNo"));
                if (order != null && (i(order, "status") == 3 || i(order, "status") == 4)) continue;
            }
            l.add(q);
        }
        return l;
    }

    /** The user's entry of the kind at the store that is still going on. */
    static JsonObject mine(State st, JsonObject user, String storeId, int kind) {
        for (JsonObject q : waiting(st, storeId, kind)) if (s(q, "userId").equals(s(user, "id"))) return q;
        return null;
    }

    private static JsonObject own(State st, BackendServer.Call c, String id) {
        JsonObject q = st.find("queues", "id", id);
        if (q == null || !s(q, "userId").equals(s(c.me(), "id"))) throw refuse("排号不存在");
        return q;
    }

    private static void enqueue(State st, BackendServer.Call c, int kind) {
        OrderRoutes.expire(st);
        JsonObject store = store(st, c.str("storeId"));
        String sid = s(store, "storeId");
        if (!open(store)) throw refuse("该店铺还未营业");
        int people = c.num("seatCapacity", 0);
        if (people <= 0) throw refuse("预计人数不能为0");
        if (!c.str("contactTel").matches("1\\d{10}")) throw refuse("请输入合法的手机号");
        if (mine(st, c.me(), sid, kind) != null) throw refuse(kind == 1 ? "您已在排号中" : "订单进行中，请勿重复抢座");
        String prefix = people <= 4 ? "A" : people <= 8 ? "B" : "C";
        String today = State.today().format(State.DAY);
        int n = 1;
        for (JsonObject q : st.all("queues", "storeId", sid)) {
            if (i(q, "kind") == kind && s(q, "createTime").startsWith(today) && s(q, "codeNo").startsWith(prefix)) n++;
        }
        st.arr("queues").add(o("id", st.newId(), "kind", kind, "storeId", sid, "userId", s(c.me(), "id"),
                "codeNo", (kind == 2 ? "Q" : "") + prefix + String.format("%03d", n), "contactTel", c.str("contactTel"),
                "seatCapacity", people, "seatType", c.num("seatType", 0), "remarks", c.str("remarks"),
                "queueSource", c.num("queueSource", 0), "createTime", State.now(), "state", 0, "notifyType", 1, "orderNo", ""));
    }

    private static JsonObject info(State st, BackendServer.Call c, int kind) {
        OrderRoutes.expire(st);
        JsonObject store = store(st, c.path.get("storeId"));
        String sid = s(store, "storeId");
        JsonObject q = mine(st, c.me(), sid, kind);
        if (q == null) throw refuse(kind == 1 ? "您在该门店没有排号" : "您在该门店没有抢座");
        int rank = waiting(st, sid, kind).indexOf(q) + 1;
        JsonObject map = seatMap(st, sid);
        JsonObject order = st.find("orders", "orderNo", s(q, "orderNo"));
        JsonArray goods = new JsonArray();
        if (order != null) {
            for (JsonObject g : State.objects(order.getAsJsonArray("goods"))) {
                goods.add(o("goodsName", s(g, "goodsName"), "id", s(g, "goodsId"), "goodsPicture", s(g, "goodsPicture"),
                        "quantity", i(g, "quantity"), "activityPrice", d(g, "activityPrice"), "originalPrice", d(g, "originalPrice"),
                        "synopsis", s(g, "synopsis")));
            }
        }
        return o("lyId", s(q, "id"), "businessReminder", s(store, "businessReminder"), "channelType", i(q, "queueSource") == 0 ? "APP取号" : "到店取号",
                "codeNo", s(q, "codeNo"), "contactTel", s(q, "contactTel"), "createTime", s(q, "createTime"),
                "customerServicePhoneList", State.array(State.strs(store, "phones")), "expectedWaitingTime", (rank - 1) * WAIT_MINUTES,
                "firstPayAmount", map == null ? 0 : d(map, "vieMoney"), "id", s(q, "id"), "notifyType", i(q, "notifyType"),
                "orderNo", s(q, "orderNo"), "paidAmount", order != null && i(order, "paid") == 1 ? d(order, "paidAmount") : 0,
                "ranking", rank, "remarks", s(q, "remarks"), "waitFor", rank - 1, "waiting", rank - 1, "goodsLists", goods);
    }

    /** Rooms of the store shaped for the store detail, for today. */
    static JsonArray ktvRooms(State st, JsonObject store) {
        JsonArray a = new JsonArray();
        for (JsonObject room : st.all("ktvRooms", "storeId", s(store, "storeId"))) a.add(ktvRoom(st, store, room, State.today()));
        return a;
    }

    /** Seats of the store shaped for the store detail, for today. */
    static JsonArray layout(State st, JsonObject store) {
        JsonArray a = new JsonArray();
        JsonObject map = seatMap(st, s(store, "storeId"));
        if (map == null) return a;
        for (JsonObject seat : State.objects(map.getAsJsonArray("seats"))) {
            if (isCell(seat)) continue;
            JsonObject x = seat(st, store, map, seat, State.today(), 0);
            x.addProperty("storeSeatId", s(x, "id"));
            a.add(x);
        }
        return a;
    }
}
