/*
 * Shows a confirm or cancel tip dialog whose buttons report back through the OnDialogListener
 * given at construction, tagged with a type string the caller chooses. setData fills the texts and
 * stores the type and payload, and the click handlers read whatever setData stored last.
 */
package com.renlania.jz.v1.widget

import android.content.Context
import android.view.View
import android.widget.TextView
import com.renlania.jz.R
import com.renlania.jz.v1.base.BaseDialog
import com.renlania.jz.v1.base.OnDialogListener

class CommonTipDialog<T>(
    context: Context,
    private val listenner: OnDialogListener<T>
) : BaseDialog(context) {

    private var type: String = ""
    private var data: T? = null
    override fun getLayoutId(): Int
        = R.layout.dialog_common_tip

    override fun initView() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            // Cancel passes an empty string instead of the stored data, and both buttons also
            // close the dialog.
            listenner.onCancel(type, "")
            dismiss()
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            listenner.onConfirm(type, data)
            dismiss()
        }
    }

    fun setData(
        type: String,
        title: String,
        desc: String,
        data: T,
        left: String = "取消",
        right: String = "确认"
    ): CommonTipDialog<T> {
        this.type = type
        this.data = data
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_description).text = desc
        findViewById<TextView>(R.id.tv_cancel).text = left
        findViewById<TextView>(R.id.tv_confirm).text = right
        // An empty title hides the title view with GONE, so it takes up no space.
        findViewById<TextView>(R.id.tv_title).visibility =
            if (title.isNotEmpty()) View.VISIBLE else View.GONE
        return this
    }
}
