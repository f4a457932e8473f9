/*
 * Shows one list of recommended users followed by the user's fans, filled by two independent
 * requests that init starts through getData. The success and failure callbacks of both requests
 * all call combineData, which counts completions in mGetDataIndex and rebuilds mData only on the
 * second one, so both responses reach the screen in a single refresh. Tapping a row's follow
 * action calls onFansOperate, which posts an AttentionSender and flips that row's isFocus flag
 * once the request succeeds.
 */
package com.renlania.jz.im.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.httpUtils.httpSender.AttentionSender
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.im.adapter.FansAdapter
import com.renlania.jz.im.adapter.OnFansOperateListener
import com.renlania.jz.im.entity.CombineEntity
import com.renlania.jz.im.entity.FollowStatusEntity
import com.renlania.jz.im.entity.RecommendMessageEntity
import com.renlania.jz.im.sender.GetAllMessageSender
import com.renlania.jz.im.sender.GetRecommendSender

class FansActivity : BaseActivity(), View.OnClickListener, OnFansOperateListener {
    override fun getLayout(): Int {
        return R.layout.activity_fans
    }

    private lateinit var mAdapter : FansAdapter
    /**
     * Counts the requests of the current load that have finished; it goes back to zero after the
     * merge so a later getData call counts from scratch.
     */
    private var mGetDataIndex = 0

    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place and
     * never reassigned.
     */
    private var mData = arrayListOf<CombineEntity>()
    private var mRecommendData = arrayListOf<CombineEntity>()
    /**
     * Replaced whole on success; on failure it keeps its earlier contents, which start out empty.
     */
    private var mFansData = arrayListOf<CombineEntity>()

    private val mFansSender = GetAllMessageSender(1,1)
    private val mRecommendSender = GetRecommendSender(1)


    override fun init() {
        val backBtn = findViewById<ImageView>(R.id.iv_back)
        backBtn.setOnClickListener (this)

        val badge = findViewById<TextView>(R.id.tv_badge)
        badge.visibility = View.GONE

        mAdapter = FansAdapter(this,mData)
        mAdapter.setOnFansOperateListener(this)
        findViewById<RecyclerView>(R.id.rv_content).adapter = mAdapter

        getData()
    }

    fun getData(){
        mFansSender.post(this,object : BaseSender.OnHttpListener(){
            override fun onSuccess(content: Any?) {
                val entity = content as RecommendMessageEntity
                // Fan rows get isRecommend false, so onFansOperate follows them by userId.
                mFansData = entity.list as ArrayList<CombineEntity>
                for ( e in mFansData ){
                    e.isRecommend = false
                }
                combineData()
            }

            override fun onFailure(error: String?) {
                super.onFailure(error)
                // A failure still counts as a finished request, so the list appears with whatever
                // did arrive, e.g. only recommendations if this request fails.
                combineData()
            }
        })

        mRecommendSender.post(this,object : BaseSender.OnHttpListener(){
            override fun onSuccess(content: Any?) {
                super.onSuccess(content)
                val entity = content as RecommendMessageEntity
                mRecommendData = entity.list as ArrayList<CombineEntity>
                for ( e in mRecommendData ){
                    // Recommended rows get isRecommend true, so onFansOperate follows them by id.
                    e.isRecommend = true
                }
                combineData()
            }

            override fun onFailure(error: String?) {
                super.onFailure(error)
                combineData()
            }
        })
    }

    // Merges both lists once both requests have finished
    private fun combineData(){
        // Example: the fans reply comes first and the count goes to 1, so nothing is shown; the
        // recommend reply brings it to 2 and the merge runs.
        mGetDataIndex++
        if (mGetDataIndex == 2){
            mGetDataIndex = 0
            mData.clear()
            // Recommendations are placed before fans.
            mData.addAll(mRecommendData)
            mData.addAll(mFansData)
            mAdapter.notifyDataSetChanged()

        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_back -> finish()
        }
    }

    override fun onFansOperate(position: Int) {
        AttentionSender(
            if (mData[position].isRecommend)mData[position].id else mData[position].userId)
            .post(activity,object : BaseSender.OnHttpListener(){
            override fun onSuccess(content: Any) {
                val entity = content as FollowStatusEntity
                // The new value is a local toggle between 1 and 0, not read from the response; on
                // failure the row stays as it was.
                mData[position].isFocus = if (mData[position].isFocus == 1) 0 else 1
                mAdapter.notifyDataSetChanged()
            }

            override fun onFailure(error: String) {
            }
        })

    }
}
