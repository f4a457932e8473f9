/*
 * Acts as a zero-argument function that returns a new discount adapter each time it is invoked.
 */
package com.renlania.jz.v1.ui.order

import com.renlania.jz.v1.adapter.order.OrderDiscountAdapter

internal object DiscountAdapterFactory : Function0<OrderDiscountAdapter> {
    override fun invoke(): OrderDiscountAdapter {
        return OrderDiscountAdapter()
    }
}
