// Stand-in for the app's backend: posts, comments, likes, topics, people, fans and friends, blacklist, reports and the message centre.
package com.renlania.jz.server;

import static com.renlania.jz.server.BackendServer.refuse;
import static com.renlania.jz.server.State.d;
import static com.renlania.jz.server.State.i;
import static com.renlania.jz.server.State.o;
import static com.renlania.jz.server.State.s;
import static com.renlania.jz.server.State.strs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * 动态与社交：动态（type 0 图片、1 视频；owns 0 公开、1 私密、2 好友可见）、评论与回复、点赞、话题、
 * 附近的人与推荐、粉丝与关注、好友（互相关注）与备注、黑名单、举报；消息中心（msgStatus 1 新粉丝、2 赞、3 评论、4 @我）。
 */
final class SocialRoutes {
    private static final Map<String, int[]> SIZES = new ConcurrentHashMap<>();

    private SocialRoutes() {
    }

    static void register(BackendServer s) {
        State st = s.state;
        s.on("POST", "app/103/post/appPostLimit", false, c -> {
            int type = c.num("type", 2);
            JsonObject me = type == 1 ? c.me() : c.user;
            String word = c.str("keyword"), topic = c.str("topicId");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : feed(st, me)) {
                if (type == 1 && !State.has(me, "focus", s(p, "userId"))) continue;
                if (!topic.isEmpty() && !s(p, "topicId").equals(topic) && !s(category(st, s(p, "topicId")), "id").equals(topic)) continue;
                if (!word.isEmpty() && !(s(p, "article") + s(p, "title") + s(p, "topicName") + s(p, "position")).contains(word)) continue;
                found.add(p);
            }
            if (type == 1) found.sort(Comparator.comparing((JsonObject p) -> s(p, "createTime")).reversed());
            else found.sort(Comparator.comparingInt((JsonObject p) -> heat(st, p)).thenComparing(p -> s(p, "createTime")).reversed());
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject p : found) items.add(post(st, p, me));
            return State.page(items, c.num("pageNo", 1), c.num("pageSize", 20));
        });
        s.on("POST", "app/103/post/save", true, c -> {
            JsonObject me = c.me();
            List<String> pics = new ArrayList<>();
            for (JsonElement e : State.arrOf(c.el("pictureList"))) pics.add(e.getAsString());
            int type = c.num("type", 0), owns = c.num("owns", 0);
            if (c.str("article").isEmpty() && pics.isEmpty()) throw refuse("请输入内容或选择图片");
            if (c.str("article").length() > 1000) throw refuse("内容不能超过1000字");
            if (type == 1 && (pics.size() != 1 || c.str("pageImages").isEmpty())) throw refuse("视频动态需要一个视频和封面");
            if (owns < 0 || owns > 2) throw refuse("请选择谁可以看");
            JsonObject topic = topic(st, c.str("topicId"));
            if (!c.str("topicId").isEmpty() && topic == null) throw refuse("话题不存在");
            JsonArray at = at(st, c.el("atDTOList"));
            JsonObject p = o("id", st.newId(), "userId", s(me, "id"), "type", type, "title", c.str("title"), "article", c.str("article"),
                    "pictures", State.array(pics), "pageImages", c.str("pageImages").isEmpty() && !pics.isEmpty() ? pics.get(0) : c.str("pageImages"),
                    "videoTime", c.num("videoTime", 0), "visible", owns, "topicId", topic == null ? "" : s(topic, "id"),
                    "topicName", topic == null ? "" : s(topic, "subject"), "position", c.str("position"), "at", at,
                    "likeUserIds", new JsonArray(), "createTime", State.now(), "del", false, "storeId", "");
            st.arr("posts").add(p);
            for (JsonElement a : at) notice(st, s(a.getAsJsonObject(), "targetId"), 4, s(me, "id"), s(p, "id"), "", c.str("article"));
            c.msg = "发布成功";
            return null;
        });
        s.on("GET", "app/103/post/queryPostNews/{id}", false, c -> post(st, visiblePost(st, c.path.get("id"), c.user), c.user));
        s.on("POST", "app/103/post/savePostComment", true, c -> {
            JsonObject me = c.me();
            JsonObject p = visiblePost(st, c.str("postId"), me);
            String text = c.str("comment");
            if (text.isEmpty()) throw refuse("请输入评论内容");
            if (text.length() > 500) throw refuse("评论不能超过500字");
            String parent = c.str("parentsId");
            JsonObject pc = parent.isEmpty() ? null : st.find("postComments", "id", parent);
            if (!parent.isEmpty() && (pc == null || !s(pc, "postId").equals(s(p, "id")))) throw refuse("回复的评论不存在");
            String root = pc == null ? "" : s(pc, "parentsId").isEmpty() ? s(pc, "id") : s(pc, "parentsId");
            JsonArray at = at(st, c.el("atDTOList"));
            JsonObject x = o("id", st.newId(), "postId", s(p, "id"), "userId", s(me, "id"), "comment", text,
                    "master", c.str("master").isEmpty() ? s(p, "userId") : c.str("master"), "parentsId", root, "at", at,
                    "likeUserIds", new JsonArray(), "createTime", State.now());
            st.arr("postComments").add(x);
            notice(st, s(p, "userId"), 3, s(me, "id"), s(p, "id"), s(x, "id"), text);
            if (pc != null && !s(pc, "userId").equals(s(p, "userId"))) notice(st, s(pc, "userId"), 3, s(me, "id"), s(p, "id"), s(x, "id"), text);
            for (JsonElement a : at) notice(st, s(a.getAsJsonObject(), "targetId"), 4, s(me, "id"), s(p, "id"), s(x, "id"), text);
            c.msg = "评论成功";
            return null;
        });
        s.on("POST", "app/103/post/commentList", false, c -> {
            JsonObject p = visiblePost(st, c.str("sid"), c.user);
            List<JsonObject> all = comments(st, s(p, "id"));
            List<JsonObject> top = new ArrayList<>();
            for (JsonObject x : all) {
                if (!s(x, "parentsId").isEmpty()) continue;
                JsonObject item = comment(st, x, c.user);
                JsonArray children = new JsonArray();
                for (JsonObject y : all) if (s(y, "parentsId").equals(s(x, "id"))) children.add(comment(st, y, c.user));
                item.add("childList", children);
                top.add(item);
            }
            top.sort(Comparator.comparing((JsonObject x) -> s(x, "createTime")).reversed());
            JsonObject page = State.page(top, c.num("pageNo", 1), c.num("pageSize", 20));
            page.addProperty("total", all.size()); // replies too, as the post's commentNum
            return page;
        });
        s.on("POST", "app/103/post/fabulous", true, c -> {
            JsonObject p = visiblePost(st, c.str("postId"), c.me());
            boolean on = State.toggle(p, "likeUserIds", s(c.me(), "id"));
            if (on) notice(st, s(p, "userId"), 2, s(c.me(), "id"), s(p, "id"), "", "");
            c.msg = on ? "点赞成功" : "已取消点赞";
            return null;
        });
        s.on("POST", "app/103/post/fabulousComment", true, c -> {
            JsonObject x = st.find("postComments", "id", c.str("postCommentId"));
            if (x == null) throw refuse("评论不存在");
            boolean on = State.toggle(x, "likeUserIds", s(c.me(), "id"));
            c.msg = on ? "点赞成功" : "已取消点赞";
            return null;
        });
        s.on("POST", "app/103/post/fabulousLimit", true, c -> {
            JsonObject me = c.me();
            JsonObject u = c.str("userId").isEmpty() ? me : st.user(c.str("userId"));
            if (u == null) throw refuse("用户不存在");
            if (u != me && i(u, "isShowLike") == 0) throw refuse("TA隐藏了喜欢的动态");
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject p : st.list("posts")) {
                if (strs(p, "likeUserIds").contains(s(u, "id")) && HomeRoutes.visible(st, p, me)) items.add(post(st, p, me));
            }
            items.sort(Comparator.comparing((JsonObject p) -> s(p, "createTime")).reversed());
            return State.page(items, c.num("pageNo", 1), c.num("pageSize", 20));
        });
        s.on("POST", "app/103/post/updateFabulous", true, c -> {
            JsonObject me = c.me();
            me.addProperty("isShowLike", i(me, "isShowLike") == 1 ? 0 : 1);
            c.msg = i(me, "isShowLike") == 1 ? "已公开喜欢的动态" : "已隐藏喜欢的动态";
            return null;
        });
        s.on("POST", "app/103//post/updatePostOwn", true, c -> {
            JsonObject p = ownPost(st, c, c.str("postId"));
            int owns = c.num("owns", -1);
            if (owns < 0 || owns > 2) throw refuse("请选择谁可以看");
            p.addProperty("visible", owns);
            c.msg = "修改成功";
            return null;
        });
        s.on("POST", "app/103/post/userPost", false, c -> {
            String uid = c.str("uid").isEmpty() ? s(c.me(), "id") : c.str("uid");
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject p : st.all("posts", "userId", uid)) {
                if (!gone(p) && HomeRoutes.visible(st, p, c.user)) items.add(post(st, p, c.user));
            }
            items.sort(Comparator.comparing((JsonObject p) -> s(p, "createTime")).reversed());
            return State.page(items, c.num("pageNo", 1), c.num("pageSize", 20));
        });
        s.on("GET", "app/103/post/deletePostById/{id}", true, c -> {
            ownPost(st, c, c.path.get("id")).addProperty("del", true);
            c.msg = "删除成功";
            return null;
        });
        s.on("GET", "app/103/post/shieldingPost/{postId}", true, c -> {
            JsonObject p = visiblePost(st, c.path.get("postId"), c.me());
            if (s(p, "userId").equals(s(c.me(), "id"))) throw refuse("不能屏蔽自己的动态");
            if (!State.has(c.me(), "shield", s(p, "id"))) State.toggle(c.me(), "shield", s(p, "id"));
            c.msg = "已屏蔽该动态";
            return null;
        });
        s.on("GET", "app/103/post/topicClassification", false, c -> topics(st));
        s.on("GET", "app/103/dynamic/dynamicList", false, c -> {
            JsonArray a = topics(st);
            for (JsonElement e : a) e.getAsJsonObject().addProperty("isSelected", false);
            return a;
        });
        s.on("POST", "app/103/post/topicNameSearch", false, c -> {
            String word = c.str("keywords");
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : topics(st)) {
                for (JsonElement t : e.getAsJsonObject().getAsJsonArray("list")) {
                    JsonObject x = t.getAsJsonObject();
                    if (s(x, "subject").contains(word)) items.add(o("keyword", word, "del", false, "dynamicId", s(x, "dynamicId"), "id", s(x, "id"), "subject", s(x, "subject")));
                }
            }
            return State.page(items, c.num("pageNo", 1), c.num("pageSize", 20));
        });

        // ---- people ----
        s.on("POST", "app/103/find/peopleNearby", false, c -> {
            double lat = c.dbl("lat"), lon = c.dbl("lon");
            if (lat == 0 && lon == 0) throw refuse("无法获取您的位置，请开启定位");
            if (c.user != null) {
                c.user.addProperty("lat", lat);
                c.user.addProperty("lon", lon);
            }
            int km = c.num("distance", 0), sex = c.num("sex", 0), from = c.num("startAge", 0), to = c.num("endAge", 0), order = c.num("wealthLevel", 1);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject u : people(st, c.user)) {
                double dist = State.km(lat, lon, d(u, "lon") + "," + d(u, "lat"));
                if (Double.isNaN(dist) || (km > 0 && dist > km) || (sex != 0 && i(u, "sex") != sex)) continue;
                int age = UserRoutes.age(u);
                if ((from > 0 || to > 0) && (age == 0 || age < from || (to > 0 && age > to))) continue;
                JsonObject x = person(st, u, c.user);
                x.addProperty("distance", State.kmText(dist));
                x.addProperty("km", dist);
                found.add(x);
            }
            Comparator<JsonObject> by = Comparator.comparingDouble(x -> d(x, "km"));
            if (order == 2) by = Comparator.comparingInt((JsonObject x) -> i(x, "wealthLevel")).reversed().thenComparing(by);
            if (order == 3) by = Comparator.comparingInt((JsonObject x) -> i(x, "wealthLevel")).thenComparing(by);
            found.sort(by);
            return State.page(found, c.num("pageNo", 1), c.num("pageSize", 20));
        });
        s.on("POST", "app/103/find/recommendPeople", false, c -> {
            double lat = c.dbl("lat"), lon = c.dbl("lon");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject u : people(st, c.user)) {
                if (c.user != null && State.has(c.user, "focus", s(u, "id"))) continue;
                JsonObject x = person(st, u, c.user);
                double dist = State.km(lat, lon, d(u, "lon") + "," + d(u, "lat"));
                x.addProperty("distance", State.kmText(dist));
                x.addProperty("km", Double.isNaN(dist) ? Double.MAX_VALUE : dist);
                x.addProperty("isRecommend", true);
                x.addProperty("fans", UserRoutes.fans(st, s(u, "id")));
                found.add(x);
            }
            found.sort(Comparator.comparingDouble((JsonObject x) -> d(x, "km")).thenComparing(Comparator.comparingInt((JsonObject x) -> i(x, "fans")).reversed()));
            JsonObject page = State.page(found, c.num("pageNo", 1), c.num("pageSize", 10));
            if (c.json().has("endAge")) return page;
            JsonArray list = new JsonArray();
            for (JsonElement e : page.getAsJsonArray("list")) {
                JsonObject x = e.getAsJsonObject();
                list.add(o("isRecommend", true, "age", i(x, "age"), "city", s(x, "city"), "del", false, "headPortrait", s(x, "headPortrait"),
                        "id", s(x, "id"), "isFriend", 0, "name", s(x, "name"), "sex", i(x, "sex"), "userId", s(x, "id")));
            }
            return list;
        });
        s.on("POST", "app/103/user/listFansOrFollowers", true, c -> {
            JsonObject me = c.me();
            boolean fans = c.num("type", 0) == 0;
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject u : st.list("users")) {
                String id = s(u, "id");
                if (u == me || !(fans ? State.has(u, "focus", s(me, "id")) : State.has(me, "focus", id))) continue;
                JsonObject when = (fans ? u : me).getAsJsonObject("focusTime");
                boolean unread = fans && !unreadFrom(st, me, id).isEmpty();
                items.add(o("userId", id, "name", s(u, "name"), "headPortrait", s(u, "headPortrait"), "sex", i(u, "sex"),
                        "isFriend", State.has(me, "focus", id) && State.has(u, "focus", s(me, "id")) ? 1 : 0, "unread", unread ? 0 : 1,
                        "time", when != null && when.has(fans ? s(me, "id") : id) ? when.get(fans ? s(me, "id") : id).getAsString() : ""));
            }
            items.sort(Comparator.comparing((JsonObject x) -> s(x, "time")).reversed());
            return State.page(items, c.num("pageNo", 1), c.num("pageSize", 20));
        });
        s.on("POST", "app/103/user/getFriend", true, c -> {
            JsonObject me = c.me();
            JsonArray out = new JsonArray();
            for (JsonObject u : friends(st, me)) {
                String id = s(u, "id"), remark = ImRoutes.remark(me, id);
                out.add(o("age", UserRoutes.age(u), "del", false, "headPortrait", s(u, "headPortrait"), "id", id, "isFriend", 1, "lastTime", "",
                        "name", s(u, "name"), "remark", remark, "sex", i(u, "sex"), "targetId", id, "userId", id,
                        "userAvatar", s(u, "headPortrait"), "userName", s(u, "name")));
            }
            return out;
        });
        s.on("POST", "app/103/user/setRemarkById", true, c -> {
            JsonObject me = c.me();
            JsonObject u = st.user(c.str("targetId"));
            if (u == null) throw refuse("用户不存在");
            if (c.str("remark").length() > 20) throw refuse("备注不能超过20个字");
            if (!me.has("remarks")) me.add("remarks", new JsonObject());
            if (c.str("remark").isEmpty()) me.getAsJsonObject("remarks").remove(s(u, "id"));
            else me.getAsJsonObject("remarks").addProperty(s(u, "id"), c.str("remark"));
            c.msg = "备注已保存";
            return null;
        });
        s.on("POST", "app/103/user/blackLimit", true, c -> {
            JsonObject me = c.me();
            String word = c.str("keyword");
            List<JsonObject> items = new ArrayList<>();
            for (String id : strs(me, "black")) {
                JsonObject u = st.user(id);
                if (u == null || !s(u, "name").contains(word)) continue;
                items.add(o("blackUserId", id, "headPortrait", s(u, "headPortrait"), "id", s(me, "id") + "-" + id, "name", s(u, "name"), "userId", s(me, "id")));
            }
            java.util.Collections.reverse(items);
            return State.page(items, c.num("pageNo", 1), c.num("pageSize", 20));
        });
        s.on("POST", "app/103/user/blackPeple", true, c -> {
            JsonObject me = c.me(), u = st.user(c.str("blackUserId"));
            if (u == null) throw refuse("用户不存在");
            if (u == me) throw refuse("不能拉黑自己");
            boolean on = State.toggle(me, "black", s(u, "id"));
            if (on) {
                me.getAsJsonArray("focus").remove(new JsonPrimitive(s(u, "id")));
                if (u.has("focus")) u.getAsJsonArray("focus").remove(new JsonPrimitive(s(me, "id")));
            }
            c.msg = on ? "已加入黑名单" : "已移出黑名单";
            return null;
        });
        s.on("GET", "app/103/inform/configList", false, c -> st.arr("reportReasons").deepCopy());
        s.on("POST", "app/103/inform/save", true, c -> {
            JsonObject reason = null;
            for (JsonObject r : st.list("reportReasons")) {
                for (JsonObject t : State.objects(r.getAsJsonArray("list"))) if (s(t, "id").equals(c.str("informId"))) reason = t;
            }
            if (reason == null) throw refuse("请选择举报原因");
            if (!c.str("informer").isEmpty() && st.user(c.str("informer")) == null && st.find("posts", "id", c.str("informer")) == null) {
                throw refuse("举报对象不存在");
            }
            if (c.str("reportReason").length() > 200) throw refuse("举报说明不能超过200字");
            st.arr("reports").add(o("id", st.newId(), "userId", s(c.me(), "id"), "informId", s(reason, "id"), "informName", s(reason, "informTypeName"),
                    "informer", c.str("informer"), "reportReason", c.str("reportReason"), "picture", c.str("picture"), "createTime", State.now()));
            c.msg = "举报已提交，我们会尽快处理";
            return null;
        });

        // ---- message centre ----
        s.on("POST", "app/103/imMsgStatus/msgStatusLimit", true, c -> {
            JsonObject me = c.me();
            int type = c.num("msgStatus", 1);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject m : st.all("msgs", "userId", s(me, "id"))) if (i(m, "msgStatus") == type) mine.add(m);
            mine.sort(Comparator.comparing((JsonObject m) -> s(m, "createTime")).reversed());
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject m : mine) items.add(message(st, m, me));
            JsonObject page = State.page(items, c.num("pageNo", 1), c.num("pageSize", 20));
            for (JsonElement e : page.getAsJsonArray("list")) st.find("msgs", "id", s(e.getAsJsonObject(), "id")).addProperty("unread", 0);
            return page;
        });
        s.on("GET", "app/103/imMsgStatus/deleteById/{id}", true, c -> {
            JsonObject m = st.find("msgs", "id", c.path.get("id"));
            if (m == null || !s(m, "userId").equals(s(c.me(), "id"))) throw refuse("消息不存在");
            st.remove("msgs", m);
            c.msg = "删除成功";
            return null;
        });
        s.on("GET", "app/103/imMsgStatus/unReadStatusCount", true, c -> {
            int[] n = new int[5];
            for (JsonObject m : st.all("msgs", "userId", s(c.me(), "id"))) if (i(m, "unread") == 1) n[i(m, "msgStatus")]++;
            JsonArray out = new JsonArray();
            for (int k = 1; k <= 4; k++) out.add(o("count", n[k], "msgStatus", k));
            return out;
        });
    }

    // ---- posts ----

    /** Posts the viewer may see in feeds: not deleted, visible, not shielded, and no block between the two. */
    private static List<JsonObject> feed(State st, JsonObject viewer) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : st.list("posts")) {
            if (gone(p) || !HomeRoutes.visible(st, p, viewer) || State.has(viewer, "shield", s(p, "id"))) continue;
            if (blocked(st, viewer, s(p, "userId"))) continue;
            l.add(p);
        }
        return l;
    }

    static boolean gone(JsonObject p) {
        return p.has("del") && p.get("del").getAsBoolean();
    }

    static boolean blocked(State st, JsonObject viewer, String other) {
        return viewer != null && (State.has(viewer, "black", other) || State.has(st.user(other), "black", s(viewer, "id")));
    }

    private static int heat(State st, JsonObject p) {
        return strs(p, "likeUserIds").size() + 2 * comments(st, s(p, "id")).size();
    }

    private static JsonObject visiblePost(State st, String id, JsonObject viewer) {
        JsonObject p = st.find("posts", "id", id);
        if (p == null || !HomeRoutes.visible(st, p, viewer) || blocked(st, viewer, s(p, "userId"))) throw refuse("动态不存在或无权查看");
        if (gone(p)) throw refuse("该动态已删除");
        return p;
    }

    private static JsonObject ownPost(State st, BackendServer.Call c, String id) {
        JsonObject p = st.find("posts", "id", id);
        if (p == null || gone(p) || !s(p, "userId").equals(s(c.me(), "id"))) throw refuse("动态不存在");
        return p;
    }

    private static List<JsonObject> comments(State st, String postId) {
        return st.all("postComments", "postId", postId);
    }

    /** @ targets the app sent ([{targetId, targetName}]), kept for users that exist. */
    private static JsonArray at(State st, JsonElement e) {
        JsonArray out = new JsonArray();
        for (JsonElement x : State.arrOf(e)) {
            JsonObject a = x.isJsonObject() ? State.objOf(x) : o("targetId", x.getAsString());
            JsonObject u = st.user(s(a, "targetId"));
            if (u != null) out.add(o("targetId", s(u, "id"), "targetName", s(u, "name")));
        }
        return out;
    }

    static JsonObject topic(State st, String id) {
        for (JsonObject k : st.list("topicCategories")) {
            for (JsonObject t : State.objects(k.getAsJsonArray("topics"))) if (s(t, "id").equals(id)) return t;
        }
        return null;
    }

    /** The category (recommend tab) that holds the topic. */
    private static JsonObject category(State st, String topicId) {
        for (JsonObject k : st.list("topicCategories")) {
            for (JsonObject t : State.objects(k.getAsJsonArray("topics"))) if (s(t, "id").equals(topicId)) return k;
        }
        return null;
    }

    private static JsonArray topics(State st) {
        JsonArray out = new JsonArray();
        for (JsonObject k : StoreRoutes.byPower(st.list("topicCategories"))) {
            if (i(k, "apply") != 1) continue;
            JsonArray list = new JsonArray();
            for (JsonObject t : State.objects(k.getAsJsonArray("topics"))) list.add(o("del", false, "dynamicId", s(k, "id"), "id", s(t, "id"), "subject", s(t, "subject")));
            out.add(o("apply", 1, "content", s(k, "content"), "dynamicType", s(k, "dynamicType"), "id", s(k, "id"), "list", list,
                    "picture", s(k, "picture"), "power", i(k, "power")));
        }
        return out;
    }

    /** Width and height of a stored picture (0 for videos and unreadable files), and its size in bytes. */
    private static JsonObject image(State st, String key) {
        int[] wh = SIZES.computeIfAbsent(key, k -> {
            try {
                byte[] b = st.file(k);
                if (b == null) return new int[]{0, 0, 0};
                BufferedImage img = ImageIO.read(new ByteArrayInputStream(b));
                return img == null ? new int[]{0, 0, b.length} : new int[]{img.getWidth(), img.getHeight(), b.length};
            } catch (Exception e) {
                return new int[]{0, 0, 0};
            }
        });
        return o("fileSize", wh[2], "imageHeight", wh[1], "imageWidth", wh[0], "url", key);
    }

    /** A post in the shapes of DynamicBean, PostDetailBean, ListDynamicData and DynamicItem. */
    static JsonObject post(State st, JsonObject p, JsonObject viewer) {
        JsonObject u = st.user(s(p, "userId"));
        String vid = viewer == null ? "" : s(viewer, "id");
        List<String> pics = strs(p, "pictures");
        JsonArray infos = new JsonArray();
        for (String k : pics) infos.add(image(st, k));
        List<JsonObject> cs = comments(st, s(p, "id"));
        cs.sort(Comparator.comparing((JsonObject x) -> s(x, "createTime")).reversed());
        JsonArray first = new JsonArray();
        for (JsonObject x : cs.subList(0, Math.min(3, cs.size()))) {
            JsonObject cu = st.user(s(x, "userId"));
            first.add(o("certificationName", s(cu, "certificationName"), "comment", s(x, "comment"), "createTime", s(x, "createTime"),
                    "fabulous", strs(x, "likeUserIds").size(), "headPortrait", s(cu, "headPortrait"), "id", s(x, "id"), "master", s(x, "master"),
                    "postId", s(p, "id"), "userId", s(x, "userId"), "userName", s(cu, "name")));
        }
        String cover = s(p, "pageImages").isEmpty() && !pics.isEmpty() ? pics.get(0) : s(p, "pageImages");
        return o("article", s(p, "article").isEmpty() ? s(p, "title") : s(p, "article"), "atDTOList", p.has("at") ? p.get("at") : new JsonArray(),
                "certificationName", s(u, "certificationName"), "commentNum", cs.size(), "createTime", s(p, "createTime"), "del", gone(p),
                "fabulous", strs(p, "likeUserIds").size(), "headPortrait", s(u, "headPortrait"), "id", s(p, "id"), "imageDownInfos", infos,
                "isBlack", viewer != null && State.has(viewer, "black", s(p, "userId")), "isFocus", viewer != null && State.has(viewer, "focus", s(p, "userId")),
                "isLike", strs(p, "likeUserIds").contains(vid) ? 1 : 0, "owns", i(p, "visible"), "pageImages", cover, "pageImagesInfo", image(st, cover),
                "picture", cover, "pictureList", State.array(pics), "position", s(p, "position"), "postCommentDTOS", first, "title", s(p, "title"),
                "topicId", s(p, "topicId"), "topicName", s(p, "topicName"), "type", i(p, "type"), "userId", s(p, "userId"), "userName", s(u, "name"),
                "videoTime", i(p, "videoTime"), "showOption", false);
    }

    private static JsonObject comment(State st, JsonObject x, JsonObject viewer) {
        JsonObject u = st.user(s(x, "userId"));
        return o("atDTOList", x.has("at") ? x.get("at") : new JsonArray(), "certificationName", s(u, "certificationName"), "childList", new JsonArray(),
                "comment", s(x, "comment"), "createTime", s(x, "createTime"), "fabulous", strs(x, "likeUserIds").size(),
                "headPortrait", s(u, "headPortrait"),
                "id", s(x, "id"), "isFocus", viewer != null && strs(x, "likeUserIds").contains(s(viewer, "id")) ? 1 : 0, "master", s(x, "master"),
                "parentsId", s(x, "parentsId"), "postId", s(x, "postId"), "userId", s(x, "userId"), "userName", s(u, "name"),
                "wealthLevel", i(u, "wealthLevel"), "isShowAll", false);
    }

    // ---- people ----

    /** Other ordinary users, without blocks either way. */
    private static List<JsonObject> people(State st, JsonObject viewer) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject u : st.list("users")) if (u != viewer && i(u, "userType") == 0 && !blocked(st, viewer, s(u, "id"))) l.add(u);
        return l;
    }

    static List<JsonObject> friends(State st, JsonObject me) {
        List<JsonObject> l = new ArrayList<>();
        for (String id : strs(me, "focus")) {
            JsonObject u = st.user(id);
            if (u != null && State.has(u, "focus", s(me, "id"))) l.add(u);
        }
        return l;
    }

    /** A person in the shapes of FindPeopleNearbyBean.ListBean and CombineEntity, with their latest post. */
    private static JsonObject person(State st, JsonObject u, JsonObject viewer) {
        JsonObject latest = null;
        for (JsonObject p : st.all("posts", "userId", s(u, "id"))) {
            if (!gone(p) && HomeRoutes.visible(st, p, viewer) && (latest == null || s(p, "createTime").compareTo(s(latest, "createTime")) > 0)) latest = p;
        }
        String cover = latest == null ? "" : s(post(st, latest, viewer), "picture");
        String id = s(u, "id");
        boolean focus = viewer != null && State.has(viewer, "focus", id), fan = viewer != null && State.has(u, "focus", s(viewer, "id"));
        return o("id", id, "userId", id, "name", s(u, "name"), "headPortrait", s(u, "headPortrait"), "personalitySignature", s(u, "personalitySignature"),
                "postTitle", latest == null ? "" : s(latest, "article").isEmpty() ? s(latest, "title") : s(latest, "article"), "postNewsUrl", cover,
                "pageImages", cover, "postNewsId", latest == null ? "" : s(latest, "id"), "postNewsType", latest == null ? 0 : i(latest, "type"),
                "sex", i(u, "sex"), "wealthLevel", i(u, "wealthLevel"), "age", UserRoutes.age(u), "address", s(u, "address"), "city", s(u, "city"),
                "isFans", fan ? 1 : 0, "isFocus", focus ? 1 : 0, "isFriend", focus && fan, "lonlat", d(u, "lon") + "," + d(u, "lat"), "isRecommend", false);
    }

    // ---- message centre ----

    /** Tells the user of a new fan (1), a like (2), a comment (3) or a mention (4); nothing for one's own acts or from blocked people. */
    static void notice(State st, String to, int type, String from, String postId, String commentId, String text) {
        JsonObject u = st.user(to);
        if (u == null || to.equals(from) || State.has(u, "black", from)) return;
        st.arr("msgs").add(o("id", st.newId(), "userId", to, "msgStatus", type, "fromId", from, "postId", postId, "commentId", commentId,
                "comment", text, "createTime", State.now(), "unread", 1));
    }

    private static List<JsonObject> unreadFrom(State st, JsonObject me, String from) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : st.all("msgs", "userId", s(me, "id"))) if (i(m, "msgStatus") == 1 && i(m, "unread") == 1 && s(m, "fromId").equals(from)) l.add(m);
        return l;
    }

    private static JsonObject message(State st, JsonObject m, JsonObject me) {
        JsonObject u = st.user(s(m, "fromId"));
        JsonObject p = st.find("posts", "id", s(m, "postId"));
        String cover = p == null ? "" : s(post(st, p, me), "picture");
        String id = s(u, "id");
        boolean focus = State.has(me, "focus", id), fan = State.has(u, "focus", s(me, "id"));
        return o("id", s(m, "id"), "userId", id, "userName", s(u, "name"), "name", s(u, "name"), "headPortrait", s(u, "headPortrait"),
                "sex", i(u, "sex"), "age", UserRoutes.age(u), "city", s(u, "city"), "address", s(u, "address"),
                "personalitySignature", s(u, "personalitySignature"), "wealthLevel", i(u, "wealthLevel"), "postId", s(m, "postId"),
                "postMedia", cover, "mediaType", p == null ? 0 : i(p, "type"), "postNewsType", p == null ? 0 : i(p, "type"), "postNewsId", s(m, "postId"),
                "pageImages", cover, "comment", s(m, "comment"), "createTime", s(m, "createTime"),
                "appraiseId", s(m, "commentId").isEmpty() ? "0" : s(m, "commentId"), "msgStatus", i(m, "msgStatus"), "unread", i(m, "unread"),
                "targetId", id, "targetName", s(u, "name"), "isFocus", focus ? 1 : 0, "isFans", fan ? 1 : 0, "isFriend", focus && fan, "isRecommend", false);
    }
}
