package com.renlania.jz.widget.ait

/**
 * 可插进 AitEditText 的内容（如被 @ 的人）
 */
interface InsertData {
    /** 输入框里显示的文字，如 "@张三 " */
    fun showText(): CharSequence?

    /** 上传时替换显示文字的格式化文字，如 "{[张三,id]}" */
    fun uploadFormatText(): CharSequence?

    /** 显示文字的颜色 */
    fun color(): Int
}
