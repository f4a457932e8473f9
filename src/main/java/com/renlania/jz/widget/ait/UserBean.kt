package com.renlania.jz.widget.ait

import java.io.Serializable

/**
 * 被 @ 的用户：输入框显示 "@name "，上传格式为 "{[name,id]}"（AitUtils.getAitUsers 按逗号拆回 name 和 id）
 */
data class UserBean(val id: String, val name: String) : Serializable, InsertData {

    override fun showText(): CharSequence = "@$name "

    // 名字里的逗号和 "]}" 会打乱格式，换成全角
    override fun uploadFormatText(): CharSequence =
        "{[${name.replace(",", "，").replace("]}", "］｝")},$id]}"

    override fun color(): Int = AIT_COLOR

    companion object {
        /** 与 AitTextColorUtils 高亮 @ 的主题黄一致 */
        const val AIT_COLOR = 0xFFFACE15.toInt()
    }
}
