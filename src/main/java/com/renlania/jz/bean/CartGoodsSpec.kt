package com.renlania.jz.bean

//购物车商品及其规格
data class CartGoodsSpec(
    val sku:Sku, var goods: Goods
){
}
