/*
 * An ArrayList of PriseOffLineBeanItem; remove_2 forwards to removeAt and returns the removed
 * item.
 */
package com.renlania.jz.v1.entity.resp

class PriseOffLineBean : ArrayList<PriseOffLineBeanItem>(){
    fun remove_2(index: Int): PriseOffLineBeanItem{
        return removeAt(index)
    }
}
