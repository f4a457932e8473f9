/*
 * Keeps the logged-in user in the private "login" SharedPreferences file and mirrors it in the
 * static user field. saveUser and saveUserInfo write the fields and then call getUser(context,
 * true) to rebuild the cached User from storage, while getUser without refresh reuses the cache. A
 * stored non-empty token is what counts as logged in. clear wipes the file, nulls the cache and
 * posts CLEAR_LOGIN_ACT on the app bus. The remaining getters and setters give other code
 * key-value access to the same file.
 */
package com.renlania.jz.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.renlania.jz.MyApp;
import com.renlania.jz.bean.MineUser;
import com.renlania.jz.bean.User;
import com.renlania.jz.httpUtils.rxbus.MBusHelper;
import com.renlania.jz.v1.utils.PhoneOneKeyManager;

public class UserShareUtil {
    /**
     * Created from the first Context passed in and reused on every later call.
     */
    private static SharedPreferences mPreferences;
    /**
     * Cached User: getUser rebuilds it only when a token is stored and either the cache is empty
     * or a refresh is requested; clear sets it back to null.
     */
    public static User user;
    private static final String SP_NAME = "login";
    public static final String ID = "id";
    public static final String TOKEN = "token";
    public static final String NAME = "name";
    public static final String PHONE = "phone";
    public static final String HEADPORTRAIT = "headPortrait";
    public static final String PERSONALITY_SIGNATURE = "personalitySignature";
    public static final String QRCODE = "qrCode";
    public static final String RONG_TOKEN = "rongToken";
    public static final String SEX = "sex";
    public static final String WEALTH_LEVEL = "wealthLevel";
    public static final String FANS_NUMB = "fansNumb";
    public static final String FOCUS_NUMB = "focusNumb";
    public static final String BIRTHDAY = "birthday";
    public static final String AGE = "age";
    public static final String IS_AUTHFACE = "isAuthFace";
    public static final String ADDRESS = "address";
    public static final String COLL_NUMB = "collNumb";
    public static final String POST_NEW_NUMB = "postNewNumb";
    public static final String LEVEL_RATE = "levelRate";

    private static SharedPreferences getSp(Context context) {
        if (mPreferences == null) {
            mPreferences= context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return mPreferences;
    }



    // 登录成功之后保存用户信息
    public static void saveLogin(Context context, User userInfo) {
        saveUser(context, userInfo);
    }

    /**
     * Returns the state before any login attempt: when logged out it starts one-key login and
     * still returns false.
     */
    public static boolean isLoginAndLogin(Context context){
        boolean isLogin = isLogin(context);
        if(!isLogin) {
            PhoneOneKeyManager.getInstance().oneKeyLogin(context);
        }
        return isLogin;
    }
    public static void login(Context context){
        PhoneOneKeyManager.getInstance().oneKeyLogin(context);
    }

    /**
     * Loads the cache first, so a token already in storage is seen here even if getUser was never
     * called before.
     */
    public static boolean isLogin(Context context) {
        getUser(context);
        return null != user && !TextUtils.isEmpty(user.getToken());
    }

    public static void saveUserInfo(Context context, MineUser userInfo ) {
        SharedPreferences sp = getSp(context);
        // Null input writes nothing and leaves the cache as it was.
        if (userInfo != null) {
            SharedPreferences.Editor editor = sp.edit();
            // Writes profile fields only; token, rong token, phone, qrCode and id keep their
            // stored values, so this updates a user who is already logged in.
            String headPortrait = userInfo.getHeadPortrait();
            String name = userInfo.getName();
            String personalitySignature = userInfo.getPersonalitySignature();
            int sex = userInfo.getSex();
            int wealthLevel = userInfo.getWealthLevel();
            int fansNumb = userInfo.getFansNumb();
            int focusNumb = userInfo.getFocusNumb();
            int collNumb = userInfo.getCollNumb();
            int postNewNumb = userInfo.getPostNewNumb();
            String birthday = userInfo.getBirthday();
            int age = userInfo.getAge();
            float levelRate = userInfo.getLevelRate();
            String address = userInfo.getAddress();
            int isAuthFace = userInfo.getIsAuthFace();

            setFloat(editor,LEVEL_RATE,levelRate);
            setString(editor, HEADPORTRAIT, headPortrait);
            setString(editor, NAME, name);
            setString(editor, PERSONALITY_SIGNATURE, personalitySignature);
            setInt(editor, SEX, sex);
            setInt(editor, WEALTH_LEVEL, wealthLevel);
            setInt(editor, FANS_NUMB, fansNumb);
            setInt(editor, FOCUS_NUMB, focusNumb);
            setString(editor, BIRTHDAY, birthday);
            setInt(editor, AGE, age);
            setString(editor, ADDRESS, address);
            setInt(editor, COLL_NUMB, collNumb);
            setInt(editor, POST_NEW_NUMB, postNewNumb);
            setInt(editor, IS_AUTHFACE, isAuthFace);

            // apply updates the in-memory values at once and writes to disk in the background, so
            // the refresh just below already sees the new values.
            editor.apply();

            // The refresh reads the token from storage; with no stored token the cache is not
            // rebuilt.
            getUser(context, true);
        }

    }
    public static void saveUser(Context context, User userInfo) {
        SharedPreferences sp = getSp(context);
        if (userInfo != null) {
            SharedPreferences.Editor editor = sp.edit();
            String token = userInfo.getToken();
            String headPortrait = userInfo.getHeadPortrait();
            String name = userInfo.getName();
            String personalitySignature = userInfo.getPersonalitySignature();
            String phone = userInfo.getPhone();
            String qrCode = userInfo.getQrCode();
            String rongToken = userInfo.getRongToken();
            int sex = userInfo.getSex();
            int wealthLevel = userInfo.getWealthLevel();
            int fansNumb = userInfo.getFansNumb();
            int focusNumb = userInfo.getFocusNumb();
            String birthday = userInfo.getBirthday();
            int age = userInfo.getAge();
            String address = userInfo.getAddress();
            int collNumb = userInfo.getCollNumb();
            int postNewNumb = userInfo.getPostNewNumb();
            float levelRate = userInfo.getLevelRate();
            String id = userInfo.getId();
            int isAuthFace = userInfo.getIsAuthFace();

            // setString skips null values, so a null field from userInfo keeps its earlier stored
            // value instead of clearing it.
            setString(editor, RONG_TOKEN, rongToken);
            setString(editor, TOKEN, token);
            setString(editor, HEADPORTRAIT, headPortrait);
            setString(editor, NAME, name);
            setString(editor, PERSONALITY_SIGNATURE, personalitySignature);
            setString(editor, PHONE, phone);
            setString(editor, QRCODE, qrCode);
            setInt(editor, SEX, sex);
            setInt(editor, WEALTH_LEVEL, wealthLevel);
            setInt(editor, FANS_NUMB, fansNumb);
            setInt(editor, FOCUS_NUMB, focusNumb);
            setString(editor, BIRTHDAY, birthday);
            setInt(editor, AGE, age);
            setString(editor, ADDRESS, address);
            setInt(editor, COLL_NUMB, collNumb);
            setInt(editor, POST_NEW_NUMB, postNewNumb);
            setFloat(editor,LEVEL_RATE,levelRate);
            setString(editor, ID, id);
            setInt(editor, IS_AUTHFACE, isAuthFace);
            // commit writes synchronously, so storage is updated before the cache refresh and
            // before the caller returns.
            editor.commit();

            getUser(context, true);
        }

    }


    public static User getUser(Context context) {
        return getUser(context, false);
    }

    /**
     * 是否 VIP：已登录且财富等级大于 0（等级 0 不显示等级标识）
     */
    public static boolean isVip() {
        // Uses the application instance, so no caller Context is needed; a logged-out user with no
        // cache gives false.
        User current = getUser(MyApp.getInstance());
        return current != null && current.getWealthLevel() > 0;
    }

    public static String getUserId() {
        try {
            // With no cached user and no stored token, user is null; the resulting
            // NullPointerException is caught and an empty string returned.
            User user = getUser(MyApp.getInstance(), false);
            return user.getId();
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    public static User getUser(Context context, boolean mRefresh) {

        // The token is re-read on every call; without one the cache is neither built nor cleared,
        // and whatever user holds is returned.
        String token = getString(context, TOKEN);
        if ((null == user || mRefresh) && !TextUtils.isEmpty(token)) {
            String headPortrait = getString(context, HEADPORTRAIT);
            String personalitySignature = getString(context, PERSONALITY_SIGNATURE);
            String name = getString(context, NAME);
            String phone = getString(context, PHONE);
            String qrCode = getString(context, QRCODE);
            String rongToken = getString(context, RONG_TOKEN);
            int sex = getInt(context, SEX);
            int wealthLevel = getInt(context, WEALTH_LEVEL);
            int fansNumb = getInt(context, FANS_NUMB);
            int focusNumb = getInt(context, FOCUS_NUMB);
            String birthday = getString(context, BIRTHDAY);
            int age = getInt(context, AGE);
            int collNumb = getInt(context, COLL_NUMB);
            int postNewNumb = getInt(context, POST_NEW_NUMB);
            float levelRate = getFloat(context, LEVEL_RATE);
            String id = getString(context, ID);
            int isAuthFace = getInt(context, IS_AUTHFACE);
            String address = getString(context, ADDRESS);


            // A new User replaces the cache instead of updating the old object, so references held
            // elsewhere keep the previous values.
            User userInfo = new User();
            userInfo.setLevelRate(levelRate);
            userInfo.setToken(token);
            userInfo.setRongToken(rongToken);
            userInfo.setHeadPortrait(headPortrait);
            userInfo.setPersonalitySignature(personalitySignature);
            userInfo.setName(name);
            userInfo.setPhone(phone);
            userInfo.setQrCode(qrCode);
            userInfo.setSex(sex);
            userInfo.setWealthLevel(wealthLevel);
            userInfo.setFansNumb(fansNumb);
            userInfo.setFocusNumb(focusNumb);
            userInfo.setBirthday(birthday);
            userInfo.setAge(age);
            userInfo.setId(id);
            userInfo.setAddress(address);
            userInfo.setCollNumb(collNumb);
            userInfo.setPostNewNumb(postNewNumb);
            userInfo.setIsAuthFace(isAuthFace);
            user = userInfo;
        }

        return user;
    }

    public static void clear(Context context, boolean logout) {
        // When not logged in, nothing happens and no bus event is posted.
        if (!isLogin(context)) {
            return;
        }
        SharedPreferences sp = getSp(context);
        SharedPreferences.Editor editor = sp.edit();
        // Clears every key in the file, not only the user fields, including values stored through
        // the generic setters.
        editor.clear();
        editor.apply();

        user = null;

        // The logout argument reaches subscribers of CLEAR_LOGIN_ACT in the bundle under the key
        // "logout".
        Bundle bundle = new Bundle();
        bundle.putBoolean("logout", logout);
        MBusHelper.post(MBusHelper.CLEAR_LOGIN_ACT, bundle);
    }

    public static void setInt(SharedPreferences.Editor editor, String key, int i) {
        editor.putInt(key, i);
    }

    public static void setFloat(SharedPreferences.Editor editor, String key, float i) {
        editor.putFloat(key, i);
    }

    public static void setString(SharedPreferences.Editor editor, String key, String str) {
        // Null strings are skipped instead of stored, leaving any previous value in place.
        if (str != null) {
            editor.putString(key, str);
        }
    }

    public static String getString(Context context, String key) {
        SharedPreferences sp = getSp(context);
        // A missing key reads as an empty string, just as getInt gives 0 and getBoolean gives
        // false.
        return sp.getString(key, "");
    }

    public static int getInt(Context context, String key) {
        SharedPreferences sp = getSp(context);
        return sp.getInt(key, 0);
    }

    public static float getFloat(Context context, String key) {
        SharedPreferences sp = getSp(context);
        // A key stored with another type makes getFloat throw ClassCastException, and that case
        // returns 1; a missing key returns 0.
        try {
            return sp.getFloat(key, 0);
        }catch (Exception e){
            return 1;
        }
    }
    public static boolean getBoolean(Context context, String key) {
        SharedPreferences sp = getSp(context);
        return sp.getBoolean(key, false);
    }


    public static boolean getBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = getSp(context);
        return sp.getBoolean(key, value);
    }


    /**
     * Each single-value setter opens its own editor and commits synchronously.
     */
    public static void setBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = getSp(context);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }
    public static int getInt(Context context, String key, int value) {
        SharedPreferences sp = getSp(context);
        return sp.getInt(key, value);
    }
    public static String getString(Context context, String key, String value) {
        SharedPreferences sp = getSp(context);
        return sp.getString(key, value);
    }

    public static long getLong(Context context, String key, long value) {
        SharedPreferences sp = getSp(context);
        return sp.getLong(key, value);
    }


    public static void setInt(Context context, String key, int value) {
        SharedPreferences sp = getSp(context);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    public static void setString(Context context, String key, String value) {
        SharedPreferences sp = getSp(context);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, value);
        edit.commit();
    }

    public static void setLong(Context context, String key, long value) {
        SharedPreferences sp = getSp(context);
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong(key, value);
        edit.commit();
    }
    /**
     * Writes a String value; read it back with getString, since getInt on this key would throw
     * ClassCastException.
     */
    public static void setInt(Context context, String key, String value) {
        SharedPreferences sp = getSp(context);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, value);
        edit.commit();

    }

    /**
     * Removes one key; the cached user is left as it is.
     */
    public static void deleteKeyData(Context context, String key) {
        SharedPreferences sp = getSp(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }

    public static void deleteData(Context context) {
        SharedPreferences sp = getSp(context);
        // Empties the file like clear, but without the login check, without nulling the cached
        // user and without posting the bus event.
        SharedPreferences.Editor editor = sp.edit().clear();
        editor.commit();
    }



}
