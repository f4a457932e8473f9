/*
 * Names an ArrayList of RentCarTypeBeanItem as its own type, adding no members.
 */
package com.renlania.jz.v1.entity.resp

class RentCarTypeBean : ArrayList<RentCarTypeBeanItem>()
