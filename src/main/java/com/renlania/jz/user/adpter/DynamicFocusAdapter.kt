/*
 * Shows a list of followed users' picture and video posts, each with avatar, name, text, like and
 * comment counts and a cover image sized from the screen width. Tapping a row opens a picture or
 * video detail screen chosen by the item's type. Tapping the like area posts a like request, and
 * on success toggles the item's like state and count in place in the shared data list, redraws the
 * row and broadcasts a DynamicChangeEvent so other screens can match it.
 */
package com.renlania.jz.user.adpter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renlania.jz.R
import com.renlania.jz.bean.ListDynamicData
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpSender.PostLikeSender
import com.renlania.jz.user.ui.PictureDynamicActivity
import com.renlania.jz.user.ui.VideoDynamicActivity
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.util.MyGlide
import com.renlania.jz.util.ScreenUtils
import com.renlania.jz.v1.event.DynamicChangeEvent
import com.renlania.jz.v1.ext.getLastClickTime
import com.renlania.jz.v1.ext.setLastClickTime
import com.renlania.jz.v1.utils.TimeFormatUtil
import com.renlania.jz.widget.boom.WJueJinLikeAnim
import org.greenrobot.eventbus.EventBus

/**
 *    desc   : 关注动态  适配器
 */
class DynamicFocusAdapter(val context: Context, var data: ArrayList<ListDynamicData>) :
    RecyclerView.Adapter<DynamicFocusAdapter.DynamicFocusHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DynamicFocusHolder {
        // The parent is passed so the layout params resolve, but the view is not attached because
        // RecyclerView attaches it itself.
        val view = LayoutInflater.from(context).inflate(R.layout.item_dynamic_foucs, parent, false)
        return DynamicFocusHolder(view)
    }

    /**
     * Looks up each child view once per holder, so rebinding a recycled row does not search the
     * view tree again.
     */
    class DynamicFocusHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivStoreLogo: ImageView = view.findViewById(R.id.iv_store_logo)
        val tvStoreName: TextView = view.findViewById(R.id.tv_store_name)
        val ivPicture: ImageView = view.findViewById(R.id.iv_picture)
        val ivVideoType: ImageView = view.findViewById(R.id.iv_video_stop)
        val tvArticle: TextView = view.findViewById(R.id.tv_article)
        val ivLike: ImageView = view.findViewById(R.id.iv_like)                     //点赞图片
        val tvLikeNumber: TextView = view.findViewById(R.id.tv_like_number)         //点赞数量
        val tvCommentNumber: TextView = view.findViewById(R.id.tv_comment_number)   //评论数量
        val tvVideoDuration: TextView = view.findViewById(R.id.tv_video_duration)   //视频时长
        val llLike: LinearLayout = view.findViewById(R.id.ll_like)                  //点赞整体
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: DynamicFocusHolder, position: Int) {
        val item = data[position]
        holder.tvStoreName.text = item.userName         //主播名
        holder.tvArticle.text = item.article            //标题名
        holder.tvLikeNumber.text = item.fabulous.toString()        //点赞数量
        holder.tvCommentNumber.text = item.commentNum.toString()    //评论数量

        val imageLayoutParams = holder.ivPicture.layoutParams
        // Cover width is the screen width minus 12dp on each side, and the height is 4/3 of it
        // with integer division done first: width 1000 gives 1000/3 = 333, times 4 = 1332.
        val width = ScreenUtils.getScreenWidth(holder.itemView.context) - DisplayUtils.dp2px(holder.itemView.context, 12f) * 2
        imageLayoutParams.height = width / 3 * 4
        holder.ivPicture.layoutParams = imageLayoutParams

        //头像
        MyGlide.showImage(context, holder.ivStoreLogo, item.headPortrait)
        //图片
        MyGlide.showImage(context, holder.ivPicture, item.pageImages)

        // Only the values 1 and 0 set the icon; any other value leaves the icon from the row's
        // previous binding.
        if (item.isLike == 1) {
            holder.ivLike.setImageResource(R.drawable.ic_like_selected_59x54)
        } else if (item.isLike == 0) {
            holder.ivLike.setImageResource(R.drawable.ic_like_unselected_59x54)
        }

        // As with isLike, a type other than 1 or 0 keeps the video badge and duration visibility
        // left by a recycled row.
        if (item.type == 1) {
            holder.ivVideoType.visibility = View.VISIBLE
            holder.tvVideoDuration.text = TimeFormatUtil.getTimeMS(item.videoTime)
            holder.tvVideoDuration.visibility = View.VISIBLE
        } else if (item.type == 0) {
            holder.ivVideoType.visibility = View.INVISIBLE
            holder.tvVideoDuration.visibility = View.GONE
        }
        val itemView = holder.itemView
        // Ignore repeated clicks within 500 ms
        itemView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // The last click time is stored on the view itself, and a Checkable item view skips
            // the 500 ms check.
            if (currentTimeMillis - itemView.getLastClickTime() > 500 || itemView is Checkable) {
                itemView.setLastClickTime(currentTimeMillis)
                launchToDetail(position)
            }
        }

        holder.llLike.setOnClickListener { setLike(position, holder) }
    }

    /**
     * 进入详情界面
     */
    private fun launchToDetail(position: Int) {
        val item = data[position]
        val id = item.id
        // Type 0 opens the picture screen and every other type opens the video screen; both need
        // the adapter's context to be an Activity.
        if (item.type == 0) {
            PictureDynamicActivity.launch(context as Activity, id)
        } else {
            VideoDynamicActivity.launch(context as Activity, id)
        }
    }

    /**
     * 点赞功能 , 与服务器交互
     */
    private fun setLike(position: Int, holder: DynamicFocusHolder) {
        val item = data[position]
        val dynamicId = item.id
        val userId = item.userId

        // The same request is built whether the item is liked or not; local state changes only
        // after the server answers with success.
        val sender = PostLikeSender(dynamicId, userId)
        // The animation is built before the request so it can play on the icon at once when
        // success arrives.
        val likeAnim = WJueJinLikeAnim.Builder(holder.ivLike, R.drawable.ic_like_selected_59x54).create()
        sender.post(context, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any) {
                super.onSuccess(content)
                // Toggles from the current state: fabulous 5 with isLike 0 becomes 6 with isLike
                // 1, and any other isLike value becomes 0 with one like taken off.
                if (item.isLike == 0) {
                    item.fabulous += 1
                    item.isLike = 1
                } else {
                    item.fabulous -= 1
                    item.isLike = 0
                }
                // Finds the item by identity so the index is current even if the list changed
                // during the request; the holder is only touched if it still shows that index.
                val index = this@DynamicFocusAdapter.data.indexOfFirst { it === item }
                if (index >= 0 && holder.adapterPosition == index) {
                    if (item.isLike == 1) {
                        holder.ivLike.setImageResource(R.drawable.ic_like_selected_59x54)
                        likeAnim.show()
                    } else if (item.isLike == 0) {
                        holder.ivLike.setImageResource(R.drawable.ic_like_unselected_59x54)
                    }
                }
                //回发消息
                EventBus.getDefault().post(DynamicChangeEvent(item.id, 2, item.isLike, item.fabulous, 2))
                // Rebinding the row is what updates the like count text, which the success handler
                // does not set directly.
                if (index >= 0) {
                    notifyItemChanged(index)
                }
            }

            // On failure the item keeps its like state and count, so the row is left as it was.
            override fun onFailure(error: String) {
                super.onFailure(error)
            }

        })
    }

}
