/*
 * Shows a group's avatar, name with member count, and a QR code, and lets the user save the code
 * as an image. init parses the "data" extra as a TargetGroupDetailInfoEntity. It encodes a
 * QrCodeEntity built from the room number as JSON and then Base64, and renders that into a 240dp
 * square bitmap. The more button opens a bottom sheet that reads the shown image back from the
 * ImageView and writes it to a file.
 */
package com.renlania.jz.im.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.drawable.toBitmap

import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.httpUtils.utils.JsonUtil
import com.renlania.jz.im.entity.QrCodeEntity
import com.renlania.jz.im.entity.TargetGroupDetailInfoEntity
import com.renlania.jz.util.Base64Util
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.util.FileUtils
import com.renlania.jz.util.MyGlide
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.zxing.encode.CodeCreator
import com.shehuan.niv.NiceImageView

class QrCodeGroupActivity : BaseActivity(), View.OnClickListener {

    /**
     * Holds the generated code, and is set only when the data extra is present.
     */
    private var mQrCode: Bitmap? = null

    override fun init() {
        initListener()
        val data = intent.getStringExtra("data")
        // With a null or empty extra, nothing is drawn and the views keep their layout defaults.
        if (!data.isNullOrEmpty()) {
            val entity = JsonUtil.convertJsonToObject(data, TargetGroupDetailInfoEntity::class.java)
            MyGlide.showImage(this, findViewById<NiceImageView>(R.id.iv_group_avatar), entity.imgUrl)
            // The count comes from the size of the users list, e.g. a name "A" with 3 users shows
            // "A(3)".
            findViewById<TextView>(R.id.tv_group_name).text = entity.name + "(" + entity.users.size + ")"
            // The current time in milliseconds is part of the payload, so each visit encodes a
            // different string for the same room.
            val jsonStr = JsonUtil.convertObjToJson(QrCodeEntity(entity.roomNo, "group", System.currentTimeMillis()))
            val content=  Base64Util.encoder(jsonStr)
            mQrCode = CodeCreator.createCode(
                content,
                DisplayUtils.dp2px(this, 240F), DisplayUtils.dp2px(this, 240F))
            findViewById<ImageView>(R.id.iv_group_qr_code).setImageBitmap(mQrCode)
        }
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_more).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.iv_more -> {
                // It is inflated without a parent because AlertDialog supplies the container
                // through setView.
                val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_save_group_qr_code, null)
                val dialog = AlertDialog.Builder(this).setView(dialogView).setCancelable(true).create()
                dialogView.findViewById<Button>(R.id.btn_save_qr_code).onClick {
                    // The bitmap is taken from the ImageView's current drawable, not from mQrCode.
                    val imgView = findViewById<ImageView>(R.id.iv_group_qr_code)
                    val bitmap = imgView.drawable.toBitmap()
                    // A timestamp prefix gives each save a separate file name, e.g.
                    // "1700000000000QrCode.jpg".
                    val ret = FileUtils.saveBitmap(this@QrCodeGroupActivity, bitmap, "${System.currentTimeMillis()}QrCode.jpg")
                    ToastUtils.show(if (ret)"图片已保存到本地" else "图片保存失败")
                    dialog.dismiss()
                }
                dialogView.findViewById<Button>(R.id.btn_cancel).onClick {
                    dialog.dismiss()
                }
                // The window attributes are changed after show() so they override the layout the
                // dialog applies when it is shown.
                dialog.show()
                // Show the dialog as a full-width sheet at the bottom of the screen
                val window = dialog.window!!
                window.setGravity(Gravity.BOTTOM)
                // Zero padding and a transparent background remove the default inset, so
                // MATCH_PARENT spans the full screen width.
                window.decorView.setPadding(0, 0, 0, 0)
                window.setBackgroundDrawableResource(android.R.color.transparent)
                val attr = window.attributes
                attr.width = ViewGroup.LayoutParams.MATCH_PARENT
                attr.height = ViewGroup.LayoutParams.WRAP_CONTENT
                window.attributes = attr
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_qr_code_group
    }

    companion object {
        /**
         * data must be a JSON string of TargetGroupDetailInfoEntity, since init parses it into
         * that class.
         */
        fun launch(from: Activity, data: String) {
            val intent = Intent(from, QrCodeGroupActivity::class.java)
            intent.putExtra("data", data)
            from.startActivity(intent)
        }
    }
}
