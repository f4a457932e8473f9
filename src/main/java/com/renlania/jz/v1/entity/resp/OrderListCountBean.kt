/*
 * A named list type of OrderListCountBeanItem entries that behaves as an ArrayList.
 */
package com.renlania.jz.v1.entity.resp

class OrderListCountBean : ArrayList<OrderListCountBeanItem>()
