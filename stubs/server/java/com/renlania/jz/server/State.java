// Stand-in for the app's backend: the in-memory state, loaded from stubs/server/seed.json and changed by the handlers.
package com.renlania.jz.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 数据：seed.json 的树（db），每个列表是 JsonObject 的数组，处理器直接读写；本次运行内有效。
 * 另有 token、短信验证码和上传的文件。
 */
final class State {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** An SMS code is good for five minutes. */
    static final long SMS_TTL_MS = 5 * 60 * 1000;

    final JsonObject db;
    final Path dir;
    final SecureRandom random = new SecureRandom();
    private long lastId = 1400000000000000000L;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, String[]> sms = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    /** Phones whose SMS code was checked through user/verifySmsCode, with the time of the check. */
    final Map<String, Long> verified = new ConcurrentHashMap<>();

    private State(JsonObject db, Path dir) {
        this.db = db;
        this.dir = dir;
    }

    /** Reads seed.json from the folder in jz.server.dir (default stubs/server under the working folder). */
    static State load() throws IOException {
        Path dir = Paths.get(System.getProperty("jz.server.dir", "stubs/server"));
        String text = new String(Files.readAllBytes(dir.resolve("seed.json")), StandardCharsets.UTF_8);
        JsonObject db = JsonParser.parseString(text).getAsJsonObject();
        days(db, LocalDate.now());
        return new State(db, dir);
    }

    /** Turns beginDay / overDay / startDay / endDay offsets into beginTime / overTime / startTime / endTime dates. */
    private static void days(JsonElement e, LocalDate today) {
        if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) days(c, today);
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String k : new ArrayList<>(o.keySet())) {
                JsonElement v = o.get(k);
                if (k.endsWith("Day") && v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) {
                    o.remove(k);
                    o.addProperty(k.substring(0, k.length() - 3) + "Time", today.plusDays(v.getAsLong()).format(DAY));
                } else {
                    days(v, today);
                }
            }
        }
    }

    // ---- lists ----

    JsonArray arr(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    List<JsonObject> list(String name) {
        return objects(arr(name));
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        if (a != null) for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    JsonObject find(String name, String key, String value) {
        for (JsonObject o : list(name)) if (s(o, key).equals(value)) return o;
        return null;
    }

    String newId() {
        return String.valueOf(++lastId);
    }

    // ---- users and sign-in ----

    JsonObject user(String id) {
        return find("users", "id", id);
    }

    JsonObject userByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : user(id);
    }

    String newToken(String userId) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, userId);
        return t;
    }

    String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
        System.out.println("SMS to " + phone + ": " + code);
        return code;
    }

    String smsCode(String phone) {
        String[] c = sms.get(phone);
        return c == null ? null : c[0];
    }

    /** Null when the code is right; otherwise why not. The code is used up when consume is set. */
    String checkSms(String phone, String code, boolean consume) {
        String[] c = sms.get(phone);
        if (c == null) return "请先获取验证码";
        if (System.currentTimeMillis() - Long.parseLong(c[1]) > SMS_TTL_MS) {
            sms.remove(phone);
            return "验证码已过期，请重新获取";
        }
        if (!c[0].equals(code)) return "验证码错误";
        if (consume) sms.remove(phone);
        return null;
    }

    // ---- files ----

    void putFile(String key, byte[] bytes) {
        files.put(key, bytes);
    }

    /** Uploaded bytes, or a seed file under files/; null when there is none. */
    byte[] file(String key) throws IOException {
        byte[] b = files.get(key);
        if (b != null) return b;
        Path root = dir.resolve("files").toAbsolutePath().normalize();
        Path p = root.resolve(key).normalize();
        return p.startsWith(root) && Files.isRegularFile(p) ? Files.readAllBytes(p) : null;
    }

    // ---- helpers ----

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || s(o, key).isEmpty() ? 0 : e.getAsInt();
    }

    static double d(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || s(o, key).isEmpty() ? 0 : e.getAsDouble();
    }

    static List<String> strs(JsonObject o, String key) {
        List<String> l = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(key);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) l.add(x.getAsString());
        return l;
    }

    static JsonArray array(List<?> items) {
        JsonArray a = new JsonArray();
        for (Object x : items) a.add(x instanceof JsonElement ? (JsonElement) x : new JsonPrimitive(String.valueOf(x)));
        return a;
    }

    /** Adds value to the string array o[key] if missing (true), or removes it (false). */
    static boolean toggle(JsonObject o, String key, String value) {
        if (!o.has(key)) o.add(key, new JsonArray());
        JsonArray a = o.getAsJsonArray(key);
        JsonPrimitive v = new JsonPrimitive(value);
        if (a.contains(v)) {
            a.remove(v);
            return false;
        }
        a.add(v);
        return true;
    }

    static boolean has(JsonObject o, String key, String value) {
        return strs(o, key).contains(value);
    }

    /** City names match with or without a trailing 市 ("成都市" is "成都"). */
    static String city(String name) {
        String n = name == null ? "" : name.trim();
        return n.endsWith("市") ? n.substring(0, n.length() - 1) : n;
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** 1 running, 2 not started, 3 over, from the beginTime/overTime dates (both days included). */
    static int dateStatus(JsonObject o) {
        String today = LocalDate.now().format(DAY);
        if (today.compareTo(s(o, "beginTime")) < 0) return 2;
        return today.compareTo(s(o, "overTime")) > 0 ? 3 : 1;
    }

    static boolean live(JsonObject o) {
        return i(o, "apply") == 1 && dateStatus(o) == 1;
    }

    /** Kilometres from lat/lon to a "lon,lat" point; NaN when either is unknown. */
    static double km(double lat, double lon, String lonlat) {
        String[] p = lonlat == null ? new String[0] : lonlat.split(",");
        if ((lat == 0 && lon == 0) || p.length < 2) return Double.NaN;
        double lon2 = Double.parseDouble(p[0].trim()), lat2 = Double.parseDouble(p[1].trim());
        double dLat = Math.toRadians(lat2 - lat), dLon = Math.toRadians(lon2 - lon);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String kmText(double km) {
        if (Double.isNaN(km)) return "未知";
        return km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km);
    }

    /** One page: {list, pageNo, pageSize, total, totalPage, lastPage}; pageNo below 1 means 1. */
    static JsonObject page(List<? extends JsonElement> items, int pageNo, int pageSize) {
        int no = Math.max(pageNo, 1), size = pageSize > 0 ? pageSize : 10;
        int total = items.size(), pages = (total + size - 1) / size;
        JsonArray list = new JsonArray();
        for (int k = (no - 1) * size; k < Math.min(total, no * size); k++) list.add(items.get(k));
        JsonObject p = new JsonObject();
        p.add("list", list);
        p.addProperty("pageNo", no);
        p.addProperty("pageSize", size);
        p.addProperty("total", total);
        p.addProperty("totalPage", pages);
        p.addProperty("lastPage", no >= pages);
        return p;
    }

    // ---- shapes and values ----

    /** An object from key, value pairs; lists become arrays, JsonElements are kept, null stays null. */
    static JsonObject o(Object... kv) {
        JsonObject r = new JsonObject();
        for (int k = 0; k + 1 < kv.length; k += 2) put(r, (String) kv[k], kv[k + 1]);
        return r;
    }

    static void put(JsonObject r, String key, Object v) {
        if (v == null) r.add(key, JsonNull.INSTANCE);
        else if (v instanceof JsonElement) r.add(key, (JsonElement) v);
        else if (v instanceof Number) r.addProperty(key, (Number) v);
        else if (v instanceof Boolean) r.addProperty(key, (Boolean) v);
        else if (v instanceof List) r.add(key, array((List<?>) v));
        else r.addProperty(key, v.toString());
    }

    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** "a, b,c" as [a, b, c]. */
    static List<String> ids(String s) {
        List<String> l = new ArrayList<>();
        for (String x : s == null ? new String[0] : s.split(",")) if (!x.trim().isEmpty()) l.add(x.trim());
        return l;
    }

    /**
     * A list the app sent: a JSON array, an org.json JSONArray as Gson writes it ({"values": [...]}),
     * a JSON array in a string, or comma-separated text.
     */
    static JsonArray arrOf(JsonElement e) {
        if (e == null || e.isJsonNull()) return new JsonArray();
        if (e.isJsonArray()) return e.getAsJsonArray();
        if (e.isJsonObject()) {
            for (String k : new String[]{"values", "myArrayList"}) {
                if (e.getAsJsonObject().has(k)) return arrOf(e.getAsJsonObject().get(k));
            }
            return new JsonArray();
        }
        String t = e.getAsString().trim();
        if (t.startsWith("[")) {
            try {
                return JsonParser.parseString(t).getAsJsonArray();
            } catch (RuntimeException ignored) {
                // not JSON: read it as text
            }
        }
        return array(ids(t));
    }

    /** An object the app sent, also as Gson writes an org.json JSONObject ({"nameValuePairs": {...}}). */
    static JsonObject objOf(JsonElement e) {
        if (e == null || !e.isJsonObject()) return new JsonObject();
        JsonObject o = e.getAsJsonObject();
        for (String k : new String[]{"nameValuePairs", "map"}) if (o.has(k) && o.get(k).isJsonObject()) return o.getAsJsonObject(k);
        return o;
    }

    static LocalDate today() {
        return LocalDate.now();
    }

    /** Epoch milliseconds of a yyyy-MM-dd HH:mm:ss time; 0 when unreadable. */
    static long ms(String time) {
        try {
            return LocalDateTime.parse(time, TIME).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String timeOf(long ms) {
        return LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(ms), ZoneId.systemDefault()).format(TIME);
    }

    /** The whole list of objects whose key has the value. */
    List<JsonObject> all(String name, String key, String value) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : list(name)) if (s(x, key).equals(value)) l.add(x);
        return l;
    }

    void remove(String name, JsonObject item) {
        arr(name).remove(item);
    }
}
