/*
 * A mutable list of StoreSortItem usable wherever an ArrayList is expected, adding no members.
 */
package com.renlania.jz.v1.entity.resp

class StoreSortBean : ArrayList<StoreSortItem>()
