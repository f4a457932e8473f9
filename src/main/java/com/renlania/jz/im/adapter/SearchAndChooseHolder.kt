package com.renlania.jz.im.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renlania.jz.R

class SearchAndChooseHolder(view: View) : RecyclerView.ViewHolder(view) {
    val ivCheck: ImageView = view.findViewById<ImageView>(R.id.iv_check)
    val ivAvatar: ImageView = view.findViewById<ImageView>(R.id.iv_avatar)
    val tvUserName: TextView = view.findViewById<TextView>(R.id.tv_user_name)
    val tvAtAll: TextView = view.findViewById(R.id.tv_at_all)
    val divider: View = view.findViewById(R.id.view_divider)
}
