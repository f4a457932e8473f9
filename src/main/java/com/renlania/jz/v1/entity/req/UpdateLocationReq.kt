/*
 * Holds a city with latitude and longitude, defaulting to empty and zero.
 */
package com.renlania.jz.v1.entity.req

data class UpdateLocationReq(val city:String="", val lat:Double=0.0, val lon:Double=0.0)
