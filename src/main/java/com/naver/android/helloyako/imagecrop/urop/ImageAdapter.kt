/*
 * Lists picked media as images loaded with Glide, preferring the cropped file (cutPath) and
 * falling back to realPath when cutPath is null or empty. The owner replaces the whole list with
 * setImageData and can read it back. A row whose crop changed can be refreshed with any payload,
 * so only its image is reloaded.
 */
package com.naver.android.helloyako.imagecrop.urop

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.luck.picture.lib.entity.LocalMedia
import com.naver.android.helloyako.imagecrop.R

class ImageAdapter(): RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {
    /**
     * Starts empty and is replaced as a whole by setImageData; it is never edited in place here.
     */
    private var data: List<LocalMedia> = emptyList()

    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.layout_image_item, parent, false)
        return ImageViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        Glide.with(holder.itemView.context)
            .load(if( !data[position].cutPath.isNullOrEmpty()) data[position].cutPath else data[position].realPath)
            .fitCenter()
            .apply(RequestOptions().placeholder(R.drawable.picture_image_placeholder))
            .into(holder.itemView.findViewById<ImageView>(R.id.iv_image))
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int, payloads: MutableList<Any>) {
        // Any payload means only the crop changed, so the image is reloaded directly. With no payload,
        // the row gets a full bind.
        if (payloads.isNotEmpty()) {
            Glide.with(holder.itemView.context)
                .load(if( !data[position].cutPath.isNullOrEmpty()) data[position].cutPath else data[position].realPath)
                .fitCenter()
                .apply(RequestOptions().placeholder(R.drawable.picture_image_placeholder))
                .into(holder.itemView.findViewById<ImageView>(R.id.iv_image))
        } else {
            onBindViewHolder(holder, position)
        }
    }

    fun setImageData(list: List<LocalMedia>){
        // Keeps the caller's list object itself rather than a copy.
        data = list
        notifyDataSetChanged()
    }

    fun getImageData():ArrayList<LocalMedia>{
        // Precondition: the list last passed to setImageData must be an ArrayList, otherwise the
        // cast throws ClassCastException. The stored list itself is returned.
        return data as ArrayList<LocalMedia>
    }

    fun getItem(position:Int):LocalMedia {
        return data[position]
    }
}
