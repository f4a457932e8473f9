/*
 * Callback BaseAdapter invokes with the clicked view, its element and its bound position.
 */
package com.renlania.jz.v1.base.adapter

import android.view.View

interface OnItemClickListener<T> {
    fun onItemClick(view: View, item: T, position: Int)
}
