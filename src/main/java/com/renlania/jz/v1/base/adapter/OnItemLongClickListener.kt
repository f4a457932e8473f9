/*
 * Callback BaseAdapter invokes on a long press with the view, element and bound position.
 */
package com.renlania.jz.v1.base.adapter

import android.view.View

interface OnItemLongClickListener<T> {
    fun onLongClick(view: View, item: T, position: Int)
}
