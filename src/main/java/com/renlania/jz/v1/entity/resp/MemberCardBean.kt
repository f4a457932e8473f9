/*
 * A list of member card items. The overridden lookup and removal methods pass straight to
 * ArrayList and add no behavior of their own.
 */
package com.renlania.jz.v1.entity.resp

/**
 * Items match by reference, because MemberCardItem is not a data class and declares no equals.
 */
class MemberCardBean : java.util.ArrayList<MemberCardItem>(){
    override fun contains(element: MemberCardItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: MemberCardItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: MemberCardItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: MemberCardItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): MemberCardItem {
       return super.removeAt(index)
    }
}
