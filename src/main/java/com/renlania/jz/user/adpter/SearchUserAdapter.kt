/*
 * Shows one searched user per row and lets the viewer follow or unfollow them. onBindItemHolder
 * first calls setUserData to fill the avatar, name, sex icon, level, counts and follow-button
 * style, then records the holder-to-item pairing in boundItems and sets the click listeners. A
 * follow click posts AttentionSender and, on success, flips the entity's isFocus and fansNumb.
 * boundItems lets that callback check whether the row still shows the same entity before it
 * touches any view.
 */
package com.renlania.jz.user.adpter

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.Checkable
import java.util.WeakHashMap

import com.renlania.jz.R
import com.renlania.jz.httpUtils.httpSender.AttentionSender
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.user.entity.SearchUserEntity
import com.renlania.jz.user.ui.HomePageActivity
import com.renlania.jz.util.MyGlide
import com.renlania.jz.util.UserShareUtil
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder
import com.renlania.jz.v1.ext.getLastClickTime
import com.renlania.jz.v1.ext.setLastClickTime
import kotlinx.android.synthetic.main.item_search_user.view.*

class SearchUserAdapter(val activity:Activity): BaseAdapter<SearchUserEntity>() {
    // Maps each holder to the entity it was last bound to. Keys are weak, so a garbage-collected
    // holder drops out without explicit removal.
    private val boundItems = WeakHashMap<BaseViewHolder, SearchUserEntity>()

    override fun getLayoutId(): Int {
        return  R.layout.item_search_user
    }

    override fun onBindItemHolder(
        holder: BaseViewHolder,
        item: SearchUserEntity,
        position: Int
    ) {
        setUserData(holder,item)
        // Overwritten on every bind so a pending follow callback compares against the holder's
        // current item.
        boundItems[holder] = item
        //关注操作
        holder.itemView.apply {
            iv_focus.setOnClickListener {
                val nowTime = System.currentTimeMillis()
                // Clicks within 500 ms of the last accepted one are ignored, and a view that
                // implements Checkable skips this check.
                if (nowTime - getLastClickTime(iv_focus) > 500 || iv_focus is Checkable) {
                    setLastClickTime(iv_focus, nowTime)
                    AttentionSender(item.id).post(activity, object :
                        BaseSender.OnHttpListener() {
                        override fun onSuccess(content: Any?) {
                            super.onSuccess(content)
                            // The entity is updated even if its row is gone, so it shows the right
                            // state when bound again.
                            item.isFocus = !item.isFocus
                            // This is an identity check. If the holder was reused for another user
                            // while the request ran, only the data changes (fansNumb 10 becomes 11
                            // after a follow) and the views are left alone.
                            if (boundItems[holder] !== item) {
                                item.fansNumb += if (item.isFocus) 1 else -1
                                return
                            }
                            // Uses the same styling as setUserData and also moves the count by
                            // one, so unfollowing at 11 fans shows 10.
                            if (item.isFocus) {
                                iv_focus.text = "已关注"
                                iv_focus.setBackgroundResource(R.drawable.bg_color_242630_stroke_707070_4)
                                iv_focus.setTextColor(resources.getColor(R.color.theme_gray_normal))
                                item.fansNumb += 1
                            } else {
                                iv_focus.text = "关注"
                                iv_focus.setBackgroundResource(R.drawable.bg_theme_yellow_radius_4)
                                iv_focus.setTextColor(Color.BLACK)
                                item.fansNumb -= 1
                            }
                            tv_fans_count.text = item.fansNumb.toString()
                        }
                    })
                }
            }
        }

        holder.itemView.apply {
            ll_user_info.setOnClickListener {
                val nowTime = System.currentTimeMillis()
                // Uses the same 500 ms gate as the follow button, timed separately for this view.
                if (nowTime - getLastClickTime(ll_user_info) > 500 || ll_user_info is Checkable) {
                    setLastClickTime(ll_user_info, nowTime)
                    HomePageActivity.launch(activity, item.id)
                }
            }
        }


    }

    private fun setUserData(holder: BaseViewHolder,item: SearchUserEntity) {
        holder.itemView.apply {
            MyGlide.showImage(activity,iv_avatar,item.headPortrait)
            tv_user_name.text = item.name

            // A sex value of 1 shows the male icon, 2 the female icon, and any other value hides
            // the icon. tv_sex is hidden in every branch.
            when (item.sex) {
                1 -> {
                    iv_sex.visibility = View.VISIBLE
                    iv_sex.setImageResource(R.drawable.ic_sex_man_new)
                    tv_sex.visibility = View.GONE
                    tv_sex.text = ""
                }
                2 -> {
                    iv_sex.visibility = View.VISIBLE
                    iv_sex.setImageResource(R.drawable.ic_sex_woman_new)
                    tv_sex.visibility = View.GONE
                    tv_sex.text = ""
                }
                else -> {
                    iv_sex.visibility = View.GONE
                    tv_sex.visibility = View.GONE
                }
            }
            tv_level.setLevel(item.wealthLevel)

            if (item.isFocus) {
                iv_focus.text = "已关注"
                iv_focus.setBackgroundResource(R.drawable.bg_color_242630_stroke_707070_4)
                iv_focus.setTextColor(resources.getColor(R.color.theme_gray_normal))
            } else {
                iv_focus.text = "关注"
                iv_focus.setBackgroundResource(R.drawable.bg_theme_yellow_radius_4)
                iv_focus.setTextColor(Color.BLACK)
            }

            tv_fans_count.text = item.fansNumb.toString()
            tv_focus_count.text = item.focusNumb.toString()
            tv_post_count.text = item.postNewNumb.toString()

            // Hides the follow button on the row whose id equals UserShareUtil.getUserId(). The
            // else branch is needed because holders are reused.
            if (item.id==UserShareUtil.getUserId()){
                iv_focus.visibility = View.GONE
            }else{
                iv_focus.visibility = View.VISIBLE
            }
        }
    }
}
