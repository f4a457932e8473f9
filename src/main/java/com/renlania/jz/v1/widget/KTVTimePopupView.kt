/*
 * Centered popup that shows room time slots in a two-column grid; tapping one marks it selected,
 * passes its field value to block and closes the popup. The selection is kept on the items
 * themselves through isSelected, where 1 means selected, and the bind step colours those items
 * yellow. setPositionSelect must run before getSelectFiled, because getSelectFiled reads back
 * whichever item setPositionSelect flagged.
 */
package com.renlania.jz.v1.widget

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renlania.jz.R
import com.renlania.jz.bean.RoomTimeSceneItem
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder
import com.renlania.jz.v1.base.adapter.OnItemClickListener
import com.renlania.jz.v1.ext.onClick
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import kotlinx.android.synthetic.main.layout_ktv_time_popupview.view.*

class KTVTimePopupView(context: Context, private val ktvTimeItems:List<RoomTimeSceneItem>, val block: (Int) -> Unit) :
    CenterPopupView(context) {
    override fun onCreate() {
        initView()
    }

    private fun initView() {
        rlv_time.layoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL,false)
        val adapter = KTVTimeAdapter()
        rlv_time.adapter = adapter
        val padding = DisplayUtils.dp2px(context, 12F)
        // The spacing is 12 dp converted to pixels for the current screen density and used as the
        // grid's item spacing.
        rlv_time.addItemDecoration(GridSpacingItemDecoration(2, padding,false))
        adapter.setData(ktvTimeItems)
        adapter.setOnItemClickListener(object :OnItemClickListener<RoomTimeSceneItem>{
            override fun onItemClick(view: View, item: RoomTimeSceneItem, position: Int) {
                // Example: with items whose fields are 3 and 7, tapping position 1 sets the first
                // to 0 and the second to 1, and block receives 7.
                adapter.setPositionSelect(position)
                block.invoke(adapter.getSelectFiled())
                dismiss()
            }

        })
        iv_close.onClick {
            dismiss()
        }
    }

    override fun getMaxWidth(): Int {
        // Caps the popup at 85% of the window width, truncated, so 1080 px gives 918.
        return (XPopupUtils.getWindowWidth(context) *.85f).toInt()
    }


    override fun getImplLayoutId(): Int {
        return R.layout.layout_ktv_time_popupview
    }

    inner class KTVTimeAdapter:BaseAdapter<RoomTimeSceneItem>(){
        override fun onBindItemHolder(
            holder: BaseViewHolder,
            item: RoomTimeSceneItem,
            position: Int
        ) {
            holder.itemView.findViewById<TextView>(R.id.tv_title).text = item.name
            holder.itemView.findViewById<TextView>(R.id.tv_describe).text = item.timeSlot
            // Items already flagged 1 when the popup opens also show highlighted, since the colour
            // comes straight from the item state.
            holder.itemView.findViewById<TextView>(R.id.tv_title).setTextColor(if (item.isSelected == 1) Color.parseColor("#FACE15") else Color.parseColor("#FFFFFF") )
            holder.itemView.findViewById<TextView>(R.id.tv_describe).setTextColor(if (item.isSelected == 1) Color.parseColor("#FACE15") else Color.parseColor("#FFFFFF") )
        }

        fun setPositionSelect(position: Int) {
            // Rewrites the flag on every item so at most one stays at 1, then rebinds all rows to
            // repaint their colours.
            dataList.forEachIndexed { index, item ->
                if (position == index){
                    item.isSelected = 1
                }else {
                    item.isSelected = 0
                }
            }
            notifyDataSetChanged()
        }

        override fun getLayoutId(): Int {
            return R.layout.layout_ktv_time_item
        }

        fun getSelectFiled():Int{
            // Returns the first flagged item's field, or 0 when none is flagged, so a field of 0
            // and no selection both give 0.
            dataList.forEach {
                if (it.isSelected == 1){
                    return it.field
                }
            }
            return 0
        }
    }
}
