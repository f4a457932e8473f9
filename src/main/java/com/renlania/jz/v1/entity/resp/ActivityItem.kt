package com.renlania.jz.v1.entity.resp

/*活动详情*/
data class ActivityItem(
    var apply: Int=0,//弹窗功能
    var banner: String="",//图片
    var content: String="",//内容
    var endTime: String="",//结束时间
    var examine: Int=0,//是否审核
    var id: String="",//活动id
    var labels: String="",//标签英文","逗号分割
    var labelsList:List<String> = listOf(),//标签
    var name: String="",//活动名称
    var startTime: String="",//开始时间
    var storeName: String="",//商铺
    var synopsis: String="",//活动简述,用于首页展示
    var thumb: String="",//缩略图
    var status: Int=1,
    val beginTime: String="",
    val overTime: String="",
)
