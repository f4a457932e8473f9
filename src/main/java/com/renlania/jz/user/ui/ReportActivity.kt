/*
 * Lets the user report a target by first picking a reason from a server-supplied list. init reads
 * the target id, attaches a ReportAdapter to mData and requests the reason config. The response is
 * flattened into mData as one group header followed by that group's items, and the adapter is then
 * refreshed. A tapped row opens ReportDetailActivity with the target id and that row's id and type
 * name.
 */
package com.renlania.jz.user.ui

import android.app.Activity
import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager

import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.user.adpter.OnReportItemClickListener
import com.renlania.jz.user.adpter.ReportAdapter
import com.renlania.jz.user.entity.ReportConfigEntity
import com.renlania.jz.user.entity.ReportType
import com.renlania.jz.user.sender.GetReportConfigListSender
import com.renlania.jz.v1.ext.onClick
import kotlinx.android.synthetic.main.activity_report.*

class ReportActivity : BaseActivity(), OnReportItemClickListener {
    override fun getLayout(): Int {
        return R.layout.activity_report
    }

    private var mTargetId: String = ""
    // The adapter holds this same list, so rows are appended here in place and announced with
    // notifyDataSetChanged.
    private val mData = ArrayList<ReportType>()
    private lateinit var mAdapter: ReportAdapter

    override fun init() {
        setClick()
        mTargetId = intent.getStringExtra("targetId")
        mAdapter = ReportAdapter(this, mData)
        rv_report_list.layoutManager = LinearLayoutManager(this)
        rv_report_list.adapter = mAdapter
        mAdapter.setOnReportItemClickListener(this)
        getData()
    }

    private fun setClick() {
        iv_back.onClick {
            finish()
        }
    }

    private fun getData() {
        GetReportConfigListSender().post(this, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any?) {
                // The cast also lets the following lines iterate content directly.
                content as ReportConfigEntity
                content.forEach {
                    // Each group first adds a header ReportType flagged true and then its own
                    // entries. For example, groups with 3 and 2 entries give 7 rows in the order
                    // H,a,a,a,H,b,b.
                    mData.add(ReportType(it.id, true, it.informReasonName))
                    it.list.forEach { type ->
                        mData.add(type)
                    }
                }
                mAdapter.notifyDataSetChanged()
            }
        })
    }

    companion object {
        fun launch(from: Activity, targetId: String) {
            val intent = Intent(from, ReportActivity::class.java)
            intent.putExtra("targetId", targetId)
            from.startActivity(intent)
        }

        /** 举报一条动态：动态 id 作为举报对象 */
        fun launchForPost(from: Activity, postId: String) = launch(from, postId)
    }

    override fun onReportItemClick(position: Int) {
        // position indexes the flattened mData directly, so it must match the adapter's row order
        // built in getData.
        ReportDetailActivity.launch(this, mTargetId, mData[position].id, mData[position].informTypeName)
    }
}
