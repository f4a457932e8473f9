/*
 * Shows a paged list of group orders, each row with store and seat, capacity, a highlighted
 * participant count, a live countdown to the item's end time, a horizontal strip of participant
 * avatars and the store logo. Data comes in through setDatas (replace) or addDatas (append); both
 * cancel every running timer first and update isLoadComplement from the page numbers. Each holder
 * keeps at most one CountDownTimer, cancelled before a new one starts on rebind, and every started
 * timer is also recorded in countDownMap so cancelAllTimers can stop them together. The banner
 * header relies on getHeader having inflated itemHeaderView before initHeaderView's request
 * succeeds or any start, stop or destroy call runs.
 */
package com.renlania.jz.night_store_activity.adapter

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renlania.jz.R
import com.renlania.jz.bean.AACollageItem
import com.renlania.jz.bean.AACollageList
import com.renlania.jz.bean.ActBannerList
import com.renlania.jz.httpUtils.httpSender.AACollageListSender
import com.renlania.jz.httpUtils.httpSender.ActiveBannerSender
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.im.IMManager
import com.renlania.jz.night_store_activity.KtvRoomDetailActivity
import com.renlania.jz.night_store_activity.ReservationTableActivity
import com.renlania.jz.tabmanagersolution.BaseTabRecycleAdapter
import com.renlania.jz.tabmanagersolution.MyViewHolder
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.util.MyGlide
import com.renlania.jz.util.UserShareUtil
import com.renlania.jz.util.Utils
import com.renlania.jz.v1.base.adapter.SpaceItemDecoration
import com.renlania.jz.v1.utils.TextMatchUtil
import com.renlania.jz.v1.utils.TimeFormatUtil
import com.shehuan.niv.NiceImageView
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.indicator.CircleIndicator

import io.rong.imlib.model.Conversation

class CollageListAdapter(context: Context) : BaseTabRecycleAdapter(context, null) {

    /**
     * Rows shown by the list; setDatas swaps in a new list, addDatas appends to the current one.
     */
    var mListItems: MutableList<AACollageItem> = mutableListOf()
    /**
     * Keyed by the hashCode of the countdown TextView, so rebinding a recycled row overwrites that
     * row's entry instead of adding another.
     */
    val countDownMap = SparseArray<CountDownTimer?>()
    var mContext = context
    private val total = 65535
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_collage_list_item, parent, false)
        val viewHolder = CollageViewHolder(itemView)
        return viewHolder
    }
    /**
     * Cancels every recorded timer but leaves the entries in the map.
     */
    fun cancelAllTimers() {
        if (countDownMap == null) {
            return
        }
        var size = countDownMap.size()
        for (i in 0 until size) {
            val countDownTimer = countDownMap.get(countDownMap.keyAt(i))
            countDownTimer?.cancel()
        }
    }
    /**
     * time is in milliseconds and is shown as hours, minutes and seconds.
     */
    private fun showCountDown(tv: TextView, time: Long) {
        tv.text = TimeFormatUtil.countDownTimeHMS(time)
    }
    class CollageViewHolder(view: View): MyViewHolder(view) {
        var countDownTimer: CountDownTimer? = null
    }
    /**
     * Cancelling the holder's previous timer first stops a recycled row from having two timers
     * writing into the same TextView.
     */
    private fun setCountDown(sourceViewHolder: CollageViewHolder, tv: TextView, time: Long) {
        if (sourceViewHolder.countDownTimer != null) {
            try {
                sourceViewHolder.countDownTimer?.cancel()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (time > 0) {
            // Ticks every 1000 ms; with time = 5500 the text counts down about once a second, and
            // onFinish shows zero.
            sourceViewHolder.countDownTimer = object : CountDownTimer(time, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    showCountDown(tv, millisUntilFinished)
                }

                override fun onFinish() {
                    showCountDown(tv, 0)
                }
            }
            sourceViewHolder.countDownTimer?.start()
            // Recorded so cancelAllTimers can reach timers of rows no longer bound.
            countDownMap.put(tv.hashCode(), sourceViewHolder.countDownTimer)
        } else {
            // For time at or below zero no timer starts; the holder's old timer, already
            // cancelled, stays in its field.
            tv.text = "00:00:00";
        }
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: AACollageItem = mListItems[position]
        holder.itemView.findViewById<TextView>(R.id.tv_room_name).text = "${item.storeName}（${item.seatCode}）"
        holder.itemView.findViewById<TextView>(R.id.tv_accommodate).text = "(可容纳${item.seatCapacity}人)"
        val msg = "当前${item.number}人参与拼单"
        // The count's own text is passed as the part of msg to color #FFC100.
        holder.itemView.findViewById<TextView>(R.id.tv_aa_num).text = TextMatchUtil.matcherSearchText(Color.parseColor("#FFC100"), msg,
            item.number.toString()
        )
        // Measured at bind time: an endTime 60000 ms from now gives a one-minute countdown, and an
        // endTime already past gives a negative value and a fixed zero display.
        var joinTime = item.endTime - System.currentTimeMillis()

        //显示倒计时
        val collageViewHolder: CollageViewHolder = holder as CollageViewHolder
        setCountDown(collageViewHolder, holder.itemView.findViewById<TextView>(R.id.tv_count_down),
            joinTime
        )

        holder.itemView.setOnClickListener {
            // Members of the group go straight to its group conversation; others are sent to a
            // join screen.
            if (item.userIds.contains(UserShareUtil.getUser(it.context).id)) {
                IMManager.getInstance()
                    ?.startConversation(it.context, Conversation.ConversationType.GROUP,
                        item.roomNo, item.roomName
                    )
            } else {
                // storeLocation 3 opens the room detail screen, which takes no seat code; every
                // other value opens the table reservation screen.
                if(item.storeLocation != 3) {
                    baseActivity.let { activity ->
                        ReservationTableActivity.launchJoinAA(
                            activity, item.storeId, item.seatCode,
                            item.roomNo, item.presetDate
                        )
                    }
                }else {
                    baseActivity.let { activity ->
                        KtvRoomDetailActivity.launchJoinAA(activity, item.storeId, item.roomNo,
                            item.presetDate)
                    }
                }
            }
        }
        // A new layout manager and avatar adapter are built on every bind, so a recycled row
        // always shows the current item's avatars.
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL

        var adapter = CollagePeopleAdapter(mContext, Utils.split(item.headPortrait))
        val rlvList = holder.itemView.findViewById<RecyclerView>(R.id.rlv_list)
        rlvList.adapter = adapter
        rlvList.layoutManager = layoutManager
        // The decoration is added only once per RecyclerView; without this check each rebind of a
        // recycled row would add more spacing.
        if (rlvList.itemDecorationCount == 0) {
            var px = DisplayUtils.dp2px(holder.itemView.context,  10f)
            rlvList.addItemDecoration(
                SpaceItemDecoration(
                    2,
                    px,
                    px, 0, 0
                )
            )
        }
        MyGlide.showImage(mContext,  holder.itemView.findViewById<NiceImageView>(R.id.iv_room,
        ), item.storeLogo)
    }

    override fun getItemCount(): Int {
        return mListItems.size
    }
    override fun getHttpSender(): BaseSender<*> {
        return AACollageListSender()
    }

    /**
     * Timers are cancelled before appending; visible rows get fresh timers when they are bound
     * again.
     */
    override fun addDatas(obj: Any?) {
        cancelAllTimers()
        if (obj is AACollageList) {
            if (obj.list != null)
                mListItems.addAll(obj.list)
            // For example page 3 of 3 sets this to true, marking the last page.
            isLoadComplement = obj.pageNo >= obj.totalPage
        }
    }

    /**
     * Assigning a fresh ArrayList drops all earlier rows before the new page is added.
     */
    override fun setDatas(obj: Any) {
        cancelAllTimers()
        if (obj is AACollageList) {
            mListItems = ArrayList()
            if (obj.list != null)
                mListItems.addAll(obj.list)
            isLoadComplement = obj.pageNo >= obj.totalPage
        }
    }
    /**
     * Stays true until the first page of data arrives.
     */
    private var isLoadComplement = true
    override fun isLoadComplement(): Boolean {
        return isLoadComplement
    }

    override fun getTotal(): Int {
        return total
    }

    var itemHeaderView: View? = null
    /**
     * Caches the inflated banner layout in itemHeaderView, which the banner methods below
     * dereference with !!; the return value is null.
     */
    override fun getHeader(): View? {
        itemHeaderView =
            LayoutInflater.from(mContext).inflate(R.layout.header_act_banner, null, false)
        return null
    }
    /**
     * Throws if getHeader has not run, because itemHeaderView is dereferenced with !!.
     */
    fun startBanner() {
        if (itemHeaderView!!.findViewById<Banner<*, *>>(R.id.banner) != null) {
            var banner = itemHeaderView!!.findViewById<Banner<*, *>>(R.id.banner)
            banner.start()
        }
    }

    fun stopBanner() {
        if (itemHeaderView!!.findViewById<Banner<*, *>>(R.id.banner) != null) {
            var banner = itemHeaderView!!.findViewById<Banner<*, *>>(R.id.banner)
            banner.stop()
        }
    }
    fun destroyBanner() {
        if (itemHeaderView!!.findViewById<Banner<*, *>>(R.id.banner) != null) {
            //顶部活动banner
            var banner = itemHeaderView!!.findViewById<Banner<*, *>>(R.id.banner)
            banner.destroy()
        }
    }

    /**
     * Sets the image adapter, a click listener with an empty body and a circle indicator built
     * from mHoldContext, then starts scrolling.
     */
    private fun showBanner(bannerLists: List<ActBannerList>) {
        var banner = itemHeaderView!!.findViewById<Banner<Any, BannerAdapter<Any, *>>>(R.id.banner)
        banner?.setAdapter(BannerImageAdapter(mContext, bannerLists) as BannerAdapter<Any, *>)
        itemHeaderView!!.findViewById<Banner<Any, BannerAdapter<Any, *>>>(R.id.banner)!!.setOnBannerListener { data, position ->
        }.setIndicator(CircleIndicator(mHoldContext))
        startBanner()
    }

    /**
     * After the base setup, requests banner data; on success the content is cast to a list of
     * ActBannerList and shown, and a failure only reaches the base handler.
     */
    override fun initHeaderView() {
        super.initHeaderView()
        //获取banner的数据
        ActiveBannerSender().post(mContext, object: BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any) {
                super.onSuccess(content)
                showBanner(content as List<ActBannerList>)
            }

            override fun onFailure(error: String) {
                super.onFailure(error)
            }
        })
    }

}
