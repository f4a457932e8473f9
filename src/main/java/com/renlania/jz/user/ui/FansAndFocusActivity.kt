/*
 * Shows two FansAndFocusFragment pages, built with arguments 0 and 1 and labelled 粉丝 and 关注, in a
 * tab layout that stays in step with a ViewPager. The launch extra "type" picks the starting page:
 * 0 opens the first page and any other value opens the second. Tab taps move the pager, and pager
 * changes select the matching tab.
 */
package com.renlania.jz.user.ui

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.user.adpter.HomePageFragmentPagerAdapter
import com.renlania.jz.user.fragment.FansAndFocusFragment
import com.renlania.jz.util.UserShareUtil
import com.renlania.jz.v1.ext.onClick
import kotlinx.android.synthetic.main.activity_fans_and_focus.*

class FansAndFocusActivity : BaseActivity() {

    private val mFragments = ArrayList<Fragment>()
    private var mType = 0
    companion object{
        /**
         * type is stored as an Int extra and read back in init, where it defaults to 0.
         */
        fun launch(from:Activity, type: Int){
            with(Intent(from,FansAndFocusActivity::class.java)){
                putExtra("type",type)
                from.startActivity(this)
            }
        }
    }

    override fun init() {
        // The title shows the name of the user stored by UserShareUtil.
        tv_appbar.text =    UserShareUtil.getUser(this).name
        iv_back.onClick{finish()}

        mType  = intent.getIntExtra("type",0)


        mFragments.add(FansAndFocusFragment.newInstance(0))
        mFragments.add(FansAndFocusFragment.newInstance(1))

        // The tabs are added by hand and are not bound to the pager, so the two listeners below
        // keep them in step.
        tl_fans_and_focus.addTab(tl_fans_and_focus.newTab())
        tl_fans_and_focus.addTab(tl_fans_and_focus.newTab())

        tl_fans_and_focus.getTabAt(0)?.text = "粉丝"
        tl_fans_and_focus.getTabAt(1)?.text = "关注"

        vp_fans_and_focus.adapter = HomePageFragmentPagerAdapter(
            supportFragmentManager,
            mFragments
        )
        tl_fans_and_focus.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The !! throws if a null tab is delivered.
                vp_fans_and_focus.currentItem = tab?.position!!
            }
        })

        vp_fans_and_focus.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Selecting the tab that is already selected fires only the empty onTabReselected,
                // and moving the pager to its current item does nothing, so the two listeners do
                // not loop.
                tl_fans_and_focus.selectTab(tl_fans_and_focus.getTabAt(position))
            }

        })

        // Set after both listeners are attached, so the tab selection can follow the starting
        // page.
        if (mType == 0){
            vp_fans_and_focus.currentItem = 0
        }else{
            vp_fans_and_focus.currentItem = 1
        }


    }


    override fun getLayout(): Int {
        return R.layout.activity_fans_and_focus
    }
}
