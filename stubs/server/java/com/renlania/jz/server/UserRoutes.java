// Stand-in for the app's backend: sign-in, user profile, follow and file paths.
package com.renlania.jz.server;

import static com.renlania.jz.server.BackendServer.refuse;
import static com.renlania.jz.server.State.i;
import static com.renlania.jz.server.State.s;
import static com.renlania.jz.server.State.strs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** 登录与用户：短信验证码、登录、资料、关注、邀请码；文件上传与下载。 */
final class UserRoutes {
    private UserRoutes() {
    }

    static void register(BackendServer s) {
        State st = s.state;
        s.on("GET", "app/103/smsCode/{phone}", false, c -> {
            String phone = c.path.get("phone");
            if (!phone.matches("1\\d{10}")) throw refuse("手机号格式不正确");
            st.sendSms(phone);
            c.msg = "验证码已发送";
            return null;
        });
        s.on("POST", "app/103/login", false, c -> {
            String phone = c.str("phone");
            if (!phone.matches("1\\d{10}")) throw refuse("手机号格式不正确");
            String why = st.checkSms(phone, c.str("code"), true);
            if (why != null) throw refuse(why);
            JsonObject u = st.find("users", "phone", phone);
            if (u == null) u = newUser(st, phone);
            if (!c.str("address").isEmpty()) u.addProperty("address", c.str("address"));
            if (c.dbl("lat") != 0 || c.dbl("lon") != 0) {
                u.addProperty("lat", c.dbl("lat"));
                u.addProperty("lon", c.dbl("lon"));
            }
            c.msg = "登录成功";
            return loginUser(st, u, st.newToken(s(u, "id")));
        });
        s.on("POST", "app/103/oneClickLogin", false, c -> {
            // No carrier gateway stands behind this server, so no one-click token can be checked.
            throw refuse(c.str("accessToken").isEmpty() ? "缺少一键登录凭证" : "一键登录凭证无效，请使用短信验证码登录");
        });
        s.on("GET", "app/103/user/getUserInfo", true, c -> mine(st, c.me()));
        s.on("GET", "/app/103/user/getUserInfo/{userId}", false, c -> {
            JsonObject u = st.user(c.path.get("userId"));
            if (u == null) throw refuse("用户不存在");
            return other(st, u, c.user);
        });
        s.on("POST", "app/103/user/update", true, c -> {
            JsonObject u = c.me();
            String name = c.str("name"), birthday = c.str("birthday");
            if (c.json().has("name") && (name.isEmpty() || name.length() > 16)) throw refuse("昵称需为1到16个字");
            if (!birthday.isEmpty()) {
                try {
                    if (LocalDate.parse(birthday, State.DAY).isAfter(LocalDate.now())) throw refuse("生日不能晚于今天");
                } catch (java.time.format.DateTimeParseException e) {
                    throw refuse("生日格式应为yyyy-MM-dd");
                }
            }
            int sex = c.num("sex", -1);
            if (c.json().has("sex") && sex != 1 && sex != 2) throw refuse("性别只能是男或女");
            for (String k : new String[]{"address", "birthday", "headPortrait", "name", "personalitySignature"}) {
                if (c.json().has(k)) u.addProperty(k, c.str(k));
            }
            if (c.json().has("sex")) u.addProperty("sex", sex);
            c.msg = "修改成功";
            return null;
        });
        s.on("POST", "app/103/user/setBackgroundPlate", true, c -> {
            if (c.str("background").isEmpty()) throw refuse("请选择背景图");
            c.me().addProperty("backgroundPlate", c.str("background"));
            c.msg = "修改成功";
            return null;
        });
        s.on("POST", "app/103/user/userLocation", true, c -> {
            JsonObject u = c.me();
            if (!c.str("city").isEmpty()) u.addProperty("city", State.city(c.str("city")));
            u.addProperty("lat", c.dbl("lat"));
            u.addProperty("lon", c.dbl("lon"));
            return null;
        });
        s.on("POST", "app/103/user/verifySmsCode", false, c -> {
            String why = st.checkSms(c.str("phone"), c.str("code"), true);
            if (why != null) throw refuse(why);
            st.verified.put(c.str("phone"), System.currentTimeMillis());
            c.msg = "验证成功";
            return c.msg;
        });
        s.on("POST", "app/103/user/getUserByCode", false, c -> {
            String code = c.str("inviteCode").toUpperCase();
            if (code.isEmpty()) throw refuse("请输入用户编号");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject u : st.list("users")) {
                if (s(u, "inviteCode").toUpperCase().contains(code)) found.add(searchUser(st, u, c.user));
            }
            return State.page(found, c.num("pageNo", 1), c.num("pageSize", 30));
        });
        s.on("GET", "/app/103/userInsertInvitationCode", true, c -> {
            JsonObject me = c.me();
            String code = c.str("code");
            JsonObject inviter = null;
            for (JsonObject u : st.list("users")) if (s(u, "inviteCode").equalsIgnoreCase(code)) inviter = u;
            if (code.isEmpty() || inviter == null) throw refuse("邀请码不存在");
            if (inviter == me) throw refuse("不能绑定自己的邀请码");
            if (!s(me, "invitedBy").isEmpty()) throw refuse("已绑定过邀请码");
            me.addProperty("invitedBy", s(inviter, "id"));
            c.msg = "绑定成功";
            return c.msg;
        });
        s.on("POST", "app/103/user/focusSaveOrUpdate/{targetId}", true, c -> {
            JsonObject me = c.me(), t = st.user(c.path.get("targetId"));
            if (t == null) throw refuse("用户不存在");
            if (t == me) throw refuse("不能关注自己");
            if (State.has(me, "black", s(t, "id")) || State.has(t, "black", s(me, "id"))) throw refuse("已拉黑，无法关注");
            boolean on = State.toggle(me, "focus", s(t, "id"));
            if (on) {
                if (!me.has("focusTime")) me.add("focusTime", new JsonObject());
                me.getAsJsonObject("focusTime").addProperty(s(t, "id"), State.now());
                SocialRoutes.notice(st, s(t, "id"), 1, s(me, "id"), "", "", "");
            }
            c.msg = on ? "关注成功" : "已取消关注";
            JsonObject r = new JsonObject();
            r.addProperty("id", s(t, "id"));
            r.addProperty("userId", s(me, "id"));
            r.addProperty("name", s(t, "name"));
            r.addProperty("headPortrait", s(t, "headPortrait"));
            r.addProperty("sex", i(t, "sex"));
            r.addProperty("age", age(t));
            r.addProperty("city", s(t, "city"));
            r.addProperty("isFriend", on && State.has(t, "focus", s(me, "id")) ? 1 : 0);
            r.addProperty("del", !on);
            return r;
        });

        s.on("POST", "/app/103/file/upload/create", true, c -> {
            List<String> keys = upload(st, c, "file");
            if (keys.isEmpty()) throw refuse("没有收到文件");
            return keys.get(0);
        });
        s.on("POST", "app/103/file/upload/createBatch", true, c -> upload(st, c, "files"));
        s.on("GET", "app/103/file/upload/downwm", false, c -> {
            String key = c.str("keyName");
            byte[] b = st.file(key);
            if (b == null) throw new BackendServer.Refusal(404, "文件不存在");
            c.contentType = type(key);
            return "true".equals(c.str("wm")) ? watermark(b, key, c) : b;
        });
    }

    private static JsonObject newUser(State st, String phone) {
        JsonObject u = new JsonObject();
        String id = st.newId();
        u.addProperty("id", id);
        u.addProperty("phone", phone);
        u.addProperty("name", "用户" + phone.substring(7));
        for (String k : new String[]{"headPortrait", "backgroundPlate", "birthday", "address", "personalitySignature",
                "certificationName", "invitedBy", "city"}) u.addProperty(k, "");
        for (String k : new String[]{"sex", "wealthLevel", "levelRate", "isAuthFace", "lat", "lon"}) u.addProperty(k, 0);
        u.addProperty("isShowLike", 1);
        u.addProperty("inviteCode", "JZ" + id.substring(id.length() - 6));
        for (String k : new String[]{"focus", "collect", "black"}) u.add(k, new JsonArray());
        st.arr("users").add(u);
        return u;
    }

    static int age(JsonObject u) {
        try {
            return Period.between(LocalDate.parse(s(u, "birthday"), State.DAY), LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static int fans(State st, String id) {
        int n = 0;
        for (JsonObject u : st.list("users")) if (State.has(u, "focus", id)) n++;
        return n;
    }

    static int posts(State st, String id) {
        int n = 0;
        for (JsonObject p : st.list("posts")) if (s(p, "userId").equals(id) && !SocialRoutes.gone(p)) n++;
        return n;
    }

    /** The counts every profile shape carries. */
    private static void counts(State st, JsonObject u, JsonObject r) {
        String id = s(u, "id");
        r.addProperty("fansNumb", fans(st, id));
        r.addProperty("focusNumb", strs(u, "focus").size());
        r.addProperty("collNumb", strs(u, "collect").size());
        r.addProperty("postNewNumb", posts(st, id));
    }

    private static JsonObject base(State st, JsonObject u) {
        JsonObject r = new JsonObject();
        for (String k : new String[]{"id", "name", "headPortrait", "personalitySignature", "birthday", "address"}) r.addProperty(k, s(u, k));
        for (String k : new String[]{"sex", "wealthLevel", "isAuthFace"}) r.addProperty(k, i(u, k));
        r.addProperty("levelRate", State.d(u, "levelRate"));
        r.addProperty("age", age(u));
        counts(st, u, r);
        return r;
    }

    static JsonObject loginUser(State st, JsonObject u, String token) {
        if (s(u, "rongToken").isEmpty()) u.addProperty("rongToken", java.util.UUID.randomUUID().toString());
        JsonObject r = base(st, u);
        r.addProperty("token", token);
        r.addProperty("rongToken", s(u, "rongToken"));
        r.addProperty("phone", s(u, "phone"));
        String qr = "{\"type\":\"user\",\"id\":\"" + s(u, "id") + "\"}";
        r.addProperty("qrCode", Base64.getEncoder().encodeToString(qr.getBytes(StandardCharsets.UTF_8)));
        return r;
    }

    private static int likes(State st, String id) {
        int n = 0;
        for (JsonObject p : st.list("posts")) if (s(p, "userId").equals(id) && !SocialRoutes.gone(p)) n += strs(p, "likeUserIds").size();
        return n;
    }

    /** Order counts by status as the order list files them (5, waiting for the store, under 1); 1 (to use) and 2 (to pay) are always listed. */
    private static JsonArray orderCounts(State st, String id) {
        Map<Integer, Integer> n = new LinkedHashMap<>();
        n.put(1, 0);
        n.put(2, 0);
        OrderRoutes.expire(st);
        for (JsonObject o : OrderRoutes.orders(st, st.user(id))) n.merge(i(o, "status") == 5 ? 1 : i(o, "status"), 1, Integer::sum);
        JsonArray a = new JsonArray();
        n.forEach((status, count) -> {
            JsonObject e = new JsonObject();
            e.addProperty("status", status);
            e.addProperty("count", count);
            a.add(e);
        });
        return a;
    }

    static JsonObject mine(State st, JsonObject u) {
        JsonObject r = base(st, u);
        r.addProperty("isShowLike", i(u, "isShowLike"));
        r.addProperty("likeNumb", likes(st, s(u, "id")));
        r.add("orderUserCountDTOS", orderCounts(st, s(u, "id")));
        r.addProperty("backgroundPlate", s(u, "backgroundPlate"));
        r.addProperty("certificationName", s(u, "certificationName"));
        return r;
    }

    static JsonObject other(State st, JsonObject u, JsonObject viewer) {
        JsonObject r = mine(st, u);
        String id = s(u, "id");
        r.addProperty("avatar", s(u, "headPortrait"));
        r.addProperty("certificationId", s(u, "certificationName").isEmpty() ? "" : "c" + id);
        r.addProperty("inviteCode", s(u, "inviteCode"));
        relation(u, viewer, r);
        return r;
    }

    /** isOwn, isFocus (viewer follows u), isFans (u follows viewer), isBlack (viewer blocked u). */
    private static void relation(JsonObject u, JsonObject viewer, JsonObject r) {
        String id = s(u, "id"), vid = s(viewer, "id");
        r.addProperty("isOwn", u == viewer);
        r.addProperty("isFocus", viewer != null && State.has(viewer, "focus", id));
        r.addProperty("isFans", viewer != null && State.has(u, "focus", vid));
        r.addProperty("isBlack", viewer != null && State.has(viewer, "black", id));
    }

    static JsonObject searchUser(State st, JsonObject u, JsonObject viewer) {
        JsonObject r = new JsonObject();
        for (String k : new String[]{"id", "name", "headPortrait", "address"}) r.addProperty(k, s(u, k));
        r.addProperty("sex", i(u, "sex"));
        r.addProperty("wealthLevel", i(u, "wealthLevel"));
        counts(st, u, r);
        relation(u, viewer, r);
        return r;
    }

    // ---- files ----

    /** Keeps each multipart part named field and returns the keys the app reads back through downwm. */
    private static List<String> upload(State st, BackendServer.Call c, String field) {
        String type = c.header("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) throw refuse("请以multipart/form-data上传");
        byte[] delim = ("--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        List<String> keys = new ArrayList<>();
        byte[] body = c.body;
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length + 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, Math.max(headEnd - start, 0), StandardCharsets.UTF_8);
            if (headEnd > 0 && headEnd < next && head.contains("name=\"" + field + "\"")) {
                byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
                String key = "upload/" + LocalDate.now().format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE)
                        + "/" + st.newId() + ext(head);
                st.putFile(key, data);
                keys.add(key);
            }
            at = next;
        }
        return keys;
    }

    private static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int k = Math.max(from, 0); k <= a.length - p.length; k++) {
            for (int j = 0; j < p.length; j++) if (a[k + j] != p[j]) continue outer;
            return k;
        }
        return -1;
    }

    private static String ext(String head) {
        int f = head.indexOf("filename=\"");
        if (f < 0) return "";
        String name = head.substring(f + 10, head.indexOf('"', f + 10));
        String e = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
        return e.matches("[a-z0-9]{1,5}") ? "." + e : "";
    }

    private static String type(String key) {
        String k = key.toLowerCase();
        if (k.endsWith(".png")) return "image/png";
        if (k.endsWith(".jpg") || k.endsWith(".jpeg")) return "image/jpeg";
        if (k.endsWith(".gif")) return "image/gif";
        if (k.endsWith(".webp")) return "image/webp";
        if (k.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    /** wm=true: the picture with a QR code of its key in the lower right corner; other files as they are. */
    private static byte[] watermark(byte[] bytes, String key, BackendServer.Call c) {
        try {
            BufferedImage src = ImageIO.read(new ByteArrayInputStream(bytes));
            if (src == null) return bytes;
            int side = Math.max(Math.min(src.getWidth(), src.getHeight()) / 4, 21);
            BitMatrix m = new QRCodeWriter().encode(key, BarcodeFormat.QR_CODE, side, side);
            BufferedImage out = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = out.createGraphics();
            g.drawImage(src, 0, 0, null);
            int x0 = out.getWidth() - m.getWidth(), y0 = out.getHeight() - m.getHeight();
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) {
                    if (x0 + x < 0 || y0 + y < 0) continue;
                    out.setRGB(x0 + x, y0 + y, m.get(x, y) ? Color.BLACK.getRGB() : Color.WHITE.getRGB());
                }
            }
            g.dispose();
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            ImageIO.write(out, "png", o);
            c.contentType = "image/png";
            return o.toByteArray();
        } catch (Exception e) {
            return bytes;
        }
    }
}
