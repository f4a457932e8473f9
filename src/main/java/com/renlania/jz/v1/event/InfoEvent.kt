/*
 * Data event with three string fields that all default to empty, so any of them may be left out.
 */
package com.renlania.jz.v1.event

data class InfoEvent(val info:String = "", val avatar:String = "", val id:String = "")
