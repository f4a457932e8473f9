/*
 * Holds one display row for a settings list: icon resource, title and value.
 */
package com.renlania.jz.night_store_activity.bean

data class KTVSettingBean(
        var drawable: Int=0 ,
        var title: String ="",
        var value: String ="",
)
