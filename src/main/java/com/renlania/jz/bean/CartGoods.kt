package com.renlania.jz.bean

/**
 * 购物车商品数据
 */
data class CartGoods (
    //userId->用户id      goodsId->购物车商品id      storeId->门店id
    val goodsId: String,
    //商品名称
    val goodsName: String,
    //商品类型
    val goodsType: Int,
    val id: String,
    //商品图片
    val listPicture: String,
    //购买数量
    val number: Int,
    val originalPrice: Double,
    val presentPrice: Double,
    //规格编号
    val skuCode: String,
    //规格名称
    val specName: String,
    val storeId: String,
    //商品介绍
    val synopsis: String,
    val totalOriginalPrice: Double,
    val totalPresentPrice: Double,
    val userId: String,
    //判断是否被选中
    var isSelect: Boolean,
    var isDeleteSelect:Boolean=true){
}
