package com.renlania.jz.v1.entity.resp

/**
 *    desc   : 可用车辆
 */
class RentCarChooseCarBean : ArrayList<RentCarChooseCarBeanItem>()
