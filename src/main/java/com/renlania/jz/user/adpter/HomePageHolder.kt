/*
 * Holds a list row's cover, type icon, like count, deleted label and status views, looked up once
 * by ID when the holder is built so binding code can reach them directly.
 */
package com.renlania.jz.user.adpter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renlania.jz.R

class HomePageHolder(view : View) : RecyclerView.ViewHolder(view) {
    val ivCover = view.findViewById<ImageView>(R.id.iv_cover)
    val ivType = view.findViewById<ImageView>(R.id.iv_type)
    val tvLike = view.findViewById<TextView>(R.id.tv_like_count)
    val tvHasDelete = view.findViewById<TextView>(R.id.tv_has_delete)
    val ivStatus = view.findViewById<ImageView>(R.id.iv_status)
}
