/*
 * Callback that receives the position of a clicked report item.
 */
package com.renlania.jz.user.adpter

interface OnReportItemClickListener {
    fun onReportItemClick(position: Int)
}
