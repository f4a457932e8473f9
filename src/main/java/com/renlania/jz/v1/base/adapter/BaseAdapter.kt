/*
 * Backs a single-layout RecyclerView list with an in-memory mutable list. onCreateViewHolder
 * inflates getLayoutId() for every row. onBindViewHolder passes each element to the subclass's
 * onBindItemHolder, then attaches click and long-click listeners. setData, addData, removeItem and
 * clear each change dataList and then send the matching notify call, so the list and the
 * notifications stay in step. selectPos holds one selected index, with -1 meaning none.
 */
package com.renlania.jz.v1.base.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.recyclerview.widget.RecyclerView
import com.renlania.jz.v1.ext.getLastClickTime
import com.renlania.jz.v1.ext.setLastClickTime

/**
 * 非分页的原生适配器
 */
abstract class BaseAdapter<T>:RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * item的点击监听
     */
    var itemClickListener: OnItemClickListener<T>? = null


    /**
     * item的长点击监听
     */
    var longClickListener: OnItemLongClickListener<T>? = null


    /**
     * 数据源
     */
    var dataList = mutableListOf<T>()


    /**
     * item路局Id
     */
    abstract fun getLayoutId():Int


    /**
     * 绑定item数据
     * @param holder  ViewHolder对象
     * @param item  数据
     * @param position  item索引
     */
    abstract fun onBindItemHolder(holder: BaseViewHolder, item: T, position: Int)


    /**
     * 数据源的size
     */
    override fun getItemCount(): Int = if (dataList.isNullOrEmpty()) 0 else dataList.size


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false)
        return BaseViewHolder(view)
    }


    /**
     * 绑定数据
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        //绑定数据
        onBindItemHolder(holder,dataList[position],position)
        //绑定监听
        onBindItemListener(holder, dataList[position], position)
    }


    /**
     * 绑定点击事件
     * @param holder  ViewHolder对象
     * @param item  数据
     * @param position  item索引
     */
    open fun onBindItemListener(holder: BaseViewHolder, item: T, position: Int) {
        with(holder.itemView) {
            setOnClickListener {
                val curClickTime = System.currentTimeMillis()
                //两次点击的时间差
                val lastClickTime = getLastClickTime()
                val innerTime = curClickTime - lastClickTime
                // Here this is the item view. A click within 500 ms of the last accepted one is
                // dropped: after an accepted click at 1000, a click at 1300 gives 300 and is
                // ignored. Checkable item views skip this check.
                if (innerTime > 500 || this is Checkable) {
                    setLastClickTime(curClickTime)
                    itemClickListener?.onItemClick(this, item, position)
                }
            }
        }
        // Returning true consumes the long press even when no listener is set, so it does not also
        // fire a click.
        holder.itemView.setOnLongClickListener {
            longClickListener?.onLongClick(it, item, position)
            true
        }
    }


    /**
     * 局部刷新时候的绑定数据  可重写
     * @param holder  ViewHolder对象
     * @param item  数据
     * @param position  item索引
     * @param payloads  数据
     */
    open fun onBindItemHolder(holder: BaseViewHolder, item: T, position: Int, payloads: MutableList<Any>) {

    }


    /**
     * 局部刷新
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        // The default super implementation calls the two-argument onBindViewHolder, which is where
        // data is bound and listeners are attached.
        super.onBindViewHolder(holder, position, payloads)
        //判断是否整个刷新
        if (payloads.isNullOrEmpty()){
            onBindItemHolder(holder, dataList[position], position)
        } else {
            //局部刷新数据
            onBindItemHolder(holder, dataList[position], position, payloads)
        }
    }

    /**
     * 获取item数据源
     */
    fun getItem(position: Int) = if (dataList.isNullOrEmpty()) null else dataList[position]


    /**
     * 初始化赋值数据
     */
    fun setData(list: List<T>) {
        // Copies into a new mutable list, so later edits to the caller's list do not reach the
        // adapter.
        this.dataList = list.toMutableList()
        notifyDataSetChanged()
    }


    /**
     * 选中状态的Item
     */
    open var selectPos = -1
    /**
     * Gives null when nothing is selected or the list is empty.
     */
    fun getSelectItem() = if (selectPos > -1) {
        if (dataList.isNullOrEmpty()) null else dataList[selectPos]
    } else {
        null
    }


    /**
     * 获取数据源长度
     */
    fun getDataList() = if (dataList.isNullOrEmpty()) 0 else dataList.size


    /**
     * 添加多条数据
     */
    fun addData(list: List<T>) {
        // The start index is the old size, so adding 2 items to 3 notifies an insertion at 3 with
        // a count of 2.
        val indexStart = dataList.size
        if (dataList.addAll(list)) {
            notifyItemRangeInserted(indexStart, list.size)
        }
    }


    /**
     * 刪除数据
     */
    fun removeItem(position: Int) {
        if (dataList.isNullOrEmpty()) return
        dataList.removeAt(position)
        // Later rows shift down, but their listeners still hold their old captured positions, so
        // that range is rebound. For example, removing index 2 from 5 items leaves 4 and refreshes
        // positions 2 and 3.
        notifyItemRemoved(position)
        //如果移除的是最后一个，忽略
        if (position!=dataList.size){
            //更新受影响的item
            notifyItemRangeChanged(position,dataList.size-position)
        }
    }


    /**
     * 清除所有数据
     */
    fun clear() {
        dataList.clear()
        notifyDataSetChanged()
    }


    /**
     * 设置为选中的Item
     */
    fun setItemSelect(position:Int){
        selectPos = position
        notifyDataSetChanged()
    }


    /**
     * 设置条目点击事件
     */
    fun setOnItemClickListener(listener: OnItemClickListener<T>) {
        itemClickListener = listener
    }


    /**
     * 设置条目长点击事件
     */
    fun setOnLongClickListener(listener: OnItemLongClickListener<T>) {
        longClickListener = listener
    }
}
