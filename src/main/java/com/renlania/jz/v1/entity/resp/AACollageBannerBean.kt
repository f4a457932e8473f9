/*
 * A list of banner items whose overrides each just call the ArrayList version, so it behaves like
 * a plain ArrayList.
 */
package com.renlania.jz.v1.entity.resp

class AACollageBannerBean : ArrayList<AACollageBannerBeanItem>(){
    override fun contains(element: AACollageBannerBeanItem): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: AACollageBannerBeanItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: AACollageBannerBeanItem): Int {
        return super.lastIndexOf(element)
    }

    /**
     * Removes only the first item equal by data-class equality, returning false when none matches.
     */
    override fun remove(element: AACollageBannerBeanItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): AACollageBannerBeanItem {
        return super.removeAt(index)
    }

}
