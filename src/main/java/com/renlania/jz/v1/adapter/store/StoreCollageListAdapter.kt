/*
 * Binds each group-order item into a list row showing its brand label, room and seat, capacity,
 * split-type text, highlighted participant count, a live countdown to endTime, a horizontal strip
 * of participant portraits and the store logo. Countdowns are CountDownTimer objects kept in a
 * SparseArray keyed by the hash code of the row's countdown TextView. When a recycled row is
 * rebound, the timer already writing into that view is cancelled before a new one is started for
 * the new item. That cancel has to happen before setCountDownTimer is called.
 */
package com.renlania.jz.v1.adapter.store

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.CountDownTimer
import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renlania.jz.R
import com.renlania.jz.bean.AACollageItem
import com.renlania.jz.night_store_activity.adapter.CollagePeopleAdapter
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.util.MyGlide
import com.renlania.jz.util.Utils
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder
import com.renlania.jz.v1.base.adapter.SpaceItemDecoration
import com.renlania.jz.v1.utils.TextMatchUtil
import com.renlania.jz.v1.utils.TimeFormatUtil
import kotlinx.android.synthetic.main.layout_collage_list_item.view.*

/**
 *  店铺拼单列表
 */
class StoreCollageListAdapter : BaseAdapter<AACollageItem>(){
    // One running timer per countdown TextView, keyed by that view's hashCode(), so a rebind can
    // find and stop the timer of the view it is reusing.
    private val countDownCounters = SparseArray<CountDownTimer>()

    @SuppressLint("SetTextI18n")
    override fun onBindItemHolder(holder: BaseViewHolder, item: AACollageItem, position: Int) {
        val context = holder.itemView.context
        // Any isBrand above 0 shows the label. Zero or a negative value hides it with INVISIBLE,
        // so the space it takes in the layout is kept.
        holder.itemView.iv_store_label.visibility = if(item.isBrand > 0) View.VISIBLE else View.INVISIBLE
        // isBrand values 1 to 4 pick their own drawable, and any other value falls back to the
        // first one.
        holder.itemView.iv_store_label.setImageResource (
            when(item.isBrand){
               1 -> R.drawable.ic_store_label_01
               2 -> R.drawable.ic_store_label_02
               3 -> R.drawable.ic_store_label_03
               4 -> R.drawable.ic_store_label_04
                else -> R.drawable.ic_store_label_01
            }
        )
        holder.itemView.tv_room_name.text = item.storeName + "「${item.seatCode}」"
        holder.itemView.tv_accommodate.text = "可容纳${item.seatCapacity}人"
        // collageType 1 to 3 each get their own text, and every other value, 0 included, gets the
        // default even-split text.
        holder.itemView.tv_aa_type.text = when(item.collageType){
            1 -> "我请客"
            2 -> "男A女免"
            3 -> "女A男免"
            else -> "AA均摊"
        }
        // Passes the participant count's own text as the part to match, so with number 5 the "5"
        // inside the sentence is the part coloured.
        holder.itemView.tv_aa_num.text = TextMatchUtil.matcherSearchText(Color.parseColor("#FFC100"), "当前${item.number}人参与拼单", item.number.toString())
        if(item.endTime > System.currentTimeMillis()){

        }else{

        }
        // Without this cancel, a recycled view would keep the previous item's timer, and two
        // timers would overwrite the same TextView every second.
        countDownCounters[holder.itemView.tv_count_down.hashCode()]?.cancel()
        setCountDownTimer(holder, item, position)

        // A new people adapter is built on every bind from the split portrait string.
        val portraitList = Utils.split(item.headPortrait)
        holder.itemView.rlv_list.adapter = CollagePeopleAdapter(context, portraitList)
        holder.itemView.rlv_list.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // The decoration is added only on the first bind of this view, because adding it on each
        // rebind would stack the 12dp spacing.
        if (holder.itemView.rlv_list.itemDecorationCount == 0) {
            val space = DisplayUtils.dp2px(holder.itemView.context, 12f)
            holder.itemView.rlv_list.addItemDecoration(SpaceItemDecoration(0, 0, space, 0, 0))
        }

        MyGlide.showImage(holder.itemView.context, holder.itemView.iv_room, item.storeLogo)
    }

    private fun setCountDownTimer(holder: BaseViewHolder, item: AACollageItem, position: Int) {
        // This is the time left in milliseconds. For example, an endTime 60,000 ms ahead gives a
        // timer that ticks about every 1000 ms for roughly 60 ticks.
        val endTimeMillis = item.endTime - System.currentTimeMillis()
       if(endTimeMillis > 0) {
           // The callbacks write into the captured holder's view, so they follow whatever item
           // that view shows until they are cancelled.
           val counter: CountDownTimer = object : CountDownTimer(endTimeMillis, 1000) {
               @SuppressLint("SetTextI18n")
               override fun onTick(millisUntilFinished: Long) {
                   holder.itemView.tv_count_down.text = TimeFormatUtil.countDownTimeHMS(millisUntilFinished).toString()
               }

               @SuppressLint("SetTextI18n")
               override fun onFinish() {
                   holder.itemView.tv_count_down.text = "00:00:00"
               }
           }.start()
           // put replaces any earlier entry under the same key, which is why the old timer must
           // already be cancelled by this point.
           countDownCounters.put(holder.itemView.tv_count_down.hashCode(), counter)
       }else{
           // When the end time has already passed, zeros are shown and no timer is created.
           holder.itemView.tv_count_down.text = "00:00:00"
       }
    }

    override fun getLayoutId(): Int {
      return R.layout.layout_collage_list_item
    }
}
