/*
 * Lets the user pick one of three post visibility types and hands the choice back to the calling
 * screen. The caller starts it through launch for a result and passes the current type. init
 * highlights that type, and each row tap moves the single highlight while updating mType. The
 * complete button returns mType under the "type" extra with RESULT_OK, while back just finishes.
 */
package com.renlania.jz.user.ui

import android.app.Activity
import android.content.Intent

import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.v1.ext.onClick
import kotlinx.android.synthetic.main.activity_post_visible.*

class PostVisibleActivity : BaseActivity() {
    override fun getLayout() = R.layout.activity_post_visible

    private var mType: Int = 0

    override fun init() {
        setClick()
        // A missing extra falls back to TYPE_PUBLIC, so the public row starts checked.
        mType = intent.getIntExtra("type", TYPE_PUBLIC)
        setOnCheck(mType)
    }

    private fun setClick() {
        ll_check_public.onClick {
            setOnCheck(TYPE_PUBLIC)
        }
        ll_check_friends.onClick {
            setOnCheck(TYPE_FRIENDS)
        }
        ll_check_private.onClick {
            setOnCheck(TYPE_PRIVATE)
        }
        iv_back.onClick {
            finish()
        }
        tv_complete.onClick {
            val data = Intent()
            data.putExtra("type", mType)
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    // Every icon is reset to gray before one is highlighted, which keeps at most one check
    // visible. A value outside 0–2, such as 5, leaves all rows gray, yet it is still stored and
    // returned.
    private fun setOnCheck(type: Int) {
        iv_check_public.setImageResource(R.drawable.ic_check_gray)
        iv_check_friends.setImageResource(R.drawable.ic_check_gray)
        iv_check_private.setImageResource(R.drawable.ic_check_gray)
        when (type) {
            TYPE_PUBLIC -> iv_check_public.setImageResource(R.drawable.ic_checked_yellow)
            TYPE_FRIENDS -> iv_check_friends.setImageResource(R.drawable.ic_checked_yellow)
            TYPE_PRIVATE -> iv_check_private.setImageResource(R.drawable.ic_checked_yellow)
        }
        mType = type
    }

    companion object {
        const val TYPE_PUBLIC = 0

        const val TYPE_PRIVATE = 1

        const val TYPE_FRIENDS = 2

        fun launch(from: Activity, type: Int) {
            val intent = Intent(from, PostVisibleActivity::class.java)
            intent.putExtra("type", type)
            // The caller must match this request code in its result handling to read the returned
            // "type".
            from.startActivityForResult(intent, 292)
        }
    }
}
