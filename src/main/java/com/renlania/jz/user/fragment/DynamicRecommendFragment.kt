/*
 * Shows a search icon above a row of topic tabs, each backed by one page of recommended posts in a
 * ViewPager2. init wires the search click and requests the topic list; on success the topics are
 * appended to mTabs and initTab builds one sub page per topic in the same order, so index i in
 * mTabs, mFragments, the pager and the tab strip all refer to the same topic. A TabLayoutMediator
 * names the tabs, and a selection listener swaps an inflated custom view onto the selected tab.
 * Refresh messages reload only the visible page, while change events are passed on to the pages.
 */
package com.renlania.jz.user.fragment

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.renlania.jz.R
import com.renlania.jz.base.BaseFragment
import com.renlania.jz.user.ui.SearchDynamicActivity
import com.renlania.jz.v1.entity.resp.DynamicRecommendTopicBean
import com.renlania.jz.v1.entity.resp.DynamicRecommendTopicBeanItem
import com.renlania.jz.v1.event.BaseEvent
import com.renlania.jz.v1.event.DynamicChangeEvent
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.net.HttpUtils
import com.renlania.jz.v1.net.OnResponseListener

import org.greenrobot.eventbus.Subscribe

class DynamicRecommendFragment : BaseFragment() {
    companion object {
        fun newInstance(): DynamicRecommendFragment {
         return DynamicRecommendFragment()
        }
    }
    /**
     * Topics from the server in tab order; each index matches the same index in mFragments.
     */
    val mTabs = arrayListOf<DynamicRecommendTopicBeanItem>()
    /**
     * One page per topic, built in initTab in mTabs order; the pager adapter hands out these same
     * instances rather than creating new ones.
     */
    val mFragments = arrayListOf<DynamicRecommendSubFragment>()
    override fun getLayout(): Int {
        return R.layout.fragment_dynamic_recommend
    }

    /**
     * Tabs and pages only appear once the topic request succeeds.
     */
    override fun init() {
        view?.findViewById<ImageView>(R.id.iv_search)?.onClick {
            SearchDynamicActivity.launch(mActivity)
        }
        getData()
    }

    fun getData() {
        // A null result leaves the screen without tabs; an error only shows a toast.
        HttpUtils.getDynamicRecommendTopic(object : OnResponseListener<DynamicRecommendTopicBean> {
            override fun onSuccess(data: DynamicRecommendTopicBean?, msg: String) {
                if (data != null) {
                    mTabs.addAll(data)
                    initTab()
                }
            }

            override fun onError(error: String) {
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show()
            }

        })
    }

    fun initTab() {
        // Keeps every topic page alive off screen, so swiping back does not rebuild its list.
        // ViewPager2 rejects a limit below 1, so zero topics still gives 1, and five topics give
        // 5.
        view?.findViewById<ViewPager2>(R.id.vp_recommend)?.offscreenPageLimit = mTabs.size.coerceAtLeast(1)
        mTabs.forEach {
            mFragments.add(DynamicRecommendSubFragment.newInstance(it.id))
        }
        // The pages are hosted by mActivity, which must be a FragmentActivity for the cast to
        // hold.
        view?.findViewById<ViewPager2>(R.id.vp_recommend)?.adapter = object : FragmentStateAdapter(mActivity as FragmentActivity) {
            override fun getItemCount(): Int {
                return mFragments.size
            }

            override fun createFragment(position: Int): Fragment {
                return mFragments[position]

            }

        }
        // The third argument is false, so tabs are built once from the current adapter and are not
        // rebuilt later; each tab's title is dynamicType at the same index.
        view?.findViewById<TabLayout>(R.id.tab_layout)?.let {
            TabLayoutMediator(
                it, view?.findViewById<ViewPager2>(R.id.vp_recommend)!!,
                false, object : TabLayoutMediator.TabConfigurationStrategy {
                    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                        tab.text = mTabs[position].dynamicType
                    }

                }).attach()
        }
        view?.findViewById<TabLayout>(R.id.tab_layout)?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Inflated without a parent, then shown as the selected tab's custom view;
                // unselecting clears it so the tab falls back to its plain text.
                val tabView: TextView =
                    LayoutInflater.from(mContext).inflate(R.layout.tab_item_dynamic_recommend, null) as TextView
                tabView.text = tab!!.text
                tab.customView = tabView
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView = null
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
        //设置第一个选中
        if (mTabs.isNotEmpty()) {
            // The listener was added after attach had already selected tab 0, so onTabSelected
            // never ran for it and its custom view is set here by hand; with no topics there is no
            // tab 0.
            val tabView: TextView =
                LayoutInflater.from(mContext).inflate(R.layout.tab_item_dynamic_recommend, null) as TextView
            tabView.text = mTabs[0].dynamicType
            view?.findViewById<TabLayout>(R.id.tab_layout)?.getTabAt(0)?.customView = tabView
        }

    }

    override fun handleMessageEvent(type: Int) {
        if (type == BaseEvent.REFRESH_DYNAMIC) {
            // getOrNull yields null when no pages exist yet, so nothing is reloaded.
            mFragments.getOrNull(view?.findViewById<ViewPager2>(R.id.vp_recommend)!!.currentItem)?.update()
        }
    }

    @Subscribe
    fun onDynamicChange(event: DynamicChangeEvent) {
        // Every page except the current pager item always gets the event; the current page gets it
        // unless fromType is 3. With three pages, current item 1 and fromType 3, only pages 0 and
        // 2 are updated.
        for (i in 0 until mFragments.size) {
            if (i != view?.findViewById<ViewPager2>(R.id.vp_recommend)?.currentItem) {
                mFragments[i].onDynamicChange(event)
                continue
            }
            else{
                if(event.fromType == 3){
                    continue
                }else{
                    mFragments[i].onDynamicChange(event)
                }
            }

        }
    }

}
