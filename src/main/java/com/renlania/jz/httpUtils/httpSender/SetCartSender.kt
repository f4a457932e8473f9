/*
 * Adds one unit of a goods item to the cart or removes one, depending on isAdd; every field is
 * filled inside initparameter, which then picks cartSave or reduce.
 */
package com.renlania.jz.httpUtils.httpSender

import com.renlania.jz.bean.Goods
import com.renlania.jz.bean.Sku
import com.renlania.jz.httpUtils.http.RetrofitUtil

class SetCartSender(var isAdd:Boolean, val goods: Goods, var sku: Sku?) : BaseSender<Any>() {
    override fun initparameter() {
        isUseDialog = false
        map["goodsId"] = goods.goodsId
        map["goodsName"] = goods.name
        map["number"] = "1"//数量  默认为1
        // When no sku is given, the first entry of goods.skuList is used and stored back into sku,
        // so later reads see that choice.
        if (sku==null){
            sku = goods.skuList[0]
        }
        map["skuCode"] = sku?.skuCode
        map["specName"] = sku?.specName
        map["storeId"] = goods.storeId
        map["presentPrice"] = sku?.presentPrice
        observable = if(isAdd) RetrofitUtil.getInstance().initRetrofit().cartSave(body) else RetrofitUtil.getInstance().initRetrofit().reduce(body)
    }
}
