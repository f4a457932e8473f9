/*
 * Hosts Rong IMKit's SubConversationListFragment inside the rong_content container, with the
 * fragment's list adapter replaced by SubConversationListAdapterEx.
 */
package com.renlania.jz.im.ui

import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.im.adapter.SubConversationListAdapterEx

import io.rong.imkit.RongContext
import io.rong.imkit.fragment.SubConversationListFragment

class SubConversationListActivity: BaseActivity() {
    override fun init() {
        val subConversationListFragment = SubConversationListFragment()
        // The adapter is set before the fragment is added, so it is in place when the fragment is
        // attached.
        subConversationListFragment.setAdapter(SubConversationListAdapterEx(RongContext.getInstance()))
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.rong_content, subConversationListFragment)
        transaction.commit()

        val intent = intent
        // The fragment is already committed, so this early return does not affect what is shown.
        if (intent.data == null) {
            return
        }

        val type = intent.data!!.getQueryParameter("type")
            ?: return
    }

    override fun getLayout(): Int {
        return R.layout.activity_sub_conversation_list
    }
}
