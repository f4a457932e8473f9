/*
 * Mutable list of StoreAreaItem values. Each override only calls the ArrayList version, so it
 * behaves exactly like a plain ArrayList.
 */
package com.renlania.jz.v1.entity.resp

class StoreAreaBean() : ArrayList<StoreAreaItem>() {
    /**
     * Lookups here and in indexOf, lastIndexOf and remove use the data-class equals of
     * StoreAreaItem, which compares every field, streetList included.
     */
    override fun contains(element: StoreAreaItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: StoreAreaItem): Int {
        return super.indexOf(element)
    }

    override val size: Int
        get() = super.size

    override fun lastIndexOf(element: StoreAreaItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: StoreAreaItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): StoreAreaItem {
        return super.removeAt(index)
    }
}
