/*
 * Wraps an Android Dialog that shows how many members joined an AA order and lists each member in
 * a RecyclerView, with cancel and confirm buttons. The constructor only reads the default display.
 * builder() inflates the layout, binds the views and creates the dialog, so it has to run before
 * any setter; otherwise the safe calls on the still-null views make the setters do nothing. The
 * setters return this for chaining, setData fills the list, and show and dismiss forward to the
 * Dialog.
 */
package com.renlania.jz.im.widget

import android.app.Dialog
import android.content.Context
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renlania.jz.R
import com.renlania.jz.im.adapter.AACollageUserInfoAdapter
import com.renlania.jz.im.entity.AACollageAgreeStatusUserEntity

import java.util.ArrayList

class AACollageInfoDialog(val context: Context) {
    private var dialog: Dialog? = null
    private var llContainer: LinearLayout? = null
    private var tvJoinNum: TextView? = null
    private var rvAAPeople: RecyclerView? = null
    private var btnCancel: Button? = null
    private var btnConfirm: Button? = null
    /**
     * Read once in init; builder uses its width to size the content.
     */
    private var display: Display?
    private lateinit var mData: ArrayList<AACollageAgreeStatusUserEntity>
    private lateinit var mAdapter: AACollageUserInfoAdapter

    init {
        mData = arrayListOf()
        val windowManager = context
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        display = windowManager.defaultDisplay
    }

    /**
     * Sizes the container to 80% of the display width, so 1080 px gives 864 px, and lets the
     * height wrap its content.
     */
    fun builder(): AACollageInfoDialog {
        // 获取Dialog布局
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_aa_collage_info, null)
        // 获取自定义Dialog布局中的控件
        llContainer = view.findViewById<View>(R.id.ll_container) as LinearLayout
        tvJoinNum = view.findViewById<View>(R.id.tv_join_num) as TextView
        rvAAPeople = view.findViewById<View>(R.id.rv_aa_people) as RecyclerView
        btnCancel = view.findViewById<View>(R.id.btn_cancel) as Button
        btnConfirm = view.findViewById<View>(R.id.btn_confirm) as Button
        // 定义Dialog布局和参数
        dialog = Dialog(context, R.style.AlertDialogAlphaStyle)
        dialog?.setContentView(view)
        // 调整dialog背景大小
        llContainer?.layoutParams = FrameLayout.LayoutParams(
            (display!!.width * 0.8).toInt(),
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        return this
    }

    fun setJoinNumber(number: Int): AACollageInfoDialog {
        tvJoinNum?.text = number.toString()
        return this
    }

    fun setOnConfirmListener(listener: View.OnClickListener): AACollageInfoDialog {
        btnConfirm?.setOnClickListener(listener)
        return this
    }

    fun setOnCancelListener(listener: View.OnClickListener): AACollageInfoDialog {
        btnCancel?.setOnClickListener(listener)
        return this
    }

    /**
     * Builds a new adapter over the given list on each call and attaches a vertical
     * LinearLayoutManager. It returns nothing, so call it after the chained setters.
     */
    fun setData(data: ArrayList<AACollageAgreeStatusUserEntity>) {
        mData = data
        mAdapter = AACollageUserInfoAdapter(context, data)
        rvAAPeople?.layoutManager = LinearLayoutManager(context)
        rvAAPeople?.adapter = mAdapter
        mAdapter.notifyDataSetChanged()
    }

    fun show() {
        dialog?.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }

}
