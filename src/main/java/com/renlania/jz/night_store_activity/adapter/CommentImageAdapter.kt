/*
 * Shows comment image URLs as a grid. It shows every image, or, when isExpand is false, only the
 * first three with the total count laid over the third cell. getItemCount caps the rows, and
 * onBindViewHolder fills each cell from itemList and makes a tap open a preview.
 */
package com.renlania.jz.night_store_activity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renlania.jz.R
import com.renlania.jz.util.MyGlide
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.ext.showImagesPreview
import kotlinx.android.synthetic.main.item_comment_image.view.*

class CommentImageAdapter(
    var context: Context,
    var itemList: List<String>,
    private val isExpand:Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SourceViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_comment_image, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]
        MyGlide.showImage(context, holder.itemView.iv_cover, item)

        holder.itemView.iv_cover.onClick {
            // Passes the full itemList rather than only the shown cells, so the preview also holds
            // images past the third.
            context.showImagesPreview(position, it, itemList)
        }

        if(!isExpand){
            holder.itemView.tv_comment_num.text = "${itemList.size}"
            // Only position 2 shows the count. For example, 5 images give three cells, and the
            // last one is labelled "5".
            holder.itemView.tv_comment_num.visibility =if (position == 2) View.VISIBLE else View.INVISIBLE
        }

    }

    override fun getItemCount(): Int {
        return if(isExpand){
            itemList.size
        }else{
            if(itemList.size > 3) 3 else itemList.size
        }

    }

    class SourceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }


}
