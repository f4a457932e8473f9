/*
 * Shows a friend list in a RecyclerView, with one row per MyFriendList entry holding an avatar
 * loaded through MyGlide, a display name and an edit icon. Each bind reads the held list by
 * position. Callers register an OnEditListener and an OnItemClickListener, which both receive the
 * bound position on click. Callers call setShowEdit to toggle the edit icon, which changes only on
 * the next full bind.
 */
package com.renlania.jz.user.adpter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renlania.jz.R
import com.renlania.jz.bean.MyFriendList
import com.renlania.jz.util.MyGlide
import com.renlania.jz.v1.ext.getLastClickTime
import com.renlania.jz.v1.ext.setLastClickTime

class MyFriendsListAdapter(
    val context: Context,
    var data: ArrayList<MyFriendList>
) :
    RecyclerView.Adapter<MyFriendsListAdapter.MyFriendsListHolder>() {
    private var mListener: OnEditListener? = null
    //这是暴露给外部的点击时间，交给调用者声明具体方法
    private var mOnItemClickListener: OnItemClickListener? = null
    /**
     * Read only in the full bind, so a new value reaches rows only as they are fully rebound.
     */
    private var mShowEdit = false
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyFriendsListHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_my_friends_list, parent, false)
        return MyFriendsListHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: MyFriendsListHolder, position: Int) {
        if (mShowEdit) {
            holder.ivEdit.visibility = View.VISIBLE
        } else {
            holder.ivEdit.visibility = View.GONE
        }

        MyGlide.showImage(context, holder.ivAvatar, data[position].headPortrait)

        holder.ivEdit.setOnClickListener {
            val lastClickTime = it.getLastClickTime()
            val t = System.currentTimeMillis()
            // Throttles repeat taps using the time stored on the view: with a stored time of 1000
            // ms and a tap at 1300 ms, the gap of 300 is not over 500, so the tap is dropped;
            // Checkable views skip this check.
            if (t - lastClickTime > 500 || it is Checkable) {
                it.setLastClickTime(t)
                mListener?.onEdit(position)
            }
        }
        // With remark "Bob" and name "Robert" the row reads "Bob(Robert)"; an empty remark shows
        // the name alone.
        if (data[position].remark.isNotEmpty()){
            holder.tvUserName.text = data.get(position).remark+"("+data.get(position).name+")"
        }else {
            holder.tvUserName.text = data.get(position).name
        }
        holder.itemView.setOnClickListener {
            val lastClickTime = it.getLastClickTime()
            val t = System.currentTimeMillis()
            if (t - lastClickTime > 500 || it is Checkable) {
                it.setLastClickTime(t)
                // Uses the same 500 ms throttle as the edit icon and passes the position captured
                // when this row was bound.
                mOnItemClickListener?.onItemClick(position)
            }
        }
    }

    override fun onBindViewHolder(
        holder: MyFriendsListHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full rebind; any payload, whatever it contains, only
        // redraws the name, leaving avatar, edit icon and click handlers as last bound.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            if (data[position].remark.isNotEmpty()) {
                holder.tvUserName.text = data[position].remark + "(" + data[position].name + ")"
            } else {
                holder.tvUserName.text = data[position].name
            }
        }

    }

    /**
     * 编辑备注的接口
     */
    interface OnEditListener {
        fun onEdit(position: Int)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        mOnItemClickListener = listener
    }


    fun setOnEditListener(listener: OnEditListener) {
        mListener = listener
    }


    /**
     * Does not notify the adapter, so already bound rows keep their icon visibility until rebound.
     */
    fun setShowEdit(isShow: Boolean) {
        mShowEdit = isShow
    }


    /**
     * Looks up the three child views once per inflated row so binds reuse them.
     */
    class MyFriendsListHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivAvatar: ImageView
        val tvUserName: TextView
        val ivEdit: ImageView

        init {
            ivAvatar = view.findViewById(R.id.iv_avatar)
            tvUserName = view.findViewById(R.id.tv_user_name)
            ivEdit = view.findViewById(R.id.iv_remark)
        }
    }
}
