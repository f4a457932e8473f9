/*
 * Lists topics to choose from, with a fixed "no topic" row at position 0 and each Topic shifted
 * down by one. Tapping a row sets RESULT_OK on the hosting BaseActivity, adds the chosen Topic as
 * the parcelable "topic" extra (or no extra for the first row), and then calls back().
 */
package com.renlania.jz.night_store_activity.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.bean.Topic
import com.renlania.jz.tabmanagersolution.MyViewHolder

class TopicListAdapter(
    var context: Context,
    var itemList: List<Topic>
) : RecyclerView.Adapter<ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_topic_list, parent, false)
        return MyViewHolder(view)
    }

    /**
     * One more row than topics, for the leading "no topic" row; a null list still shows that
     * single row, and 5 topics give 6 rows.
     */
    override fun getItemCount(): Int = itemList?.size?.plus(1) ?: 1

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Bold is set on every bind because rows are recycled between the first row and topic
        // rows.
        val fakeBoldText = holder.itemView.findViewById<TextView>(R.id.tv_topic_name).paint
        if (position == 0) {
            holder.itemView.findViewById<ImageView>(R.id.iv).setImageResource(R.drawable.ic_not_topic)
            holder.itemView.findViewById<ImageView>(R.id.iv).setColorFilter(-0x1)
            holder.itemView.findViewById<TextView>(R.id.tv_topic_name).text = "不参与任何话题"
            fakeBoldText.isFakeBoldText = true
        } else {
            // Row 1 maps to topic 0, and so on.
            val topic = itemList!![position-1]
            holder.itemView.findViewById<ImageView>(R.id.iv).setImageResource(R.drawable.ic_topic)
            holder.itemView.findViewById<ImageView>(R.id.iv).setColorFilter(-0x1)
            holder.itemView.findViewById<TextView>(R.id.tv_topic_name).text = topic.subject
            fakeBoldText.isFakeBoldText = false
        }
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Taps are ignored unless the context is a BaseActivity.
                if (context is BaseActivity) {
                    // Row 0 yields null, so the result intent carries an empty bundle with no
                    // "topic" key.
                    val topic = if (position > 0) itemList!![position-1] else null
                    val intent = Intent()
                    val bundle = Bundle()
                    topic?.let {
                        bundle.putParcelable("topic", it)
                    }
                    intent.putExtras(bundle)
                    (context as BaseActivity).setResult(Activity.RESULT_OK, intent)
                    (context as BaseActivity).back()
                }
            }
        })
    }

}
