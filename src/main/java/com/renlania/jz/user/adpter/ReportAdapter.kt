/*
 * Lists report types in a RecyclerView, where each entry is either a section heading or a reason
 * the user can pick, chosen by its isTopShow flag. Binding shows the heading title alone, or the
 * reason text together with its divider. Taps are held to one per 500 ms per row; taps on headings
 * are consumed without effect, and taps on reasons pass the position to the listener set through
 * setOnReportItemClickListener.
 */
package com.renlania.jz.user.adpter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable

import androidx.recyclerview.widget.RecyclerView

import com.renlania.jz.R
import com.renlania.jz.user.entity.ReportType
import com.renlania.jz.v1.ext.lastClickTime

class ReportAdapter(val context: Context, val data: ArrayList<ReportType>) : RecyclerView.Adapter<ReportHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportHolder {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.item_report, parent, false)
        return ReportHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ReportHolder, position: Int) {
        // Headings hide the content text and divider; reasons hide the title, so a recycled holder
        // never shows both.
        if(data[position].isTopShow){
            holder.tvContent.visibility = View.GONE
            holder.viewDivider.visibility = View.GONE
            holder.tvTitle.visibility = View.VISIBLE
            holder.tvTitle.text = data[position].topName
        }else{
            holder.tvContent.visibility =View.VISIBLE
            holder.viewDivider.visibility = View.VISIBLE
            holder.tvTitle.visibility = View.GONE
            holder.tvContent.text = data[position].informTypeName
        }
        val itemView = holder.itemView
        itemView.setOnClickListener {
            // ignore repeated clicks within 500 ms
            val currentTimeMillis = System.currentTimeMillis()
            // Example: taps 200 ms apart count only once; Checkable rows skip this check.
            if (currentTimeMillis - itemView.lastClickTime > 500 || itemView is Checkable) {
                itemView.lastClickTime = currentTimeMillis
                // A heading tap still updates lastClickTime, so a fast tap after it on the same
                // recycled view is ignored too.
                if(!data[position].isTopShow){
                    //条目点击事件
                    mListener?.onReportItemClick(position)
                }
            }
        }
    }

    /**
     * Null until set, so reason taps are dropped before a listener is registered.
     */
    private var mListener: OnReportItemClickListener? = null

    fun setOnReportItemClickListener(listener: OnReportItemClickListener) {
        mListener = listener
    }
}
