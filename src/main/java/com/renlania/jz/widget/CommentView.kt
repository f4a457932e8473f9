/*
 * Renders one comment entry by inflating a layout into this view and filling it from a CommentItem
 * passed to showData. Long text is first measured at full height, then clipped to three lines with
 * a toggle label; openComment flips between the clipped and expanded states through isOpenComment.
 * The like area debounces taps, sends a like request, and only in onSuccess flips fabulousType,
 * adjusts the count and swaps the icon, playing an animation when the new state is liked. showData
 * needs mContext, which the constructors set.
 */
package com.renlania.jz.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.RelativeLayout

import androidx.recyclerview.widget.GridLayoutManager

import com.renlania.jz.R
import com.renlania.jz.bean.CommentItem
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.night_store_activity.adapter.CommentImageAdapter
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.util.MyGlide
import com.renlania.jz.util.TimeUtils
import com.renlania.jz.v1.base.adapter.GridViewSpaceDecoration
import com.renlania.jz.v1.ext.getLastClickTime
import com.renlania.jz.v1.ext.setLastClickTime
import com.renlania.jz.v1.ui.comment.sender.StoreOrderCommentLikeSender
import com.renlania.jz.widget.boom.WJueJinLikeAnim
import kotlinx.android.synthetic.main.item_comment.view.*

class CommentView : RelativeLayout {
    // Set by every constructor; showData force-unwraps it, so it must stay non-null.
    var mContext: Context? = null

    /**
     * 是否展开长评价，默认否
     */
    private var isOpenComment = false
    // Reached only through getItem/setItem; showData works on its own argument and neither reads
    // nor writes this field.
    private var item: CommentItem? = null

    fun getItem(): CommentItem? {
        return item
    }

    fun setItem(item: CommentItem?) {
        this.item = item
    }


    // Delegates to the two-argument constructor so that the inflation code runs there.
    constructor(context: Context) : this(context, null as AttributeSet?)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Inflated with a null root, so the params built next (full width, wrap height) decide the
        // child's size.
        val view = LayoutInflater.from(context).inflate(R.layout.item_comment, null)
        val layoutParams =
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(view, layoutParams)
        mContext = context
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        val view = LayoutInflater.from(context).inflate(R.layout.item_comment, null)
        val layoutParams =
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(view, layoutParams)
        mContext = context
    }

    fun showData(item: CommentItem) {
        level_view.setLevel(item.wealthLevel)
        MyGlide.showImage(mContext!!, iv_store, item.headPortrait)
        tv_name.text = item.userName
        tv_date.text = TimeUtils.getRelativeTime(item.createTime).toString()
        tv_like.text = item.fabulous
        ratingbar.setStar(item.appraiseLevel.toFloat())
        // Resetting to 200 lines and to the collapsed flag on every bind lets lineCount reflect
        // the full text, even when the view held a longer or expanded comment before.
        tv_comment_content.maxLines = 200
        isOpenComment = false
        tv_all.text = "全文"
        tv_comment_content.text = item.content
        // lineCount is only known after layout, hence the post; a 5-line text is clipped to 3 with
        // the toggle shown, while a 2-line text hides the toggle.
        tv_comment_content.post {
            if (tv_comment_content.lineCount > 3) {
                tv_comment_content.maxLines = 3
                tv_all.visibility = View.VISIBLE
            } else {
                tv_all.visibility = View.GONE
            }
        }

        // A new three-column manager and adapter are attached on every bind.
        val gridLayoutManager = GridLayoutManager(mContext, 3)
        val appraisePictureList = item.appraisePictureList
        val commentImageAdapter = CommentImageAdapter(mContext!!,appraisePictureList)
        rv_comment_image.adapter = commentImageAdapter
        rv_comment_image.layoutManager = gridLayoutManager
        // Added only once, since adding a decoration on each rebind would stack the spacing.
        if (rv_comment_image.itemDecorationCount == 0) {
            val space = DisplayUtils.dp2px(mContext, 5f)
            rv_comment_image.addItemDecoration(GridViewSpaceDecoration(space, 3))
        }

        tv_all.setOnClickListener {
           openComment()
        }

        if(item.fabulousType == 1){
            iv_comment_like.setImageResource(R.drawable.ic_like_selected)
        }else{
            iv_comment_like.setImageResource(R.drawable.ic_like_unselected)
        }
        ll_comment_like.setOnClickListener {
            // Unless the view is Checkable, taps within 500 ms of the last recorded one are
            // ignored: last 1000, tap at 1400 gives 400, so nothing happens.
            val currentClickTime = System.currentTimeMillis()
            if (currentClickTime - ll_comment_like.getLastClickTime() > 500 || ll_comment_like is Checkable) {
                ll_comment_like.setLastClickTime(currentClickTime)
                // Built before the request but shown only if the request succeeds and the result
                // is liked.
                val anim = WJueJinLikeAnim
                    .Builder(iv_comment_like, R.drawable.ic_like_selected)
                    .create()
                // The same request is sent for liking and unliking; local state changes only in
                // onSuccess.
                StoreOrderCommentLikeSender(item.id, item.userId)
                    .post(context,object :BaseSender.OnHttpListener(){
                        override fun onSuccess(content: Any) {
                         if(item.fabulousType == 1){
                             item.fabulousType = 0
                         }else{
                             item.fabulousType = 1
                         }
                            // The count is a string; "12" becomes "13" on like. If it does not
                            // parse, the exception is swallowed and the count text stays, but the
                            // icon still updates.
                            try {
                                var likeNum  = Integer.parseInt(item.fabulous)
                                  if (item.fabulousType ==1){
                                        likeNum ++
                                  }else{
                                      likeNum --
                                  }
                                item.fabulous = likeNum.toString()
                                tv_like.text = item.fabulous
                            }catch (e:Exception){}

                            if(item.fabulousType !=1){
                                iv_comment_like.setImageResource(R.drawable.ic_like_unselected)
                            }else{
                                iv_comment_like.setImageResource(R.drawable.ic_like_selected)
                                anim.show()
                            }
                        }

                        // On failure the item, count and icon are left as they were.
                        override fun onFailure(error: String) {
                            super.onFailure(error)
                        }
                    })
            }
        }

    }

    // Toggles between 3 and 200 visible lines and swaps the label to match.
    private fun openComment() {
        if (isOpenComment) {
            isOpenComment = false
            tv_comment_content.maxLines = 3
            tv_all.text = "全文"
        } else {
            isOpenComment = true
            tv_comment_content.maxLines = 200
            tv_all.text = "收起"
        }
    }

    fun isOpenComment(): Boolean {
        return isOpenComment
    }

    // Changes only the flag, not maxLines or the label; the next openComment call flips from this
    // value.
    fun setOpenComment(openComment: Boolean) {
        isOpenComment = openComment
    }

}
