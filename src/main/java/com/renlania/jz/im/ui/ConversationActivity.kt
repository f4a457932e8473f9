/*
 * Shows one Rong IM conversation. It reads the target id and conversation type from the launching
 * URI, fetches the title or group details over HTTP, and places a MyConversationFragment in the
 * container. Groups with isTemp == 1 (AA collage groups) also get a horizontal member strip with
 * an invite slot, a once-per-second countdown to endTime, and buttons that depend on whether the
 * current user created the group. mGroupDetailEntity, mIsTemp, mSexData and mCountDownDisposable
 * are shared by the HTTP callbacks, onResume and the EventBus handlers. Each of these can refresh
 * the members, the title or the finished state.
 */
package com.renlania.jz.im.ui

import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONObject
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpSender.GetAaCollageSender
import com.renlania.jz.httpUtils.utils.JsonUtil
import com.renlania.jz.im.IMManager
import com.renlania.jz.im.adapter.SexAdapter
import com.renlania.jz.im.entity.AllGroupUserEntity
import com.renlania.jz.im.entity.TargetGroupDetailInfoEntity
import com.renlania.jz.im.entity.TargetGroupInfoEntity
import com.renlania.jz.im.entity.TargetUserInfoEntity
import com.renlania.jz.im.entity.User
import com.renlania.jz.im.sender.GetAllGroupUserSender
import com.renlania.jz.im.sender.GetTargetGroupDetailInfoSender
import com.renlania.jz.im.sender.GetTargetGroupInfoSender
import com.renlania.jz.im.sender.GetTargetUserInfoSender
import com.renlania.jz.im.ui.fragment.MyConversationFragment
import com.renlania.jz.im.widget.JoinCollageDialog
import com.renlania.jz.night_store_activity.StoreGoodsActivity
import com.renlania.jz.user.adpter.OnItemClickListener
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.util.TimeUtils
import com.renlania.jz.util.UserShareUtil
import com.renlania.jz.v1.base.adapter.SpaceItemDecoration
import com.renlania.jz.v1.event.BaseEvent
import com.renlania.jz.v1.event.GroupEvent
import com.renlania.jz.v1.event.InfoEvent
import com.renlania.jz.v1.ext.lastClickTime
import com.renlania.jz.v1.ext.gone
import com.renlania.jz.v1.ext.visible
import com.renlania.jz.v1.utils.PhoneCallUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.android.synthetic.main.activity_conversation_list.*
import org.greenrobot.eventbus.Subscribe

/**
 * Handles clicks on the back, collage, more and collage-info views through onClick. The remaining
 * views get their own listeners in initListener.
 */
class ConversationActivity : BaseActivity(), View.OnClickListener {
	private lateinit var mSexAdapter: SexAdapter
	/**
	 * Only setIsPayAA writes this flag. handleMessageEvent sets it to true on REFRESH_CONVERSATION
	 * and false on REFRESH_AA_STATUS, and other code reads it through getIsPayAA.
	 */
	private var mIsPayAA = false
	/**
	 * Set when group detail JSON comes in the "extra" intent string or when fetched detail has
	 * isTemp == 1. It gates the member and detail refreshes in onResume and in
	 * onGroupUserInfoUpdate.
	 */
	private var mIsTemp = false
	/**
	 * Backing list for mSexAdapter. It holds the members and, while the collage is unfinished, one
	 * trailing empty User() that acts as the invite slot.
	 */
	private val mSexData = arrayListOf<User>()
	var mGroupDetailEntity: TargetGroupDetailInfoEntity? = null
	private var mUserEntity: TargetUserInfoEntity? = null
	/**
	 * initView overwrites this with data.endTime before any countdown text is computed.
	 */
	private var mEndTime: Long = 999999999L
	private var conversationType: Conversation.ConversationType? = null
	/**
	 * Lets the first onResume skip refreshing, because init has just loaded the data.
	 */
	private var mIsFirst = true
	/**
	 * The running one-second countdown. It is disposed when the text reaches 00:00, when
	 * getGroupInfo sees the collage finished, or in onDestroy.
	 */
	private var mCountDownDisposable: Disposable? = null
	private lateinit var targetId: String
	var mServicePhone = ""

	companion object {
		const val TYPE_SYSTEM = "10000" //系统消息
		const val TYPE_ORDER = "10001"   //订单消息
	}

	private var titleText: String? = null

	/**
	 * initListener runs before the intent is parsed, so the views have listeners whichever branch
	 * follows.
	 */
	override fun init() {
		IMManager.getInstance()?.removeDelete()
		setStatusModeColor(R.color.theme_black_weak, false)
		initListener()

		// The target comes from the "targetId" query parameter. The type comes from the last path
		// segment in upper case, so a segment of "group" maps to GROUP. If either is missing, the
		// !! operators throw.
		targetId = intent.data!!.getQueryParameter("targetId")!!
		conversationType = Conversation.ConversationType.valueOf(intent.data!!.lastPathSegment!!.uppercase(Locale.US))
		// A non-empty "extra" string carries the group detail already, so the collage UI is drawn
		// without a request. Otherwise groups are fetched, and every other type goes to the
		// system/order/private branch.
		if (intent.extras != null && intent.extras!!.getString("extra", "").isNotEmpty()) {
			mIsTemp = true
			val info = intent.extras!!.getString("extra", "")
			if (info.isNotEmpty()) {
				mGroupDetailEntity = JsonUtil.convertJsonToObject(info, TargetGroupDetailInfoEntity::class.java) as TargetGroupDetailInfoEntity
				initView()
			}
		} else if (conversationType == Conversation.ConversationType.GROUP) {
			getGroupData(targetId)
		} else {
			when (targetId) {
				TYPE_SYSTEM -> {
					tv_appbar.text = "系统消息"
				}
				TYPE_ORDER -> {
					tv_appbar.text = "订单消息"
				}
				else -> {
					// An optional "phone" extra presets the number that iv_phone dials. getTitle
					// can replace it later for customer-service users.
					if (intent.extras != null) {
						if (intent.extras!!.getString("phone", "").isNotEmpty()) {
							mServicePhone = intent.extras!!.getString("phone", "")
						}
					}

					// The "title" query parameter is shown at once, before any fetched title
					// replaces it.
					titleText = intent.data!!.getQueryParameter("title")
					if (!titleText.isNullOrEmpty()) {
						tv_appbar.text = titleText
					}
					// Types other than PRIVATE and GROUP get no more-menu.
					if (conversationType == Conversation.ConversationType.PRIVATE || conversationType == Conversation.ConversationType.GROUP) {
						getTitle(targetId, conversationType)
					} else {
						tv_more.gone()
					}
				}
			}
		}
		val fragment = MyConversationFragment()
		// System and order conversations are read-only, so their input box is hidden.
		when (targetId) {
			TYPE_ORDER, TYPE_SYSTEM -> {
				fragment.hideInputBox(true)
			}
			else -> {
				fragment.hideInputBox(false)
			}
		}

		val transaction = supportFragmentManager.beginTransaction()
		transaction.replace(R.id.container, fragment)
		// commitAllowingStateLoss lets the fragment be attached even if the activity state has
		// already been saved.
		transaction.commitAllowingStateLoss()
	}

	override fun onResume() {
		super.onResume()
		if (mIsFirst) {
			mIsFirst = false
		} else {
			// From the second onResume on, the collage state is re-fetched, because the screens
			// launched from here may have changed it.
			getGroupInfo()
			if (mIsTemp) {
				updateGroupUserState()
			}
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		// Stops the interval so that it no longer touches views after destruction.
		mCountDownDisposable?.let {
			it.dispose()
			mCountDownDisposable = null
		}
	}

	override fun onClick(v: View?) {
		when (v?.id) {
			R.id.iv_back -> finish()
			R.id.tv_aa_collage -> {
				val dialog = JoinCollageDialog(this@ConversationActivity)
				dialog.builder()
				dialog.setTitle("确定发起拼单?")
				dialog.setJoinText("确定")
				dialog.setRefuseText("取消")
				dialog.setOnJoinListener {
					// The sender gets a null listener, so no result is handled here.
					GetAaCollageSender(targetId).post(this@ConversationActivity, null)
					dialog.dismiss()
				}
				dialog.setOnRefuseListener {
					dialog.dismiss()
				}
				dialog.show()
			}
			R.id.tv_aa_collage_info -> {
				if (mGroupDetailEntity != null) {
					AaCollageDetailActivity.launch(this@ConversationActivity, JsonUtil.convertObjToJson(mGroupDetailEntity!!), false)
				}
			}
			// Nothing happens for groups until mGroupDetailEntity has loaded. Collage groups open
			// the detail screen in its owner/more mode (true); other groups open
			// GroupMoreInfoActivity.
			R.id.tv_more -> {
				if (conversationType == Conversation.ConversationType.GROUP) {
					if (mGroupDetailEntity != null) {
						if (mGroupDetailEntity!!.isTemp == 1) {
							AaCollageDetailActivity.launch(this@ConversationActivity, JsonUtil.convertObjToJson(mGroupDetailEntity!!), true)
						} else {
							GroupMoreInfoActivity.launch(this@ConversationActivity, JsonUtil.convertObjToJson(mGroupDetailEntity!!))
						}
					}
				} else {
					if (targetId == TYPE_SYSTEM || targetId == TYPE_ORDER) {
						MsgSettingActivity.launch(this@ConversationActivity, targetId)
					} else {
						ImUserInfoActivity.launch(this@ConversationActivity, targetId)
					}
				}
			}
		}
	}

	/**
	 * On success this sets mIsTemp from isTemp and draws either the collage UI or just the group
	 * name. It then pushes the name and avatar into IMManager's cache.
	 */
	private fun getGroupData(targetId: String) {
		GetTargetGroupDetailInfoSender(targetId).post(this@ConversationActivity, object : BaseSender.OnHttpListener() {
			override fun onSuccess(content: Any?) {
				super.onSuccess(content)
				mGroupDetailEntity = content as TargetGroupDetailInfoEntity
				mGroupDetailEntity?.let {
					mIsTemp = it.isTemp == 1
					// 拼单
					if (it.isTemp == 1) {
						initView()
					} else {
						//非拼单群
						tv_appbar.text = it.name
					}
					IMManager.getInstance()?.updateGroupInfo(targetId, it.name, it.imgUrl)
				}
			}

			override fun onFailure(error: String?) {
				super.onFailure(error)
				tv_more.gone()
			}

			override fun getCode(code: Int, error: String?) {
				super.getCode(code, error)
				// A 500 response removes the group conversation from the conversation list.
				if (code == 500) {
					IMManager.getInstance()?.removeConversationFromList(targetId, Conversation.ConversationType.GROUP)
				}
			}
		})
	}

	/**
	 * Rebuilds the whole collage UI from mGroupDetailEntity. It creates a new adapter, adds a new
	 * item decoration and may start a countdown, so it assumes the detail is already set.
	 */
	private fun initView() {
		mGroupDetailEntity?.let { data ->
			val manager = LinearLayoutManager(this@ConversationActivity)
			manager.orientation = LinearLayoutManager.HORIZONTAL
			mSexData.clear()
			mSexData.addAll(data.users)
			//拼单未结束，增加添加btn
			if (!data.isFinish && data.isTemp == 1) {
				val user = User()
				mSexData.add(user)
			}
			rv_aa_person.layoutManager = manager
			mSexAdapter = SexAdapter(this@ConversationActivity, mSexData)
			mSexAdapter.setOnItemClickListener(object : OnItemClickListener {
				override fun onItemClick(position: Int) {
					val userId = mSexData[position].userId
					// Only items whose userId is empty react to a tap, such as the appended
					// placeholder. Tapping a real member does nothing.
					if (userId.isEmpty()) {
						//邀请进群
						val presetJson = JSONObject().apply {
							try {
								put("storeLocation", "${data.storeLocation}")
								// Joined with a comma: a storeId of 12 and a seatCode of A3 give
								// "12,A3".
								put("storeIdAndSeatCode", "${data.storeId},${data.seatCode}")
								put("presetDate", data.presetDate)
								put("roomNo", data.roomNo)
							} catch (e: Exception) {
								e.printStackTrace()
							}
						}
						// The current app-bar text wins. The group name is used only when that
						// text is empty.
						val title = if (tv_appbar.text.toString().isEmpty()) {
							data.name
						} else {
							tv_appbar.text.toString()
						}
						val user = UserShareUtil.getUser(this@ConversationActivity)
						SearchAndChooseActivity.launchForShare(
							from = this@ConversationActivity,
							title = title,
							detail = "${user.name} 邀请你入群",
							avatar = data.imgUrl,
							objectId = data.storeId,
							SearchAndChooseActivity.Companion.ShareType.TYPE_AA_COLLAGE,
							extra = presetJson.toJSONString(),
						)
					}
				}
			})

			rv_aa_person.adapter = mSexAdapter

			rv_aa_person.addItemDecoration(
				SpaceItemDecoration(
					0,
					DisplayUtils.dp2px(this@ConversationActivity, 21f),
					0,
					DisplayUtils.dp2px(this@ConversationActivity, 7f),
					DisplayUtils.dp2px(this@ConversationActivity, 9f)
				)
			)
			mSexAdapter.notifyDataSetChanged()
			tv_appbar.text = data.name
			mEndTime = data.endTime.toLong()
			tv_count_down.text = getCountDownTime(mEndTime)
			ll_aa_collage_info.visible()
			// The creator sees the owner button row. Everyone else sees only the info button, and
			// the owner row is hidden.
			if (data.createBy == RongIM.getInstance().currentUserId) {
				ll_aa_collage_info_group_owner.visible()
			} else {
				tv_aa_collage_info.visible()
				ll_aa_collage_info_group_owner.gone()
			}

			// A finished collage shows the info button even to the creator and drops the
			// countdown. An unfinished one starts ticking; the first tick comes after one second,
			// and the text set above covers the gap.
			if (data.isFinish && data.isTemp == 1) {
				if (data.createBy == RongIM.getInstance().currentUserId) {
					ll_aa_collage_info_group_owner.gone()
					tv_aa_collage_info.visible()
				}
				ll_count_down.gone()//拼单已完成，隐藏倒计时
			} else if (data.isTemp == 1 && !data.isFinish) {
				mCountDownDisposable = Observable.interval(1, TimeUnit.SECONDS)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe {
						tv_count_down.text = getCountDownTime(mEndTime)
						// getCountDownTime returns exactly "00:00" once the end time has passed,
						// which stops the ticking.
						if (tv_count_down.text == "00:00") {
							mCountDownDisposable?.let {
								it.dispose()
								mCountDownDisposable = null
							}
						}
					}
			}
		}
	}

	/**
	 * Private targets take their title from the user-info request. Groups take the name from the
	 * group-info request, and both also update IMManager's cache.
	 */
	private fun getTitle(targetId: String, conversationType: Conversation.ConversationType?) {
		var title = ""
		if (conversationType == null) {
			return
		}
		when (conversationType) {
			Conversation.ConversationType.PRIVATE -> {
				if (!TextUtils.isEmpty(targetId)) {
					//获取好友最新信息
					GetTargetUserInfoSender(targetId).post(this@ConversationActivity, object : BaseSender.OnHttpListener() {
						override fun onSuccess(content: Any?) {
							val entity: TargetUserInfoEntity = content as TargetUserInfoEntity
							// Title priority: for userType 0, the entity's remark, then its name.
							// Next come the cached user's remark, then its name. Last come the
							// entity's remark or name for any userType. For example, a userType 2
							// user with no cache entry ends up with the entity's remark, or its
							// name if the remark is empty.
							if (entity.userType == 0) {
								title = if (entity.remark.isEmpty()) {
									entity.name
								} else {
									entity.remark
								}
							}

							if (title.isEmpty()) {
								val user = IMManager.getInstance()?.getCacheUser(targetId)
								if (user != null) {
									title = if (user.remark.isEmpty()) {
										user.name
									} else {
										user.remark
									}
								}
							}
							if (title.isEmpty()) {
								title = if (entity.remark.isEmpty()) {
									entity.name
								} else {
									entity.remark
								}
							}
							// A missing portrait is filled from the cached user before it goes
							// into the IM cache.
							if (entity.headPortrait.isEmpty()) {
								val user = IMManager.getInstance()?.getCacheUser(targetId)
								if (user != null) {
									entity.headPortrait = "${user.portraitUri}"
								}
							}
							IMManager.getInstance()?.updateUserInfo(targetId, title, entity.headPortrait, if (entity.remark.isEmpty()) "" else entity.remark)

							// Any non-zero userType loses the more-menu. Type 2 also shows the
							// phone button and takes its number from the response.
							if (entity.userType != 0) {
								tv_more.gone()
								//客服
								if (entity.userType == 2) {
									iv_phone.visible()
									mServicePhone = entity.phone
								}
							}
							mUserEntity = entity
							if (title.isNotEmpty()) {
								tv_appbar.text = title
							}
						}

						override fun onFailure(error: String?) {
							super.onFailure(error)
						}
					})
				}
			}

			Conversation.ConversationType.GROUP -> {
				if (!TextUtils.isEmpty(targetId)) {
					GetTargetGroupInfoSender(targetId).post(this@ConversationActivity, object : BaseSender.OnHttpListener() {
						override fun onSuccess(content: Any?) {
							val entity: TargetGroupInfoEntity = content as TargetGroupInfoEntity
							title = entity.name
							IMManager.getInstance()?.updateGroupInfo(targetId, title, entity.imgUrl)
							tv_appbar.text = title
						}

						override fun onFailure(error: String?) {
							super.onFailure(error)
							tv_more.gone()
						}
					})
				}
			}
			else -> {

			}
		}

	}

	/**
	 * The current time and endTime both pass through TimeUtils.getTimeMillis. A positive
	 * difference means the end has passed, which gives "00:00". Otherwise the remaining time is
	 * formatted, and a leading "00" field is dropped. For example, if the formatter returns
	 * "00:05:30", the result is "05:30", while "01:05:30" is kept as it is.
	 */
	private fun getCountDownTime(endTime: Long): String {
		val nowTime = TimeUtils.getTimeMillis(System.currentTimeMillis())
		val endTimeData = TimeUtils.getTimeMillis(endTime)
		val countTime = nowTime - endTimeData
		return if (countTime > 0) {
			"00:00"
		} else {
			val timeMillisecond = TimeUtils.getCountTimeMillisecond(abs(countTime))
			val messageArray: List<String> = timeMillisecond.split(":")
			if (messageArray[0] == "00") {
				messageArray[1] + ":" + messageArray[2]
			} else {
				timeMillisecond
			}
		}
	}

	override fun getLayout() = R.layout.activity_conversation_list

	private fun initListener() {
		iv_back.setOnClickListener(this@ConversationActivity)
		tv_aa_collage.setOnClickListener(this@ConversationActivity)
		tv_more.setOnClickListener(this@ConversationActivity)
		tv_aa_collage_info.setOnClickListener(this@ConversationActivity)

		iv_check_drink.setOnClickListener {
			val autoTime = System.currentTimeMillis()
			// Allows one tap per 500 ms using the lastClickTime extension. Views that implement
			// Checkable skip the time check.
			if (autoTime - iv_check_drink.lastClickTime > 500 || iv_check_drink is Checkable) {
				iv_check_drink.lastClickTime = autoTime
				if (mGroupDetailEntity != null) {
					AaCollageDetailActivity.launch(this@ConversationActivity, JsonUtil.convertObjToJson(mGroupDetailEntity!!), false)
				}
			}
		}
		tv_aa_collage_choose_drink.setOnClickListener {
			val autoTime = System.currentTimeMillis()
			if (autoTime - tv_aa_collage_choose_drink.lastClickTime > 500 || tv_aa_collage_choose_drink is Checkable) {
				tv_aa_collage_choose_drink.lastClickTime = autoTime
				// storeId is passed as null when no group detail has loaded.
				StoreGoodsActivity.launch(this@ConversationActivity, mGroupDetailEntity?.storeId, 0, 3)
			}
		}
		iv_phone.setOnClickListener {
			val autoTime = System.currentTimeMillis()
			if (autoTime - iv_phone.lastClickTime > 500 || iv_phone is Checkable) {
				iv_phone.lastClickTime = autoTime
				PhoneCallUtils.callPhone(this@ConversationActivity, mServicePhone)
			}
		}
	}

	/**
	 * Replaces the member list with the server's list for roomNo = targetId. It re-adds the invite
	 * slot while isOrderFinish() is false. mSexAdapter is lateinit, so initView must have run
	 * first.
	 */
	private fun updateGroupUserState() {
		val sender = GetAllGroupUserSender(roomNo = targetId)
		sender.post(this@ConversationActivity, object : BaseSender.OnHttpListener() {
			override fun onSuccess(content: Any?) {
				super.onSuccess(content)
				val entity: AllGroupUserEntity = content as AllGroupUserEntity
				mSexData.clear()
				entity.run {
					list.forEach {
						mSexData.add(
							User(
								headPortrait = it.headPortrait,
								nickname = it.nickname,
								sex = it.sex,
								userId = it.userId
							)
						)
					}
				}
				// isOrderFinish reads the current mGroupDetailEntity, which may be older than this
				// member response.
				var isShowAdd = !isOrderFinish() // 拼单未完成时显示添加按钮
				if (isShowAdd && mIsTemp) {
					mSexData.add(User())
				}
				mSexAdapter.notifyDataSetChanged()
			}
		})
	}

	/**
	 * Only for collage groups. Of the fresh detail it acts only on the finished state: it hides
	 * the countdown and the owner row and stops the interval. The member strip is left unchanged.
	 */
	private fun getGroupInfo() {
		if (mIsTemp) {
			val sender = GetTargetGroupDetailInfoSender(targetId)
			sender.post(this@ConversationActivity, object : BaseSender.OnHttpListener() {
				override fun onSuccess(content: Any?) {
					super.onSuccess(content)
					mGroupDetailEntity = content as TargetGroupDetailInfoEntity

					mGroupDetailEntity?.let {
						//拼单 订单已结束
						if (it.isFinish) {
							if (it.createBy == RongIM.getInstance().currentUserId) {
								ll_aa_collage_info_group_owner.gone()
								tv_aa_collage_info.visible()
							}
							ll_count_down.gone() //拼单已完成，隐藏倒计时
							if (mCountDownDisposable != null) {
								mCountDownDisposable?.dispose()
								mCountDownDisposable = null
							}
						}
					}
				}

				override fun onFailure(error: String?) {
					super.onFailure(error)
					tv_more.gone()
				}

				override fun getCode(code: Int, error: String?) {
					super.getCode(code, error)
					if (code == 500) {
						IMManager.getInstance()?.removeConversationFromList(targetId, Conversation.ConversationType.GROUP)
					}
				}
			})
		}
	}

	fun getTitleText(): String {
		return try {
			// Returns "" if reading the app-bar text throws.
			tv_appbar.text.toString()
		} catch (e: Exception) {
			""
		}
	}

	fun getUserEntity(): TargetUserInfoEntity? {
		return mUserEntity
	}

	/**
	 * 是否拼单
	 */
	fun isAaCollageGroup(): Boolean {
		// Private chats are never collages, whatever detail object is held.
		if (conversationType == Conversation.ConversationType.PRIVATE) {
			return false
		}

		return mGroupDetailEntity != null && mGroupDetailEntity!!.isTemp == 1
	}

	/**
	 * 是否拼单且拼单已完成
	 */
	fun isOrderFinish(): Boolean {
		// True only for a collage group that has finished. onResume and the member refresh use it
		// to decide whether to keep the invite slot.
		if (conversationType == Conversation.ConversationType.PRIVATE) {
			return false
		}

		return mGroupDetailEntity != null && mGroupDetailEntity!!.isTemp == 1 && mGroupDetailEntity!!.isFinish
	}

	@Subscribe
	fun onRemarkChange(infoEvent: InfoEvent) {
		// An event with an empty id applies to every open conversation. A non-empty id must match
		// targetId.
		if (infoEvent.id.isNotEmpty()) {
			if (infoEvent.id != targetId) {
				return
			}
		}
		// A non-empty info becomes both the shown title and the cached entity's name. An empty
		// info restores the title from the entity's name.
		if (infoEvent.info.isNotEmpty()) {
			tv_appbar.text = infoEvent.info
			if (conversationType == Conversation.ConversationType.PRIVATE) {
				mUserEntity?.let {
					it.name = infoEvent.info
				}
			} else {
				mGroupDetailEntity?.let {
					it.name = infoEvent.info
				}
			}
		} else {
			if (conversationType == Conversation.ConversationType.PRIVATE) {
				tv_appbar.text = mUserEntity?.name
			} else {
				tv_appbar.text = mGroupDetailEntity?.name
			}
		}

		// Avatar changes are kept only for group conversations.
		if (infoEvent.avatar.isNotEmpty() && conversationType == Conversation.ConversationType.GROUP) {
			mGroupDetailEntity?.let {
				it.imgUrl = infoEvent.avatar
			}
		}
	}

	@Subscribe
	fun onGroupUserInfoUpdate(groupEvent: GroupEvent) {
		when (groupEvent.type) {
			GroupEvent.GROUP_NEW_MEMBER -> {
				// 更新拼单成员
				if (groupEvent.id == targetId && mIsTemp) {
					updateGroupUserState()
				}
			}
			GroupEvent.AA_GROUP_PAY_SUCCESS -> {
				// 更新群信息
				if (groupEvent.id == targetId) {
					// After a payment, collage groups re-check their finished state, and other
					// groups reload their details in full.
					if (mIsTemp) {
						getGroupInfo()
					} else {
						getGroupData(targetId)
					}
				}
			}
		}
	}

	override fun handleMessageEvent(type: Int) {
		when (type) {
			BaseEvent.REFRESH_CONVERSATION -> {
				setIsPayAA(true)
			}

			BaseEvent.REFRESH_AA_STATUS -> {
				setIsPayAA(false)
			}
		}
	}

	fun setIsPayAA(isPayAA: Boolean) {
		mIsPayAA = isPayAA
	}

	fun getIsPayAA(): Boolean {
		return mIsPayAA
	}
}
