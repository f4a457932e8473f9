/*
 * Drives long-press drag reordering for a RecyclerView through ItemTouchHelper. getMovementFlags
 * decides whether a held item may start dragging and in which directions, and onMove checks each
 * target before passing the two adapter positions to OnMoveListener. Both call isLastLocked, which
 * reads the adapter's current item count, so the lock on the last item follows inserts and
 * removals without extra setup.
 */
package com.renlania.jz.user.widget

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * 长按拖动排序（不支持滑动删除）。网格里可上下左右拖，列表里只能上下拖。
 * isLastOneCanMove 为 false 时最后一项（如"添加"格）既不能拖，也不能被换位。
 */
class ItemDragCallback : ItemTouchHelper.Callback() {

    /** 拖动换位时通知适配器交换数据 */
    interface OnMoveListener {
        fun onMove(fromPosition: Int, toPosition: Int)
    }

    private var isLastOneCanMove = true
    private var onMoveListener: OnMoveListener? = null

    fun setIsLastOneCanMove(canMove: Boolean) {
        isLastOneCanMove = canMove
    }

    fun setOnMoveListener(listener: OnMoveListener?) {
        onMoveListener = listener
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // A zero flag set means ItemTouchHelper never starts a drag on the locked last item.
        if (isLastLocked(recyclerView, viewHolder.adapterPosition)) return 0
        val dragFlags = if (recyclerView.layoutManager is GridLayoutManager) {
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        } else {
            ItemTouchHelper.UP or ItemTouchHelper.DOWN
        }
        return makeMovementFlags(dragFlags, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val from = viewHolder.adapterPosition
        val to = target.adapterPosition
        // NO_POSITION means the holder's adapter position is not known right now; returning false
        // keeps the drag going without a swap.
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) return false
        // Refusing the last slot as a target keeps other items from swapping into it. For example,
        // with 5 items and the lock on, position 4 is refused.
        if (isLastLocked(recyclerView, to)) return false
        onMoveListener?.onMove(from, to)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun isLongPressDragEnabled(): Boolean = true

    override fun isItemViewSwipeEnabled(): Boolean = false

    private fun isLastLocked(recyclerView: RecyclerView, position: Int): Boolean {
        // Without an adapter there is no count to compare against, so nothing is locked.
        val count = recyclerView.adapter?.itemCount ?: return false
        return !isLastOneCanMove && position == count - 1
    }
}
