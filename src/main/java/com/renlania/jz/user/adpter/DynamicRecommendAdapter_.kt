/*
 * Binds each DynamicBean into a recommended-feed card and handles its taps. The card shows a user
 * name, a like count shortened above 1000, a like icon, a picture sized from the image's
 * dimensions, an avatar, a topic and video markers. Tapping the picture opens a picture or video
 * detail screen chosen by type. Tapping the like area posts a like request. On success it flips
 * the stored like state and count, redraws the icon, posts a DynamicChangeEvent on EventBus and
 * rebinds the row.
 */
package com.renlania.jz.user.adpter

import android.app.Activity
import android.content.Context
import android.view.View

import com.renlania.jz.R
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpSender.PostLikeSender
import com.renlania.jz.user.ui.PictureDynamicActivity
import com.renlania.jz.user.ui.VideoDynamicActivity
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.util.MyGlide
import com.renlania.jz.util.ScreenUtils
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder
import com.renlania.jz.v1.entity.resp.DynamicBean
import com.renlania.jz.v1.event.DynamicChangeEvent
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.utils.NumberUtil
import com.renlania.jz.widget.boom.WJueJinLikeAnim
import kotlinx.android.synthetic.main.item_dynamic_recommend.view.*

import org.greenrobot.eventbus.EventBus

class DynamicRecommendAdapter_ : BaseAdapter<DynamicBean>() {

    override fun onBindItemHolder(holder: BaseViewHolder, item: DynamicBean, position: Int) {
        holder.itemView.tv_username.text = item.userName
        // Counts above 1000 are shown as thousands with a "k" suffix, so 1500 shows the formatted
        // 1.5 plus "k". Exactly 1000 still shows "1000".
        val likeCountResult = if(item.fabulous > 1000){
            NumberUtil.decimalFormatUpOne(item.fabulous/1000.0) + "k"
        }else{
            item.fabulous.toString()
        }

        holder.itemView.tv_like_unb.text = likeCountResult
        when(item.isLike){
            0 -> holder.itemView.iv_like.setImageResource(R.drawable.ic_like_unselected_38x35)
            1 -> holder.itemView.iv_like.setImageResource(R.drawable.ic_like_selected_38x35)
        }
        //动态图片
        val pictureView = holder.itemView.iv_picture.layoutParams
        // Column width is half the screen after three 5dp gaps. With a 1080px screen and 5dp =
        // 15px this is (1080 - 45) / 2 = 517px.
        val width = (ScreenUtils.getScreenWidth(holder.itemView.context) - DisplayUtils.dp2px(holder.itemView.context, 5f) * 3) / 2

        // Type 0 keeps the image's aspect ratio. Missing dimensions fall back to a 4:3 height, so
        // width 517 gives 689, using integer division throughout.
        val height: Int = if(item.type == 0){
            if(item.pageImagesInfo.imageWidth != 0  && item.pageImagesInfo.imageHeight != 0){
                (item.pageImagesInfo.imageHeight * width) / item.pageImagesInfo.imageWidth
            }else{
                (width * 4) / 3
            }

        }else{
            if(item.pageImagesInfo.imageWidth != 0 && item.pageImagesInfo.imageHeight != 0){
                val proportion = (item.pageImagesInfo.imageHeight * 1.0f) / item.pageImagesInfo.imageWidth

                // Other types cap height at 16:9. A 1000x3000 image has proportion 3, which
                // exceeds 1.78, so height becomes 517 * 16 / 9 = 919 instead of 1551.
                if(proportion > (16.0f / 9.0f)){
                    (width * 16) / 9
                }else{
                    (item.pageImagesInfo.imageHeight * width) / item.pageImagesInfo.imageWidth
                }
            }else{
                (width * 4) / 3
            }
        }
        pictureView.height = height
        // The params object must be reassigned to the view for the new height to apply before the
        // image load at that size.
        holder.itemView.iv_picture.layoutParams = pictureView
        //picture
        MyGlide.showImageSize(holder.itemView.context, holder.itemView.iv_picture, item.pageImages, width, height)
        //head
        MyGlide.showImage(holder.itemView.context, holder.itemView.iv_avatar, item.headPortrait)
        //topic
        holder.itemView.tv_topic_name.text = item.article


        holder.itemView.iv_picture.onClick {
            launchToDetail(item, holder.itemView.context)
        }

        holder.itemView.ll_like.onClick {
            setLike(position, holder)
        }

        when(item.type){
            0 ->{
                holder.itemView.iv_video_stop.visibility = View.INVISIBLE
                holder.itemView.tv_video_duration.visibility = View.GONE
            }

            1 ->{
                holder.itemView.iv_video_stop.visibility = View.VISIBLE
                holder.itemView.tv_video_duration.visibility = View.VISIBLE
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.item_dynamic_recommend

    private fun launchToDetail(item: DynamicBean, context: Context){
        when(item.type){
            0 ->{
                // The item view's context is cast to Activity, so the adapter must be hosted in an
                // Activity context.
                PictureDynamicActivity.launch(context as Activity, item.id)
            }

            else ->{
                VideoDynamicActivity.launch(context as Activity, item.id)
            }
        }
    }

    /**
     * Reads the item by the position captured when the row was bound. The like state changes only
     * after the server reports success.
     */
    private fun setLike(position: Int, holder: BaseViewHolder){
        val item = dataList[position]
        val api = PostLikeSender(item.id, item.userId)
        val animBuilder = WJueJinLikeAnim.Builder(holder.itemView.iv_like, R.drawable.ic_like_selected_38x35)
        val anim = animBuilder.create()
        api.post(holder.itemView.context, object : BaseSender.OnHttpListener(){
            override fun onSuccess(content: Any) {
                super.onSuccess(content)
                // The count is adjusted before isLike is flipped, because the count reads the old
                // like state to decide between -1 and +1.
                dataList[position].fabulous = if(dataList[position].isLike == 1) { dataList[position].fabulous - 1} else { dataList[position].fabulous + 1}
                dataList[position].isLike = if(dataList[position].isLike == 1) { 0 } else { 1 }

                // The animation plays only when the row becomes liked. Unliking just swaps the
                // icon.
                when(item.isLike){
                    0 -> holder.itemView.iv_like.setImageResource(R.drawable.ic_like_unselected_38x35)
                    1 ->{
                        holder.itemView.iv_like.setImageResource(R.drawable.ic_like_selected_38x35)
                        anim.show()
                    }
                }
                EventBus.getDefault().post(DynamicChangeEvent(dataList[position].id, 2, dataList[position].isLike, dataList[position].fabulous, 3))
                // Rebinding the row refreshes the like count text, which this callback does not
                // set directly.
                notifyItemChanged(position)
            }
        })
    }
}
