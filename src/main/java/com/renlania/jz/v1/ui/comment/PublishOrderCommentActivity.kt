/*
 * Lets the user rate and comment on an order: a star rating, text capped at 120 characters, up to
 * 9 gallery pictures, server-supplied labels and a private flag. init builds the picture grid,
 * wires the listeners and requests the labels. Publishing first uploads any pictures, joins the
 * returned strings with commas, then posts PublishOrderCommentSender with the store and order ids
 * from the launch intent, and finishes on success. mData is shared by the grid adapter, the picker
 * callback, the delete listener and publishComment, and the picker code keeps a " " placeholder as
 * its last entry. dispatchTouchEvent hides the keyboard when a tap lands outside the focused
 * EditText.
 */
package com.renlania.jz.v1.ui.comment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.bean.LocalFile
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpSender.UploadFilesSender
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.v1.base.adapter.GridViewSpaceDecoration
import com.renlania.jz.v1.base.adapter.OnItemClickListener
import com.renlania.jz.v1.entity.req.EmptyReq
import com.renlania.jz.v1.entity.resp.OrderCommentBean
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.net.HttpUtils
import com.renlania.jz.v1.net.OnResponseListener
import com.renlania.jz.v1.ui.comment.adapter.OrderCommentPictureAdapter
import com.renlania.jz.v1.ui.comment.sender.PublishOrderCommentSender
import com.renlania.jz.v1.ui.home.widget.FlowLayout
import com.renlania.jz.v1.ui.home.widget.TagAdapter
import com.renlania.jz.v1.utils.ImageSelectorUtil
import com.renlania.jz.v1.utils.KeyInputManager
import com.renlania.jz.v1.utils.OnImageSelectListener
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.android.synthetic.main.activity_publish_order_comment.*
import kotlinx.android.synthetic.main.layout_flow_label_item.view.*

/**
 * 评论发表
 */
class PublishOrderCommentActivity : BaseActivity() {

    // Set only by the rating bar listener, so it is sent as 0 if the user never touches the stars.
    private var mStartCount = 0
    // Flipped on each tap of send_comment_ll1 and sent to the server as 1 or 0.
    private var mIsPrivate = false
    private var mAdapter: OrderCommentPictureAdapter? = null
    // Picture paths for the grid; it starts with only the " " placeholder, which serves as the add
    // cell.
    private var mData = arrayListOf(" ")
    // Filled in init from the extras that launch writes, falling back to "" when an extra is
    // absent.
    private var mStoreId = ""
    private var mOrderId = ""
    // Label texts from the server; the positions in flow_layout.selectedList index into this list.
    private var labels = listOf<String>()

    override fun getLayout(): Int {
        return R.layout.activity_publish_order_comment
    }

    override fun init() {
        mOrderId = intent.getStringExtra("orderId") ?: ""
        mStoreId = intent.getStringExtra("storeId") ?: ""
        mAdapter = OrderCommentPictureAdapter()
        // Three columns, matching the column count given to GridViewSpaceDecoration along with
        // 12dp spacing.
        val layoutManager = GridLayoutManager(this, 3)
        rv_picture.layoutManager = layoutManager
        rv_picture.addItemDecoration(
            GridViewSpaceDecoration(
                DisplayUtils.dp2px(this, 12f),
                3,
                false
            )
        )
        rv_picture.adapter = mAdapter
        mAdapter?.setData(mData)
        mAdapter?.notifyDataSetChanged()

        mAdapter?.setOnItemClickListener(object : OnItemClickListener<String> {
            override fun onItemClick(view: View, item: String, position: Int) {
                // Only a tap on the last cell, the placeholder, opens the picker; taps on picture
                // cells do nothing here.
                if (position == mData.size - 1) {
                    // One cell is counted as the placeholder, both here and in the picker limit
                    // below: with itemCount 4 the picker may add 9 - 3 = 6 more, and at itemCount
                    // 10 it refuses.
                    if (mAdapter!!.itemCount >= 10) {
                        ToastUtils.show("评论图片不能超过9张")
                        return
                    }
                    ImageSelectorUtil.openGalleryMany(
                        this@PublishOrderCommentActivity,
                        PictureMimeType.ofImage(),
                        true,
                        9 - (mAdapter!!.itemCount - 1),
                        object : OnImageSelectListener {
                            override fun onResult(result: List<LocalMedia>) {

                                if (result.isNotEmpty()) {
                                    // The placeholder is removed, the chosen real paths are
                                    // appended, and then the placeholder is added back so it stays
                                    // last. An empty result leaves mData unchanged.
                                    mData.removeAt(mData.size - 1)
                                    mData.addAll(result.map { it.realPath })
                                    mData.add(" ")
                                    mAdapter?.setData(mData)
                                }
                            }
                        })
                }

            }
        })
        setListener()
        getOrderCommentLabels()
    }

    // Requests the label list; onError does nothing, so on failure flow_layout gets no adapter and
    // no labels can be selected.
    private fun getOrderCommentLabels() {
        HttpUtils.getOrderCommentLabels(EmptyReq(), object : OnResponseListener<OrderCommentBean> {
            override fun onSuccess(data: OrderCommentBean?, msg: String) {
                data?.run {
                    // Saved so publishComment can turn the selected positions back into label
                    // text.
                    labels = pagList
                    flow_layout.adapter = object : TagAdapter<String>(pagList) {
                        override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                            val view = LayoutInflater.from(this@PublishOrderCommentActivity)
                                .inflate(
                                    R.layout.layout_flow_label_item,
                                    parent, false
                                )
                            view.tv_title.text = t.toString()
                            return view
                        }

                        // Selection state is shown only by the text color; unSelected restores the
                        // default color.
                        override fun onSelected(position: Int, view: View?) {
                            view!!.findViewById<TextView>(R.id.tv_title)
                                .setTextColor(Color.parseColor("#FACE15"))
                        }

                        override fun unSelected(position: Int, view: View?) {
                            view!!.findViewById<TextView>(R.id.tv_title)
                                .setTextColor(Color.parseColor("#FFFFFF"))
                        }
                    }
                }


            }

            override fun onError(error: String) {

            }

        })
    }

    private fun setListener() {
        iv_back.onClick { this@PublishOrderCommentActivity.finish() }
        et_comment.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Any input longer than 120 is cut to its first 120 characters. The setText call
                // fires this watcher again, but the length is then 120, so it stops. For example,
                // pasting 130 characters keeps 120, puts the cursor at the end and shows 120/120.
                if (s.length > 120) {
                    et_comment.setText(s.toString().substring(0, 120))
                    et_comment.setSelection(et_comment.text.length)
                }
                tv_comment_count.text = "${et_comment.text.length}/120"
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
        // toInt truncates the rating, so a value like 3.5 is stored and labelled as 3. Values
        // outside 1..5 leave tv_star unchanged.
        ratingbar.setOnRatingChangeListener { ratingCount ->
            mStartCount = ratingCount.toInt()
            when (ratingCount.toInt()) {
                1 -> {
                    tv_star.text = "非常差"
                }
                2 -> {
                    tv_star.text = "差"
                }
                3 -> {
                    tv_star.text = "一般"
                }
                4 -> {
                    tv_star.text = "满意"
                }
                5 -> {
                    tv_star.text = "非常满意"
                }
            }

        }
        send_comment_ll1.onClick {
            mIsPrivate = !mIsPrivate
            if (mIsPrivate) {
                iv_check.setImageResource(R.drawable.ic_order_comment_active)
            } else {
                iv_check.setImageResource(R.drawable.ic_order_comment_normal)
            }
        }

        mAdapter?.setOnDeleteListener(object : OrderCommentPictureAdapter.OnDeleteListener {
            // Removes the entry at the adapter position; picture positions match mData indices
            // because the placeholder comes after them.
            override fun onDelete(position: Int) {
                mData.removeAt(position)
                mAdapter?.setData(mData)
            }
        })

        btn_publish.onClick {
            // Only empty text blocks publishing; a rating of 0 or having no labels is still sent.
            if (et_comment.text.toString().isEmpty()) {
                ToastUtils.show("评论不能为空")
                return@onClick
            }
            publishComment()
        }
    }

    fun publishComment(){
        // Joins the selected labels with commas in the order selectedList yields them. For
        // example, positions 0 and 2 over labels [a, b, c] give "a,c", and no selection gives "".
        val selectStringBuffer = StringBuffer()
        flow_layout.selectedList.forEachIndexed { index, s ->
            if (index != flow_layout.selectedList.size - 1) {
                selectStringBuffer.append(labels[s])
                selectStringBuffer.append(",")
            } else {
                selectStringBuffer.append(labels[s])

            }
        }
        val isPrivate = if (mIsPrivate) 1 else 0
        // A size greater than 1 means at least one picture besides the placeholder. The loop stops
        // before the last index, so the placeholder is never uploaded.
        if (mData.size > 1) {
            val fileList = arrayListOf<LocalFile>()
            for (index in 0 until mData.size - 1) {
                fileList.add(LocalFile("image", mData[index], mData[index], 0))
            }
            UploadFilesSender(fileList).post(this@PublishOrderCommentActivity,
                object : BaseSender.OnHttpListener() {
                    override fun onSuccess(content: Any?) {
                        // The upload result is joined like the labels. For example, ["p1", "p2"]
                        // becomes "p1,p2".
                        val data = content as ArrayList<String>
                        val imagesStringBuffer = StringBuilder()
                        if (data.size > 0) {
                            for (i in data.indices) {
                                if (i == 0) {
                                    imagesStringBuffer.append(data[i])
                                } else {
                                    imagesStringBuffer.append(",")
                                    imagesStringBuffer.append(data[i])
                                }
                            }
                        }
                        // If the upload reports an empty list, the comment is still posted, with
                        // "" for images.
                        if (imagesStringBuffer.isNotEmpty()) {
                            PublishOrderCommentSender(
                                mStoreId, mOrderId,
                                et_comment.text.toString(), mStartCount, isPrivate,
                                imagesStringBuffer.toString(), selectStringBuffer.toString()
                            ).post(this@PublishOrderCommentActivity,
                                object : BaseSender.OnHttpListener() {
                                    override fun onSuccess(content: Any?) {
                                        super.onSuccess(content)
                                        ToastUtils.show("发布评论成功")
                                        this@PublishOrderCommentActivity.finish()
                                    }
                                })
                        } else {
                            PublishOrderCommentSender(
                                mStoreId, mOrderId,
                                et_comment.text.toString(),
                                mStartCount, isPrivate, "", selectStringBuffer.toString()
                            ).post(this@PublishOrderCommentActivity,
                                object : BaseSender.OnHttpListener() {
                                    override fun onSuccess(content: Any?) {
                                        super.onSuccess(content)
                                        ToastUtils.show("发布评论成功")
                                        this@PublishOrderCommentActivity.finish()
                                    }
                                })
                        }
                    }

                    // When the upload fails, the comment itself is not posted; the user stays on
                    // the screen and can tap publish again.
                    override fun onFailure(error: String?) {
                        ToastUtils.show("上传图片失败，请重试")
                    }
                })
        } else {
            // Without pictures the comment is posted directly with "" for images.
            PublishOrderCommentSender(
                mStoreId,
                mOrderId, et_comment.text.toString(),
                mStartCount, isPrivate, "", selectStringBuffer.toString()
            )
                .post(this@PublishOrderCommentActivity,
                    object : BaseSender.OnHttpListener() {
                        override fun onSuccess(content: Any?) {
                            super.onSuccess(content)
                            ToastUtils.show("发布评论成功")
                            this@PublishOrderCommentActivity.finish()
                        }
                    })
        }

    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) return super.dispatchTouchEvent(ev)
        // This check runs only on ACTION_DOWN, before the event reaches the views. The event is
        // always passed on afterwards, so the tapped view still receives it.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (isShouldHideKeyboard(v, ev)) {
                KeyInputManager.hideInput(this, this.window)
                // Clearing focus removes the cursor so the hidden keyboard is not reopened by the
                // still-focused field.
                if (v is EditText) {
                    v.clearFocus()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    // This returns true only when the focused view is an EditText and the touch lies outside its
    // bounds. The bounds are taken with getLocationInWindow and compared strictly, so a touch
    // exactly on an edge counts as outside.
    private fun isShouldHideKeyboard(v: View?, event: MotionEvent?): Boolean {
        if (v != null && v is EditText && null != event) {
            val location = intArrayOf(0, 0)
            v.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            return !(event.x > left && event.x < right
                    && event.y > top && event.y < bottom)
        }
        return false
    }

    companion object {
        /**
         * Writes the "orderId" and "storeId" extras that init reads back.
         */
        fun launch(from: Activity, orderId: String, storeId: String) {
            val intent = Intent(from, PublishOrderCommentActivity::class.java)
            intent.putExtra("orderId", orderId)
            intent.putExtra("storeId", storeId)
            from.startActivity(intent)
        }
    }
}
