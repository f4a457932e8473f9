/*
 * Shows the local images or the single video picked for a topic post, with a trailing "add" cell
 * while fewer than nine files are held. addItem and addItems keep video from sharing the list with
 * other files by replacing itemList with a fresh list first. onBindViewHolder draws either a file
 * thumbnail with its play and delete overlays, or the add placeholder. Taps on a file preview the
 * image or start video playback, taps on the add cell go to OnAddClickListener, and delete goes
 * through a confirmation dialog, then OnDeleteClickListener, then removeItem; onMove reorders the
 * list for drag callbacks.
 */
package com.renlania.jz.night_store_activity.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.bean.LocalFile
import com.renlania.jz.tabmanagersolution.MyViewHolder
import com.renlania.jz.user.widget.ItemDragCallback
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.util.MyGlide
import com.renlania.jz.util.ScreenUtils
import com.renlania.jz.util.SelectMediaUtil
import com.renlania.jz.v1.ext.getLastClickTime
import com.renlania.jz.v1.ext.setLastClickTime
import com.renlania.jz.v1.ext.showLocalImagePreview
import com.luck.picture.lib.PictureVideoPlayActivity
import com.shehuan.niv.NiceImageView
import java.util.Collections

class TopicFileAdapter(
    var context: Context,
    var itemList: ArrayList<LocalFile>
) : RecyclerView.Adapter<ViewHolder>(), ItemDragCallback.OnMoveListener {
    /**
     * Used as each cover's height: screen width less 48 dp, split three ways; for example, a 1080
     * px screen where 48 dp is 144 px gives (1080 - 144) / 3 = 312 px.
     */
    private var imageWidth: Int =
        (ScreenUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 48.0f)) / 3
    /**
     * Receives the adapter position when the add cell is tapped.
     */
    private var selectListener: OnAddClickListener? = null
    interface OnAddClickListener {
        fun onAddClick(pos: Int)
    }
    /**
     * Called before removeItem, so the position it receives still points at the file being
     * deleted.
     */
    private var deleteClickListener: OnDeleteClickListener? = null
    interface OnDeleteClickListener {
        fun onDeleteClick(position: Int)
    }

    val mediaUtil = SelectMediaUtil()
    fun setListener(listener: OnAddClickListener) {
        selectListener = listener
    }
    /**
     * Only the first entry's type is checked, since the list holds one type at a time; with two
     * images held, adding a video differs in type, so the list becomes just that video, and any
     * add while a video is held replaces it.
     */
    fun addItem(localFile: LocalFile) {
        if (itemList.size > 0) {
            val lastFile = itemList[0]
            if (TextUtils.equals(lastFile.fileType, "video")) {
                //说明已经有一个视频了 不能再添加别的
                itemList = arrayListOf()
            } else if (!TextUtils.equals(lastFile.fileType, localFile.fileType)) {
                // A new list is assigned, so a list passed to the constructor stops being the one
                // shown.
                itemList = arrayListOf()
            }
        }
        itemList.add(localFile)
        notifyDataSetChanged()
    }

    /**
     * Images appended to images are kept; the list is cleared only when the held or incoming first
     * entry is a video, and localFileList must be non-empty whenever itemList already has entries.
     */
    fun addItems(localFileList: List<LocalFile>) {
        if (itemList.size > 0) {
            val lastFile = itemList[0]
            val curFile = localFileList[0]
            if (TextUtils.equals(lastFile.fileType, "video")
                || TextUtils.equals(curFile.fileType, "video")) {
                //视频不能与其他文件共存，清空已有文件
                itemList = arrayListOf()
            }
        }
        itemList.addAll(localFileList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_topic_file_item, parent, false)
        return MyViewHolder(view)
    }


    /**
     * Does nothing unless the context is a BaseActivity; on confirm the listener runs before the
     * row is removed.
     */
    private fun deleteFile(position: Int,tip:String) {
        if (context is BaseActivity) {
            (context as BaseActivity).showDialogCancel(
                tip,
                "删除",
                View.OnClickListener {
                    deleteClickListener?.onDeleteClick(position)
                    removeItem(position)
                }
            )
        }
    }

    /**
     * Fewer than nine files adds one slot for the add cell: 3 files give 4 cells, 9 files give 9
     * cells with no add cell.
     */
    override fun getItemCount(): Int {
        return if (itemList.size < 9) itemList.size + 1 else itemList.size
    }

    /**
     * Adjacent swaps shift the items in between instead of trading the two ends: moving 0 to 2 in
     * [A,B,C] gives [B,A,C] and then [B,C,A].
     */
    override fun onMove(fromPosition: Int, toPosition: Int) {
        //交换数据，并更新adapter
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(itemList, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(itemList, i, i - 1)
            }
        }
        notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * Click listeners capture the position at bind time, so rows after the removed one must be
     * rebound to pick up their new positions.
     */
    fun removeItem(position: Int) {
        if (itemList.isEmpty()) return
        itemList.removeAt(position)
        notifyItemRemoved(position)
        // Removing the last file leaves no later rows to refresh; with four files, removing index
        // 1 rebinds positions 1 and 2.
        if (position != itemList.size) {
            notifyItemRangeChanged(position, itemList.size - position)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Height is reapplied on every bind because recycled views keep earlier layout params.
        val layoutParams = holder.itemView.findViewById<NiceImageView>(R.id.iv_cover).layoutParams
        layoutParams.height = imageWidth
        holder.itemView.findViewById<NiceImageView>(R.id.iv_cover).layoutParams = layoutParams
        // Positions at or past itemList.size are the add cell.
        if (itemList.isNotEmpty()&& position < itemList.size) {
            holder.itemView.findViewById<NiceImageView>(R.id.iv_cover).setScaleType(ImageView.ScaleType.CENTER_CROP)
            holder.itemView.findViewById<NiceImageView>(R.id.iv_cover).setCornerRadius(4)
            val localFile = itemList[position]
            if (localFile.fileType == "video") {
                holder.itemView.findViewById<ImageView>(R.id.iv_play).visibility = View.VISIBLE
                MyGlide.showImageVideoImage(
                    context,
                    holder.itemView.findViewById<NiceImageView>(R.id.iv_cover),
                    localFile.imagePath
                )
            } else {
                holder.itemView.findViewById<ImageView>(R.id.iv_play).visibility = View.GONE
                MyGlide.showImageLocal(
                    context,
                    holder.itemView.findViewById<NiceImageView>(R.id.iv_cover),
                    localFile.imagePath
                )
            }
            holder.itemView.findViewById<FrameLayout>(R.id.fl_delete).visibility = View.VISIBLE
        } else {
            // Recycled holders may come from file cells, so radius, play icon, scale type and
            // delete button are all reset here.
            holder.itemView.findViewById<NiceImageView>(R.id.iv_cover).setCornerRadius(0)
            holder.itemView.findViewById<ImageView>(R.id.iv_play).visibility = View.GONE
            holder.itemView.findViewById<NiceImageView>(R.id.iv_cover).setImageResource(R.drawable.ic_topic_add)
            holder.itemView.findViewById<NiceImageView>(R.id.iv_cover).setScaleType(ImageView.ScaleType.FIT_XY)
            holder.itemView.findViewById<FrameLayout>(R.id.fl_delete).visibility = View.GONE
        }

        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The last cell is the add cell only while fewer than nine files are held; at nine
                // it is a real file and is opened like any other.
                if (position >= (itemCount-1)) {
                    if (itemList.size < 9) {
                        selectListener?.onAddClick(position)
                    } else {
                        if (itemList[position].fileType == "image") {
                            context.showLocalImagePreview(
                                holder.itemView.findViewById<NiceImageView>(R.id.iv_cover),
                                itemList[position].imagePath)
                        } else {
                            val intent = Intent(context, PictureVideoPlayActivity::class.java)
                            intent.putExtra("videoPath", itemList[position].path)
                            intent.putExtra("isExternalPreviewVideo", true)
                            context.startActivity(intent)
                        }
                    }
                } else {
                    //如果是图片则可以进行预览，如果是视频可以直接播放
                    if (itemList[position].fileType == "image") {
                        context.showLocalImagePreview(
                            holder.itemView.findViewById<NiceImageView>(R.id.iv_cover),
                            itemList[position].imagePath)
                    } else {
                        val intent = Intent(context, PictureVideoPlayActivity::class.java)
                        intent.putExtra("videoPath", itemList[position].path)
                        intent.putExtra("isExternalPreviewVideo", true)
                        context.startActivity(intent)
                    }
                }
            }
        })

        val deleteView = holder.itemView.findViewById<FrameLayout>(R.id.fl_delete)
        deleteView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Clicks on the same delete view within 500 ms of the last accepted one are
                // dropped, unless the view is Checkable.
                val curClickTime = System.currentTimeMillis()
                if (curClickTime - getLastClickTime(deleteView) > 500 || deleteView is Checkable) {
                    setLastClickTime(deleteView, curClickTime)
                    deleteFile(position, if (itemList[position].fileType == "video") "是否删除所选视频" else "是否删除所选图片")
                }
            }
        })
    }

    fun setOnDeleteClickListener(listener: OnDeleteClickListener) {
        deleteClickListener = listener
    }

}
