/*
 * Opens the system dialer for a phone number after asking for the CALL_PHONE permission through
 * PermissionUtils. Two overloads serve an activity host and a fragment host and behave the same
 * way. Both listener paths build an ACTION_DIAL intent for tel:phoneNum, so the dialer appears
 * whether permission is granted or refused. Only the refusal path also shows a toast.
 */
package com.renlania.jz.v1.utils

import android.Manifest
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.hjq.toast.ToastUtils
import com.renlania.jz.util.PermissionUtils
import com.renlania.jz.util.listener.OnPermissionListener

object PhoneCallUtils {

    /**
     * The listener captures context and phoneNum, so the intent is built only once PermissionUtils
     * reports the outcome.
     */
    fun callPhone(context: FragmentActivity, phoneNum: String) {
        PermissionUtils.requestPermissions(
            context,
            object : OnPermissionListener {
                override fun onSuccess() {
                    val intent = Intent(Intent.ACTION_DIAL).apply {
                        // The number goes into the URI unescaped; for example, 10086 becomes
                        // tel:10086.
                        data = Uri.parse("tel:$phoneNum")
                    }
                    context.startActivity(intent)
                }

                override fun onRefused() {
                    // On refusal the dialer still opens with the number filled in; the toast asks
                    // the user to allow phone calls.
                    ToastUtils.show("请开启电话拨打权限")
                    val intent = Intent(Intent.ACTION_DIAL).apply {
                        data = Uri.parse("tel:$phoneNum")
                    }
                    context.startActivity(intent)
                }
            }, Manifest.permission.CALL_PHONE
        )
    }
    /**
     * Same flow as the FragmentActivity overload, but the request and startActivity go through the
     * Fragment, so it must still be attached when the callback fires.
     */
    fun callPhone(context: Fragment, phoneNum: String) {
        PermissionUtils.requestPermissions(
            context,
            object : OnPermissionListener {
                override fun onSuccess() {
                    val intent = Intent(Intent.ACTION_DIAL).apply {
                        data = Uri.parse("tel:$phoneNum")
                    }
                    context.startActivity(intent)
                }

                // Same refusal handling as the activity version: a toast, then the dialer with the
                // number already filled in.
                override fun onRefused() {
                    ToastUtils.show("请开启电话拨打权限")
                    val intent = Intent(Intent.ACTION_DIAL).apply {
                        data = Uri.parse("tel:$phoneNum")
                    }
                    context.startActivity(intent)
                }
            }, Manifest.permission.CALL_PHONE
        )
    }
}
