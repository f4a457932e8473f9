/*
 * Lets the user edit a nickname and returns it to the caller as the "respond" extra with
 * RESULT_OK. The text watcher is registered inside setListener, which runs before setUserInfo
 * fills in the name, so the counter is already filled when the screen opens. Cancel only finishes,
 * so the caller gets the default cancelled result.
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
import kotlinx.android.synthetic.main.activity_edit_user_name.*

class EditUserNameActivity : BaseActivity() {
    override fun init() {
        setListener()
        setUserInfo()
    }

    private fun setListener() {

        tv_cancel.onClick {
            finish()
        }

        tv_complete.onClick {
            val nickName = edt_nick.text.toString()

            val intent = Intent()    // 新建一个Intent，储存返回的数据
            intent.putExtra("respond", nickName)   // 把返回数据存入Intent
            setResult(Activity.RESULT_OK, intent)   // 设置回传的结果码
            finish()   // 关闭activity
        }

        edt_nick.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Complete stays disabled while the field is empty, so this button cannot return
                // an empty nickname.
                tv_complete.isEnabled = edt_nick.text.toString().isNotEmpty()
                // The counter shows the length out of 10 without trimming the text; for example, a
                // six-character name shows 6/10.
                tv_input_num.text = "${edt_nick.text.toString().length}/10"
            }
        })
    }

    private fun setUserInfo() {
        if (UserShareUtil.isLogin(this)) {
            val user = user_2
            edt_nick.setText(user.name)
            tv_complete.isEnabled = edt_nick.text.toString().isNotEmpty()
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_edit_user_name
    }
}
