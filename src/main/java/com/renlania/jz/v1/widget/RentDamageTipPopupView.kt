/*
 * Centered popup explaining a lossy cancellation: it fills its title and description from the
 * constructor and caps its size relative to the screen.
 */
package com.renlania.jz.v1.widget

import android.content.Context
import android.widget.TextView
import com.renlania.jz.R
import com.renlania.jz.util.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView

class RentDamageTipPopupView(context: Context,val title: String,val desc:String) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.layout_rent_damage_popup
    }

    override fun onCreate() {
        findViewById<TextView>(R.id.tv_title).apply {
            // An empty title or desc falls back to built-in default text.
            text = title.ifEmpty { "什么是有损取消" }
        }
        findViewById<TextView>(R.id.tv_describe).apply {
            text = desc.ifEmpty { "这里是有损取消的文案" }
        }
    }

    override fun getMaxHeight(): Int {
        // Caps height at 80% of the screen height, e.g. 1920 px gives 1536; width below is 85% of
        // the screen width.
        return (ScreenUtils.getScreenHeight(context) * 0.8).toInt()
    }

    override fun getPopupWidth(): Int {
        return (ScreenUtils.getScreenWidth(context) * 0.85).toInt()
    }

}
