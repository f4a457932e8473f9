/*
 * Lists the topics from a parcelled TopicList and narrows them by the keyword sent in TOPIC_SEARCH
 * bus events. newInstance puts the TopicList into the arguments, and init reads it back. init must
 * create the adapter before getData, because getData writes the filtered list into the adapter.
 * Each search builds a new list and hands it to the adapter.
 */
package com.renlania.jz.night_store_activity.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renlania.jz.R
import com.renlania.jz.base.BaseFragment
import com.renlania.jz.bean.Topic
import com.renlania.jz.bean.TopicList
import com.renlania.jz.httpUtils.rxbus.MBusHelper
import com.renlania.jz.night_store_activity.adapter.TopicListAdapter
import com.renlania.jz.tabmanagersolution.RecycleViewDivider
import com.renlania.jz.util.DisplayUtils

class FragmentTopic : BaseFragment() {
    var topicList: TopicList? = null
    var adapter: TopicListAdapter? = null
    var itemList: MutableList<Topic> = ArrayList()
    var keywords: String? = null

    override fun init() {
        val bundle = arguments
        // Needs the arguments from newInstance; without them the non-null assertion throws.
        topicList = bundle!!.getParcelable("topicList")
        adapter = TopicListAdapter(context!!, itemList)
        getData()
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = adapter
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rv).layoutManager = linearLayoutManager
        // Adds a 1dp divider between rows, with dp converted to pixels for this screen.
        requireView().findViewById<RecyclerView>(R.id.rv).addItemDecoration(
            RecycleViewDivider(
                mActivity,
                LinearLayout.HORIZONTAL,
                DisplayUtils.dp2px(mContext, 1f),
                Color.parseColor("#FF202027")
            )
        )
    }

    fun getData() {
        // A new list is made each time, so the adapter gets a fresh reference and never shares a
        // list being refilled.
        itemList = ArrayList()
        // keep only topics whose subject contains the keywords, ignoring case
        for (topic in topicList!!.list) {
            // A topic is kept whenever its subject or the keywords are empty. Otherwise it must
            // contain them: with keywords "ab", subject "xAbY" is kept and "xyz" is dropped.
            if (!TextUtils.isEmpty(topic.subject) && !TextUtils.isEmpty(keywords)) {
                if (topic.subject.contains(keywords!!, true)) {
                    itemList.add(topic)
                }
            } else {
                itemList.add(topic)
            }
        }
        adapter!!.itemList = itemList
        adapter!!.notifyDataSetChanged()
    }

    override fun onRxCall(code: Int, o: Bundle?) {
        super.onRxCall(code, o)
        if (code == MBusHelper.TOPIC_SEARCH) {
            val bundle = o
            // A null bundle or a missing key leaves keywords null, which shows all topics again.
            keywords = bundle?.getString("keywords")
            getData()
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_topic
    }

    companion object {
        fun newInstance(topicList: TopicList): FragmentTopic {
            val bundle = Bundle()
            bundle.putParcelable("topicList", topicList)
            val fragmentTopic = FragmentTopic()
            fragmentTopic.arguments = bundle
            return fragmentTopic
        }
    }
}
