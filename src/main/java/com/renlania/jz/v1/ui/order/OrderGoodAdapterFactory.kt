/*
 * Acts as a zero-argument function that returns a new order goods adapter each time it is invoked.
 */
package com.renlania.jz.v1.ui.order

import com.renlania.jz.v1.adapter.order.OrderGoodAdapter

internal object OrderGoodAdapterFactory : Function0<OrderGoodAdapter> {
    override fun invoke(): OrderGoodAdapter {
        return OrderGoodAdapter()
    }
}
