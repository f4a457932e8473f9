/*
 * Builds a dialog anchored to the bottom of the screen with three buttons, and each button reports
 * a fixed integer type to a registered listener. builder() must run before show(), because it
 * inflates the view, wires the buttons and creates the dialog; until then show() and dismiss() do
 * nothing, since dialog is null. The listener is read at click time, so it can be set before or
 * after builder(). A click does not dismiss the dialog; the caller decides when to call dismiss().
 */
package com.renlania.jz.im.widget

import android.app.Dialog
import android.content.Context
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import com.renlania.jz.R
import com.renlania.jz.v1.ext.onClick

class ThirdMapDialog(val context: Context) {

    interface OnThirdMapClickListener {
        fun onThirdMapClick(type: Int)
    }

    companion object {
        const val TYPE_BAIDU = 1
        const val TYPE_GAODE = 2
        const val TYPE_TENCENT = 3
    }

    private lateinit var mView: View

    var dialog: Dialog? = null
    private var display: Display? = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay

    private var mListener: OnThirdMapClickListener? = null

    fun builder(): ThirdMapDialog {
        // get view from the xml file.
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_third_map, null)
        // Each handler uses a safe call, so a click while no listener is set is ignored.
        mView.findViewById<Button>(R.id.btn_map_bd).onClick {
            mListener?.onThirdMapClick(TYPE_BAIDU)
        }
        mView.findViewById<Button>(R.id.btn_map_gd).onClick {
            mListener?.onThirdMapClick(TYPE_GAODE)
        }

        mView.findViewById<Button>(R.id.btn_map_tx).onClick {
            mListener?.onThirdMapClick(TYPE_TENCENT)
        }

        dialog = AlertDialog.Builder(context).setView(mView).setCancelable(true).create()
        return this
    }

    fun show() {
        dialog?.run {
            show()
            // Bottom gravity, zero decor padding and a transparent background together let the
            // inflated content sit flush along the bottom edge without the default framed inset.
            val window = window!!
            window.setGravity(Gravity.BOTTOM)
            window.decorView.setPadding(0, 0, 0, 0)
            window.setBackgroundDrawableResource(android.R.color.transparent)
            //通过WindowManager.LayoutParams设置宽高属性
            val params = window.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // The modified attributes are assigned back to the window so the full-width,
            // wrap-height size takes effect.
            window.attributes = params
        }
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    fun setOnThirdMapClickListener(listener: OnThirdMapClickListener) {
        this.mListener = listener
    }
}
