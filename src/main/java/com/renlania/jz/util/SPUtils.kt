/*
 * Wraps one private SharedPreferences file named after the app package and stores every value as a
 * string. The typed put overloads convert with toString and delegate to put(String, String). The
 * typed getters read the string back and parse it, falling back to the default when the stored
 * text is missing or empty. Writes use apply, so they are committed asynchronously. The
 * preferences are opened lazily through MyApp's application context.
 */
package com.renlania.jz.util

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.renlania.jz.MyApp

object SPUtils {
    /**
     * This is read when the object initializes, so MyApp's instance must exist before SPUtils is
     * first used.
     */
    private val NAME = MyApp.getInstance().applicationContext.packageName
    /**
     * Exposes defaultCity to Java callers as a static method. MyLocationUtil writes this value
     * together with defaultCode when no city is stored.
     */
    @JvmStatic
    fun getDefaultCity() = defaultCity
    const val defaultCity = "成都市"
    @JvmStatic
    val defaultCode = "028"
    private var sharedPreferences: SharedPreferences? = null
        get() {
            // The file is opened on first access and cached, so every later call reuses the same
            // instance.
            if (field == null) {
                field = MyApp.getInstance().applicationContext
                    .getSharedPreferences(NAME, Context.MODE_PRIVATE)
            }
            return field
        }

    /**
     * 写入int类型值
     */
    fun put(key: String?, value: Int) {
        // The key parameter is nullable, but a null key throws NullPointerException here.
        put(key!!, value.toString())
    }

    /**
     * 写入long类型值
     */
    fun put(key: String?, value: Long) {
        put(key!!, value.toString())
    }

    /**
     * 写入float类型值
     */
    fun put(key: String?, value: Float) {
        put(key!!, value.toString())
    }

    /**
     * 写入boolean类型值
     */
    fun put(key: String?, value: Boolean) {
        put(key!!, value.toString())
    }

    /**
     * 写入double类型值
     */
    fun put(key: String?, value: Double) {
        put(key!!, value.toString())
    }

    /**
     * 获取int类型值
     */
    fun getInt(key: String?, defValue: Int): Int {
        // Parsing uses toInt, so text written by another overload throws NumberFormatException;
        // for example, put(key, 3.5) followed by getInt(key, 0) fails on "3.5".
        return sharedPreferences!!.getString(key, defValue.toString()).let {
            if (!TextUtils.isEmpty(it)) it!!.toInt() else defValue
        }
    }

    /**
     * 获取double类型值
     */
    fun getDouble(key: String?, defValue: Double): Double {
        return sharedPreferences!!.getString(key, defValue.toString()).let {
            if (!TextUtils.isEmpty(it)) it!!.toDouble() else defValue
        }
    }

    /**
     * 获取boolean类型值
     */
    fun getBoolean(key: String?, defValue: Boolean): Boolean {
        return sharedPreferences!!.getString(key, defValue.toString()).let {
            // toBoolean returns false for any text other than "true" (ignoring case), not
            // defValue.
            if (!TextUtils.isEmpty(it)) it!!.toBoolean() else defValue
        }
    }

    /**
     * 获取String类型值
     */
    fun getString(key: String?, defValue: String?): String? {
        return sharedPreferences!!.getString(key, defValue).let {
            // A stored empty string is treated like a missing key and returns defValue.
            return if (it.isNullOrEmpty()) defValue else it
        }
    }

    /**
     * 获取long类型值
     */
    fun getLong(key: String?, defValue: Long): Long {
        return sharedPreferences!!.getString(key, defValue.toString()).let {
            if (!TextUtils.isEmpty(it)) it!!.toLong() else defValue
        }
    }

    /**
     * 获取float类型值
     */
    fun getFloat(key: String?, defValue: Float): Float {
        return sharedPreferences!!.getString(key, defValue.toString()).let {
            if (!TextUtils.isEmpty(it)) it!!.toFloat() else defValue
        }
    }

    /**
     * 移除键值对
     */
    fun remove(vararg keys: String) {
        // All the removals share one editor and are applied together in a single apply.
        sharedPreferences!!.edit().also {
            keys.forEach { key ->
                it.remove(key)
            }
        }.apply()
    }

    fun put(key: String, value: String) {
        sharedPreferences!!.edit().let {
            it.putString(key, value)
        }.apply()
    }

    /**
     * MyLocationUtil uses this to decide whether the default city must be written.
     */
    fun hasKey(key: String) = sharedPreferences?.contains(key) ?: false

}
