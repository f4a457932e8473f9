/*
 * Holds the avatar, name and status views of one row, each looked up once when the holder is
 * built. Every field is declared non-null, so a missing id throws at construction.
 */
package com.renlania.jz.im.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renlania.jz.R

class AACollageUserInfoHolder(view: View) : RecyclerView.ViewHolder(view) {
    val ivAvatar: ImageView = view.findViewById(R.id.iv_avatar)
    val tvUserName: TextView = view.findViewById(R.id.tv_user_name)
    val tvStatus: TextView = view.findViewById(R.id.tv_status)
}
