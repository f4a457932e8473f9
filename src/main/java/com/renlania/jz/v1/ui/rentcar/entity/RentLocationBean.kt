/*
 * Keeps a place by city, point name, coordinates and city code, and converts it to and from an
 * AMap location. setLocation fills it from a location fix, getAMapLocation builds a new
 * AMapLocation from the stored values, and the parcel methods carry it between screens. The parcel
 * fields must be written and read in one fixed order.
 */
package com.renlania.jz.v1.ui.rentcar.entity

import android.os.Parcel
import android.os.Parcelable

import com.amap.api.location.AMapLocation

class RentLocationBean(var cityName:String="", var poiName: String="", var lat: Double=0.0, var lon: Double=0.0, var cityCode: String=""):Parcelable{

    /**
     * Overwrites all five fields from the fix and returns this same object, so the call can be
     * chained.
     */
    fun setLocation(location: AMapLocation):RentLocationBean{
        cityName=location.city
        poiName=location.poiName
        lat=location.latitude
        lon=location.longitude
        cityCode=location.cityCode
        return this
    }

    /**
     * Each call builds a new object, and any field not set here keeps the value the AMapLocation
     * constructor gives it.
     */
    fun getAMapLocation(): AMapLocation {
        val location=AMapLocation("")
        location.poiName=poiName
        location.city=cityName
        location.latitude=lat
        location.longitude=lon
        location.cityCode=cityCode
        return location
    }

    override fun describeContents(): Int =0

    /**
     * The order is city, point name, lat, lon, city code, and createFromParcel must read them in
     * this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cityName)
        parcel.writeString(poiName)
        parcel.writeDouble(lat)
        parcel.writeDouble(lon)
        parcel.writeString(cityCode)
    }
    companion object CREATOR : Parcelable.Creator<RentLocationBean> {
        override fun createFromParcel(parcel: Parcel): RentLocationBean {
            return RentLocationBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<RentLocationBean?> {
            return arrayOfNulls(size)
        }
    }

}
