/*
 * Shows a full-screen guide as a pager of three images. init hides the status bar and installs the
 * adapter. When no policy_flag key is stored, init also shows PolicyTipDialog and gives it this
 * activity's finish as its second argument. Every key press is swallowed. The last page shows the
 * start button and the other pages show the skip button. Both buttons store is_guide as true, open
 * HomeActivity and finish the guide.
 */
package com.renlania.jz.v1.ui

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renlania.jz.HomeActivity
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.util.ActivityUtil
import com.renlania.jz.util.SPUtils
import com.renlania.jz.v1.base.adapter.BaseViewHolder
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.widget.PolicyTipDialog
import kotlinx.android.synthetic.main.activity_guide.*
import kotlinx.android.synthetic.main.layout_guide_item.view.*

/**
 * 引导页
 */
class GuideActivity : BaseActivity() {

    override fun getLayout(): Int {
        return R.layout.activity_guide
    }

    override fun init() {
        setStatusHide()
        viewpager.adapter = GuidePagerAdapter()

        if (!SPUtils.hasKey("policy_flag")) {
            PolicyTipDialog(this@GuideActivity, this@GuideActivity::finish).show()
        }
    }

    // Returning true consumes every key event, so Back cannot leave the guide.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return true
    }

    inner class GuidePagerAdapter() : RecyclerView.Adapter<BaseViewHolder>() {

        /**
         * One page per drawable; getItemCount follows the size of this array.
         */
        private val drawables = intArrayOf(R.drawable.ic_guide_01, R.drawable.ic_guide_02, R.drawable.ic_guide_03)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return BaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_guide_item, parent, false))
        }

        override fun getItemCount(): Int {
            return drawables.size
        }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            holder.itemView.imageView.setImageResource(drawables[position])
            // Only the last position (index 2 of 3) shows tv_start. tv_jump is hidden with
            // INVISIBLE rather than GONE, so it keeps its layout space.
            if (position == drawables.size -1){
                holder.itemView.tv_start.visibility = View.VISIBLE
                holder.itemView.tv_jump.visibility = View.INVISIBLE
            } else {
                holder.itemView.tv_start.visibility = View.INVISIBLE
                holder.itemView.tv_jump.visibility = View.VISIBLE
            }
            // The listeners are set again on every bind because holders are reused. Both buttons
            // do the same three things: set the flag, open HomeActivity, and finish.
            holder.itemView.tv_start.onClick {
                SPUtils.put("is_guide", true)
                // HomeActivity is started first, and then finish closes the guide.
                ActivityUtil.next(this@GuideActivity, HomeActivity::class.java)
                finish()
            }
            holder.itemView.tv_jump.onClick {
                SPUtils.put("is_guide", true)
                ActivityUtil.next(this@GuideActivity, HomeActivity::class.java)
                finish()
            }
        }
    }
}
