/*
 * Lets the user edit a signature and hands the text back to the calling activity as the "respond"
 * extra with RESULT_OK. Listeners are attached before the logged-in user's current signature is
 * filled in, so that fill-in passes through the text watcher. Cancel only finishes and never calls
 * setResult, so the caller gets the default cancelled result.
 */
package com.renlania.jz.my_activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher

import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.util.UserShareUtil
import com.renlania.jz.v1.ext.onClick
import kotlinx.android.synthetic.main.activity_edit_autograph.*

class EditDataAutographActivity : BaseActivity() {
    // setListener must run first: setText in setUserInfo then fires afterTextChanged, which fills
    // the character counter.
    override fun init() {
        setListener()
        setUserInfo()
    }

    private fun setListener() {

        et_synopsis.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                tv_complete.isEnabled = et_synopsis.text.toString().isNotEmpty()
                // The counter only shows the length out of 30 and never trims the text; for
                // example, "hello" shows 5/30.
                tv_input_num.text = "${et_synopsis.text.toString().length}/30"
            }
        })

        tv_cancel.onClick {
            finish()
        }

        tv_complete.onClick {
            val synopsis = et_synopsis.text.toString()
            val intent = Intent()    // 新建一个Intent，储存返回的数据
            intent.putExtra("respond", synopsis)   // 把返回数据存入Intent
            setResult(Activity.RESULT_OK, intent)   // 设置回传的结果码
            finish()   // 关闭activity
        }
    }

    private fun setUserInfo() {
        if (UserShareUtil.isLogin(this)) {
            val user = user_2
            et_synopsis.setText(user.personalitySignature)
            tv_complete.isEnabled = et_synopsis.text.toString().isNotEmpty()
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_edit_autograph
    }
}
