/*
 * Shows a profile card with avatar, name, sex icon, age, location and a QR code, for another user
 * or for the signed-in user. init picks the source: a non-empty "userInfo" extra is parsed as JSON
 * into OtherHomepageBean, otherwise the stored login user is used. Both paths fill the same views
 * and build the QR from a QrCodeEntity holding the user id, the type "user" and the current time.
 * onClick closes the screen or saves whatever bitmap the QR image view currently shows.
 */
package com.renlania.jz.my_activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.toBitmap
import com.google.gson.Gson
import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.bean.OtherHomepageBean
import com.renlania.jz.httpUtils.utils.JsonUtil
import com.renlania.jz.im.entity.QrCodeEntity
import com.renlania.jz.util.Base64Util
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.util.FileUtils
import com.renlania.jz.util.MyGlide
import com.renlania.jz.util.UserShareUtil
import com.renlania.jz.zxing.encode.CodeCreator
import com.shehuan.niv.NiceImageView

class QrCodeActivity : BaseActivity()  , View.OnClickListener{
    companion object{
        /**
         * The userInfo string must be OtherHomepageBean JSON, since initOtherInfo parses it;
         * passing an empty string shows the signed-in user's own card instead.
         */
        fun launch(from: Activity,userInfo: String)
        {
            var intent:Intent = Intent(from,QrCodeActivity::class.java)
            intent.putExtra("userInfo",userInfo)
            from.startActivity(intent)
        }
    }

    override fun init() {
        var userstr = intent.getStringExtra("userInfo")
        // A missing extra gives null, which isEmpty treats like "", so both fall through to the
        // signed-in user.
        if(TextUtils.isEmpty(userstr))
        {
            initWidget()
        }
        else{
            userstr?.let { initOtherInfo(it) }
        }
        var viewById: ImageView =findViewById(R.id.personal_business_card_return_iv)
        viewById.setOnClickListener(this)
        var ViewById: TextView =findViewById(R.id.tv_save)
        ViewById.setOnClickListener(this)
    }

    private fun initOtherInfo(userInfo: String) {

        // Gson throws on malformed JSON, so a bad extra stops the screen from starting.
        var othbean:OtherHomepageBean = Gson().fromJson(userInfo, OtherHomepageBean::class.java)
        MyGlide.showImage(this@QrCodeActivity,findViewById<NiceImageView>(R.id.iv_avatar),othbean.headPortrait)
        findViewById<TextView>(R.id.tv_user_name).setText(othbean.name)
        // Sex code 1 shows the male icon and 2 the female icon; any other value hides the icon
        // entirely.
        when (othbean.sex) {
            1 -> {
                findViewById<ImageView>(R.id.iv_sex).setImageResource(R.drawable.ic_sex_man_new)
            }
            2 -> {
                findViewById<ImageView>(R.id.iv_sex).setImageResource(R.drawable.ic_sex_woman_new)
            }
            else -> {
                findViewById<ImageView>(R.id.iv_sex).setImageResource(R.drawable.unselect_sex)
                findViewById<ImageView>(R.id.iv_sex).visibility= View.GONE
            }
        }


        // The age is shown with a "岁" suffix, so 25 is shown as "25岁".
        findViewById<TextView>(R.id.tv_age).setText(othbean.age.toString()+"岁")
        findViewById<TextView>(R.id.tv_location).setText(othbean.address)

        // Because the timestamp is part of the payload, each opening of the screen encodes a
        // different QR even for the same user.
        var qrCodeEntity: QrCodeEntity =QrCodeEntity(othbean.id, "user", System.currentTimeMillis())

        // The entity is serialized to JSON, passed through Base64Util.encoder, and drawn as a
        // square code 240dp wide and high, converted to pixels.
        var qrstring= Base64Util.encoder(JsonUtil.convertObjToJson(qrCodeEntity))
        val qlBgCode = CodeCreator.createCode(
            qrstring,
            DisplayUtils.dp2px(this@QrCodeActivity, 240f),
            DisplayUtils.dp2px(this@QrCodeActivity, 240f)
        )
        findViewById<ImageView>(R.id.iv_qr_code).setImageBitmap(qlBgCode)
    }

    private fun initWidget() {
        // When nobody is logged in, nothing is filled in, so the layout defaults stay and the QR
        // view gets no generated bitmap.
        if(!UserShareUtil.isLogin(this@QrCodeActivity))return;

        var user = UserShareUtil.getUser(this@QrCodeActivity)
        var viewById: NiceImageView = findViewById(R.id.iv_avatar)
        MyGlide.showImage(this@QrCodeActivity,viewById,user.headPortrait)
        findViewById<TextView>(R.id.tv_user_name).setText(user.name)
        when (user.sex) {
            1 -> {
                findViewById<ImageView>(R.id.iv_sex).setImageResource(R.drawable.ic_sex_man_new)
            }
            2 -> {
                findViewById<ImageView>(R.id.iv_sex).setImageResource(R.drawable.ic_sex_woman_new)
            }
            else -> {
                findViewById<ImageView>(R.id.iv_sex).setImageResource(R.drawable.unselect_sex)
                findViewById<ImageView>(R.id.iv_sex).visibility= View.GONE
            }
        }
        findViewById<TextView>(R.id.tv_age).setText(user.age.toString()+"岁")
        findViewById<TextView>(R.id.tv_location).setText(user.address)

        var qrCodeEntity: QrCodeEntity =QrCodeEntity(user.id, "user", System.currentTimeMillis())

        var qrstring=Base64Util.encoder(JsonUtil.convertObjToJson(qrCodeEntity))
        val qlBgCode = CodeCreator.createCode(
            qrstring,
            DisplayUtils.dp2px(this@QrCodeActivity, 240f),
            DisplayUtils.dp2px(this@QrCodeActivity, 240f)
        )
        findViewById<ImageView>(R.id.iv_qr_code).setImageBitmap(qlBgCode)
    }

    override fun getLayout(): Int {

        return R.layout.activity_qr_code
    }

    override fun onClick(v: View) {
        when(v.id)
        {
            R.id.personal_business_card_return_iv->finish()
            R.id.tv_save->{
                var iv_qr_code:ImageView=findViewById(R.id.iv_qr_code)
                // Converts the drawable currently held by the QR view into a bitmap, so what is
                // saved is exactly what is displayed.
                var qr_code_bmp = iv_qr_code.drawable.toBitmap()

                // The file name is the current milliseconds followed by "QrCode.jpg", so separate
                // saves get distinct names; the Boolean result picks the success or failure toast.
                var result=  FileUtils.saveBitmap(this,qr_code_bmp,(System.currentTimeMillis().toString()+"QrCode.jpg"))
                if(result)
                    ToastUtils.show("图片已保存到本地")
                else
                    ToastUtils.show("图片保存失败")
            }
        }
    }

     /**
      * Width and height are scaled independently, so the aspect ratio is not kept: a 480x240
      * bitmap zoomed to 240x240 uses scaleW 0.5 and scaleH 1.0, with filtering on.
      */
     fun zoomBitmap(bitmap: Bitmap, w: Int, h: Int): Bitmap? {
        val width = bitmap.width
        val height = bitmap.height
        val matrix = Matrix()
        val scaleW = w / width.toFloat()
        val scaleH = h / height.toFloat()
        matrix.postScale(scaleW, scaleH)
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
    }


}
