package com.renlania.jz.v1.entity.resp

// 动态分页列表
data class DynamicListBean(
    val list: List<DynamicBean> = listOf(),
    val pageNo: Int = 0,
    val pageSize: Int = 0,
    val total: Int = 0,
    val totalPage: Int = 0
)
