/*
 * Shows a row of aspect-ratio choices as text chips, each drawn in its own shape, and tracks which
 * one is highlighted. The owner supplies the list, reads an entry back by position with
 * getAspRatio, and registers a click listener. The adapter never moves the highlight on its own,
 * so the listener is expected to call setSelect.
 */
package com.naver.android.helloyako.imagecrop.urop

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.helloyako.imagecrop.R

class AspRatioAdapter (
    private val data: List<AspRatio>
) : RecyclerView.Adapter<AspRatioAdapter.AspRatioHolder>() {
    private var itemClickListener: AdapterView.OnItemClickListener? = null
    /**
     * Index of the highlighted chip; starts at 0 and changes only through setSelect.
     */
    private var selectPos = 0


    inner class AspRatioHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AspRatioHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.layout_aspratio_item, parent, false)
        return AspRatioHolder(view)
    }


    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: AspRatioHolder, position: Int) {
        val aspRatio = data[position]
        // Width-to-height ratio, used only by positions 1 and 3; 3:4 gives 0.75 and 4:3 gives
        // about 1.333.
        val ratio = aspRatio.ratioX.toFloat() / aspRatio.ratioY
        // Each chip fits a 42dp box converted to pixels: the long side takes this size and the
        // short side is scaled down.
        val sizePx = DisplayUtils.dpToPx(holder.itemView.context, 42f)
        val tvTitle = holder.itemView.findViewById<View>(R.id.tv_title)
        holder.itemView.findViewById<TextView>(R.id.tv_title).setTextColor(Color.parseColor(if(selectPos==position)"#FACE15" else "#FFFFFF"))
        holder.itemView.findViewById<TextView>(R.id.tv_title).setBackgroundResource(if(selectPos==position) R.drawable.crop_select else R.drawable.crop_normal)

        holder.itemView.findViewById<TextView>(R.id.tv_title).text = data[position].title
        val layoutParams: ViewGroup.LayoutParams = holder.itemView.findViewById<TextView>(R.id.tv_title).layoutParams
        // The shape follows the position, not the entry, so position 0 is always drawn 3:4 even
        // when it holds the photo's own ratio. With sizePx 84, position 1 is 63x84, 2 is 84x84 and
        // 3 is 84x63. Positions past 3 keep the inflated size.
        when (position) {
            0 -> {
                layoutParams.width = (sizePx * 0.75).toInt()
                layoutParams.height = sizePx
            }
            //3:4
            1 -> {
                layoutParams.width = (sizePx * ratio).toInt()
                layoutParams.height = sizePx
            }
            //1:1
            2 -> {
                layoutParams.height = sizePx
                layoutParams.width = sizePx
            }
            //4:3
            3 -> {
                layoutParams.width = sizePx
                layoutParams.height = (sizePx / ratio).toInt()
            }
        }
        holder.itemView.findViewById<TextView>(R.id.tv_title).layoutParams = layoutParams
        holder.itemView.setOnClickListener {
            if (itemClickListener != null) {
                // The parent is passed as null and the id is the row view's id; position is the
                // value captured when this row was bound.
                itemClickListener!!.onItemClick(null, it, position, it.id.toLong())
            }
        }
    }

    fun setSelect(position: Int){
        selectPos = position
        // Rebinds every row, so the old chip loses its highlight and the new one gains it.
        notifyDataSetChanged()
    }

    fun getAspRatio(position: Int) :AspRatio{
        return data[position]
    }

    fun setOnItemClickListener(listener: AdapterView.OnItemClickListener) {
        itemClickListener = listener
    }
}
