// Stand-in for the app's backend: home tab (banners, advert, update, activities, music, lucky draws), agreements and search.
package com.renlania.jz.server;

import static com.renlania.jz.server.BackendServer.refuse;
import static com.renlania.jz.server.State.i;
import static com.renlania.jz.server.State.s;
import static com.renlania.jz.server.State.strs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/** 首页与搜索：轮播、启动广告、版本、活动、音乐节、协议、拼单轮播、已参与抽奖、热搜、搜索分类与结果。 */
final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register(BackendServer s) {
        State st = s.state;
        s.on("POST", "app/103/rotation/rotationList", false, c -> {
            JsonArray out = new JsonArray();
            for (JsonObject b : StoreRoutes.byPower(st.list("banners"))) {
                if (!State.live(b)) continue;
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "picture", "bannerInfo", "storeId"}) o.addProperty(k, s(b, k));
                o.addProperty("resource", i(b, "resource"));
                out.add(o);
            }
            return out;
        });
        s.on("GET", "app/103/start/startList", false, c -> {
            for (JsonObject a : StoreRoutes.byPower(st.list("adverts"))) {
                if (!State.live(a)) continue;
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "pictures", "subject"}) o.addProperty(k, s(a, k));
                o.addProperty("apply", i(a, "apply"));
                return o;
            }
            throw refuse("暂无启动广告");
        });
        s.on("POST", "app/103/index/latestVersion", false, c -> {
            int type = c.num("type", 0), have = c.num("versionCode", 0);
            JsonObject latest = null;
            boolean force = false;
            for (JsonObject v : st.list("versions")) {
                if (i(v, "type") != type) continue;
                if (latest == null || i(v, "verCode") > i(latest, "verCode")) latest = v;
                // A forced release the app has not reached yet forces every later update too.
                if (i(v, "verCode") > have && i(v, "verForce") == 1) force = true;
            }
            if (latest == null) throw refuse("暂无版本信息");
            JsonObject o = new JsonObject();
            for (String k : new String[]{"verName", "verContent", "verUrl"}) o.addProperty(k, s(latest, k));
            o.addProperty("verCode", i(latest, "verCode"));
            o.addProperty("verForce", force ? 1 : 0);
            return o;
        });
        s.on("POST", "/app/103/active/appActiveList", false, c -> {
            int status = c.num("status", 0);
            String word = c.str("keyword");
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject a : activities(st)) {
                JsonObject o = activity(st, a);
                if (status != 0 && i(o, "status") != status) continue;
                if (!word.isEmpty() && !(s(a, "name").contains(word) || s(a, "synopsis").contains(word) || s(a, "labels").contains(word))) continue;
                items.add(o);
            }
            return State.page(items, c.num("pageNo", 1), c.num("pageSize", 10));
        });
        s.on("POST", "app/103/active/appActiveBanner", false, c -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : activities(st)) if (State.dateStatus(a) == 1) out.add(State.o("id", s(a, "id"), "picture", s(a, "banner")));
            return out;
        });
        s.on("POST", "app/103/active/listMusicActivity", false, c -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject m : music(st)) items.add(musicItem(m));
            return State.page(items, c.num("pageNo", 1), c.num("pageSize", 10));
        });
        s.on("POST", "app/103/agreement/agreementByType", false, c -> {
            String t = c.str("type");
            for (JsonObject a : st.list("agreements")) {
                if (s(a, "id").equals(t) || s(a, "type").equals(t)) return a.deepCopy();
            }
            throw refuse("协议不存在");
        });
        s.on("GET", "app/103/aaCollage/rotation", false, c -> {
            JsonArray out = new JsonArray();
            for (JsonObject b : StoreRoutes.byPower(st.list("aaBanners"))) if (State.live(b)) out.add(b.deepCopy());
            return out;
        });
        s.on("POST", "/app/103/getJoinedLuckyDrawList", true, c -> {
            String me = s(c.me(), "id");
            JsonArray out = new JsonArray();
            for (JsonObject d : st.list("luckyDraws")) {
                if (!strs(d, "userIds").contains(me) || State.dateStatus(d) == 3) continue;
                JsonObject store = st.find("stores", "storeId", s(d, "storeId"));
                JsonObject o = new JsonObject();
                o.addProperty("luckyDrawId", s(d, "id"));
                o.addProperty("storeLogo", s(store, "logo"));
                o.addProperty("storeName", s(store, "name"));
                out.add(o);
            }
            return out;
        });
        s.on("POST", "app/103/searchTop/applyList", false, c -> {
            JsonArray out = new JsonArray();
            for (JsonObject h : StoreRoutes.byPower(st.list("searchTop"))) {
                int brand = i(h, "recommendBrand");
                String id = s(h, "recommendDetails");
                boolean there = brand == 1 ? st.find("stores", "storeId", id) != null
                        : brand == 2 ? st.find("activities", "id", id) != null : st.find("posts", "id", id) != null;
                if (!there) continue;
                JsonObject o = new JsonObject();
                o.addProperty("name", s(h, "name"));
                o.addProperty("recommendBrand", brand);
                o.addProperty("recommendDetails", id);
                out.add(o);
            }
            return out;
        });
        s.on("GET", "app/103/index/globalSearchType/0", false, c -> st.arr("searchTypes").deepCopy());
        s.on("POST", "app/103/index/globalSearch", false, c -> {
            String word = c.str("name").isEmpty() ? c.str("keyword") : c.str("name");
            JsonObject viewer = c.user != null ? c.user : st.user(c.str("userId"));
            int type = c.num("type", 0);
            if (type != 0) {
                JsonObject p = State.page(found(st, c, type, word, viewer), c.num("pageNo", 1), c.num("pageSize", 30));
                JsonObject group = new JsonObject();
                group.addProperty("type", type);
                group.add("content", p.remove("list"));
                JsonArray list = new JsonArray();
                list.add(group);
                p.add("list", list);
                return p;
            }
            // "All" lists each kind with its first three hits.
            List<JsonObject> groups = new ArrayList<>();
            for (JsonObject t : st.list("searchTypes")) {
                if (i(t, "type") == 0) continue;
                List<JsonObject> hits = found(st, c, i(t, "type"), word, viewer);
                if (hits.isEmpty()) continue;
                JsonObject group = new JsonObject();
                group.addProperty("type", i(t, "type"));
                group.add("content", State.array(hits.subList(0, Math.min(3, hits.size()))));
                groups.add(group);
            }
            return State.page(groups, 1, Math.max(groups.size(), 1));
        });
        s.on("POST", "app/103/index/indexSearch", false, c -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject store : StoreRoutes.search(st, c, c.str("name"))) {
                JsonObject o = StoreRoutes.listItem(st, store, c);
                int d = i(store, "discount");
                // This list reads 100 as "no discount".
                o.addProperty("discount", String.valueOf(d > 0 && d < 100 ? d : 100));
                items.add(o);
            }
            return State.page(items, c.num("pageNo", 1), c.num("pageSize", 50));
        });
    }

    static List<JsonObject> activities(State st) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : st.list("activities")) if (i(a, "apply") == 1 && i(a, "examine") == 1) l.add(a);
        // Running first, then coming, then past; the newest start first within each.
        l.sort(Comparator.comparingInt(State::dateStatus).thenComparing(Comparator.comparing((JsonObject a) -> s(a, "beginTime")).reversed()));
        return l;
    }

    static JsonObject activity(State st, JsonObject a) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "name", "synopsis", "content", "banner", "thumb", "labels", "beginTime", "overTime"}) o.addProperty(k, s(a, k));
        o.addProperty("startTime", s(a, "beginTime"));
        o.addProperty("endTime", s(a, "overTime"));
        o.add("labelsList", State.array(Arrays.asList(s(a, "labels").isEmpty() ? new String[0] : s(a, "labels").split(","))));
        o.addProperty("storeName", s(st.find("stores", "storeId", s(a, "storeId")), "name"));
        o.addProperty("apply", i(a, "apply"));
        o.addProperty("examine", i(a, "examine"));
        o.addProperty("status", State.dateStatus(a));
        return o;
    }

    /** Festivals not over yet, soonest first. */
    static List<JsonObject> music(State st) {
        String today = LocalDate.now().format(State.DAY);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : st.list("music")) if (s(m, "overTime").compareTo(today) >= 0) l.add(m);
        l.sort(Comparator.comparing((JsonObject m) -> s(m, "beginTime")));
        return l;
    }

    static JsonObject musicItem(JsonObject m) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "title", "activityProfile", "banner", "highBanner", "link", "beginTime", "overTime"}) o.addProperty(k, s(m, k));
        return o;
    }

    /** A post is seen by its author, by everyone when public (0), and by friends (mutual follows) when 2. */
    static boolean visible(State st, JsonObject post, JsonObject viewer) {
        String author = s(post, "userId"), v = s(viewer, "id");
        int vis = i(post, "visible");
        if (author.equals(v) || vis == 0) return true;
        return vis == 2 && viewer != null && State.has(viewer, "focus", author) && State.has(st.user(author), "focus", v);
    }

    /** Search hits of one kind (1 store, 2 AA collage, 3 post, 4 user, 5 group, 6 activity, 7 music) as SearchItem. */
    static List<JsonObject> found(State st, BackendServer.Call c, int type, String word, JsonObject viewer) {
        List<JsonObject> out = new ArrayList<>();
        switch (type) {
            case 1:
                for (JsonObject store : StoreRoutes.search(st, c, word)) {
                    int d = i(store, "discount");
                    JsonObject o = item(s(store, "storeId"), s(store, "name"), s(store, "logo"), s(store, "synopsis"));
                    o.addProperty("discount", d > 0 && d < 100 ? String.valueOf(d) : "");
                    o.addProperty("isBrand", i(store, "isBrand"));
                    o.addProperty("isChain", i(store, "isChain"));
                    o.addProperty("storeLocation", i(store, "storeLocation"));
                    out.add(o);
                }
                break;
            case 2:
                for (JsonObject col : st.list("collages")) {
                    if (!AaRoutes.active(st, col)) continue;
                    JsonObject store = st.find("stores", "storeId", s(col, "storeId"));
                    if (store == null || !StoreRoutes.inCity(store, c.str("cityName"))) continue;
                    String name = s(col, "name").isEmpty() ? s(store, "name") : s(col, "name");
                    if (!name.contains(word) && !s(store, "name").contains(word)) continue;
                    JsonObject o = item(s(col, "id"), name, s(store, "logo"), s(store, "synopsis"));
                    for (String k : new String[]{"storeId", "seatCode", "presetDate", "timeStr"}) o.addProperty(k, s(col, k));
                    o.addProperty("collageType", i(col, "collageType"));
                    o.addProperty("seatCapacity", i(col, "seatCapacity"));
                    o.addProperty("userIds", String.join(",", strs(col, "userIds")));
                    o.addProperty("storeLocation", i(store, "storeLocation"));
                    o.addProperty("isBrand", i(store, "isBrand"));
                    out.add(o);
                }
                break;
            case 3:
                for (JsonObject p : st.list("posts")) {
                    String text = s(p, "title").isEmpty() ? s(p, "article") : s(p, "title");
                    if (!text.contains(word) || !visible(st, p, viewer) || SocialRoutes.gone(p)) continue;
                    String cover = s(SocialRoutes.post(st, p, viewer), "picture");
                    JsonObject o = item(s(p, "id"), text, cover, text);
                    o.addProperty("type", i(p, "type"));
                    out.add(o);
                }
                break;
            case 4:
                for (JsonObject u : st.list("users")) {
                    if (!s(u, "name").contains(word)) continue;
                    JsonObject o = item(s(u, "id"), s(u, "name"), s(u, "headPortrait"), s(u, "personalitySignature"));
                    o.addProperty("personalitySignature", s(u, "personalitySignature"));
                    o.addProperty("sex", i(u, "sex"));
                    o.addProperty("isFocus", viewer != null && State.has(viewer, "focus", s(u, "id")) ? 1 : 0);
                    out.add(o);
                }
                break;
            case 5:
                for (JsonObject g : st.list("groups")) {
                    if (i(g, "isTemp") == 0 && s(g, "name").contains(word)) out.add(item(s(g, "id"), s(g, "name"), s(g, "avatar"), s(g, "intro")));
                }
                break;
            case 6:
                for (JsonObject a : activities(st)) {
                    if (!s(a, "name").contains(word) && !s(a, "synopsis").contains(word)) continue;
                    JsonObject o = item(s(a, "id"), s(a, "name"), s(a, "thumb"), s(a, "synopsis"));
                    o.addProperty("beginTime", s(a, "beginTime"));
                    o.addProperty("overTime", s(a, "overTime"));
                    o.addProperty("status", State.dateStatus(a));
                    out.add(o);
                }
                break;
            case 7:
                for (JsonObject m : music(st)) {
                    if (!s(m, "title").contains(word)) continue;
                    JsonObject o = item(s(m, "id"), s(m, "title"), s(m, "banner"), s(m, "activityProfile"));
                    o.addProperty("link", s(m, "link"));
                    o.addProperty("beginTime", s(m, "beginTime"));
                    o.addProperty("overTime", s(m, "overTime"));
                    o.addProperty("timeStr", s(m, "beginTime") + "~" + s(m, "overTime"));
                    out.add(o);
                }
                break;
            default:
                throw refuse("不支持的搜索分类");
        }
        return out;
    }

    private static JsonObject item(String id, String name, String img, String desc) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        o.addProperty("img", img);
        o.addProperty("desc", desc);
        return o;
    }
}
