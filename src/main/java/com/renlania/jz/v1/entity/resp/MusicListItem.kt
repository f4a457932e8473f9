/*
 * Holds one response list entry of eight string fields, each empty by default, so it can be built
 * without arguments.
 */
package com.renlania.jz.v1.entity.resp

data class MusicListItem(

    var activityProfile: String = "",
    var banner: String = "",
    var beginTime: String = "",
    var highBanner: String = "",
    var id: String = "",
    var link: String = "",
    var overTime: String = "",
    var title: String = "",
)
