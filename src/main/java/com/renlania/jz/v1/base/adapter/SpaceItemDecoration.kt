/*
 * Sets per-item spacing in a RecyclerView, where type chooses which edge is trimmed. TYPE_NORMAL
 * gives every item all four spaces. TYPE_BOTTOM and TYPE_RIGHT keep the bottom or right space only
 * on the last adapter position. TYPE_TOP drops the top space only at position 0. Any other type
 * leaves the rectangle as the superclass set it. After type, the constructor takes left, right,
 * top and bottom in that order, so positional calls must follow it.
 */
package com.renlania.jz.v1.base.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView 列表的间距
 * @param left_space  左
 * @param top_space   上
 * @param right_space  右
 * @param bottom_space 底部
 */
class SpaceItemDecoration(private val type: Int = 0
                          ,  private val left_space: Int = 0
                          ,  private val right_space: Int = 0
                          ,  private val top_space: Int = 0
                          ,  private val bottom_space: Int = 0
) : RecyclerView.ItemDecoration() {


    companion object {
        const val TYPE_NORMAL = 0
        const val TYPE_BOTTOM = 1
        const val TYPE_RIGHT = 2
        const val TYPE_TOP = 3
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        //获取条目的位置
        val itemPosition = parent.getChildAdapterPosition(view)

        when (type) {
            //统一一样的间距
            TYPE_NORMAL -> {
                outRect.left = left_space
                outRect.top = top_space
                outRect.right = right_space
                outRect.bottom = bottom_space
            }
            //取消底部间距
            TYPE_BOTTOM -> {
                outRect.left = left_space
                outRect.top = top_space
                outRect.right = right_space
                //只有最后一个条目保留底部间距
                if (itemPosition == parent.adapter!!.itemCount - 1) {
                    // With 5 items, only position 4 equals itemCount - 1 and keeps bottom_space.
                    // This branch requires an adapter to be attached to parent.
                    outRect.bottom = bottom_space
                } else {
                    outRect.bottom = 0
                }
            }
            //取消右侧边间距
            TYPE_RIGHT -> {
                outRect.left = left_space
                outRect.top = top_space
                outRect.bottom = bottom_space
                if (itemPosition == parent.adapter!!.itemCount - 1) {
                    outRect.right = right_space
                } else {
                    outRect.right = 0
                }
            }
            //取消第一行顶部间距
            TYPE_TOP -> {
                if (itemPosition == 0) {
                    outRect.top = 0
                } else {
                    outRect.top = top_space
                }
                outRect.left = left_space
                outRect.right = right_space
                outRect.bottom = bottom_space
            }
            else -> {
            }
        }
    }
}
