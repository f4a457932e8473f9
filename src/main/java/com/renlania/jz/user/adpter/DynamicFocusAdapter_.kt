/*
 * Binds a feed of posts into list rows showing the author, text, relative date, like and comment
 * counts, an image area, a video badge, a topic label and up to two comment previews. The image
 * area uses a three-column grid for several downloaded images, or one image sized from the screen
 * width and the stored dimensions. A row tap opens a picture or video detail screen chosen by
 * type. The like button posts through PostLikeSender and, only on success, flips the item's like
 * state and count, broadcasts a DynamicChangeEvent and rebinds the row. Comment taps go to a
 * listener set through setOnCommentClickListener, and the "more" button keeps at most one row's
 * option panel open by editing showOption in the shared dataList.
 */
package com.renlania.jz.user.adpter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renlania.jz.R
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpSender.PostLikeSender
import com.renlania.jz.im.util.AitTextColorUtils
import com.renlania.jz.night_store_activity.adapter.CommentImageAdapter
import com.renlania.jz.user.ui.PictureDynamicActivity
import com.renlania.jz.user.ui.VideoDynamicActivity
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.util.MyGlide
import com.renlania.jz.util.ScreenUtils
import com.renlania.jz.util.TimeUtils
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder
import com.renlania.jz.v1.base.adapter.GridViewSpaceDecoration
import com.renlania.jz.v1.entity.resp.DynamicBean
import com.renlania.jz.v1.entity.resp.PostCommentDTOS
import com.renlania.jz.v1.event.DynamicChangeEvent
import com.renlania.jz.v1.ext.lastClickTime
import com.renlania.jz.widget.boom.WJueJinLikeAnim
import com.shehuan.niv.NiceImageView

import org.greenrobot.eventbus.EventBus

class DynamicFocusAdapter_ : BaseAdapter<DynamicBean>() {


    /**
     * Stays null until setOnCommentClickListener is called, so comment taps before that do nothing
     * because of the safe call.
     */
    private var listener: OnCommentClickListener? = null
    override fun onBindItemHolder(holder: BaseViewHolder, item: DynamicBean, position: Int) {
        holder.itemView.apply {
            findViewById<TextView>(R.id.tv_name).text = item.userName;
            findViewById<TextView>(R.id.tv_content).text = AitTextColorUtils.getAitText(context, item.article)
            findViewById<TextView>(R.id.tv_like).text = item.fabulous.toString()
            findViewById<TextView>(R.id.tv_date).text = TimeUtils.getRelativeTime(item.createTime)
            findViewById<TextView>(R.id.tv_comment).text = item.commentNum.toString()
            // A non-empty imageDownInfos always shows the image container, and its size then picks
            // grid or single-image mode.
            if (item.imageDownInfos.isNotEmpty()) {
                findViewById<RelativeLayout>(R.id.rl_img_container).visibility = View.VISIBLE
                if (item.imageDownInfos.size > 1) {
                    findViewById<RecyclerView>(R.id.rv_dynamic).visibility = View.VISIBLE
                    findViewById<NiceImageView>(R.id.iv_img).visibility = View.GONE

                    // 创建一个网格布局管理器，并设置每行3列
                    val gridLayoutManager = GridLayoutManager(context, 3);
                    // Three or more images pass every URL with flag true. Exactly two pass only
                    // the first two URLs with flag false.
                    val adapter = if (item.imageDownInfos.size > 2) {
                        CommentImageAdapter(
                            context, item.imageDownInfos.map { it.url }, true
                        )
                    } else {
                        CommentImageAdapter(
                            context, arrayListOf(
                                item.imageDownInfos[0].url, item.imageDownInfos[1].url
                            ), false
                        )
                    }
                    findViewById<RecyclerView>(R.id.rv_dynamic).adapter = adapter
                    findViewById<RecyclerView>(R.id.rv_dynamic).layoutManager = gridLayoutManager
                    // Rows are recycled and rebound, so without this check each bind would stack
                    // another 4dp spacing decoration on the same RecyclerView.
                    if (findViewById<RecyclerView>(R.id.rv_dynamic).itemDecorationCount == 0) {
                        findViewById<RecyclerView>(R.id.rv_dynamic).addItemDecoration(
                            GridViewSpaceDecoration(
                                DisplayUtils.dp2px(context, 4f), 3, false
                            )
                        )
                    }

                } else {
                    findViewById<RecyclerView>(R.id.rv_dynamic).visibility = View.GONE
                    findViewById<NiceImageView>(R.id.iv_img).visibility = View.VISIBLE
                    val imageParam: ViewGroup.LayoutParams =
                        findViewById<NiceImageView>(R.id.iv_img).layoutParams
                    // Available width is the screen minus 54dp on each side. For example, on a
                    // 1080px screen at density 3, 54dp is 162px, so 1080 - 324 = 756 and w becomes
                    // 378.
                    val deviceWidth =
                        ScreenUtils.getScreenWidth(holder.itemView.context) - (DisplayUtils.dp2px(
                            holder.itemView.context, 54f
                        ) * 2);

                    var w = deviceWidth / 2;
                    var h = 0;
                    if (item.pageImagesInfo.imageWidth != 0 && item.pageImagesInfo.imageHeight != 0) {
                        // Integer math multiplies before dividing to keep precision. For a 600x800
                        // source and w = 378, h = 800 * 378 / 600 = 504.
                        h = item.pageImagesInfo.imageHeight * w / item.pageImagesInfo.imageWidth;
                    } else {
                        // Divides first, so the result is truncated: w = 379 gives 126 * 4 = 504,
                        // while w * 4 / 3, used in the other branch, gives 505.
                        h = w / 3 * 4
                    }

                    //自适应宽高
                    imageParam.height = h;
                    imageParam.width = w;
                    findViewById<NiceImageView>(R.id.iv_img).layoutParams = imageParam

                    //文件下载引用图片展示宽高比例
                    MyGlide.showImageSize(
                        context,
                        findViewById<NiceImageView>(R.id.iv_img),
                        item.pageImagesInfo.url,
                        w,
                        h
                    )
                }
            } else {
                // With no downloaded images, the row falls back to pageImagesInfo. An empty URL
                // hides the whole image container.
                if (item.pageImagesInfo.url.isNotEmpty()) {
                    findViewById<RelativeLayout>(R.id.rl_img_container).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rv_dynamic).visibility = View.GONE
                    findViewById<NiceImageView>(R.id.iv_img).visibility = View.VISIBLE
                    val imageParam: ViewGroup.LayoutParams =
                        findViewById<NiceImageView>(R.id.iv_img).layoutParams
                    val deviceWidth =
                        ScreenUtils.getScreenWidth(holder.itemView.context) - (DisplayUtils.dp2px(
                            holder.itemView.context, 54f
                        ) * 2);

                    var w = deviceWidth / 2;
                    var h = 0;
                    //封面宽高显示
                    if (item.type == 0) {
                        if (item.pageImagesInfo.imageWidth != 0 && item.pageImagesInfo.imageHeight != 0) {
                            h = item.pageImagesInfo.imageHeight * w / item.pageImagesInfo.imageWidth;
                        } else {
                            h = w * 4 / 3
                        }
                    } else {
                        //防止处理后的图片太扁太长
                        if (item.pageImagesInfo.imageWidth != 0 && item.pageImagesInfo.imageHeight != 0) {
                            // 将两个数转换为float类型
                            val floatA = item.pageImagesInfo.imageHeight.toFloat()
                            val floatB = item.pageImagesInfo.imageWidth.toFloat()
                            // 获取结果
                            var result = floatA * 1.0f / floatB
                            // Heights are capped at 16:9 portrait. A 400x1200 source has ratio 3.0
                            // > 1.78, so with w = 378 it gets h = 378 * 16 / 9 = 672 instead of
                            // 1134.
                            h = if (result > 16 / 9f) {
                                w * 16 / 9
                            } else {
                                item.pageImagesInfo.imageHeight * w / item.pageImagesInfo.imageWidth;
                            }
                        } else {
                            h = w * 4 / 3;
                        }
                    }
                    //自适应宽高
                    imageParam.height = h;
                    imageParam.width = w;
                    findViewById<NiceImageView>(R.id.iv_img).layoutParams = imageParam

                    //文件下载引用图片展示宽高比例
                    MyGlide.showImageSize(
                        context,
                        findViewById<NiceImageView>(R.id.iv_img),
                        item.pageImagesInfo.url,
                        w,
                        h
                    )
                } else {
                    findViewById<RelativeLayout>(R.id.rl_img_container).visibility = View.GONE
                }
            }

            MyGlide.showImage(
                context, findViewById<NiceImageView>(R.id.iv_avatar), item.headPortrait
            )
            // Only 0 and 1 set an icon. Any other value leaves whatever icon the recycled view
            // last showed.
            when (item.isLike) {
                0 -> {
                    findViewById<ImageView>(R.id.iv_like).setImageResource(R.drawable.ic_like_unselected_59x54)
                }

                1 -> {
                    findViewById<ImageView>(R.id.iv_like).setImageResource(R.drawable.ic_like_selected_59x54)
                }
            }

            // Type 0 keeps the badge's space with INVISIBLE, type 1 shows it, and other values
            // leave it as it was.
            when (item.type) {
                0 -> {
                    findViewById<ImageView>(R.id.iv_video_tag).visibility = View.INVISIBLE
                }

                1 -> {
                    findViewById<ImageView>(R.id.iv_video_tag).visibility = View.VISIBLE
                }
            }

            // 防止重复点击：500ms 内的点击被忽略
            this.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // lastClickTime is read from this row view, so each view tracks its own last tap.
                // Views implementing Checkable skip the 500ms window.
                if (currentTimeMillis - lastClickTime > 500 || this is Checkable) {
                    lastClickTime = currentTimeMillis
                    // Uses the position captured when the row was bound.
                    launchToDetail(position, context)
                }
            }
            // Every tap calls setLike directly, so each tap sends its own request.
            findViewById<LinearLayout>(R.id.ll_option_like).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View) {
                    setLike(position, holder)
                }
            })
            val optionComment = findViewById<LinearLayout>(R.id.ll_option_comment)
            optionComment.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // Debounced on the comment button's own lastClickTime, separate from the row's, so
                // a row tap does not block a comment tap.
                if (currentTimeMillis - optionComment.lastClickTime > 500 || optionComment is Checkable) {
                    optionComment.lastClickTime = currentTimeMillis
                    listener?.onCommentClick(position)
                }
            }
            findViewById<LinearLayout>(R.id.ll_option).visibility = View.GONE;
            findViewById<ImageView>(R.id.ic_more).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Closes any other open panel and notifies only rows that actually changed.
                    // Toggling this row and notifying it lets the visibility rule below apply on
                    // rebind.
                    for (i in 0 until dataList.size) {
                        if (i != position) {
                            if (dataList[i].showOption) {
                                dataList[i].showOption = false
                                notifyItemChanged(i)
                            }
                        }
                    }
                    item.showOption = !item.showOption
                    notifyItemChanged(position)
                }
            })
            findViewById<LinearLayout>(R.id.ll_option).visibility =
                if (item.showOption) View.VISIBLE else View.GONE;
            if (item.topicName.isNotEmpty()) {
                findViewById<TextView>(R.id.tv_topic).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_topic).text = item.topicName
            } else {
                findViewById<TextView>(R.id.tv_topic).visibility = View.GONE
            }
            findViewById<LinearLayout>(R.id.ll_comment).visibility =
                if (item.postCommentDTOS.isEmpty()) {
                    View.GONE;
                } else {
                    View.VISIBLE;
                }
            // Clears previews left from the item this recycled row showed before, otherwise
            // comments would accumulate across binds.
            findViewById<LinearLayout>(R.id.ll_comment).removeAllViews()

            if (item.postCommentDTOS.isNotEmpty()) {
                // Shows at most two previews, even when more comments exist.
                val length = if (item.postCommentDTOS.size > 2) 2 else item.postCommentDTOS.size
                for (index in 0 until length) {
                    val bean: PostCommentDTOS = item.postCommentDTOS[index];
                    val str = bean.userName + ": " + bean.comment
                    val spannable = SpannableString(str)
                    val spanText = AitTextColorUtils.getAitText(context, spannable)
                    val color: Int = Color.parseColor("#7d90a9")
                    // Colors the user name plus the colon. For "Ann: hi" the range 0..4 covers
                    // "Ann:".
                    spanText.setSpan(
                        ForegroundColorSpan(color),
                        0,
                        bean.userName.length + 1,
                        0
                    )

                    // Inflated with a null parent. addView then gives it default LinearLayout
                    // params, so the casts below are valid only after addView has run.
                    val textView = LayoutInflater.from(context)
                        .inflate(R.layout.layout_focus_comment, null) as TextView
                    textView.text = spanText
                    findViewById<LinearLayout>(R.id.ll_comment).addView(textView)
                    // The first preview gets an 8dp bottom margin to separate it from the second.
                    // Later previews reset the margin to 0.
                    if (index == 0) {
                        val layoutParams = textView.layoutParams as LinearLayout.LayoutParams
                        layoutParams.bottomMargin = DisplayUtils.dp2px(context, 8f);
                        textView.layoutParams = layoutParams;
                    }else{
                        val layoutParams = textView.layoutParams as LinearLayout.LayoutParams
                        layoutParams.bottomMargin = DisplayUtils.dp2px(context, 0f);
                        textView.layoutParams = layoutParams;
                    }
                }
            }

        }
    }

    /**
     * Opens PictureDynamicActivity for type 0 and VideoDynamicActivity for any other type. The
     * context must be an Activity, or the cast throws.
     */
    fun launchToDetail(position: Int, context: Context) {
        val dynamicId = dataList[position].id
        if (dataList[position].type == 0) {
            PictureDynamicActivity.launch(context as Activity, dynamicId)
        } else {
            VideoDynamicActivity.launch(context as Activity, dynamicId)
        }
    }

    /**
     * The local like state changes only in onSuccess. The response content is not read, so the new
     * state is the old one inverted.
     */
    private fun setLike(position: Int, holder: BaseViewHolder) {
        val dynamicId = dataList[position].id
        val userId = dataList[position].userId

        var sender = PostLikeSender(dynamicId, userId)
        // The animation is built before the request, bound to this row's like icon, and shown only
        // when the result is a like.
        val likeAnim = WJueJinLikeAnim.Builder(
            holder.itemView.findViewById<ImageView>(R.id.iv_like), R.drawable.ic_like_selected_59x54
        ).create()

        sender.post(holder.itemView.context, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any) {
                super.onSuccess(content)
                // Flips the current state. For example, fabulous 5 with isLike 0 becomes 6 with
                // isLike 1, and the reverse subtracts one.
                if (dataList[position].isLike == 0) {
                    dataList[position].fabulous += 1;
                    dataList[position].isLike = 1;
                } else {
                    dataList[position].fabulous -= 1;
                    dataList[position].isLike = 0;
                }
                when (dataList[position].isLike) {
                    0 -> {
                        holder.itemView.findViewById<ImageView>(R.id.iv_like)
                            .setImageResource(R.drawable.ic_like_unselected_59x54)
                    }

                    1 -> {
                        with(holder) {
                            itemView.findViewById<ImageView>(R.id.iv_like)
                                .setImageResource(R.drawable.ic_like_selected_59x54)
                            likeAnim.show()
                        }
                    }
                }
                // Broadcasts the post id, new like state and count so other subscribers can sync.
                // The two constant 2 arguments are passed as they stand.
                EventBus.getDefault().post(
                    DynamicChangeEvent(
                        dataList[position].id,
                        2,
                        dataList[position].isLike,
                        dataList[position].fabulous,
                        2
                    )
                )
                // Rebinding refreshes tv_like, which this callback does not set itself.
                notifyItemChanged(position);

            }

            // On failure the item keeps its previous count and state.
            override fun onFailure(error: String) {
                super.onFailure(error)
            }
        });
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    fun setOnCommentClickListener(listener: OnCommentClickListener) {
        this.listener = listener
    }

    /**
     * Receives the bound adapter position of the row whose comment button was tapped.
     */
    interface OnCommentClickListener {
        fun onCommentClick(position: Int)
    }

    /**
     * The row layout must contain every view id that onBindItemHolder looks up.
     */
    override fun getLayoutId(): Int = R.layout.item_dynamic_focus_
}
