/*
 * Holds a BaseAdapter row view and adds no fields or lookups.
 */
package com.renlania.jz.v1.base.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
}
