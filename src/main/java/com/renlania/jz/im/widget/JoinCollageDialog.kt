/*
 * Builds and shows a modal dialog with a message and two buttons, join and refuse, whose content
 * is sized to 80% of the screen width. builder() must be called first: it inflates the layout,
 * finds the views and creates the Dialog. Before that, every setter, show() and dismiss() silently
 * does nothing, because those fields are still null. Setters return this so calls can be chained.
 * Listeners go straight onto the buttons, so closing the dialog after a click is up to the
 * listener.
 */
package com.renlania.jz.im.widget

import android.app.Dialog
import android.content.Context
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.renlania.jz.R

class JoinCollageDialog(val context: Context) {

    /**
     * Null until builder() runs; calling builder() again replaces it with a new Dialog.
     */
    private var dialog: Dialog? = null

    private var llContainer: LinearLayout? = null
    private var tvTitle: TextView? = null
    private var btnJoin: Button? = null
    private var btnRefuse: Button? = null
    private var display: Display? = null


    init {
        // The display is captured once here and its width is read later in builder().
        display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
    }


    fun builder(): JoinCollageDialog {
        // Inflating with a null parent means the root view's XML layout attributes are not
        // applied.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_join_collage, null)
        // 获取自定义Dialog布局中的控件
        llContainer = view.findViewById<View>(R.id.ll_content) as LinearLayout?
        tvTitle = view.findViewById<View>(R.id.tv_msg) as TextView?
        btnJoin = view.findViewById<View>(R.id.btn_join) as Button?
        btnRefuse = view.findViewById<View>(R.id.btn_refuse) as Button?

        dialog = Dialog(context, R.style.AlertDialogAlphaStyle)
        dialog!!.setContentView(view)


        llContainer?.apply {
            // For example, a 1080 px wide display gives the container a width of 864 px, with its
            // height wrapping the content.
            layoutParams = android.widget.FrameLayout.LayoutParams((this@JoinCollageDialog.display!!.width * 0.80).toInt(), android.widget.FrameLayout.LayoutParams.WRAP_CONTENT)
        }

        return this
    }


    fun setTitle(title: String): JoinCollageDialog {
        tvTitle?.apply {
            setText(title)
        }
        return this
    }


    /**
     * 设置拒绝按钮文字
     */
    fun setRefuseText(txt: String): JoinCollageDialog {
        btnRefuse?.apply {
            text = txt
        }
        return this
    }


    /**
     * 设置加入按钮文字
     */
    fun setJoinText(txt: String): JoinCollageDialog {
        btnJoin?.apply {
            text = txt
        }
        return this
    }

    /**
     * 设置加入事件
     */
    fun setOnJoinListener(listener: View.OnClickListener): JoinCollageDialog {
        btnJoin?.apply {
            setOnClickListener(listener)
        }
        return this
    }

    fun setOnRefuseListener(listener: View.OnClickListener): JoinCollageDialog {
        btnRefuse?.apply {
            setOnClickListener(listener)
        }
        return this
    }


    /**
     * Does nothing if builder() has not been called.
     */
    fun show() {
        dialog?.apply {
            show()
        }
    }

    fun dismiss() {
        dialog?.apply {
            dismiss()
        }
    }
}
