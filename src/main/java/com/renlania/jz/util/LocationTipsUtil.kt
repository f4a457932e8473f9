/*
 * Checks whether the GPS provider is enabled and shows a dialog that the user cannot dismiss by
 * cancelling, offering to open the system location settings. Confirming starts the settings screen
 * with request code 6, so the activity gets the result in onActivityResult. Cancelling dismisses
 * the dialog and finishes the activity.
 */
package com.renlania.jz.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import com.renlania.jz.im.widget.TipsDialog

object LocationTipsUtil {
    fun checkGPSIsOpen(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // 是否开启了GPS定位
        val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        return gps
    }

    fun showTipsDialog(activity: Activity) {
        val dialog = TipsDialog(activity).builder()
            .setTitle("需要定位功能，是否开启定位服务?")
        dialog.apply {
            setCancelText("取消")
            setConfirmText("开启")
            setMsg("")
            setOnConfirmListener {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                activity.startActivityForResult(intent, 6)
                dialog.dismiss()
            }
            setOnCancelListener {
                dialog.dismiss()
                activity.finish()
            }
            setDialogCancel(false)
            show()
        }
    }
}
