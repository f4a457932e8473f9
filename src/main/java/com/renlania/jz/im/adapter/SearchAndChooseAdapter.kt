package com.renlania.jz.im.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renlania.jz.R
import com.renlania.jz.im.entity.UserInfoEntity
import com.renlania.jz.util.MyGlide
import com.renlania.jz.v1.ext.onClick
import java.util.ArrayList

class SearchAndChooseAdapter(
    val context: Context,
    var data: ArrayList<UserInfoEntity>
) :
    RecyclerView.Adapter<SearchAndChooseHolder>() {

    private var mAtAllListener: OnAtAllClickListener? = null
    private var mListener: OnCheckClickListener? = null
    private var mIsCheckVisible = true
    private var mAitAllVisible = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchAndChooseHolder {
        return SearchAndChooseHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_choose_user, null, false
            )
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: SearchAndChooseHolder, position: Int) {
        if (position == 0 && !mIsCheckVisible && mAitAllVisible) {
            holder.tvAtAll.visibility = View.VISIBLE
            holder.tvAtAll.onClick {
                mAtAllListener?.onAtAllClick()
            }
        } else {
            holder.tvAtAll.visibility = View.GONE
        }

        MyGlide.showImage(context, holder.ivAvatar, data[position].headPortrait)


        if (!mIsCheckVisible) {
            holder.ivCheck.visibility = View.GONE
        } else {
            holder.ivCheck.visibility = View.VISIBLE
            holder.ivCheck.setImageResource(
                if (data[position].isCheck)
                    R.drawable.ic_check_friend_yellow
                else
                    R.drawable.ic_check_friend_gray
            )
        }

        holder.tvUserName.text = data[position].name
        holder.itemView.setOnClickListener {
            mListener?.onCheckClick(position)
        }

        if (position < data.size - 1) {
            if (data[position].getInitial() == data[position + 1].getInitial()) {
                holder.divider.setBackgroundColor(Color.parseColor("#FF1A1F2B"))
            } else {
                holder.divider.setBackgroundColor(Color.TRANSPARENT)
            }
        } else {
            holder.divider.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    fun setOnCheckClickListener(listener: OnCheckClickListener) {
        mListener = listener
    }

    fun setCheckVisible(visible: Boolean) {
        mIsCheckVisible = visible
    }

    fun setAitAllVisible(visible: Boolean) {
        mAitAllVisible = visible
    }

    fun setOnAtAllClickListener(listener: OnAtAllClickListener) {
        mAtAllListener = listener
    }

    interface OnAtAllClickListener {
        fun onAtAllClick()
    }
}
