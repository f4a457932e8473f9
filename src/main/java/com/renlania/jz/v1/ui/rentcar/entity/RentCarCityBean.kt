/*
 * Holds a city for car rental and can travel between screens as a Parcelable. Its sort order and
 * index letter come from an abbreviation built from the city's pinyin. The parcel methods must
 * write and read the seven fields in the same order.
 */
package com.renlania.jz.v1.ui.rentcar.entity

import android.os.Parcel
import android.os.Parcelable

import com.renlania.jz.im.util.Cn2Spell
import com.renlania.jz.im.widget.Abbreviated
import com.renlania.jz.im.widget.RegionUtils

class RentCarCityBean(
    var city: String="",
    var cityCode: String="",
    val lat: Double=0.0,
    val lon: Double=0.0,
    val cityPinyin: String="",
    val province: String="",
    val provinceCode: String=""
) : Abbreviated, Comparable<RentCarCityBean>, Parcelable {

    /**
     * Takes the first character of the abbreviation, which is the letter the city is grouped
     * under.
     */
    override fun getInitial(): String = getAbbreviation().substring(0, 1)

    val cityNamePinYin: String
        get() =if(city.startsWith("重庆")){
            "ChongQing"
        }else{
            Cn2Spell.getPinYin(city)
        }

    fun getAbbreviation(): String = RegionUtils.getAbbreviation(cityNamePinYin)

    /**
     * Cities with equal abbreviations compare as 0. If exactly one abbreviation starts with "#",
     * that city sorts last, so "#x" against "Bj" gives 1. Any other pair compares by first letter
     * only, so "Bj" against "Bd" also gives 0.
     */
    override fun compareTo(other: RentCarCityBean): Int {
        return when {
            getAbbreviation() == other.getAbbreviation() -> {
                0
            }
            getAbbreviation().startsWith("#") xor other.getAbbreviation().startsWith("#") -> {
                if (getAbbreviation().startsWith("#")) 1 else -1
            }
            else -> {
                getInitial().compareTo(other.getInitial())
            }
        }
    }

    override fun describeContents(): Int=0

    /**
     * The write order is city, code, lat, lon, pinyin, province, province code, and
     * createFromParcel reads in that same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(city)
        parcel.writeString(cityCode)
        parcel.writeDouble(lat)
        parcel.writeDouble(lon)
        parcel.writeString(cityPinyin)
        parcel.writeString(province)
        parcel.writeString(provinceCode)
    }
    companion object CREATOR : Parcelable.Creator<RentCarCityBean> {
        override fun createFromParcel(parcel: Parcel): RentCarCityBean {
            // The string fields are non-null, so each string read back is non-null and the !!
            // assertions hold.
            return RentCarCityBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<RentCarCityBean?> {
            return arrayOfNulls(size)
        }
    }
}
