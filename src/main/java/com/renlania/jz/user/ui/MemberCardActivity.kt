/*
 * Hosts a two-tab member-card screen in which a ViewPager2 pages between two MemberCardFragment
 * instances built for the same store id, and a TabLayoutMediator names each tab from mTitle.
 * Callers open it through launch with a Bundle whose "storeId" extra picks the store and whose
 * "type" extra picks the tab shown first.
 */
package com.renlania.jz.user.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.user.fragment.MemberCardFragment
import com.renlania.jz.v1.ext.onClick

class MemberCardActivity : BaseActivity() {
    /**
     * Filled once in init, and a fragment's position in this list is the page index that the
     * adapter and the tab titles share.
     */
    private val mFragments = ArrayList<MemberCardFragment>()
    /**
     * Tab labels are looked up by page position, so this array needs as many entries as
     * mFragments.
     */
    private val mTitle = arrayOf("购买会员卡", "我的会员卡")
    companion object {
        @JvmStatic
        fun launch(activity: Activity, bundle: Bundle) {
            val intent = Intent(activity, MemberCardActivity::class.java)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_member_card
    }

    override fun init() {
        findViewById<ImageView>(R.id.my_club_card_return_iv)
            .onClick {
                finish()
            }
        val storeId = intent.getStringExtra("storeId")
        // A missing storeId extra becomes an empty string, and the first argument given to each
        // fragment equals its page position.
        mFragments.add(MemberCardFragment.newInstance(0, storeId ?: ""))
        mFragments.add(MemberCardFragment.newInstance(1, storeId ?: ""))
        findViewById<ViewPager2>(R.id.vp_member).adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return mFragments.size
            }

            override fun createFragment(position: Int): Fragment {
                return mFragments[position]
            }
        }
        TabLayoutMediator(findViewById(R.id.tl_member),findViewById(R.id.vp_member), object :TabLayoutMediator.TabConfigurationStrategy{
            override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                tab.text = mTitle[position]
            }

        }).attach()

        // Without a "type" extra the pager opens on page 0, and it switches pages without a scroll
        // animation.
        val type = intent.getIntExtra("type",0)
        findViewById<ViewPager2>(R.id.vp_member).setCurrentItem(type, false)
    }
}
