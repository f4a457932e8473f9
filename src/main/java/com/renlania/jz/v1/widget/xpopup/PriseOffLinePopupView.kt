/*
 * A popup that lists store entries, showing each one's name and logo. onCreate gives the recycler
 * view a linear layout manager, spacing and an inline adapter over the list passed in. Tapping a
 * row passes that item to block and then dismisses the popup.
 */
package com.renlania.jz.v1.widget.xpopup

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.renlania.jz.R
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.util.MyGlide
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder
import com.renlania.jz.v1.base.adapter.OnItemClickListener
import com.renlania.jz.v1.base.adapter.SpaceItemDecoration
import com.renlania.jz.v1.entity.resp.PriseOffLineBeanItem
import com.renlania.jz.widget.MaxHeightRecyclerView
import com.lxj.xpopup.core.HorizontalAttachPopupView

class PriseOffLinePopupView(
    context: Context,
    val list:List<PriseOffLineBeanItem>,
    val block:(data:PriseOffLineBeanItem)->Unit
):HorizontalAttachPopupView(context){
    /**
     * The inflated body must contain the rlv_prise recycler view that onCreate looks up three
     * times.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.layout_layout_prise_off_line;
    }

    override fun onCreate() {
        findViewById<MaxHeightRecyclerView>(R.id.rlv_prise).let{
            it.layoutManager = LinearLayoutManager(context);
        }
        val dp6 = DisplayUtils.dp2px(context,6f);
        // The dp6 pixel value is given to all four spacing arguments, so each row gets the same
        // gap on every side.
        findViewById<MaxHeightRecyclerView>(R.id.rlv_prise).addItemDecoration(SpaceItemDecoration(1,dp6,dp6,dp6,dp6));
        findViewById<MaxHeightRecyclerView>(R.id.rlv_prise).let {
            val adapter = object :BaseAdapter<PriseOffLineBeanItem>(){
                override fun getLayoutId(): Int {
                    return R.layout.layout_prise_activity_item;
                }

                override fun onBindItemHolder(holder: BaseViewHolder, item: PriseOffLineBeanItem, position: Int) {
                    holder.itemView.findViewById<TextView>(R.id.tv_title).let {
                        it.text = item.storeName;
                    }
                    // The row image is loaded from storeLogo using the popup's context.
                    MyGlide.showImage(context,holder.itemView.findViewById<ImageView>(R.id.iv_advert),item.storeLogo);
                }

            }
            adapter.setData(list);
            adapter.setOnItemClickListener(object :OnItemClickListener<PriseOffLineBeanItem>{
                override fun onItemClick(view: View, item: PriseOffLineBeanItem, position: Int) {
                    // The callback runs before dismiss, so the caller gets the chosen item while
                    // the popup is still shown.
                    block.invoke(item);
                    dismiss();
                }
            })
            it.adapter = adapter;
        }
    }
}
