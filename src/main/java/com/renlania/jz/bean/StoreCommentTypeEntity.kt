package com.renlania.jz.bean

/**
 * 店铺评论的分类（标签和条数）
 */
data class StoreCommentTypeEntity(
    var list: List<ListBean> = listOf()
) {
    /**
     * isSelect is kept on this screen only and never comes from the server.
     */
    data class ListBean(
        var labels: String = "",
        var count: Int = 0,
        var isSelect: Boolean = false
    )
}
