/*
 * Adds a location entry to the chat plugin panel that lets the user pick a place in
 * ChoosePositionActivity and sends it as a location message. onClick records the conversation,
 * then either launches the picker through the extension or asks for location permissions. The
 * picker's result comes back in onActivityResult, which reads the recorded conversation fields.
 */
package com.renlania.jz.im.plugin

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.renlania.jz.R
import com.renlania.jz.im.ui.ChoosePositionActivity

import io.rong.imkit.RongExtension
import io.rong.imkit.RongIM
import io.rong.imkit.plugin.IPluginModule
import io.rong.imkit.utilities.PermissionCheckUtil
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.LocationMessage

class MyLocationPlugin : IPluginModule {

    private var mTargetId: String = ""
    private var mConversationType: Conversation.ConversationType = Conversation.ConversationType.PRIVATE

    override fun obtainDrawable(context: Context): Drawable? {
        return context.resources.getDrawable(R.drawable.ic_location_icon)
    }

    override fun obtainTitle(context: Context?): String? {
        return "位置"
    }

    override fun onClick(currentFragment: Fragment?, extension: RongExtension?) {
        mTargetId = extension!!.targetId
        mConversationType = extension.conversationType
        val permissions = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_NETWORK_STATE
        )
        // Without all three permissions the click requests them instead.
        val hasPermissions = PermissionCheckUtil.checkPermissions(currentFragment!!.activity, permissions)
        if (hasPermissions) {
            startLocationActivity(currentFragment,extension)
        } else {
            // Request code 0 is passed, and this class does nothing further after the request, so
            // the picker is not opened in this call.
            currentFragment.requestPermissions(permissions, 0)
        }
    }

    private fun startLocationActivity(currentFragment: Fragment,extension: RongExtension?) {
        val locationIntent = Intent(currentFragment.activity, ChoosePositionActivity::class.java)
        // Request code 1 here must match the check in onActivityResult, or the chosen place is
        // never sent.
        extension?.startActivityForPluginResult(locationIntent, 1, this);
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Missing coordinates default to 0.0, but the address and locuri extras must be present,
        // since the !! on each throws otherwise; locuri is parsed as the map image URI.
        if (resultCode == AppCompatActivity.RESULT_OK && requestCode == 1 && data != null) {
            val latitude = data.getDoubleExtra("latitude", 0.0)
            val longitude = data.getDoubleExtra("longitude", 0.0)
            val poi = data.getStringExtra("address")!!
            val imgUri = data.getStringExtra("locuri")!!
            val locationMessage = LocationMessage.obtain(latitude, longitude, poi, Uri.parse(imgUri))
            val message = Message.obtain(mTargetId, mConversationType, locationMessage)
            RongIM.getInstance().sendLocationMessage(message, null, null, null)
        }
    }
}
