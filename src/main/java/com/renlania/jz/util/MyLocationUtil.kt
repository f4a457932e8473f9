/*
 * Wraps an AMap location client to get a single high-accuracy fix, caches it through SPUtils and
 * passes it on to a MyLocationListener. The constructor builds the callback and the options, and
 * startLocation stops any running request before it starts a new one. Each callback calls
 * saveLocationInfo first and then notifies the listener, so the stored values are already updated
 * when onLocationSuccess or onLocationFail runs. The save flag decides whether a fix also replaces
 * the stored city.
 */
package com.renlania.jz.util

import android.content.Context
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener

class MyLocationUtil(
    val context: Context,
    save: Boolean,
    private val locationListener: MyLocationListener
) {
    /**
     * This is a var because init replaces the first client with a new one.
     */
    private var mLocationClient: AMapLocationClient
    private val mLocationOption: AMapLocationClientOption
    private var mLocationListener: AMapLocationListener

    init {
        mLocationClient = AMapLocationClient(context)
        mLocationOption = AMapLocationClientOption()
        // An errorCode of 0 counts as success. Any other code goes to onLocationFail with AMap's
        // code and info. A null location is reported as code -1 with empty info.
        mLocationListener = AMapLocationListener {
            it?.run {
                if (it.errorCode == 0) {
                    saveLocationInfo(it, save, true)
                    locationListener.onLocationSuccess(location = it)
                } else {
                    saveLocationInfo(it, save, false)
                    locationListener.onLocationFail(
                        errorCode = it.errorCode,
                        errorInfo = it.errorInfo
                    )
                }
            } ?: apply {
                // Here the location is null, so saveLocationInfo takes its failure path and only
                // fills in the default city when one is missing.
                saveLocationInfo(it, save, false)
                locationListener.onLocationFail(
                    errorCode = -1,
                    errorInfo = ""
                )
            }
        }
        //初始化定位
        mLocationClient.onDestroy()
        // The client created above is destroyed and replaced before the listener is attached, so
        // only this second instance ever reports fixes.
        mLocationClient = AMapLocationClient(context)
        // 设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener)
        // These options only take effect once setLocationOption passes them to the client. Because
        // they request a single fix, each startLocation produces one callback. The HTTP timeout is
        // 15000 ms, i.e. 15 seconds.
        mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        mLocationOption.isOnceLocation = true
        mLocationOption.httpTimeOut = 15000
        // 设置定位场景
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        //一次定位
        mLocationOption.setOnceLocation(true);
        // 给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption)

    }

    fun startLocation() {
        // Stopping first means a repeated call restarts the request instead of starting another
        // one on a running client.
        stopLocation()
        mLocationClient.startLocation()
    }

    fun stopLocation() {
        // Any exception from the client is printed and swallowed, so startLocation always goes on
        // to start.
        try {
            mLocationClient.stopLocation()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * On success it always writes the current latitude, longitude and a city+district+street+AOI
     * address. With save set, it also overwrites LAT/LON, the city name (the province when the
     * city is empty) and the city code. On failure it writes the defaults only when either city
     * key is missing, so a city saved earlier survives failed fixes.
     */
    private fun saveLocationInfo(aMapLocation: AMapLocation?, save: Boolean, success: Boolean) {
        if (success) {
            aMapLocation?.apply {
                // Latitude and longitude are Doubles, so they go through the Double overload and
                // are stored as text.
                SPUtils.put(SPKey.CURRENT_LAT, aMapLocation.latitude)
                SPUtils.put(SPKey.CURRENT_LON, aMapLocation.longitude)
                SPUtils.put(
                    SPKey.CURRENT_LOCATION,
                    "${aMapLocation.city}${aMapLocation.district}${aMapLocation.street}${aMapLocation.aoiName}"
                )
                if (save) {
                    SPUtils.put(SPKey.LON, aMapLocation.longitude)
                    SPUtils.put(SPKey.LAT, aMapLocation.latitude)
                    SPUtils.put(
                        SPKey.CITY_NAME,
                        if (aMapLocation.city.isNullOrEmpty()) aMapLocation.province else aMapLocation.city
                    )
                    SPUtils.put(SPKey.CITY_CODE, aMapLocation.cityCode)
                }
            }
        } else {
            if (!SPUtils.hasKey(SPKey.CITY_CODE) || !SPUtils.hasKey(SPKey.CITY_NAME)) {
                SPUtils.put(SPKey.CITY_NAME, SPUtils.defaultCity)
                SPUtils.put(SPKey.CITY_CODE, SPUtils.defaultCode)
            }
        }
    }

    /**
     * Each callback delivers exactly one of these two calls per fix.
     */
    interface MyLocationListener {
        fun onLocationFail(errorCode: Int, errorInfo: String)
        fun onLocationSuccess(location: AMapLocation)
    }
}
