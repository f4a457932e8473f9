/*
 * Loads a list of topics over HTTP, shows them as a horizontal tab strip in rv_class, and shows
 * one FragmentTopic per topic in the R.id.fragment container, switching between them when a tab is
 * tapped. The calls run in order: getDynamicList, then on success showDynamTopicicList, which
 * calls showClass and then initFragment. setCurrentFragment depends on the fragments list and
 * mcurrentindex that initFragment sets up. Search text is not sent to the fragments directly; it
 * is posted on MBusHelper under TOPIC_SEARCH with the keyword in a Bundle.
 */
package com.renlania.jz.find_activity

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.bean.TopicList
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpSender.DynamicListSender
import com.renlania.jz.httpUtils.rxbus.MBusHelper
import com.renlania.jz.night_store_activity.adapter.TopicClassAdapter
import com.renlania.jz.night_store_activity.fragment.FragmentTopic
import com.renlania.jz.util.ActivityUtil
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.v1.ext.onClick
import kotlinx.android.synthetic.main.activity_topic_list.*

class TopicListActivity : BaseActivity() {

    // Index into fragments of the fragment now shown; initFragment resets it to 0 whenever the
    // list is rebuilt.
    var mcurrentindex: Int = 0
    var topicList: MutableList<TopicList>? = null
    // Matches topicList position for position, so tab i in the adapter switches to fragments[i].
    var fragments: MutableList<Fragment> = ArrayList()

    override fun getLayout(): Int {
        return R.layout.activity_topic_list
    }

    override fun init() {
        getDynamicList()

        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

                // Removing the pending message before re-sending restarts the 500 ms timer, so
                // typing "abc" quickly yields one search for "abc" after the last keystroke.
                taskHandler.removeMessages(1)
                taskHandler.sendEmptyMessageDelayed(1, 500)
            }

        })

        et_search.setOnKeyListener { _, keyCode, event ->

            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                // Enter searches at once on key up, without waiting for the debounce delay.
                search(et_search.text.toString())
                // 隐藏软键盘
                hideInput()
                // Returning true consumes Enter; every other key returns false and is handled
                // normally.
                return@setOnKeyListener true
            }
            false
        }

        iv_clear.onClick {
            // Clearing the text fires onTextChanged, so a search with an empty keyword is posted
            // after 500 ms.
            et_search.text.clear()
        }
    }

    protected fun hideInput() {
        val inputManager =
            this@TopicListActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // peekDecorView can return null before the window's decor exists, so the keyboard is
        // hidden only when a window token is available.
        val v = this@TopicListActivity.window.peekDecorView()
        if (null != v) {
            inputManager.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

    // Debounces search input: runs the search once typing pauses
    private val taskHandler = Handler(Handler.Callback {
        // Reads the current text when the message fires, not the text at the time it was
        // scheduled.
        search(et_search.text.toString())
        false
    })

    fun search(keyword: String) {

        val bundle = Bundle()
        // Subscribers to TOPIC_SEARCH read the keyword under the key "keywords".
        bundle.putString("keywords", keyword)
        MBusHelper.post(MBusHelper.TOPIC_SEARCH, bundle)
    }

    private fun initFragment() {
        // Old fragments are removed from the manager before the list is replaced, so reloading
        // does not leave stale fragments in the container.
        if (fragments.isNotEmpty()) {
            for (fragment in fragments) {
                removeFragment(fragment)
            }
        }
        fragments = ArrayList<Fragment>()
        topicList?.let {
            for (item in it) {
                fragments.add(FragmentTopic.newInstance(item))
            }
        }


        // Only the first fragment is added here; setCurrentFragment adds the others the first time
        // they are selected. commitAllowingStateLoss is used because this runs from a network
        // callback, possibly after the state is saved.
        if (fragments.isNotEmpty()) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment, fragments[0])
                .show(fragments[0])
                .commitAllowingStateLoss()
        }
        mcurrentindex = 0
        Log.e("==", "显示第一条数据")
    }

    fun removeFragment(fragment: Fragment?) {
        if (null != fragment) {
            // Any exception from the transaction is caught and printed, so one failed removal does
            // not stop initFragment's loop.
            try {
                supportFragmentManager.beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun showDynamTopicicList() {
        showClass()
        initFragment()
    }

    fun setCurrentFragment(position: Int) {
        //如果点击的是当前
        if (mcurrentindex == position) {
            return
        }
        //得到FragmentManager
        val transaction = supportFragmentManager.beginTransaction()
        //先隐藏当前的
        transaction.hide(
            fragments.get(mcurrentindex)
        )

        //新的布局没有添加过，当然是add
        if (!fragments.get(position).isAdded) {
            // For example, tapping tab 2 first hides fragment 0 and adds fragment 2; tapping tab 0
            // later only shows it again. Switched-away fragments stay added and hidden rather than
            // destroyed.
            transaction.add(
                R.id.fragment, fragments.get(position)
            )
        }

        //显示标签位置的布局
        transaction.show(fragments.get(position)).commit()

        //修改当前标签
        mcurrentindex = position
    }

    private fun showClass() {
        if (null != topicList && !topicList.isNullOrEmpty()) {
            val storeGoodsClassAdapter =
                TopicClassAdapter(this@TopicListActivity, topicList!!)
            storeGoodsClassAdapter.setListener(object :
                TopicClassAdapter.SelectClassOnClickListener {
                // Clears every flag and then sets one, so exactly one tab is marked selected
                // before the fragment is switched.
                override fun onClick(position: Int) {
                    for (item in topicList!!) {
                        item.isSelected = false
                    }
                    topicList!![position].isSelected = true
                    storeGoodsClassAdapter.notifyDataSetChanged()
                    setCurrentFragment(position)
                }

            })
            val mRvClassLayoutManager =
                LinearLayoutManager(this@TopicListActivity)
            mRvClassLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            rv_class.layoutManager = mRvClassLayoutManager
            rv_class.adapter = storeGoodsClassAdapter
            rv_class.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val childAdapterPosition = parent.getChildAdapterPosition(view)
                    // Every tab gets a 12 dp left gap, and the last tab also gets 12 dp on the
                    // right, so both ends of the strip have the same margin.
                    outRect.left =
                        DisplayUtils.dp2px(activity, 12f)
                    if (childAdapterPosition == storeGoodsClassAdapter.itemCount - 1)
                        outRect.right =
                            DisplayUtils.dp2px(activity, 12f)
                }
            })
        }
    }

    private fun getDynamicList() {
        DynamicListSender().post(activity, object :
            BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any) {
                super.onSuccess(content)
                // The response is cast to the topic list and asserted non-null before use.
                topicList = (content as MutableList<TopicList>?)!!
                // Pre-selects the first tab to match fragment 0, which initFragment shows.
                topicList?.firstOrNull()?.isSelected = true
                showDynamTopicicList()
            }

            // On failure this only delegates to the base listener, so topicList and the UI keep
            // their previous state.
            override fun onFailure(error: String) {
                super.onFailure(error)
            }

        })
    }


    companion object {

        /**
         * Passed as the last argument to ActivityUtil.next when launching this screen.
         */
        val CODE_TOPIC = 1
        fun launch(context: Activity) {
            ActivityUtil.next(
                context,
                TopicListActivity::class.java, null,
                CODE_TOPIC
            )
        }
    }

    // The View parameter fits the signature of a layout click handler, and the call forwards to
    // the base back().
    fun back(v: View) {
        back()
    }
}
