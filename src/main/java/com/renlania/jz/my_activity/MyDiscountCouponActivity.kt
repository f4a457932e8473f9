/*
 * Shows coupons in four tabs, each backed by a MyDiscountCouponFragment created with its tab
 * index. init styles the status bar and title bar, then initTabLayout fills the fragment list,
 * sets the ViewPager2 adapter and links the tabs through TabLayoutMediator. The tab titles, the
 * fragment list and the adapter's item count all use the same index, so they must stay the same
 * length.
 */
package com.renlania.jz.my_activity

import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.my_activity.fragment.MyDiscountCouponFragment
import com.renlania.jz.v1.ext.onClick
import kotlinx.android.synthetic.main.activity_discount_coupon.*

class MyDiscountCouponActivity : BaseActivity() {


    private val tabs = arrayOf("全部","待使用","已使用","已过期")
    private val myDiscountCouponFragments: MutableList<MyDiscountCouponFragment> = arrayListOf()
    override fun init() {

        setStatusModeColor(R.color.theme_black_weak, false)

        titleBarBlack.findViewById<TextView>(R.id.tv_title).text = "优惠券"

        titleBarBlack.findViewById<ImageView>(R.id.iv_back).onClick {
            finish()
        }

        initTabLayout()
    }
    
    private fun initTabLayout() {
        repeat(tabs.size){
            myDiscountCouponFragments.add(MyDiscountCouponFragment.newInstance(it))
        }

        view_pager.adapter = object : FragmentStateAdapter(this) {

            override fun createFragment(position: Int): Fragment {
                // Returns the fragment that was already built for this position instead of
                // creating a new one.
                return myDiscountCouponFragments[position]
            }

            override fun getItemCount(): Int {
                return myDiscountCouponFragments.size
            }
        }

        // Passing true turns on automatic refresh. attach must come after the adapter is set,
        // because the mediator reads the adapter when it attaches.
        TabLayoutMediator(tab_layout, view_pager, true,
            object : TabLayoutMediator.TabConfigurationStrategy{
                override fun onConfigureTab(tab: TabLayout.Tab, i: Int) {

                    tab.text = tabs[i]

                }
            }
        ).attach()
    }

    override fun getLayout(): Int {
        return R.layout.activity_discount_coupon
    }
}
