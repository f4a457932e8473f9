/*
 * Wraps org.json and Gson for reading server responses and serializing objects, and builds a fresh
 * default Gson on each call. The lenient methods catch parse errors and return a fallback: false
 * from isSuccess, "" from getArrayString, null from the object converters, and an empty list from
 * convertJsonToList. For callers that must see failures, convertJsonToObject1 logs the exception
 * and rethrows it, and convertJsonToList1 lets Gson's exceptions reach the caller.
 */
package com.renlania.jz.httpUtils.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {
    private static String TAG = "FastJson";

    /**
     * 判断是否成功
     *
     * @param str 数据
     * @return 是否成功
     */
    public static boolean isSuccess(String str) {
        boolean b;
        try {
            // The result is read from the top-level "result" key. A missing key, a value that is
            // neither a boolean nor "true"/"false", or malformed text all end in the catch and
            // yield false.
            b = new JSONObject(str).getBoolean("result");
        } catch (JSONException e) {
            b = false;
            e.printStackTrace();
        }
        return b;
    }

    /**
     * 依据key获取数据
     *
     * @param str 数据
     * @param key key值
     * @return 列表数据
     */
    public static String getArrayString(String str, String key) {
        String s;
        try {
            // The array is returned re-serialized as compact JSON text. A missing key or a
            // non-array value gives "".
            s = new JSONObject(str).getJSONArray(key).toString();
        } catch (JSONException e) {
            s = "";
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Json转对象
     *
     * @param text json字符串
     * @param clz  obj
     * @return obj
     */
    public static <T> T convertJsonToObject(String text, Class<T> clz) {
        try {
            // Malformed JSON returns null through the catch, and Gson itself returns null for
            // empty input, so callers must null-check the result.
            return new Gson().fromJson(text, clz);
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
            return null;
        }
    }

    /**
     * 集合转Json
     *
     * @param list List集合
     * @return str
     */
    public static String convertListToArray(List<String> list) {
        try {
            Gson gson = new Gson();
            gson.toJson(list);
            gson.toJson(list);
            return gson.toJson(list);
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
            return null;
        }
    }

    /**
     * 对象转Json
     *
     * @param obj 对象
     * @return Json字符串
     */
    public static String convertObjToJson(Object obj) {
        try {
            Gson gson = new Gson();
            return gson.toJson(obj);
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
            return null;
        }
    }

    /**
     * Json转对象(集合使用)
     *
     * @param text json字符串
     * @param clz  obj
     * @return obj
     */
    public static <T> List<T> convertJsonToList(String text, Class<T> clz) {
        try {
            // getParameterized builds List<clz> at runtime, so Gson creates elements of clz
            // instead of generic maps, which it would do for an erased List type.
            Type type = TypeToken.getParameterized(List.class, clz).getType();
            Gson gson = new Gson();
            List<T> list = gson.fromJson(text, type);
            // Gson returns null for empty input; substituting an empty list keeps the result
            // non-null.
            return list == null ? new ArrayList<T>() : list;
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
            return new ArrayList<T>();
        }
    }


    /**
     * Json转对象，失败时抛出异常
     *
     * @param text json字符串
     * @param clz  obj
     * @return obj
     */
    public static <T> T convertJsonToObject1(String text, Class<T> clz) throws Exception {
        try {
            return new Gson().fromJson(text, clz);
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
            // The same exception is rethrown after logging, so the caller decides how to recover.
            throw ex;
        }
    }

    /**
     * Json转对象(集合使用)
     *
     * @param text json字符串
     * @param clz  obj
     * @return obj
     */
    public static <T> List<T> convertJsonToList1(String text, Class<T> clz) {
        // There is no catch here, so malformed JSON throws Gson's parse exception to the caller,
        // while empty input still becomes an empty list.
        Type type = TypeToken.getParameterized(List.class, clz).getType();
        Gson gson = new Gson();
        List<T> list = gson.fromJson(text, type);
        return list == null ? new ArrayList<T>() : list;
    }

    /**
     * 返回gson对象
     *
     * @return 新的Gson实例
     */
    public static Gson getGson() {
        return new Gson();
    }
}
