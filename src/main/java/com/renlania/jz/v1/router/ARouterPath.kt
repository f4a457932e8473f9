package com.renlania.jz.v1.router

/**
 * ARouter 路由路径
 */
object ARouterPath {
    /** 地图导航页（参数：latitude、longitude、address） */
    const val ROUTE_MAP_NAVIGATE = "/map/navigate"
}
