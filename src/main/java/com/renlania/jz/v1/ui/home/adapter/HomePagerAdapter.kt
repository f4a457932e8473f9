/*
 * Gives ViewPager2 the fragments passed in, in list order. The page count is the list size, and
 * createFragment returns the instance already at that index instead of making a new one.
 */
package com.renlania.jz.v1.ui.home.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * 首页 ViewPager2 的页面：按顺序显示传入的 fragment
 */
class HomePagerAdapter(activity: FragmentActivity, private val fragments: List<Fragment>) :
    FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
