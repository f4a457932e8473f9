/*
 * Opens route planning to a coordinate in the AMap app when its package is installed, and
 * otherwise opens the AMap web navigation page. isInstalled decides which URI is built.
 * resolveActivity then checks for a handler before startActivity, and shows a toast when none is
 * found.
 */
package com.renlania.jz.v1.utils

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.hjq.toast.ToastUtils

/**
 * 地图导航
 */
object GeoUtils {

    private const val GAODE_PACKAGE = "com.autonavi.minimap"

    /**
     * 用高德地图导航到 latLng（[纬度, 经度]，GCJ-02）处的 name。
     * 装了高德就打开它的路线规划，否则在浏览器打开高德网页导航；都打不开时提示。
     */
    @JvmStatic
    fun jumpGaoDe(activity: Activity, latLng: DoubleArray, name: String?) {
        // Fewer than two values means there is no coordinate, so the call quietly does nothing.
        if (latLng.size < 2) return
        val lat = latLng[0]
        val lng = latLng[1]
        // A null name becomes an empty label, and URI encoding keeps spaces or & in the name from
        // breaking the query string.
        val dname = Uri.encode(name ?: "")
        val intent = if (isInstalled(activity, GAODE_PACKAGE)) {
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("amapuri://route/plan/?sourceApplication=${activity.packageName}&dlat=$lat&dlon=$lng&dname=$dname&dev=0&t=0")
            ).setPackage(GAODE_PACKAGE)
        } else {
            // 网页导航的坐标顺序是 经度,纬度
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://uri.amap.com/navigation?to=$lng,$lat,$dname&mode=car&coordinate=gaode&callnative=1")
            )
        }
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        } else {
            ToastUtils.show("请先安装高德地图")
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * becomes false here; flags 0 requests no extra package details.
     */
    private fun isInstalled(activity: Activity, pkg: String): Boolean = try {
        activity.packageManager.getPackageInfo(pkg, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
