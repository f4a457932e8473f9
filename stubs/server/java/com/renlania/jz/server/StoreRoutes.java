// Stand-in for the app's backend: cities, store lists, store options, store detail, collections and store reviews.
package com.renlania.jz.server;

import static com.renlania.jz.server.BackendServer.refuse;
import static com.renlania.jz.server.State.d;
import static com.renlania.jz.server.State.i;
import static com.renlania.jz.server.State.s;
import static com.renlania.jz.server.State.strs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 城市与门店：热门城市、商圈、排序与筛选项、门店列表（筛选、排序、分页）、推荐、详情、收藏、评价。 */
final class StoreRoutes {
    private StoreRoutes() {
    }

    static void register(BackendServer s) {
        State st = s.state;
        s.on("GET", "app/103/homeRegion/regionList/1", false, c -> {
            List<JsonObject> hot = new ArrayList<>();
            for (JsonObject city : byPower(st.list("cities"))) {
                if (i(city, "hot") != 1) continue;
                JsonObject o = new JsonObject();
                o.addProperty("name", s(city, "name"));
                o.addProperty("cityCode", s(city, "cityCode"));
                hot.add(o);
            }
            return State.array(hot);
        });
        s.on("POST", "app/103/store/districtList", false, c -> {
            JsonObject city = st.find("cities", "name", State.city(c.str("cityName")));
            if (city == null) throw refuse("暂未开通该城市");
            JsonArray out = new JsonArray();
            for (JsonObject dist : State.objects(city.getAsJsonArray("districts"))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", i(dist, "id"));
                o.addProperty("name", s(dist, "name"));
                o.addProperty("districtCode", s(dist, "districtCode"));
                o.addProperty("cityCode", s(city, "cityCode"));
                o.addProperty("parentId", s(city, "cityCode"));
                o.addProperty("provinceCode", s(city, "provinceCode"));
                o.addProperty("levelType", "3");
                JsonArray streets = new JsonArray();
                for (JsonObject street : State.objects(dist.getAsJsonArray("streets"))) {
                    JsonObject t = street.deepCopy();
                    t.addProperty("districtCode", s(dist, "districtCode"));
                    streets.add(t);
                }
                o.add("streetList", streets);
                out.add(o);
            }
            return out;
        });
        s.on("POST", "app/103/intelligent/apiList", false, c -> {
            List<JsonObject> sorts = new ArrayList<>();
            for (JsonObject o : byPower(st.list("sorts"))) if (i(o, "apply") == 1) sorts.add(o);
            return State.array(sorts);
        });
        s.on("POST", "app/103/screening/apiList", false, c -> {
            JsonObject f = st.find("screenings", "filterModule", String.valueOf(c.num("filterModule", 1)));
            if (f == null) throw refuse("没有该类门店的筛选项");
            JsonObject out = f.deepCopy();
            List<JsonObject> kept = new ArrayList<>();
            for (JsonObject t : byPower(State.objects(f.getAsJsonArray("storeScreeningDTOS")))) {
                if (i(t, "apply") == 1 && i(t, "del") == 0 && s(t, "recommendBrand").contains(c.str("keywords"))) kept.add(t);
            }
            out.add("storeScreeningDTOS", State.array(kept));
            return out;
        });
        s.on("POST", "app/103/store/limitStore", false, c -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject store : search(st, c, c.str("name"))) items.add(listItem(st, store, c));
            return State.page(items, c.num("pageNo", 1), c.num("pageSize", 10));
        });
        s.on("POST", "app/103/index/limitStoreRecommend", false, c -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject store : byPower(st.list("stores"))) {
                if (i(store, "apply") == 1 && i(store, "recommendStatus") == 1 && inCity(store, c.str("cityName"))) items.add(listItem(st, store, c));
            }
            return State.page(items, c.num("pageNo", 1), c.num("pageSize", 6));
        });
        s.on("POST", "app/103/store/getInfoById", false, c -> {
            JsonObject store = st.find("stores", "storeId", c.str("storeId"));
            if (store == null) throw refuse("门店不存在");
            store.addProperty("visitCount", i(store, "visitCount") + 1);
            return detail(st, store, c);
        });
        s.on("GET", "app/103/user/collectionStore/{storeId}", true, c -> collect(st, c, true));
        s.on("GET", "app/103/user/cancelCollection/{storeId}", true, c -> collect(st, c, false));
        s.on("GET", "app/103/user/collectionList", true, c -> {
            JsonObject me = c.me(), when = me.getAsJsonObject("collectTime");
            List<JsonObject> items = new ArrayList<>();
            for (String id : strs(me, "collect")) {
                JsonObject store = st.find("stores", "storeId", id);
                if (store == null) continue;
                items.add(State.o("storeId", id, "storeName", s(store, "name"), "logo", s(store, "logo"), "synopsis", s(store, "synopsis"),
                        "collectionTime", when != null && when.has(id) ? when.get(id).getAsString() : "", "score", String.valueOf(score(st, store)),
                        "distance", State.kmText(State.km(d(me, "lat"), d(me, "lon"), s(store, "lonlat"))),
                        "perCapitaConsumption", SeatRoutes.fmt(d(store, "perCapitaConsumption"))));
            }
            items.sort(Comparator.comparing((JsonObject x) -> s(x, "collectionTime")).reversed());
            return State.page(items, c.num("pageNo", 1), c.num("pageSize", 10));
        });
        s.on("GET", "app/103/store/getSecretNo/{storeId}/{index}", false, c -> {
            JsonObject store = st.find("stores", "storeId", c.path.get("storeId"));
            if (store == null) throw refuse("门店不存在");
            List<String> phones = strs(store, "phones");
            int k = Integer.parseInt(c.path.get("index"));
            if (k < 0 || k >= phones.size()) throw refuse("该号码不存在");
            return phones.get(k);
        });
        s.on("POST", "app/103/appraise/appAppraiseLimit", false, c -> {
            String label = c.str("labels");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : appraises(st, c.str("storeId"))) {
                if (label.equals("2") ? recent(a) : label.equals("3") ? d(a, "appraiseLevel") >= 4
                        : label.isEmpty() || label.equals("1") || Arrays.asList(s(a, "labels").split(",")).contains(label)) {
                    list.add(OrderRoutes.appraise(st, a, c.user));
                }
            }
            return State.page(list, c.num("pageNo", 1), c.num("pageSize", 20));
        });
        s.on("POST", "app/103/appraise/evaluationStatistical", false, c -> {
            List<JsonObject> all = appraises(st, c.str("storeId"));
            JsonArray list = new JsonArray();
            list.add(count("全部", all.size()));
            list.add(count("最新", (int) all.stream().filter(StoreRoutes::recent).count()));
            list.add(count("好评", (int) all.stream().filter(a -> d(a, "appraiseLevel") >= 4).count()));
            List<String> tags = new ArrayList<>();
            for (JsonObject a : all) for (String t : s(a, "labels").split(",")) if (!t.isBlank() && !tags.contains(t.trim())) tags.add(t.trim());
            for (String t : tags) {
                list.add(count(t, (int) all.stream().filter(a -> Arrays.asList(s(a, "labels").split(",")).contains(t)).count()));
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
    }

    static List<JsonObject> byPower(List<JsonObject> l) {
        l.sort(Comparator.comparingInt((JsonObject o) -> i(o, "power")).reversed());
        return l;
    }

    static boolean inCity(JsonObject store, String cityName) {
        String want = State.city(cityName);
        return want.isEmpty() || State.city(s(store, "city")).equals(want);
    }

    // ---- store list: filter and sort ----

    /** Stores of the request's city and kind, narrowed by district, price, party size and features, in the chosen order. */
    static List<JsonObject> search(State st, BackendServer.Call c, String word) {
        int kind = c.num("storeLocation", 0);
        String district = c.str("districtCode"), price = c.str("avgConsumption"), people = c.str("numberOfPeople");
        List<String> types = new ArrayList<>();
        for (String t : c.str("typeIds").split(",")) if (!t.isBlank()) types.add(t.trim());
        double[] range = priceRange(price);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject store : st.list("stores")) {
            if (i(store, "apply") != 1 || !inCity(store, c.str("cityName"))) continue;
            if (kind > 0 && i(store, "storeLocation") != kind) continue;
            if (!district.isEmpty() && !s(store, "districtCode").equals(district)) continue;
            double avg = d(store, "perCapitaConsumption");
            if (range != null && (avg < range[0] || avg > range[1])) continue;
            if (!people.isEmpty() && !State.has(store, "accommodation", people)) continue;
            if (!types.isEmpty() && strs(store, "typeIds").stream().noneMatch(types::contains)) continue;
            if (!word.isEmpty() && !matches(store, word)) continue;
            out.add(store);
        }
        double[] from = origin(c);
        Comparator<JsonObject> smart = Comparator.comparingInt((JsonObject o) -> i(o, "recommendStatus"))
                .thenComparingInt(o -> i(o, "power")).thenComparingDouble(o -> score(st, o)).reversed();
        Comparator<JsonObject> order;
        String sort = price.equals("1") || price.equals("2") ? "price" + price : c.str("sortId");
        switch (sort) {
            case "2":
                int bucket = c.num("distance", 0);
                order = Comparator.comparingDouble((JsonObject o) -> {
                    double km = State.km(from[0], from[1], s(o, "lonlat"));
                    return Double.isNaN(km) ? Double.MAX_VALUE : bucket > 0 ? Math.floor(km / bucket) : km;
                }).thenComparing(Comparator.comparingDouble((JsonObject o) -> score(st, o)).reversed());
                break;
            case "3":
                order = Comparator.comparingDouble((JsonObject o) -> score(st, o)).reversed();
                break;
            case "4":
            case "price1":
                order = Comparator.comparingDouble(o -> d(o, "perCapitaConsumption"));
                break;
            case "5":
            case "price2":
                order = Comparator.comparingDouble((JsonObject o) -> d(o, "perCapitaConsumption")).reversed();
                break;
            case "6":
                order = Comparator.comparingInt((JsonObject o) -> i(o, "visitCount") + collectors(st, s(o, "storeId"))).reversed();
                break;
            default:
                order = smart;
        }
        out.sort(order);
        return out;
    }

    static boolean matches(JsonObject store, String word) {
        return s(store, "name").contains(word) || s(store, "synopsis").contains(word) || s(store, "labels").contains(word);
    }

    /** "300以下", "300-600", "600以上" as [min, max]; null when there is no range. */
    static double[] priceRange(String text) {
        Matcher m = Pattern.compile("\\d+(\\.\\d+)?").matcher(text);
        List<Double> n = new ArrayList<>();
        while (m.find()) n.add(Double.parseDouble(m.group()));
        if (n.isEmpty() || text.equals("1") || text.equals("2")) return null;
        if (text.contains("以下")) return new double[]{0, n.get(0)};
        if (text.contains("以上")) return new double[]{n.get(0), Double.MAX_VALUE};
        return new double[]{n.get(0), n.size() > 1 ? n.get(1) : n.get(0)};
    }

    /**
     * Where distances are measured from: the picked street when there is one, otherwise the phone's place.
     * The app puts the street's "lon,lat" into cityLat and cityLon in that order.
     */
    static double[] origin(BackendServer.Call c) {
        if (c.dbl("cityLat") != 0 || c.dbl("cityLon") != 0) return new double[]{c.dbl("cityLon"), c.dbl("cityLat")};
        return new double[]{c.dbl("lat"), c.dbl("lon")};
    }

    static int collectors(State st, String storeId) {
        int n = 0;
        for (JsonObject u : st.list("users")) if (State.has(u, "collect", storeId)) n++;
        return n;
    }

    // ---- reviews ----

    static List<JsonObject> appraises(State st, String storeId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : st.list("appraises")) {
            if (s(a, "storeId").equals(storeId)) l.add(a);
        }
        l.sort(Comparator.comparing((JsonObject a) -> s(a, "createTime")).reversed());
        return l;
    }

    /** Written in the last seven days. */
    static boolean recent(JsonObject a) {
        return s(a, "createTime").compareTo(LocalDateTime.now().minusDays(7).format(State.TIME)) >= 0;
    }

    private static JsonObject count(String label, int n) {
        JsonObject o = new JsonObject();
        o.addProperty("labels", label);
        o.addProperty("count", n);
        return o;
    }

    /** The average of the store's review levels, or its listed score while it has none. */
    static double score(State st, JsonObject store) {
        List<JsonObject> l = appraises(st, s(store, "storeId"));
        if (l.isEmpty()) return d(store, "score");
        return Math.round(l.stream().mapToDouble(a -> d(a, "appraiseLevel")).average().orElse(0) * 10) / 10.0;
    }

    static int applauseRate(State st, JsonObject store) {
        List<JsonObject> l = appraises(st, s(store, "storeId"));
        if (l.isEmpty()) return i(store, "applauseRate");
        return (int) Math.round(100.0 * l.stream().filter(a -> d(a, "appraiseLevel") >= 4).count() / l.size());
    }

    // ---- shapes ----

    /** One row of a store list (StoreListItem, ShopListPagingGetBean.ListBean, StoreBean.ListBean). */
    static JsonObject listItem(State st, JsonObject store, BackendServer.Call c) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"storeId", "name", "synopsis", "labels", "appListBigPicture"}) o.addProperty(k, s(store, k));
        List<String> pics = strs(store, "pictures");
        o.addProperty("picture", pics.isEmpty() ? s(store, "logo") : pics.get(0));
        o.addProperty("logo", s(store, "logo"));
        o.addProperty("isShowMaxImg", !s(store, "appListBigPicture").isEmpty());
        double[] from = origin(c);
        o.addProperty("distance", State.kmText(State.km(from[0], from[1], s(store, "lonlat"))));
        o.addProperty("score", score(st, store));
        o.addProperty("perCapitaConsumption", d(store, "perCapitaConsumption"));
        o.addProperty("discount", i(store, "discount"));
        o.addProperty("collectionCount", collectors(st, s(store, "storeId")));
        o.addProperty("isBrand", i(store, "isBrand"));
        o.addProperty("isChain", i(store, "isChain"));
        o.addProperty("storeLocation", i(store, "storeLocation"));
        o.addProperty("startTime", s(store, "startTime"));
        o.addProperty("endTime", s(store, "endTime"));
        return o;
    }

    static JsonObject detail(State st, JsonObject store, BackendServer.Call c) {
        JsonObject info = listItem(st, store, c);
        for (String k : new String[]{"businessReminder", "city", "cityCode", "district", "districtCode", "goodsStoreSynopsis",
                "lonlat", "province", "provinceCode", "tableReservationNotes", "trustAddress"}) info.addProperty(k, s(store, k));
        for (String k : new String[]{"cassette", "layoutPicture", "rowNumberBanner"}) info.addProperty(k, s(store, k));
        info.addProperty("picture", String.join(",", strs(store, "pictures")));
        info.addProperty("discount", d(store, "discount"));
        info.addProperty("haveVip", store.has("vipCards") && store.getAsJsonArray("vipCards").size() > 0);
        info.addProperty("applauseRate", applauseRate(st, store));
        List<String> phones = strs(store, "phones");
        info.addProperty("customerServicePhone", phones.isEmpty() ? "" : phones.get(0));
        info.add("customerServicePhoneList", State.array(phones));
        info.addProperty("recommendStatus", i(store, "recommendStatus"));
        info.addProperty("visitCount", i(store, "visitCount"));
        info.addProperty("apply", i(store, "apply"));
        info.addProperty("userCollectionFlag", c.user != null && State.has(c.user, "collect", s(store, "storeId")));
        info.add("ktvRoomList", SeatRoutes.ktvRooms(st, store));
        info.add("layoutList", SeatRoutes.layout(st, store));
        JsonArray types = new JsonArray();
        for (String id : strs(store, "typeIds")) {
            for (JsonObject f : st.list("screenings")) {
                for (JsonObject t : State.objects(f.getAsJsonArray("storeScreeningDTOS"))) {
                    if (!s(t, "id").equals(id)) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("typeId", id);
                    o.addProperty("name", s(t, "recommendBrand"));
                    types.add(o);
                }
            }
        }
        info.add("typeList", types);
        JsonArray goods = new JsonArray();
        for (JsonObject g : State.objects(store.getAsJsonArray("goods"))) {
            if (i(g, "recommend") != 1) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"goodsId", "name", "area", "year"}) o.addProperty(k, s(g, k));
            o.addProperty("originalPrice", d(g, "originalPrice"));
            o.addProperty("presentPrice", d(g, "presentPrice"));
            o.addProperty("recommendPicture", s(g, "picture"));
            o.addProperty("recommendPictureSort", goods.size());
            o.addProperty("storeId", s(store, "storeId"));
            o.addProperty("type", i(g, "type"));
            goods.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("storeInfo", info);
        out.add("recommendGoodsList", goods);
        return out;
    }

    private static Object collect(State st, BackendServer.Call c, boolean on) {
        String id = c.path.get("storeId");
        if (st.find("stores", "storeId", id) == null) throw refuse("门店不存在");
        JsonObject me = c.me();
        if (State.has(me, "collect", id) != on) State.toggle(me, "collect", id);
        if (!me.has("collectTime")) me.add("collectTime", new JsonObject());
        if (on) me.getAsJsonObject("collectTime").addProperty(id, State.now());
        c.msg = on ? "收藏成功" : "已取消收藏";
        return c.msg;
    }
}
