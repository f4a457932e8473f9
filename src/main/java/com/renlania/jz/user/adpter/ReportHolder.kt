/*
 * Keeps the title, content and divider views of an item_report row; title and content ids come
 * from io.rong.imkit.R, the divider id from the app's R.
 */
package com.renlania.jz.user.adpter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import io.rong.imkit.R

class ReportHolder (view: View) : RecyclerView.ViewHolder(view) {
    val tvTitle: TextView = view.findViewById<TextView>(R.id.tv_title)
    val tvContent: TextView = view.findViewById<TextView>(R.id.tv_content)
    val viewDivider: View = view.findViewById<View>(com.renlania.jz.R.id.view_divider)
}
