/*
 * Callback that receives the position of a clicked row.
 */
package com.renlania.jz.user.adpter

interface OnItemClickListener {
    fun onItemClick(position: Int)
}
