/*
 * Shows topic categories as a cover image and a name, colouring each name theme yellow or white
 * from that item's isSelected flag. A tap stores the position in mcurrentindex and forwards it to
 * the listener registered through setListener. Without a listener, a tap only updates the index.
 * The adapter never changes isSelected, so the highlight moves only when the caller updates the
 * items and refreshes.
 */
package com.renlania.jz.night_store_activity.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renlania.jz.R
import com.renlania.jz.bean.TopicList
import com.renlania.jz.tabmanagersolution.MyViewHolder
import com.renlania.jz.util.MyGlide
import kotlinx.android.synthetic.main.item_topic_class.view.*

class  TopicClassAdapter(var context: Context, var itemList: List<TopicList>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var selectClasslistener: SelectClassOnClickListener? = null

    // Position of the last tapped row, starting at 0. Colouring ignores it and reads isSelected
    // instead.
    var mcurrentindex = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_topic_class, parent, false)
        return MyViewHolder(v)
    }

    fun setListener(listener : SelectClassOnClickListener){
        selectClasslistener =listener
    }

    override fun onBindViewHolder(hodler: RecyclerView.ViewHolder, position: Int) {
        val list = itemList[position]
        MyGlide.showImage(this.context,hodler.itemView.iv_cover, list.picture)


        hodler.itemView.tv_class_name?.text = list.dynamicType

        // Both branches set a colour so that a recycled row does not keep yellow text from an
        // earlier item.
        if(list.isSelected){
            hodler.itemView.tv_class_name.setTextColor(this.context.resources.getColor(R.color.theme_yellow))
        }else{
            hodler.itemView.tv_class_name.setTextColor(Color.WHITE)
        }

        hodler.itemView.setOnClickListener {
            // The position is captured when the row is bound, so a tap reports that bound index.
            mcurrentindex = position
            if(selectClasslistener != null)
                selectClasslistener?.onClick( position)
        }

    }

    override fun getItemCount(): Int {
        return itemList.size
    }


   interface  SelectClassOnClickListener{
        fun onClick( pos: Int)
    }

}
