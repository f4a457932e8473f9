package com.renlania.jz.im.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renlania.jz.R

class SexViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val ivSex: ImageView = view.findViewById<ImageView>(R.id.iv_sex)
    val ivAvatar: ImageView = view.findViewById<ImageView>(R.id.iv_avatar)
    val tvName: TextView = view.findViewById<TextView>(R.id.tv_name)
}
