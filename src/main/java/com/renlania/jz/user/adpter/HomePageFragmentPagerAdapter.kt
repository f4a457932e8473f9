/*
 * Serves a fixed list of pre-built fragments, one page per entry.
 */
package com.renlania.jz.user.adpter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import java.util.ArrayList

class HomePageFragmentPagerAdapter(fragmentManager: FragmentManager, private val fragments:ArrayList<out Fragment> ) : FragmentPagerAdapter(fragmentManager,
    BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var currentPosition=-1

    /**
     * Returns the existing instance, so positions must match the list's order.
     */
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }


}
