/*
 * Holds the avatar and username views of one item_group_number cell, found once when
 * GroupUserAdapter creates the holder.
 */
package com.renlania.jz.im.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renlania.jz.R
import com.shehuan.niv.NiceImageView

class GroupUserHolder(view:View) : RecyclerView.ViewHolder(view) {
    val ivAvatar  = view.findViewById<NiceImageView>(R.id.iv_avatar)
    val tvUserName  = view.findViewById<TextView>(R.id.tv_username)
}
