// Stand-in for the app's backend: group chats (members, owner, name and avatar), chat profiles and the service account.
package com.renlania.jz.server;

import static com.renlania.jz.server.BackendServer.refuse;
import static com.renlania.jz.server.State.d;
import static com.renlania.jz.server.State.i;
import static com.renlania.jz.server.State.o;
import static com.renlania.jz.server.State.s;
import static com.renlania.jz.server.State.strs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** 群聊：建群、邀请、加入、退出、解散、移除成员、改名改头像、成员列表、群与用户的聊天资料、在线客服。群号为 int 范围内的数字。 */
final class ImRoutes {
    private ImRoutes() {
    }

    static void register(BackendServer s) {
        State st = s.state;
        s.on("POST", "app/103/im/createGroup", true, c -> {
            JsonObject me = c.me();
            List<String> ids = new ArrayList<>();
            for (String id : State.ids(c.str("userIds"))) {
                if (st.user(id) == null) throw refuse("用户不存在");
                if (!id.equals(s(me, "id")) && !ids.contains(id)) ids.add(id);
            }
            if (ids.isEmpty()) throw refuse("请选择群成员");
            StringBuilder name = new StringBuilder(s(me, "name"));
            for (int k = 0; k < Math.min(2, ids.size()); k++) name.append("、").append(s(st.user(ids.get(k)), "name"));
            JsonObject g = newGroup(st, me, name.toString(), s(me, "headPortrait"), 0, ids);
            c.msg = "群聊已创建";
            return info(st, g);
        });
        s.on("POST", "app/103/im/inviteGroup", true, c -> {
            JsonObject g = mine(st, c);
            JsonObject col = st.find("collages", "id", s(g, "id"));
            List<String> ids = State.ids(c.str("userIds"));
            if (ids.isEmpty()) throw refuse("请选择要邀请的好友");
            for (String id : ids) {
                JsonObject u = st.user(id);
                if (u == null) throw refuse("用户不存在");
                if (strs(g, "memberIds").contains(id)) continue;
                if (col != null) {
                    if (!AaRoutes.active(st, col) || col.get("finished").getAsBoolean()) throw refuse("拼单已结束，无法邀请");
                    if (i(u, "isAuthFace") != 1) throw refuse(s(u, "name") + "尚未实名认证，请分享拼单邀请给TA");
                    if (strs(col, "userIds").size() >= i(col, "seatCapacity")) throw refuse("拼单人数已满");
                    col.getAsJsonArray("userIds").add(id);
                    if (!s(col, "orderNo").isEmpty()) col.getAsJsonObject("ping").addProperty(id, 0);
                }
                addMember(g, id);
            }
            c.msg = "邀请成功";
            return null;
        });
        s.on("POST", "app/103/im/joinGroup", true, c -> {
            JsonObject g = need(st, c.str("roomNo"));
            if (i(g, "isTemp") == 1) throw refuse("拼单群请通过参与拼单加入");
            addMember(g, s(c.me(), "id"));
            c.msg = "已加入群聊";
            return info(st, g);
        });
        s.on("POST", "app/103/im/leaveGroup", true, c -> {
            JsonObject g = mine(st, c);
            leave(st, g, s(c.me(), "id"));
            c.msg = "已退出群聊";
            return info(st, g);
        });
        s.on("POST", "app/103/im/dismissRoom", true, c -> {
            JsonObject g = mine(st, c);
            if (!s(g, "ownerId").equals(s(c.me(), "id"))) throw refuse("只有群主可以解散群聊");
            JsonObject col = st.find("collages", "id", s(g, "id"));
            if (col != null) AaRoutes.dismiss(st, col);
            st.remove("groups", g);
            c.msg = "群聊已解散";
            return null;
        });
        s.on("POST", "app/103/im/removeGroup", true, c -> {
            JsonObject g = mine(st, c);
            List<String> ids = State.ids(c.str("userIds"));
            String me = s(c.me(), "id");
            if (ids.isEmpty() || ids.size() == 1 && ids.get(0).equals(me)) {
                leave(st, g, me);
                c.msg = "已退出群聊";
                return null;
            }
            if (!s(g, "ownerId").equals(me)) throw refuse("只有群主可以移除成员");
            JsonObject col = st.find("collages", "id", s(g, "id"));
            for (String id : ids) {
                if (id.equals(me)) throw refuse("不能移除自己");
                if (!strs(g, "memberIds").contains(id)) continue;
                if (col != null) AaRoutes.leave(st, col, id);
                g.getAsJsonArray("memberIds").remove(new JsonPrimitive(id));
            }
            c.msg = "已移除成员";
            return null;
        });
        s.on("POST", "app/103/im/updateGroup", true, c -> {
            JsonObject g = mine(st, c);
            String name = c.str("name");
            if (c.json().has("name")) {
                if (name.isEmpty() || name.length() > 20) throw refuse("群名称需为1到20个字");
                g.addProperty("name", name);
            }
            if (!c.str("imgUrl").isEmpty()) g.addProperty("avatar", c.str("imgUrl"));
            c.msg = "修改成功";
            return info(st, g);
        });
        s.on("POST", "app/103/im/listGroupUser", true, c -> {
            JsonObject g = mine(st, c);
            JsonObject col = st.find("collages", "id", s(g, "id"));
            List<JsonObject> items = new ArrayList<>();
            for (String id : strs(g, "memberIds")) {
                JsonObject u = st.user(id);
                JsonObject joined = g.getAsJsonObject("joined");
                items.add(o("createTime", joined != null && joined.has(id) ? joined.get(id).getAsString() : s(g, "createTime"),
                        "headPortrait", s(u, "headPortrait"), "id", s(g, "id") + "-" + id, "isGroup", id.equals(s(g, "ownerId")) ? 1 : 0,
                        "isPing", col == null ? 0 : AaRoutes.ping(col, id), "memo", remark(c.me(), id), "nickname", s(u, "name"),
                        "roomNo", s(g, "id"), "userId", id, "sex", i(u, "sex")));
            }
            return State.page(items, c.num("pageNo", 1), c.num("pageSize", 50));
        });
        s.on("GET", "app/103/im/getGroupBasic/{groupId}", true, c -> info(st, need(st, c.path.get("groupId"))));
        s.on("POST", "app/103/im/getRoomInfo", true, c -> {
            JsonObject g = need(st, c.str("roomNo"));
            JsonObject col = st.find("collages", "id", s(g, "id"));
            JsonObject order = col == null ? null : st.find("orders", "orderNo", s(col, "orderNo"));
            JsonArray users = new JsonArray();
            for (String id : strs(g, "memberIds")) {
                JsonObject u = st.user(id);
                users.add(o("headPortrait", s(u, "headPortrait"), "isGroup", id.equals(s(g, "ownerId")) ? 1 : 0,
                        "isPing", col == null ? 0 : AaRoutes.ping(col, id), "nickname", s(u, "name"), "sex", i(u, "sex"), "userId", id));
            }
            boolean finished = col != null && (col.get("finished").getAsBoolean() || order != null && i(order, "paid") == 1);
            return o("createBy", s(g, "ownerId"), "endTime", col == null ? "0" : String.valueOf(AaRoutes.deadline(col)), "imgUrl", s(g, "avatar"),
                    "isTemp", i(g, "isTemp"), "name", s(g, "name"), "orderAmount", order == null ? 0 : d(order, "payableAmount"),
                    "period", col == null ? "" : s(col, "period"), "presetDate", col == null ? "" : s(col, "presetDate"), "roomNo", s(g, "id"),
                    "seatCode", col == null ? "" : s(col, "seatCode"), "storeId", col == null ? "" : s(col, "storeId"), "isFinish", finished,
                    "isSelection", 0, "users", users, "storeLocation", col == null ? 0 : i(col, "storeLocation"), "field", col == null ? 0 : i(col, "field"));
        });
        s.on("GET", "app/103/im/getUserBasic/{userId}", true, c -> {
            JsonObject u = st.user(c.path.get("userId"));
            if (u == null) throw refuse("用户不存在");
            JsonObject r = UserRoutes.other(st, u, c.me());
            r.addProperty("userType", i(u, "userType"));
            r.addProperty("remark", remark(c.me(), s(u, "id")));
            r.addProperty("phone", u == c.me() ? s(u, "phone") : "");
            r.addProperty("levelRate", (int) d(u, "levelRate"));
            return r;
        });
        // The IM service's part: the messages sent to the groups of the user its IM token names, oldest first.
        s.on("GET", "rong/sync", false, c -> {
            JsonObject u = c.str("token").isEmpty() ? null : st.find("users", "rongToken", c.str("token"));
            if (u == null) throw new BackendServer.Refusal(700, "IM token 无效");
            JsonArray out = new JsonArray();
            for (JsonObject m : st.list("imMessages")) if (strs(m, "to").contains(s(u, "id"))) out.add(m);
            return out;
        });
        s.on("GET", "app/103/im/getSystemId", false, c -> {
            JsonObject u = st.find("users", "userType", "1");
            if (u == null) throw refuse("暂无在线客服");
            return o("headPortrait", s(u, "headPortrait"), "id", s(u, "id"), "nickname", s(u, "name"), "userId", s(u, "id"),
                    "phone", s(u, "phone"), "userType", 1);
        });
    }

    static JsonObject group(State st, String id) {
        return st.find("groups", "id", id);
    }

    static JsonObject need(State st, String id) {
        JsonObject g = group(st, id);
        if (g == null) throw refuse("群聊不存在");
        return g;
    }

    /** The group named by roomNo, which the signed-in user belongs to. */
    private static JsonObject mine(State st, BackendServer.Call c) {
        JsonObject g = need(st, c.str("roomNo"));
        if (!strs(g, "memberIds").contains(s(c.me(), "id"))) throw refuse("您不在该群聊中");
        return g;
    }

    static String remark(JsonObject viewer, String userId) {
        JsonObject r = viewer == null ? null : viewer.getAsJsonObject("remarks");
        return r != null && r.has(userId) ? r.get(userId).getAsString() : "";
    }

    static JsonObject newGroup(State st, JsonObject owner, String name, String avatar, int isTemp, List<String> others) {
        int id = 7000;
        for (JsonObject g : st.list("groups")) {
            try {
                id = Math.max(id, Integer.parseInt(s(g, "id")));
            } catch (NumberFormatException ignored) {
                // ids outside int are not ours
            }
        }
        JsonObject g = o("id", String.valueOf(id + 1), "name", name, "avatar", avatar, "intro", "", "ownerId", s(owner, "id"), "isTemp", isTemp,
                "memberIds", new JsonArray(), "joined", new JsonObject(), "createTime", State.now());
        addMember(g, s(owner, "id"));
        for (String x : others) addMember(g, x);
        st.arr("groups").add(g);
        return g;
    }

    /** Sends the group a message of the app's own type (its MessageTag value) as the IM service would: to every member at this moment. */
    static void send(State st, JsonObject g, String senderId, String objectName, String content) {
        st.arr("imMessages").add(o("uid", UUID.randomUUID().toString(), "targetId", s(g, "id"), "senderId", senderId, "objectName", objectName,
                "content", o("content", content).toString(), "sentTime", System.currentTimeMillis(), "to", g.getAsJsonArray("memberIds").deepCopy()));
    }

    static void addMember(JsonObject g, String userId) {
        if (!strs(g, "memberIds").contains(userId)) g.getAsJsonArray("memberIds").add(userId);
        if (!g.has("joined")) g.add("joined", new JsonObject());
        if (!g.getAsJsonObject("joined").has(userId)) g.getAsJsonObject("joined").addProperty(userId, State.now());
    }

    private static void leave(State st, JsonObject g, String userId) {
        if (s(g, "ownerId").equals(userId)) throw refuse("群主不能退出，请解散群聊");
        JsonObject col = st.find("collages", "id", s(g, "id"));
        if (col != null) AaRoutes.leave(st, col, userId);
        g.getAsJsonArray("memberIds").remove(new JsonPrimitive(userId));
    }

    /** The group in the shapes of GroupInfoEntity, TargetGroupInfoEntity and CreateGroupEntity (numbers where one of them wants a number). */
    static JsonObject info(State st, JsonObject g) {
        JsonObject col = st.find("collages", "id", s(g, "id"));
        boolean aa = col != null;
        return o("allowShare", 1, "announcement", s(g, "intro"), "createBy", s(g, "ownerId"), "createTime", s(g, "createTime"), "id", s(g, "id"),
                "imgUrl", s(g, "avatar"), "isTemp", i(g, "isTemp"), "locked", 0, "maxUser", aa ? i(col, "seatCapacity") : 500,
                "minConsumption", aa ? (int) d(col, "minConsumption") : 0, "name", s(g, "name"), "orderNo", aa ? s(col, "orderNo") : "",
                "period", aa && !s(col, "period").isEmpty() ? s(col, "period") : "0", "presetDate", aa ? s(col, "presetDate") : "",
                "roomNo", s(g, "id"), "seatCode", aa ? s(col, "seatCode") : "", "seatLatestReservationTime", aa ? s(col, "latest") : "",
                "storeId", aa ? s(col, "storeId") : "0", "storeLocation", aa ? i(col, "storeLocation") : 0, "userCount", strs(g, "memberIds").size());
    }
}
