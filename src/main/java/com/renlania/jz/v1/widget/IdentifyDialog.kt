/*
 * Wraps a themed Dialog around an inflated identify layout and offers chained setters for its
 * title, message, button texts and button click handlers. builder() must run first, because it
 * creates the root view and the Dialog that every setter and show/dismiss then use. Each setter
 * looks its view up in that root and returns this, so calls can be chained.
 */
package com.renlania.jz.v1.widget

import android.app.Dialog
import android.content.Context
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.renlania.jz.R

class IdentifyDialog(val context: Context) {
    /**
     * Read in builder() to size the container, where the !! assumes a display was returned.
     */
    private var display: Display? = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
    /**
     * Set only by builder(), so any setter called before it throws because this lateinit is still
     * unset.
     */
    private lateinit var view: View
    /**
     * Stays null until builder(), so show() and dismiss() called before it do nothing.
     */
    private var dialog: Dialog? = null

    fun builder() : IdentifyDialog {
        val root = LayoutInflater.from(context).inflate(R.layout.dialog_identify, null)
        this.view = root
        dialog = Dialog(context, R.style.AlertDialogAlphaStyle).apply {
            setContentView(root)
        }

        val mContainer: RelativeLayout? = root.findViewById(R.id.ll_container)
        mContainer?.let {
            // The container width is 88% of the display width, truncated, so 1080 px gives 950.
            val w = (display!!.width * 0.88).toInt()
            val lp = FrameLayout.LayoutParams(w, FrameLayout.LayoutParams.WRAP_CONTENT)
            mContainer.layoutParams = lp
        }
        return this
    }

    fun setTitle(title : String) : IdentifyDialog{
        view.findViewById<TextView>(R.id.tv_title)?.text = title
        return this
    }

    fun setMsg(msg : String) : IdentifyDialog {
        view.findViewById<TextView>(R.id.tv_description)?.text = msg
        return this
    }

    fun setCancelText(txt: String) : IdentifyDialog{
        view.findViewById<Button>(R.id.btn_cancel)?.text = txt
        return this
    }

    fun setConfirmText(txt: String) : IdentifyDialog{
        view.findViewById<Button>(R.id.btn_confirm)?.text = txt
        return this
    }

    fun setOnConfirmListener(listener: View.OnClickListener) : IdentifyDialog{
        view.findViewById<Button>(R.id.btn_confirm)?.setOnClickListener(listener)
        return this
    }

    fun setOnCancelListener(listener: View.OnClickListener) : IdentifyDialog{
        view.findViewById<Button>(R.id.btn_cancel)?.setOnClickListener(listener)
        return this
    }

    fun show() {
        this.dialog?.show()
    }

    fun dismiss() {
        this.dialog?.dismiss()
    }
}
