/*
 * Shows a group chat's settings screen: a member grid, the group name and avatar, a do-not-disturb
 * switch and a leave-or-dismiss button. The group arrives as JSON in the launching intent, and
 * init parses it into mGroupDetail. showGroupMember copies a slice of mGroupDetail.users into
 * mGroupUserData, which the adapter renders as a five-column grid. Clicks go through onClick and
 * onItemClick, and owner checks compare createBy with the current user id. EventBus subscribers
 * and handleMessageEvent update the name and avatar in place or refetch the group via
 * getGroupInfo, which replaces mGroupDetail.
 */
package com.renlania.jz.im.ui

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.hjq.toast.ToastUtils
import com.renlania.jz.HomeActivity
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.utils.JsonUtil
import com.renlania.jz.im.IMManager
import com.renlania.jz.im.adapter.GroupUserAdapter
import com.renlania.jz.im.entity.TargetGroupDetailInfoEntity
import com.renlania.jz.im.entity.User
import com.renlania.jz.im.sender.DismissGroupSender
import com.renlania.jz.im.sender.GetTargetGroupDetailInfoSender
import com.renlania.jz.im.sender.LeaveGroupSender
import com.renlania.jz.im.sender.RemoverGroupSender
import com.renlania.jz.im.widget.TipsDialog
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.util.MyGlide
import com.renlania.jz.util.UserShareUtil
import com.renlania.jz.v1.base.AppManager
import com.renlania.jz.v1.base.adapter.GridViewSpaceDecoration
import com.renlania.jz.v1.event.BaseEvent
import com.renlania.jz.v1.event.GroupEvent
import com.renlania.jz.v1.event.InfoEvent

import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation

import kotlinx.android.synthetic.main.activity_group_more_info.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class GroupMoreInfoActivity : BaseActivity(), View.OnClickListener,GroupUserAdapter.OnItemClickListener {
    /**
     * When true, the grid lists every member; when false, it lists at most the first 14 members.
     */
    private var mIsShowAll: Boolean = false
    private lateinit var mManager: GridLayoutManager
    private lateinit var mAdapter: GroupUserAdapter
    /**
     * Assigned only in init when the intent JSON is non-empty, or in getGroupInfo. Any handler
     * that reads it before then throws UninitializedPropertyAccessException.
     */
    lateinit var mGroupDetail: TargetGroupDetailInfoEntity
    /**
     * The adapter is built on this list, and showGroupMember clears and refills it in place, so
     * the adapter's reference stays current.
     */
    val mGroupUserData: ArrayList<User> = ArrayList()

    companion object {
        // data must be the JSON form of a TargetGroupDetailInfoEntity. init reads it back under
        // the same "data" key.
        fun launch(from: Activity, data: String) {
            val intent = Intent(from, GroupMoreInfoActivity::class.java)
            intent.putExtra("data", data)
            from.startActivity(intent)
        }
    }


    override fun init() {
        initListener()
        val data = intent.getStringExtra("data")

        // Five columns pair with the collapsed cap of 14 members plus one slot, giving exactly
        // three full rows.
        mManager = GridLayoutManager(this@GroupMoreInfoActivity, 5)
        mAdapter = GroupUserAdapter(this@GroupMoreInfoActivity, mGroupUserData)
        mAdapter.setOnItemClickListener(object : GroupUserAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                if (mGroupDetail.users.size < 15) {
                    return
                } else {
                    mIsShowAll = !mIsShowAll
                    showGroupMember()
                }
            }
        })
        // The span count passed to the decoration must match the layout manager's five columns for
        // the 12dp spacing to line up.
        rv_group_user.addItemDecoration(
            GridViewSpaceDecoration(DisplayUtils.dp2px(this@GroupMoreInfoActivity, 12f), 5)
        )

        mAdapter.setOnItemClickListener(this)

        rv_group_user.layoutManager = mManager
        rv_group_user.adapter = mAdapter
        // The group fields, the member grid and the mute state are filled only when the JSON extra
        // is present.
        if (!data.isNullOrEmpty()) {
            mGroupDetail = JsonUtil.convertJsonToObject(
                data,
                TargetGroupDetailInfoEntity::class.java
            )
            // The title carries the member count: for example, 20 users give "聊天信息(20)".
            tv_appbar.text = "聊天信息(" + mGroupDetail.users.size + ")"
            tv_group_conversation_name.text = mGroupDetail.name
            MyGlide.showImage(
                this@GroupMoreInfoActivity,
                iv_group_avatar, mGroupDetail.imgUrl
            )

            // The owner sees the exit button relabelled as dismiss. The click handler checks
            // ownership again to choose which request to send.
            if (mGroupDetail.createBy == UserShareUtil.getUserId()) {
                tv_exit_group.text = "解散群聊"
            }

            showGroupMember()

            IMManager.getInstance()?.isDisturb(
                mGroupDetail.roomNo,
                Conversation.ConversationType.GROUP,
                switch_dis
            )
        }
    }

    private fun initListener() {
        iv_back.setOnClickListener(this)
        rl_more_group_number.setOnClickListener(this)
        rl_group_avatar.setOnClickListener(this)
        rl_group_qr_code.setOnClickListener(this)
        rl_group_name.setOnClickListener(this)
        tv_exit_group.setOnClickListener(this)

        // isPressed is false when the checked state is changed from code, for example when the
        // stored mute state is applied. Only a real touch writes the setting back.
        switch_dis.setOnCheckedChangeListener { buttonView, isOpen ->
            if (!buttonView.isPressed) {
                return@setOnCheckedChangeListener
            }
            IMManager.getInstance()
                ?.setDisturbStatus(mGroupDetail.roomNo, Conversation.ConversationType.GROUP, isOpen)
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.rl_more_group_number -> {
                // With fewer than 15 members, the collapsed view already lists everyone, so there
                // is nothing to expand.
                if (mGroupDetail.users.size < 15) {
                    ToastUtils.show("没有更多了")
                    return
                } else {
                    // The label shows the action the next tap will take: "收起" collapses, and the
                    // other text expands.
                    mIsShowAll = !mIsShowAll
                    if (mIsShowAll) {
                        tv_more_group_number.text = "收起"
                    } else {
                        tv_more_group_number.text = "查看更多群成员"
                    }
                    showGroupMember()
                }
            }
            R.id.rl_group_avatar -> {
                if (!isGroupOwner()) {
                    ToastUtils.show("只支持群主修改头像")
                    return
                } else {
                    UpdateGroupAvatarActivity.launch(
                        this@GroupMoreInfoActivity,
                        mGroupDetail.imgUrl,
                        mGroupDetail.name,
                        mGroupDetail.roomNo
                    )
                }
            }
            R.id.rl_group_qr_code -> {
                QrCodeGroupActivity.launch(
                    this@GroupMoreInfoActivity,
                    JsonUtil.convertObjToJson(mGroupDetail)
                )
            }
            R.id.rl_group_name -> {
                if (!isGroupOwner()) {
                    ToastUtils.show("只支持群主修改群名称")
                    return
                } else {
                    UpdateGroupNameActivity.launch(
                        this@GroupMoreInfoActivity,
                        mGroupDetail.imgUrl,
                        mGroupDetail.name,
                        mGroupDetail.roomNo
                    )
                }
            }
            R.id.tv_exit_group -> {
                // One confirmation dialog serves both cases, and its message depends on whether
                // the user owns the group.
                TipsDialog(this@GroupMoreInfoActivity).builder()
                    .setTitle("确定退出群聊?")
                    .setMsg(
                        if (isGroupOwner()) {
                            "退出群聊后将解散该群"
                        } else {
                            "退出群聊后将不再收到该群消息"
                        }
                    ).apply {
                        setOnConfirmListener {
                            // The owner dismisses the group and a member leaves it. On success,
                            // both paths post LEAVE_GROUP for this roomNo and then unwind the
                            // activity stack to HomeActivity.
                            if (isGroupOwner()) {
                                DismissGroupSender(mGroupDetail.roomNo)
                                    .post(this@GroupMoreInfoActivity,
                                        object : BaseSender.OnHttpListener() {
                                            override fun onSuccess(content: Any?) {
                                                super.onSuccess(content)
                                                ToastUtils.show("解散群聊成功")
                                                EventBus.getDefault()
                                                    .post(
                                                        GroupEvent(
                                                            mGroupDetail.roomNo,
                                                            GroupEvent.LEAVE_GROUP
                                                        )
                                                    )
                                                AppManager.getInstance()
                                                    .finishTo(HomeActivity::class.java)
                                            }
                                        })

                            } else {
                                LeaveGroupSender(mGroupDetail.roomNo)
                                    .post(this@GroupMoreInfoActivity, object : BaseSender.OnHttpListener() {
                                        override fun onSuccess(content: Any?) {
                                            super.onSuccess(content)
                                            ToastUtils.show("退出群聊成功")
                                            EventBus.getDefault()
                                                .post(
                                                    GroupEvent(
                                                        mGroupDetail.roomNo,
                                                        GroupEvent.LEAVE_GROUP
                                                    )
                                                )
                                            AppManager.getInstance()
                                                .finishTo(HomeActivity::class.java)
                                        }
                                    })
                            }
                            // The dialog closes right after the request is sent, before the server
                            // answers.
                            dismiss()
                        }
                        setOnCancelListener {
                            dismiss()

                        }
                        show()
                    }
            }
            else -> {}
        }
    }

    override fun onItemClick(position: Int) {
        // The last position is always the empty invite slot that showGroupMember appends. For
        // example, 20 users in collapsed mode give 15 cells, and position 14 is the slot.
        if (position == mGroupUserData.size - 1) {
            // Here ownership is checked against RongIM's current user id, while isGroupOwner uses
            // UserShareUtil.
            if (mGroupDetail.createBy == RongIM.getInstance().currentUserId) {
                SearchAndChooseActivity.launchForInviteOther(
                    this@GroupMoreInfoActivity,
                    true,
                    true,
                    mGroupDetail.roomNo
                )
            } else {
                ToastUtils.show("只支持群主邀请新成员")
            }
        } else {
            if (isGroupOwner()) {
                // Tapping a member does nothing for non-owners, and nothing when the owner taps
                // their own cell.
                if (mGroupUserData[position].userId == UserShareUtil.getUserId()) {
                    return
                } else {
                    TipsDialog(this@GroupMoreInfoActivity).builder()
                        .setTitle("是否踢出群组?")
                        .setMsg("踢出后对方将不再收到消息")
                        .apply {
                            setOnConfirmListener {
                                // The kick request names only the tapped user's id, wrapped in a
                                // one-element list.
                                RemoverGroupSender(
                                    mGroupDetail.roomNo, arrayListOf(
                                        mGroupUserData[position].userId
                                    )
                                )
                                    .post(
                                        this@GroupMoreInfoActivity,
                                        object : BaseSender.OnHttpListener() {
                                            override fun onSuccess(content: Any?) {
                                                super.onSuccess(content)
                                                ToastUtils.show("踢出群聊成功")
                                                try {
                                                    // The grid always lists a prefix of users in the
                                                    // same order, so the grid position is also the index
                                                    // in mGroupDetail.users. The catch absorbs an index
                                                    // that no longer exists.
                                                    mGroupDetail.users.removeAt(position)
                                                    tv_appbar.text = "聊天信息(" + mGroupDetail.users.size + ")"
                                                    showGroupMember()
                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                }
                                            }
                                        })
                                dismiss()
                            }
                            setOnCancelListener {
                                dismiss()
                            }
                        }.show();
                }

            } else {
                return
            }
        }
    }

    /**
     * Compares the group's creator with the user id stored in UserShareUtil.
     */
    fun isGroupOwner() : Boolean {
        return mGroupDetail.createBy == UserShareUtil.getUserId()
    }

    // The trailing empty User is the slot for the invite button.
    fun showGroupMember() {
        // The expanded view shows all users plus the slot. The collapsed view shows at most 14
        // users plus the slot: 20 users give indices 0..13 plus the slot, so 15 cells, and 9 users
        // give 10 cells.
        if (mIsShowAll) {
            mGroupUserData.clear()
            mGroupUserData.addAll(mGroupDetail.users)
            mGroupUserData.add(User())
            mAdapter.notifyDataSetChanged()
        } else {
            mGroupUserData.clear()
            if (mGroupDetail.users.size >= 15) {
                for (index in 0..13) {
                    mGroupUserData.add(mGroupDetail.users[index])
                }
                mGroupUserData.add(User())
            } else {
                mGroupUserData.addAll(mGroupDetail.users)
                mGroupUserData.add(User())
            }
            mAdapter.notifyDataSetChanged()
        }
    }

    @Subscribe
    fun onRemarkChange(event: InfoEvent) {
        // An event carrying another group's id is ignored. An event with no id is applied to this
        // screen.
        if (!event.id.isNullOrEmpty()) {
            if (event.id != mGroupDetail.roomNo) {
                return
            }
        }

        if (!event.info.isNullOrEmpty()) {
            // The new name is shown after a 30 ms delay on the view's queue, while mGroupDetail is
            // updated at once.
            tv_group_conversation_name.postDelayed({
                tv_group_conversation_name.text = event.info
            },30)

            mGroupDetail.name = event.info
        }

        // Storing the avatar URL keeps later launches of the avatar and QR screens in step with
        // what is shown.
        if (!event.avatar.isNullOrEmpty()) {
            mGroupDetail.imgUrl = event.avatar
            MyGlide.showImage(this@GroupMoreInfoActivity, iv_group_avatar, event.avatar)
        }

    }

    /**
     * Inviting members changes the member list, so the whole group is fetched again.
     */
    override fun handleMessageEvent(type: Int) {
        if (type == BaseEvent.INVITE_OTHER_TO_GROUP) {
            getGroupInfo()
        }
    }

    @Subscribe
    fun onGroupMemberChange(event: GroupEvent) {
        try {
            // Only a new-member event for this room triggers a refetch. The catch also covers
            // mGroupDetail not yet being set.
            if (event.type == GroupEvent.GROUP_NEW_MEMBER) {
                if (mGroupDetail.roomNo == event.id) {
                    getGroupInfo()
                }
            }
        } catch (e : Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Refetches by the current roomNo and replaces mGroupDetail with the response cast to
     * TargetGroupDetailInfoEntity. mIsShowAll is kept, so the grid stays expanded or collapsed.
     */
    private fun getGroupInfo() {
        GetTargetGroupDetailInfoSender(mGroupDetail.roomNo).post(this@GroupMoreInfoActivity,
            object : BaseSender.OnHttpListener() {
                override fun onSuccess(content: Any?) {
                    super.onSuccess(content)
                    mGroupDetail = content as TargetGroupDetailInfoEntity
                    tv_appbar.text = "聊天信息(" + mGroupDetail.users.size + ")"
                    showGroupMember()
                }

                // On failure, the base listener handles the error and the screen keeps its old
                // data.
                override fun onFailure(error: String?) {
                    super.onFailure(error)
                }
            })
    }

    override fun getLayout(): Int {
        return R.layout.activity_group_more_info
    }
}
