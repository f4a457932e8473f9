/*
 * Shows the signed-in user's friends in a refreshable list and lets them edit each friend's remark
 * name. init sets up the title bar and adapter, then getFriendsData registers the pull-to-refresh
 * handler and triggers the first load. Each successful load replaces mData, sorts it and rebuilds
 * the group-start map. In edit mode, a tap on a row's edit control reaches onEdit, which opens one
 * reused dialog and posts the new remark to the server before updating the row and the chat user
 * info.
 */
package com.renlania.jz.user.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.bean.MyFriendList
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpSender.MyFriendListSender
import com.renlania.jz.im.IMManager
import com.renlania.jz.im.sender.SetFriendMarkSender
import com.renlania.jz.im.widget.EditDialog
import com.renlania.jz.user.adpter.MyFriendsListAdapter
import com.renlania.jz.user.adpter.OnItemClickListener
import com.renlania.jz.v1.ext.onClick
import kotlinx.android.synthetic.main.activity_my_friends_list.*

class MyFriendsListActivity : BaseActivity(), MyFriendsListAdapter.OnEditListener, OnItemClickListener {

    // Maps the index in sorted mData where each initial-letter group starts to that group's
    // initial, kept in ascending index order because entries are added while scanning forward.
    private lateinit var mHeaderList: LinkedHashMap<Int, String?>

    private lateinit var mAdapter: MyFriendsListAdapter

    // Built on the first onEdit and reused afterwards, so its listeners are attached only once.
    var mDialog: EditDialog? = null

    // Whether rows show their edit control, toggled by the title bar's confirm button.
    var mShowSetText = false

    // The row being edited; the dialog's confirm listener reads it when confirm is pressed, so a
    // reused dialog acts on the latest row.
    var currentPos = 0

    var mData: ArrayList<MyFriendList> = ArrayList()

    companion object {
        // Starts the screen with a plain intent that carries no extras.
        fun launch(from: Activity) {
            val i = Intent(from, MyFriendsListActivity::class.java)
            from.startActivity(i)
        }
    }

    override fun init() {
        titleBarBlack.findViewById<TextView>(R.id.tv_title).text = "好友列表"
        titleBarBlack.findViewById<TextView>(R.id.tv_confirm).text = "设置备注"
        titleBarBlack.findViewById<TextView>(R.id.tv_confirm).setTextColor(Color.WHITE)
        titleBarBlack.findViewById<TextView>(R.id.tv_confirm).setTextColor(resources.getColor(R.color.white))

        mHeaderList = linkedMapOf()
        mAdapter = MyFriendsListAdapter(this, mData)

        rv_friends.layoutManager = LinearLayoutManager(this)
        rv_friends.adapter = mAdapter

        initListener()
        getFriendsData()
    }


    private fun initListener() {
        titleBarBlack.findViewById<ImageView>(R.id.iv_back).onClick {
            finish()
        }

        // Each tap flips edit mode, redraws every row and swaps the button label between done and
        // set-remark.
        titleBarBlack.findViewById<TextView>(R.id.tv_confirm).onClick {
            mShowSetText = !mShowSetText
            mAdapter.setShowEdit(mShowSetText)
            mAdapter.notifyDataSetChanged()
            it.text = if (mShowSetText) "完成" else "设置备注"
        }

        mAdapter.setOnEditListener(this)
        mAdapter.setOnItemClickListener(this)
    }

    //记录每个首字母分组的起始下标
    fun preOperation() {
        // Example: initials A, a, B, C, C give {0: A, 2: B, 3: C}, since neighbours are compared
        // ignoring case and only a change starts a group.
        mHeaderList.clear()
        if (mData.size == 0) return
        //添加header
        addHeaderToList(0, mData[0].getInitial())
        for (i in 1 until mData.size) {
            if (!mData[i - 1].getInitial().equals(mData[i].getInitial(), ignoreCase = true)) {
                addHeaderToList(i, mData[i].getInitial())
            }
        }
    }

    //记录分组标题和下标
    private fun addHeaderToList(index: Int, header: String?) {
        mHeaderList[index] = header
    }

    private fun getFriendsData() {
        // The listener does the actual loading; autoRefresh below runs it once when the screen
        // opens, and pulling down runs it again.
        srl.setOnRefreshListener {
            MyFriendListSender().post(this, object : BaseSender.OnHttpListener() {
                override fun onSuccess(content: Any?) {
                    val data = content as ArrayList<MyFriendList>
                    // With no friends the empty view shows and the remark button is hidden, since
                    // there is nothing to edit.
                    if (data.isEmpty()) {
                        loading_layout.showEmpty()
                        titleBarBlack.findViewById<TextView>(R.id.tv_confirm).visibility = View.GONE
                    } else {
                        loading_layout.showContent()
                        titleBarBlack.findViewById<TextView>(R.id.tv_confirm).visibility = View.VISIBLE
                    }
                    srl.finishRefresh()
                    // The list is cleared and refilled in place rather than replaced, so the
                    // instance handed to the adapter in init is the one that changes.
                    mData.clear()
                    mData.addAll(data)
                    //排序
                    mData.sort()
                    mAdapter.notifyDataSetChanged()
                    //需要放到刷新数据之后
                    preOperation()
                }

                // On failure only the refresh spinner stops, and the previously shown list stays
                // as it was.
                override fun onFailure(error: String?) {
                    super.onFailure(error)
                    srl.finishRefresh()
                }
            })
        }
        srl.autoRefresh()
    }

    override fun getLayout() = R.layout.activity_my_friends_list

    override fun onEdit(position: Int) {
        currentPos = position
        if (mDialog == null) {
            mDialog = EditDialog(this).builder()
            mDialog!!.setCancelText("取消")
                .setConfirmText("确定")
                .setTitle("修改备注名")
                .setOnCancelListener {
                    mDialog?.dismiss()
                }
                .setOnConfirmListener {
                    // The remark is read when confirm is pressed, so an empty field sends an empty
                    // remark.
                    val markName = mDialog!!.getEditor().text.toString()

                    SetFriendMarkSender(
                        null,
                        markName,
                        (mAdapter.data[currentPos] as MyFriendList).targetId
                    ).post(this@MyFriendsListActivity, object : BaseSender.OnHttpListener() {
                        override fun onSuccess(content: Any?) {
                            // The local remark changes only after the server accepts it, and the
                            // row is redrawn with markName as the change payload.
                            val friendList = mAdapter.data[currentPos] as MyFriendList
                            friendList.remark = markName
                            mAdapter.notifyItemChanged(currentPos, markName)
                            //更新聊天列表中的名称
                            IMManager.getInstance()?.updateUserInfo(
                                friendList.targetId,
                                friendList.name,
                                friendList.headPortrait,
                                friendList.remark
                            )
                            mDialog?.dismiss()

                        }

                        // The dialog closes on failure too, leaving the old remark in place.
                        override fun onFailure(error: String?) {
                            super.onFailure(error)
                            mDialog?.dismiss()
                        }
                    })
                }
        }
        // Each call refills the editor with the chosen friend's current remark before showing the
        // dialog.
        mDialog?.setEditText((mAdapter.data[currentPos] as MyFriendList).remark)?.show()
    }

    override fun onItemClick(position: Int) {
        // Opens the friend's home page by their targetId, using the same sorted mData that the
        // adapter displays.
        HomePageActivity.launch(this, mData[position].targetId)
    }
}
